/*
 * Holds typed references to the views of fragment_cache_settings, a layout rooted at a ScrollView
 * with one switch, three text views, three buttons and a seek bar. inflate creates the tree
 * detached, optionally adds it to a parent, and passes the root to bind. bind looks up all eight
 * views by ID in declaration order and, once all are present, hands them to the private
 * constructor. The first absent view ends the lookups with a NullPointerException that names its
 * resource.
 */
package uk.co.pelsarel.android.mv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import uk.co.pelsarel.android.mv.R;

public final class FragmentCacheSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialSwitch autoSyncSwitch;

  @NonNull
  public final TextView cardholderCount;

  @NonNull
  public final TextView cardholderCountLabel;

  @NonNull
  public final Button clearCacheBtn;

  @NonNull
  public final Button downloadAllBtn;

  @NonNull
  public final TextView expiredCardHolderCount;

  @NonNull
  public final SeekBar recordAgeSeekBar;

  @NonNull
  public final Button syncBtn;

  /**
   * Private: bind is the only caller, so every field is non-null once constructed.
   */
  private FragmentCacheSettingsBinding(@NonNull ScrollView rootView,
      @NonNull MaterialSwitch autoSyncSwitch, @NonNull TextView cardholderCount,
      @NonNull TextView cardholderCountLabel, @NonNull Button clearCacheBtn,
      @NonNull Button downloadAllBtn, @NonNull TextView expiredCardHolderCount,
      @NonNull SeekBar recordAgeSeekBar, @NonNull Button syncBtn) {
    this.rootView = rootView;
    this.autoSyncSwitch = autoSyncSwitch;
    this.cardholderCount = cardholderCount;
    this.cardholderCountLabel = cardholderCountLabel;
    this.clearCacheBtn = clearCacheBtn;
    this.downloadAllBtn = downloadAllBtn;
    this.expiredCardHolderCount = expiredCardHolderCount;
    this.recordAgeSeekBar = recordAgeSeekBar;
    this.syncBtn = syncBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCacheSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so no layout params are made for the root from its XML layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCacheSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root, which bind requires; attaching
    // happens separately just below.
    View root = inflater.inflate(R.layout.fragment_cache_settings, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCacheSettingsBinding bind(@NonNull View rootView) {
    // Records the ID being looked up so the message after the block can report the one that was
    // absent.
    int id;
    missingId: {
      // Lookups start with the switch; if it is absent, bind throws before any other view is
      // checked.
      id = R.id.auto_sync_switch;
      MaterialSwitch autoSyncSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncSwitch == null) {
        break missingId;
      }

      id = R.id.cardholderCount;
      TextView cardholderCount = ViewBindings.findChildViewById(rootView, id);
      if (cardholderCount == null) {
        break missingId;
      }

      id = R.id.cardholderCountLabel;
      TextView cardholderCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardholderCountLabel == null) {
        break missingId;
      }

      id = R.id.clearCacheBtn;
      Button clearCacheBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheBtn == null) {
        break missingId;
      }

      id = R.id.downloadAllBtn;
      Button downloadAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadAllBtn == null) {
        break missingId;
      }

      id = R.id.expiredCardHolderCount;
      TextView expiredCardHolderCount = ViewBindings.findChildViewById(rootView, id);
      if (expiredCardHolderCount == null) {
        break missingId;
      }

      id = R.id.recordAgeSeekBar;
      SeekBar recordAgeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (recordAgeSeekBar == null) {
        break missingId;
      }

      id = R.id.syncBtn;
      Button syncBtn = ViewBindings.findChildViewById(rootView, id);
      if (syncBtn == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; otherwise ClassCastException is
      // thrown.
      return new FragmentCacheSettingsBinding((ScrollView) rootView, autoSyncSwitch, cardholderCount,
          cardholderCountLabel, clearCacheBtn, downloadAllBtn, expiredCardHolderCount,
          recordAgeSeekBar, syncBtn);
    }
    // Example: if only syncBtn is absent, the first seven lookups succeed, id ends as
    // R.id.syncBtn, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
