/*
 * Builds the close control for an interstitial: a FrameLayout wrapping one ImageButton, where both
 * the container and the button send clicks to the same onClick. The constructor picks the button
 * image from a style string read from SdkSettings config. It sizes and pads the button in dp from
 * CloseButtonConfig. It can also fade the button in over a duration read from the same config. A
 * click records 2 in the listener's closeState, after casting it to InterstitialActivity, and then
 * finishes that activity.
 */
package ads.interstitial;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import ads.webview.AppContainer;

import com.google.android.gms.internal.ads.k8;

import common.CloseButtonConfig;

import listener.FadeListener;

import sdk.AdServices;
import sdk.SdkSettings;

import util.AdLogger;
import util.DisplayUtils;

public final class InterstitialCloseView extends FrameLayout implements View.OnClickListener
{
    public final CloseListener listener;
    public final ImageButton closeButton;
    
    public InterstitialCloseView(final Activity activity, final CloseButtonConfig closeConfig, final CloseListener listener) {
        super(activity);
        this.listener = listener;
        this.setOnClickListener(this);
        this.closeButton = new ImageButton(activity);
        // Only the strings "white" and "black" select a bundled drawable. An empty value,
        // "default", any other string, a null Resources, or a missing resource all end on the
        // system btn_dialog image.
        final String closeStyle = (String) SdkSettings.instance.config.get(k8.S0);
        FadeListener fadeListener = null;
        if (!TextUtils.isEmpty(closeStyle) && !"default".equals(closeStyle)) {
            final Resources resources = AppContainer.INSTANCE.resourceProvider.getResources();
            if (resources != null) {
                Drawable drawable;
                try {
                    if ("white".equals(closeStyle)) {
                        drawable = resources.getDrawable(com.pdfium.android.R.drawable.btn_dialog_close_white);
                    } else if ("black".equals(closeStyle)) {
                        drawable = resources.getDrawable(com.pdfium.android.R.drawable.btn_dialog_close_black);
                    } else {
                        drawable = null;
                    }
                }
                catch (Resources.NotFoundException ex) {
                    // A missing bundled drawable is not fatal: drawable becomes null and the null
                    // check below falls back to btn_dialog.
                    AdLogger.warn("Close button resource not found, falling back to default.");
                    drawable = null;
                }
                if (drawable == null) {
                    this.closeButton.setImageResource(android.R.drawable.btn_dialog);
                }
                else {
                    this.closeButton.setImageDrawable(drawable);
                    // CENTER keeps the bundled drawable at its own size inside the padded button
                    // instead of scaling it.
                    this.closeButton.setScaleType(ImageView.ScaleType.CENTER);
                }
            }
            else {
                this.closeButton.setImageResource(android.R.drawable.btn_dialog);
            }
        }
        else {
            this.closeButton.setImageResource(android.R.drawable.btn_dialog);
        }
        // Color 0 is fully transparent, so only the image shows and not a button background.
        this.closeButton.setBackgroundColor(0);
        this.closeButton.setOnClickListener(this);
        final DisplayUtils displayUtils = AdServices.instance.displayUtils;
        final int left = DisplayUtils.resolveDimen(activity, closeConfig.left);
        final int top = DisplayUtils.dpToPx(activity.getResources().getDisplayMetrics(), 0);
        final int right = DisplayUtils.dpToPx(activity.getResources().getDisplayMetrics(), closeConfig.right);
        this.closeButton.setPadding(left, top, right, DisplayUtils.dpToPx(activity.getResources().getDisplayMetrics(), closeConfig.bottom));
        this.closeButton.setContentDescription("Interstitial close button");
        // Width is offset+left+right dp and height is offset+bottom dp, with gravity 17
        // (Gravity.CENTER). For example, offset 30, left 5, right 5 and bottom 5 give a box of 40
        // by 35 dp.
        addView(closeButton, new FrameLayout.LayoutParams(DisplayUtils.dpToPx(activity.getResources().getDisplayMetrics(), closeConfig.offset + closeConfig.left + closeConfig.right), DisplayUtils.dpToPx(activity.getResources().getDisplayMetrics(), closeConfig.offset + closeConfig.bottom), 17));
        // The cast unboxes, so config must hold a non-null Long here. A duration of zero or less
        // returns before any alpha change, so the button shows at once and no FadeListener is
        // created.
        final long longValue = (Long) SdkSettings.instance.config.get(k8.T0);
        if (longValue <= 0L) {
            return;
        }
        if (((Boolean) SdkSettings.instance.config.get(k8.U0)).booleanValue()) {
            // A FadeListener is attached only when the U0 value is true; otherwise the fade runs
            // with a null listener.
            fadeListener = new FadeListener(3, this);
        }
        // Alpha starts at 0 so that animating to 1 over longValue milliseconds is a fade-in.
        this.closeButton.setAlpha(0.0f);
        this.closeButton.animate().alpha(1.0f).setDuration(longValue).setListener(fadeListener);
    }
    
    @Override
    public final void onClick(final View view) {
        // With a null listener a click does nothing. Otherwise the listener must be an
        // InterstitialActivity, and closeState is set before finish() is called.
        if (this.listener != null) {
            final InterstitialActivity interstitialActivity = (InterstitialActivity)this.listener;
            interstitialActivity.closeState = 2;
            interstitialActivity.activity.finish();
        }
    }
}
