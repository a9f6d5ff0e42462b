/*
 * Models one rising bubble. reset() gives it a random size, speed and place inside the view. Each
 * update() moves it up, and draw() or drawBitmap() paints it shifted by offset. A bubble that
 * clears the top re-enters below the given limit with restarted set, and nothing in this class
 * clears that flag.
 */
package bubbles;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

/**
 * One bubble of the bubble views: it rises at its own speed and, once it has left the top, starts
 * again below the bottom limit that update() is given, with restarted set.
 */
public class Bubble {
    public final Random random = new Random();
    public float x, y, radius, speed, offset, amplitude;
    /**
     * extent is the height of the last bitmap drawn, and zero for plain circles. It widens both
     * margins, so a bitmap bubble leaves and re-enters wholly out of sight.
     */
    public int width, height, extent;
    public boolean isBitmap, restarted;

    public void reset(int width, int height) {
        this.width = width;
        // A width of 300 gives width / 30 = 10, so the radius falls in 4 to 13. Math.max keeps
        // nextInt's bound above zero for narrow views.
        radius = 4 + random.nextInt(Math.max(1, width / 30));
        amplitude = radius * 2;
        speed = 1 + random.nextFloat() * 3;
        x = random.nextInt(Math.max(1, width));
        y = random.nextInt(Math.max(1, height));
    }

    public void update(int bottomLimit) {
        y -= speed;
        if (y < -radius - extent) {
            x = random.nextInt(Math.max(1, width));
            y = bottomLimit + radius + extent;
            restarted = true;
        }
    }

    public void draw(Canvas canvas, Paint paint) {
        canvas.drawCircle(x + offset, y, radius, paint);
    }

    public void drawBitmap(Canvas canvas, Bitmap bitmap, Paint paint) {
        extent = bitmap.getHeight();
        canvas.drawBitmap(bitmap, x + offset - bitmap.getWidth() / 2f, y - extent / 2f, paint);
    }

    public void markAsBitmap() {
        isBitmap = true;
    }
}
