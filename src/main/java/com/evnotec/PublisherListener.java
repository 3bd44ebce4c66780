/*
 * Callbacks for a publisher's start, stop, disconnect and failed-connection events.
 */
package com.evnotec;

public interface PublisherListener {
    void onStarted();
    void onStopped();
    void onDisconnected();
    void onFailedToConnect();
}
