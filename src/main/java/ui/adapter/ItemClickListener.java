/*
 * Callback that MixedAdapter calls with a row's AppInfo and the view that was tapped.
 */
package ui.adapter;

import android.view.View;

import model.AppInfo;

public interface ItemClickListener {
  void onItemClick(AppInfo appInfo, View view);
}
