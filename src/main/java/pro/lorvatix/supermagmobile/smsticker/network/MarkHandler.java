package pro.lorvatix.supermagmobile.smsticker.network;

import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import pro.lorvatix.supermagmobile.smsticker.SmApplication;

/**
 * Handles the keg mark check. The listener is held weakly so a closed screen can be collected.
 */
public class MarkHandler extends SmHandler {

    private final WeakReference<IMarkListener> mIListenerRef;

    @Override
    protected ISmListener getListener() {
        return mIListenerRef.get();
    }

    public MarkHandler(Looper aLooper, SmApplication aApplication, IMarkListener aMarkListener) {
        super(aLooper, aApplication);
        mIListenerRef = new WeakReference<>(aMarkListener);
    }

    @Override
    public void handleMessage(Message msg) {

        if (getSmApplication()==null) {
            return;
        }

        IMarkListener iListener = (IMarkListener) getListener();
        if (iListener==null) {
            return;
        }

        // Ready and unknown stop the task, notify, then publish their status (1 or 2). Every
        // other code, including STATUS_ERROR, goes to the base handler.
        if (MarkThread.STATUS_MARK_READY==msg.what) {
            iListener.OnTaskStop();
            iListener.OnMarkReady((JSONObject) msg.obj);
            PostNewStatus(msg);
        } else if (MarkThread.STATUS_MARK_UNKNOWN==msg.what) {
            iListener.OnTaskStop();
            iListener.OnMarkUnknown();
            PostNewStatus(msg);
        } else
            super.handleMessage(msg);

    }

}
