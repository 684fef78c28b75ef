/*
 * A scan-result card is shown for one of three cases: a keg, a pour from a keg, or an unrecognised
 * code. setType is the entry point; it picks the card type and hands off to FillKegaData or
 * FillPintData, which switch the inflated child views on and off. The buttons then drive database
 * work through the MainActivity singleton: saving or untapping a keg, saving or undoing a pour,
 * and printing labels. Outcomes go back to the host through ICardControlCallBack. mKegaInfo is the
 * keg the card is working on and is shared by every path; mPintaInfo is set only when the card
 * shows a logged pour.
 */
package pro.lorvatix.supermagmobile.smsticker.controls;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.SystemClock;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import pro.lorvatix.supermagmobile.smsticker.MainActivity;
import pro.lorvatix.supermagmobile.smsticker.R;
import pro.lorvatix.supermagmobile.smsticker.activities.PrintActivity;
import pro.lorvatix.supermagmobile.smsticker.activities.SmActivity;
import pro.lorvatix.supermagmobile.smsticker.core.License;
import pro.lorvatix.supermagmobile.smsticker.core.MessageBoxOnYes;
import pro.lorvatix.supermagmobile.smsticker.core.ServiceFunc;
import pro.lorvatix.supermagmobile.smsticker.database.DbKegMarks;
import pro.lorvatix.supermagmobile.smsticker.database.DbVolumeRef;
import pro.lorvatix.supermagmobile.smsticker.dialogs.KegaDialog;
import pro.lorvatix.supermagmobile.smsticker.dialogs.VolumeDialog;
import pro.lorvatix.supermagmobile.smsticker.objects.CardType;
import pro.lorvatix.supermagmobile.smsticker.objects.SmCard;
import pro.lorvatix.supermagmobile.smsticker.objects.SmKegInfo;
import pro.lorvatix.supermagmobile.smsticker.objects.SmLog;

/**
 * A view built from R.layout.control_card. It stays hidden until setType makes it visible. The
 * three constructors share initializeViews, so the card is wired the same way whether it is
 * inflated from XML or created in code.
 */
public class CardControl extends LinearLayout {

    private ImageButton mCloseButton;
    private ImageView mCardImage;
    private TextView mExpireTime;
    private TextView mProductionTime;
    private TextView mMarkOrBarcode;
    private TextView mErrorInfo;
    private TextView mVolume;
    private TextView mNewGood;

    private LinearLayout mMainLayout;
    private LinearLayout mErrorLayout;
    private LinearLayout mBottomLayout;
    private LinearLayout mArticleLayout;

    private ImageButton mAddButton;
    private GridLayout mKegaInfoLayout;
    private GridLayout mPintInfoLayout;
    private GridLayout mPintInfoLayout1;
    private ProgressBar mProgressBar;

    private TextView mBarcodeEAN;

    private EditText mVolumePint;
    private ImageButton mSpillButton;

    //pint layout
    private TextView mPintKega;
    private TextView mExpireTimePint;
    private LinearLayout mKegaSet;
    private EditText mKegaNotSet;
    private TextView mPintaBottling;

    private TextView mVolumeProgressPint;
    private ProgressBar mProgressBarVolumePint;

    private ImageButton mSelectArticleButton;
    private ImageButton mSelectKegaButton;
    private ImageButton mSelectVolumeButton;

    private ImageButton mUnTapButton;

    private ImageButton mUndoButton;
    private ImageButton mPrintButton;

    private TextView mArticle;
    private TextView mTitle;
    private TextView mTappingTime;
    private TextView mTappingTimePint;

    private ScrollView mMainScroll;

    private TextView mIsNotCRPT;
    private ConstraintLayout mVolumeLayout;
    private EditText mVolumeNotCRPT;

    private CheckBox mExpireTimeC;
    private EditText mExpireTimeE;
    private CheckBox mProductionTimeC;
    private EditText mProductionTimeE;

    private DbVolumeRef mDbVolumeRef;

    /**
     * This starts as UNKNOWN. setType changes it, and onToPint switches it to PINT. onAddClick
     * reads it to decide whether Add saves a keg or a pour.
     */
    private CardType mType = CardType.UNKNOWN;

    private ICardControlCallBack iCardControlCallBack;

    /**
     * This is the keg being added, shown, or poured from. FillKegaData, setKegaForPint and addKega
     * replace it. Most handlers read it without a null check, so they assume a keg card or a
     * chosen keg.
     */
    private SmKegInfo mKegaInfo;
    /**
     * This field is package-visible and filled lazily by getActivity. setLogKega and setLogPint
     * set it when the card lives in another activity, and onToPint compares against it.
     */
    SmActivity mParentActivity;
    /**
     * This is set only by setLogPint. A non-null value makes Print and Undo act on that logged
     * pour rather than on the keg.
     */
    private SmLog mPintaInfo;

    /**
     * Both calendars start at the moment the control is built. The date pickers change only the
     * year, month and day, so the time of day from construction is kept in what getTime returns.
     */
    private Calendar dateExpire = Calendar.getInstance();
    private Calendar dateProduction = Calendar.getInstance();


    public CardControl(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initializeViews(context);
    }

    public CardControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public CardControl(Context context) {
        super(context);
        initializeViews(context);
    }

    /**
     * Inflating into this makes the layout's views children of the control, so findViewById can
     * resolve all of them below. Every later method depends on these lookups.
     */
    private void initializeViews(Context context) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.control_card, this);

        mMainLayout = findViewById(R.id.mainLayout);
        mErrorLayout = findViewById(R.id.errorMessLayout);
        mBottomLayout = findViewById(R.id.bottomLayout);
        mAddButton = findViewById(R.id.addButton);


        mCardImage = findViewById(R.id.cardImage);
        mMarkOrBarcode = findViewById(R.id.mark_or_barcode);

        mKegaInfoLayout = findViewById(R.id.kegaInfoLayout);
        mPintInfoLayout = findViewById(R.id.pintInfoLayout);
        mPintInfoLayout1 = findViewById(R.id.pintInfoLayout1);
        mErrorInfo = findViewById(R.id.errorMess);
        mVolume = findViewById(R.id.volumeProgress);

        mBarcodeEAN = findViewById(R.id.barcodeEAN);
        mExpireTime = findViewById(R.id.expireTime);
        mProductionTime = findViewById(R.id.productionTime);

        mCloseButton =  findViewById(R.id.closeButton);

        mProgressBar = findViewById(R.id.progressBarVolume);

        mVolumePint = findViewById(R.id.volumePint);
        mSpillButton = findViewById(R.id.spillButton);


        mPintKega = findViewById(R.id.pintKega);
        mExpireTimePint = findViewById(R.id.expireTimePint);

        mSelectVolumeButton = findViewById(R.id.selectVolumeButton);

        mKegaSet = findViewById(R.id.kegaSet);
        mKegaNotSet = findViewById(R.id.kegaNotSet);

        mSelectArticleButton = findViewById(R.id.selectArticleButton);
        mSelectKegaButton = findViewById(R.id.selectKegaButton);

        mVolumeProgressPint = findViewById(R.id.volumeProgressPint);
        mProgressBarVolumePint = findViewById(R.id.progressBarVolumePint);
        mArticleLayout = findViewById(R.id.articleLayout);

        mTappingTime = findViewById(R.id.tapTime);

        mUnTapButton = findViewById(R.id.untapButton);

        mUndoButton = findViewById(R.id.undoButton);
        mPrintButton = findViewById(R.id.printButton);

        mArticle = findViewById(R.id.article);
        mTitle = findViewById(R.id.title);

        mMainScroll = findViewById(R.id.container_scroll_view);

        mTappingTimePint = findViewById(R.id.tappingTimePint);
        mPintaBottling = findViewById(R.id.pintaBottling);

        mIsNotCRPT = findViewById(R.id.is_not_crpt);
        mVolumeLayout = findViewById(R.id.volume);
        mVolumeNotCRPT = findViewById(R.id.volumeNotCRPT);

        mExpireTimeC = findViewById(R.id.expireTimeC);
        mExpireTimeE = findViewById(R.id.expireTimeE);

        mProductionTimeC = findViewById(R.id.productionTimeC);
        mProductionTimeE = findViewById(R.id.productionTimeE);

        mNewGood = findViewById(R.id.newgood);

        // The date edit fields are filled here so that, if the user never opens a picker, they
        // show today's values that addKega would store.
        setExpireDate();
        setProductionDate();


        // The card starts hidden. Only setType reveals it, and a successful add, close, or undo
        // hides it again.
        mMainLayout.setVisibility(View.GONE);
        // A decimal number keyboard is used. It can still produce a lone ".", which parseVolume
        // turns into 0.
        mVolumePint.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        mAddButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddClick(v);
            }
        });

        mCloseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClose(v);
            }
        });

        mSpillButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onToPint(v);
            }
        });

        mSelectVolumeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showVolumeDialog(v);
            }
        });

        mSelectKegaButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectKegsDialog(v);
            }
        });

        mSelectArticleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectArticleDialog(v);
            }
        });

        mUnTapButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onUnTapping(v);
            }
        });


        mUndoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onUndo(v);
            }
        });

        mPrintButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPrint(v);
            }
        });

        // Key events in both volume fields go to the main activity's shared handler, which decides
        // whether the event is consumed.
        mVolumePint.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return MainActivity.getInstance().onEditKey(v, keyCode, event);
            }
        });

        mVolumeNotCRPT.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return MainActivity.getInstance().onEditKey(v, keyCode, event);
            }
        });

        // Each checkbox only shows or hides its date field. Whether the date is actually stored is
        // decided later in addKega from isChecked.
        mExpireTimeC.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mExpireTimeE.setVisibility((mExpireTimeC.isChecked())? VISIBLE : GONE);
            }
        });

        mExpireTimeE.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectDateExpire();

            }
        });

        mProductionTimeC.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mProductionTimeE.setVisibility((mProductionTimeC.isChecked())? VISIBLE : GONE);
            }
        });

        mProductionTimeE.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectDateProduction();
            }
        });

    }

    /**
     * The picker opens on the date currently held, and choosing a date writes it back into
     * dateExpire and refreshes the text. Cancelling leaves both unchanged.
     */
    private void onSelectDateExpire(){
        DatePickerDialog.OnDateSetListener dateSetListener =
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        dateExpire.set(Calendar.YEAR, year);
                        dateExpire.set(Calendar.MONTH, monthOfYear);
                        dateExpire.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        setExpireDate();

                    }
                };

        // getActivity is the dialog context, so a card without a set parent uses the main
        // activity.
        DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                dateSetListener,
                dateExpire.get(Calendar.YEAR),
                dateExpire.get(Calendar.MONTH),
                dateExpire.get(Calendar.DAY_OF_MONTH));

        dialog.show();
    }
    private void setExpireDate(){
        // The Calendar month is zero-based, hence the +1. Subtracting 2000 shows the year as two
        // digits, and the day is not zero-padded, so a day of 7 in month index 0 displays as 7.01
        // followed by the two-digit year.
        mExpireTimeE.setText(String.format("%d.%02d.%02d", dateExpire.get(Calendar.DAY_OF_MONTH), dateExpire.get(Calendar.MONTH)+1, dateExpire.get(Calendar.YEAR)-2000));
    }

    /**
     * This mirrors onSelectDateExpire but works on dateProduction and its field.
     */
    private void onSelectDateProduction(){
        DatePickerDialog.OnDateSetListener dateSetListener =
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        dateProduction.set(Calendar.YEAR, year);
                        dateProduction.set(Calendar.MONTH, monthOfYear);
                        dateProduction.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        setProductionDate();

                    }
                };

        DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                dateSetListener,
                dateProduction.get(Calendar.YEAR),
                dateProduction.get(Calendar.MONTH),
                dateProduction.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }
    private void setProductionDate(){
        mProductionTimeE.setText(String.format("%d.%02d.%02d", dateProduction.get(Calendar.DAY_OF_MONTH), dateProduction.get(Calendar.MONTH)+1, dateProduction.get(Calendar.YEAR)-2000));
    }

    /**
     * When no parent activity has been set, this falls back to the MainActivity singleton and
     * caches it. onToPint relies on that to tell whether the card is on the main screen.
     */
    private SmActivity getActivity(){
        if (mParentActivity == null){
            mParentActivity = MainActivity.getInstance();
        }
        return mParentActivity;
    }

    public void setCardControlCallBack(ICardControlCallBack iCardControlCallBack) {
        this.iCardControlCallBack = iCardControlCallBack;
    }

    /**
     * Add saves a keg only when the card is a keg card with keg data. Every other state, including
     * a keg card after onToPint, is treated as a pour.
     */
    public void onAddClick(View v){
        if (mKegaInfo != null && mType == CardType.KEGA) {
            addKega();
        }
        else addPint();
    }

    /**
     * Only kegs flagged IsNotCheckCRPT take their volume and optional dates from the card's
     * inputs. Other kegs are saved exactly as they arrived.
     */
    private void addKega(){

        if (mKegaInfo.IsNotCheckCRPT){
            String strVolume = mVolumeNotCRPT.getText().toString().trim();
            float volume = 0;
            if (strVolume == null || strVolume.isEmpty()){
                showMessageInfoDlg("Введите значение объёма");
                return;
            }

            // Blank input is caught just above. A lone "." or zero reaches the second check
            // through parseVolume's 0.
            volume = parseVolume(strVolume);

            if (volume <= 0) {
                showMessageInfoDlg("Введите значение объёма");
                return;
            }

            // The figure typed into the field is scaled by 1000 to the scale Volume and Remainder
            // use. Typing 30 stores 30000, which FillKegaData shows again as 30000 / 1000. Volume
            // and Remainder are both set because a new keg is full.
            volume *= 1000;
            mKegaInfo.Volume = volume;
            mKegaInfo.Remainder = volume;
            if (mExpireTimeC.isChecked())
                mKegaInfo.DateExpire = dateExpire.getTime();
            if (mProductionTimeC.isChecked())
                mKegaInfo.DateProduction = dateProduction.getTime();
        }

        // If the save fails, the same keg is redrawn with the main activity's error, and the
        // user's inputs are kept in mKegaInfo.
        if (!MainActivity.getInstance().add_DbKeg(mKegaInfo)){
            FillKegaData(MainActivity.getInstance().getErrorMsg(), mKegaInfo);
        }
        else {

            // After a save, the keg is reread by its mark so the card shows the stored record
            // rather than the in-memory copy. setType then redraws the whole keg card.
            mKegaInfo = MainActivity.getInstance().get_DbKega(mKegaInfo.Mark);

            setType(CardType.KEGA, mKegaInfo.Barcode, "", mKegaInfo);
        }

    }

    /**
     * A pour needs a positive volume and a chosen keg. The keg-set panel being visible is the sign
     * that setKegaForPint has run.
     */
    private void addPint(){
        float volume = getCurrentVolume();
        if (volume <= 0) {
            showMessageInfoDlg("Введите значение объёма");
            return;
        }

        if (mKegaSet.getVisibility() == View.GONE || mKegaInfo == null) {
            showMessageInfoDlg("Выберите кег");
            return;
        }

        // The keg decides whether this amount, in millilitres like its remainder, may be poured.
        // A non-empty message blocks saving, printing and the remainder update below.
        String error = mKegaInfo.getError(volume * 1000);
        if (error != null && !error.isEmpty()) {
            showMessageInfoDlg(error);
            return;
        } else {

            // The label data is built before saving because getPintData reads the volume field and
            // the keg, and the save only uses the quantity.
            SmCard pintaData = getPintData();

            // A pour that was not saved is neither printed nor taken off the remainder.
            if (!addPint(pintaData))
                return;


            // Printing happens only after the pour is stored. Print errors do not roll back the
            // saved pour.
            PrintActivity.printCard(pintaData, MainActivity.getInstance(), MainActivity.getInstance().getSmApplication().getSmSettings());

        }
        // The remainder is lowered by the same 1000-scaled amount that was checked, but only when
        // a callback is registered. A 0.5 poured from 30000 leaves 29500. Without a callback, the
        // in-memory keg keeps its old remainder.
        if (iCardControlCallBack != null) {
            mKegaInfo.Remainder -= volume * 1000;
            iCardControlCallBack.onAddPint(mKegaInfo);
        }
    }

    /**
     * Unit, a fixed country text, an empty field and a 0 fill the label slots that a pour does not
     * provide. The quantity is the raw figure from the field, not scaled.
     */
    private SmCard getPintData(){

        float volume = getCurrentVolume();
        return new SmCard(
                mKegaInfo.Article,
                mKegaInfo.Barcode,
                mKegaInfo.Title,
                "л",
                "Неизвестная страна",
                "",
                0,
                volume,
                mKegaInfo.Mark,
                mKegaInfo.DateExpire);
    }

    /**
     * A pour that is saved hides the card. A failed one keeps it open with the error shown and
     * returns false.
     */
    private boolean addPint(SmCard pintaData){

        if(!MainActivity.getInstance().addPint(mKegaInfo, pintaData.getQuantity())){
            showMessageInfoDlg(MainActivity.getInstance().getErrorMsg());
            return false;
        }
        else{
            mMainLayout.setVisibility(View.GONE);
        }
        return true;
    }


    /**
     * Messages always go through getActivity, so they appear on the parent activity or, failing
     * that, on the main activity.
     */
    public void showMessageInfoDlg(String msg) {

        getActivity().showMessageInfoDlg(msg);
    }



    /**
     * The callback receives the current keg, which may be null when an unknown-code card is
     * closed.
     */
    public void onClose(View v) {
        mMainLayout.setVisibility(View.GONE);
        if(iCardControlCallBack != null)
            iCardControlCallBack.onCloseCardControl(mKegaInfo);
    }

    /**
     * This is called for every new scan or log entry. It always makes the card visible, whatever
     * the type.
     */
    public void setType(CardType type, String markORbarcode, String error, SmKegInfo keg){

        mType = type;

        mMainLayout.setVisibility(View.VISIBLE);
        // The progress bar, the pour volume field and the keg-not-set field are sized to 45% of
        // the screen width each time the card is shown. For a 1080-pixel-wide screen that is 486.
        double width = MainActivity.getInstance().getScreenWidth() * 0.45d;
        ViewGroup.LayoutParams lp = mProgressBar.getLayoutParams();
        lp.width = (int) width;
        lp = mVolumePint.getLayoutParams();
        lp.width = (int) width;
        mKegaNotSet.getLayoutParams().width = (int) width;

        // A keg card without keg data falls back to the unknown-code view, so FillKegaData is
        // never given a null keg from here.
        if( mType == CardType.KEGA && keg == null){
            mType = CardType.UNKNOWN;
        }
        switch (mType){
            case KEGA:
                FillKegaData(error, keg);
                break;
            case PINT:
                FillPintData(markORbarcode, error);
                break;
            case UNKNOWN:
                mCardImage.setImageResource(R.mipmap.ic_unknown);
                mMarkOrBarcode.setText(markORbarcode);
                mArticleLayout.setVisibility(View.GONE);
                mKegaInfoLayout.setVisibility(View.GONE);
                mPintInfoLayout.setVisibility(View.GONE);
                mBottomLayout.setVisibility(View.GONE);
                mMainLayout.setBackgroundResource(R.drawable.shape_frame_rounded_err);
                mErrorLayout.setVisibility(View.VISIBLE);
                // An empty scan gets a fixed message in place of the error. Any other code shows
                // the caller's error text, which may itself be empty.
                if (markORbarcode == null || markORbarcode.isEmpty())
                    mErrorInfo.setText("Пустое значение штрихкода");
                else
                    mErrorInfo.setText(error);
                break;
            default:
                break;
        }
    }

    /**
     * This shows a keg from a log screen. The activity is cast to SmActivity and becomes the
     * target for dialogs and the main-screen check in onToPint.
     */
    public void setLogKega(Activity activity, SmKegInfo keg){

        mParentActivity = (SmActivity) activity;

        setType(CardType.KEGA, keg.Barcode, "", keg);
    }

    /**
     * This shows a logged pour read-only. setType preselects the first matching keg, and
     * setKegaForPint then replaces it with the logged keg, so this order must be kept.
     */
    public void setLogPint(Activity activity, SmLog smLog, SmKegInfo keg){

        mParentActivity = (SmActivity) activity;
        mPintaInfo = smLog;

        setType(CardType.PINT, keg.Barcode, "", keg);

        setKegaForPint(keg);

        // The logged volume fills the field, and then the field and both pickers are disabled so
        // the record cannot be edited here.
        SetVolumePint(smLog.Volume);
        mVolumePint.setEnabled(false);

        mSelectVolumeButton.setEnabled(false);
        mSelectKegaButton.setEnabled(false);

        // The article row is hidden when the log has neither article nor title. When only the
        // title is present, the row keeps whatever visibility FillPintData gave it.
        if (smLog.Article.isEmpty() && smLog.Title.isEmpty()){
            mArticleLayout.setVisibility(View.GONE);
        }
        else
        {
            if(!smLog.Article.isEmpty()){
                mArticleLayout.setVisibility(View.VISIBLE);
                mArticle.setText(smLog.Article);
                mTitle.setText(smLog.Title);
            }
        }

        // Print and Undo replace Add for a logged pour, and they act on mPintaInfo.
        mPrintButton.setVisibility(VISIBLE);
        mUndoButton.setVisibility(VISIBLE);
        mPintInfoLayout1.setVisibility(VISIBLE);

        mPintaBottling.setText(smLog.getTimeBottlingStr());

        mAddButton.setVisibility(GONE);
    }


    /**
     * This resets the card to a fresh pour of the given barcode. The barcode text is set first
     * because getKegList reads it back from mMarkOrBarcode.
     */
    private void FillPintData(String barcode, String errorMess){
        mCardImage.setImageResource(R.mipmap.ic_pint);
        mMarkOrBarcode.setText(barcode);

        // The lookup result is read as article at index 0 and title at index 1. Fewer than two
        // entries, or an empty article, shows the card as an unknown product.
        String [] mas = MainActivity.getInstance().getArticleByBarcode(barcode);

        if(mas == null || mas.length <= 1 || mas[0].isEmpty()){
            mArticle.setText("");
            mTitle.setText("Неизвестный товар");
        }
        else{
            mArticleLayout.setVisibility(VISIBLE);
            mArticle.setText(mas[0]);
            mTitle.setText(mas[1]);
        }


        mKegaInfoLayout.setVisibility(View.GONE);

        mSpillButton.setVisibility(GONE);
        mUnTapButton.setVisibility(GONE);

        mPrintButton.setVisibility(GONE);
        mUndoButton.setVisibility(GONE);
        mSelectArticleButton.setVisibility(GONE);
        mNewGood.setVisibility(GONE);

        // No error means a new pour can be entered. The volume is cleared and the keg shown as not
        // set before getKegList runs, so the preselection searches with a volume of 0.
        if (errorMess == null || errorMess.isEmpty()){
            mKegaNotSet.setVisibility(VISIBLE);
            mKegaSet.setVisibility(GONE);
            mVolumePint.setText("");
            mPintInfoLayout.setVisibility(VISIBLE);
            mMainLayout.setBackgroundResource(R.drawable.shape_frame_rounded_pint);
            mErrorLayout.setVisibility(GONE);
            mBottomLayout.setVisibility(VISIBLE);

            mAddButton.setVisibility(VISIBLE);

            // The first keg returned for the barcode is chosen automatically. With none, the keg
            // stays unset and addPint will ask for one.
            ArrayList<SmKegInfo> kegs = getKegList();
            if (kegs != null && kegs.size() >= 1)
                setKegaForPint(kegs.get(0));
        }
        else {

            mPintInfoLayout.setVisibility(GONE);
            mMainLayout.setBackgroundResource(R.drawable.shape_frame_rounded_err);
            mErrorLayout.setVisibility(VISIBLE);
            mBottomLayout.setVisibility(GONE);
            mErrorInfo.setText(errorMess);
        }
    }

    /**
     * This takes over the given keg as mKegaInfo and redraws the keg view. The error argument
     * decides between the error frame and the normal frame. A null or empty error counts as no
     * error.
     */
    private void FillKegaData(String errorMess, SmKegInfo keg){
        mKegaInfo = keg;
        mCardImage.setImageResource(R.mipmap.ic_kega);

        if(mKegaInfo != null){
            mMarkOrBarcode.setText(mKegaInfo.Mark);
            mBarcodeEAN.setText(mKegaInfo.Barcode);
            mKegaInfoLayout.setVisibility(View.VISIBLE);
            mPintInfoLayout.setVisibility(GONE);

            mIsNotCRPT.setVisibility( (mKegaInfo.IsNotCheckCRPT) ? VISIBLE : GONE);


            mVolume.setText(mKegaInfo.getVolumeStr());
            mExpireTime.setText(mKegaInfo.getDateExpireStr());
            mTappingTime.setText(mKegaInfo.getDateTappingStrEx());
            mProductionTime.setText(mKegaInfo.getDateProductionStr());

            // Both progress values apply the same factor of 1000, so their ratio matches Remainder
            // to Volume. The text below divides by 1000 to show the entered-scale figures, as
            // remainder from volume.
            mProgressBar.setMax((int) (mKegaInfo.Volume * 1000));
            mProgressBar.setProgress((int) (mKegaInfo.Remainder * 1000));

            String volume = ServiceFunc.toSqlNumber(mKegaInfo.Remainder / 1000) + " из " + ServiceFunc.toSqlNumber(mKegaInfo.Volume / 1000);
            mVolume.setText(volume);



            mExpireTimePint.setText(mKegaInfo.getDateExpireStr());

            mArticle.setText(mKegaInfo.Article);
            mTitle.setText(mKegaInfo.Title);

            mArticleLayout.setVisibility((mKegaInfo.Article.isEmpty()? GONE : VISIBLE));
            mSelectArticleButton.setVisibility((mKegaInfo.Article.isEmpty()? VISIBLE : GONE));
            mNewGood.setVisibility((mKegaInfo.Article.isEmpty()? VISIBLE : GONE));

            // Only an unsaved keg that skips the CRPT check gets editable volume and date inputs.
            // A saved one, or a checked one, shows its stored volume and production date.
            if (mKegaInfo.IsNotCheckCRPT && !mKegaInfo.IspersistBD){
                mVolumeNotCRPT.setVisibility(VISIBLE);
                mVolumeLayout.setVisibility(GONE);
                mExpireTimeC.setVisibility(VISIBLE);
                mExpireTimeE.setVisibility((mExpireTimeC.isChecked())? VISIBLE : GONE);
                mProductionTimeC.setVisibility(VISIBLE);
                mProductionTimeE.setVisibility((mProductionTimeC.isChecked())? VISIBLE : GONE);

                mProductionTime.setVisibility(GONE);
            }
            else
            {
                mVolumeNotCRPT.setVisibility(GONE);
                mVolumeLayout.setVisibility(VISIBLE);
                mExpireTimeC.setVisibility(GONE);
                mExpireTimeE.setVisibility(GONE);
                mProductionTimeC.setVisibility(GONE);
                mProductionTimeE.setVisibility(GONE);
                mProductionTime.setVisibility(VISIBLE);
            }

        }

        // For a saved keg, Undo is offered only while nothing has been poured (remainder equals
        // volume). Pour and untap are offered only while TimeClose is null, that is, while the keg
        // is still tapped.
        if (mKegaInfo == null || mKegaInfo.IspersistBD){
            mUndoButton.setVisibility((mKegaInfo.Remainder == mKegaInfo.Volume)? VISIBLE : GONE);
            mPrintButton.setVisibility(VISIBLE);
            mAddButton.setVisibility(GONE);
            mSpillButton.setVisibility((mKegaInfo.TimeClose == null)? VISIBLE : GONE);
            mUnTapButton.setVisibility((mKegaInfo.TimeClose == null)? VISIBLE : GONE);
        }
        else {
            mUndoButton.setVisibility(GONE);
            mPrintButton.setVisibility(GONE);
            // An unsaved keg can be added only once it has an article. Otherwise the article
            // picker and the new-product note are shown in its place.
            mAddButton.setVisibility((mKegaInfo.Article.isEmpty()? GONE : VISIBLE));
            mSpillButton.setVisibility(GONE);
            mUnTapButton.setVisibility(GONE);
        }

        if (errorMess != null && !errorMess.isEmpty()){
            mMainLayout.setBackgroundResource(R.drawable.shape_frame_rounded_err);
            mErrorLayout.setVisibility(VISIBLE);
            mAddButton.setVisibility(GONE);
            mBottomLayout.setVisibility(GONE);
            mErrorInfo.setText(errorMess);
        }
        else {

            // An untapped keg, one with TimeClose set, gets the disabled frame even when there is
            // no error.
            if(mKegaInfo.TimeClose != null){
                mMainLayout.setBackgroundResource(R.drawable.shape_frame_rounded_disable);
            }
            else {
                mMainLayout.setBackgroundResource(R.drawable.shape_frame_rounded);
            }
            mErrorLayout.setVisibility(GONE);
            mBottomLayout.setVisibility(VISIBLE);
            // This second pass hides Add again for a saved keg, in case an earlier branch made it
            // visible.
            if(mAddButton.getVisibility() == VISIBLE)
                mAddButton.setVisibility((mKegaInfo.IspersistBD)?GONE:VISIBLE);
        }
    }

    /**
     * Switches this keg card to a pour of its barcode from the same keg, even when other kegs share
     * that barcode. Choosing another keg is allowed only when the card sits on the main activity.
     */
    public void onToPint(View v){

        if (mKegaInfo != null){

            mType = CardType.PINT;
            // FillPintData chooses the first keg of the barcode, so the shown keg is kept apart.
            SmKegInfo keg = mKegaInfo;
            FillPintData(mKegaInfo.Barcode, "");
            setKegaForPint(keg);

            // On any screen other than the main activity, keg selection is locked so the pour
            // stays tied to the shown keg.
            if (MainActivity.getInstance() != getActivity())
                mSelectKegaButton.setEnabled(false);
            else mSelectKegaButton.setEnabled(true);
        }
    }

    /**
     * The volume reference is read fresh on every open. An empty or missing list shows a message
     * instead of the dialog. The dialog is given this control and the same reference object.
     */
    public void showVolumeDialog(View v){
        DbVolumeRef dbVolumeRef = new DbVolumeRef(MainActivity.getInstance().getDbHalper());
        ArrayList<Float> mVolumes = dbVolumeRef.getValuesRef();
        if(mVolumes == null || mVolumes.size() == 0){
            showMessageInfoDlg("Справочник объёмов пуст");
        }
        else {
            VolumeDialog mVolumeDialog = new VolumeDialog(this, dbVolumeRef, mVolumes);
            mVolumeDialog.show(getActivity().getSupportFragmentManager(), "custom");
        }
    }

    /**
     * The value is written in the same number format that parseVolume reads back.
     */
    public void SetVolumePint(float volume){

        mVolumePint.setText(ServiceFunc.toSqlNumber(volume));

    }

    /**
     * Kegs are filtered by the shown barcode and the volume typed so far, so an entered volume can
     * narrow the choice. The dialog receives this control and the list.
     */
    public void showSelectKegsDialog(View v){
        ArrayList<SmKegInfo> kegs = getKegList();

        if (kegs == null || kegs.size() == 0){
            showMessageInfoDlg("Для данного товара отсутствуют подходящие кеги");
        }
        else{
            KegaDialog kegaDialog = new KegaDialog(this, kegs);
            kegaDialog.show(MainActivity.getInstance().getSupportFragmentManager(), "custom");
        }
    }

    /**
     * The barcode comes from the card's text, not from mKegaInfo, so it holds the scanned code in
     * pour mode.
     */
    public ArrayList<SmKegInfo> getKegList(){
        String barcode = mMarkOrBarcode.getText().toString();
        float volume = getCurrentVolume();
        DbKegMarks mDbKegMarks = new DbKegMarks(MainActivity.getInstance().getDbHalper());
        return mDbKegMarks.getKegs(barcode, volume);
    }

    private float getCurrentVolume(){
        String strVolume = mVolumePint.getText().toString().trim();
        return parseVolume(strVolume);
    }

    /**
     * Blank input, or a lone decimal point that the input type allows, yields 0, which callers read
     * as "no volume entered".
     */
    private static float parseVolume(String strVolume){
        float volume = 0;
        try {
            if(!strVolume.isEmpty())
                volume = Float.parseFloat(strVolume);
        } catch (NumberFormatException e) {
            volume = 0;
        }
        return volume;
    }

    /**
     * Choosing a keg for a pour replaces mKegaInfo and swaps the keg-not-set field for the keg
     * panel. addPint checks for that panel. The progress and text use the same 1000 factors as the
     * keg view.
     */
    public void setKegaForPint(SmKegInfo keg){
        mKegaInfo = keg;
        mKegaNotSet.setVisibility(GONE);
        mKegaSet.setVisibility(VISIBLE);

        mPintKega.setText(keg.Mark);

        mProgressBarVolumePint.setMax((int) (keg.Volume * 1000));
        mProgressBarVolumePint.setProgress((int) (keg.Remainder * 1000));

        String volume = ServiceFunc.toSqlNumber(keg.Remainder / 1000) + " из " + ServiceFunc.toSqlNumber(keg.Volume / 1000);
        mVolumeProgressPint.setText(volume);

        mExpireTimePint.setText(keg.getDateExpireStr());
    }

    /**
     * The article picker is keyed by the current keg's barcode, so this needs mKegaInfo to be set.
     * Its answer is expected to come back through setArticle.
     */
    public void showSelectArticleDialog(View v){
        getActivity().selectArticleDlg(true, mKegaInfo.Barcode);
    }


    /**
     * values[0] is the article and values[1] the title. Anything shorter is ignored. The article
     * is stored against the barcode first, and the card and the in-memory keg are updated only if
     * that succeeds.
     */
    public void setArticle(String [] values){
        if (values == null || values.length <= 1) return;

        if(MainActivity.getInstance().setArticle(mKegaInfo.Barcode, values[0])){
            mArticleLayout.setVisibility(VISIBLE);
            mArticle.setText(values[0]);
            mTitle.setText(values[1]);
            mSelectArticleButton.setVisibility(GONE);
            mNewGood.setVisibility(GONE);
            mAddButton.setVisibility(VISIBLE);
            mKegaInfo.Article = values[0];
            mKegaInfo.Title = values[1];
        }
        else{
            // On failure, the keg is redrawn with the main activity's error, which hides Add and
            // the bottom bar.
            FillKegaData(MainActivity.getInstance().getErrorMsg(), mKegaInfo);
        }
    }

    /**
     * A keg with anything left asks for confirmation, showing the remainder, before untapping. An
     * empty keg is untapped at once.
     */
    public void onUnTapping(View v){
        if (mKegaInfo.Remainder > 0){
            String mess = String.format("В кеге присутствует остаток в количестве %s литров. Снять кегу с крана?", mKegaInfo.getReminderStr());
            getActivity().showYesNoMessageInfoDlg(getActivity(), mess, new MessageBoxOnYes() {
                @Override
                public void onOk() {
                    untapKega();
                }
            });
        }
        else
            untapKega();
    }

    /**
     * The main activity returns the close time, or null on failure. On success the time is stored
     * on the keg and the card is redrawn without an error, which gives the disabled frame and
     * hides pour and untap.
     */
    private void untapKega(){
        Date dt = MainActivity.getInstance().untapping(mKegaInfo.Mark);
        if (dt == null){
            FillKegaData(MainActivity.getInstance().getErrorMsg(), mKegaInfo);
        }
        else {
            mKegaInfo.TimeClose = dt;
            FillKegaData(null, mKegaInfo);
        }
    }

    /**
     * No label is printed without a valid license, and that check runs before any confirmation. A
     * card holding a logged pour reprints that pour; otherwise the keg's tap label is printed.
     */
    public void onPrint(View v){

        if (!License.isLicValid(getActivity())){
            getActivity().showMessageInfoDlg("Лицензия отсутствует или просрочена! Печать этикетки невозможна.");
            return;
        }

        if (mPintaInfo != null){
            getActivity().showYesNoMessageInfoDlg(getActivity(), "Повторить печать розлива?", new MessageBoxOnYes() {
                @Override
                public void onOk() {
                    printPinta();
                }
            });
        }
        else {
            getActivity().showYesNoMessageInfoDlg(getActivity(), "Распечатать этикетку для крана?", new MessageBoxOnYes() {
                @Override
                public void onOk() {
                    printKega();
                }
            });

        }

    }

    /**
     * As with printing, a logged pour is undone when mPintaInfo is set. Otherwise the keg's
     * tapping is undone. Both paths ask for confirmation first.
     */
    public void onUndo(View v){
        if (mPintaInfo != null){
            getActivity().showYesNoMessageInfoDlg(getActivity(), "Отменить розлив?", new MessageBoxOnYes() {
                @Override
                public void onOk() {
                    undoPint();
                }
            });
        }
        else
            getActivity().showYesNoMessageInfoDlg(getActivity(), "Отменить постановку кега на кран?", new MessageBoxOnYes() {
                @Override
                public void onOk() {
                    undoKega();
                }
            });


    }

    /**
     * A pour of an untapped keg is not undone. The card closes only when no message is left.
     */
    private void undoPint(){
        String error = "";

        if (mKegaInfo == null)
            error = "Ошибка отмены розлива. Отсутствуют данные кега!";

        if (mPintaInfo != null && mKegaInfo != null){

            if (mKegaInfo.TimeClose != null)
                error = "Ошибка отмены розлива.Кег снят с крана!";
            else if(!MainActivity.getInstance().undoPint(mPintaInfo, mKegaInfo))
                error = MainActivity.getInstance().getErrorMsg();
        }

        if(error != null && !error.isEmpty()) {
            showMessageInfoDlg(error);
        }
        else {
            mMainLayout.setVisibility(View.GONE);
            if(iCardControlCallBack != null)
                iCardControlCallBack.onDeletePint();
        }
    }

    /**
     * The main activity's error replaces the missing-keg message, and the card closes only when no
     * message is left.
     */
    private void undoKega(){

        String error = "";

        if (mKegaInfo == null)
            error = "Ошибка отмены постановки кега на кран. Отсутствуют данные кеги!";

        // The main activity is asked even when mKegaInfo is null, and a failure there replaces the
        // missing-keg message.
        if (!MainActivity.getInstance().undoKega(mKegaInfo)) {
            error = MainActivity.getInstance().getErrorMsg();
        }

        if(error != null && !error.isEmpty()) {
            showMessageInfoDlg(error);
        }
        else {
            mMainLayout.setVisibility(View.GONE);
            if(iCardControlCallBack != null)
                iCardControlCallBack.onDeleteKeg();
        }
    }



    /**
     * The reference accessor is created once per control and then reused. showVolumeDialog does
     * not use this cache.
     */
    private DbVolumeRef getVolumeRef(){
        if(mDbVolumeRef == null)
            mDbVolumeRef = new DbVolumeRef(MainActivity.getInstance().getDbHalper());
        return mDbVolumeRef;
    }


    /**
     * This prints one label per reference volume. Each print reuses the same SmCard with only the
     * quantity replaced, so the initial Volume/1000 is overwritten before the first print. The
     * calling thread pauses 100 ms after each print.
     */
    private void printKegaVolume(){

        ArrayList<Float> mVolumes = getVolumeRef().getValuesRef();

        if (mVolumes == null || mVolumes.size() == 0){
            MainActivity.getInstance().showMessageInfoDlg(MainActivity.getInstance(), "Справочник объёмов не заполнен!");
            return;
        }

        SmCard pintaData = new SmCard(
                mKegaInfo.Article,
                mKegaInfo.Barcode,
                mKegaInfo.Title,
                "л",
                "",
                "",
                0,
                mKegaInfo.Volume / 1000,
                mKegaInfo.Mark,
                mKegaInfo.DateExpire);

        for (int i = 0; i < mVolumes.size(); i++){
            pintaData.setQuantity(mVolumes.get(i));
            PrintActivity.printCard(pintaData, MainActivity.getInstance(), MainActivity.getInstance().getSmApplication().getSmSettings());
            SystemClock.sleep(100);
        }
    }

    /**
     * This prints the keg's tap label in the parent activity's context, then pauses the calling
     * thread 100 ms.
     */
    private void printKega(){
        PrintActivity.printKega(mKegaInfo, getActivity(), MainActivity.getInstance().getSmApplication().getSmSettings());
        SystemClock.sleep(100);
    }

    /**
     * The article, title and volume come from the logged pour, while the mark and expiry date come
     * from the keg that setLogPint put in mKegaInfo.
     */
    private void printPinta(){

        SmCard pintaData = new SmCard(
                mPintaInfo.Article,
                mPintaInfo.Barcode,
                mPintaInfo.Title,
                "л",
                "",
                "",
                0,
                mPintaInfo.Volume,
                mKegaInfo.Mark,
                mKegaInfo.DateExpire);
        PrintActivity.printCard(pintaData, getActivity(), MainActivity.getInstance().getSmApplication().getSmSettings());

        SystemClock.sleep(100);
    }

}
