/*
 * Caches the icon and three text views of a type 0 app row, plus the AppAdapter that created it,
 * which listeners use to reach the context and the host.
 */
package ui.adapter2;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

import it.mirko.beta.R;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class BasicAppViewHolder extends ViewHolder {
    public final ShapeableImageView iconView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView detailView;
    public final AppAdapter adapter;

    public BasicAppViewHolder(AppAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        titleView = itemView.findViewById(R.id.title);
        // subtitleView reads the summary id and detailView reads the subtitle id; AppAdapter fills
        // them with developerName and desc.
        subtitleView = itemView.findViewById(R.id.summary);
        detailView = itemView.findViewById(R.id.subtitle);
        iconView = itemView.findViewById(R.id.icon);
    }
}
