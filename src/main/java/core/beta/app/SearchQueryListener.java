/*
 * Sends every text change and every submit to applySearchQuery, so the list filters while the user
 * types.
 */
package core.beta.app;

import androidx.appcompat.widget.SearchView;

import it.mirko.beta.MainActivity;

/** Filters the list as the search text changes. */
public class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final MainActivity activity;

    public SearchQueryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        activity.applySearchQuery(query);
        // Returning true marks the submit as handled, so SearchView takes no default action of its
        // own.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        activity.applySearchQuery(newText);
        return true;
    }
}
