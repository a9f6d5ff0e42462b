/*
 * Binds AppInfo rows for the home list and wires each row's clicks to listeners that reach back
 * through the holder's adapter field. getItemViewType picks a type from the item's flags,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it. Icons come from
 * a cached PNG file, then a remote image or the installed package icon. Bell changes are written
 * back through actionHandler.update, and row taps reach the host through the activity field, which
 * may be null.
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

import androidx.recyclerview.widget.RecyclerView;

import app.beta.AppBetaRepository;
import app.list.AppDiffCallback;

import click.BellToggleClickListener;

import com.google.android.material.imageview.ShapeableImageView;

import com.squareup.picasso.Picasso;

import it.mirko.beta.R;

import java.io.File;
import java.util.List;
import java.util.Locale;

import model.AppInfo;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.ListAdapter;

import app.home.HomeItemClickListener;

/**
 * App list with four row layouts chosen by getItemViewType. Each bind branch casts to the holder
 * that onCreateViewHolder builds for the same number, so the two must stay in step.
 */
public final class AppAdapter extends ListAdapter {
    /**
     * This field is set from outside after construction. The card and item-row listeners check it
     * for null, so their taps do nothing until it is assigned.
     */
    public AppListCallback activity;
    public final PackageManager packageManager;
    public final Context context;
    /**
     * Receives each AppInfo whose notify flag changes, both from the card toggle listener and from
     * the extra_bell payload path.
     */
    public final AppBetaRepository actionHandler;

    public AppAdapter(PackageManager packageManager, Context context, AppBetaRepository handler) {
        super(diffCallback);
        this.packageManager = packageManager;
        this.context = context;
        actionHandler = handler;
    }

    @Override
    public final int getItemViewType(int position) {
        // The flags are tested in priority order: alreadyTester wins over hasBeta, and hasBeta
        // wins over closed. An item with both hasBeta and closed true gets type 0, and an item
        // with none of the three flags gets type 3.
        AppInfo item = (AppInfo) getItem(position);
        if (item.alreadyTester) {
            return 2;
        } else if (item.hasBeta) {
            return 0;
        } else if (item.closed) {
            return 1;
        }
        return 3;
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        // getItemViewType reads only the item, so calling it again in each branch gives the same
        // answer.
        if (getItemViewType(position) == 0) {
            BasicAppViewHolder concreteHolder = (BasicAppViewHolder) holder;
            AppInfo item = (AppInfo) getItem(position);

            loadLargeIcon(concreteHolder.adapter, concreteHolder.iconView, item);

            concreteHolder.titleView.setText(item.name);
            concreteHolder.subtitleView.setText(item.developerName);
            concreteHolder.detailView.setText(item.desc);

            concreteHolder.itemView.setOnClickListener(new HomeItemClickListener(concreteHolder, 4, item));
        } else if (getItemViewType(position) == 1) {
            ItemViewHolder concreteHolder = (ItemViewHolder) holder;
            AppInfo item = (AppInfo) getItem(position);

            loadLargeIcon(concreteHolder.adapter, concreteHolder.iconView, item);
            concreteHolder.titleView.setText(item.name);
            concreteHolder.subtitleView.setText(item.desc);

            concreteHolder.itemView.setOnClickListener(new ItemViewClickListener(concreteHolder, item, 0));

            // A null or empty feedbackContact hides the share button, and any non-empty value
            // shows it. Visibility is set in both branches because holders are reused across
            // items.
            if (item.feedbackContact != null) {
                concreteHolder.actionButton.setVisibility(item.feedbackContact.isEmpty() ? View.GONE : View.VISIBLE);
            } else {
                concreteHolder.actionButton.setVisibility(View.GONE);
            }

            // R.string.share_app is used as a format string with desc as the first argument and
            // name as the second, so its placeholders must expect two values in that order.
            concreteHolder.actionButton.setTooltipText(String.format(
                    Locale.getDefault(),
                    concreteHolder.adapter.context.getString(R.string.share_app),
                    item.desc,
                    item.name
            ));
            concreteHolder.actionButton.setOnClickListener(new ItemViewClickListener(concreteHolder, item, 1));
        } else if (getItemViewType(position) == 2) {
            CardViewHolder concreteHolder = (CardViewHolder) holder;
            AppInfo item = (AppInfo) getItem(position);

            loadLargeIcon(concreteHolder.adapter, concreteHolder.iconView, item);

            concreteHolder.titleView.setText(item.name);
            concreteHolder.subtitleView.setText(item.desc);

            concreteHolder.itemView.setOnClickListener(new CardClickListener(concreteHolder, item, 0));

            // The animation is stopped right after it starts, so a bind does not leave it running.
            // The click and payload paths, by contrast, let it play.
            if (item.notify) {
                concreteHolder.toggleButton.setIcon(concreteHolder.onIcon);
                concreteHolder.onIcon.start();
                concreteHolder.onIcon.stop();
            } else {
                concreteHolder.toggleButton.setIcon(concreteHolder.offIcon);
                concreteHolder.offIcon.start();
                concreteHolder.offIcon.stop();
            }

            // The toggle listener changes item.notify in place and passes the item to
            // actionHandler.update, so the list's own item object holds the new state.
            concreteHolder.toggleButton.setOnClickListener(new CardClickListener(concreteHolder, item, 1));
        } else {
            AdvancedAppViewHolder concreteHolder = (AdvancedAppViewHolder) holder;
            AppInfo item = (AppInfo) getItem(position);

            // This app's own package skips the file cache and always uses the installed icon from
            // getAppIcon.
            if (item.packageName.equals("it.mirko.beta")) {
                concreteHolder.iconView.setImageDrawable(concreteHolder.adapter.getAppIcon(item.packageName));
            } else {
                File iconFile = new File("/data/data/it.mirko.beta/icons" +
                        File.separator +
                        item.packageName +
                        ".png"
                );

                // Picasso is started on the file before the existence check. When the file is
                // missing, the installed icon is also set directly as the fallback.
                Picasso.get().load(iconFile).into(concreteHolder.iconView);

                if (!iconFile.exists())
                    concreteHolder.iconView.setImageDrawable(concreteHolder.adapter.getAppIcon(item.packageName));
            }

            if (concreteHolder.getItemViewType() == 2) {
                if (item.notify) {
                    concreteHolder.toggleView.setImageDrawable(concreteHolder.onIcon);
                    concreteHolder.onIcon.start();
                    concreteHolder.onIcon.stop();
                } else {
                    concreteHolder.toggleView.setImageDrawable(concreteHolder.offIcon);
                    concreteHolder.offIcon.start();
                    concreteHolder.offIcon.stop();
                }

                concreteHolder.container.setOnClickListener(new BellToggleClickListener(concreteHolder, 3, item));
            }

            concreteHolder.titleView.setText(item.name);
            // The row click listener is replaced on every bind, so a recycled holder opens the
            // item that is bound now.
            concreteHolder.itemView.setOnClickListener(new HomeItemClickListener(concreteHolder, 3, item));
        }
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position, List payloads) {
        // A full bind runs first on every call, so payload handling only adds work on top of a
        // complete rebind.
        onBindViewHolder(holder, position);
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is read, and it must be a Bundle. Keys other than extra_bell
            // and extra_image are ignored.
            Bundle bundle = (Bundle) payloads.get(0);
            for (String key : bundle.keySet()) {

                if (key.equals("extra_bell")) {
                    boolean isBellOn = bundle.getBoolean(key);

                    Log.e("AppAdapter", "onBindViewHolder: is ignored " + isBellOn);

                    AppInfo item = (AppInfo) getItem(position);

                    // This cast needs the row to be a card (view type 2). Here the drawable is
                    // started without being stopped, so the change animates.
                    CardViewHolder concreteHolder = (CardViewHolder) holder;
                    if (isBellOn) {
                        concreteHolder.toggleButton.setIcon(concreteHolder.onIcon);
                        concreteHolder.onIcon.start();
                    } else {
                        concreteHolder.toggleButton.setIcon(concreteHolder.offIcon);
                        concreteHolder.offIcon.start();
                    }

                    // The item is changed in place before it is passed to actionHandler.update, so
                    // the list entry and the value handed on agree.
                    item.notify = isBellOn;
                    actionHandler.update(item);
                }

                // extra_image is only logged. The row's icon comes from the onBindViewHolder call
                // at the top.
                if (key.equals("extra_image")) {
                    String newImage = bundle.getString(key);
                    AppInfo item = (AppInfo) getItem(position);

                    Log.e("AppAdapter", "changed image for " + item.name);
                    Log.e("AppAdapter", "changed image to " + newImage);
                    Log.e("AppAdapter", "changed image ------------------------");
                }
            }
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Numbers match getItemViewType: 0 basic, 1 row with action, 2 card, 3 advanced. Any other
        // number still yields an AdvancedAppViewHolder, over the list_item layout.
        switch (viewType) {
            case 0 -> {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item, parent, false);
                return new BasicAppViewHolder(this, view);
            }
            case 1 -> {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_extra_subtitle_action, parent, false);
                return new ItemViewHolder(this, view);
            }
            case 2 -> {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.app_item_card, parent, false);
                return new CardViewHolder(this, view);
            }
            case 3 -> {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_extra_with_extra_icon2, parent, false);
                return new AdvancedAppViewHolder(this, view);
            }
            default -> {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item, parent, false);
                return new AdvancedAppViewHolder(this, view);
            }
        }
    }

    /**
     * Lookup order: a cached file first, then item.fullImage when non-null and non-empty, then the
     * installed icon via getAppIcon.
     */
    public static void loadLargeIcon(AppAdapter adapter, ShapeableImageView iconView, AppInfo item) {
        // The directory is fixed: package org.sample maps to org.sample.png inside large_icons
        // under that data path.
        File iconFile = new File(new StringBuilder("/data/data/it.mirko.beta/large_icons").append(File.separator)
                .append(item.packageName)
                .append(".png").toString());

        Picasso.get().load(iconFile).into(iconView);

        if (!iconFile.exists()) {
            if (item.fullImage != null && !item.fullImage.isEmpty())
                Picasso.get().load(item.fullImage).into(iconView);
            else
                iconView.setImageDrawable(adapter.getAppIcon(item.packageName));
        }
    }

    /**
     * Falls back to the bundled ic_android drawable when the package is not installed, so callers
     * get a drawable instead of an exception.
     */
    public final Drawable getAppIcon(String packageName) {
        try {
            return packageManager.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return context.getResources().getDrawable(R.drawable.ic_android, context.getTheme());
        }
    }

    /**
     * Shared by all AppAdapter instances; the constructor hands it to ListAdapter, which uses it
     * to compute list updates.
     */
    public static final AppDiffCallback diffCallback = new AppDiffCallback(2);
}
