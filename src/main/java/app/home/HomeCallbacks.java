/*
 * Handles several home-screen callbacks for one HomeActivity: the scroll listener lifts the app
 * bar, the activity-result callback shows a no-connection snackbar, the insets listener pads
 * containers around the system bars, and selectTab slides the three pages sideways. Every method
 * reads or writes views and layout values held on the activity, so those fields must be set before
 * any of these callbacks fire.
 */
package app.home;

import android.app.Activity;
import android.view.View;

import it.mirko.beta.R;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.snackbar.Snackbar;

import app.util.ViewHelpers;

import it.mirko.beta.v3.HomeActivity;

public final class HomeCallbacks implements ActivityResultCallback, NestedScrollView.OnScrollChangeListener, OnApplyWindowInsetsListener {

    public final HomeActivity activity;

    public HomeCallbacks(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollChange(NestedScrollView view, int scrollX, int offset, int oldScrollX, int oldScrollY) {
        // The offset parameter is the new vertical scroll position; any scroll below the top lifts
        // the bar, and returning to 0 lowers it.
        this.activity.appBar.setLifted(offset > 0);
    }

    @Override
    public final void onActivityResult(Object o) {
        ActivityResult result = (ActivityResult) o;
        this.activity.getClass();
        // The snackbar shows only when the result code is -1, the value of Activity.RESULT_OK.
        // Any other value is ignored.
        if (result.getResultCode() == Activity.RESULT_OK) {
            HomeActivity homeActivity = this.activity;
            String string = homeActivity.getString(R.string.no_connection);
            Snackbar snackbar = ViewHelpers.makeSnackbar(homeActivity.fab, string);
            snackbar.setAnchorView(homeActivity.fab);
            snackbar.show();
        }
    }

    /**
     * Lays the pages out as a strip: the chosen page at 0, pages before it at minus containerWidth
     * and pages after it at plus containerWidth. Example: with a width of 1080 and settings
     * chosen, home and featured move to -1080 and settings to 0. An unknown tabId moves no page
     * but still scrolls to the top and updates the nav selection.
     */
    public final void selectTab(final int tabId) {


        if (tabId == R.id.home) {
            this.activity.animatePage(this.activity.pageHome, 0);
            this.activity.animatePage(this.activity.pageFeatured, this.activity.containerWidth);
            this.activity.animatePage(this.activity.pageSettings, this.activity.containerWidth);
            // Going home also resets both lists to their first item.
            this.activity.featuredRecycler.scrollToPosition(0);
            this.activity.recentRecycler.scrollToPosition(0);
        } else if (tabId == R.id.featured_page) {
            this.activity.animatePage(this.activity.pageHome, -this.activity.containerWidth);
            this.activity.animatePage(this.activity.pageFeatured, 0);
            this.activity.animatePage(this.activity.pageSettings, this.activity.containerWidth);
        } else if (tabId == R.id.settings) {
            this.activity.animatePage(this.activity.pageHome, -this.activity.containerWidth);
            this.activity.animatePage(this.activity.pageFeatured, -this.activity.containerWidth);
            this.activity.animatePage(this.activity.pageSettings, 0);
        }

        // Every tab change scrolls back to the top over 200 ms.
        this.activity.scrollView.smoothScrollTo(0, 0, 200);
        this.activity.altNavBar.setSelectedItemAnim(tabId);
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, final WindowInsetsCompat insets) {

        this.activity.getClass();

        // Top, left and right come from the system bars, while the bottom uses only the navigation
        // bar inset.
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        final int top = bars.top;
        final int bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;

        final int left = bars.left;
        final int right = bars.right;


        // With clipping to padding off, content can scroll into the padded bottom area instead of
        // being cut at it.
        this.activity.mainContainer.setClipToPadding(false);

        // The current left, top and right padding are kept, and only the bottom is recomputed.
        int paddingLeft = this.activity.mainContainer.getPaddingLeft();
        int paddingTop = this.activity.mainContainer.getPaddingTop();
        int paddingRight = this.activity.mainContainer.getPaddingRight();

        // Example: scrollY 0, a navigation bar of 48, navIndex 56 and pageIndex 20 give
        // basePadding 104 and a bottom padding of 144.
        int basePadding = this.activity.scrollY + bottom + this.activity.navIndex;
        int pageIndex = this.activity.pageIndex;

        // aggiungila una seconda volta
        this.activity.mainContainer.setPadding(paddingLeft, paddingTop, paddingRight, basePadding + pageIndex + pageIndex);
        this.activity.onboardingView.setPadding(left, top, right, bottom);
        // The page root gets no top padding, unlike the onboarding view.
        this.activity.pageRoot.setPadding(left, 0, right, bottom);

        // The insets are returned unchanged, not consumed.
        return insets;
    }
}
