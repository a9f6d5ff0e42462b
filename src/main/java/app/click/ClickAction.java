/*
 * Handles clicks on list rows, and only kind 8 does anything. For kind 8 the target must be an
 * AppViewHolder, and the row's AppInfo is looked up in the adapter's current list at the holder's
 * binding position.
 */
package app.click;

import android.view.View;

import app.list.AppViewHolder;
import model.AppInfo;

/** Click listeners by kind. Kind 8: a row of the ignore list toggles its app's ignore flag. */
public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        if (kind == 8) {
            AppViewHolder holder = (AppViewHolder) target;
            AppInfo app = (AppInfo) holder.adapter.getCurrentList().get(holder.getBindingAdapterPosition());
            // The flag is flipped on the shared AppInfo first, and then the checkbox and the
            // callback are brought in line with it.
            app.ignore = !app.ignore;
            holder.checkBox.setChecked(app.ignore);
            holder.adapter.callback.onCheckChanged(app);
        }
    }
}
