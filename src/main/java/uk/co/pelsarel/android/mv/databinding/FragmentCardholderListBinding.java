/*
 * Holds typed references to the views of fragment_cardholder_list: a FrameLayout root holding a
 * RecyclerView and a TextView. inflate passes the tree to bind, which requires both children and
 * looks up the RecyclerView first. The first absent view stops bind with a NullPointerException
 * naming its ID.
 */
package uk.co.pelsarel.android.mv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.pelsarel.android.mv.R;

public final class FragmentCardholderListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Unlike the field of the same name in FragmentAreasBinding, this one is required and never
   * null.
   */
  @NonNull
  public final RecyclerView cardHolderListView;

  @NonNull
  public final TextView noCardholderFoundText;

  private FragmentCardholderListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView cardHolderListView, @NonNull TextView noCardholderFoundText) {
    this.rootView = rootView;
    this.cardHolderListView = cardHolderListView;
    this.noCardholderFoundText = noCardholderFoundText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardholderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardholderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the inflated root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.fragment_cardholder_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardholderListBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the return and reaches the exception below.
    missingId: {
      id = R.id.cardHolderListView;
      RecyclerView cardHolderListView = ViewBindings.findChildViewById(rootView, id);
      if (cardHolderListView == null) {
        break missingId;
      }

      id = R.id.noCardholderFoundText;
      TextView noCardholderFoundText = ViewBindings.findChildViewById(rootView, id);
      if (noCardholderFoundText == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other type throws ClassCastException.
      return new FragmentCardholderListBinding((FrameLayout) rootView, cardHolderListView,
          noCardholderFoundText);
    }
    // Example: if cardHolderListView is absent, id is still R.id.cardHolderListView, the text view
    // is never looked up, and the message names the list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
