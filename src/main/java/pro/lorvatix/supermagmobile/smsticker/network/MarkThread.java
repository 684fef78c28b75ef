package pro.lorvatix.supermagmobile.smsticker.network;

import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONObject;

import pro.lorvatix.supermagmobile.smsticker.SmApplication;
import pro.lorvatix.supermagmobile.smsticker.utils.SmError;

public class MarkThread extends SmThread {

    public final static int STATUS_MARK_READY = 1;
    public final static int STATUS_MARK_UNKNOWN = 2;

    public MarkThread(SmApplication aApplication, Handler aHandler) {
        super(aApplication, aHandler);
    }

    /**
     * Queues the check of a keg mark on this thread and returns at once. The mark is posted to
     * the server's "mark" request as {"codes":[mark]}. An answer with a "codes" array arrives on
     * mLinkHandler as STATUS_MARK_READY with the answer; one without it as STATUS_MARK_UNKNOWN;
     * a failure as STATUS_ERROR carrying an SmError.
     */
    public void readHTTPMark(String aMark) {

        mHandler.post(() -> {
            ServerConnection serverConnection = null;

            try {
                serverConnection = new ServerConnection(mApplication, mApplication.getSmSettings().getFullHttpAddress());
                String postData = new JSONObject().put("codes", new JSONArray().put(aMark)).toString();
                JSONObject jContent = serverConnection.getDataJson(new SmRequest("mark", "POST", postData));
                if (jContent.has("codes")) {
                    mLinkHandler.sendMessage(mLinkHandler.obtainMessage(STATUS_MARK_READY, jContent));
                } else {
                    mLinkHandler.sendMessage(mLinkHandler.obtainMessage(STATUS_MARK_UNKNOWN));
                }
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
