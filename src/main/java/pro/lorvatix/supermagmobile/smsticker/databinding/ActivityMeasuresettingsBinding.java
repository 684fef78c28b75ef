/*
 * Binds the activity_measuresettings layout, whose root LinearLayout holds three CheckBoxes.
 * inflate creates the tree and passes it to bind. bind looks up the check boxes by id and returns
 * an instance with every field set, or throws naming the first one that is absent.
 */
package pro.lorvatix.supermagmobile.smsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.lorvatix.supermagmobile.smsticker.R;

public final class ActivityMeasuresettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkExpire;

  /**
   * Not a child lookup: bind assigns the cast root here, so main and getRoot return the same view.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final CheckBox notCRPT;

  @NonNull
  public final CheckBox notPrint;

  /**
   * Private constructor; only bind creates instances, after checking each argument for null.
   */
  private ActivityMeasuresettingsBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkExpire, @NonNull LinearLayout main, @NonNull CheckBox notCRPT,
      @NonNull CheckBox notPrint) {
    this.rootView = rootView;
    this.checkExpire = checkExpire;
    this.main = main;
    this.notCRPT = notCRPT;
    this.notPrint = notPrint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeasuresettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeasuresettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching lets the inflater build layout parameters from
    // parent. Attachment then depends only on the flag.
    View root = inflater.inflate(R.layout.activity_measuresettings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeasuresettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Checked in this order: checkExpire, notCRPT, notPrint. Whichever is missing first decides
      // the message.
      id = R.id.checkExpire;
      CheckBox checkExpire = ViewBindings.findChildViewById(rootView, id);
      if (checkExpire == null) {
        break missingId;
      }

      // The cast falls between lookups, so a non-LinearLayout root gets past the checkExpire
      // lookup before throwing ClassCastException.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.notCRPT;
      CheckBox notCRPT = ViewBindings.findChildViewById(rootView, id);
      if (notCRPT == null) {
        break missingId;
      }

      id = R.id.notPrint;
      CheckBox notPrint = ViewBindings.findChildViewById(rootView, id);
      if (notPrint == null) {
        break missingId;
      }

      return new ActivityMeasuresettingsBinding((LinearLayout) rootView, checkExpire, main, notCRPT,
          notPrint);
    }
    // Resolves the failed id to its resource name. This throws if the id is unknown to the root's
    // resources, though every id used here comes from R.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
