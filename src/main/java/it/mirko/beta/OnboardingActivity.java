/*
 * Shows a setup screen where the user picks automatic scanning, its interval and a Wi-Fi-only
 * option, and each change is written straight to the app's shared preferences. The seek bar maps
 * positions 0 to 4 onto 30, 60, 120, 240 and 480 minutes, stored under key_period in milliseconds.
 * The interval and Wi-Fi rows are dimmed and disabled while auto scan is off. Pressing next marks
 * onboarding as done, and that flag is also what lets the back button leave the screen.
 */
package it.mirko.beta;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.google.android.material.button.MaterialButton;

import androidx.appcompat.app.AppCompatActivity;

import app.ads2.AppPreferences;

import it.mirko.beta.app.App;

import java.util.Locale;

public class OnboardingActivity extends AppCompatActivity {

    public AppCompatSeekBar scanIntervalSeekBar;
    public TextView intervalText;
    public ViewGroup intervalContainer;
    public CheckBox autoScanCheckBox;
    public ViewGroup wifiContainer;
    public CheckBox wifiCheckBox;
    public MaterialButton nextButton;
    public AppPreferences settings;
    public ViewGroup moreContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_onboarding);

        // Every handler below reads and writes through this settings object, so it must be
        // assigned before any listener is set.
        settings = ((App)getApplication()).session;

        ViewGroup onboardingApp = findViewById(R.id.appOnboarding);
        moreContainer = findViewById(R.id.more);
        nextButton = findViewById(R.id.next);
        moreContainer.setVisibility(settings.isAutoScanEnabled() ? View.VISIBLE : View.GONE);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving key_onboarding before finishing is what later lets onBackPressed go back;
                // the zero transition arguments close the screen without an animation.
                SharedPreferences.Editor editor = settings.preferences.edit();
                editor.putBoolean("key_onboarding", true);
                editor.apply();

                finish();
                overridePendingTransition(0, 0);
            }
        });

        intervalContainer = findViewById(R.id.interval_auto_scan_container);
        intervalText = findViewById(R.id.interval_text);
        scanIntervalSeekBar = findViewById(R.id.scan_interval);
        intervalText.setText(getIntervalText());
        intervalContainer.setAlpha(settings.isAutoScanEnabled() ? 1f : 0.5f);
        scanIntervalSeekBar.setEnabled(settings.isAutoScanEnabled());
        // The stored period is in milliseconds, so 7,200,000 becomes 120 minutes here.
        int periodMinutes = settings.getScanPeriod() / 1000 / 60;
        // Continuing the example, 120 minutes selects position 2; any stored value that is not 30,
        // 60, 120 or 240 minutes lands on position 4. Progress is set before the listener is
        // attached, so this setup step writes nothing back.
        scanIntervalSeekBar.setProgress(periodMinutes == 30 ? 0 : periodMinutes == 60 ? 1 : periodMinutes == 120 ? 2 : periodMinutes == 240 ? 3 : 4);
        scanIntervalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // For example, position 3 gives 240 minutes, saved as 240 * 60000 = 14,400,000 ms,
                // and the label is then rebuilt from the settings.
                int minutes = progress == 0 ? 30 : progress == 1 ? 60 : progress == 2 ? 120 : progress == 3 ? 240 : 480;
                SharedPreferences.Editor editor = settings.preferences.edit();
                editor.putInt("key_period", minutes * 60000);
                editor.apply();
                intervalText.setText(getIntervalText());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        final ViewGroup autoScanContainer = findViewById(R.id.checkbox_auto_scan_container);
        wifiCheckBox = findViewById(R.id.checkbox_wifi);
        wifiContainer = findViewById(R.id.checkbox_wifi_container);
        autoScanCheckBox = findViewById(R.id.checkbox_auto_scan);
        final boolean autoScanChecked = settings.isAutoScanEnabled();
        // The box is checked before its listener is attached, so the initial state is not saved
        // again.
        autoScanCheckBox.setChecked(autoScanChecked);
        autoScanCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                SharedPreferences.Editor editor = settings.preferences.edit();
                editor.putBoolean("key_auto", checked);
                editor.apply();

                intervalContainer.setAlpha(checked ? 1f : 0.5f);
                scanIntervalSeekBar.setEnabled(checked);

                // Visibility and the Wi-Fi row's clickability are read back from settings after
                // the write, while alpha and the enabled state of the interval bar and Wi-Fi box
                // use the new checked value directly.
                moreContainer.setVisibility(settings.isAutoScanEnabled() ? View.VISIBLE : View.GONE);

                wifiContainer.setAlpha(checked ? 1f : 0.5f);
                wifiCheckBox.setEnabled(checked);
                wifiContainer.setClickable(settings.isAutoScanEnabled());
                wifiContainer.setEnabled(settings.isAutoScanEnabled());
                // The Wi-Fi row gets a toggle listener only while auto scan is on and has it
                // removed when auto scan is off, the same rule used at setup below.
                wifiContainer.setOnClickListener(!settings.isAutoScanEnabled() ?
                        null :
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                wifiCheckBox.toggle();
                            }
                        });

                TransitionManager.beginDelayedTransition((ViewGroup)getWindow().getDecorView().getRootView());
            }
        });
        // Tapping anywhere on the auto-scan row toggles its check box, which triggers the listener
        // above.
        autoScanContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoScanCheckBox.toggle();
            }
        });

        wifiContainer.setAlpha(settings.isAutoScanEnabled() ? 1f : 0.5f);
        // Set before the Wi-Fi listener is attached, so restoring the saved value does not write
        // it back.
        wifiCheckBox.setChecked(settings.isWifiOnly());
        wifiCheckBox.setEnabled(settings.isAutoScanEnabled());
        wifiContainer.setClickable(settings.isAutoScanEnabled());
        wifiContainer.setEnabled(settings.isAutoScanEnabled());
        wifiContainer.setOnClickListener(!settings.isAutoScanEnabled() ?
                null :
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        wifiCheckBox.toggle();
                    }
                });
        wifiCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                SharedPreferences.Editor editor = settings.preferences.edit();
                editor.putBoolean("key_wifi_only", checked);
                editor.apply();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Going back is only allowed once onboarding has been completed
        if (settings.preferences.getBoolean("key_onboarding", false)) {
            super.onBackPressed();
        }
    }

    public final String getIntervalText() {
        // Converts the stored milliseconds to minutes. 30 uses the minute string with 30, 60 uses
        // the singular hour string with 1, and 120, 240 and 480 use the plural hour string with 2,
        // 4 and 8.
        int minutes = settings.getScanPeriod() / 1000 / 60;

        switch (minutes) {

            case 30:

                return String.format(Locale.getDefault(), getResources().getString(R.string.settings_timeout_value_min), minutes);

            case 60:

                return String.format(Locale.getDefault(), getResources().getString(R.string.settings_timeout_value_hour), minutes / 60);

            case 120:

                return String.format(Locale.getDefault(), getResources().getString(R.string.settings_timeout_value_hour_plural), minutes / 60);

            case 240:

                return String.format(Locale.getDefault(), getResources().getString(R.string.settings_timeout_value_hour_plural), minutes / 60);

            case 480:

                return String.format(Locale.getDefault(), getResources().getString(R.string.settings_timeout_value_hour_plural), minutes / 60);

        }

        // Any other period has no matching label and gives null.
        return null;
    }
}
