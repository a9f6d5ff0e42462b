/*
 * Holds the views of the app rows that MixedAdapter builds for view types 1, 2 and 3, and for any
 * unknown type. It also holds two animated bell drawables that each holder creates from the
 * adapter's context. MixedAdapter puts bellOnIcon into bellView for an ignored package and
 * bellOffIcon otherwise.
 */
package ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

public final class AppViewHolder
extends RecyclerView.ViewHolder {
  public final ViewGroup bellContainer;
  public final AnimatedVectorDrawableCompat bellOffIcon;
  public final AnimatedVectorDrawableCompat bellOnIcon;
  public final MixedAdapter adapter;
  public final AppCompatImageView bellView;
  public final ShapeableImageView iconView;
  public final TextView titleView;

  public AppViewHolder(@NonNull MixedAdapter adapter, @NonNull View itemView) {
    super(itemView);
    this.adapter = adapter;
    // Each holder creates its own drawables, so rows do not share animation state. Views missing
    // from the inflated layout come back null from findViewById, and the adapter only touches the
    // bell views for type 2.
    bellOffIcon = AnimatedVectorDrawableCompat.create(this.adapter.context, R.drawable.bell_off_anim);
    bellOnIcon = AnimatedVectorDrawableCompat.create(this.adapter.context, R.drawable.bell_on_anim);
    titleView = itemView.findViewById(R.id.appName);
    ShapeableImageView bellIcon = itemView.findViewById(R.id.bellIcon);
    iconView = itemView.findViewById(R.id.appIcon);
    bellView = itemView.findViewById(R.id.bell);
    bellContainer = itemView.findViewById(R.id.bellContainer);
  }
}
