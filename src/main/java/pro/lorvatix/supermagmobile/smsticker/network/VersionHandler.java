/*
 * Handles the server-version task by turning STATUS_HTTP_VERSION_READY into listener callbacks and
 * passing every other code, errors included, to SmHandler. The listener is held weakly, so once it
 * is collected all messages are ignored.
 */
package pro.lorvatix.supermagmobile.smsticker.network;

import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

import pro.lorvatix.supermagmobile.smsticker.SmApplication;

public class VersionHandler  extends SmHandler {

    private final WeakReference<IVersionListener> mIListenerRef;

    @Override
    protected ISmListener getListener() {
        return mIListenerRef.get();
    }

    public VersionHandler(Looper aLooper, SmApplication aApplication,
                           IVersionListener aVersionListener) {
        super(aLooper, aApplication);
        mIListenerRef = new WeakReference<>(aVersionListener);
    }

    @Override
    public void handleMessage(Message msg) {

        if (getSmApplication()==null) {
            return;
        }

        // The cast holds because the constructor only stores an IVersionListener.
        IVersionListener iListener = (IVersionListener) getListener();
        if (iListener==null) {
            return;
        }

        // The listener gets OnTaskStop and then OnVersion, and afterwards the code is posted to
        // the status LiveData.
        if (VersionThread.STATUS_HTTP_VERSION_READY==msg.what) {

            iListener.OnTaskStop();
            iListener.OnVersion();
            PostNewStatus(msg);

        } else
            super.handleMessage(msg);

    }

}
