/*
 * Displays a horizontal row of app icons, each drawn over a filled circle whose colour is chosen
 * by an integer type. showApps looks up icons through the package manager for as many package
 * names as fit the current width, stores them in the shared icons list and requests a redraw.
 * onDraw then lays the icons out side by side from that list. The count depends on getWidth, so
 * showApps gives a meaningful result only after the view has been laid out.
 */
package it.mirko.beta.views;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import it.mirko.beta.R;

import java.util.ArrayList;
import java.util.List;

public class AppView extends View {
    public final Context context;
    public final Paint iconPaint;
    public final PackageManager packageManager;
    public final int iconSize;
    /**
     * Filled by showApps and read by onDraw; the icon at index i is drawn starting at x = i *
     * iconSize.
     */
    public final List<Drawable> icons = new ArrayList<>();
    /**
     * Set by setType; it stays 0, which is transparent, until setType is called with 0, 1 or 2,
     * and any other type leaves it unchanged.
     */
    public int bgColor;

    public AppView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;

        Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        PackageManager packageManager = context.getPackageManager();

        int iconSize = context.getResources().getDimensionPixelOffset(R.dimen.big_icon_size);
        this.iconPaint = iconPaint;
        this.packageManager = packageManager;
        this.iconSize = iconSize;
        int animTime = context.getResources().getInteger(R.integer.animTime);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each icon sits on a circle of the type's colour, left to right.
        iconPaint.setColor(bgColor);
        for (int i = 0; i < icons.size(); i++) {
            // Example: with iconSize 48, the third icon (i = 2) spans x 96 to 144, and its circle
            // is centred at (120, 24) with radius 24.
            int left = i * iconSize;
            canvas.drawCircle(left + iconSize / 2f, iconSize / 2f, iconSize / 2f, iconPaint);
            icons.get(i).setBounds(left, 0, left + iconSize, iconSize);
            icons.get(i).draw(canvas);
        }
    }

    /**
     * Draws the icons of as many packages as fit in the width and returns how many did not fit.
     */
    public int showApps(List<String> packages) {
        // Integer division drops any partial slot. Example: width 200 and iconSize 48 give 4
        // slots, so with 6 packages fit is 4 and the method returns 2.
        int fit = Math.min(packages.size(), getWidth() / iconSize);
        icons.clear();
        for (String packageName : packages.subList(0, fit)) {
            try {
                icons.add(packageManager.getApplicationIcon(packageName));
            } catch (PackageManager.NameNotFoundException e) {
                // A package that cannot be found still takes a slot, using the default icon, so
                // the returned count is unaffected.
                icons.add(packageManager.getDefaultActivityIcon());
            }
        }
        invalidate();
        return packages.size() - fit;
    }

    public void setType(int type) {
        switch (type) {
            case 0:
                bgColor = ContextCompat.getColor(context, R.color.bgDefaultColor);
                break;
            case 1:
                bgColor = ContextCompat.getColor(context, R.color.bgGreenColor);
                break;
            case 2:
                bgColor = ContextCompat.getColor(context, R.color.bgOrangeColor);
                break;
        }
    }
}
