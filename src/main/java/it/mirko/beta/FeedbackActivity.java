/*
 * Collects three star ratings for a beta app and hands them to an email app as a prefilled
 * message. onCreate reads the recipient address and app name from the launching intent's extras,
 * binds the toolbar, title and the three rating bars, and registers this activity as the footer
 * button's click listener. onClick refuses to send until every bar has at least one star, then
 * builds a mailto URI with a percent-encoded subject and body and starts an ACTION_SENDTO intent.
 * stars turns each rating into the ten-character line used in the body.
 */
package it.mirko.beta;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;

import app.ads2.AdManager;

import listener.FeedbackBackClickListener;
import listener.FeedbackCallbacks;

import t0.PremiumDetector;

public class FeedbackActivity extends AppCompatActivity implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Both come from intent extras in onCreate and are null when the launcher did not supply them;
     * onClick reads them directly.
     */
    public String email, appName;

    /**
     * Assigned in onCreate; onClick checks them in the order design, stability, features.
     */
    public RatingBar designRating, stabilityRating, featureRating;

    public ViewGroup contributorsGroup, screenshotsGroup, devicesGroup;

    public MaterialButton footer;


    public AdManager adManager;

    /**
     * Appends a filled star for each started unit of rating, then hollow stars until the count
     * reaches 10 in all. For example, 3.0 gives 3 filled and 7 hollow. A fractional 2.5
     * gives 3 filled and 7 hollow, 10 in total. The scale is fixed at 10 whatever the bar's own
     * star count.
     */
    public static String stars(RatingBar ratingBar) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int j = 0; j < ratingBar.getRating(); j++)
            stringBuilder.append("\u2605");

        int i = 0;
        for (float rating = ratingBar.getRating(); (float) i < 10.0F - (float) Math.ceil(rating); i++)
            stringBuilder.append("\u2606");

        return stringBuilder.toString();

    }


    @Override
    public void onClick(View v) {
        // perform click on button: footer


        final View view2 = v;

        // Checks run in a fixed order and stop at the first bar below one star, so only one
        // message shows at a time; -1 is Snackbar's short duration, and the bar is anchored to the
        // clicked button.
        if (this.designRating.getRating() < 1.0F) {
            Snackbar.make(view2, "Design rating is missing", -1).setAnchorView(view2).show();
        } else if (this.stabilityRating.getRating() < 1.0F) {
            Snackbar.make(view2, "Stability rating is missing", -1).setAnchorView(view2).show();
        } else if (this.featureRating.getRating() < 1.0F) {
            Snackbar.make(view2, "Feature rating is missing", -1).setAnchorView(view2).show();
        } else {


            // With appName "Notes" the subject is "Feedback about beta Notes", which Uri.encode
            // turns into "Feedback%20about%20beta%20Notes" inside the URI.
            String s2 = "Feedback about beta " + this.appName;
            StringBuilder builder;
            builder = new StringBuilder();
            builder.append("mailto:");
            builder.append(this.email);
            builder.append("?subject=");
            builder.append(Uri.encode(s2));
            builder.append("&body=");
            // The whole body is encoded at once, so the blank-line separators become %0A%0A and
            // survive inside the URI; a design rating of 4 gives the line "Design: ★★★★☆☆☆☆☆☆".
            builder.append(Uri.encode("Design: " + FeedbackActivity.stars(this.designRating) + "\n\n" + "Stability: " + FeedbackActivity.stars(this.stabilityRating) + "\n\n" + "Features: " + FeedbackActivity.stars(this.featureRating) + "\n\n"));
            String s = builder.toString();
            // SENDTO with a mailto URI is offered only to apps that handle that scheme; if none is
            // installed, startActivity throws ActivityNotFoundException.
            Intent intent = new Intent("android.intent.action.SENDTO");
            intent.setData(Uri.parse(s));
            this.startActivity(intent);
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_feedback);
        ViewGroup devices;
        devices = (ViewGroup) this.findViewById(R.id.devices_group);
        this.devicesGroup = devices;
        // 8 is View.GONE, so the devices section takes no space in the layout.
        devices.setVisibility(8);
        AdManager adManager;
        adManager = new AdManager(this);
        this.adManager = adManager;
        PremiumDetector activityHelper = new PremiumDetector(this);
        FeedbackCallbacks callbacks;
        callbacks = new FeedbackCallbacks(this);
        activityHelper.a(callbacks);
        MaterialToolbar toolbar;
        toolbar = this.findViewById(R.id.topAppBar);
        this.setSupportActionBar(toolbar);

        DrawableCompat.setTint(this.getResources().getDrawable(R.drawable.ic_arrow_back, null), ContextCompat.getColor(this, R.color.color_icon));
        toolbar.setNavigationIcon(this.getResources().getDrawable(R.drawable.ic_arrow_back, null));
        toolbar.setNavigationOnClickListener(new FeedbackBackClickListener(4, this));
        CollapsingToolbarLayout collapsingLayout;
        collapsingLayout = this.findViewById(R.id.collapsing);
        String s;
        // These keys must match the extras the launching code puts; a missing extra leaves the
        // field null.
        s = this.getIntent().getStringExtra("it.mirko.email");
        this.email = s;
        s = this.getIntent().getStringExtra("it.mirko.app_name");
        this.appName = s;
        collapsingLayout.setTitle("Feedback");
        ((TextView) this.findViewById(R.id.subtitle)).setText("about beta " + this.appName);
        ViewGroup group;
        group = this.findViewById(R.id.screenshots_group);
        this.screenshotsGroup = group;
        group = this.findViewById(R.id.contributors_group);
        this.contributorsGroup = group;
        MaterialButton button;
        button = this.findViewById(R.id.file);
        this.footer = button;
        RatingBar ratingBar;
        ratingBar = this.findViewById(R.id.ratingBar1);
        this.designRating = ratingBar;
        ratingBar = this.findViewById(R.id.ratingBar2);
        this.stabilityRating = ratingBar;
        ratingBar = this.findViewById(R.id.ratingBar3);
        this.featureRating = ratingBar;
        // Footer clicks reach onClick only through this registration; the three rating bars it
        // reads are assigned just above.
        button.setOnClickListener(this);
        this.findViewById(android.R.id.content).setSystemUiVisibility(1792);
        View content;
        content = this.findViewById(android.R.id.content);
        // A second FeedbackCallbacks instance serves as the window-insets listener for the content
        // view, separate from the one given to PremiumDetector.
        FeedbackCallbacks insetsCallbacks = new FeedbackCallbacks(this);
        ViewCompat.setOnApplyWindowInsetsListener(content, insetsCallbacks);
    }

}
