/*
 * Holds one particle's position, size and motion as public fields; each particle owns its own
 * Random.
 */
package particle;

import android.graphics.Bitmap;

import java.util.Random;

/** One falling particle of HeaderView, which moves and respawns it. */
public class Particle {
    public final Random random = new Random();
    public float x, y, radius, velocity, acceleration;
    public int width, height, minRadius, radiusRange;
    public Bitmap bitmap;
    public boolean drawsBitmap, needsFeedback;
}
