/*
 * Holds typed references to the views of fragment_card_found, whose root is a plain View exposed
 * twice: as the root and as cardFrameLayout. inflate passes the tree to bind, which requires two
 * child views, card and cardText. The first absent one stops bind with a NullPointerException
 * naming its ID.
 */
package uk.co.pelsarel.android.mv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.pelsarel.android.mv.R;

public final class FragmentCardFoundBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout card;

  /**
   * Same object as rootView; bind passes the root for both, since findChildViewById does not
   * search the root itself.
   */
  @NonNull
  public final View cardFrameLayout;

  @NonNull
  public final TextView cardText;

  private FragmentCardFoundBinding(@NonNull View rootView, @NonNull ConstraintLayout card,
      @NonNull View cardFrameLayout, @NonNull TextView cardText) {
    this.rootView = rootView;
    this.card = card;
    this.cardFrameLayout = cardFrameLayout;
    this.cardText = cardText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_card_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * There is no cast, so any View is accepted as root; if it is not a ViewGroup, findChildViewById
   * finds no children and the card lookup fails.
   */
  @NonNull
  public static FragmentCardFoundBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card;
      ConstraintLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.cardText;
      TextView cardText = ViewBindings.findChildViewById(rootView, id);
      if (cardText == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as cardFrameLayout.
      return new FragmentCardFoundBinding(rootView, card, rootView, cardText);
    }
    // Example: if card is present but cardText is absent, id is R.id.cardText at the break and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
