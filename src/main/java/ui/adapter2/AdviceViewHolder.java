/*
 * Looks up the title, icon and banner container of an advice row once, and tints the row's card
 * with the elevation-2 surface color from the adapter's context. AdviceAdapter then only toggles
 * and fills these fields on each bind.
 */
package ui.adapter2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.elevation.SurfaceColors;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import it.mirko.beta.R;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class AdviceViewHolder extends ViewHolder {
    public final ShapeableImageView iconView;
    public final TextView titleView;
    public final ViewGroup container;
    public final AdviceAdapter adapter;

    public AdviceViewHolder(AdviceAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        MaterialCardView root = itemView.findViewById(R.id.root);
        // The color is resolved once, at creation, so a holder keeps it until the holder is
        // recreated.
        root.setCardBackgroundColor(SurfaceColors.SURFACE_2.getColor(adapter.context));

        titleView = itemView.findViewById(R.id.title);
        iconView = itemView.findViewById(R.id.icon);
        container = itemView.findViewById(R.id.container);
    }
}
