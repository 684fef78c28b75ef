/*
 * Builds the main settings screen from XML and connects each entry to its action. Most entries
 * start an activity, using _parentActivity as the Intent context. The database-copy entry runs a
 * copy through the main model's database helper and reports the result in a dialog. The
 * camera-scan checkbox switches the scan control on MainActivity as soon as it is changed. The
 * server entry shows the full HTTP address as its summary and passes editing to the parent
 * activity; setHTTPAddress is public so that summary can be refreshed from outside.
 */
package pro.lorvatix.supermagmobile.smsticker.controls;

import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import pro.lorvatix.supermagmobile.smsticker.MainActivity;
import pro.lorvatix.supermagmobile.smsticker.R;
import pro.lorvatix.supermagmobile.smsticker.activities.ArticleRefActivity;
import pro.lorvatix.supermagmobile.smsticker.activities.DeviceInfoActivity;
import pro.lorvatix.supermagmobile.smsticker.activities.FilesInfoActivity;
import pro.lorvatix.supermagmobile.smsticker.activities.MaintanceSettingsActivity;
import pro.lorvatix.supermagmobile.smsticker.activities.MeasureSettingsActivity;
import pro.lorvatix.supermagmobile.smsticker.activities.PrintActivity;
import pro.lorvatix.supermagmobile.smsticker.activities.ProgLogActivity;
import pro.lorvatix.supermagmobile.smsticker.activities.RefreshActivity;
import pro.lorvatix.supermagmobile.smsticker.activities.SettingsActivity;
import pro.lorvatix.supermagmobile.smsticker.activities.ValueRefActivity;

public class SettingsFragment extends PreferenceFragment {

    /**
     * Intent context and dialog host for every action; it is null when the system re-creates the
     * fragment through the empty constructor.
     */
    private SettingsActivity _parentActivity;

    /**
     * Kept as a field so setHTTPAddress can update its summary after onCreate has finished.
     */
    private Preference serverPref;

    /**
     * The system recreates the fragment through this constructor after a rotation or a restore;
     * the activity then puts a new one in its place.
     */
    public SettingsFragment() {
    }

    public SettingsFragment(SettingsActivity ParentActivity) {
        _parentActivity = ParentActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_screen);

        // Each key must exist in settings_screen; findPreference returns null for a missing key,
        // and the listener call on the next line would then throw.
        Preference infoPref = findPreference("deviceInfo");
        infoPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent i = new Intent(_parentActivity, DeviceInfoActivity.class);
                startActivity(i);
                return true;
            }
        });
        // The same pref variable is reused for each entry that follows.
        Preference pref = findPreference("prinerInfo");
        pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent i = new Intent(_parentActivity, PrintActivity.class);
                startActivity(i);
                return true;
            }
        });
        pref = findPreference("valueRefInfo");
        pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent i = new Intent(_parentActivity, ValueRefActivity.class);
                startActivity(i);
                return true;
            }
        });
        pref = findPreference("articleRefInfo");
        pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent i = new Intent(_parentActivity, ArticleRefActivity.class);
                startActivity(i);
                return true;
            }
        });
        pref = findPreference("measureInfo");
        pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent i = new Intent(_parentActivity, MeasureSettingsActivity.class);
                startActivity(i);
                return true;
            }
        });
        pref = findPreference("filesInfo");
        pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent i = new Intent(_parentActivity, FilesInfoActivity.class);
                startActivity(i);
                return true;
            }
        });
        pref = findPreference("dataBaseCopy");
        pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Handled in place; no activity is started.
                copyDataBase();
                return true;
            }
        });
        pref = findPreference("logInfo");
        pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent i = new Intent(_parentActivity, ProgLogActivity.class);
                startActivity(i);
                return true;
            }
        });
        // The key comes from a string resource, and the cast requires that entry to be a
        // CheckBoxPreference.
        pref = (CheckBoxPreference)findPreference(getResources().getString(R.string.key_cameraScan));
        pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Boolean.valueOf gives true only for the text "true", ignoring case, so the
                // checkbox's Boolean converts back unchanged.
                boolean value = Boolean.valueOf(newValue.toString());
                // Applied on MainActivity before the value is stored; returning true then lets it
                // be saved.
                MainActivity.getInstance().showhideCameraScan(value);
                return true;
            }
        });
        serverPref = findPreference(getResources().getString(R.string.key_serverAddress));
        // Runs right after serverPref is assigned, so the screen opens already showing the current
        // address.
        setHTTPAddress();
        serverPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Address editing is left to the parent activity; this fragment only displays the
                // address.
                _parentActivity.SetHTTPAddress();
                return true;
            }
        });
        pref = findPreference("maintanceInfo");
        pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent i = new Intent(_parentActivity, MaintanceSettingsActivity.class);
                startActivity(i);
                return true;
            }
        });
        pref = findPreference("refreshInfo");
        pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent i = new Intent(_parentActivity, RefreshActivity.class);
                startActivity(i);
                return true;
            }
        });
    }

    /**
     * Reads the full address from the app settings reached through MainActivity; the null check
     * allows a call before onCreate has assigned serverPref.
     */
    public void setHTTPAddress() {
        String addr = MainActivity.getInstance().getSmApplication().getSmSettings().getFullHttpAddress();
        if (serverPref != null)
            serverPref.setSummary(addr);
    }

    private void copyDataBase() {
        // copyToOut returns a boolean that picks the dialog: the success message that the database
        // was copied, or the copy error message.
        if (MainActivity.getInstance().getMainModel().getDbHalper().copyToOut()) {
            _parentActivity.showMessageInfoGoodDlg("База данных успешно скопированна.");
        } else {
            _parentActivity.showMessageInfoDlg("Ошибка копирования базы данных.");
        }
    }
}
