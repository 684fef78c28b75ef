package pro.lorvatix.supermagmobile.smsticker.network;

import android.os.Handler;

import java.util.ArrayList;

import pro.lorvatix.supermagmobile.smsticker.SmApplication;
import pro.lorvatix.supermagmobile.smsticker.utils.SmError;

public class DistribThread extends SmThread {

    public final static int STATUS_DISTRIB_READY = 1;

    public DistribThread(SmApplication aApplication, Handler aHandler) {
        super(aApplication, aHandler);
    }

    /**
     * Queues the read of the listing at aAddress (the folder of distributives) on this thread and
     * returns at once. Its lines arrive on mLinkHandler as STATUS_DISTRIB_READY, or a failure as
     * STATUS_ERROR carrying an SmError.
     */
    public void readDistributives(String aAddress) {

        mHandler.post(() -> {
            ServerConnection serverConnection = null;

            try {
                serverConnection = new ServerConnection(mApplication, aAddress);
                ArrayList<String> lines = serverConnection.getDataLines(new SmRequest("", "application/json"));
                mLinkHandler.sendMessage(mLinkHandler.obtainMessage(STATUS_DISTRIB_READY, lines));
            }
            catch (Exception aE) {
                mLinkHandler.sendMessage(mLinkHandler.obtainMessage(STATUS_ERROR, new SmError(aE)));
            }
            finally {
                if (serverConnection!=null) {
                    serverConnection.close();
                }
            }

        });
    }

}
