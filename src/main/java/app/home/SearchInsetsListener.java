/*
 * Serves the search screen both as its window-insets listener and as the result list's click
 * callback.
 */
package app.home;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import android.content.Intent;
import android.view.View;

import it.mirko.beta.web.ViewActivity;

import model.AppInfo;

import ui.adapter2.AppListCallback;

import it.mirko.beta.v3.SearchActivity;

public final class SearchInsetsListener implements OnApplyWindowInsetsListener, AppListCallback {

    public final SearchActivity activity;

    public SearchInsetsListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {

        this.activity.getClass();
        final int top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top;
        final int bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;

        final int left = insets.getInsets(WindowInsetsCompat.Type.systemBars()).left;
        final int right = insets.getInsets(WindowInsetsCompat.Type.systemBars()).right;

        // The keyboard inset is added to the navigation bar inset at the list's bottom: a 48 px
        // bar and an 800 px keyboard give 848, and with the keyboard closed it adds 0.
        final int bottomInsetWithIme = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;

        // Only the top container takes the top inset, and the list gets none at its top.
        this.activity.topContainer.setPadding(left, top, right, 0);
        this.activity.resultsRecycler.setPadding(left, 0, right, bottom + bottomInsetWithIme);

        return insets;
    }

    /** A result row opens the app's detail screen (the adapter's click callback). */
    @Override
    public final void openAppDetails(AppInfo item, View view) {
        // The detail screen gets only the package name, as the package_name extra.
        this.activity.startActivity(new Intent(this.activity, ViewActivity.class).putExtra("package_name", item.packageName));
    }
}
