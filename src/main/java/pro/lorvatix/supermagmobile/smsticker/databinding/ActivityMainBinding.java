/*
 * Binds the activity_main layout to final, non-null fields: a CardControl, a barcode EditText,
 * buttons, a ListView and nested LinearLayouts. inflate builds the view tree and delegates to
 * bind. bind looks up each child once, in a fixed order, and either returns a fully populated
 * instance or throws, naming the first id it could not find. Callers holding an instance therefore
 * need no null checks on its fields.
 */
package pro.lorvatix.supermagmobile.smsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.lorvatix.supermagmobile.smsticker.R;
import pro.lorvatix.supermagmobile.smsticker.controls.CardControl;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardControl card;

  @NonNull
  public final EditText editBarcode;

  @NonNull
  public final Button kegs;

  @NonNull
  public final ListView list;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final LinearLayout logLayout;

  /**
   * Set by casting rootView, not by a search, so it is the same view that getRoot returns.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final Button pints;

  @NonNull
  public final ImageButton scanCamera;

  @NonNull
  public final LinearLayout topLayout;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull CardControl card,
      @NonNull EditText editBarcode, @NonNull Button kegs, @NonNull ListView list,
      @NonNull LinearLayout listLayout, @NonNull LinearLayout logLayout,
      @NonNull LinearLayout main, @NonNull Button pints, @NonNull ImageButton scanCamera,
      @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.card = card;
    this.editBarcode = editBarcode;
    this.kegs = kegs;
    this.list = list;
    this.listLayout = listLayout;
    this.logLayout = logLayout;
    this.main = main;
    this.pints = pints;
    this.scanCamera = scanCamera;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout parameters from.
    // They stay unset until the root is added to some ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. Adding the view is left to the flag, and
    // addView throws a NullPointerException if the flag is true but parent is null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in this order, and the first null stops the chain. For example, with card and
      // list both missing, only card is reported.
      id = R.id.card;
      CardControl card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.editBarcode;
      EditText editBarcode = ViewBindings.findChildViewById(rootView, id);
      if (editBarcode == null) {
        break missingId;
      }

      id = R.id.kegs;
      Button kegs = ViewBindings.findChildViewById(rootView, id);
      if (kegs == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.listLayout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.logLayout;
      LinearLayout logLayout = ViewBindings.findChildViewById(rootView, id);
      if (logLayout == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a LinearLayout throws
      // ClassCastException only after the six lookups before it have succeeded.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.pints;
      Button pints = ViewBindings.findChildViewById(rootView, id);
      if (pints == null) {
        break missingId;
      }

      id = R.id.scanCamera;
      ImageButton scanCamera = ViewBindings.findChildViewById(rootView, id);
      if (scanCamera == null) {
        break missingId;
      }

      id = R.id.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // rootView is cast again here. Both casts yield one object, so main and the private root
      // field refer to the same view.
      return new ActivityMainBinding((LinearLayout) rootView, card, editBarcode, kegs, list,
          listLayout, logLayout, main, pints, scanCamera, topLayout);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message.
    // The exception is a NullPointerException, so callers catching a missing-view failure must
    // catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
