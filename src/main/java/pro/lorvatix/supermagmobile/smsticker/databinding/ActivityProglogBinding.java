/*
 * Binds the activity_proglog layout: a root LinearLayout, a ScrollView and a TextView. Callers
 * inflate the layout or bind an existing tree. bind looks up both children by id and returns an
 * instance only when both are present, otherwise it throws naming the missing id.
 */
package pro.lorvatix.supermagmobile.smsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.lorvatix.supermagmobile.smsticker.R;

public final class ActivityProglogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field name is the id SCROLLER_ID with its underscore removed. The id itself is kept as
   * written.
   */
  @NonNull
  public final ScrollView SCROLLERID;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView text1;

  /**
   * Private, so instances come only from bind with both children already found.
   */
  private ActivityProglogBinding(@NonNull LinearLayout rootView, @NonNull ScrollView SCROLLERID,
      @NonNull LinearLayout main, @NonNull TextView text1) {
    this.rootView = rootView;
    this.SCROLLERID = SCROLLERID;
    this.main = main;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProglogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProglogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. Attaching depends on the flag and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_proglog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProglogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Checked before text1, so if both are missing the message names SCROLLER_ID.
      id = R.id.SCROLLER_ID;
      ScrollView SCROLLERID = ViewBindings.findChildViewById(rootView, id);
      if (SCROLLERID == null) {
        break missingId;
      }

      // Assigned by casting the root, so a root that is not a LinearLayout throws
      // ClassCastException once the ScrollView is found.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      return new ActivityProglogBinding((LinearLayout) rootView, SCROLLERID, main, text1);
    }
    // Turns the failed id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
