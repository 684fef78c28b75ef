/*
 * Binds the listitem_log layout, a LinearLayout row, to typed fields so that callers do not repeat
 * view lookups. Both inflate overloads build the view tree and pass it to bind. bind looks up
 * barcode, leftLayout, timeBottling, title and volume by id, in that order. It either returns a
 * binding holding all of them or throws, naming the first id it could not find. parentLayout is
 * not a child: it is the root cast again, so it and getRoot() return the same object.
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

public final class ListitemLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView barcode;

  @NonNull
  public final LinearLayout leftLayout;

  /**
   * Same object as rootView, because bind takes it from the root and not from a child lookup.
   */
  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final TextView timeBottling;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView volume;

  private ListitemLogBinding(@NonNull LinearLayout rootView, @NonNull TextView barcode,
      @NonNull LinearLayout leftLayout, @NonNull LinearLayout parentLayout,
      @NonNull TextView timeBottling, @NonNull TextView title, @NonNull TextView volume) {
    this.rootView = rootView;
    this.barcode = barcode;
    this.leftLayout = leftLayout;
    this.parentLayout = parentLayout;
    this.timeBottling = timeBottling;
    this.title = title;
    this.volume = volume;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row comes back detached and is not added to any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so a parent only supplies LayoutParams and the addView
    // below does the attaching. Because of this, attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemLogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before it searches, so after a break the code below the block still
    // knows which view was missing.
    missingId: {
      id = R.id.barcode;
      TextView barcode = ViewBindings.findChildViewById(rootView, id);
      if (barcode == null) {
        break missingId;
      }

      id = R.id.leftLayout;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException rather than the
      // missing-id exception.
      LinearLayout parentLayout = (LinearLayout) rootView;

      id = R.id.timeBottling;
      TextView timeBottling = ViewBindings.findChildViewById(rootView, id);
      if (timeBottling == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.volume;
      TextView volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      return new ListitemLogBinding((LinearLayout) rootView, barcode, leftLayout, parentLayout,
          timeBottling, title, volume);
    }
    // Example: if timeBottling is absent, id still holds R.id.timeBottling, and the message ends
    // with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
