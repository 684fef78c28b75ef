package pro.lorvatix.supermagmobile.smsticker.models;

import android.app.Application;
import android.media.AudioManager;
import android.media.ToneGenerator;

import androidx.annotation.NonNull;

import pro.lorvatix.supermagmobile.smsticker.R;
import pro.lorvatix.supermagmobile.smsticker.utils.SmDateTime;

//
// ***************************** Model for camera *********************************
//
public class SmScanCameraModel extends SmLoadModel {

    // Время сканирования
    private SmDateTime scanTime;

    // Генератор тонов
    private final ToneGenerator mToneGenerator;

    //
    // *********************** Инициализация ******************************
    //
    public SmScanCameraModel(@NonNull Application application) {
        // Has no handler or thread of its own; the stopLoad inherited from SmLoadModel does
        // nothing while mThread is null.
        super(application);

        // Генератор тонов
        mToneGenerator = new ToneGenerator(AudioManager.STREAM_ALARM, ToneGenerator.MAX_VOLUME);
    }

    //
    // Формировать сообщение из времени
    //
    public String getTimeString(){
        // Before a scan time exists the waiting text is returned instead of a time.
        if(scanTime==null) {
            return getSmApplicationContext().getString(R.string.activity_main_scan_wait);
        }else{
            return scanTime.toTimeString();
        }
    }

    //
    // Генератор тонов
    //
    public ToneGenerator toneGenerator(){ return mToneGenerator; }

    // Cleared when the screen is finished; its short tone has played by then.
    @Override
    protected void onCleared() {
        super.onCleared();
        mToneGenerator.release();
    }
}
