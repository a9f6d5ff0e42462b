/*
 * Shows a list of FeaturedApp entries. An entry whose packageName is "advice" is drawn as a banner
 * row, and every other entry is drawn as an icon-and-title row. onCreateViewHolder always inflates
 * the same layout, and onBindViewHolder toggles view visibility per item. The click listener's
 * action number, 0 for the banner and 1 otherwise, decides what opens on a tap.
 */
package ui.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.lister.FeaturedApp;
import app.list.AppDiffCallback;

import com.squareup.picasso.Picasso;

import it.mirko.beta.R;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.ListAdapter;

public final class AdviceAdapter extends ListAdapter {
    public final Context context;

    public AdviceAdapter(Context context) {
        super(diffCallback);
        this.context = context;
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        AdviceViewHolder viewHolder = (AdviceViewHolder) holder;
        FeaturedApp item = (FeaturedApp) getItem(position);

        // Banner rows show container and hide title and icon with INVISIBLE, so the hidden views
        // still keep their space. Normal rows hide only container, with GONE.
        viewHolder.container.setVisibility(item.packageName.equals("advice") ?
                View.VISIBLE : View.GONE);
        viewHolder.titleView.setVisibility(item.packageName.equals("advice") ?
                View.INVISIBLE : View.VISIBLE);
        viewHolder.iconView.setVisibility(item.packageName.equals("advice") ?
                View.INVISIBLE : View.VISIBLE);
        // The icon is loaded for banner rows too, even though it is invisible there.
        Picasso.get().load(item.appIcon).into(viewHolder.iconView);

        viewHolder.titleView.setText(item.appName);
        // The listener is replaced on every bind, so a recycled holder never keeps the previous
        // item's action.
        if (item.packageName.equals("advice")) {
            viewHolder.itemView.setOnClickListener(new AdviceClickListener(viewHolder, item, 0));
        } else {
            viewHolder.itemView.setOnClickListener(new AdviceClickListener(viewHolder, item, 1));
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_extra_only_extra_icon, parent, false);
        return new AdviceViewHolder(this, v);
    }

    public static final AppDiffCallback diffCallback = new AppDiffCallback(3);
}
