/*
 * Holds the title, icon and checkbox views of one inflated item_app row, looked up once in the
 * constructor so AppAdapter.bindApp can set them on every bind. It also keeps the adapter that
 * created it, which bindApp uses for loadIcon.
 */
package app.list;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.R;

public final class AppViewHolder extends RecyclerView.ViewHolder {
    public final AppAdapter adapter;
    public final TextView titleView;
    public final ImageView iconView;
    public final CheckBox checkBox;

    public AppViewHolder(AppAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.titleView = (TextView) itemView.findViewById(R.id.app_title);
        this.iconView = (ImageView) itemView.findViewById(R.id.app_icon);
        this.checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
    }
}
