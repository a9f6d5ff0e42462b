/*
 * Caches the views of one search result row: the app icon, the name, the developer text and the
 * type badge. It also keeps the SearchAdapter whose context and package manager the bind uses.
 */
package ui.adapter2;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.imageview.ShapeableImageView;

import it.mirko.beta.R;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class SearchAppViewHolder extends ViewHolder {
    public final ShapeableImageView iconView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final AppCompatImageView typeIcon;
    public final SearchAdapter adapter;

    public SearchAppViewHolder(SearchAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        titleView = itemView.findViewById(R.id.title);
        subtitleView = itemView.findViewById(R.id.subtitle);
        // typeIcon shows the badge that SearchAdapter picks from hasBeta and closed.
        typeIcon = itemView.findViewById(R.id.type_icon);
        iconView = itemView.findViewById(R.id.icon);
    }
}
