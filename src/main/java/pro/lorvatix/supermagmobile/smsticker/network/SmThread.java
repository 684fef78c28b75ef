/*
 * Background HandlerThread that starts itself in the constructor and exposes a Handler bound to
 * its looper, so subclasses can post work to run off the caller's thread and report back through
 * mLinkHandler.
 */
package pro.lorvatix.supermagmobile.smsticker.network;

import android.os.Handler;
import android.os.HandlerThread;

import pro.lorvatix.supermagmobile.smsticker.SmApplication;

public class SmThread extends HandlerThread {

    /**
     * Message code for failures; subclasses put the error object in obj.
     */
    public final static int STATUS_ERROR = -1;


    protected Handler mHandler;

    protected final SmApplication mApplication;

    protected final Handler mLinkHandler;


    protected SmThread(SmApplication aApplication, Handler aHandler) {
        super("SettingsThread");

        mApplication = aApplication;
        mLinkHandler = aHandler;
        preStart();

    }


    /**
     * When called from the constructor, mHandler is still null, so the cleanup branch does not run
     * there. getLooper blocks until the started thread has prepared its looper.
     */
    private void preStart() {
        if (mHandler!=null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        start();
        mHandler = new Handler(this.getLooper());

    }
}
