/*
 * Places the transition's epicentre at the centre of helper.root as a zero-size rect. The size is
 * read fresh on each call, so a 1080 by 1920 root gives (540, 960).
 */
package core.beta.app.transition;

import android.graphics.Rect;
import android.transition.Transition;

/** Centres the reveal on the list. */
public class EpicenterCallback extends Transition.EpicenterCallback {
    public final TransitionHelper helper;

    public EpicenterCallback(TransitionHelper helper) {
        this.helper = helper;
    }

    @Override
    public Rect onGetEpicenter(Transition transition) {
        int x = helper.root.getWidth() / 2;
        int y = helper.root.getHeight() / 2;
        return new Rect(x, y, x, y);
    }
}
