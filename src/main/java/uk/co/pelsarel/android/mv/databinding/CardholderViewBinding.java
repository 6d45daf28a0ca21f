/*
 * Gives typed access to the cardholder_view layout: a CardView root whose nine required children
 * are a ConstraintLayout, an image button, an image view, a linear layout and five text views.
 * inflate builds the layout and passes the root to bind. bind finds the children by ID in a fixed
 * order and builds the holder, or throws naming the first one it cannot find. The root is cast to
 * CardView only after every lookup succeeds.
 */
package uk.co.pelsarel.android.mv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.pelsarel.android.mv.R;

public final class CardholderViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Here the ConstraintLayout is a child found by its ID bg, while the root is the CardView held
   * in rootView.
   */
  @NonNull
  public final ConstraintLayout bg;

  @NonNull
  public final ImageButton imageMore;

  @NonNull
  public final ImageView imagePhoto;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView tVNumber;

  @NonNull
  public final TextView tVcount;

  @NonNull
  public final TextView tVfirstName;

  @NonNull
  public final TextView tVlastName;

  @NonNull
  public final TextView textView;

  /**
   * Private, so bind is its only caller, and each argument has passed a null check there before
   * arriving.
   */
  private CardholderViewBinding(@NonNull CardView rootView, @NonNull ConstraintLayout bg,
      @NonNull ImageButton imageMore, @NonNull ImageView imagePhoto,
      @NonNull LinearLayout linearLayout2, @NonNull TextView tVNumber, @NonNull TextView tVcount,
      @NonNull TextView tVfirstName, @NonNull TextView tVlastName, @NonNull TextView textView) {
    this.rootView = rootView;
    this.bg = bg;
    this.imageMore = imageMore;
    this.imagePhoto = imagePhoto;
    this.linearLayout2 = linearLayout2;
    this.tVNumber = tVNumber;
    this.tVcount = tVcount;
    this.tVfirstName = tVfirstName;
    this.tVlastName = tVlastName;
    this.textView = textView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardholderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardholderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the card its layout parameters without adding it. The branch below adds it
    // only on request, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.cardholder_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardholderViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.bg;
      ConstraintLayout bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.imageMore;
      // A view with this ID but a different type throws ClassCastException at this assignment, not
      // the missing-view exception.
      ImageButton imageMore = ViewBindings.findChildViewById(rootView, id);
      if (imageMore == null) {
        break missingId;
      }

      id = R.id.imagePhoto;
      ImageView imagePhoto = ViewBindings.findChildViewById(rootView, id);
      if (imagePhoto == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      // Lookups follow field-name order with capitals before lowercase, so tVNumber is checked
      // before tVcount. That order decides which ID is reported when several are missing.
      id = R.id.tVNumber;
      TextView tVNumber = ViewBindings.findChildViewById(rootView, id);
      if (tVNumber == null) {
        break missingId;
      }

      id = R.id.tVcount;
      TextView tVcount = ViewBindings.findChildViewById(rootView, id);
      if (tVcount == null) {
        break missingId;
      }

      id = R.id.tVfirstName;
      TextView tVfirstName = ViewBindings.findChildViewById(rootView, id);
      if (tVfirstName == null) {
        break missingId;
      }

      id = R.id.tVlastName;
      TextView tVlastName = ViewBindings.findChildViewById(rootView, id);
      if (tVlastName == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The CardView cast comes last, so a root of another type that has all nine children fails
      // here with ClassCastException.
      return new CardholderViewBinding((CardView) rootView, bg, imageMore, imagePhoto,
          linearLayout2, tVNumber, tVcount, tVfirstName, tVlastName, textView);
    }
    // Only the first failed lookup is named. With imagePhoto and textView both missing, the
    // message names imagePhoto.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
