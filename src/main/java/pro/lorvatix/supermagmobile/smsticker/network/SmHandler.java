/*
 * Delivers worker-thread results to a listener on the looper it is built with, and republishes
 * each handled status code through a LiveData. Subclasses supply the listener through getListener,
 * handle their own message codes, and fall back to handleMessage here for the shared error code.
 * The application is held only weakly, so once it is collected every message is dropped.
 */
package pro.lorvatix.supermagmobile.smsticker.network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.lifecycle.MutableLiveData;

import java.lang.ref.WeakReference;

import pro.lorvatix.supermagmobile.smsticker.MainActivity;
import pro.lorvatix.supermagmobile.smsticker.SmApplication;
import pro.lorvatix.supermagmobile.smsticker.SmSettings;
import pro.lorvatix.supermagmobile.smsticker.utils.SmError;

public abstract class SmHandler extends Handler {

    /**
     * Holds the last posted msg.what. postValue lets any thread update it, and observers may see
     * only the latest of several quick posts.
     */
    private final MutableLiveData<Integer> mStatusLoadLive = new MutableLiveData<>();

    private final WeakReference<SmApplication> mSmApplicationRef;


    protected SmApplication getSmApplication() {
        return mSmApplicationRef.get();
    }

    public SmHandler(Looper aLooper, SmApplication aApplication) {
        super(aLooper);
        mSmApplicationRef = new WeakReference<>(aApplication);
    }

    public MutableLiveData<Integer> getStatusLoad() {
        return mStatusLoadLive;
    }

    protected void PostNewStatus(Message aMsg) {
        mStatusLoadLive.postValue(aMsg.what);
    }

    protected SmSettings getSmSettings() {
        return ((getSmApplication()!=null)?getSmApplication().getSmSettings():null);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // When the application or the listener is gone, nothing is done, not even a status post.
        if (getSmApplication()==null) {
            return;
        }

        ISmListener iListener = getListener();
        if (iListener==null) {
            return;
        }

        // For STATUS_ERROR, msg.obj must be an SmError. The listener hears OnTaskStop before
        // OnError, and the error report is appended to the main activity's log before OnError
        // runs.
        if (SmThread.STATUS_ERROR==msg.what) {
            iListener.OnTaskStop();
            SmError smError = (SmError) msg.obj;
            MainActivity.getInstance().getLog().append(smError.getReport(getSmApplication()));
            iListener.OnError(smError);
            PostNewStatus(msg);
        }

    }

    protected abstract ISmListener getListener();

}
