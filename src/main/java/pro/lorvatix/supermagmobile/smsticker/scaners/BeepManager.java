/*
 * Gives scan feedback as a beep, a vibration or both, each chosen by a constructor flag. The
 * constructor loads the raw resource named "beep" into a five-stream SoundPool and looks up the
 * vibrator service. play() fires the enabled effects and release() frees the pool.
 */
package pro.lorvatix.supermagmobile.smsticker.scaners;

import android.content.Context;
import android.media.SoundPool;
import android.os.Vibrator;

public class BeepManager{

	private static final long VIBRATE_DURATION = 200L;
	private SoundPool mSoundPool;
	private Vibrator mVibrator;
	private Context mContext;

	private boolean playBeep;
	private boolean vibrate;
	
	private int beepSoundId;
	
	public BeepManager(Context context,boolean playBeep,boolean vibrate) {
		this.mContext = context;
		this.playBeep = playBeep;
		this.vibrate = vibrate;
		initial();
	}

	//初始化声音及设置震动时长
	private void initial() {
		
		if (mSoundPool == null) {
			mSoundPool = new SoundPool.Builder().setMaxStreams(5).build();
		}
		// SoundPool loads asynchronously, so a play() right after construction may be silent. If
		// no raw resource named "beep" exists, the id handed to load is 0.
		beepSoundId = mSoundPool.load(mContext, getRawResIDByName(mContext,"beep"),1);
		mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	public static int getRawResIDByName(Context context,String resName) {
        String pkgName = context.getPackageName();
        // 返回0表示没有找到  
        int resID = context.getResources().getIdentifier(resName, "raw", pkgName);
        return resID;  
    }  


	public void release() {
		mSoundPool.release();
	}

	public void play() {
		if (playBeep){
			// Plays at half volume on both channels, with priority 1, no loop and normal rate.
			mSoundPool.play(beepSoundId, 0.5f, 0.5f, 1, 0, 1);
		}
		if (vibrate){
			mVibrator.vibrate(VIBRATE_DURATION);
		}
	}
}
