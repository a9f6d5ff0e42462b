/*
 * Font-load callback that branches on kind for each event. Kind 0 treats the target as a Chip and
 * re-applies its text once a font arrives, then requests layout and a redraw. Any other kind
 * treats the target as a TextMetricsHelper: it sets dirty and notifies the listener taken from
 * listenerRef. onFontApplied does this only for fonts resolved asynchronously. onDismiss always
 * does it.
 */
package app.chip;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

import fonts.DrawableUtils;

import textmetrics.TextMetricsHelper;
import textmetrics.TextMetricsListener;

/**
 * Font callback: kind 0 refreshes the text of a {@link Chip}, any other kind marks a
 * {@link TextMetricsHelper} as dirty and notifies its listener.
 */
public final class ChipCallback extends DrawableUtils {
    public final int kind;
    public final Object target;

    public ChipCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFontApplied(Typeface typeface, boolean fontResolvedSynchronously) {
        switch (this.kind) {
            case 0: {
                Chip chip = (Chip) this.target;
                ChipContentDrawable chipDrawable = chip.I_3;
                // Setting the text again, from the drawable when hasOwnText is set and otherwise
                // the chip's current text, followed by requestLayout and invalidate, makes the
                // chip re-measure and redraw.
                chip.setText(chipDrawable.hasOwnText ? chipDrawable.text : chip.getText());
                chip.requestLayout();
                chip.invalidate();
            }
            break;
            default: {
                TextMetricsHelper chipGroup = (TextMetricsHelper) this.target;
                // A synchronously resolved font leaves dirty untouched and sends no notification.
                if (!fontResolvedSynchronously) {
                    chipGroup.dirty = true;
                    TextMetricsListener recycledViewPool = (TextMetricsListener) chipGroup.listenerRef.get();
                    // When listenerRef yields null, nothing is notified; dirty stays set only in
                    // the asynchronous case.
                    if (recycledViewPool != null) {
                        recycledViewPool.onTextMetricsChanged();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public final void onDismiss(int reason) {
        // Kind 0 ignores dismissal; other kinds mark the helper dirty whatever the reason value
        // is.
        switch (kind) {
            case 0:
                break;
            default: {
                TextMetricsHelper chipGroup = (TextMetricsHelper) target;
                chipGroup.dirty = true;
                TextMetricsListener recycledViewPool = (TextMetricsListener) chipGroup.listenerRef.get();
                if (recycledViewPool != null) {
                    recycledViewPool.onTextMetricsChanged();
                }
                break;
            }
        }
    }
}
