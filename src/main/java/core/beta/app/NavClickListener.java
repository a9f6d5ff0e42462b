/*
 * Fully expands the activity's menu bottom sheet when the navigation button is clicked.
 */
package core.beta.app;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import it.mirko.beta.MainActivity;

/** The bottom bar's navigation button: opens the menu sheet. */
public class NavClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public NavClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.menuSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
