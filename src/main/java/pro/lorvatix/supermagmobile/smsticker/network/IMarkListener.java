package pro.lorvatix.supermagmobile.smsticker.network;

import org.json.JSONObject;

/**
 * Listener of a keg mark check on the data server.
 */
public interface IMarkListener extends ISmListener {

    /**
     * The server's answer about the mark, with its "codes" array.
     */
    void OnMarkReady(JSONObject jsonObj);

    /**
     * The answer does not say whether the mark exists or not.
     */
    void OnMarkUnknown();
}
