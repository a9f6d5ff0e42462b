/*
 * Captures the root's child views once, at construction, for an explode transition; rows added
 * later are not in views. disabled records that the root had no children at that moment.
 */
package core.beta.app.transition;

import android.transition.Explode;
import android.transition.Transition;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.ads2.AppPreferences;

/** The list's one-shot reveal: its rows, the list as root, and an explode from the list's centre. */
public class TransitionHelper {
    public final ViewGroup root;
    public final ArrayList<View> views = new ArrayList<>();
    public final Transition transition = new Explode();
    public final boolean disabled;

    public TransitionHelper(ViewGroup root, AppPreferences prefs) {
        this.root = root;
        for (int i = 0; i < root.getChildCount(); i++) {
            views.add(root.getChildAt(i));
        }
        // Nothing to reveal before the list has rows.
        disabled = views.isEmpty();
    }
}
