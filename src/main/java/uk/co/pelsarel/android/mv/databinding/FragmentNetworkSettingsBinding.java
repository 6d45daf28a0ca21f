/*
 * Binds the fragment_network_settings layout to public typed fields: a ConstraintLayout root
 * holding text inputs, labels, two buttons, a progress bar, an image and a CardView. Both inflate
 * methods funnel into bind, which looks up each child view in alphabetical field order and records
 * the root itself under a second name. It builds the object only when every lookup succeeds. Any
 * absent id aborts with a NullPointerException naming that id, so code using the fields can assume
 * none is null.
 */
package uk.co.pelsarel.android.mv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.pelsarel.android.mv.R;

public final class FragmentNetworkSettingsBinding implements ViewBinding {
  /**
   * Same object as fragmentNetworkSettings, kept private behind getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText addressInput;

  @NonNull
  public final TextView addressLabel;

  @NonNull
  public final TextView connectionTitle;

  /**
   * Typed as CardView rather than View, so card-specific setters are available without casting.
   */
  @NonNull
  public final CardView deviceCertificateDetailsCard;

  @NonNull
  public final TextView deviceCertificateLabel;

  /**
   * Not found by lookup: bind assigns the root view itself here, so it always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout fragmentNetworkSettings;

  @NonNull
  public final ImageView imageRosette;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final TextView passwordLabel;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final Button saveBtn;

  @NonNull
  public final Button selectClientCertBtn;

  @NonNull
  public final TextView selectedDeviceCertificate;

  @NonNull
  public final TextView textCertificateMessage;

  @NonNull
  public final TextView textDeviceName;

  @NonNull
  public final TextView textIssuer;

  @NonNull
  public final TextView textOrganisation;

  @NonNull
  public final TextView textValidFrom;

  @NonNull
  public final TextView textValidTo;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final EditText usernameInput;

  @NonNull
  public final TextView usernameLabel;

  /**
   * Private; bind is its only caller and supplies rootView for both the root and the
   * fragmentNetworkSettings parameters.
   */
  private FragmentNetworkSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText addressInput, @NonNull TextView addressLabel,
      @NonNull TextView connectionTitle, @NonNull CardView deviceCertificateDetailsCard,
      @NonNull TextView deviceCertificateLabel,
      @NonNull ConstraintLayout fragmentNetworkSettings, @NonNull ImageView imageRosette,
      @NonNull EditText passwordInput, @NonNull TextView passwordLabel,
      @NonNull ProgressBar progressBar2, @NonNull Button saveBtn,
      @NonNull Button selectClientCertBtn, @NonNull TextView selectedDeviceCertificate,
      @NonNull TextView textCertificateMessage, @NonNull TextView textDeviceName,
      @NonNull TextView textIssuer, @NonNull TextView textOrganisation,
      @NonNull TextView textValidFrom, @NonNull TextView textValidTo, @NonNull TextView textView5,
      @NonNull EditText usernameInput, @NonNull TextView usernameLabel) {
    this.rootView = rootView;
    this.addressInput = addressInput;
    this.addressLabel = addressLabel;
    this.connectionTitle = connectionTitle;
    this.deviceCertificateDetailsCard = deviceCertificateDetailsCard;
    this.deviceCertificateLabel = deviceCertificateLabel;
    this.fragmentNetworkSettings = fragmentNetworkSettings;
    this.imageRosette = imageRosette;
    this.passwordInput = passwordInput;
    this.passwordLabel = passwordLabel;
    this.progressBar2 = progressBar2;
    this.saveBtn = saveBtn;
    this.selectClientCertBtn = selectClientCertBtn;
    this.selectedDeviceCertificate = selectedDeviceCertificate;
    this.textCertificateMessage = textCertificateMessage;
    this.textDeviceName = textDeviceName;
    this.textIssuer = textIssuer;
    this.textOrganisation = textOrganisation;
    this.textValidFrom = textValidFrom;
    this.textValidTo = textValidTo;
    this.textView5 = textView5;
    this.usernameInput = usernameInput;
    this.usernameLabel = usernameLabel;
  }

  /**
   * Return type is narrowed from ViewBinding's View to ConstraintLayout, so callers get the layout
   * type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNetworkSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNetworkSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root instead of parent, which bind
    // requires for its cast. addView then attaches it if asked, and throws NullPointerException if
    // parent is null.
    View root = inflater.inflate(R.layout.fragment_network_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNetworkSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before the lookup, so on a break id names exactly the view that was
    // missing. findChildViewById searches only the descendants of rootView, never rootView itself.
    missingId: {
      id = R.id.addressInput;
      EditText addressInput = ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      id = R.id.addressLabel;
      TextView addressLabel = ViewBindings.findChildViewById(rootView, id);
      if (addressLabel == null) {
        break missingId;
      }

      id = R.id.connectionTitle;
      TextView connectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (connectionTitle == null) {
        break missingId;
      }

      // If the view with this id is not a CardView, the assignment throws ClassCastException
      // instead of reaching the null check.
      id = R.id.deviceCertificateDetailsCard;
      CardView deviceCertificateDetailsCard = ViewBindings.findChildViewById(rootView, id);
      if (deviceCertificateDetailsCard == null) {
        break missingId;
      }

      id = R.id.deviceCertificateLabel;
      TextView deviceCertificateLabel = ViewBindings.findChildViewById(rootView, id);
      if (deviceCertificateLabel == null) {
        break missingId;
      }

      // Taken directly from rootView instead of being found by id, so this step cannot break out
      // of the block. A root that is not a ConstraintLayout throws ClassCastException here, before
      // the later views are checked.
      ConstraintLayout fragmentNetworkSettings = (ConstraintLayout) rootView;

      id = R.id.imageRosette;
      ImageView imageRosette = ViewBindings.findChildViewById(rootView, id);
      if (imageRosette == null) {
        break missingId;
      }

      id = R.id.passwordInput;
      EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.passwordLabel;
      TextView passwordLabel = ViewBindings.findChildViewById(rootView, id);
      if (passwordLabel == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      Button saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.selectClientCertBtn;
      Button selectClientCertBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectClientCertBtn == null) {
        break missingId;
      }

      id = R.id.selectedDeviceCertificate;
      TextView selectedDeviceCertificate = ViewBindings.findChildViewById(rootView, id);
      if (selectedDeviceCertificate == null) {
        break missingId;
      }

      id = R.id.textCertificateMessage;
      TextView textCertificateMessage = ViewBindings.findChildViewById(rootView, id);
      if (textCertificateMessage == null) {
        break missingId;
      }

      id = R.id.textDeviceName;
      TextView textDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (textDeviceName == null) {
        break missingId;
      }

      // Worked case: a layout lacking both textIssuer and usernameInput breaks here first, so the
      // exception names textIssuer and usernameInput is never looked up.
      id = R.id.textIssuer;
      TextView textIssuer = ViewBindings.findChildViewById(rootView, id);
      if (textIssuer == null) {
        break missingId;
      }

      id = R.id.textOrganisation;
      TextView textOrganisation = ViewBindings.findChildViewById(rootView, id);
      if (textOrganisation == null) {
        break missingId;
      }

      id = R.id.textValidFrom;
      TextView textValidFrom = ViewBindings.findChildViewById(rootView, id);
      if (textValidFrom == null) {
        break missingId;
      }

      id = R.id.textValidTo;
      TextView textValidTo = ViewBindings.findChildViewById(rootView, id);
      if (textValidTo == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.usernameInput;
      EditText usernameInput = ViewBindings.findChildViewById(rootView, id);
      if (usernameInput == null) {
        break missingId;
      }

      // Last check; no binding object is created until it passes, so a failure never leaves a
      // partly built instance.
      id = R.id.usernameLabel;
      TextView usernameLabel = ViewBindings.findChildViewById(rootView, id);
      if (usernameLabel == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as fragmentNetworkSettings, so both fields refer
      // to one object. The argument order must match the constructor's parameter list.
      return new FragmentNetworkSettingsBinding((ConstraintLayout) rootView, addressInput,
          addressLabel, connectionTitle, deviceCertificateDetailsCard, deviceCertificateLabel,
          fragmentNetworkSettings, imageRosette, passwordInput, passwordLabel, progressBar2,
          saveBtn, selectClientCertBtn, selectedDeviceCertificate, textCertificateMessage,
          textDeviceName, textIssuer, textOrganisation, textValidFrom, textValidTo, textView5,
          usernameInput, usernameLabel);
    }
    // Converts the recorded id into its resource name, such as package:id/textIssuer for the case
    // above, and throws with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
