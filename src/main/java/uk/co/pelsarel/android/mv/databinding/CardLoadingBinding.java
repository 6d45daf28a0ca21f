/*
 * Gives typed access to the card_loading layout: a ConstraintLayout root holding a text view and a
 * progress bar. inflate inflates the layout and hands the root to bind. bind casts the root, looks
 * up the two children by ID and returns the holder. If a child is absent it throws, naming the
 * first one it cannot find.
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

public final class CardLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the root itself, the same object as rootView, which bind casts to ConstraintLayout
   * rather than finding by ID.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final ProgressBar relayLoadSpinner;

  private CardLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout linearLayout, @NonNull TextView loadingText,
      @NonNull ProgressBar relayLoadSpinner) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.loadingText = loadingText;
    this.relayLoadSpinner = relayLoadSpinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the parent only supplies layout parameters. The add below happens before bind
    // runs, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.card_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardLoadingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      ConstraintLayout linearLayout = (ConstraintLayout) rootView;

      id = R.id.loadingText;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.relayLoadSpinner;
      ProgressBar relayLoadSpinner = ViewBindings.findChildViewById(rootView, id);
      if (relayLoadSpinner == null) {
        break missingId;
      }

      return new CardLoadingBinding((ConstraintLayout) rootView, linearLayout, loadingText,
          relayLoadSpinner);
    }
    // id holds the last lookup tried, which is the failing one. If loadingText is missing,
    // relayLoadSpinner is never looked up and the message names loadingText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
