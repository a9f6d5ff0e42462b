/*
 * Shows AppInfo items in a RecyclerView, one row per app with an icon, a title and a checkbox.
 * ListAdapter diffs each submitted list with the shared kind-0 AppDiffCallback. onCreateViewHolder
 * inflates item_app and wraps it in an AppViewHolder that keeps a reference back to this adapter,
 * and both onBindViewHolder overloads fill the row through bindApp. Icons come from a per-package
 * PNG in the app's data directory, loaded with Picasso, or otherwise from PackageManager through
 * loadIcon, which caches them in iconCache. When the diff yields a payload Bundle, the payload
 * overload also sets the checkbox from the extra_beta_check_change key.
 */
package app.list;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import app.R;
import app.click.ClickAction;
import model.AppInfo;

public final class AppAdapter extends ListAdapter {
    /**
     * One callback instance is shared by every adapter. Kind 0 matches rows by package name and
     * compares name, desc and the hasBeta, ignore and closed flags.
     */
    public static final AppDiffCallback DIFF_CALLBACK = new AppDiffCallback(0);

    public final PackageManager packageManager;
    /**
     * Maps a package name to its Drawable. loadIcon fills it lazily and nothing here clears it, so
     * an icon that changes after its first load keeps the cached copy for the adapter's lifetime.
     */
    public final HashMap iconCache;
    public final Context context;
    public AppCallback callback;

    public AppAdapter(PackageManager packageManager, Context context) {
        super(DIFF_CALLBACK);
        this.iconCache = new HashMap();
        this.packageManager = packageManager;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppViewHolder appHolder = (AppViewHolder) holder;
        bindApp(appHolder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        AppViewHolder appHolder = (AppViewHolder) holder;
        bindApp(appHolder, position);

        if (payloads.isEmpty()) {
            bindApp(appHolder, position);
            return;
        }

        // Only the first payload is read. It is the Bundle that AppDiffCallback.getChangePayload
        // built for this row, and any key other than extra_beta_check_change is skipped.
        Bundle data = (Bundle) payloads.get(0);
        for (String key : data.keySet()) {
            if (key.equals("extra_beta_check_change")) {
                boolean checked = data.getBoolean(key);
                appHolder.checkBox.setChecked(checked);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int id = R.layout.item_app;
        View v = LayoutInflater.from(parent.getContext()).inflate(id, parent, false);
        return new AppViewHolder(this, v);
    }

    /**
     * Returns the installed app's icon for pkg and caches each hit, so later binds skip
     * PackageManager. An uninstalled package raises NameNotFoundException and gets the bundled
     * ic_android drawable for the current theme. That fallback is not cached, so the lookup is
     * retried on the next bind.
     */
    public final Drawable loadIcon(String pkg) {
        Drawable icon;
        HashMap map = iconCache;
        try {
            if (map.get(pkg) == null) {
                icon = packageManager.getApplicationIcon(pkg);
                map.put(pkg, icon);
            } else {
                icon = (Drawable) map.get(pkg);
            }
            return icon;
        } catch (PackageManager.NameNotFoundException e) {
            Resources res = context.getResources();

            Resources.Theme theme = context.getTheme();

            Drawable drawable = res.getDrawable(R.drawable.ic_android, theme);
            return drawable;
        }
    }

    /**
     * Fills the row at position with its icon, the title from name, the checkbox from ignore and a
     * click listener. Both bind paths run it in full.
     */
    public final void bindApp(AppViewHolder holder, int position) {
        AppInfo info = (AppInfo) getItem(position);

        AppAdapter adapter = holder.adapter;

        // This one fixed package always takes its icon from PackageManager and never looks for a
        // stored PNG.
        if (info.packageName.equals("it.mirko.beta")) {
            ImageView iconView = holder.iconView;
            Drawable img = adapter.loadIcon(info.packageName);
            iconView.setImageDrawable(img);
        } else {
            // Stored icon file first; the installed app's icon when there is no file
            String path = context.getApplicationInfo().dataDir + "/icons" + File.separator + info.packageName + ".png";
            // For example, package com.example.app maps to <dataDir>/icons/com.example.app.png.
            File imgFile = new File(path);

            // Picasso loads the file asynchronously. The exists() check below then sets the
            // installed icon directly when no file is stored.
            Picasso.get().load(imgFile).into(holder.iconView);

            if (!imgFile.exists()) {
                Drawable img = adapter.loadIcon(info.packageName);

                holder.iconView.setImageDrawable(img);
            }
        }

        TextView title = holder.titleView;
        String desc = info.name;
        title.setText(desc);

        CheckBox check = holder.checkBox;
        CheckBox checkBox = (CheckBox) check;
        // The checkbox mirrors ignore here. The payload path updates the same box when only that
        // flag changed.
        boolean b = info.ignore;

        checkBox.setChecked(b);

        View view = holder.itemView;
        // A new ClickAction is created on every bind, and setOnClickListener replaces the one from
        // the previous bind instead of adding to it.
        view.setOnClickListener(new ClickAction(8, holder));
    }
}
