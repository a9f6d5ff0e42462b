/*
 * Rebuilds the search results after every edit by scanning the activity's whole last list; the
 * other two watcher hooks do nothing.
 */
package it.mirko.beta.v2;

import android.text.Editable;
import android.text.TextWatcher;

import app.entries.ListEntry;

import java.util.ArrayList;
import java.util.Locale;

import model.AppInfo;

/** Fills the navigation screen's search results with the last apps whose name holds the query. */
public final class SearchTextWatcher implements TextWatcher {
    public final NavigationActivity activity;
    public final int kind;

    public SearchTextWatcher(NavigationActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The query and each name are both lowercased with the device locale, so the match ignores
        // case; for example, "cam" matches "Camera".
        String query = s.toString().toLowerCase(Locale.getDefault());
        ArrayList<ListEntry> results = new ArrayList<>();
        // An empty query, or no list loaded yet, submits an empty list, which clears the results.
        // Apps with a null name never match.
        if (!query.isEmpty() && activity.last != null) {
            for (AppInfo app : activity.last) {
                if (app.name != null && app.name.toLowerCase(Locale.getDefault()).contains(query)) {
                    results.add(new ListEntry(app));
                }
            }
        }
        // A new list is submitted on every edit, even when the matches did not change.
        activity.searchAdapter.submitList(results);
    }
}
