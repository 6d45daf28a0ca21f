/*
 * Holds typed references to the views of the fragment_area_settings layout, whose root is a
 * LinearLayout. The inflate overloads build that layout detached, optionally add it to a parent,
 * and pass the root to bind. bind looks up each required child by ID in declaration order and
 * passes them to the private constructor only when every one is found. The first absent view stops
 * the lookups with a NullPointerException naming its resource. All fields are final, so a binding
 * always reflects the view tree as it was when bind ran.
 */
package uk.co.pelsarel.android.mv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import uk.co.pelsarel.android.mv.R;

public final class FragmentAreaSettingsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; private, so callers reach it only through that
   * typed accessor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialSwitch HideNotLocatedSwitch;

  @NonNull
  public final TextView SetAreaTitle;

  @NonNull
  public final Spinner areaDropDown;

  @NonNull
  public final TextView areaFilterHeading;

  @NonNull
  public final TextView areasLabel;

  @NonNull
  public final Button generatePDFBtn;

  @NonNull
  public final Spinner makeStaleDropDown;

  @NonNull
  public final TextView markStaleLabel;

  @NonNull
  public final TextView reportHeading;

  @NonNull
  public final Spinner siteDropDown;

  @NonNull
  public final TextView sitesLabel;

  /**
   * Private so instances come only from bind, which passes each argument only after checking it is
   * non-null.
   */
  private FragmentAreaSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialSwitch HideNotLocatedSwitch, @NonNull TextView SetAreaTitle,
      @NonNull Spinner areaDropDown, @NonNull TextView areaFilterHeading,
      @NonNull TextView areasLabel, @NonNull Button generatePDFBtn,
      @NonNull Spinner makeStaleDropDown, @NonNull TextView markStaleLabel,
      @NonNull TextView reportHeading, @NonNull Spinner siteDropDown,
      @NonNull TextView sitesLabel) {
    this.rootView = rootView;
    this.HideNotLocatedSwitch = HideNotLocatedSwitch;
    this.SetAreaTitle = SetAreaTitle;
    this.areaDropDown = areaDropDown;
    this.areaFilterHeading = areaFilterHeading;
    this.areasLabel = areasLabel;
    this.generatePDFBtn = generatePDFBtn;
    this.makeStaleDropDown = makeStaleDropDown;
    this.markStaleLabel = markStaleLabel;
    this.reportHeading = reportHeading;
    this.siteDropDown = siteDropDown;
    this.sitesLabel = sitesLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAreaSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAreaSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with true, LayoutInflater would return the parent instead
    // of the inflated root, and bind needs the root itself.
    View root = inflater.inflate(R.layout.fragment_area_settings, parent, false);
    // A true attachToParent needs a non-null parent, because the root is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAreaSettingsBinding bind(@NonNull View rootView) {
    // Holds the ID of the latest lookup so that, after a break, the code below the block knows
    // which view was not found.
    int id;
    // Each break leaves this labeled block, skipping the return and reaching the exception;
    // lookups run in order and stop at the first absent view.
    missingId: {
      id = R.id.HideNotLocatedSwitch;
      // findChildViewById searches the descendants of rootView but not rootView itself, so an ID
      // set on the root would not be found here.
      MaterialSwitch HideNotLocatedSwitch = ViewBindings.findChildViewById(rootView, id);
      if (HideNotLocatedSwitch == null) {
        break missingId;
      }

      id = R.id.SetAreaTitle;
      TextView SetAreaTitle = ViewBindings.findChildViewById(rootView, id);
      if (SetAreaTitle == null) {
        break missingId;
      }

      id = R.id.areaDropDown;
      Spinner areaDropDown = ViewBindings.findChildViewById(rootView, id);
      if (areaDropDown == null) {
        break missingId;
      }

      id = R.id.areaFilterHeading;
      TextView areaFilterHeading = ViewBindings.findChildViewById(rootView, id);
      if (areaFilterHeading == null) {
        break missingId;
      }

      id = R.id.areasLabel;
      TextView areasLabel = ViewBindings.findChildViewById(rootView, id);
      if (areasLabel == null) {
        break missingId;
      }

      id = R.id.generatePDFBtn;
      Button generatePDFBtn = ViewBindings.findChildViewById(rootView, id);
      if (generatePDFBtn == null) {
        break missingId;
      }

      id = R.id.makeStaleDropDown;
      Spinner makeStaleDropDown = ViewBindings.findChildViewById(rootView, id);
      if (makeStaleDropDown == null) {
        break missingId;
      }

      id = R.id.markStaleLabel;
      TextView markStaleLabel = ViewBindings.findChildViewById(rootView, id);
      if (markStaleLabel == null) {
        break missingId;
      }

      id = R.id.reportHeading;
      TextView reportHeading = ViewBindings.findChildViewById(rootView, id);
      if (reportHeading == null) {
        break missingId;
      }

      id = R.id.siteDropDown;
      Spinner siteDropDown = ViewBindings.findChildViewById(rootView, id);
      if (siteDropDown == null) {
        break missingId;
      }

      id = R.id.sitesLabel;
      TextView sitesLabel = ViewBindings.findChildViewById(rootView, id);
      if (sitesLabel == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentAreaSettingsBinding((LinearLayout) rootView, HideNotLocatedSwitch,
          SetAreaTitle, areaDropDown, areaFilterHeading, areasLabel, generatePDFBtn,
          makeStaleDropDown, markStaleLabel, reportHeading, siteDropDown, sitesLabel);
    }
    // Turns the numeric ID into its full resource name for the message; for example, if
    // HideNotLocatedSwitch and SetAreaTitle are found but areaDropDown is not, id still holds
    // R.id.areaDropDown, the message names that view, and the eight later views are never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
