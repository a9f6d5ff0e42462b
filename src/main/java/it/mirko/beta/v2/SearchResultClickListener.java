/*
 * Adapts the search adapter's item clicks to NavigationActivity.onItemClick, passing the app and
 * its view unchanged so both lists share one way of opening an app.
 */
package it.mirko.beta.v2;

import android.view.View;

import model.AppInfo;

import ui.adapter.ItemClickListener;

/** A search result opens the app like a row of the list. */
public final class SearchResultClickListener implements ItemClickListener {
    public final NavigationActivity activity;

    public SearchResultClickListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AppInfo appInfo, View view) {
        activity.onItemClick(appInfo, view);
    }
}
