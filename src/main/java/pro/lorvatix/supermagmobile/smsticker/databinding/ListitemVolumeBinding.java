/*
 * Binds the listitem_volume LinearLayout row to typed fields for its operButton image button and
 * its textVolume text view. Each inflate call ends in bind. bind looks up operButton first and
 * textVolume second, and throws with the resource name of whichever is missing first. parentLayout
 * refers to the root view itself.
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

public final class ListitemVolumeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton operButton;

  /**
   * Holds the root cast to LinearLayout, the same object getRoot() returns.
   */
  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final TextView textVolume;

  private ListitemVolumeBinding(@NonNull LinearLayout rootView, @NonNull ImageButton operButton,
      @NonNull LinearLayout parentLayout, @NonNull TextView textVolume) {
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
  public static ListitemVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; when attachToParent is true, the parent must be non-null
    // for the addView call.
    View root = inflater.inflate(R.layout.listitem_volume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemVolumeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each search, so a break carries the failing id out of the block.
    missingId: {
      id = R.id.operButton;
      ImageButton operButton = ViewBindings.findChildViewById(rootView, id);
      if (operButton == null) {
        break missingId;
      }

      // Throws ClassCastException here if the layout root is not a LinearLayout.
      LinearLayout parentLayout = (LinearLayout) rootView;

      id = R.id.textVolume;
      TextView textVolume = ViewBindings.findChildViewById(rootView, id);
      if (textVolume == null) {
        break missingId;
      }

      return new ListitemVolumeBinding((LinearLayout) rootView, operButton, parentLayout,
          textVolume);
    }
    // Only the break path gets here; the message reports the full resource name of the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
