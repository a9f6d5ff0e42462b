/*
 * A dialog click listener whose onClick does nothing for any mode, so a button using it keeps only
 * the dialog's own default behaviour.
 */
package app.settings.listeners;

import android.content.DialogInterface;

/**
 * Dismiss-only DialogInterface.OnClickListener; no mode does anything on click.
 */
public final class NoOpDialogListener implements DialogInterface.OnClickListener {

    public final int mode;

    public NoOpDialogListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both branches only break, so the mode changes nothing at run time.
        switch (mode) {
            case 0:
                break;
            default:
                break;
        }
    }
}
