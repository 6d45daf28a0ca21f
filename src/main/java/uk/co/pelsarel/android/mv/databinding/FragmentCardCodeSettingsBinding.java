/*
 * Holds typed references to the views of fragment_card_code_settings: a ScrollView root holding
 * five Spinners and six TextViews. inflate creates the tree and passes the root to bind, which
 * requires all eleven child views. bind checks them one at a time in declaration order, and the
 * first one absent stops the lookups and throws a NullPointerException naming its resource ID.
 * Every field is final and non-null once the private constructor runs.
 */
package uk.co.pelsarel.android.mv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.pelsarel.android.mv.R;

public final class FragmentCardCodeSettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed as ScrollView, so callers get the scrolling container without a
   * cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Spinner cardCodeLengthDropDown;

  @NonNull
  public final TextView cardCodeLengthLabel;

  @NonNull
  public final Spinner cardTechDropDown;

  @NonNull
  public final TextView cardTechLabel;

  @NonNull
  public final Spinner cardUIDModeDropDown;

  @NonNull
  public final TextView cardUIDModeLabel;

  @NonNull
  public final Spinner externalModeDropDown;

  @NonNull
  public final TextView externalModeLabel;

  @NonNull
  public final Spinner qrUIDModeDropDown;

  @NonNull
  public final TextView qrUIDModeLabel;

  @NonNull
  public final TextView textView4;

  /**
   * Only stores references; bind has already established that none of them is null.
   */
  private FragmentCardCodeSettingsBinding(@NonNull ScrollView rootView,
      @NonNull Spinner cardCodeLengthDropDown, @NonNull TextView cardCodeLengthLabel,
      @NonNull Spinner cardTechDropDown, @NonNull TextView cardTechLabel,
      @NonNull Spinner cardUIDModeDropDown, @NonNull TextView cardUIDModeLabel,
      @NonNull Spinner externalModeDropDown, @NonNull TextView externalModeLabel,
      @NonNull Spinner qrUIDModeDropDown, @NonNull TextView qrUIDModeLabel,
      @NonNull TextView textView4) {
    this.rootView = rootView;
    this.cardCodeLengthDropDown = cardCodeLengthDropDown;
    this.cardCodeLengthLabel = cardCodeLengthLabel;
    this.cardTechDropDown = cardTechDropDown;
    this.cardTechLabel = cardTechLabel;
    this.cardUIDModeDropDown = cardUIDModeDropDown;
    this.cardUIDModeLabel = cardUIDModeLabel;
    this.externalModeDropDown = externalModeDropDown;
    this.externalModeLabel = externalModeLabel;
    this.qrUIDModeDropDown = qrUIDModeDropDown;
    this.qrUIDModeLabel = qrUIDModeLabel;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardCodeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attaching; the result stays
    // detached until the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardCodeSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated root rather than the parent, which is
    // what bind must receive.
    View root = inflater.inflate(R.layout.fragment_card_code_settings, parent, false);
    // With attachToParent true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardCodeSettingsBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress; its value at a break is what the message below reports.
    int id;
    // Every break exits this labeled block and skips the return, so the exception code runs only
    // when a lookup fails.
    missingId: {
      id = R.id.cardCodeLengthDropDown;
      // The lookup searches only descendants of rootView, never the root itself.
      Spinner cardCodeLengthDropDown = ViewBindings.findChildViewById(rootView, id);
      if (cardCodeLengthDropDown == null) {
        break missingId;
      }

      id = R.id.cardCodeLengthLabel;
      TextView cardCodeLengthLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardCodeLengthLabel == null) {
        break missingId;
      }

      id = R.id.cardTechDropDown;
      Spinner cardTechDropDown = ViewBindings.findChildViewById(rootView, id);
      if (cardTechDropDown == null) {
        break missingId;
      }

      id = R.id.cardTechLabel;
      TextView cardTechLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardTechLabel == null) {
        break missingId;
      }

      id = R.id.cardUIDModeDropDown;
      Spinner cardUIDModeDropDown = ViewBindings.findChildViewById(rootView, id);
      if (cardUIDModeDropDown == null) {
        break missingId;
      }

      id = R.id.cardUIDModeLabel;
      TextView cardUIDModeLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardUIDModeLabel == null) {
        break missingId;
      }

      id = R.id.externalModeDropDown;
      Spinner externalModeDropDown = ViewBindings.findChildViewById(rootView, id);
      if (externalModeDropDown == null) {
        break missingId;
      }

      id = R.id.externalModeLabel;
      TextView externalModeLabel = ViewBindings.findChildViewById(rootView, id);
      if (externalModeLabel == null) {
        break missingId;
      }

      id = R.id.qrUIDModeDropDown;
      Spinner qrUIDModeDropDown = ViewBindings.findChildViewById(rootView, id);
      if (qrUIDModeDropDown == null) {
        break missingId;
      }

      id = R.id.qrUIDModeLabel;
      TextView qrUIDModeLabel = ViewBindings.findChildViewById(rootView, id);
      if (qrUIDModeLabel == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // The cast requires a ScrollView root; any other root type throws ClassCastException.
      return new FragmentCardCodeSettingsBinding((ScrollView) rootView, cardCodeLengthDropDown,
          cardCodeLengthLabel, cardTechDropDown, cardTechLabel, cardUIDModeDropDown, cardUIDModeLabel,
          externalModeDropDown, externalModeLabel, qrUIDModeDropDown, qrUIDModeLabel, textView4);
    }
    // Example: if the first ten lookups succeed and textView4 is absent, id holds R.id.textView4
    // and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
