/*
 * Plain holder for a native ad row. MixedAdapter.onCreateViewHolder fills every field from the
 * layout_nativead views and registers them with adView, and onBindViewHolder writes the ad's
 * assets into them.
 */
package ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.imageview.ShapeableImageView;

public final class NativeAdViewHolder
extends RecyclerView.ViewHolder {
  public NativeAdView adView;
  public TextView advertiserView;
  public Button callToActionView;
  public TextView priceView;
  public TextView storeView;
  public RatingBar starRatingView;
  public TextView bodyView;
  public TextView headlineView;
  public ShapeableImageView iconView;
  public MediaView mediaView;

  /**
   * The constructor sets no field; each one stays null until onCreateViewHolder assigns it.
   */
  public NativeAdViewHolder(View itemView) {
    super(itemView);
  }
}
