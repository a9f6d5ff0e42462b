/*
 * Holds the views of one app row and a pair of animated bell drawables built from the owning
 * adapter's context. AppAdapter creates it for view type 3 and for any unknown type, and its bind
 * code can swap toggleView between onIcon and offIcon according to the item's notify flag.
 */
package ui.adapter2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.google.android.material.imageview.ShapeableImageView;

import it.mirko.beta.R;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class AdvancedAppViewHolder extends ViewHolder {
    public final ShapeableImageView iconView;
    public final TextView titleView;
    public final AppCompatImageView toggleView;
    public final ViewGroup container;
    public final AppAdapter adapter;
    public final AnimatedVectorDrawableCompat offIcon;
    public final AnimatedVectorDrawableCompat onIcon;

    public AdvancedAppViewHolder(AppAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Each holder creates its own pair of drawables, so starting one row's bell never animates
        // another row's bell.
        offIcon = AnimatedVectorDrawableCompat.create(adapter.context, R.drawable.avd_bell_off);
        onIcon = AnimatedVectorDrawableCompat.create(adapter.context, R.drawable.avd_bell_on);

        titleView = itemView.findViewById(R.id.title);
        iconView = itemView.findViewById(R.id.icon);
        ShapeableImageView extraIcon = itemView.findViewById(R.id.extra_icon);
        toggleView = itemView.findViewById(R.id.image);
        // The view with id toggle becomes container and is the click target for the bell, while
        // toggleView only shows the bell image.
        container = itemView.findViewById(R.id.toggle);
    }
}
