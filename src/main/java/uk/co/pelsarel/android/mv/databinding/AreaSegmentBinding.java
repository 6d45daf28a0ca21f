/*
 * Gives typed access to the views of the area_segment layout: a ConstraintLayout root holding
 * three text views and a progress bar. inflate builds the layout and passes the root to bind. bind
 * exposes the root itself as AreaTotalLayout, looks up the four children by ID in a fixed order,
 * and returns the holder. Otherwise it throws, naming the first child it cannot find.
 */
package uk.co.pelsarel.android.mv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.pelsarel.android.mv.R;

public final class AreaSegmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same ConstraintLayout as rootView; bind obtains it by casting the root, not by
   * an ID lookup.
   */
  @NonNull
  public final ConstraintLayout AreaTotalLayout;

  @NonNull
  public final TextView areaCountLoadingText;

  @NonNull
  public final ProgressBar areaCountProgressBar;

  @NonNull
  public final TextView textAreaCount;

  @NonNull
  public final TextView textAreaTitle;

  private AreaSegmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout AreaTotalLayout, @NonNull TextView areaCountLoadingText,
      @NonNull ProgressBar areaCountProgressBar, @NonNull TextView textAreaCount,
      @NonNull TextView textAreaTitle) {
    this.rootView = rootView;
    this.AreaTotalLayout = AreaTotalLayout;
    this.areaCountLoadingText = areaCountLoadingText;
    this.areaCountProgressBar = areaCountProgressBar;
    this.textAreaCount = textAreaCount;
    this.textAreaTitle = textAreaTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreaSegmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreaSegmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is left to the branch below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.area_segment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreaSegmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Although it sits inside the labelled block, this cast still throws ClassCastException for
      // a root of another type, before any child is checked.
      ConstraintLayout AreaTotalLayout = (ConstraintLayout) rootView;

      id = R.id.areaCountLoadingText;
      TextView areaCountLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (areaCountLoadingText == null) {
        break missingId;
      }

      id = R.id.areaCountProgressBar;
      ProgressBar areaCountProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (areaCountProgressBar == null) {
        break missingId;
      }

      id = R.id.textAreaCount;
      TextView textAreaCount = ViewBindings.findChildViewById(rootView, id);
      if (textAreaCount == null) {
        break missingId;
      }

      id = R.id.textAreaTitle;
      TextView textAreaTitle = ViewBindings.findChildViewById(rootView, id);
      if (textAreaTitle == null) {
        break missingId;
      }

      return new AreaSegmentBinding((ConstraintLayout) rootView, AreaTotalLayout,
          areaCountLoadingText, areaCountProgressBar, textAreaCount, textAreaTitle);
    }
    // Reached only through a break, with id set to the lookup that failed. If areaCountProgressBar
    // and textAreaTitle are both missing, only areaCountProgressBar is named, because the later
    // lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
