/*
 * Runs the app's start-up path under Robolectric and prints the screen it settles on. It points
 * PlayPages and FeaturedAppTask at a local PlayPagesServer and builds PreActivity. It then keeps
 * building whichever activity the current one started, with that same intent, until a screen
 * starts nothing. The final window's view tree is printed depth-first to standard out; nothing is
 * asserted.
 */
package it.mirko.beta;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.ads5.FeaturedAppTask;
import it.mirko.beta.app.PlayPages;
import it.mirko.beta.login.PreActivity;
import stubs.PlayPagesServer;

/**
 * Starts the program (README: "mvn test -Dtest=Launch"): launches the launcher activity under
 * Robolectric, follows the screens it opens and prints what the visible screen shows. The Play
 * pages come from the stand-in server (stubs/server).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        // the Play pages come from the stand-in on 127.0.0.1
        PlayPagesServer server = new PlayPagesServer();
        // Both static bases are set before any activity is built, so requests made during setup go
        // to the local server.
        PlayPages.base = server.base();
        FeaturedAppTask.featuredBase = server.base();
        Activity activity = Robolectric.buildActivity(PreActivity.class).setup().get();
        Intent next;
        // getNextStartedActivity removes the intent it returns, and only the first intent queued
        // by each screen is followed; the loop ends at a screen that started none.
        while ((next = Shadows.shadowOf(activity).getNextStartedActivity()) != null) {
            System.out.println("-> " + next.getComponent().getClassName());
            // asSubclass throws ClassCastException if the started component is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
        }
        System.out.println("Screen " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Ids of zero or less, including View.NO_ID (-1), print with no name.
        String id = view.getId() > 0 && view.getResources() != null ? name(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }

    private static String name(View view) {
        try {
            return " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
