/*
 * Inflates activity_filesinfo, or binds a view tree that already exists, and exposes its
 * LinearLayout root (also as main) plus five TextViews as typed fields. Both inflate overloads end
 * in bind. bind casts the root first and then looks up the five TextViews by id in a fixed order.
 * It returns a fully populated instance, or throws naming the first id it did not find.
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

public final class ActivityFilesinfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout main;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text11;

    @NonNull
    public final TextView text12;

    @NonNull
    public final TextView text13;

    @NonNull
    public final TextView text14;

    /**
     * Private so instances exist only after bind has found all five TextViews, which keeps every
     * field non-null.
     */
    private ActivityFilesinfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout main,
            @NonNull TextView text1, @NonNull TextView text11, @NonNull TextView text12,
            @NonNull TextView text13, @NonNull TextView text14) {
        this.rootView = rootView;
        this.main = main;
        this.text1 = text1;
        this.text11 = text11;
        this.text12 = text12;
        this.text13 = text13;
        this.text14 = text14;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

@NonNull
public static ActivityFilesinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static ActivityFilesinfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the caller must supply a non-null parent, because addView is
    // called on it without a check.
    View root = inflater.inflate(R.layout.activity_filesinfo, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static ActivityFilesinfoBinding bind(@NonNull View rootView) {
    // Left unassigned until the first lookup; every break follows an assignment, so the error path
    // always has a defined id.
    int id;
    missingId: {
        // Unlike the other bindings, the cast happens before any lookup, so a root that is not a
        // LinearLayout fails with ClassCastException even when all five TextViews are present.
        LinearLayout main = (LinearLayout) rootView;

        id = R.id.text1;
        TextView text1 = ViewBindings.findChildViewById(rootView, id);
        if (text1 == null) {
            break missingId;
        }

        id = R.id.text11;
        TextView text11 = ViewBindings.findChildViewById(rootView, id);
        if (text11 == null) {
            break missingId;
        }

        id = R.id.text12;
        TextView text12 = ViewBindings.findChildViewById(rootView, id);
        if (text12 == null) {
            break missingId;
        }

        id = R.id.text13;
        TextView text13 = ViewBindings.findChildViewById(rootView, id);
        if (text13 == null) {
            break missingId;
        }

        id = R.id.text14;
        TextView text14 = ViewBindings.findChildViewById(rootView, id);
        if (text14 == null) {
            break missingId;
        }

        return new ActivityFilesinfoBinding((LinearLayout) rootView, main, text1, text11, text12,
                text13, text14);
    }
    // Example: if text1 and text11 exist but text12 does not, the block breaks with id at
    // R.id.text12, and text13 and text14 are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
