/*
 * Gives typed access to the views of the activity_log layout: a root LinearLayout, a ViewPager2
 * and a TabLayout. Both inflate overloads create the view tree and hand its root to bind. bind
 * resolves each child once by id and returns an immutable holder, or throws if a required child is
 * absent.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import pro.lorvatix.supermagmobile.smsticker.R;

public final class ActivityLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled by casting rootView rather than by lookup, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout logLayout;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Private, so bind is the only way to get an instance, and every field it passes has already
   * been checked for null.
   */
  private ActivityLogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout logLayout,
      @NonNull ViewPager2 pager, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.logLayout = logLayout;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching still lets the inflater build the root's layout parameters
    // from it. Attaching happens separately, so a true flag with a null parent fails at addView
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before anything else.
      LinearLayout logLayout = (LinearLayout) rootView;

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new ActivityLogBinding((LinearLayout) rootView, logLayout, pager, tabLayout);
    }
    // id still holds the last id that was tried, so the message names the first missing child. If
    // neither child exists, only pager is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
