/*
 * Sends a click to whoever owns the row, using a target and an item whose types depend on kind.
 * Kinds 3 and 4 reach the activity through the holder's adapter, kind 5 goes through the search
 * adapter's listener, and any other kind changes the navigation bar's selection.
 */
package app.home;

import android.view.MenuItem;
import android.view.View;

import it.mirko.beta.views.navigation.AltNavigationBar;

import model.AppInfo;

import ui.adapter2.AdvancedAppViewHolder;
import ui.adapter2.AppListCallback;
import ui.adapter2.BasicAppViewHolder;
import ui.adapter2.SearchAppViewHolder;

/**
 * Clicks on the home screen's rows and navigation bar; kind picks the body: 3 and 4 open the row's
 * app from the home lists, 5 from the search results, 6 selects an item of the alternate
 * navigation bar.
 */
public final class HomeItemClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;
    public final Object item;

    public HomeItemClickListener(Object target, int kind, Object item) {
        this.target = target;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Every kind not listed, not only 6, falls into default, which casts target to
        // AltNavigationBar and item to MenuItem.
        switch (kind) {
            case 3: {
                AppListCallback activity = ((AdvancedAppViewHolder) target).adapter.activity;
                // When the adapter has no activity, the click is dropped without any other effect.
                if (activity != null) {
                    activity.openAppDetails((AppInfo) item, v);
                }
                return;
            }
            case 4: {
                AppListCallback activity = ((BasicAppViewHolder) target).adapter.activity;
                if (activity != null) {
                    activity.openAppDetails((AppInfo) item, v);
                }
                return;
            }
            case 5:
                ((SearchAppViewHolder) target).adapter.listener.openAppDetails((AppInfo) item, v);
                return;
            default:
                ((AltNavigationBar) target).setSelectedItem(((MenuItem) item).getItemId());
        }
    }
}
