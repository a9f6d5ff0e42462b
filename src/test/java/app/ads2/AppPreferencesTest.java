/*
 * Checks AppPreferences' scan timing, cookie parsing, wishlist, ignored names and monthly feedback
 * flag. Each check writes raw keys into its shared preferences and reads them back through its
 * methods.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    private final AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication(), 1);

    @Test
    public void scanSettingsAndSession() {
        // The interval chips hand over minutes; the scan reads milliseconds.
        prefs.setInterval(60);
        // Sixty minutes times 60,000 ms gives 3,600,000.
        assertEquals(3600000, prefs.getScanPeriod());
        prefs.preferences.edit().putLong("key_time", System.currentTimeMillis()).apply();
        // A scan stamped just now is not due; one stamped a full period earlier is.
        assertFalse(prefs.isScanDue());
        prefs.preferences.edit().putLong("key_time", System.currentTimeMillis() - 3600000L).apply();
        assertTrue(prefs.isScanDue());

        // With no cookie string stored, getCookies gives null rather than an empty map.
        assertNull(prefs.getCookies());
        // Pairs split on "; " and each pair only at its first "=", so HSID keeps "x=y" as its
        // value.
        prefs.preferences.edit().putString("key_cookie_new", "SID=abc; HSID=x=y").apply();
        assertEquals("abc", prefs.getCookies().get("SID"));
        assertEquals("x=y", prefs.getCookies().get("HSID"));
    }

    @Test
    public void listsAndMonthFlag() {
        assertTrue(prefs.getWishlist().isEmpty());
        // The wishlist is one comma-separated string; an entry after ", " is still found.
        prefs.preferences.edit().putString("key_wishlist_apps", "a.one, b.two").apply();
        assertTrue(prefs.isInWishlist("b.two"));
        prefs.removeFromWishlist("a.one");
        // Removing rewrites the string without the entry, leaving just "b.two".
        assertEquals("b.two", prefs.preferences.getString("key_wishlist_apps", null));

        prefs.setIgnoredNames(new ArrayList<>(Arrays.asList("x", "y")));
        assertEquals(Arrays.asList("x", "y"), prefs.getIgnoredNames());

        prefs.markFeedbackHandled("com.x");
        // The flag's key is the package plus the current Calendar month (0 to 11), so it reads
        // false now, and a new month reads a different key.
        assertFalse(prefs.preferences.getBoolean("com.x_" + Calendar.getInstance().get(Calendar.MONTH), true));
    }
}
