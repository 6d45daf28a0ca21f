/*
 * Binds the fragment_nfc_scan layout, whose root is a ScrollView, to an ImageView and three
 * TextViews. Callers inflate through either inflate method or pass an inflated view to bind, which
 * finds each view and constructs the object only when all four are present.
 */
package uk.co.pelsarel.android.mv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.pelsarel.android.mv.R;

public final class FragmentNfcScanBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a ScrollView, so scrolling methods are available without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView tVfirstName;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  private FragmentNfcScanBinding(@NonNull ScrollView rootView, @NonNull ImageView imageView,
      @NonNull TextView tVfirstName, @NonNull TextView textView2, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.tVfirstName = tVfirstName;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNfcScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNfcScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the result is the ScrollView itself; a requested attach then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_nfc_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNfcScanBinding bind(@NonNull View rootView) {
    int id;
    // ScrollView accepts a single direct child, and findChildViewById calls findViewById on each
    // child of rootView, so these views are found even when nested inside that child.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tVfirstName;
      TextView tVfirstName = ViewBindings.findChildViewById(rootView, id);
      if (tVfirstName == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // The cast to ScrollView fails with ClassCastException if bind was given a root of another
      // type, even when all four lookups succeeded.
      return new FragmentNfcScanBinding((ScrollView) rootView, imageView, tVfirstName, textView2,
          textView3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
