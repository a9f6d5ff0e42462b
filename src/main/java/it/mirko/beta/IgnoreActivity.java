/*
 * Lists apps that have a beta, are already tested, or have notifications on, and lets the user
 * mark them as ignored. The choice is kept in two places: the ignore flag on each AppBeta row and
 * a list of package names in AppPreferences. Rows arrive from the view model's LiveData through
 * onChanged, and updateList filters them, shows them through AppAdapter and rewrites the stored
 * name list from the rows flagged ignore. onCreate copies the stored names back onto matching
 * rows, onCheckChanged saves a toggled row, and the reset menu item clears both copies.
 */
package it.mirko.beta;

import app.list.AppAdapter;
import app.list.AppCallback;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import app.ads2.AppPreferences;

import it.mirko.beta.app.App;

import java.util.ArrayList;
import java.util.List;

import model.AppInfo;

import app.viewmodel.NavigationViewModel;

public class IgnoreActivity extends AppCompatActivity implements Observer, AppCallback, View.OnClickListener {

    public AppPreferences settingsStore;

    public AppAdapter adapter;
    public NavigationViewModel viewModel;
    /**
     * Package names of ignored rows, as loaded in onCreate or last computed by updateList; the
     * reset action uses this in-memory list to find the rows to clear.
     */
    public ArrayList ignoredNames;

    /**
     * A row removed by the filter is also left out of the stored names even when its ignore flag
     * is set, so an ignored app whose hasBeta, notify and alreadyTester are all false drops out of
     * the preference on the next update.
     */
    public final void updateList(List list) {
        ArrayList<AppInfo> arrayList = new ArrayList<>();
        for (AppInfo app : (List<AppInfo>) list) {
            if (app.hasBeta || app.notify || app.alreadyTester) {
                arrayList.add(app);
            }
        }
        this.adapter.submitList(arrayList);

        this.ignoredNames = new ArrayList<>();

        for (AppInfo app : arrayList) {
            if (app.ignore) {
                this.ignoredNames.add(app.packageName);
            }
        }
        // Because this runs on every refresh, including each LiveData delivery, the stored names
        // are rewritten each time the list changes.
        this.settingsStore.setIgnoredNames(this.ignoredNames);

    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_ignored);

        MaterialToolbar toolbar;
        toolbar = this.findViewById(R.id.topAppBar);
        this.setSupportActionBar(toolbar);

        Drawable d;
        Resources r;
        d = this.getResources().getDrawable(R.drawable.ic_close, null);
        r = this.getResources();
        DrawableCompat.setTint(d, r.getColor(R.color.white));
        toolbar.setNavigationIcon(d);
        toolbar.setNavigationOnClickListener(this);

        NavigationViewModel navigationViewModel = new ViewModelProvider(this).get(NavigationViewModel.class);
        // Observing starts before the adapter and settingsStore exist, but LiveData delivers only
        // once this activity is started, after onCreate returns, so updateList finds both set.
        navigationViewModel.apps.observe(this, this);
        this.viewModel = navigationViewModel;


        RecyclerView recyclerView;
        recyclerView = this.findViewById(R.id.appList);
        AppAdapter appAdapter;
        appAdapter = new AppAdapter(this.getPackageManager(), this.getApplicationContext());
        this.adapter = appAdapter;
        appAdapter.callback = this;
        LinearLayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(appAdapter);


        this.settingsStore = ((App) this.getApplication()).session;


        this.ignoredNames = this.settingsStore.getIgnoredNames();
        Log.e("CHIP", "final2: " + this.ignoredNames);
        ArrayList list;
        // These repository calls run on the main thread, which the database builder allows.
        list = this.viewModel.repository.getAll();
        // Each stored name marks and saves every row with that package name; every save changes
        // the AppBeta table, so the LiveData delivers a fresh list afterwards.
        if (!this.ignoredNames.isEmpty()) {
            for (String s : (ArrayList<String>) this.ignoredNames) {
                for (AppInfo app : (ArrayList<AppInfo>) list) {
                    if (app.packageName.equals(s)) {
                        app.ignore = true;
                        this.viewModel.repository.update(app);
                    }
                }
            }
        }

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater;
        inflater = this.getMenuInflater();
        inflater.inflate(R.menu.menu_filters, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    //clickable menu items
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId;
        itemId = item.getItemId();
        if (itemId == R.id.action_reset) {
            ArrayList<String> list;
            list = new ArrayList<>();
            // The preference is cleared first; the loop below still uses the in-memory
            // ignoredNames to find the rows to reset.
            this.settingsStore.setIgnoredNames(list);
            ArrayList apps;
            apps = this.viewModel.repository.getAll();
            for (String s : (ArrayList<String>) this.ignoredNames) {
                for (AppInfo app : (ArrayList<AppInfo>) apps) {
                    if (app.packageName.equals(s)) {
                        app.ignore = false;
                        this.viewModel.repository.update(app);
                    }
                }
            }
            // updateList then recomputes ignoredNames from the reset rows and stores the result,
            // so the stored list keeps only rows still flagged ignore.
            this.updateList(apps);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onChanged(Object list) { onListChanged(list); }

    public final void onListChanged(Object list) {
        this.updateList((List) list);
    }

    /** A row was toggled: its row is saved and the stored list rebuilt from the saved rows. */
    @Override
    public final void onCheckChanged(AppInfo app) {
        this.viewModel.repository.update(app);
        this.updateList(this.viewModel.repository.getAll());
    }
}
