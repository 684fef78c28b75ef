/*
 * Runs on the looper it is built with and turns the listing thread's messages into listener calls.
 * A ready message stops the task, delivers the listing lines and is then republished through
 * PostNewStatus. Every other code is left to SmHandler.
 */
package pro.lorvatix.supermagmobile.smsticker.network;

import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import pro.lorvatix.supermagmobile.smsticker.SmApplication;

/**
 * Handles the listing of distributives. The listener is held weakly so a closed screen can be
 * collected.
 */
public class DistribHandler extends SmHandler {

    /**
     * Weak, so the handler never keeps the screen alive; get() returns null once the screen is
     * collected.
     */
    private final WeakReference<IDistribListener> mIListenerRef;

    @Override
    protected ISmListener getListener() {
        return mIListenerRef.get();
    }

    public DistribHandler(Looper aLooper, SmApplication aApplication, IDistribListener aDistribListener) {
        super(aLooper, aApplication);
        mIListenerRef = new WeakReference<>(aDistribListener);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {

        // Messages that arrive after the application or the listener is gone are dropped without
        // any call.
        if (getSmApplication()==null) {
            return;
        }

        IDistribListener iListener = (IDistribListener) getListener();
        if (iListener==null) {
            return;
        }

        if (DistribThread.STATUS_DISTRIB_READY==msg.what) {
            iListener.OnTaskStop();
            // msg.obj is the ArrayList<String> that DistribThread puts in the message; the cast is
            // unchecked, hence the suppression on the method.
            iListener.OnDistributives((ArrayList<String>) msg.obj);
            PostNewStatus(msg);
        } else
            super.handleMessage(msg);

    }

}
