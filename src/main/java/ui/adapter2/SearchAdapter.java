/*
 * Shows search results as rows with a large icon, the app name, the developer and a small badge
 * chosen from the item's flags. The icon lookup follows the same order as
 * AppAdapter.loadLargeIcon, but the cache directory comes from the context's data directory rather
 * than a fixed path. A tap passes the holder, the number 5 and the item to HomeItemClickListener.
 * The payload overload rebinds the whole row and only logs extra_image changes.
 */
package ui.adapter2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.home.SearchInsetsListener;
import app.list.AppDiffCallback;

import com.squareup.picasso.Picasso;

import it.mirko.beta.R;

import java.io.File;
import java.util.List;

import model.AppInfo;

import app.home.HomeItemClickListener;


public final class SearchAdapter extends ListAdapter {
    public final PackageManager packageManager;
    public final Context context;
    public SearchInsetsListener listener;

    public SearchAdapter(PackageManager packageManager, Context context) {
        super(diffCallback);
        this.packageManager = packageManager;
        this.context = context;
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        SearchAppViewHolder viewHolder = (SearchAppViewHolder) holder;
        AppInfo item = (AppInfo) getItem(position);
        SearchAdapter adapter = viewHolder.adapter;

        // A data directory of /data/user/0/pkg and package org.sample give
        // /data/user/0/pkg/large_icons/org.sample.png.
        File iconFile = new File(adapter.context.getApplicationInfo().dataDir + "/large_icons" + File.separator
                + item.packageName
                + ".png"
        );

        Picasso.get().load(iconFile).into(viewHolder.iconView);

        if (!iconFile.exists()) {
            // A non-null, non-empty fullImage is loaded from its address. Otherwise the installed
            // icon is used, falling back to ic_android when the package is not installed.
            if (item.fullImage != null && !item.fullImage.isEmpty())
                Picasso.get().load(item.fullImage).into(viewHolder.iconView);
            else {
                Drawable applicationIcon;
                try {
                    applicationIcon = adapter.packageManager.getApplicationIcon(item.packageName);
                } catch (PackageManager.NameNotFoundException e) {
                    applicationIcon = adapter.context.getResources().getDrawable(R.drawable.ic_android, adapter.context.getTheme());
                }
                viewHolder.iconView.setImageDrawable(applicationIcon);
            }
        }

        viewHolder.titleView.setText(item.name);


        int iconToUse;
        // hasBeta is tested before closed, so an item with both flags gets the beta badge; an item
        // with neither gets ic_magic.
        if (item.hasBeta)
            iconToUse = R.drawable.ic_beta;
        else if (item.closed)
            iconToUse = R.drawable.ic_alpha;
        else
            iconToUse = R.drawable.ic_magic;
        viewHolder.typeIcon.setImageResource(iconToUse);

        viewHolder.subtitleView.setText(item.developerName);
        // The listener is replaced on every bind, so a recycled row opens the item currently bound
        // to it.
        viewHolder.itemView.setOnClickListener(new HomeItemClickListener(viewHolder, 5, item));
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position, List payloads) {
        // A full bind always runs first, so the extra_image branch adds nothing beyond log lines.
        onBindViewHolder(holder, position);
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is read, and it must be a Bundle.
            Bundle bundle = (Bundle) payloads.get(0);
            for (String key : bundle.keySet()) {

                if (key.equals("extra_image")) {
                    String newImage = bundle.getString(key);
                    AppInfo item = (AppInfo) getItem(position);

                    Log.e("SearchAdapter", "changed image for " + item.name);
                    Log.e("SearchAdapter", "changed image to " + newImage);
                    Log.e("SearchAdapter", "changed image ------------------------");
                }
            }
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_extra_with_subtitle_and_extra_icon, parent, false);
        return new SearchAppViewHolder(this, view);
    }

    /**
     * Passed to ListAdapter by the constructor and shared by all SearchAdapter instances.
     */
    public static final AppDiffCallback diffCallback = new AppDiffCallback(5);
}
