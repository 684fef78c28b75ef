/*
 * Holds typed references to the views of the activity_maintancesettings layout: a button, an
 * EditText, a LinearLayout, a RadioGroup with two RadioButtons, and the root. Callers inflate the
 * layout or bind an existing tree. Either path reaches bind, which checks each id in turn and
 * builds the instance only when all are found.
 */
package pro.lorvatix.supermagmobile.smsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.lorvatix.supermagmobile.smsticker.R;

public final class ActivityMaintancesettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btInputLic;

  /**
   * Looked up under the id date_ctrl. The field name is that id with the underscore removed and
   * the next letter capitalised.
   */
  @NonNull
  public final EditText dateCtrl;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout main;

  /**
   * radioAll, radioBoilout and radioGroup are each looked up from the root independently. bind
   * does not check that the buttons are children of the group.
   */
  @NonNull
  public final RadioButton radioAll;

  @NonNull
  public final RadioButton radioBoilout;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Private, so instances exist only through bind, after every lookup has returned a view.
   */
  private ActivityMaintancesettingsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btInputLic, @NonNull EditText dateCtrl, @NonNull LinearLayout linearLayout1,
      @NonNull LinearLayout main, @NonNull RadioButton radioAll,
      @NonNull RadioButton radioBoilout, @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.btInputLic = btInputLic;
    this.dateCtrl = dateCtrl;
    this.linearLayout1 = linearLayout1;
    this.main = main;
    this.radioAll = radioAll;
    this.radioBoilout = radioBoilout;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaintancesettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaintancesettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. The view is attached below when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_maintancesettings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaintancesettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Order matters for error reporting: the first id whose lookup returns null is the one named
      // in the exception.
      id = R.id.btInputLic;
      Button btInputLic = ViewBindings.findChildViewById(rootView, id);
      if (btInputLic == null) {
        break missingId;
      }

      id = R.id.date_ctrl;
      EditText dateCtrl = ViewBindings.findChildViewById(rootView, id);
      if (dateCtrl == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      // No lookup is needed for main, because it is the root itself. A non-LinearLayout root fails
      // here with ClassCastException after three successful lookups.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.radio_all;
      RadioButton radioAll = ViewBindings.findChildViewById(rootView, id);
      if (radioAll == null) {
        break missingId;
      }

      id = R.id.radio_boilout;
      RadioButton radioBoilout = ViewBindings.findChildViewById(rootView, id);
      if (radioBoilout == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      return new ActivityMaintancesettingsBinding((LinearLayout) rootView, btInputLic, dateCtrl,
          linearLayout1, main, radioAll, radioBoilout, radioGroup);
    }
    // id holds the failed lookup's id at this point. For example, if radio_all is missing, the
    // message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
