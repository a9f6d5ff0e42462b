/*
 * A card view that shows a titled, horizontally scrolling list for one category of betas. The
 * constructor inflates card_overview_layout and attaches a RecyclerSnapper to the horizontal
 * RecyclerView. It also gives that list a horizontal LinearLayoutManager and a CardAdapter, and
 * creates a shared RenderScript context if none exists yet. setType then picks the category, which
 * sets the title and the colors on both the card and the adapter. onTouch tracks the pressed state
 * and turns a finger release into a click on the touched view.
 */
package it.mirko.beta.views.cards;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.renderscript.RenderScript;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.c1_2;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.d0_2;
import androidx.recyclerview.widget.w_2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import java.util.TimerTask;

import it.mirko.beta.R;
import overview.CardAdapter;
import overview.OverviewScrollListener;
import overview.RecyclerSnapper;
import render.RenderScriptHolder;

public class CardOverview extends MaterialCardView implements View.OnClickListener, View.OnTouchListener {
    public ImageView backgroundView;
    public MaterialButton moreButton;
    public TextView titleView;
    public View contentView;
    public RecyclerView horizontalList;
    public LinearLayoutManager layoutManager;
    public CardAdapter adapter;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL arrives in onTouch.
     */
    public boolean pressed = false;
    /**
     * type holds the 0/1/2 category code from setType; textColor is the category color that
     * setType derives from it.
     */
    public int type, defaultType = 1, textColor;
    public Activity activity;

    public CardOverview(Context context, AttributeSet attrs) {
        super(context, attrs);

        new TimerTask() {
            @Override
            public void run() {
                if (activity == null)
                    return;
                activity.runOnUiThread(new c1_2(this));
            }
        };

        // The RenderScript context lives in static fields of RenderScriptHolder and is created
        // once, so later cards reuse it. It is built from the application context so the static
        // reference does not point at an activity.
        if (RenderScriptHolder.instance == null) {
            RenderScriptHolder.instance = new RenderScriptHolder();
            RenderScriptHolder.renderScript = RenderScript.create(context.getApplicationContext());
        }

        // The context is cast unconditionally, so this card must be inflated with an Activity
        // context or the constructor throws ClassCastException.
        activity = (Activity) context;

        // Inflated without attaching to this card, then added as its child at the end of the
        // constructor.
        contentView = LayoutInflater.from(context).inflate(R.layout.card_overview_layout, this, false);
        backgroundView = contentView.findViewById(R.id.cardImageBG);
        ImageView backgroundViewCopy = contentView.findViewById(R.id.cardImageBGBack);
        moreButton = contentView.findViewById(R.id.buttonMore);
        titleView = contentView.findViewById(R.id.cardTitle);
        AppCompatImageView emptyIcon = contentView.findViewById(R.id.emptyIcon);
        TextView emptyText = contentView.findViewById(R.id.noResultText);
        ImageView iconCard = contentView.findViewById(R.id.iconCard);
        TextView textCard = contentView.findViewById(R.id.textCard);
        horizontalList = contentView.findViewById(R.id.horiRV);

        new d0_2();
        new w_2();
        RecyclerSnapper recyclerSnapper = new RecyclerSnapper();
        recyclerSnapper.attachTo(horizontalList);

        adapter = new CardAdapter(context.getPackageManager(), context);
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        new GridLayoutManager(context, 2);
        horizontalList.setLayoutManager(layoutManager);
        horizontalList.F.add(new OverviewScrollListener(this));
        horizontalList.setAdapter(adapter);

        addView(contentView);
    }

    /**
     * Maps the category to a number: joined gives 5, available gives 7, and closed or any other
     * code gives 3.
     */
    private int getInterval() {
        switch (type) {
            case 1:
                return 5;
            case 0:
                return 7;
            default:
                return 3;
        }
    }

    @Override
    public void onClick(View view) {
        throw null;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int l1 = getResources().getDimensionPixelOffset(R.dimen.card_margin) * 2;
        int l2 = (getWidth() - l1) / 18;
    }

    public void setOnShuffleListener(ShuffleListener listener) {
    }

    // type: 0 = available, 1 = joined, 2 = closed
    public void setType(int type) {
        this.type = type;
        // Closed cards lose their rounded corners and the list's padding.
        if (type == 2) {
            setRadius(0);
            horizontalList.setPadding(0, 0, 0, 0);
        }
        adapter.type = this.type;
        // Any code other than 0, 1 or 2 falls back to the delete ripple color here and to the
        // emoji string for the title.
        textColor = ContextCompat.getColor(getContext(), type == 0 ? R.color.colorOverViewAvailable :
                type == 1 ? R.color.colorOverViewJoined :
                        type == 2 ? R.color.colorOverViewClosed :
                                R.color.colorRippleDelete);
        // Mixes the category color toward white: 95% white in the light theme, 85% otherwise. For
        // example, pure red with 0.95 gives roughly (255, 242, 242), a pale pink.
        int backgroundColor = ColorUtils.blendARGB(textColor, ContextCompat.getColor(getContext(),
                R.color.colorWhite), getContext().getResources().getBoolean(R.bool.isLight) ?
                0.95f : 0.85f);
        contentView.setBackgroundColor(backgroundColor);
        titleView.setTextColor(textColor);
        titleView.setTextColor(Color.BLACK);
        titleView.setText(type == 0 ? R.string.action_filter_available_beta :
                type == 1 ? R.string.action_filter_already_beta :
                        type == 2 ? R.string.action_filter_closed_beta :
                                R.string.angry_emoji);
        // The adapter receives the same pair of colors so its items match the card.
        adapter.backgroundColor = backgroundColor;
        adapter.textColor = textColor;
        setRippleColorResource(R.color.colorRippleCardOverView);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                layoutManager.S0();
                break;
            // Only the release triggers a click. It goes to the view that received the touch, not
            // necessarily this card.
            case MotionEvent.ACTION_UP:
                pressed = false;
                layoutManager.S0();
                v.performClick();
                break;
            case MotionEvent.ACTION_CANCEL:
                layoutManager.S0();
                pressed = false;
                break;
        }
        // The event is never consumed, so the view's own touch handling still runs after this
        // listener.
        return false;
    }

    public interface ShuffleListener {
    }
}
