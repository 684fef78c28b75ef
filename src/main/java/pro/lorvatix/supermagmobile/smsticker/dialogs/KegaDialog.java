package pro.lorvatix.supermagmobile.smsticker.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import pro.lorvatix.supermagmobile.smsticker.MainActivity;
import pro.lorvatix.supermagmobile.smsticker.controls.CardControl;
import pro.lorvatix.supermagmobile.smsticker.controls.SwipeKegaListAdapter;
import pro.lorvatix.supermagmobile.smsticker.objects.SmKegInfo;

/**
 * Lists mListKega and passes the chosen keg to mParent.setKegaForPint.
 */
public class KegaDialog extends DialogFragment {
    private ArrayList<SmKegInfo> mListKega;
    private CardControl mParent;


    /**
     * The system recreates the dialog with this one, after a rotation for instance, and onCreate
     * then closes it, as its card and kegs are gone.
     */
    public KegaDialog() {
    }

    public KegaDialog(CardControl parent, ArrayList<SmKegInfo> listKega) {
        mParent = parent;
        mListKega = listKega;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mParent == null)
            dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        SwipeKegaListAdapter listAdapter = new SwipeKegaListAdapter(MainActivity.getInstance(), mListKega);
        // A tap on a list item also closes the dialog, as AlertDialog does for adapter items.
        builder.setAdapter(listAdapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int position) {
                SmKegInfo kegaInfo = listAdapter.getValue(position);
                mParent.setKegaForPint(kegaInfo);
            }
        });

        builder.setTitle("Выберите кег");

        // Create the AlertDialog object and return it; the fragment shows it.
        return builder.create();
    }
}
