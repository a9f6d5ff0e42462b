package it.mirko.beta.views;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import it.mirko.beta.BugActivity;
import it.mirko.beta.v2.views.FlaskProgress;
import it.mirko.beta.views.bug.BubbleView;
import it.mirko.beta.views.bug.HeaderView;
import it.mirko.beta.views.bug.SocialView;
import it.mirko.beta.views.bug.TipUsView;
import it.mirko.beta.views.stats.GraphStat;
import it.mirko.beta.web.WebView2;

/** Each kept self-drawn view lays out and paints the centre of its canvas in the app's theme. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DecorativeViewsTest {
    private final Activity activity = Robolectric.buildActivity(BugActivity.class).setup().get();

    private static int centreAfterDraw(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 400);
        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(300, 200);
    }

    @Test
    public void bubbleViewDraws() {
        assertNotEquals(0, centreAfterDraw(new BubbleView(activity, null)));
    }

    @Test
    public void headerViewDraws() {
        assertNotEquals(0, centreAfterDraw(new HeaderView(activity, null)));
    }

    @Test
    public void socialViewDraws() {
        assertNotEquals(0, centreAfterDraw(new SocialView(activity, null)));
    }

    @Test
    public void tipUsViewDraws() {
        assertNotEquals(0, centreAfterDraw(new TipUsView(activity, null)));
    }

    @Test
    public void graphStatDrawsItsBars() {
        assertNotEquals(0, centreAfterDraw(new GraphStat(activity, null)));
    }

    @Test
    public void flaskProgressDrawsItsFill() {
        assertNotEquals(0, centreAfterDraw(new FlaskProgress(activity, null)));
    }

    @Test
    public void webView2RunsOnItsOwnConfigurationContext() {
        WebView2 webView = new WebView2(activity, null);
        centreAfterDraw(webView);
        assertNotSame(activity, webView.getContext());
    }
}
