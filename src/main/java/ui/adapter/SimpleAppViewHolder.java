/*
 * Holds the title, subtitle and icon views of a type 0 row, which MixedAdapter fills from the
 * AppInfo name, desc and icon.
 */
package ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

public final class SimpleAppViewHolder
extends RecyclerView.ViewHolder {
  public final TextView subtitleView;
  @NonNull
  public final MixedAdapter adapter;
  public final ShapeableImageView iconView;
  public final TextView titleView;

  /**
   * The views are looked up once here, so each bind only sets their content.
   */
  public SimpleAppViewHolder(@NonNull MixedAdapter adapter, @NonNull View itemView) {
    super(itemView);
    this.adapter = adapter;
    titleView = itemView.findViewById(R.id.appName);
    subtitleView = itemView.findViewById(R.id.appSubtitleText);
    iconView = itemView.findViewById(R.id.appIcon);
  }
}
