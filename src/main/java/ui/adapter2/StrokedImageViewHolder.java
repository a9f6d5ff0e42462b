/*
 * Holds the single image of an IconAdapter row and sets its stroke to the elevation-2 surface
 * color resolved from the adapter's context at creation.
 */
package ui.adapter2;

import android.content.res.ColorStateList;
import android.view.View;

import com.google.android.material.elevation.SurfaceColors;
import com.google.android.material.imageview.ShapeableImageView;

import it.mirko.beta.R;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class StrokedImageViewHolder extends ViewHolder {
    public final ShapeableImageView iconView;
    public final IconAdapter adapter;

    public StrokedImageViewHolder(IconAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        iconView = itemView.findViewById(R.id.image);
        // The color is fixed when the holder is built, so the holder keeps it until it is
        // recreated.
        iconView.setStrokeColor(ColorStateList.valueOf(SurfaceColors.SURFACE_2.getColor(adapter.context)));
    }
}
