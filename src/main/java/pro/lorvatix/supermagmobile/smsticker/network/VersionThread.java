/*
 * Fetches the server version on its own looper thread, stores it in the application settings and
 * reports the outcome as a message to the linked handler. Each call sends exactly one outcome
 * message: the ready code on success, or STATUS_ERROR carrying an SmError.
 */
package pro.lorvatix.supermagmobile.smsticker.network;

import android.os.Handler;

import org.json.JSONObject;

import pro.lorvatix.supermagmobile.smsticker.SmApplication;
import pro.lorvatix.supermagmobile.smsticker.utils.SmError;

public class VersionThread extends SmThread {

    public final static int STATUS_HTTP_VERSION_READY = 1;

    public VersionThread(SmApplication aApplication, Handler aHandler) {
        super(aApplication, aHandler);
    }

    /**
     * Returns at once. The request runs later on this thread, and calls are served one at a time
     * in the order they were posted.
     */
    public void readHTTPVersion(String aServerAddress) {

            mHandler.post(() -> {
                ServerConnection serverConnection = null;

                try {

                    serverConnection = new ServerConnection(mApplication, aServerAddress);
                    JSONObject jContent = serverConnection.getDataJson(new SmRequest("version"));
                    // getString throws if the key is missing, which lands in the catch as an error
                    // message. An empty value is also treated as a failure.
                    String version = jContent.getString("version");
                    if(version.isEmpty()) {
                        throw new Exception("Не удалось прочитать версию сервера");
                    } else {
                        // Settings are updated before the ready message is sent, so the listener
                        // can already read the new version when it is notified.
                        mApplication.getSmSettings().setServerVersion(version);
                        mLinkHandler.sendMessage(mLinkHandler.obtainMessage(STATUS_HTTP_VERSION_READY));
                    }
                }
                catch (Exception aE) {
                    mLinkHandler.sendMessage(mLinkHandler.obtainMessage(STATUS_ERROR, new SmError(aE)));
                }
                finally {
                    // The connection is closed on every path, including a failure after it was
                    // opened.
                    if (serverConnection!=null) {
                        serverConnection.close();
                    }
                }

            });
    }

}
