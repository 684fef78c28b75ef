/*
 * Inflates activity_deviceinfo, or wraps an existing view tree, and exposes its LinearLayout root,
 * a Button and a TextView as typed fields. The inflate overloads only create the tree and
 * optionally attach it to a parent. bind finds the two children by id, reuses the root as main,
 * and throws naming the first id it cannot find.
 */
package pro.lorvatix.supermagmobile.smsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.lorvatix.supermagmobile.smsticker.R;

public final class ActivityDeviceinfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btInputLic;

    @NonNull
    public final TextView deviceinfo;

    @NonNull
    public final LinearLayout main;

    /**
     * Private; bind is the only caller, and it calls only after both lookups have succeeded.
     */
    private ActivityDeviceinfoBinding(@NonNull LinearLayout rootView, @NonNull Button btInputLic,
            @NonNull TextView deviceinfo, @NonNull LinearLayout main) {
        this.rootView = rootView;
        this.btInputLic = btInputLic;
        this.deviceinfo = deviceinfo;
        this.main = main;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

@NonNull
public static ActivityDeviceinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static ActivityDeviceinfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must not be null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_deviceinfo, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static ActivityDeviceinfoBinding bind(@NonNull View rootView) {
    int id;
    // A break from either check leaves the block with id set to the lookup that failed.
    missingId: {
        id = R.id.btInputLic;
        Button btInputLic = ViewBindings.findChildViewById(rootView, id);
        if (btInputLic == null) {
            break missingId;
        }

        id = R.id.deviceinfo;
        TextView deviceinfo = ViewBindings.findChildViewById(rootView, id);
        if (deviceinfo == null) {
            break missingId;
        }

        // Taken by a cast with no lookup, so main can never be the reported missing view; a root
        // of another type throws ClassCastException here instead.
        LinearLayout main = (LinearLayout) rootView;

        return new ActivityDeviceinfoBinding((LinearLayout) rootView, btInputLic, deviceinfo, main);
    }
    // Example: if btInputLic is found but deviceinfo is not, id is R.id.deviceinfo, and the
    // message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
