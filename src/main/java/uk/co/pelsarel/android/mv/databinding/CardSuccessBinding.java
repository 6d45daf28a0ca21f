/*
 * Gives typed access to the card_success layout, whose 27 required children are twenty text views,
 * two text switchers, two image views, a table row, a card view and a material button. inflate
 * builds the layout and passes its root to bind. bind looks up every child by ID one after
 * another, and builds the holder only when all of them are found. The first missing ID ends the
 * search and is named in the exception. Unlike the other bindings here, the root is held as a
 * plain View, so bind accepts any root type without a cast.
 */
package uk.co.pelsarel.android.mv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import uk.co.pelsarel.android.mv.R;

public final class CardSuccessBinding implements ViewBinding {
  /**
   * Typed only as View, so getRoot returns View and callers needing a specific container type must
   * cast it themselves.
   */
  @NonNull
  private final View rootView;

  /**
   * bind only finds the two switchers by ID; it does not configure them.
   */
  @NonNull
  public final TextSwitcher InsideAreaTextSwitcher;

  @NonNull
  public final TextView LastPassText;

  @NonNull
  public final TextView LastPassText2;

  @NonNull
  public final TextSwitcher LastPassTextSwitcher;

  @NonNull
  public final TextView SecGroupText;

  @NonNull
  public final TextView cardholderType;

  @NonNull
  public final TextView cardholderTypeLabel;

  @NonNull
  public final TextView cardholderUid;

  @NonNull
  public final MaterialButton checkInButton;

  @NonNull
  public final TextView companyLabel;

  @NonNull
  public final TextView companyText;

  @NonNull
  public final TextView dataSource;

  @NonNull
  public final TextView firstNameText;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView lastNameText;

  @NonNull
  public final TextView numberLabel;

  /**
   * numberLabel and numberText are looked up from the root, like every other child, not through
   * this row, so the row binding does not depend on where those views sit.
   */
  @NonNull
  public final TableRow numberRow;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final CardView spotCheckCardView;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView tvInsideArea1;

  @NonNull
  public final TextView tvInsideArea2;

  /**
   * Private, so bind is its only caller, and every argument has already passed a null check there.
   */
  private CardSuccessBinding(@NonNull View rootView,
      @NonNull TextSwitcher InsideAreaTextSwitcher, @NonNull TextView LastPassText,
      @NonNull TextView LastPassText2, @NonNull TextSwitcher LastPassTextSwitcher,
      @NonNull TextView SecGroupText, @NonNull TextView cardholderType,
      @NonNull TextView cardholderTypeLabel, @NonNull TextView cardholderUid,
      @NonNull MaterialButton checkInButton, @NonNull TextView companyLabel,
      @NonNull TextView companyText, @NonNull TextView dataSource, @NonNull TextView firstNameText,
      @NonNull ImageView imageView2, @NonNull TextView lastNameText,
      @NonNull TextView numberLabel, @NonNull TableRow numberRow, @NonNull TextView numberText,
      @NonNull ImageView photo, @NonNull CardView spotCheckCardView,
      @NonNull TextView statusLabel, @NonNull TextView statusText, @NonNull TextView textView11,
      @NonNull TextView textView13, @NonNull TextView textView14, @NonNull TextView tvInsideArea1,
      @NonNull TextView tvInsideArea2) {
    this.rootView = rootView;
    this.InsideAreaTextSwitcher = InsideAreaTextSwitcher;
    this.LastPassText = LastPassText;
    this.LastPassText2 = LastPassText2;
    this.LastPassTextSwitcher = LastPassTextSwitcher;
    this.SecGroupText = SecGroupText;
    this.cardholderType = cardholderType;
    this.cardholderTypeLabel = cardholderTypeLabel;
    this.cardholderUid = cardholderUid;
    this.checkInButton = checkInButton;
    this.companyLabel = companyLabel;
    this.companyText = companyText;
    this.dataSource = dataSource;
    this.firstNameText = firstNameText;
    this.imageView2 = imageView2;
    this.lastNameText = lastNameText;
    this.numberLabel = numberLabel;
    this.numberRow = numberRow;
    this.numberText = numberText;
    this.photo = photo;
    this.spotCheckCardView = spotCheckCardView;
    this.statusLabel = statusLabel;
    this.statusText = statusText;
    this.textView11 = textView11;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.tvInsideArea1 = tvInsideArea1;
    this.tvInsideArea2 = tvInsideArea2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root stays detached and gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied in the branch below rather than by the inflater; with true, it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.card_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSuccessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field-name order, capital letters before lowercase, so InsideAreaTextSwitcher
    // is checked first and tvInsideArea2 last. This order decides which ID a failure reports.
    missingId: {
      id = R.id.InsideAreaTextSwitcher;
      TextSwitcher InsideAreaTextSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (InsideAreaTextSwitcher == null) {
        break missingId;
      }

      id = R.id.LastPassText;
      TextView LastPassText = ViewBindings.findChildViewById(rootView, id);
      if (LastPassText == null) {
        break missingId;
      }

      // The resource ID keeps its underscore, but the field drops it and capitalises what follows,
      // as cardholder_type gives cardholderType and tv_insideArea_1 gives tvInsideArea1.
      id = R.id.LastPassText_2;
      TextView LastPassText2 = ViewBindings.findChildViewById(rootView, id);
      if (LastPassText2 == null) {
        break missingId;
      }

      id = R.id.LastPassTextSwitcher;
      TextSwitcher LastPassTextSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (LastPassTextSwitcher == null) {
        break missingId;
      }

      id = R.id.SecGroupText;
      TextView SecGroupText = ViewBindings.findChildViewById(rootView, id);
      if (SecGroupText == null) {
        break missingId;
      }

      id = R.id.cardholder_type;
      TextView cardholderType = ViewBindings.findChildViewById(rootView, id);
      if (cardholderType == null) {
        break missingId;
      }

      id = R.id.cardholderTypeLabel;
      TextView cardholderTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardholderTypeLabel == null) {
        break missingId;
      }

      id = R.id.cardholder_uid;
      TextView cardholderUid = ViewBindings.findChildViewById(rootView, id);
      if (cardholderUid == null) {
        break missingId;
      }

      id = R.id.check_in_button;
      // If a view with this ID exists but is not a MaterialButton, the assignment throws
      // ClassCastException, not the missing-view exception. The same holds for every typed lookup
      // here.
      MaterialButton checkInButton = ViewBindings.findChildViewById(rootView, id);
      if (checkInButton == null) {
        break missingId;
      }

      id = R.id.companyLabel;
      TextView companyLabel = ViewBindings.findChildViewById(rootView, id);
      if (companyLabel == null) {
        break missingId;
      }

      id = R.id.companyText;
      TextView companyText = ViewBindings.findChildViewById(rootView, id);
      if (companyText == null) {
        break missingId;
      }

      id = R.id.data_source;
      TextView dataSource = ViewBindings.findChildViewById(rootView, id);
      if (dataSource == null) {
        break missingId;
      }

      id = R.id.firstNameText;
      TextView firstNameText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameText == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.lastNameText;
      TextView lastNameText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameText == null) {
        break missingId;
      }

      id = R.id.numberLabel;
      TextView numberLabel = ViewBindings.findChildViewById(rootView, id);
      if (numberLabel == null) {
        break missingId;
      }

      id = R.id.numberRow;
      TableRow numberRow = ViewBindings.findChildViewById(rootView, id);
      if (numberRow == null) {
        break missingId;
      }

      id = R.id.numberText;
      TextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.photo;
      // R.id.photo is the same constant that card_failure binds. Only views under this root are
      // searched, so a view from the other layout is never returned here.
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.spotCheckCardView;
      CardView spotCheckCardView = ViewBindings.findChildViewById(rootView, id);
      if (spotCheckCardView == null) {
        break missingId;
      }

      id = R.id.statusLabel;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.tv_insideArea_1;
      TextView tvInsideArea1 = ViewBindings.findChildViewById(rootView, id);
      if (tvInsideArea1 == null) {
        break missingId;
      }

      id = R.id.tv_insideArea_2;
      TextView tvInsideArea2 = ViewBindings.findChildViewById(rootView, id);
      if (tvInsideArea2 == null) {
        break missingId;
      }

      // Reached only when all 27 lookups returned a view; rootView is passed on uncast.
      return new CardSuccessBinding(rootView, InsideAreaTextSwitcher, LastPassText, LastPassText2,
          LastPassTextSwitcher, SecGroupText, cardholderType, cardholderTypeLabel, cardholderUid,
          checkInButton, companyLabel, companyText, dataSource, firstNameText, imageView2,
          lastNameText, numberLabel, numberRow, numberText, photo, spotCheckCardView, statusLabel,
          statusText, textView11, textView13, textView14, tvInsideArea1, tvInsideArea2);
    }
    // id names the first failing lookup. With numberRow and textView11 both missing, numberRow is
    // reported and the lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
