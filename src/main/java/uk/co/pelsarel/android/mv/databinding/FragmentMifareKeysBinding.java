/*
 * Binds the fragment_mifare_keys layout to a Button and an EditText. Either inflate method ends in
 * bind, which looks up both views under the LinearLayout root and throws if either is absent, so
 * callers never see null fields.
 */
package uk.co.pelsarel.android.mv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.pelsarel.android.mv.R;

public final class FragmentMifareKeysBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button2;

  @NonNull
  public final EditText editTextC1PPassword;

  /**
   * Private; bind is the only caller and has already rejected nulls.
   */
  private FragmentMifareKeysBinding(@NonNull LinearLayout rootView, @NonNull Button button2,
      @NonNull EditText editTextC1PPassword) {
    this.rootView = rootView;
    this.button2 = button2;
    this.editTextC1PPassword = editTextC1PPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMifareKeysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMifareKeysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout's own root; the optional attach to parent
    // follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mifare_keys, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMifareKeysBinding bind(@NonNull View rootView) {
    int id;
    // button2 is checked first, so if both views are missing the message names button2.
    missingId: {
      id = R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.editTextC1PPassword;
      EditText editTextC1PPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextC1PPassword == null) {
        break missingId;
      }

      return new FragmentMifareKeysBinding((LinearLayout) rootView, button2, editTextC1PPassword);
    }
    // getResourceName converts the failing int id into package:type/name text for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
