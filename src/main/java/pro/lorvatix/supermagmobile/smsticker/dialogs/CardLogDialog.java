/*
 * Shows a CardControl in a transparent, untitled dialog, either for a keg or for a logged pour
 * together with the keg it came from. The dialog registers itself as the control's callback. Each
 * event from the card is passed to the callback given through setCardControlCallBack, if one is
 * set, and the dialog then closes.
 */
package pro.lorvatix.supermagmobile.smsticker.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import pro.lorvatix.supermagmobile.smsticker.MainActivity;
import pro.lorvatix.supermagmobile.smsticker.R;
import pro.lorvatix.supermagmobile.smsticker.controls.CardControl;
import pro.lorvatix.supermagmobile.smsticker.controls.ICardControlCallBack;
import pro.lorvatix.supermagmobile.smsticker.objects.SmKegInfo;
import pro.lorvatix.supermagmobile.smsticker.objects.SmLog;

public class CardLogDialog extends DialogFragment implements ICardControlCallBack {
    private SmKegInfo mKegInfo;
    private SmLog mLogInfo;
    private int mPosition;
    private CardControl mCardControl;
    /**
     * Optional receiver of forwarded events; when it is null, each event just closes the dialog.
     */
    private ICardControlCallBack iCardControlCallBack;

    /**
     * The system recreates the dialog with this one, after a rotation for instance, and onCreate
     * then closes it, as its keg or pour is gone.
     */
    public CardLogDialog() {
    }

    /**
     * The two constructors below set exactly one of mKegInfo and mLogInfo. A null mLogInfo selects keg mode
     * in onCreateView.
     */
    public CardLogDialog(SmKegInfo kegInfo, int position) {
        mKegInfo = kegInfo;
        mPosition = position;
    }

    public CardLogDialog(SmLog logInfo, int position) {
        mLogInfo = logInfo;
        mPosition = position;
    }

    public void setCardControlCallBack(ICardControlCallBack iCardControlCallBack) {
        this.iCardControlCallBack = iCardControlCallBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mKegInfo == null && mLogInfo == null)
            dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // A transparent window background leaves only the card's own drawing visible instead of
        // the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.dialog_cardlog, container, false);

        mCardControl = v.findViewById(R.id.card);
        mCardControl.setCardControlCallBack(this);

        if(mLogInfo == null )
            mCardControl.setLogKega(getActivity(), mKegInfo);
        else {
            // In pour mode, mKegInfo is replaced by the keg returned for the pour's Mark, whatever
            // was set before.
            mKegInfo = MainActivity.getInstance().getDBKegaInfo(mLogInfo.Mark);
            mCardControl.setLogPint(getActivity(), mLogInfo, mKegInfo);
        }

        return v;
    }

    @Override
    public void onCloseCardControl(SmKegInfo kegInfo) {
        // Forwards before dismissing, so the receiver runs while the dialog is still shown;
        // onDeletePint and onDeleteKeg follow the same order.
        if(iCardControlCallBack != null)
            iCardControlCallBack.onCloseCardControl(kegInfo);

        dismiss();
    }

    @Override
    public void onDeletePint() {
        if(iCardControlCallBack != null)
            iCardControlCallBack.onDeletePint();

        dismiss();
    }

    @Override
    public void onDeleteKeg() {
        if(iCardControlCallBack != null)
            iCardControlCallBack.onDeleteKeg();

        dismiss();
    }

    @Override
    public void onAddPint(SmKegInfo kegInfo) {
        // Here the order is reversed: the dialog is dismissed before the receiver is told about
        // the pint to add.
        dismiss();
        if(iCardControlCallBack != null)
            iCardControlCallBack.onAddPint(kegInfo);
    }
}
