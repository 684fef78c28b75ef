/*
 * Shows a two-tab pager whose pages come from FragPageAdapter, with a TabLayout labelled per
 * position, and opens on the page index passed in the launching intent.
 */
package pro.lorvatix.supermagmobile.smsticker.activities;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import pro.lorvatix.supermagmobile.smsticker.R;
import pro.lorvatix.supermagmobile.smsticker.controls.FragPageAdapter;

public class LogActivity extends SmActivity {

    private FragPageAdapter mTabPageAdapter;

    public LogActivity() {
        super(R.layout.activity_log, R.string.activity_log_title, R.menu.min_menu, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewPager2 viewPager = findViewById(R.id.pager);
        mTabPageAdapter = new FragPageAdapter(this);
        // The adapter must be set before the mediator attaches, because attach reads the pager's
        // adapter to build the tabs.
        viewPager.setAdapter(mTabPageAdapter);

        final TabLayout tabLayout = findViewById(R.id.tab_layout);
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // Only the keg page gets the first label; every other position gets the second.
                tab.setText(position == FragPageAdapter.PAGE_KEGA ? "Кеги" : "Розлив");
            }
        }).attach();

        Bundle extras = getIntent().getExtras();
        // Missing extras and a missing key both fall back to page 0; for example, an intent
        // carrying pageIndex 1 opens the second page.
        int pageIndex = (extras != null) ? extras.getInt("pageIndex", 0) : 0;
        viewPager.setCurrentItem(pageIndex);

    }
}
