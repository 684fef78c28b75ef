/*
 * Binds the dialog_barcode layout to typed fields for its input field, buttons, error text and
 * error container. The root LinearLayout is exposed twice: through getRoot and as the public field
 * main. inflate inflates detached, adds the root to parent only when asked, then calls bind. bind
 * looks up six children by id in field order and throws at the first missing one.
 */
package pro.lorvatix.supermagmobile.smsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pro.lorvatix.supermagmobile.smsticker.R;

public final class DialogBarcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText barcode;

  @NonNull
  public final Button btInput;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView errorMess;

  @NonNull
  public final LinearLayout errorMessLayout;

  /**
   * Holds the same object as rootView, so changes made through main are changes to the root
   * returned by getRoot.
   */
  @NonNull
  public final LinearLayout main;

  /**
   * Found under R.id.name_text_licnum.
   */
  @NonNull
  public final TextInputLayout nameTextLicnum;

  private DialogBarcodeBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText barcode,
      @NonNull Button btInput, @NonNull ImageButton closeButton, @NonNull TextView errorMess,
      @NonNull LinearLayout errorMessLayout, @NonNull LinearLayout main,
      @NonNull TextInputLayout nameTextLicnum) {
    this.rootView = rootView;
    this.barcode = barcode;
    this.btInput = btInput;
    this.closeButton = closeButton;
    this.errorMess = errorMess;
    this.errorMessLayout = errorMessLayout;
    this.main = main;
    this.nameTextLicnum = nameTextLicnum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root comes back standalone without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; parent only supplies layout params here.
    View root = inflater.inflate(R.layout.dialog_barcode, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, even though parent is marked
      // @Nullable.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBarcodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.barcode;
      TextInputEditText barcode = ViewBindings.findChildViewById(rootView, id);
      if (barcode == null) {
        break missingId;
      }

      id = R.id.btInput;
      Button btInput = ViewBindings.findChildViewById(rootView, id);
      if (btInput == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.errorMess;
      TextView errorMess = ViewBindings.findChildViewById(rootView, id);
      if (errorMess == null) {
        break missingId;
      }

      id = R.id.errorMessLayout;
      LinearLayout errorMessLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorMessLayout == null) {
        break missingId;
      }

      // main is the root itself, cast rather than looked up, since findChildViewById only searches
      // below the root. No id is assigned first, so a root that is not a LinearLayout throws
      // ClassCastException here instead of a missing-view error.
      LinearLayout main = (LinearLayout) rootView;

      // Looked up after main so the lookups keep field order. If this id is absent, the five
      // earlier lookups and the cast have already passed.
      id = R.id.name_text_licnum;
      TextInputLayout nameTextLicnum = ViewBindings.findChildViewById(rootView, id);
      if (nameTextLicnum == null) {
        break missingId;
      }

      // The same rootView is cast again here, so getRoot and main return one identical instance.
      return new DialogBarcodeBinding((LinearLayout) rootView, barcode, btInput, closeButton,
          errorMess, errorMessLayout, main, nameTextLicnum);
    }
    // id still holds the last id tried, the one whose lookup failed, which getResourceName turns
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
