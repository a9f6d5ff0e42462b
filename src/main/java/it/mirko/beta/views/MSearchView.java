/*
 * Search field that logs focus changes and watches back key events before the input method handles
 * them, showing a short toast when back is released. Every key event is still passed on to
 * SearchView, so normal dismissal goes ahead.
 */
package it.mirko.beta.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

public class MSearchView extends SearchView {
    public final Context context;

    public MSearchView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;

        Log.e("KEYBOARD", "init: ");
    }

    @Override
    public final void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        Log.e("KEYBOARD", "focus: " + gainFocus);
    }

    @Override
    public final boolean onKeyPreIme(int keyCode, KeyEvent event) {
        Log.e("KEYBOARD", "onKeyPreIme: ");
        // Only the up event of back matches, so one press shows one toast.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            Toast.makeText(context, "IME closed", Toast.LENGTH_SHORT).show();
            Log.e("KEYBOARD", "onKeyPreIme: ");
        }
        // Returning the superclass result leaves the toast as a side effect only; the event is not
        // consumed here.
        return super.onKeyPreIme(keyCode, event);
    }
}
