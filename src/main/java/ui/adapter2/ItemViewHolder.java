/*
 * Caches the title, subtitle, icon and action button of a type 1 app row, plus the AppAdapter that
 * created it, so ItemViewClickListener can reach the adapter's context and host activity.
 */
package ui.adapter2;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import it.mirko.beta.R;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ItemViewHolder extends ViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public final ShapeableImageView iconView;
    public final MaterialButton actionButton;
    public final AppAdapter adapter;

    public ItemViewHolder(AppAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        titleView = itemView.findViewById(R.id.title);
        subtitleView = itemView.findViewById(R.id.subtitle);
        iconView = itemView.findViewById(R.id.icon);
        // actionButton is the share button whose visibility and tooltip AppAdapter sets from
        // feedbackContact, desc and name.
        actionButton = itemView.findViewById(R.id.action);
    }
}
