/*
 * Stateless, and input outside the range extrapolates: map(15, 0, 10, 0, 1) gives 1.5.
 */
package math;

/** Maps a value linearly from one range onto another; the self-drawn views place and fade with it. */
public final class MathUtils {

    public static float map(float value, float inMin, float inMax, float outMin, float outMax) {
        return outMin + (value - inMin) * (outMax - outMin) / (inMax - inMin);
    }
}
