/*
 * Animates a header of falling circles with a tumbling icon. onLayout seeds each Particle's size,
 * position and acceleration from the view's width and height. Each onDraw advances and respawns
 * the particles, paints the circles, covers them with a translucent surface wash, and then draws
 * the icon on top. It calls invalidate at the end so frames keep coming. When the icon particle
 * respawns, the view gives haptic feedback and draws a new random number, which picks the ladybug
 * or the premium icon.
 */
package it.mirko.beta.views.bug;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.elevation.SurfaceColors;

import math.MathUtils;

import particle.Particle;

import it.mirko.beta.R;

import java.util.Random;

public class HeaderView extends View {
    /**
     * With 60 entries, index 0 is the one stroked circle (i % 60 == 0) and index 1 is the one
     * flagged to carry the icon (i % 60 == 1).
     */
    public final Particle[] particles = new Particle[60];


    public Bitmap premiumBitmap;
    public Bitmap ladybugBitmap;
    /**
     * Shared by every icon-carrying particle; it is chosen in the first drawing loop and used in
     * the second.
     */
    public Bitmap currentBitmap;

    public int primaryColor;
    public int tertiaryColor;

    public int backgroundColor;

    public final Random random = new Random();

    /**
     * The value 17 selects the ladybug icon. random.nextInt(30) yields 0 to 29, so each respawn
     * has one chance in 30.
     */
    public int randomNumber = 0;



    public Paint bitmapPaint;
    public Paint particlePaint;


    /**
     * Resolves the theme colors first, because the tint of each icon is baked into its bitmap
     * here.
     */
    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        new Rect();
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        particlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(60F);

        primaryColor = resolveThemeColor(context, R.attr.colorPrimary);
        resolveThemeColor(context, R.attr.colorSecondary);
        tertiaryColor = resolveThemeColor(context, R.attr.colorTertiary);
        int errorColor = resolveThemeColor(context, R.attr.colorError);

        backgroundColor = SurfaceColors.SURFACE_0.getColor(context);
        // Alpha 230 of 255 leaves the circles drawn before the wash faintly visible through it.
        backgroundColor = ColorUtils.setAlphaComponent(backgroundColor, 230);

        particlePaint.setColor(primaryColor);

        for (int i = 0; i < particles.length; i++) {
            particles[i] = new Particle();
        }


        Drawable drawable = getResources().getDrawable(R.drawable.round_workspace_premium_24, null);
        DrawableCompat.setTint(drawable, primaryColor);
        premiumBitmap = drawableToBitmap(drawable);


        drawable = getResources().getDrawable(R.drawable.ic_ladybug, null);
        DrawableCompat.setTint(drawable, errorColor);
        ladybugBitmap = drawableToBitmap(drawable);
    }



    // Resolves a theme color attribute to a color int.
    @ColorInt
    public static int resolveThemeColor(@NonNull Context context, int attributeId) {
        TypedValue outValue = new TypedValue(); // Temporary holder for the attribute's data
        Resources.Theme theme = context.getTheme(); // Current theme

        // Look up the attribute in the theme and resolve it.
        // attributeId: The attribute ID to resolve (e.g., android.R.attr.colorPrimary)
        // outValue: TypedValue object to hold the resulting color data
        // resolveRefs: true (resolve references; if the attribute points to another resource)
        theme.resolveAttribute(attributeId, outValue, true);

        // outValue.resourceId contains the resource ID of the color (not the actual color integer),
        // which ContextCompat turns into the color value.
        return ContextCompat.getColor(context, outValue.resourceId);
    }


    /**
     * Reuses the drawable's own bitmap when it has one. Otherwise it rasterizes the drawable at
     * its intrinsic size, so any tint already set ends up in the pixels.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;

        // Shape drawables or color drawables can report -1 here, and createBitmap needs positive
        // sizes.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); // Drawable has no intrinsic size.
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < particles.length; i++) {
            int t = i % 60;

            if (t == 0) {
                particlePaint.setColor(tertiaryColor);
                particlePaint.setStyle(Paint.Style.STROKE);
            } else {
                particlePaint.setStyle(Paint.Style.FILL);

                particlePaint.setColor(i % 4 == 0 ? tertiaryColor : primaryColor);
            }

            Particle particle = particles[i];
            // Subtracting translationY means that moving the view up (negative translation) lets
            // particles fall further before they respawn.
            particle.height = (int) (getHeight() - getTranslationY());
            int bitmapHeight = particle.bitmap != null ? particle.bitmap.getHeight() : 0;
            // The bitmap height is added so a particle carrying the icon falls fully out of view
            // before it respawns.
            if (particle.y > particle.radius * 2F + particle.height + bitmapHeight) {
                // The particle fell below the view: respawn it just above the top edge.
                if (particle.bitmap != null) {
                    // This only takes effect once the second loop has assigned a bitmap, so the
                    // icon's first fall gives no feedback.
                    particle.needsFeedback = true;
                }
                particle.velocity = 0F;
                int width = particle.width;
                particle.minRadius = width / 50;
                // The respawn range is width/10, wider than onLayout's width/30. Recycled circles
                // can therefore grow larger than the initial ones.
                particle.radiusRange = width / 10;
                particle.radius = particle.random.nextInt(particle.radiusRange) + particle.minRadius;
                // Keeps the whole circle inside the width. This needs width greater than twice the
                // radius, or nextInt throws.
                particle.x = particle.random.nextInt((int) (width - particle.radius * 2F)) + particle.radius;
                particle.y = -particle.radius;
                // Smaller radii get larger acceleration. For example, with width 1080 after layout
                // (min 21, range 36), radius 21 gets 0.0005 and radius 57 gets 0.00001 per frame.
                particle.acceleration = MathUtils.map(particle.radius, particle.minRadius, particle.minRadius + particle.radiusRange, 0.0005F, 1e-05F);
            } else {
                particle.velocity += particle.acceleration;
            }
            particle.y += particle.velocity;

            int i2 = t - 1;
            // Only true for index 1. Its radius follows minRadius times the sine of its position
            // between -height and height, and x drifts by that sine, so the icon sways as it
            // falls.
            if (i2 == 0) {
                particles[i].drawsBitmap = true;
                Particle current = particles[i];
                float progFromPeriod = MathUtils.map(current.y, -current.height, current.height, -((float) Math.PI), (float) Math.PI);
                double radCurrent = current.minRadius * Math.sin(progFromPeriod);

                current.radius = (float) radCurrent;
                current.x = current.x + ((float) Math.sin(MathUtils.map(current.y, -current.radius, current.height - current.radius, -15.707963F, 0)));
            }

            if (particles[i].drawsBitmap) {
                currentBitmap = randomNumber == 17 ? ladybugBitmap : premiumBitmap;
            } else {
                // Larger circles are fainter: radius minRadius maps to alpha 200 and the top of
                // the range to 20. Math.max clamps values past the range to 0.
                int ad = (int) MathUtils.map(particles[i].radius, particles[i].minRadius, particles[i].minRadius + particles[i].radiusRange, 200, 20);
                particlePaint.setAlpha(particles[i].drawsBitmap ? 255 : Math.max(0, ad));
                particlePaint.setStrokeWidth(MathUtils.map(particles[i].radius, particles[i].minRadius, particles[i].minRadius + particles[i].radiusRange, 2, 4));

                // The drawn radius swells and shrinks with the sine of vertical position. Where
                // the sine is negative, drawCircle gets a negative radius.
                float progFromPeriod = MathUtils.map(particles[i].y, -particles[i].height + particles[i].radiusRange, particles[i].height - particles[i].radius, -((float) Math.PI), (float) Math.PI);
                double radCurrent = particles[i].radius * Math.sin(progFromPeriod);

                float rns = (particles[i].drawsBitmap ? particles[i].radius : (float) radCurrent);

                canvas.drawCircle(particles[i].x, particles[i].y, rns, particlePaint);
            }
        }

        // Drawn after the circles and before the icon, so only the circles sit under the wash.
        canvas.drawColor(backgroundColor);

        for (int i = 0; i < particles.length; i++) {
            if (particles[i].drawsBitmap) {
                Bitmap bar = currentBitmap;

                Paint b = bitmapPaint;

                // The assignment is what makes the respawn check count the icon height and raise
                // needsFeedback.
                particles[i].bitmap = bar;


                float friction = -15.707963F;
                // Maps y over the visible fall onto a fixed negative phase up to 0. The sine of
                // that phase then swings the icon back and forth several times per fall.
                float currentPhase = MathUtils.map(particles[i].y, -particles[i].radius, particles[i].height - particles[i].radius, friction, 0);

                float rotationAngle = MathUtils.map((float) Math.sin(currentPhase), -1, 1, 45, -45);
                canvas.save();
                // The 180 offset flips the icon about its anchor point, and the swing adds ±45
                // degrees. Restore on the next lines keeps the rotation from affecting later
                // particles.
                canvas.rotate(rotationAngle + 180, particles[i].x, particles[i].y);
                canvas.drawBitmap(bar, particles[i].x, particles[i].y, b);
                canvas.restore();
            }

            if (particles[i].needsFeedback) {
                // FLAG_IGNORE_GLOBAL_SETTING requests the vibration even when the system's haptic
                // setting is turned off.
                performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                particles[i].needsFeedback = false;
                randomNumber = random.nextInt(30);
                Log.e("BUG", "new rn: " + randomNumber);
            }
        }

        // Requests another frame right away, so the animation runs for as long as the view is
        // drawn.
        invalidate();
    }


    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        for (int i = 0; i < particles.length; i++) {
            particles[i].height = getHeight();

            // Scatter the particle at a random position within twice the view height.
            Particle particle = particles[i];
            int width = getWidth();
            int height = getHeight();
            particle.width = width;
            // Needs width of at least 30 px so radiusRange is positive for nextInt.
            particle.minRadius = width / 50;
            particle.radiusRange = width / 30;
            particle.radius = particle.random.nextInt(particle.radiusRange) + particle.minRadius;
            particle.x = particle.random.nextInt((int) (width - particle.radius * 2F)) + particle.radius;
            // The starting y is drawn from -height up to height, so half the particles begin above
            // the view and enter staggered.
            particle.y = particle.random.nextInt(height * 2) - particle.height;
            particle.acceleration = MathUtils.map(particle.radius, particle.minRadius, particle.minRadius + particle.radiusRange, 0.0005F, 1e-05F);
        }
    }
}
