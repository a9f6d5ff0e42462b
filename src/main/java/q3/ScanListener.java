package q3;

/**
 * A screen that shows the scan: ConnectivityReceiver forwards each scan broadcast to one of these.
 */
public interface ScanListener {
    void redirectToLogin();

    void onStartList();

    void onProgressList(int percentage);

    void onFinishedList();

    void onCancelledList();

    void onConnectionLost();
}
