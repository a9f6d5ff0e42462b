/*
 * Click handler for the search screen: mode 0 acts as back navigation, and any other mode clears
 * the search.
 */
package app.home;

import android.view.View;

import it.mirko.beta.v3.SearchActivity;

public final class SearchClearClickListener implements View.OnClickListener {
    public final int mode;

    public final SearchActivity activity;

    public SearchClearClickListener(SearchActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                this.activity.onBackPressed();
                break;
            default:
                // Clearing resets both the input text and the stored query, then shows every entry
                // from the repository instead of filtered results.
                this.activity.searchInput.setText(null);
                this.activity.query = "";
                SearchActivity searchActivity = this.activity;
                searchActivity.showResults(searchActivity.searchViewModel.repository.getAll());
                break;
        }
    }
}
