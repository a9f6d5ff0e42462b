/*
 * Looks up a card row's views once, tints the card with the elevation-2 surface color and creates
 * the card's own on and off bell animations. AppAdapter sets the toggle button's icon to one of
 * these drawables on bind, and CardClickListener swaps and starts them on taps.
 */
package ui.adapter2;

import android.view.View;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.google.android.material.elevation.SurfaceColors;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import it.mirko.beta.R;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * Holder for view type 2 (joined apps), shown as a card with a bell toggle button.
 */
public final class CardViewHolder extends ViewHolder {
    public final ShapeableImageView iconView;
    public final MaterialButton toggleButton;
    public final TextView titleView;
    public final TextView subtitleView;

    public final AnimatedVectorDrawableCompat offIcon;
    public final AnimatedVectorDrawableCompat onIcon;
    public final AppAdapter adapter;

    public CardViewHolder(AppAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        MaterialCardView root = itemView.findViewById(R.id.card);
        root.setCardBackgroundColor(SurfaceColors.SURFACE_2.getColor(adapter.context));

        // The drawables are created per holder, so starting one card's bell never animates another
        // card's bell.
        offIcon = AnimatedVectorDrawableCompat.create(adapter.context, R.drawable.avd_bell_off);
        onIcon = AnimatedVectorDrawableCompat.create(adapter.context, R.drawable.avd_bell_on);

        titleView = itemView.findViewById(R.id.title);
        subtitleView = itemView.findViewById(R.id.subtitle);
        iconView = itemView.findViewById(R.id.icon);
        // The button with id toggle both shows the bell icon and receives the toggle click.
        toggleButton = itemView.findViewById(R.id.toggle);

      }
}
