/*
 * Binds the control_date layout, whose root must be a RelativeLayout, to typed fields for one
 * EditText and one CheckBox. inflate always inflates detached, optionally adds the root to parent,
 * then calls bind. bind finds both views below the root and throws at the first missing id.
 */
package pro.lorvatix.supermagmobile.smsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.lorvatix.supermagmobile.smsticker.R;

public final class ControlDateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText searchBox;

  @NonNull
  public final CheckBox searchText;

  private ControlDateBinding(@NonNull RelativeLayout rootView, @NonNull EditText searchBox,
      @NonNull CheckBox searchText) {
    this.rootView = rootView;
    this.searchBox = searchBox;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflated root gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is always false, so parent only supplies layout params
    // here; attaching happens separately below.
    View root = inflater.inflate(R.layout.control_date, parent, false);
    if (attachToParent) {
      // parent is @Nullable, yet addView runs whenever attachToParent is true, so callers passing
      // true must also pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlDateBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.search_box;
      EditText searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.search_text;
      CheckBox searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, so a root of another class throws
      // ClassCastException here, not the missing-view error.
      return new ControlDateBinding((RelativeLayout) rootView, searchBox, searchText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
