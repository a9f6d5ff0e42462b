/*
 * Responds to the settle event for a BottomAppBarFabCallback; onSettled only dereferences the
 * owner's bar.
 */
package app.bottomappbar;

public final class BottomAppBarCallback extends ui.DrawableUtils {
    public final BottomAppBarFabCallback owner;

    public BottomAppBarCallback(BottomAppBarFabCallback bottomAppBarFabCallback) {
        this.owner = bottomAppBarFabCallback;
    }

    @Override
    public final void onSettled() {
        this.owner.bottomAppBar.getClass();
    }
}
