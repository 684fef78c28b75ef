package pro.lorvatix.supermagmobile.smsticker.network;

/**
 * Listener of the server version query; the version itself is read from the settings.
 */
public interface IVersionListener extends ISmListener {

    void OnVersion();
}
