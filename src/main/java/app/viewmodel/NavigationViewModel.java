/*
 * Creates one AppBetaRepository per view model from the application and hands out that
 * repository's apps LiveData unchanged. Screens that share the view model therefore share both the
 * repository and the data.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.beta.AppBetaRepository;

/** Hands the screens the stored apps (ordered by name) and the repository behind them. */
public class NavigationViewModel extends AndroidViewModel {
    public final AppBetaRepository repository;
    public final LiveData apps;

    public NavigationViewModel(Application application) {
        super(application);
        repository = new AppBetaRepository(application);
        apps = repository.apps;
    }
}
