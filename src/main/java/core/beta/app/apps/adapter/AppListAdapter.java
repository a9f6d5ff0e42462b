/*
 * Shows MainActivity's apps as rows of icon and name. Rows are read from shown, while items keeps
 * the full set. AppFilter builds a new list from items and swaps it into shown, so filtering never
 * alters items. Clicks and search outcomes go to optional listeners, which may stay null.
 */
package core.beta.app.apps.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ads2.AppPreferences;
import it.mirko.beta.R;
import model.AppInfo;

/** MainActivity's list: one row per app (icon and name); a search narrows the shown rows. */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.Holder> {

    /**
     * Receives the tapped app together with its row view.
     */
    public interface AppClickListener {
        void onAppClicked(AppInfo app, View item);
    }

    /**
     * Called after each filter pass with whether any row matched and the query that was used.
     */
    public interface SearchResultListener {
        void onSearchResult(boolean hasResult, CharSequence query);
    }

    public final PackageManager packageManager;
    public final Context context;
    public final AppPreferences prefs;
    /**
     * items is the full list and shown holds the rows on screen. After setItems both point to the
     * same list object until a filter runs.
     */
    public List<AppInfo> items = new ArrayList<>();
    public List<AppInfo> shown = new ArrayList<>();
    public boolean multiColumn;
    public AppClickListener clickListener;
    public SearchResultListener searchListener;

    public AppListAdapter(PackageManager packageManager, Context context, AppPreferences prefs) {
        this.packageManager = packageManager;
        this.context = context;
        this.prefs = prefs;
    }

    /**
     * The list is stored by reference, and any earlier filter result is dropped, so every row
     * shows again.
     */
    public void setItems(List<AppInfo> items) {
        this.items = items;
        this.shown = items;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simple_app, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AppInfo app = shown.get(position);
        holder.name.setText(app.name);
        // The icon is looked up by package name on every bind. An app that is no longer installed
        // gets no icon, which also clears a recycled row's old icon.
        try {
            holder.icon.setImageDrawable(packageManager.getApplicationIcon(app.packageName));
        } catch (PackageManager.NameNotFoundException e) {
            holder.icon.setImageDrawable(null);
        }
        // The listener is read at click time, so a listener set after binding still receives
        // clicks.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onAppClicked(app, holder.itemView);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;

        public Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.appIcon);
            name = itemView.findViewById(R.id.appName);
        }
    }

    /** Keeps the rows whose name contains the query, ignoring case; an empty query keeps all. */
    public static class AppFilter extends Filter {
        public final AppListAdapter adapter;

        public AppFilter(AppListAdapter adapter) {
            this.adapter = adapter;
        }

        /**
         * Filter runs this on a worker thread and then calls publishResults on the main thread.
         */
        @Override
        protected FilterResults performFiltering(CharSequence query) {
            // Both the query and the names are lowercased in the default locale, so "road" matches
            // "Road Maps". An empty query is contained in every name, so all named apps stay; apps
            // with a null name are always dropped.
            String q = query == null ? "" : query.toString().toLowerCase(Locale.getDefault());
            List<AppInfo> found = new ArrayList<>();
            for (AppInfo app : adapter.items) {
                if (app.name != null && app.name.toLowerCase(Locale.getDefault()).contains(q)) {
                    found.add(app);
                }
            }
            FilterResults results = new FilterResults();
            results.values = found;
            results.count = found.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence query, FilterResults results) {
            // The cast holds because performFiltering always stores an ArrayList of AppInfo here.
            adapter.shown = (List<AppInfo>) results.values;
            adapter.notifyDataSetChanged();
            if (adapter.searchListener != null) {
                // A query that matches nothing reports false, along with the query text.
                adapter.searchListener.onSearchResult(results.count > 0, query);
            }
        }
    }
}
