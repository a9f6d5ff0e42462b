/*
 * Sends taps on ViewActivity's controls down a path picked by the type given at construction. 0
 * opens the app's store page, 1 launches the app, 2 flips the notify chip, 3 opens feedback and 4
 * shares a store link. 5 removes the app from the wishlist, and any other type adds it, or opens
 * SubscribeActivity when appPreferences.hasAds() is true. Both wishlist paths that change or check
 * the list end with updateButtonVisibility so the buttons match the stored list.
 */
package app.web.listeners;

import app.feedback.FeedbackContact;

import app.ads2.AppPreferences;
import app.ads2.PreferenceUtils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.transition.TransitionManager;
import android.view.View;

import it.mirko.beta.R;
import it.mirko.beta.monetize.SubscribeActivity;
import it.mirko.beta.web.ViewActivity;

import app.connection.constants.MessageStrings;

import java.util.ArrayList;
import java.util.Locale;

public final class ViewActivityClickListener implements View.OnClickListener {

    public final int type;
    public final ViewActivity activity;

    public ViewActivityClickListener(ViewActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        switch (type) {
            case 0:
                // Types 0 and 1 do nothing while packageName is null; otherwise they start the
                // target and then finish this screen.
                if (activity.packageName != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Locale.getDefault();
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName));
                    activity.startActivity(intent);
                    activity.finish();
                }
                return;
            case 1:
                if (activity.packageName != null) {
                    PackageManager pm = activity.getPackageManager();
                    Intent launchIntent = pm.getLaunchIntentForPackage(activity.packageName);
                    activity.startActivity(launchIntent);
                    activity.finish();
                }
                return;
            case 2:
                // toggle chip click
                if (!activity.appInfo.notify) {
                    // The chip flips appInfo.notify. betaLayout is hidden while notify is true
                    // and shown while it is false, the same rule onResult applies for a closed
                    // beta.
                    activity.inputLayout3.setText(activity.enabledString);
                    activity.inputLayout3.setChipIcon(activity.enabledIcon);
                    activity.enabledIcon.start();
                    activity.betaLayout.setVisibility(View.GONE);
                    activity.appInfo.notify = true;
                } else {
                    activity.inputLayout3.setText(activity.disabledString);
                    activity.inputLayout3.setChipIcon(activity.disabledIcon);
                    activity.disabledIcon.start();
                    activity.betaLayout.setVisibility(View.VISIBLE);
                    activity.appInfo.notify = false;
                }
                TransitionManager.beginDelayedTransition(activity.bottomLayout);
                // The new notify value is persisted after either branch.
                activity.appRepository.update(activity.appInfo);
                return;
            case 3:
                FeedbackContact.open(activity, activity.appInfo);
                return;
            case 4: // share app
                ViewActivity viewActivity = activity;
                Intent sharingIntent = new Intent();
                sharingIntent.setAction("android.intent.action.SEND");

                Locale.getDefault();
                // Sharing builds the link from appInfo.packageName, not from activity.packageName,
                // which types 0 and 1 use.
                String playStoreUrl = "https://play.google.com/store/apps/details?id=" + viewActivity.appInfo.packageName;

                // The shared text is the store URL, a space, then the suffix string; the title
                // below is the prefix string, a space and appInfo.name.
                String textToShare = playStoreUrl + ' ' + viewActivity.getString(R.string.share_text_suffix);

                sharingIntent.putExtra(Intent.EXTRA_TEXT, textToShare);

                String title = viewActivity.getString(R.string.share_app_title_prefix) + ' ' + viewActivity.appInfo.name;

                sharingIntent.putExtra(Intent.EXTRA_TITLE, title);
                sharingIntent.setType("text/plain");

                // A null chooser title lets the system use its default heading.
                Intent chooser = Intent.createChooser(sharingIntent, null);
                viewActivity.startActivity(chooser);
                return;
            case 5:
                activity.appPreferences.removeFromWishlist(activity.appInfo.packageName);
                activity.updateButtonVisibility();
                return;
            default: // wishlist
                // With ads enabled, nothing is added to the wishlist and the subscription screen
                // opens instead.
                if (activity.appPreferences.hasAds()) {
                    activity.startActivity(new Intent(activity, SubscribeActivity.class));
                    return;
                } else {
                    String packageName = activity.appInfo.packageName;
                    AppPreferences preferences = activity.appPreferences;
                    // A package already in the wishlist is not added twice, but the buttons are
                    // still refreshed.
                    if (!preferences.isInWishlist(packageName)) {
                        ArrayList current = preferences.getWishlist();
                        current.add(packageName);
                        // Puts commaSeparator between items and none after the last: stored items
                        // a and b plus new c give a, separator, b, separator, c.
                        StringBuilder str = new StringBuilder();
                        for (int i = 0; i < current.size(); i++) {
                            str.append((String) current.get(i));
                            if(!(i >= current.size() - 1)) {
                                str.append(MessageStrings.commaSeparator);
                            }
                        }
                        String joined = str.toString();

                        // The joined string replaces the whole value stored under
                        // key_wishlist_apps.
                        PreferenceUtils.putString(preferences.preferences, "key_wishlist_apps", joined);
                    }
                    activity.updateButtonVisibility();
                    return;
                }
        }
    }

}
