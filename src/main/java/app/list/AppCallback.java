/*
 * Lets the ignore list report a toggled AppInfo to whoever owns the list.
 */
package app.list;

import model.AppInfo;

/** Told by the ignore list when a row's ignore flag was toggled. */
public interface AppCallback {
    void onCheckChanged(AppInfo app);
}
