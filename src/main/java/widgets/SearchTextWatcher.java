/*
 * Filters the search screen again on every edit. The text is stored lowercased as the activity's
 * query, and showResults then runs over the whole stored list.
 */
package widgets;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

import it.mirko.beta.v3.SearchActivity;

/**
 * Kind 2: the search screen's field. Each change sets the query, shows the clear button only while
 * there is one, and filters the stored apps again.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final SearchActivity activity;
    public final int kind;

    public SearchTextWatcher(SearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * Only the finished text matters, so the before and during hooks do nothing.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        activity.query = s.toString().toLowerCase(Locale.getDefault());
        // A scale of 0 shrinks the clear button away while the field is empty; 1 brings it back.
        float scale = activity.query.isEmpty() ? 0f : 1f;
        activity.clearButton.animate().scaleX(scale).scaleY(scale);
        // Each edit filters from the full repository list, not from the last results, so deleting
        // characters widens the results again.
        activity.showResults(activity.searchViewModel.repository.getAll());
    }
}
