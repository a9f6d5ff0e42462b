/*
 * Hands the clicked row's AppInfo and its view back to the screen that owns the adapter.
 */
package ui.adapter2;

import android.view.View;

import model.AppInfo;

/** The screen that opens an app when one of the adapters' rows is clicked. */
public interface AppListCallback {
    void openAppDetails(AppInfo item, View view);
}
