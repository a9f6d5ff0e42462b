/*
 * Opens BugActivity and checks that its image has a drawable and carries the package name as its
 * transition name, the name a shared-element transition matches on.
 */
package it.mirko.beta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BugActivityTest {

    @Test
    public void opensWithTheTintedTileNamedForTheSharedElement() {
        BugActivity activity = Robolectric.buildActivity(BugActivity.class).setup().get();
        assertNotNull(activity.imageView.getDrawable());
        assertEquals(activity.getPackageName(), activity.imageView.getTransitionName());
    }
}
