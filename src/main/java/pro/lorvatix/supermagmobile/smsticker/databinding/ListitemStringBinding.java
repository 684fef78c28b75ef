/*
 * Binds the listitem_string LinearLayout row, which holds an operButton image button and a
 * textVolume text view, to typed fields. inflate always goes through bind. bind checks operButton,
 * then textVolume, and throws naming the first one that is missing. parentLayout is the root
 * itself, not a separate child.
 */
package pro.lorvatix.supermagmobile.smsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.lorvatix.supermagmobile.smsticker.R;

public final class ListitemStringBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton operButton;

  /**
   * Alias of rootView, set in bind from the root view.
   */
  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final TextView textVolume;

  private ListitemStringBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton operButton, @NonNull LinearLayout parentLayout,
      @NonNull TextView textVolume) {
    this.rootView = rootView;
    this.operButton = operButton;
    this.parentLayout = parentLayout;
    this.textVolume = textVolume;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemStringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemStringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies LayoutParams; addView does the attaching, so attachToParent
    // true with a null parent fails there.
    View root = inflater.inflate(R.layout.listitem_string, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemStringBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The check order decides the error: if both views are absent, only operButton is reported.
    missingId: {
      id = R.id.operButton;
      ImageButton operButton = ViewBindings.findChildViewById(rootView, id);
      if (operButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException instead of the missing-id
      // error.
      LinearLayout parentLayout = (LinearLayout) rootView;

      id = R.id.textVolume;
      TextView textVolume = ViewBindings.findChildViewById(rootView, id);
      if (textVolume == null) {
        break missingId;
      }

      return new ListitemStringBinding((LinearLayout) rootView, operButton, parentLayout,
          textVolume);
    }
    // Reached only through a break, with id set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
