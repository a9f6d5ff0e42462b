/*
 * Handles taps on a joined-app card. Action 0 opens the app's details through the host activity.
 * Any other action flips the item's notify flag, plays the matching bell animation and saves the
 * item through the adapter's actionHandler.
 */
package ui.adapter2;

import android.view.View;

import it.mirko.beta.v3.HomeActivity;

import model.AppInfo;

public final class CardClickListener implements View.OnClickListener {
    public final CardViewHolder holder;
    public final AppInfo item;
    public final int action;

    public CardClickListener(CardViewHolder holder, AppInfo item, int action) {
        this.holder = holder;
        this.item = item;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0 -> {
                // The host is cast to HomeActivity, so a non-null activity field must be of that
                // class.
                AppListCallback activity = holder.adapter.activity;
                if (activity != null) {
                    ((HomeActivity) activity).openAppDetails(item, v);
                }
            }
            default -> {
                // The flag is flipped in memory before update, so a later bind of the same item
                // shows the new bell.
                if (item.notify) {
                    holder.toggleButton.setIcon(holder.offIcon);
                    holder.offIcon.start();
                    item.notify = false;
                } else {
                    item.notify = true;
                    holder.toggleButton.setIcon(holder.onIcon);
                    holder.onIcon.start();
                }
                holder.adapter.actionHandler.update(item);
            }
        }
    }
}
