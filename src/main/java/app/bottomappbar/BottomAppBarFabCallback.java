/*
 * Sets the FAB's translationX to bottomAppBar.F(mode) for the stored mode, then passes k a
 * BottomAppBarCallback that wraps this object, together with true.
 */
package app.bottomappbar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class BottomAppBarFabCallback extends ui.DrawableUtils {
    public final BottomAppBar bottomAppBar;
    public final int mode;

    public BottomAppBarFabCallback(BottomAppBar bottomAppBar, int mode) {
        this.bottomAppBar = bottomAppBar;
        this.mode = mode;
    }

    @Override
    public final void translateFab(FloatingActionButton floatingActionButton) {
        floatingActionButton.setTranslationX(bottomAppBar.F(mode));
        final BottomAppBarCallback bottomAppBarCallback = new BottomAppBarCallback(this);
        floatingActionButton.k(bottomAppBarCallback, true);
    }
}
