/*
 * Loads the printer settings screen from XML and wires up its preferences. The two list
 * preferences, codingList and connectionList, share setPrefChange, which shows the chosen entry's
 * label as the summary and then accepts the change. Tapping printerData opens DeviceInfoActivity.
 */
package pro.lorvatix.supermagmobile.smsticker.controls;

import android.content.Intent;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import pro.lorvatix.supermagmobile.smsticker.R;
import pro.lorvatix.supermagmobile.smsticker.activities.DeviceInfoActivity;
import pro.lorvatix.supermagmobile.smsticker.activities.SmActivity;

public class PrinterFragment extends PreferenceFragment {

    /**
     * Set only by the second constructor, so it is null when the system re-creates the fragment
     * through the empty one.
     */
    private SmActivity _parentActivity;

    /**
     * The system recreates the fragment through this constructor after a rotation or a restore.
     */
    public PrinterFragment() {
    }

    public PrinterFragment(SmActivity ParentActivity){
        _parentActivity = ParentActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_print);
        // The cast expects the XML to define codingList as a ListPreference; if the key were
        // missing, findPreference would return null and the next line would throw.
        ListPreference codingList = (ListPreference)findPreference("codingList");
        codingList.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newVal) {
                return setPrefChange(preference, newVal);
            }
        });
        ListPreference connectionList = (ListPreference)findPreference("connectionList");
        connectionList.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newVal) {
                return setPrefChange(preference, newVal);
            }
        });

        Preference infoPref = findPreference("printerData");
        infoPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Uses the host activity from getActivity as the Intent context, not the stored
                // parent activity.
                Intent i = new Intent(getActivity(), DeviceInfoActivity.class);
                startActivity(i);
                return true;
            }
        });
    }

    /**
     * Finds the position of newVal among the entry values and shows the label at that position as
     * the summary. Example: entry values {"0","1"} with labels {A,B} and newVal "1" give index 1,
     * so the summary becomes B. If no value matches, id stays 0 and the first label is shown.
     */
    private boolean setPrefChange(Preference preference, Object newVal){
        ListPreference list = (ListPreference)preference;
        int id = 0;
        for(int i = 0; i < list.getEntryValues().length; i++){
            if (list.getEntryValues()[i].equals(newVal.toString())) {
                id = i;
                break;
            }
        }
        preference.setSummary(list.getEntries()[id]);
        // Returning true lets the preference store the new value.
        return true;
    }
}
