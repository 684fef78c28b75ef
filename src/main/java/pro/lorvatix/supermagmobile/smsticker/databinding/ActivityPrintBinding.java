/*
 * Gives typed, non-null access to the views of the activity_print layout. These include two
 * buttons, an error TextView in its own LinearLayout, five TextInputEditText fields, each with a
 * TextInputLayout, a CheckBox, and a LinearLayout named wifidata. The inflate overloads build the
 * tree and delegate to bind. bind resolves all seventeen children once, in a fixed order, and
 * builds an immutable holder, or throws a NullPointerException naming the first id not found.
 * Nothing here reads or writes the views' contents; that is left to the code that owns the
 * binding.
 */
package pro.lorvatix.supermagmobile.smsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pro.lorvatix.supermagmobile.smsticker.R;

public final class ActivityPrintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btTestKega;

  @NonNull
  public final Button btTestPint;

  @NonNull
  public final TextView errorMess;

  @NonNull
  public final LinearLayout errorMessLayout;

  /**
   * Filled from the root by cast, not by lookup, so it is the same view as getRoot.
   */
  @NonNull
  public final LinearLayout main;

  /**
   * The edit fields and their TextInputLayout containers are separate fields, each found by its
   * own id directly from the root.
   */
  @NonNull
  public final TextInputEditText nameEditCoding;

  @NonNull
  public final TextInputEditText nameEditConnection;

  @NonNull
  public final TextInputEditText nameEditIp;

  @NonNull
  public final TextInputEditText nameEditPort;

  @NonNull
  public final TextInputEditText nameEditPrinterBt;

  /**
   * Held alongside the matching edit field, so callers can use either the container or the text
   * input itself.
   */
  @NonNull
  public final TextInputLayout nameTextCoding;

  @NonNull
  public final TextInputLayout nameTextConnection;

  @NonNull
  public final TextInputLayout nameTextIp;

  @NonNull
  public final TextInputLayout nameTextPort;

  @NonNull
  public final TextInputLayout nameTextPrinterBt;

  @NonNull
  public final CheckBox toUpper;

  /**
   * Bound like any other child; bind only checks that a LinearLayout with this id exists.
   */
  @NonNull
  public final LinearLayout wifidata;

  /**
   * Private; bind is the sole caller and passes only views it has already checked for null.
   */
  private ActivityPrintBinding(@NonNull LinearLayout rootView, @NonNull Button btTestKega,
      @NonNull Button btTestPint, @NonNull TextView errorMess,
      @NonNull LinearLayout errorMessLayout, @NonNull LinearLayout main,
      @NonNull TextInputEditText nameEditCoding,
      @NonNull TextInputEditText nameEditConnection, @NonNull TextInputEditText nameEditIp,
      @NonNull TextInputEditText nameEditPort, @NonNull TextInputEditText nameEditPrinterBt,
      @NonNull TextInputLayout nameTextCoding, @NonNull TextInputLayout nameTextConnection,
      @NonNull TextInputLayout nameTextIp, @NonNull TextInputLayout nameTextPort,
      @NonNull TextInputLayout nameTextPrinterBt, @NonNull CheckBox toUpper,
      @NonNull LinearLayout wifidata) {
    this.rootView = rootView;
    this.btTestKega = btTestKega;
    this.btTestPint = btTestPint;
    this.errorMess = errorMess;
    this.errorMessLayout = errorMessLayout;
    this.main = main;
    this.nameEditCoding = nameEditCoding;
    this.nameEditConnection = nameEditConnection;
    this.nameEditIp = nameEditIp;
    this.nameEditPort = nameEditPort;
    this.nameEditPrinterBt = nameEditPrinterBt;
    this.nameTextCoding = nameTextCoding;
    this.nameTextConnection = nameTextConnection;
    this.nameTextIp = nameTextIp;
    this.nameTextPort = nameTextPort;
    this.nameTextPrinterBt = nameTextPrinterBt;
    this.toUpper = toUpper;
    this.wifidata = wifidata;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrintBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout parameters are not built from any container until it is
    // added to a ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given for layout parameters while attachment is deferred. A true attachToParent
    // with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_print, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrintBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in the order listed, and the first null breaks out. If both btTestPint and
      // wifidata are missing, only btTestPint is named.
      id = R.id.btTestKega;
      Button btTestKega = ViewBindings.findChildViewById(rootView, id);
      if (btTestKega == null) {
        break missingId;
      }

      id = R.id.btTestPint;
      Button btTestPint = ViewBindings.findChildViewById(rootView, id);
      if (btTestPint == null) {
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

      // The cast follows four successful lookups, so a root that is not a LinearLayout throws
      // ClassCastException only after errorMessLayout is found.
      LinearLayout main = (LinearLayout) rootView;

      // Ids with underscores map to camel-case fields, e.g. name_edit_coding becomes
      // nameEditCoding.
      id = R.id.name_edit_coding;
      TextInputEditText nameEditCoding = ViewBindings.findChildViewById(rootView, id);
      if (nameEditCoding == null) {
        break missingId;
      }

      id = R.id.name_edit_connection;
      TextInputEditText nameEditConnection = ViewBindings.findChildViewById(rootView, id);
      if (nameEditConnection == null) {
        break missingId;
      }

      id = R.id.name_edit_ip;
      TextInputEditText nameEditIp = ViewBindings.findChildViewById(rootView, id);
      if (nameEditIp == null) {
        break missingId;
      }

      id = R.id.name_edit_port;
      TextInputEditText nameEditPort = ViewBindings.findChildViewById(rootView, id);
      if (nameEditPort == null) {
        break missingId;
      }

      id = R.id.name_edit_printer_bt;
      TextInputEditText nameEditPrinterBt = ViewBindings.findChildViewById(rootView, id);
      if (nameEditPrinterBt == null) {
        break missingId;
      }

      // The TextInputLayout ids follow the same pattern as the edit fields, with text in place of
      // edit, and are checked after all five edit fields.
      id = R.id.name_text_coding;
      TextInputLayout nameTextCoding = ViewBindings.findChildViewById(rootView, id);
      if (nameTextCoding == null) {
        break missingId;
      }

      id = R.id.name_text_connection;
      TextInputLayout nameTextConnection = ViewBindings.findChildViewById(rootView, id);
      if (nameTextConnection == null) {
        break missingId;
      }

      id = R.id.name_text_ip;
      TextInputLayout nameTextIp = ViewBindings.findChildViewById(rootView, id);
      if (nameTextIp == null) {
        break missingId;
      }

      id = R.id.name_text_port;
      TextInputLayout nameTextPort = ViewBindings.findChildViewById(rootView, id);
      if (nameTextPort == null) {
        break missingId;
      }

      id = R.id.name_text_printer_bt;
      TextInputLayout nameTextPrinterBt = ViewBindings.findChildViewById(rootView, id);
      if (nameTextPrinterBt == null) {
        break missingId;
      }

      id = R.id.toUpper;
      CheckBox toUpper = ViewBindings.findChildViewById(rootView, id);
      if (toUpper == null) {
        break missingId;
      }

      id = R.id.wifidata;
      LinearLayout wifidata = ViewBindings.findChildViewById(rootView, id);
      if (wifidata == null) {
        break missingId;
      }

      // rootView is cast again for the private root, so main and rootView hold one object.
      return new ActivityPrintBinding((LinearLayout) rootView, btTestKega, btTestPint, errorMess,
          errorMessLayout, main, nameEditCoding, nameEditConnection, nameEditIp, nameEditPort,
          nameEditPrinterBt, nameTextCoding, nameTextConnection, nameTextIp, nameTextPort,
          nameTextPrinterBt, toUpper, wifidata);
    }
    // id still holds the id whose lookup failed, so the resource name in the message points to
    // that exact child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
