package pro.lorvatix.supermagmobile.smsticker.network;

import pro.lorvatix.supermagmobile.smsticker.utils.SmError;

/**
 * Listener of a worker-thread task: SmHandler stops the task, then reports its error.
 */
public interface ISmListener {

    void OnTaskStop();

    void OnError(SmError smError);
}
