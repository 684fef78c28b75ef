/*
 * Binds the listitem_spec LinearLayout row to typed fields for its kegsCount, sumValue and title
 * text views. Both inflate overloads end in bind. bind checks those three children in that order
 * and throws with the resource name of the first one that is absent. parentLayout and getRoot()
 * are the same root object.
 */
package pro.lorvatix.supermagmobile.smsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.lorvatix.supermagmobile.smsticker.R;

public final class ListitemSpecBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView kegsCount;

  /**
   * Not looked up as a child: bind sets it to the root cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final TextView sumValue;

  @NonNull
  public final TextView title;

  private ListitemSpecBinding(@NonNull LinearLayout rootView, @NonNull TextView kegsCount,
      @NonNull LinearLayout parentLayout, @NonNull TextView sumValue, @NonNull TextView title) {
    this.rootView = rootView;
    this.kegsCount = kegsCount;
    this.parentLayout = parentLayout;
    this.sumValue = sumValue;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSpecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSpecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so only addView attaches the row. Attaching therefore
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.listitem_spec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSpecBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first null lookup leaves this labeled block by break, and id then still names that view.
    missingId: {
      id = R.id.kegsCount;
      TextView kegsCount = ViewBindings.findChildViewById(rootView, id);
      if (kegsCount == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is some other view type.
      LinearLayout parentLayout = (LinearLayout) rootView;

      id = R.id.sumValue;
      TextView sumValue = ViewBindings.findChildViewById(rootView, id);
      if (sumValue == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ListitemSpecBinding((LinearLayout) rootView, kegsCount, parentLayout, sumValue,
          title);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
