/*
 * Each method answers one of the six scan actions that ScanReceiver registers for. The open and
 * closed beta broadcasts have no method here.
 */
package it.mirko.beta.services;

/**
 * A screen that shows the scan: ScanReceiver forwards each scan broadcast to one of these.
 */
public interface ScanListener {
    void redirectToLogin();

    void onStartList();

    void onProgressList(int percentage);

    void onFinishedList();

    void onCancelledList();

    void onConnectionLost();
}
