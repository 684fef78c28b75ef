/*
 * Inflates activity_addarticle or binds a view tree built elsewhere, and exposes its LinearLayout
 * root plus thirteen typed views. Both inflate overloads end in bind. bind resolves the views in a
 * fixed order and either returns a fully populated instance or throws, naming the first id it
 * could not find. The main field is the root itself, so main and getRoot refer to the same
 * LinearLayout.
 */
package pro.lorvatix.supermagmobile.smsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pro.lorvatix.supermagmobile.smsticker.R;

public final class ActivityAddarticleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextInputEditText articleEdit;

    @NonNull
    public final TextInputLayout articleText;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final Button buttonFirst;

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
     * The same object as rootView, obtained in bind by a cast rather than by an id lookup, so it
     * can never cause the missing-view error.
     */
    @NonNull
    public final LinearLayout main;

    @NonNull
    public final TextInputEditText nameEdit;

    @NonNull
    public final TextInputLayout nameText;

    @NonNull
    public final ImageButton selectVolumeButton;

    private ActivityAddarticleBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText articleEdit,
            @NonNull TextInputLayout articleText, @NonNull LinearLayout bottomLayout, @NonNull Button buttonFirst,
            @NonNull ImageButton closeButton, @NonNull TextView errorMess, @NonNull LinearLayout errorMessLayout,
            @NonNull LinearLayout linearLayout1, @NonNull ListView list, @NonNull LinearLayout main,
            @NonNull TextInputEditText nameEdit, @NonNull TextInputLayout nameText,
            @NonNull ImageButton selectVolumeButton) {
        this.rootView = rootView;
        this.articleEdit = articleEdit;
        this.articleText = articleText;
        this.bottomLayout = bottomLayout;
        this.buttonFirst = buttonFirst;
        this.closeButton = closeButton;
        this.errorMess = errorMess;
        this.errorMessLayout = errorMessLayout;
        this.linearLayout1 = linearLayout1;
        this.list = list;
        this.main = main;
        this.nameEdit = nameEdit;
        this.nameText = nameText;
        this.selectVolumeButton = selectVolumeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

@NonNull
public static ActivityAddarticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static ActivityAddarticleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps the returned view the
    // layout's own root. Passing parent still lets the inflater build layout params that suit it.
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_addarticle, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static ActivityAddarticleBinding bind(@NonNull View rootView) {
    // Each step stores the id before searching, so after a break, id still holds the view that was
    // missing. Every break follows an assignment, which satisfies Java's definite-assignment rule
    // for the error path.
    int id;
    // Labeled block: a break skips the return and falls through to the error path below, which
    // gives the method one exit for success and one for failure.
    missingId: {
        id = R.id.article_edit;
        TextInputEditText articleEdit = ViewBindings.findChildViewById(rootView, id);
        if (articleEdit == null) {
            break missingId;
        }

        id = R.id.article_text;
        TextInputLayout articleText = ViewBindings.findChildViewById(rootView, id);
        if (articleText == null) {
            break missingId;
        }

        id = R.id.bottomLayout;
        LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
        if (bottomLayout == null) {
            break missingId;
        }

        id = R.id.button_first;
        Button buttonFirst = ViewBindings.findChildViewById(rootView, id);
        if (buttonFirst == null) {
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

        // A root that is not a LinearLayout makes this cast throw ClassCastException rather than
        // the missing-view exception; the check happens only after the nine lookups above have
        // passed.
        LinearLayout main = (LinearLayout) rootView;

        id = R.id.name_edit;
        TextInputEditText nameEdit = ViewBindings.findChildViewById(rootView, id);
        if (nameEdit == null) {
            break missingId;
        }

        id = R.id.name_text;
        TextInputLayout nameText = ViewBindings.findChildViewById(rootView, id);
        if (nameText == null) {
            break missingId;
        }

        id = R.id.selectVolumeButton;
        ImageButton selectVolumeButton = ViewBindings.findChildViewById(rootView, id);
        if (selectVolumeButton == null) {
            break missingId;
        }

        return new ActivityAddarticleBinding((LinearLayout) rootView, articleEdit, articleText,
                bottomLayout, buttonFirst, closeButton, errorMess, errorMessLayout, linearLayout1,
                list, main, nameEdit, nameText, selectVolumeButton);
    }
    // Checks run top to bottom, so when several views are missing only the first is reported. For
    // example, if both closeButton and list are absent, the checks stop at closeButton, and the
    // message ends with its resource name in the package:id/closeButton form that getResourceName
    // returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
