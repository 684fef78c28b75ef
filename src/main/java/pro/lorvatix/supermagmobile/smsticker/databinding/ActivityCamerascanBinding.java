/*
 * Inflates activity_camerascan, or binds a view tree that already exists, and exposes its
 * ConstraintLayout root plus eleven typed views, including a nested ConstraintLayout, a
 * ScrollView, a FrameLayout and a ProgressBar. The inflate overloads produce the tree. bind then
 * resolves ten of those views by id in a set order and takes main from the root by a cast. The
 * result is either an instance with every field non-null, or an exception naming the first id that
 * had no matching view.
 */
package pro.lorvatix.supermagmobile.smsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.lorvatix.supermagmobile.smsticker.R;

public final class ActivityCamerascanBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView flashBtn;

    @NonNull
    public final ImageView ivResultIcon;

    /**
     * Same object as rootView and distinct from resultBox, which is a separate ConstraintLayout
     * found by id inside the root.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ConstraintLayout resultBox;

    @NonNull
    public final ImageView scannerViewFinder;

    @NonNull
    public final ScrollView scroll;

    @NonNull
    public final FrameLayout squareBox;

    @NonNull
    public final TextView tvDemo;

    @NonNull
    public final TextView tvServerWait;

    @NonNull
    public final TextView tvTime;

    private ActivityCamerascanBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView flashBtn,
            @NonNull ImageView ivResultIcon, @NonNull ConstraintLayout main, @NonNull ProgressBar progressBar,
            @NonNull ConstraintLayout resultBox, @NonNull ImageView scannerViewFinder, @NonNull ScrollView scroll,
            @NonNull FrameLayout squareBox, @NonNull TextView tvDemo, @NonNull TextView tvServerWait,
            @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.flashBtn = flashBtn;
        this.ivResultIcon = ivResultIcon;
        this.main = main;
        this.progressBar = progressBar;
        this.resultBox = resultBox;
        this.scannerViewFinder = scannerViewFinder;
        this.scroll = scroll;
        this.squareBox = squareBox;
        this.tvDemo = tvDemo;
        this.tvServerWait = tvServerWait;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

@NonNull
public static ActivityCamerascanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static ActivityCamerascanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView returns a binding for the layout root itself. A
    // true attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_camerascan, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static ActivityCamerascanBinding bind(@NonNull View rootView) {
    // Holds the id currently being searched; after a break it is the one that was not found, and
    // it feeds getResourceName below.
    int id;
    missingId: {
        id = R.id.flash_btn;
        ImageView flashBtn = ViewBindings.findChildViewById(rootView, id);
        if (flashBtn == null) {
            break missingId;
        }

        id = R.id.ivResultIcon;
        ImageView ivResultIcon = ViewBindings.findChildViewById(rootView, id);
        if (ivResultIcon == null) {
            break missingId;
        }

        // The cast sits after two lookups. If flash_btn is missing, the missing-view exception
        // comes first; if both lookups pass and the root is not a ConstraintLayout, this throws
        // ClassCastException before progressBar is searched.
        ConstraintLayout main = (ConstraintLayout) rootView;

        id = R.id.progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            break missingId;
        }

        id = R.id.result_box;
        // Unlike main, this ConstraintLayout is a child of the root and must be found by id, so
        // its absence takes the error path.
        ConstraintLayout resultBox = ViewBindings.findChildViewById(rootView, id);
        if (resultBox == null) {
            break missingId;
        }

        id = R.id.scanner_view_finder;
        ImageView scannerViewFinder = ViewBindings.findChildViewById(rootView, id);
        if (scannerViewFinder == null) {
            break missingId;
        }

        id = R.id.scroll;
        ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
        if (scroll == null) {
            break missingId;
        }

        id = R.id.square_box;
        FrameLayout squareBox = ViewBindings.findChildViewById(rootView, id);
        if (squareBox == null) {
            break missingId;
        }

        id = R.id.tvDemo;
        TextView tvDemo = ViewBindings.findChildViewById(rootView, id);
        if (tvDemo == null) {
            break missingId;
        }

        id = R.id.tvServerWait;
        TextView tvServerWait = ViewBindings.findChildViewById(rootView, id);
        if (tvServerWait == null) {
            break missingId;
        }

        id = R.id.tvTime;
        TextView tvTime = ViewBindings.findChildViewById(rootView, id);
        if (tvTime == null) {
            break missingId;
        }

        return new ActivityCamerascanBinding((ConstraintLayout) rootView, flashBtn, ivResultIcon,
                main, progressBar, resultBox, scannerViewFinder, scroll, squareBox, tvDemo,
                tvServerWait, tvTime);
    }
    // Example: with flash_btn, ivResultIcon and progressBar present but result_box absent, the
    // block breaks while id is R.id.result_box, and the message ends with that name in
    // package:id/result_box form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
