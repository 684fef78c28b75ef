/*
 * Camera barcode scanner screen built on the HMS Scan Kit RemoteView. onCreate binds the views,
 * gets SmScanCameraModel, shows the model's time string and builds the RemoteView with a centred
 * square bounding box and a flash button. The start, resume, pause, stop and destroy callbacks are
 * forwarded to the RemoteView. On the first non-empty result the scanner callback beeps, returns
 * the value under "scanResult" with RESULT_OK and finishes, so the caller gets one code per
 * launch. The BeepManager is created in onCreate and released in onDestroy.
 */
package pro.lorvatix.supermagmobile.smsticker.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;

import pro.lorvatix.supermagmobile.smsticker.R;
import pro.lorvatix.supermagmobile.smsticker.models.SmScanCameraModel;
import pro.lorvatix.supermagmobile.smsticker.scaners.BeepManager;

public class ScanCameraActivity extends SmActivity{

    private SmScanCameraModel myModel;
    private ImageView mFlashBtn;
    private ProgressBar mProgressBar;
    private TextView mTimeView;
    private TextView mServerWaitView;
    private TextView mDemoView;
    private ImageView mResultIcon;
    private TextView mResultView;
    private RemoteView mRemoteView;
    private BeepManager beepManager;
    /**
     * Set once a scan has been handled; together with the model's task state it keeps isWorkMode
     * false.
     */
    private boolean mDelayExists = false;
    private int mScanCount = 0;
    /**
     * Delay length in milliseconds, 1500 ms.
     */
    private final static long mDelayMs = 1500L;
    private final static long mDemoDelayMs = 60000L;


    public ScanCameraActivity() {
        super(R.layout.activity_camerascan,
                R.string.activity_main_title, R.menu.main_menu, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFlashBtn = findViewById(R.id.flash_btn);
        mProgressBar = findViewById(R.id.progressBar);
        mTimeView = findViewById(R.id.tvTime);
        mServerWaitView = findViewById(R.id.tvServerWait);
        mDemoView = findViewById(R.id.tvDemo);
        mResultIcon = findViewById(R.id.ivResultIcon);   // галка/крестик

        myModel = new ViewModelProvider(this).get(SmScanCameraModel.class);

        scannerViewCreate(savedInstanceState);
        mTimeView.setText(myModel.getTimeString());
        beepManager = new BeepManager(this, true, false);
    }

    /**
     * True only when no post-scan delay is active and the model's task is not running; scanEnable
     * relies on it.
     */
    private boolean isWorkMode(){
        // Нет задержки после сканирования и задача модели не выполняется
        return !mDelayExists && !myModel.isTaskRun();
    }

    /**
     * Gives a 30 ms beep through the model's ToneGenerator, shows the progress state, returns the
     * value to the caller and finishes. mDelayExists is set after finish, so isWorkMode stays
     * false for any call that arrives before the activity is gone.
     */
    private void onBarcodeScan(String scanValue){
        // Просигналить об окончании сканирования
        myModel.toneGenerator().startTone(ToneGenerator.TONE_PROP_BEEP, 30);
        controlsDisable();
        //Выдаем результат сканирования и закрываем активити
        final Intent data = new Intent();
        data.putExtra("scanResult", scanValue);
        setResult(Activity.RESULT_OK, data);
        // Завершение активности
        finish();
        mDelayExists = true;
    }

    /**
     * Clears the result text and switches the screen to the waiting state: progress shown, other
     * indicators hidden.
     */
    private void controlsDisable() {
        // Очистить текст результата
        mResultView.setText("");
        mProgressBar.setVisibility(View.VISIBLE);
        mServerWaitView.setVisibility(View.INVISIBLE);
        mDemoView.setVisibility(View.INVISIBLE);
        mResultIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Hides the indicators only in work mode, so a pending delay or running task keeps them
     * visible.
     */
    private void scanEnable(){
        if (isWorkMode())
        {
            mServerWaitView.setVisibility(View.INVISIBLE);
            mDemoView.setVisibility(View.INVISIBLE);
            mResultIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The null checks cover callbacks arriving before scannerViewCreate has built the view.
        if(mRemoteView != null) {
            mRemoteView.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mRemoteView != null) {
            mRemoteView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mRemoteView != null) {
            mRemoteView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mRemoteView != null) {
            mRemoteView.onDestroy();
        }
        beepManager.release();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mRemoteView.onStop();
    }

    private void scannerViewCreate(Bundle savedInstanceState) {

        // The square side is the smaller of 80% of the width and 70% of the height. For 1080x1920:
        // min(864, 1344) = 864, giving left 108, right 972, top 528, bottom 1392. Integer halving
        // makes an odd side one pixel shorter: 865 gives 432 on each side, so the box is 864 wide.
        int ScreenWidth = getResources().getDisplayMetrics().widthPixels;
        int ScreenHeight = getResources().getDisplayMetrics().heightPixels;
        int smallSize = Math.min((int)Math.floor(ScreenWidth*0.8), (int)Math.floor(ScreenHeight*0.7));
        Rect rect = new Rect();
        rect.left = ScreenWidth/2 - smallSize/2;
        rect.right = ScreenWidth/2 + smallSize/2;
        rect.top = ScreenHeight/2 - smallSize/2;
        rect.bottom = ScreenHeight/2 + smallSize/2;
        // The viewfinder image is sized to the same square as the scan box.
        ImageView imageViewFinder = findViewById(R.id.scanner_view_finder);
        imageViewFinder.getLayoutParams().width = smallSize;
        imageViewFinder.getLayoutParams().height = smallSize;
        imageViewFinder.requestLayout();

        // Recognises QR, DataMatrix, EAN-13, EAN-8 and Code 128 codes. Continuous scanning keeps
        // delivering results until a valid one finishes the activity.
        mRemoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(HmsScan.QRCODE_SCAN_TYPE, HmsScan.DATAMATRIX_SCAN_TYPE, HmsScan.EAN13_SCAN_TYPE, HmsScan.EAN8_SCAN_TYPE, HmsScan.CODE128_SCAN_TYPE).setContinuouslyScan(true).build();
        // The saved state is passed on so the RemoteView can restore itself before the later
        // lifecycle calls are forwarded.
        mRemoteView.onCreate(savedInstanceState);
        mRemoteView.setOnResultCallback(new OnResultCallback() {
            @Override
            public void onResult(HmsScan[] results) {
                //check the result
                if (results != null && results.length > 0 && results[0] != null && !TextUtils.isEmpty(results[0].getOriginalValue())) {
                    beepManager.play();
                    String scanResult = results[0].getOriginalValue();

                    //Выдаем результат сканирования и закрываем активити
                    final Intent data = new Intent();
                    data.putExtra("scanResult", scanResult);
                    setResult(Activity.RESULT_OK, data);
                    // Завершение активности
                    finish();

                }
            }
        });

        // The RemoteView is added to fill the whole square_box frame.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        FrameLayout frameLayout = findViewById(R.id.square_box);
        frameLayout.addView(mRemoteView, params);
        setFlashOperation();
    }

    private void setFlashOperation() {
        // On devices without a camera flash the button is hidden, though its click listener is
        // still attached.
        boolean isCameraFlashExist = getPackageManager().hasSystemFeature("android.hardware.camera.flash");
        if (!isCameraFlashExist) {
            mFlashBtn.setVisibility(View.INVISIBLE);
        } else {
            mFlashBtn.setVisibility(View.VISIBLE);
        }
        mFlashBtn.setOnClickListener(v -> {
            // getLightStatus is true while the light is on, so each click toggles the light and
            // shows the icon for the new state.
            if (mRemoteView.getLightStatus()) {
                mRemoteView.switchLight();
                mFlashBtn.setImageResource(com.huawei.hms.scankit.R.drawable.scankit_flashlight_off);
            } else {
                mRemoteView.switchLight();
                mFlashBtn.setImageResource(com.huawei.hms.scankit.R.drawable.scankit_flashlight_on);
            }
        });
    }

}
