package pro.lorvatix.supermagmobile.smsticker.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import pro.lorvatix.supermagmobile.smsticker.MainActivity;
import pro.lorvatix.supermagmobile.smsticker.controls.CardControl;
import pro.lorvatix.supermagmobile.smsticker.controls.SwipeVolumeListAdapter;
import pro.lorvatix.supermagmobile.smsticker.database.DbVolumeRef;

//
// ********************************** Диалог выбора объёма ************************************
//
public class VolumeDialog extends DialogFragment {
    private DbVolumeRef mRefVolume;           // Справочник объёмов
    private ArrayList<Float> mListVolume;           // Список объёмов

    private CardControl mParent;

    //
    // The system recreates the dialog with this one, after a rotation for instance, and onCreate
    // then closes it, as its card is gone.
    //
    public VolumeDialog() {
    }

    //
    // Конструктор класса
    //
    public VolumeDialog(CardControl parent,DbVolumeRef refVolume,ArrayList<Float> listVolume){
        super();
        mParent=parent;
        mRefVolume=refVolume;
        mListVolume=listVolume;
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

        // The list given to the constructor is replaced by a fresh read of the reference each time
        // the dialog is created.
        mListVolume=mRefVolume.getValuesRef();

        final SwipeVolumeListAdapter volListAdapter=new SwipeVolumeListAdapter(MainActivity.getInstance(), mListVolume,mRefVolume);  // Создадим адаптер

        // Установка адаптера
        builder.setAdapter(volListAdapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The chosen value is taken from the adapter at the clicked position, not from
                // mListVolume directly.
                float avol = volListAdapter.getValue(which);

                // Установить объём пинты
                mParent.SetVolumePint(avol);
            }
        });

        builder.setTitle("Выберите объём");

        return builder.create();
    }

}
