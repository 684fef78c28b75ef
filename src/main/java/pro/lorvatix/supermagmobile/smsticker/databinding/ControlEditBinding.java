/*
 * Binds the control_edit layout, whose root must be a LinearLayout, to fields for a Material
 * TextInputEditText and its TextInputLayout. inflate inflates detached, adds the root to parent
 * only on request, then delegates to bind. bind finds both children below the root or throws
 * naming the first id not found.
 */
package pro.lorvatix.supermagmobile.smsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pro.lorvatix.supermagmobile.smsticker.R;

public final class ControlEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText nameEditText;

  @NonNull
  public final TextInputLayout nameTextInput;

  private ControlEditBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText nameEditText, @NonNull TextInputLayout nameTextInput) {
    this.rootView = rootView;
    this.nameEditText = nameEditText;
    this.nameTextInput = nameTextInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root is returned without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent, when given, only shapes layout params.
    View root = inflater.inflate(R.layout.control_edit, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent reaches addView on null, so the two arguments
      // must agree.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.name_edit_text;
      TextInputEditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      // Checked after name_edit_text, so when both are absent the error names name_edit_text.
      id = R.id.name_text_input;
      TextInputLayout nameTextInput = ViewBindings.findChildViewById(rootView, id);
      if (nameTextInput == null) {
        break missingId;
      }

      // The root is cast only after both lookups pass; a non-LinearLayout root throws
      // ClassCastException here.
      return new ControlEditBinding((LinearLayout) rootView, nameEditText, nameTextInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
