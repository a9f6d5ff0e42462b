/*
 * Shows a list of app icons in stroked image rows, one per AppInfo. Each bind resolves a drawable
 * for the item's package: the cached small icon file when one exists, otherwise the installed
 * application icon. When the package is not installed, it uses the bundled ic_android drawable
 * instead. The installed-icon lookup is written inline here rather than through
 * AppAdapter.getAppIcon.
 */
package ui.adapter2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.list.AppDiffCallback;

import com.squareup.picasso.Picasso;

import it.mirko.beta.R;

import java.io.File;

import model.AppInfo;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.ListAdapter;

import androidx.core.content.res.ResourcesCompat;

public final class IconAdapter extends ListAdapter {
    public final PackageManager packageManager;
    public final Context context;

    public IconAdapter(PackageManager packageManager, Context context) {
        super(diffCallback);
        this.packageManager = packageManager;
        this.context = context;
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        StrokedImageViewHolder viewHolder = (StrokedImageViewHolder) holder;
        AppInfo item = (AppInfo) getItem(position);
        // The holder's adapter is this same adapter, since onCreateViewHolder passes this to the
        // holder.
        IconAdapter adapter = viewHolder.adapter;

        // The app's own package always uses its installed icon. Any other package first tries its
        // cached PNG, e.g. "org.sample" maps to
        // /data/data/it.mirko.beta/icons/org.sample.png.
        if (item.packageName.equals("it.mirko.beta")) {
            Drawable applicationIcon;
            try {
                applicationIcon = adapter.packageManager.getApplicationIcon(item.packageName);
            } catch (PackageManager.NameNotFoundException e) {
                Resources resources = adapter.context.getResources();
                Resources.Theme theme = adapter.context.getTheme();
                // ResourcesCompat.getDrawable is declared nullable; a null result would make
                // setImageDrawable clear the icon.
                applicationIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_android, theme);
            }
            viewHolder.iconView.setImageDrawable(applicationIcon);
        } else {
            File iconFile = new File("/data/data/it.mirko.beta/icons" +
                    File.separator +
                    item.packageName +
                    ".png"
            );

            // Picasso loads the file asynchronously. When the file is missing, the installed icon
            // is also set right away as the fallback.
            Picasso.get().load(iconFile).into(viewHolder.iconView);

            if (!iconFile.exists()) {
                Drawable applicationIcon;
                try {
                    applicationIcon = adapter.packageManager.getApplicationIcon(item.packageName);
                } catch (PackageManager.NameNotFoundException e) {
                    Resources resources = adapter.context.getResources();
                    Resources.Theme theme = adapter.context.getTheme();
                    applicationIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_android, theme);
                }
                viewHolder.iconView.setImageDrawable(applicationIcon);
            }
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.stroked_image_view, parent, false);
        return new StrokedImageViewHolder(this, v);
    }

    /**
     * Passed to ListAdapter by the constructor and shared by all IconAdapter instances.
     */
    public static final AppDiffCallback diffCallback = new AppDiffCallback(4);
}
