/*
 * Shows a full-width dialog in which the user types a barcode for an article being edited in
 * AddArticleActivity. The constructor supplies the article, the DbArticleRef used for lookups and
 * the barcodes the article already has. The Input button runs onAddBarcode, which rejects an empty
 * value, a barcode the database ties to another article, or one already in the list. Otherwise it
 * hands the barcode to the activity and closes. A rejection swaps the Input button for an error
 * panel until that panel's close button brings the button back.
 */
package pro.lorvatix.supermagmobile.smsticker.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

import pro.lorvatix.supermagmobile.smsticker.MainActivity;
import pro.lorvatix.supermagmobile.smsticker.R;
import pro.lorvatix.supermagmobile.smsticker.activities.AddArticleActivity;
import pro.lorvatix.supermagmobile.smsticker.database.DbArticleRef;

public class BarcodeDialog extends DialogFragment {
    /**
     * The article the barcode is meant for; it is compared with the owner that getBarcodeArticle
     * reports.
     */
    private String mArticle;
    private DbArticleRef mDbArticleRef;
    /**
     * Barcodes already on the article; a null list skips the duplicate check.
     */
    private ArrayList<String> mListData;
    private TextInputEditText mBarcode;
    private LinearLayout mErrorMessLayout;
    private TextView mErrorMess;
    private Button mBtInput;
    private ImageButton mBtCloseErr;
    /**
     * Receives the accepted barcode; a null value marks a dialog rebuilt by the system.
     */
    private AddArticleActivity mActivity;

    /**
     * The system recreates the dialog with this one, after a rotation for instance, and onCreate
     * then closes it, as its article and list are gone.
     */
    public BarcodeDialog() {
    }

    public BarcodeDialog(AddArticleActivity activity, String Article, DbArticleRef DbArticleRef, ArrayList<String> ListData) {
        mArticle = Article;
        mDbArticleRef = DbArticleRef;
        mListData = ListData;
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mActivity == null)
            dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // request a window without the title
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Each lookup below expects its id in dialog_barcode; a missing one leaves a null field,
        // and setting its listener then throws.
        View v = inflater.inflate(R.layout.dialog_barcode, container, false);

        mBarcode = v.findViewById(R.id.barcode);
        mErrorMessLayout = v.findViewById(R.id.errorMessLayout);
        mErrorMess = v.findViewById(R.id.errorMess);
        mBtInput = v.findViewById(R.id.btInput);
        mBtCloseErr = v.findViewById(R.id.closeButton);

        mBarcode.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                return onEditKey(view, keyCode, event);
            }
        })    ;

        mBtInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddBarcode();
            }
        });

        mBtCloseErr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCloseError(view);
            }
        });

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Done in onStart, once the dialog window exists, so the window fills the screen width and
        // fits its content in height.
        getDialog().getWindow().setLayout(width, height);
    }

    /**
     * Enter only hides the soft keyboard and consumes the key; it does not submit, so the user
     * still taps Input.
     */
    public boolean onEditKey(View view, int keyCode, KeyEvent event){
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            InputMethodManager inputManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

            return true;
        }

        return false;
    }

    /**
     * Добавление штрихкода
     */
    public void onInputBarcodeClick(View view) {
        onAddBarcode();
    }

    /**
     * Добавление штрихкода
     */
    private void onAddBarcode() {
        // Trimmed, so a value made only of spaces counts as empty.
        String barcode = mBarcode.getText().toString().trim();
        if( barcode.isEmpty()) {
            showError("Введите значение штрихкода");
            return;
        }

        // An empty result is treated as no article owning this barcode.
        String ncard = mDbArticleRef.getBarcodeArticle(barcode);
        // Example: a barcode owned by this same article passes here and then meets the duplicate
        // check.
        if(!ncard.isEmpty() && !ncard.equals(mArticle)) {
            showError(String.format("Ошибка добавления штрихкода. Штрихкод \"%s\" принадлежит артикулу  \"%s\".", barcode, ncard));
            return;
        }

        if(mListData != null && mListData.size() > 0 && mListData.contains(barcode)) {
            showError(String.format("Товар уже содержит штрихкод  \"%s\".", barcode));
            return;
        }

        // The dialog closes only on success, so after an error the typed value stays for
        // correction.
        mActivity.addBarcode(barcode);
        dismiss();
    }

    public void showError(String error) {
        MainActivity.getInstance().playError();
        // Hiding Input prevents a new attempt until onCloseError shows the button again.
        mBtInput.setVisibility(View.GONE);
        mErrorMessLayout.setVisibility(View.VISIBLE);
        mErrorMess.setText(error);
    }

    public void onCloseError(View view) {
        mBtInput.setVisibility(View.VISIBLE);
        mErrorMessLayout.setVisibility(View.GONE);
    }
}
