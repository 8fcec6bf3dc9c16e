/*
 * Callback pair reporting either a completed response or an error object.
 */
package com.alletia.pukonodroid.datamanager;

public interface SDataManagerListener {

    public void onCompletion (Object response);
    public void onError(Object message);
}
