/*
 * Builds an alert dialog whose window background is a MaterialShapeDrawable drawn inside
 * configurable insets. The constructor themes the context and reads the insets and the background
 * color from the dialog style. Where the platform offers a dialog corner radius, it also rounds
 * the corners. When the dialog is built, the drawable is wrapped in an InsetDrawable, and an
 * OutsideTouchListener with the same insets is attached, so taps in the transparent margin act as
 * outside touches.
 */
package ui.dialog;

import C2.AbsoluteCornerSize;
import C2.MaterialShapeDrawable;

import F.ColorResolver;

import G2.ThemeContextHelper;

import K1.MathUtils;

import O.ViewCompat2;

import X1.ShapeAppearanceBuilder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import com.google.android.gms.internal.ads.At;

import d2.StyleAttributes;

import i.AlertDialog;
import i.AlertParams;

import l.ThemeOverlayContext;

import u2.ThemeEnforcement;

public final class RoundedBottomSheetDialog extends At {

    public final MaterialShapeDrawable backgroundDrawable;

    public final Rect insets;

    /**
     * Wraps the context with the dialog style and, if one is set, the theme overlay.
     */
    private static Context createThemedContext(Context alertConfig) {
        TypedValue filterTypedValue = MathUtils.resolveAttribute(alertConfig, 2130903803);
        int themeResId;
        if (filterTypedValue == null) {
            // Without the overlay attribute, no overlay is applied.
            themeResId = 0;
        } else {
            themeResId = filterTypedValue.data;
        }
        int defStyleAttr = 2130903089;
        int defStyleRes = 2131951927;
        alertConfig = ThemeContextHelper.wrap(alertConfig, null, defStyleAttr, defStyleRes);

        if (themeResId != 0) {
            alertConfig = new ThemeOverlayContext(alertConfig, themeResId);
        }

        return alertConfig;
    }

    /**
     * Returns the theme overlay resolved from the context, or 0 if there is none.
     */
    private static int resolveThemeId(Context bottomSheet) {
        TypedValue filterTypedValue = MathUtils.resolveAttribute(bottomSheet, 2130903803);
        return filterTypedValue == null ? 0 : filterTypedValue.data;
    }

    public RoundedBottomSheetDialog(Context context) {
        // Both superclass arguments are computed from the original context, since no instance
        // state exists before super returns. This is why the overlay attribute is resolved twice.
        super(createThemedContext(context), resolveThemeId(context));
        Context dialogContext = ((AlertParams) G).context;
        Resources.Theme theme = dialogContext.getTheme();
        int[] attrs = StyleAttributes.dialogAttrs;
        ThemeEnforcement.checkTheme(dialogContext, null, 2130903089, 2131951927);
        ThemeEnforcement.checkAttributes(dialogContext, null, attrs, 2130903089, 2131951927, new int[0]);
        TypedArray insetsArray = dialogContext.obtainStyledAttributes(null, attrs, 2130903089, 2131951927);
        // Indices 2, 3, 1 and 0 of dialogAttrs give left, top, right and bottom. Each falls back
        // to its own dimension resource when the style leaves it unset.
        int insetLeft = insetsArray.getDimensionPixelSize(2, dialogContext.getResources().getDimensionPixelSize(2131100269));
        int insetTop = insetsArray.getDimensionPixelSize(3, dialogContext.getResources().getDimensionPixelSize(2131100270));
        int insetRight = insetsArray.getDimensionPixelSize(1, dialogContext.getResources().getDimensionPixelSize(2131100268));
        int insetBottom = insetsArray.getDimensionPixelSize(0, dialogContext.getResources().getDimensionPixelSize(2131100267));
        // The array is recycled here, and the color is read from a fresh TypedArray further down.
        insetsArray.recycle();
        if (dialogContext.getResources().getConfiguration().getLayoutDirection() == 1) {
            // Right-to-left layout: swap the horizontal insets
            int swap = insetRight;
            // For example, left 16 and right 24 become left 24 and right 16.
            insetRight = insetLeft;
            insetLeft = swap;
        }

        this.insets = new Rect(insetLeft, insetTop, insetRight, insetBottom);
        // Throws when the attribute is missing from the theme. A resource id is resolved as a
        // color; otherwise the raw data is taken as the color, and index 4 of dialogAttrs
        // overrides it when set.
        TypedValue typedValue = MathUtils.resolveAttributeOrThrow(2130903344, dialogContext, RoundedBottomSheetDialog.class.getCanonicalName());
        int outValue = typedValue.resourceId != 0 ? ColorResolver.getColor(dialogContext, typedValue.resourceId) : typedValue.data;
        TypedArray color = dialogContext.obtainStyledAttributes(null, attrs, 2130903089, 2131951927);
        int backgroundColor = color.getColor(4, outValue);
        color.recycle();
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(dialogContext, null, 2130903089, 2131951927);
        materialShapeDrawable.initFromContext(dialogContext);
        materialShapeDrawable.setFillColor(ColorStateList.valueOf(backgroundColor));
        // android.R.attr.dialogCornerRadius exists only from API 28, so earlier versions keep the
        // drawable's default shape.
        if (Build.VERSION.SDK_INT >= 28) {
            TypedValue cornerRadius = new TypedValue();
            theme.resolveAttribute(android.R.attr.dialogCornerRadius, cornerRadius, true);
            float cornerRadiusInPx = cornerRadius.getDimension(((AlertParams) G).context.getResources().getDisplayMetrics());
            // Only a non-negative dimension value (type 5 is TypedValue.TYPE_DIMENSION) is used,
            // and it is applied to all four corners.
            if (cornerRadius.type == 5 && cornerRadiusInPx >= 0f) {
                ShapeAppearanceBuilder materialShapeDrawableState = materialShapeDrawable.shapeState.shapeAppearance.toBuilder();
                materialShapeDrawableState.topLeftCorner = new AbsoluteCornerSize(cornerRadiusInPx);
                materialShapeDrawableState.topRightCorner = new AbsoluteCornerSize(cornerRadiusInPx);
                materialShapeDrawableState.bottomRightCorner = new AbsoluteCornerSize(cornerRadiusInPx);
                materialShapeDrawableState.bottomLeftCorner = new AbsoluteCornerSize(cornerRadiusInPx);
                materialShapeDrawable.setShapeAppearanceModel(materialShapeDrawableState.build());
            }
        }

        this.backgroundDrawable = materialShapeDrawable;
    }

    @Override
    public final AlertDialog k() {
        // Works on the AlertDialog returned by the superclass method.
        AlertDialog dialog = super.k();
        Window window = dialog.getWindow();
        View decorView = window.getDecorView();
        MaterialShapeDrawable backgroundDrawable = this.backgroundDrawable;
        if (backgroundDrawable instanceof MaterialShapeDrawable) {
            // The drawable takes the decor view's elevation.
            backgroundDrawable.setElevation(ViewCompat2.getElevation(decorView));
        }

        // The rounded shape is drawn inside the insets and leaves a transparent margin. The touch
        // listener gets the same insets, so its content rectangle lines up with the drawn area.
        window.setBackgroundDrawable(new InsetDrawable(backgroundDrawable, this.insets.left, this.insets.top, this.insets.right, this.insets.bottom));
        decorView.setOnTouchListener(new OutsideTouchListener(dialog, this.insets));
        return dialog;
    }

    /**
     * Writes the title into the title field of the AlertParams held in G.
     */
    public final void setDialogTitle(String title) {
        ((AlertParams) G).title = title;
    }
}
