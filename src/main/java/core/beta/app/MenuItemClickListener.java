/*
 * Opens the search bar on fakeToolbar for any toolbar menu item, because the clicked item is never
 * checked.
 */
package core.beta.app;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import it.mirko.beta.MainActivity;

/** The toolbar's search item: reveals the search bar. */
public class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    public final MainActivity activity;

    public MenuItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        activity.toggleSearchBar(activity.fakeToolbar, true);
        // Returning true marks the click as handled.
        return true;
    }
}
