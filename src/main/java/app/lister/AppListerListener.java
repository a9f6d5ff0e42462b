/*
 * Callbacks that an app-listing run reports through: progress, completion, cancellation,
 * connection and login failures, and changes in each app's beta state.
 */
package app.lister;

import model.AppInfo;

public interface AppListerListener {
   void onNoConnection();

   void onCookieMissing();

   void onDataResetNeeded();

   void onComplete();

   void onProgress(int progress);

   void onCancelling();

   void onTesterJoined(AppInfo app);

   void onAppUnavailable(AppInfo app);

   void onAppAvailable(AppInfo app);
}
