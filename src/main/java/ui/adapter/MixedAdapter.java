/*
 * Feeds a RecyclerView with a mix of app rows and native ad rows from ListEntry items diffed by
 * AppDiffCallback. getItemViewType maps each entry to a code, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder fills that holder. Ad rows are filled from
 * NativeAd assets. App rows get a cached PNG or package icon, a title, and for type 2 a bell
 * showing whether the package is in the ignored list from AppPreferences. Row and bell taps go to
 * itemClickListener. A partial rebind carrying an "extra_bell" key redraws the bell.
 */
package ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.ads2.AppPreferences;
import app.list.AppDiffCallback;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import com.squareup.picasso.Picasso;

import app.entries.ListEntry;

import model.AppInfo;

import java.io.File;
import java.util.List;

public final class MixedAdapter
extends ListAdapter<ListEntry, RecyclerView.ViewHolder> {

  /**
   * Static, so every adapter instance shares one diff callback.
   */
  public static final AppDiffCallback DIFF_CALLBACK = new AppDiffCallback(1);
  public final Context context;
  public final PackageManager packageManager;
  public final AppPreferences settings;
  /**
   * When true, type 2 rows hide their bell container. It is read only at bind time, so a change
   * shows only after the rows rebind.
   */
  public boolean bellHidden = false;
  /**
   * Every row and bell click lambda calls this listener directly, so it must be set before the
   * first tap or the tap throws NullPointerException.
   */
  public ItemClickListener itemClickListener;

  public MixedAdapter(PackageManager packageManager, Context context, AppPreferences settings) {
    super(DIFF_CALLBACK);
    this.packageManager = packageManager;
    this.context = context;
    this.settings = settings;
  }

  /**
   * Returns the installed app's icon. When the package is not installed, it returns the bundled
   * black square, so the caller gets a placeholder instead of an exception.
   */
  public final Drawable loadAppIcon(String packageName) {
    try {
      return packageManager.getApplicationIcon(packageName);
    } catch (PackageManager.NameNotFoundException e) {
      return context.getResources().getDrawable(R.drawable.ic_black_square_icon,context
          .getTheme());
    }
  }

  /**
   * Scans settings.getIgnoredNames() with exact equals, and each call also logs the raw
   * "key_ignored_apps" preference string. For example, with ignored names [a.b, c.d], "c.d"
   * returns true and "c.de" returns false.
   */
  public final boolean isIgnored(String packageName) {
    Log.e("IGNORED",
        "isIgnored: " + settings.preferences.getString("key_ignored_apps", ""));

    for (String p : settings.getIgnoredNames()) {
      if (p.equals(packageName)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final int getItemViewType(int position) {
    ListEntry entry = getItem(position);
    // Ads are checked first, so entry.app is only read for non-ad entries.
    if (entry.isAd()) return 4;
    AppInfo app = entry.app;
    // Further examples: not joined with hasBeta true and closed false gives 3; closed alone gives
    // 1.
    if (app.alreadyTester) return 2;
    // Order of precedence is ad, then bell (joined), then title-only (closed), then full (open); a
    // row with none of these flags gets the simple layout, 0. Example: joined and closed gives 2.
    // bell = joined, simple = neither open nor closed, title-only = closed; an open beta is full.
    return app.hasBeta || app.closed ? app.closed ? 1 : 3 : 0;
  }

  @Override
  public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
      @SuppressLint("RecyclerView") int position) {
    // Branches on the type computed from the entry, so the cast below relies on onCreateViewHolder
    // having built a NativeAdViewHolder for type 4.
    if (getItemViewType(position) == 4) {
      NativeAdViewHolder nativeViewHolder = (NativeAdViewHolder) holder;
      NativeAd mNativeAd = getItem(position).ad;
      NativeAdView adView = nativeViewHolder.adView;

      // Call the asset methods to populate the view objects with ad assets.
      nativeViewHolder.headlineView.setText(mNativeAd.getHeadline());
      nativeViewHolder.bodyView.setText(mNativeAd.getBody());
      nativeViewHolder.callToActionView.setText(mNativeAd.getCallToAction());

      // Show the icon only when the ad has one.
      // A null icon hides the icon view.
      NativeAd.Image icon = mNativeAd.getIcon();
      if (icon == null) {
        nativeViewHolder.iconView.setVisibility(View.GONE);
      } else {
        nativeViewHolder.iconView.setImageDrawable(icon.getDrawable());
        nativeViewHolder.iconView.setVisibility(View.VISIBLE);
      }

      // Check to see if your app needs to display the price.

      if (mNativeAd.getPrice() == null) {
        nativeViewHolder.priceView.setVisibility(View.GONE);
      } else {
        nativeViewHolder.priceView.setVisibility(View.VISIBLE);
        nativeViewHolder.priceView.setText(mNativeAd.getPrice());
      }

      // Check to see if your app needs to display the store.
      if (mNativeAd.getStore() == null) {
        nativeViewHolder.storeView.setVisibility(View.GONE);
      } else {
        nativeViewHolder.storeView.setVisibility(View.VISIBLE);
        nativeViewHolder.storeView.setText(mNativeAd.getStore());
      }

      // Check to see if you app needs to display the star rating.
      if (mNativeAd.getStarRating() == null) {
        nativeViewHolder.starRatingView.setVisibility(View.GONE);
      } else {
        nativeViewHolder.starRatingView.setRating(mNativeAd.getStarRating().floatValue());
        nativeViewHolder.starRatingView.setVisibility(View.VISIBLE);
      }

      // Check to see if the app needs to display the advertiser.
      if (mNativeAd.getAdvertiser() == null) {
        nativeViewHolder.advertiserView.setVisibility(View.GONE);
      } else {
        nativeViewHolder.advertiserView.setText(mNativeAd.getAdvertiser());
        nativeViewHolder.advertiserView.setVisibility(View.VISIBLE);
      }

      // Apply the ImageView ScaleType to the media view.
      nativeViewHolder.mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

      // Call the NativeAdView's setNativeAd method to register the native ad object.
      adView.setNativeAd(mNativeAd);
    } else {
      if (getItemViewType(position) == 0) {
        SimpleAppViewHolder viewHolder = (SimpleAppViewHolder) holder;
        ListEntry entry = getItem(position);
        if (!entry.isAd()) {
          AppInfo app = entry.app;
          // The special-cased package always takes its icon from PackageManager. Every other
          // package first tries a PNG named after the package in the large_icons directory.
          if(app.packageName.equals("it.mirko.beta")){
            viewHolder.iconView.setImageDrawable(loadAppIcon(app.packageName));
          }else{
            File iconFile =
                new File("/data/data/it.mirko.beta/large_icons" + File.separator + app.packageName +
                    ".png");
            // Picasso loads the file asynchronously. When the file does not exist, the package
            // icon from loadAppIcon is set directly.
            Picasso.get().load(iconFile).into(viewHolder.iconView);
            if (!iconFile.exists()) {
              viewHolder.iconView.setImageDrawable(loadAppIcon(app.packageName));
            }
          }

          viewHolder.titleView.setText(app.name);
          viewHolder.subtitleView.setText(app.desc);
          // Each bind replaces the click listener, so a recycled holder reports the app at its
          // current position.
          viewHolder.itemView.setOnClickListener(v -> itemClickListener.onItemClick(app, v));
        }
      } else {
        // Types 1, 2 and 3 share AppViewHolder and differ only in the inflated layout. Their
        // cached icons come from the icons directory rather than large_icons.
        AppViewHolder viewHolder = (AppViewHolder) holder;
        ListEntry entry = getItem(position);
        if (!entry.isAd()) {
          AppInfo app = entry.app;
          if(app.packageName.equals("it.mirko.beta")){
            viewHolder.iconView.setImageDrawable(loadAppIcon(app.packageName));
          }else{
            File iconFile =
                new File("/data/data/it.mirko.beta/icons" + File.separator + app.packageName +
                    ".png");
            Picasso.get().load(iconFile).into(viewHolder.iconView);
            if (!iconFile.exists()) {
              viewHolder.iconView.setImageDrawable(loadAppIcon(app.packageName));
            }
          }


          // Only type 2 rows have a bell: an ignored package gets bellOnIcon and any other gets
          // bellOffIcon. A bell tap reaches the same itemClickListener as a row tap, but passes
          // bellContainer as the view.
          if (viewHolder.getItemViewType() == 2) {
            if (isIgnored(app.packageName)) {

              viewHolder.bellView.setImageDrawable(viewHolder.bellOnIcon);
              viewHolder.bellOnIcon.start();
              viewHolder.bellOnIcon.stop();
            } else {
              viewHolder.bellView.setImageDrawable(viewHolder.bellOffIcon);
              viewHolder.bellOffIcon.start();
              viewHolder.bellOffIcon.stop();
            }
            viewHolder.bellContainer.setOnClickListener(v -> itemClickListener.onItemClick(app, v));
            viewHolder.bellContainer.setVisibility(bellHidden ? View.GONE : View.VISIBLE);
          }

          viewHolder.titleView.setText(app.name);
          viewHolder.itemView.setOnClickListener(v -> itemClickListener.onItemClick(app, v));
        }
      }
    }
  }

  /**
   * Overload that RecyclerView calls with the payloads of a partial change. The full bind runs
   * first in every case. When payloads are present, only the bell is redrawn afterwards.
   */
  @Override
  public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
      @NonNull List payloads) {
    RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) holder;
    onBindViewHolder(viewHolder, position);
    if (payloads.isEmpty()) {
      onBindViewHolder(viewHolder, position);
      Log.e("MixedAdapter", "binding: " + (getItem(position).isAd() ? "ad" : getItem(position).app.name));
    } else
      for (String key : ((Bundle) payloads.get(0)).keySet()) {
        if ("extra_bell".equals(key)) {
          boolean ignored = isIgnored(getItem(position).app.packageName);

          if (ignored) {
            ((AppViewHolder) holder).bellView.setImageDrawable(((AppViewHolder) holder).bellOnIcon);
            ((AppViewHolder) holder).bellOnIcon.start();
            ((AppViewHolder) holder).bellOnIcon.stop();
          } else {
            ((AppViewHolder) holder).bellView.setImageDrawable(((AppViewHolder) holder).bellOffIcon);
            ((AppViewHolder) holder).bellOffIcon.start();
            ((AppViewHolder) holder).bellOffIcon.stop();
          }
        }
      }
  }

  @NonNull
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Starts as the simple layout. Type 0 returns early with its own holder, types 1 to 3
    // overwrite layoutId, and type 4 returns an ad holder. Any other type falls through to an
    // AppViewHolder on item_simple_app.
    int layoutId = R.layout.item_simple_app;
    if (viewType == 0) {
      return new SimpleAppViewHolder(this,
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.item_simple_app, parent, false));
    }
    if (viewType == 2) {
      layoutId = R.layout.item_mixed_app_bell;
    }
    if (viewType == 1) {
      layoutId = R.layout.item_mixed_app_title;
    }
    if (viewType == 3) {
      layoutId = R.layout.item_mixed_app_all;
    }
    if (viewType == 4) {
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_nativead, parent, false);
      // The asset views are found once here and registered with the NativeAdView. Binding then
      // only sets content, and the ad view already knows which child shows which asset.
      NativeAdViewHolder nHolder = new NativeAdViewHolder(v);
      NativeAdView adView = v.findViewById(R.id.adview);
      nHolder.adView = adView;
      nHolder.mediaView = adView.findViewById(R.id.ad_media);
      nHolder.headlineView = adView.findViewById(R.id.ad_headline);
      nHolder.bodyView = adView.findViewById(R.id.ad_body);
      nHolder.callToActionView = adView.findViewById(R.id.ad_call_to_action);
      nHolder.iconView = adView.findViewById(R.id.ad_app_icon);
      nHolder.priceView = adView.findViewById(R.id.ad_price);
      nHolder.starRatingView = adView.findViewById(R.id.ad_stars);
      nHolder.storeView = adView.findViewById(R.id.ad_store);
      nHolder.advertiserView = adView.findViewById(R.id.ad_advertiser);

      adView.setMediaView(nHolder.mediaView);
      adView.setHeadlineView(nHolder.headlineView);
      adView.setBodyView(nHolder.bodyView);
      adView.setCallToActionView(nHolder.callToActionView);
      adView.setIconView(nHolder.iconView);
      adView.setPriceView(nHolder.priceView);
      adView.setStarRatingView(nHolder.starRatingView);
      adView.setStoreView(nHolder.storeView);
      adView.setAdvertiserView(nHolder.advertiserView);
      return nHolder;
    }

    View v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    return new AppViewHolder(this, v);
  }
}
