/*
 * On every insets pass, stores the status-bar height as globalTopOffset. It then calls
 * applyAdOffset with 1 when the preferences report ads and 0 otherwise.
 */
package core.beta.app;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import it.mirko.beta.MainActivity;

/** Keeps the list below the status bar: the top inset becomes globalTopOffset. */
public class InsetsListener implements OnApplyWindowInsetsListener {
    public final MainActivity activity;

    public InsetsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        activity.globalTopOffset = insets.getSystemWindowInsetTop();
        activity.applyAdOffset(activity.prefs.hasAds() ? 1 : 0);
        // The insets go back unconsumed, so the view's children still receive them.
        return insets;
    }
}
