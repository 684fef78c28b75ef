/*
 * Supplies the two pages of a ViewPager2: position 0 gets a FragPageMarks page and any other
 * position a FragPageLog page. Each created fragment is recorded by position, so callers can later
 * reach the live page through getFragment.
 */
package pro.lorvatix.supermagmobile.smsticker.controls;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.HashMap;

public class FragPageAdapter extends FragmentStateAdapter {

    public static final int PAGE_KEGA = 0;
    public static final int PAGE_LOG = 1;

    HashMap<Integer, Fragment> mPageReferenceMap = new HashMap<>();

    public FragPageAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragmentPage;
        if (position == PAGE_KEGA) {
            fragmentPage = FragPageMarks.newInstance(position);
        } else {
            fragmentPage = FragPageLog.newInstance(position);
        }
        // A second createFragment call for the same position replaces the stored reference.
        mPageReferenceMap.put(position, fragmentPage);
        return fragmentPage;
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    /**
     * Returns null for a position whose page has not been created yet.
     */
    public Fragment getFragment(int key) {
        return mPageReferenceMap.get(key);
    }
}
