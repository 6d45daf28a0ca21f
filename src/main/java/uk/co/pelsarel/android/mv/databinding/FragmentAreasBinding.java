/*
 * Holds typed references to the views of the fragment_areas layout, rooted at a ConstraintLayout.
 * inflate builds the tree and hands the root to bind, which fills eight view fields. Three
 * lookups, areasLl, areasLlScroll and progressBar3, are required and raise a NullPointerException
 * naming the first absent ID. Four lookups are optional and may leave their fields null, and
 * areasContainerMain is the root itself. Callers must null-check the four @Nullable fields before
 * using them.
 */
package uk.co.pelsarel.android.mv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.pelsarel.android.mv.R;

public final class FragmentAreasBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @Nullable
  public final ConstraintLayout areasContainerLandscape;

  /**
   * Same object as rootView, so getRoot() and this field refer to one view.
   */
  @NonNull
  public final ConstraintLayout areasContainerMain;

  @Nullable
  public final ConstraintLayout areasContainerPortrait;

  @NonNull
  public final LinearLayout areasLl;

  @NonNull
  public final ScrollView areasLlScroll;

  @Nullable
  public final RecyclerView cardHolderListView;

  @Nullable
  public final FrameLayout cardholderListContainer;

  @NonNull
  public final ProgressBar progressBar3;

  private FragmentAreasBinding(@NonNull ConstraintLayout rootView,
      @Nullable ConstraintLayout areasContainerLandscape,
      @NonNull ConstraintLayout areasContainerMain, @Nullable ConstraintLayout areasContainerPortrait,
      @NonNull LinearLayout areasLl, @NonNull ScrollView areasLlScroll,
      @Nullable RecyclerView cardHolderListView, @Nullable FrameLayout cardholderListContainer,
      @NonNull ProgressBar progressBar3) {
    this.rootView = rootView;
    this.areasContainerLandscape = areasContainerLandscape;
    this.areasContainerMain = areasContainerMain;
    this.areasContainerPortrait = areasContainerPortrait;
    this.areasLl = areasLl;
    this.areasLlScroll = areasLlScroll;
    this.cardHolderListView = cardHolderListView;
    this.cardholderListContainer = cardholderListContainer;
    this.progressBar3 = progressBar3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAreasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAreasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below rather than by the inflater so that the inflated root, not the
    // parent, reaches bind.
    View root = inflater.inflate(R.layout.fragment_areas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAreasBinding bind(@NonNull View rootView) {
    // Only required lookups assign id, so a thrown message always names areasLl, areasLlScroll or
    // progressBar3.
    int id;
    missingId: {
      // These views may be absent, so they are not checked.
      ConstraintLayout areasContainerLandscape = ViewBindings.findChildViewById(rootView,
          R.id.areas_container_landscape);

      // Taken from the root rather than looked up, since findChildViewById skips the root view
      // itself.
      ConstraintLayout areasContainerMain = (ConstraintLayout) rootView;

      ConstraintLayout areasContainerPortrait = ViewBindings.findChildViewById(rootView,
          R.id.areas_container_portrait);

      id = R.id.areas_ll;
      LinearLayout areasLl = ViewBindings.findChildViewById(rootView, id);
      if (areasLl == null) {
        break missingId;
      }

      id = R.id.areas_ll_scroll;
      ScrollView areasLlScroll = ViewBindings.findChildViewById(rootView, id);
      if (areasLlScroll == null) {
        break missingId;
      }

      // Optional lookups leave id untouched, so they never change which view the error message
      // names.
      RecyclerView cardHolderListView = ViewBindings.findChildViewById(rootView,
          R.id.cardHolderListView);

      FrameLayout cardholderListContainer = ViewBindings.findChildViewById(rootView,
          R.id.cardholder_list_container);

      id = R.id.progressBar3;
      ProgressBar progressBar3 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar3 == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; the same object is also passed as
      // areasContainerMain.
      return new FragmentAreasBinding((ConstraintLayout) rootView, areasContainerLandscape,
          areasContainerMain, areasContainerPortrait, areasLl, areasLlScroll, cardHolderListView,
          cardholderListContainer, progressBar3);
    }
    // For example, if areasLl exists but areasLlScroll does not, the break leaves id at
    // R.id.areas_ll_scroll, and progressBar3 is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
