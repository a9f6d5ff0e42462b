package it.mirko.beta.views.navigation;

import app.navigation.AltNavigationItem;

import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.card.MaterialCardView;

import app.home.HomeCallbacks;

/**
 * A custom navigation bar view that displays navigation items and allows users
 * to select an item.
 * <p>
 * This navigation bar provides a convenient way to display items and handle
 * item selections. It handles user interactions and updates the UI accordingly.
 */
public class AltNavigationBar extends MaterialCardView {

    /**
     * The container layout for the navigation items.
     */
    public final LinearLayoutCompat itemContainer;


    public HomeCallbacks callbacks;

    /**
     * Constructs a new AltNavigationBar instance.
     *
     * @param context The context to be used for creating the navigation bar.
     * @param attrs   The attributes of the XML tag that is inflating the navigation bar.
     */
    public AltNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // Inflate the layout resource for the navigation bar
        itemContainer = (LinearLayoutCompat) LayoutInflater
                .from(context).inflate(2131492867, this, false);

        // Add the container layout to the navigation bar
        addView(itemContainer);


    }

    public final Vibrator vibrator;

    public int selectedItemId; // Keep track of the selected item ID

    public int getSelectedItemId() {
        return selectedItemId;
    }

    /**
     * Reveals the badge of each child whose menu id equals itemId by scaling it back to 1. It
     * never hides a badge, and an id with no item changes nothing. Every child must be a
     * AltNavigationItem or the cast throws.
     */
    public void setBadge(int itemId) {
        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            AltNavigationItem navItemView = (AltNavigationItem)
                    itemContainer.getChildAt(i);

            if (itemId == navItemView.getMenuId()) {
                // Show the badge by restoring its full scale
                View badge = navItemView.badgeView;
                badge.setScaleY(1.0F);
                badge.setScaleX(1.0F);
            }
        }
    }


    /**
     * Sets the selected navigation item with the given item ID.
     *
     * @param itemId The ID of the navigation item to be selected.
     */
    public void setSelectedItem(int itemId) {
        selectedItemId = itemId; // Update the selected item ID
        // Update the selected item in the container
        for (int i = 0; i < itemContainer.getChildCount(); i++) {

            AltNavigationItem childAt = (AltNavigationItem) itemContainer.getChildAt(i);
            // Runs for every child, so only matching items stay selected and all others are
            // cleared; an unknown id leaves nothing selected.
            childAt.setMenuItemSelected(childAt.getMenuId() == itemId);
            // Notifies once per matching child and only when callbacks is set; with no match, no
            // callback fires.
            if (callbacks != null && childAt.getMenuId() == itemId) {
                callbacks.selectTab(itemId);
            }
        }
    }

    /**
     * Same selection rule as setSelectedItem but through the animated setter, and it never calls
     * callbacks.
     */
    public void setSelectedItemAnim(int itemId) {
        selectedItemId = itemId; // Update the selected item ID
        // Update the selected item in the container
        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            AltNavigationItem childAt = (AltNavigationItem) itemContainer.getChildAt(i);
            childAt.setMenuItemSelectedAnim(childAt.getMenuId() == itemId);

        }
    }

}
