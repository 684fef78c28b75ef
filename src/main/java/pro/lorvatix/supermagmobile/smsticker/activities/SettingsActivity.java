/*
 * Hosts SettingsFragment as the activity's content and opens HttpAddressActivity on request. When
 * that activity returns, the fragment refreshes its shown server address. SetHTTPAddress starts
 * the launch, and the launcher callback completes it.
 */
package pro.lorvatix.supermagmobile.smsticker.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import pro.lorvatix.supermagmobile.smsticker.R;
import pro.lorvatix.supermagmobile.smsticker.controls.SettingsFragment;

public class SettingsActivity extends SmActivity {

    private SettingsFragment mSettingsFragment;

    public SettingsActivity(){
        super(R.layout.activity_settings, R.string.menu_item_settings, R.menu.min_menu, true);
    }

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The fragment receives this activity and is placed into android.R.id.content, the root
        // content container. It uses the framework fragment manager.
        mSettingsFragment = new SettingsFragment(this);
        getFragmentManager().beginTransaction()
        .replace(android.R.id.content, mSettingsFragment)
        .commit();
    }

    /**
     * Registered as a field initializer, so registration happens during construction, before the
     * activity starts, as the Activity Result API requires. The result code is not checked: the
     * address is refreshed after both OK and cancel.
     */
    ActivityResultLauncher<Intent> someActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        mSettingsFragment.setHTTPAddress();
                    }
                });

    /**
     * Starts HttpAddressActivity through the launcher, so its return triggers the callback above.
     */
    public void SetHTTPAddress()
    {
        Intent intent = new Intent(SettingsActivity.this, HttpAddressActivity.class);
        someActivityResultLauncher.launch(intent);
    }
}
