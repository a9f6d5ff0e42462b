package app.home;

import O.E0;
import O.G0_2;
import O.t_2;

import android.view.View;

import it.mirko.beta.v3.SearchActivity;

/**
 * Pads the search screen for insets. The top inset goes only on topContainer and the bottom only
 * on the results list.
 */
public final class SearchInsetsListener implements t_2 {

    public final SearchActivity activity;

    public SearchInsetsListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final G0_2 onApplyWindowInsets(View view, G0_2 insets) {

        int i3 = SearchActivity.DEFAULT_STATE;
        this.activity.getClass();
        E0 impl = insets.a;
        final int top = impl.f(7).b;
        final int bottom = impl.f(2).d;

        final int left = impl.f(7).a;
        final int right = impl.f(7).c;

        final int bottomInsetWithIme = impl.f(8).d;

        this.activity.topContainer.setPadding(left, top, right, 0);
        // The two bottom values are added, keeping the last results reachable. For example, 48 +
        // 300 = 348 px.
        this.activity.resultsRecycler.setPadding(left, 0, right, bottom + bottomInsetWithIme);

        return insets;
    }
}
