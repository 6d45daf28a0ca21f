/*
 * Binds the fragment_misc layout's eight views to typed fields: three MaterialSwitches, an
 * EditText, a SeekBar and three TextViews. Creation always passes through bind, either directly or
 * after one of the inflate methods. bind checks each view under the LinearLayout root before
 * building the object. Failing to find any one of them throws immediately, so every field on a
 * returned instance is non-null.
 */
package uk.co.pelsarel.android.mv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import uk.co.pelsarel.android.mv.R;

public final class FragmentMiscBinding implements ViewBinding {
  /**
   * Returned by getRoot with its LinearLayout type, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cardCodeLabel;

  @NonNull
  public final EditText hideCodeCodeTxt;

  @NonNull
  public final MaterialSwitch hideSetSwitch;

  @NonNull
  public final MaterialSwitch kbSwitch;

  @NonNull
  public final MaterialSwitch proSetSwitch;

  @NonNull
  public final TextView resetLookupTxt;

  @NonNull
  public final SeekBar resetSeekBar;

  @NonNull
  public final TextView textView7;

  private FragmentMiscBinding(@NonNull LinearLayout rootView, @NonNull TextView cardCodeLabel,
      @NonNull EditText hideCodeCodeTxt, @NonNull MaterialSwitch hideSetSwitch,
      @NonNull MaterialSwitch kbSwitch, @NonNull MaterialSwitch proSetSwitch,
      @NonNull TextView resetLookupTxt, @NonNull SeekBar resetSeekBar, @NonNull TextView textView7) {
    this.rootView = rootView;
    this.cardCodeLabel = cardCodeLabel;
    this.hideCodeCodeTxt = hideCodeCodeTxt;
    this.hideSetSwitch = hideSetSwitch;
    this.kbSwitch = kbSwitch;
    this.proSetSwitch = proSetSwitch;
    this.resetLookupTxt = resetLookupTxt;
    this.resetSeekBar = resetSeekBar;
    this.textView7 = textView7;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMiscBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMiscBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off here so root stays the inflated layout; attaching, when requested, is a
    // separate addView that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_misc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMiscBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in order from cardCodeLabel to textView7, and the first absent one ends
    // the search. For example, with both kbSwitch and resetSeekBar missing, id still holds
    // R.id.kbSwitch when the block is left.
    missingId: {
      id = R.id.cardCodeLabel;
      TextView cardCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardCodeLabel == null) {
        break missingId;
      }

      id = R.id.hideCodeCodeTxt;
      EditText hideCodeCodeTxt = ViewBindings.findChildViewById(rootView, id);
      if (hideCodeCodeTxt == null) {
        break missingId;
      }

      id = R.id.hideSetSwitch;
      MaterialSwitch hideSetSwitch = ViewBindings.findChildViewById(rootView, id);
      if (hideSetSwitch == null) {
        break missingId;
      }

      id = R.id.kbSwitch;
      MaterialSwitch kbSwitch = ViewBindings.findChildViewById(rootView, id);
      if (kbSwitch == null) {
        break missingId;
      }

      id = R.id.proSetSwitch;
      MaterialSwitch proSetSwitch = ViewBindings.findChildViewById(rootView, id);
      if (proSetSwitch == null) {
        break missingId;
      }

      id = R.id.resetLookupTxt;
      TextView resetLookupTxt = ViewBindings.findChildViewById(rootView, id);
      if (resetLookupTxt == null) {
        break missingId;
      }

      id = R.id.resetSeekBar;
      SeekBar resetSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (resetSeekBar == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      return new FragmentMiscBinding((LinearLayout) rootView, cardCodeLabel, hideCodeCodeTxt,
          hideSetSwitch, kbSwitch, proSetSwitch, resetLookupTxt, resetSeekBar, textView7);
    }
    // Builds the message from the resource name of the recorded id, so the case above would read
    // package:id/kbSwitch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
