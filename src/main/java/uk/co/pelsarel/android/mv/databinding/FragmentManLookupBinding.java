/*
 * Binds the fragment_man_lookup layout: a TextInputEditText with its enclosing TextInputLayout, a
 * FrameLayout and a RecyclerView become typed fields on one object. inflate inflates and then
 * delegates to bind, which checks all four views in field order and either builds the instance or
 * throws, naming the first missing id.
 */
package uk.co.pelsarel.android.mv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import uk.co.pelsarel.android.mv.R;

public final class FragmentManLookupBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the given view to LinearLayout, so a root of another type fails
   * there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText SearchText;

  @NonNull
  public final TextInputLayout SearchTextLayout;

  @NonNull
  public final FrameLayout cardholderListContainer;

  @NonNull
  public final RecyclerView searchResultsListView;

  private FragmentManLookupBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText SearchText, @NonNull TextInputLayout SearchTextLayout,
      @NonNull FrameLayout cardholderListContainer, @NonNull RecyclerView searchResultsListView) {
    this.rootView = rootView;
    this.SearchText = SearchText;
    this.SearchTextLayout = SearchTextLayout;
    this.cardholderListContainer = cardholderListContainer;
    this.searchResultsListView = searchResultsListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManLookupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManLookupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as the layout itself rather than parent, which
    // bind needs; attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_man_lookup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManLookupBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first view not found, and id always holds the id of the step that
    // failed.
    missingId: {
      id = R.id.SearchText;
      TextInputEditText SearchText = ViewBindings.findChildViewById(rootView, id);
      if (SearchText == null) {
        break missingId;
      }

      id = R.id.SearchTextLayout;
      TextInputLayout SearchTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (SearchTextLayout == null) {
        break missingId;
      }

      // The resource id uses underscores while the field is camel case, so an error for this view
      // reads id/cardholder_list_container.
      id = R.id.cardholder_list_container;
      FrameLayout cardholderListContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardholderListContainer == null) {
        break missingId;
      }

      id = R.id.searchResultsListView;
      RecyclerView searchResultsListView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsListView == null) {
        break missingId;
      }

      return new FragmentManLookupBinding((LinearLayout) rootView, SearchText, SearchTextLayout,
          cardholderListContainer, searchResultsListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
