/*
 * Binds the fragment_event_log_settings layout to four typed MaterialSwitch fields, so callers
 * avoid repeated findViewById calls. Both inflate methods end in bind, and a caller that already
 * holds an inflated view can call bind directly. bind resolves every switch before the constructor
 * runs, so a returned instance never has a null field, and a layout lacking any of the four ids
 * fails at bind time.
 */
package uk.co.pelsarel.android.mv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import uk.co.pelsarel.android.mv.R;

public final class FragmentEventLogSettingsBinding implements ViewBinding {
  /**
   * Top view of the layout, reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialSwitch CardHolderAreaUpdatesEventsSwitch;

  @NonNull
  public final MaterialSwitch CardHolderLookupEventsSwitch;

  @NonNull
  public final MaterialSwitch LookupFailuresEventsSwitch;

  @NonNull
  public final MaterialSwitch RelayActivationsEventsSwitch;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private FragmentEventLogSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialSwitch CardHolderAreaUpdatesEventsSwitch,
      @NonNull MaterialSwitch CardHolderLookupEventsSwitch,
      @NonNull MaterialSwitch LookupFailuresEventsSwitch,
      @NonNull MaterialSwitch RelayActivationsEventsSwitch) {
    this.rootView = rootView;
    this.CardHolderAreaUpdatesEventsSwitch = CardHolderAreaUpdatesEventsSwitch;
    this.CardHolderLookupEventsSwitch = CardHolderLookupEventsSwitch;
    this.LookupFailuresEventsSwitch = LookupFailuresEventsSwitch;
    this.RelayActivationsEventsSwitch = RelayActivationsEventsSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventLogSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventLogSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the layout's own top view while parent still supplies layout
    // params; attaching happens separately below. With attachToParent true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_event_log_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventLogSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so the break leaves id holding the first id not found
    // below rootView, and later switches are not checked.
    missingId: {
      id = R.id.CardHolderAreaUpdatesEventsSwitch;
      MaterialSwitch CardHolderAreaUpdatesEventsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (CardHolderAreaUpdatesEventsSwitch == null) {
        break missingId;
      }

      id = R.id.CardHolderLookupEventsSwitch;
      MaterialSwitch CardHolderLookupEventsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (CardHolderLookupEventsSwitch == null) {
        break missingId;
      }

      id = R.id.LookupFailuresEventsSwitch;
      MaterialSwitch LookupFailuresEventsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (LookupFailuresEventsSwitch == null) {
        break missingId;
      }

      id = R.id.RelayActivationsEventsSwitch;
      MaterialSwitch RelayActivationsEventsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (RelayActivationsEventsSwitch == null) {
        break missingId;
      }

      return new FragmentEventLogSettingsBinding((LinearLayout) rootView,
          CardHolderAreaUpdatesEventsSwitch, CardHolderLookupEventsSwitch,
          LookupFailuresEventsSwitch, RelayActivationsEventsSwitch);
    }
    // Turns the numeric id into a readable name such as package:id/RelayActivationsEventsSwitch
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
