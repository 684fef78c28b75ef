/*
 * Inflates activity_articleref, or wraps a view tree that already exists, and exposes its
 * ConstraintLayout root plus eight typed views, one of which is the root again under the name
 * main. The inflate overloads only create the tree and optionally attach it. bind does the work:
 * it finds each child by id in a fixed order and returns a populated instance, or throws naming
 * the first absent id.
 */
package pro.lorvatix.supermagmobile.smsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.lorvatix.supermagmobile.smsticker.R;

public final class ActivityArticlerefBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final TextView errorMess;

    @NonNull
    public final LinearLayout errorMessLayout;

    @NonNull
    public final LinearLayout linearLayout1;

    @NonNull
    public final ListView list;

    /**
     * Refers to the same view as rootView; bind sets it with a cast, so it adds no lookup that
     * could fail.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final ImageButton selectVolumeButton;

    /**
     * Reached only from bind after every lookup has succeeded, so no field is ever null.
     */
    private ActivityArticlerefBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bottomLayout,
            @NonNull ImageButton closeButton, @NonNull TextView errorMess, @NonNull LinearLayout errorMessLayout,
            @NonNull LinearLayout linearLayout1, @NonNull ListView list, @NonNull ConstraintLayout main,
            @NonNull ImageButton selectVolumeButton) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.closeButton = closeButton;
        this.errorMess = errorMess;
        this.errorMessLayout = errorMessLayout;
        this.linearLayout1 = linearLayout1;
        this.list = list;
        this.main = main;
        this.selectVolumeButton = selectVolumeButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

@NonNull
public static ActivityArticlerefBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static ActivityArticlerefBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null or addView throws. The returned binding
    // always wraps the inflated root, never the parent.
    View root = inflater.inflate(R.layout.activity_articleref, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static ActivityArticlerefBinding bind(@NonNull View rootView) {
    // id is updated before each search, so when a break leaves the block it still identifies the
    // view that could not be found.
    int id;
    missingId: {
        id = R.id.bottomLayout;
        LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
        if (bottomLayout == null) {
            break missingId;
        }

        id = R.id.closeButton;
        ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) {
            break missingId;
        }

        id = R.id.errorMess;
        TextView errorMess = ViewBindings.findChildViewById(rootView, id);
        if (errorMess == null) {
            break missingId;
        }

        id = R.id.errorMessLayout;
        LinearLayout errorMessLayout = ViewBindings.findChildViewById(rootView, id);
        if (errorMessLayout == null) {
            break missingId;
        }

        id = R.id.linearLayout1;
        LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
        if (linearLayout1 == null) {
            break missingId;
        }

        id = R.id.list;
        ListView list = ViewBindings.findChildViewById(rootView, id);
        if (list == null) {
            break missingId;
        }

        // Placed between two lookups: if selectVolumeButton is missing but the root is also not a
        // ConstraintLayout, this cast throws ClassCastException first, and the missing-view
        // message is never reached.
        ConstraintLayout main = (ConstraintLayout) rootView;

        id = R.id.selectVolumeButton;
        ImageButton selectVolumeButton = ViewBindings.findChildViewById(rootView, id);
        if (selectVolumeButton == null) {
            break missingId;
        }

        return new ActivityArticlerefBinding((ConstraintLayout) rootView, bottomLayout, closeButton,
                errorMess, errorMessLayout, linearLayout1, list, main, selectVolumeButton);
    }
    // Example: if bottomLayout and closeButton are found but errorMess is not, id holds
    // R.id.errorMess, and the exception message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
