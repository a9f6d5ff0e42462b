package ui.adapter2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.Pp;

import app.home.SearchInsetsListener;
import app.list.AppDiffCallback;

import image.ImageRequest;

import it.mirko.beta.R;

import java.io.File;
import java.util.List;

import model.AppInfo;

import recycler.ItemHolder;
import recycler.ItemListAdapter;

/**
 * Search results use one layout. Icon lookup follows AppAdapter.loadLargeIcon, and a type badge is
 * added.
 */
public final class SearchAdapter extends ItemListAdapter {
    public final PackageManager packageManager;
    public final Context context;
    public SearchInsetsListener listener;

    public SearchAdapter(PackageManager packageManager, Context context) {
        super(diffCallback);
        this.packageManager = packageManager;
        this.context = context;
    }

    @Override
    public final void bindHolder(ItemHolder holder, int position) {
        SearchAppViewHolder viewHolder = (SearchAppViewHolder) holder;
        AppInfo item = (AppInfo) getItem(position);
        SearchAdapter adapter = viewHolder.adapter;

        File iconFile = new File(Pp.t(
                new StringBuilder("/data/data/com.example.testerapp/large_icons").append(File.separator),
                item.packageName,
                ".png"
        ));

        ImageRequest.get().load(iconFile).into(viewHolder.iconView);

        // When no cached file exists, the order is iconUrl (if non-null and non-empty), then the
        // installed icon, then ic_android.
        if (!iconFile.exists()) {
            if (item.iconUrl != null && !item.iconUrl.isEmpty())
                ImageRequest.get().load(item.iconUrl).into(viewHolder.iconView);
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

        viewHolder.titleView.setText(item.title);


        // Beta is checked before alpha, so an item with both flags shows ic_beta. ic_magic covers
        // items with neither; the featured flag plays no part here.
        int iconToUse;
        if (item.beta)
            iconToUse = R.drawable.ic_beta;
        else if (item.alpha)
            iconToUse = R.drawable.ic_alpha;
        else
            iconToUse = R.drawable.ic_magic;
        viewHolder.typeIcon.setImageResource(iconToUse);

        viewHolder.subtitleView.setText(item.detail);
        viewHolder.itemView.setOnClickListener(new com.google.android.material.snackbar.a_2(viewHolder, 5, item));
    }

    @Override
    public final void bindHolderWithPayloads(ItemHolder holder, int position, List payloads) {
        bindHolder(holder, position);
        if (payloads.isEmpty()) {
            bindHolder(holder, position);
        } else {
            // Only the first payload Bundle is read.
            Bundle bundle = (Bundle) payloads.get(0);
            for (String key : bundle.keySet()) {

                // extra_image is only logged. The row has already been rebound by the bindHolder
                // call at the top.
                if (key.equals("extra_image")) {
                    String newImage = bundle.getString(key);
                    AppInfo item = (AppInfo) getItem(position);

                    Log.e("SearchAdapter", "changed image for " + item.title);
                    Log.e("SearchAdapter", "changed image to " + newImage);
                    Log.e("SearchAdapter", "changed image ------------------------");
                }
            }
        }
    }

    @Override
    public final ItemHolder createHolder(RecyclerView parent, int viewType) {
        // viewType is not used; every row gets the same holder and layout.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_extra_with_subtitle_and_extra_icon, parent, false);
        return new SearchAppViewHolder(this, view);
    }

    public static final AppDiffCallback diffCallback = new AppDiffCallback(5);
}
