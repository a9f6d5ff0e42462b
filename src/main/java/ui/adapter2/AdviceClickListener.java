/*
 * Turns a tap on an advice row into an ACTION_VIEW intent for a web page, started from the
 * adapter's context.
 */
package ui.adapter2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.lister.FeaturedApp;


/**
 * Action 0 opens a live hashtag search page. Any other action opens the Play Store listing for
 * item.packageName.
 */
public final class AdviceClickListener implements View.OnClickListener {
    /**
     * The holder is kept only to reach its adapter's context when the click fires.
     */
    public final AdviceViewHolder holder;
    public final FeaturedApp item;
    public final int action;

    public AdviceClickListener(AdviceViewHolder holder, FeaturedApp item, int action) {
        this.holder = holder;
        this.item = item;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0 -> holder.adapter.context.startActivity(new Intent().setAction(
                    "android.intent.action.VIEW").setData(Uri.parse(
                    "https://twitter.com/search?q=%23betamaniacandroid&f=live"
            )));
            // The package name is appended to the listing address unchanged, so packageName
            // "org.sample" ends the query with id=org.sample.
            default -> holder.adapter.context.startActivity(new Intent().setAction(
                    "android.intent.action.VIEW").setData(Uri.parse(
                    "https://play.google.com/store/apps/details?id=" +
                    item.packageName
            )));
        }
    }
}
