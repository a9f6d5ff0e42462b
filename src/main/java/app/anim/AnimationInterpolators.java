/*
 * Holds shared cubic Bézier easing curves; each PathInterpolator takes the control points x1, y1,
 * x2, y2 of a curve from (0,0) to (1,1). enterInterpolator repeats interpolatorIn's points and
 * returnInterpolator repeats interpolatorOut's, as separate objects. The private constructor keeps
 * the class from being instantiated.
 */
package app.anim;

import android.view.animation.PathInterpolator;

/** The app's shared motion curves. */
public final class AnimationInterpolators {
    public static final PathInterpolator DEFAULT = new PathInterpolator(0.4f, 0f, 0.2f, 1f);
    public static final PathInterpolator interpolatorIn = new PathInterpolator(0.05f, 0.7f, 0.1f, 1f);
    public static final PathInterpolator interpolatorOut = new PathInterpolator(0.3f, 0f, 0.8f, 0.15f);
    public static final PathInterpolator TOP_ICON = new PathInterpolator(0.2f, 0f, 0f, 1f);
    public static final PathInterpolator BOTTOM_ICON = new PathInterpolator(0.4f, 0f, 0.6f, 1f);
    public static final PathInterpolator enterInterpolator = new PathInterpolator(0.05f, 0.7f, 0.1f, 1f);
    public static final PathInterpolator returnInterpolator = new PathInterpolator(0.3f, 0f, 0.8f, 0.15f);

    private AnimationInterpolators() {
    }
}
