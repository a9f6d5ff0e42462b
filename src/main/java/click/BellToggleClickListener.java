/*
 * Flips the row app's notify flag and shows the icon for the new value. It then hands the app to
 * the adapter's action handler to be stored.
 */
package click;

import android.view.View;

import model.AppInfo;

import ui.adapter2.AdvancedAppViewHolder;

/**
 * The bell toggle of an AdvancedAppViewHolder row (kind 3): flips the app's notify flag, swaps
 * the icon and stores the app.
 */
public final class BellToggleClickListener implements View.OnClickListener {
    public final AdvancedAppViewHolder holder;
    public final int kind;
    public final AppInfo item;

    public BellToggleClickListener(AdvancedAppViewHolder holder, int kind, AppInfo item) {
        this.holder = holder;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        item.notify = !item.notify;
        holder.toggleView.setImageDrawable(item.notify ? holder.onIcon : holder.offIcon);
        (item.notify ? holder.onIcon : holder.offIcon).start();
        holder.adapter.actionHandler.update(item);
    }
}
