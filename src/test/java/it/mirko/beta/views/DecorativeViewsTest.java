/*
 * Checks the app's self-drawn views by recording which kinds of Canvas calls they make. drawn()
 * measures and lays each view out at 600 by 400 and draws it twice onto a Canvas subclass. That
 * canvas records circle, bitmap, rect and color calls before passing them on, and drawn() returns
 * the set of kinds seen. The views are built on BugActivity so they read the app's theme. Other
 * tests check zero-size layout, the bitmap alphas in SocialView's second frame and WebView2's
 * context.
 */
package it.mirko.beta.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import it.mirko.beta.BugActivity;
import it.mirko.beta.v2.views.FlaskProgress;
import it.mirko.beta.views.bug.BubbleView;
import it.mirko.beta.views.bug.HeaderView;
import it.mirko.beta.views.bug.SocialView;
import it.mirko.beta.views.bug.TipUsView;
import it.mirko.beta.views.stats.GraphStat;
import it.mirko.beta.web.WebView2;

/** Each kept self-drawn view, in the app's theme, lays out and draws two frames on a canvas. */
@RunWith(RobolectricTestRunner.class)
public class DecorativeViewsTest {
    /**
     * A started BugActivity gives the views a themed context; a new one is built for each test
     * instance.
     */
    private final Activity activity = Robolectric.buildActivity(BugActivity.class).setup().get();

    /** The kinds of drawing calls the view makes. */
    private static Set<String> drawn(View view) {
        // A TreeSet keeps each kind once however often it is drawn, so the result says which kinds
        // appear, not how many times.
        Set<String> calls = new TreeSet<>();
        // Only these four overloads are recorded; drawing through any other Canvas method goes
        // unseen.
        Canvas canvas = new Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)) {
            @Override public void drawCircle(float x, float y, float radius, Paint paint) { calls.add("circle"); super.drawCircle(x, y, radius, paint); }
            @Override public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) { calls.add("bitmap"); super.drawBitmap(bitmap, left, top, paint); }
            @Override public void drawRect(Rect rect, Paint paint) { calls.add("rect"); super.drawRect(rect, paint); }
            @Override public void drawColor(int color) { calls.add("color"); super.drawColor(color); }
        };
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 400);
        // Drawing twice covers views that set up state during their first frame and draw
        // differently from the second frame on.
        view.draw(canvas);
        view.draw(canvas);
        return calls;
    }

    @Test
    public void bubbleViewDrawsBubblesTintAndBitmap() {
        assertEquals(Set.of("bitmap", "circle", "color"), drawn(new BubbleView(activity, null)));
    }

    @Test
    public void headerViewDrawsParticlesTintAndBitmap() {
        assertEquals(Set.of("bitmap", "circle", "color"), drawn(new HeaderView(activity, null)));
    }

    @Test
    public void socialViewDrawsTintAndBitmaps() {
        assertEquals(Set.of("bitmap", "color"), drawn(new SocialView(activity, null)));
    }

    @Test
    public void tipUsViewDrawsBubblesTintAndBitmaps() {
        assertEquals(Set.of("bitmap", "circle", "color"), drawn(new TipUsView(activity, null)));
    }

    @Test
    public void graphStatDrawsBarsUnderItsMask() {
        assertEquals(Set.of("bitmap", "rect"), drawn(new GraphStat(activity, null)));
    }

    @Test
    public void flaskProgressDrawsItsFillUnderItsMask() {
        assertEquals(Set.of("bitmap", "color", "rect"), drawn(new FlaskProgress(activity, null)));
    }

    @Test
    public void maskedViewsLayOutAtZeroSize() {
        // Passes as long as neither view throws when its size collapses to zero and it is then
        // drawn; there is nothing to assert.
        for (View view : new View[] {new GraphStat(activity, null), new FlaskProgress(activity, null)}) {
            // laid out, then collapsed to nothing
            view.layout(0, 0, 600, 400);
            view.layout(0, 0, 0, 0);
            view.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        }
    }

    @Test
    public void socialViewDrawsTheFirstAndLastBubbleOpaque() {
        SocialView view = new SocialView(activity, null);
        view.layout(0, 0, 600, 400);
        List<Integer> alphas = new ArrayList<>();
        // This canvas records the paint alpha of each drawBitmap call and draws nothing; the first
        // frame's alphas are discarded, so only the second frame counts.
        Canvas canvas = new Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)) {
            @Override public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) { alphas.add(paint.getAlpha()); }
        };
        view.draw(canvas);
        alphas.clear();
        view.draw(canvas);
        // Eleven bitmaps: the first and last at full alpha 255, the nine between them at 20.
        assertEquals(List.of(255, 20, 20, 20, 20, 20, 20, 20, 20, 20, 255), alphas);
    }

    @Test
    public void webView2RunsOnItsOwnConfigurationContext() {
        WebView2 webView = new WebView2(activity, null);
        // Drawing it first shows it lays out and draws; its context is then a different object
        // from the activity passed in.
        drawn(webView);
        assertNotSame(activity, webView.getContext());
    }
}
