package ui.adapter2;

import android.content.res.ColorStateList;
import android.view.View;

import com.google.android.gms.internal.ads.Pp;
import com.google.android.material.imageview.ShapeableImageView;

import it.mirko.beta.R;

import recycler.ItemHolder;

/**
 * Holder for IconAdapter: a single image whose stroke colour is set once at creation.
 */
public final class StrokedImageViewHolder extends ItemHolder {
    public final ShapeableImageView iconView;
    public final IconAdapter adapter;

    public StrokedImageViewHolder(IconAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        iconView = itemView.findViewById(R.id.image);
        iconView.setStrokeColor(ColorStateList.valueOf(Pp.d(2, adapter.context)));
    }
}
