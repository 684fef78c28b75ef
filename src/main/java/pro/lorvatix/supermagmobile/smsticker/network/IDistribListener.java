package pro.lorvatix.supermagmobile.smsticker.network;

import java.util.ArrayList;

/**
 * Listener of the server's listing of distributives.
 */
public interface IDistribListener extends ISmListener {

    /**
     * The lines of the listing, one entry a line.
     */
    void OnDistributives(ArrayList<String> arrStr);
}
