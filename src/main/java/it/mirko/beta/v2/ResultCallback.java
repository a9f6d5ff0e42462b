/*
 * Serves NavigationActivity in two roles. As the detail launcher's callback it shows the
 * connection error on RESULT_OK. As an insets listener it pads a view by the system window insets.
 */
package it.mirko.beta.v2;

import android.app.Activity;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * The navigation screen's detail result (RESULT_OK means the detail screen found no network) and
 * its content insets.
 */
public final class ResultCallback implements ActivityResultCallback<ActivityResult>, OnApplyWindowInsetsListener {
    public final NavigationActivity activity;

    public ResultCallback(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            activity.showConnectionError();
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // The new padding replaces any padding the layout set. The insets are returned unconsumed,
        // so child views still receive them.
        v.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        return insets;
    }
}
