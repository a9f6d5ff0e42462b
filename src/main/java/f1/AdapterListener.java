package f1;

import android.view.View;

import it.mirko.beta.v2.NavigationActivity;

import model.AppInfo;

import ui.adapter.ItemClickListener;

/** A search result opens the app like a row of the list. */
public final class AdapterListener implements ItemClickListener {
    public final NavigationActivity activity;

    public AdapterListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AppInfo appInfo, View view) {
        activity.onItemClick(appInfo, view);
    }
}
