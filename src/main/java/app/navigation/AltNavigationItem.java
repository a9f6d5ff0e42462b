/*
 * Builds one cell of a horizontal navigation row: a centered column with the icon above the title,
 * plus a 16x16 badge pinned to the top end corner. setMenuItem copies a menu item's id, icon and
 * title into the cell. The two select methods set the selected state and switch between full and
 * half alpha, one at once and one as a 200 ms fade.
 */
package app.navigation;

import android.content.Context;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

/**
 * One item of the alternate navigation bar: the menu item's icon and title, and a badge that
 * starts hidden (scale 0). The selected item is shown at full alpha, the others dimmed.
 */
public class AltNavigationItem extends FrameLayout {

    public final ImageView iconView;
    public final TextView titleView;
    public final View badgeView;
    /**
     * Written only by setMenuItem, so it stays 0 until a menu item is bound.
     */
    public int menuId;

    public AltNavigationItem(Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        column.addView(iconView);
        column.addView(titleView);
        addView(column, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        badgeView = new View(context);
        badgeView.setScaleX(0f);
        badgeView.setScaleY(0f);
        // The badge size is 16 pixels, because LayoutParams sizes are raw pixels and are not
        // converted from dp.
        addView(badgeView, new LayoutParams(16, 16, Gravity.TOP | Gravity.END));
        // Zero width with weight 1 gives every item an equal share of a LinearLayoutCompat
        // parent's width.
        setLayoutParams(new LinearLayoutCompat.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // Every new item starts unselected at alpha 0.5.
        setMenuItemSelected(false);
    }

    public void setMenuItem(MenuItem item) {
        menuId = item.getItemId();
        iconView.setImageDrawable(item.getIcon());
        titleView.setText(item.getTitle());
    }

    public int getMenuId() {
        return menuId;
    }

    public void setMenuItemSelected(boolean selected) {
        setSelected(selected);
        setAlpha(selected ? 1f : 0.5f);
    }

    public void setMenuItemSelectedAnim(boolean selected) {
        setSelected(selected);
        animate().alpha(selected ? 1f : 0.5f).setDuration(200);
    }
}
