package ui.adapter2;

import android.view.View;

import it.mirko.beta.v3.HomeActivity;

import model.AppInfo;

import app.feedback.FeedbackContact;

/**
 * Action 0 opens app details. Any other value opens the item's feedback contact. AppAdapter
 * uses 0 for the row and 1 for the action button.
 */
public final class ItemViewClickListener implements View.OnClickListener{
    public final ItemViewHolder holder;
    public final AppInfo item;
    public final int action;

    public ItemViewClickListener(ItemViewHolder holder, AppInfo item, int action) {
        this.holder = holder;
        this.item = item;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0 -> {
                AppListCallback activity = holder.adapter.activity;
                // With no activity attached, a row click does nothing.
                if (activity != null) {
                    ((HomeActivity) activity).openAppDetails(item, v);
                }
            }
            default -> FeedbackContact.open(
                    holder.adapter.context,
                    item
            );
        }
    }
}
