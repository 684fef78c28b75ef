/*
 * Inflates activity_http_address, or wraps an existing view tree, and exposes its ConstraintLayout
 * root and eight typed children: a Button, two EditTexts, a ProgressBar and four TextViews. Unlike
 * most of these bindings, it has no field that repeats the root, so getRoot is the only way to
 * reach it. Both inflate overloads end in bind. bind finds each child by id in a fixed order and
 * throws naming the first id with no matching view.
 */
package pro.lorvatix.supermagmobile.smsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.lorvatix.supermagmobile.smsticker.R;

public final class ActivityHttpAddressBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btTest;

    @NonNull
    public final EditText etHttpAddressValue;

    @NonNull
    public final EditText etPortValue;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView tvDivideTitle;

    @NonNull
    public final TextView tvHttpAddressTitle;

    @NonNull
    public final TextView tvResult;

    @NonNull
    public final TextView tvTitle;

    private ActivityHttpAddressBinding(@NonNull ConstraintLayout rootView, @NonNull Button btTest,
            @NonNull EditText etHttpAddressValue, @NonNull EditText etPortValue, @NonNull ProgressBar progressBar,
            @NonNull TextView tvDivideTitle, @NonNull TextView tvHttpAddressTitle, @NonNull TextView tvResult,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btTest = btTest;
        this.etHttpAddressValue = etHttpAddressValue;
        this.etPortValue = etPortValue;
        this.progressBar = progressBar;
        this.tvDivideTitle = tvDivideTitle;
        this.tvHttpAddressTitle = tvHttpAddressTitle;
        this.tvResult = tvResult;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

@NonNull
public static ActivityHttpAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static ActivityHttpAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached afterwards, so bind always receives the layout
    // root, not the parent. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_http_address, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static ActivityHttpAddressBinding bind(@NonNull View rootView) {
    // Set before each search, so a break leaves it naming the view that was absent.
    int id;
    missingId: {
        id = R.id.btTest;
        Button btTest = ViewBindings.findChildViewById(rootView, id);
        if (btTest == null) {
            break missingId;
        }

        id = R.id.etHttpAddressValue;
        EditText etHttpAddressValue = ViewBindings.findChildViewById(rootView, id);
        if (etHttpAddressValue == null) {
            break missingId;
        }

        id = R.id.etPortValue;
        EditText etPortValue = ViewBindings.findChildViewById(rootView, id);
        if (etPortValue == null) {
            break missingId;
        }

        id = R.id.progressBar;
        // R.id.progressBar is one constant shared by every layout that uses that name. The search
        // is limited to rootView's subtree, so only this layout's view is matched.
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            break missingId;
        }

        id = R.id.tvDivideTitle;
        TextView tvDivideTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvDivideTitle == null) {
            break missingId;
        }

        id = R.id.tvHttpAddressTitle;
        TextView tvHttpAddressTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvHttpAddressTitle == null) {
            break missingId;
        }

        id = R.id.tvResult;
        TextView tvResult = ViewBindings.findChildViewById(rootView, id);
        if (tvResult == null) {
            break missingId;
        }

        id = R.id.tvTitle;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
            break missingId;
        }

        // The cast is done only after every lookup has passed; a root that is not a
        // ConstraintLayout throws ClassCastException here.
        return new ActivityHttpAddressBinding((ConstraintLayout) rootView, btTest,
                etHttpAddressValue, etPortValue, progressBar, tvDivideTitle, tvHttpAddressTitle,
                tvResult, tvTitle);
    }
    // Example: if btTest, etHttpAddressValue and etPortValue are found but progressBar is not, id
    // holds R.id.progressBar, and the message ends with its package:id/progressBar resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
