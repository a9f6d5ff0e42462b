/*
 * Shows a bug screen whose tile image gets a tinted bug icon and a transition name equal to the
 * app's package name, which lets a shared-element transition keyed on that name match it.
 */
package it.mirko.beta;

import androidx.core.graphics.drawable.DrawableCompat;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class BugActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.bug);
        ImageView view;
        view = findViewById(R.id.tile_image);
        this.imageView = view;
        // These layout flags are applied only on API 28 and above; older versions keep the default
        // system UI behaviour.
        if (Build.VERSION.SDK_INT >= 28) {
            view.setSystemUiVisibility(1792);
        }
        ImageView v = this.imageView;
        Resources r = this.getResources();
        Drawable d = r.getDrawable(R.drawable.ic_bug, null);
        DrawableCompat.setTint(d, r.getColor(R.color.device_default_dark));
        v.setImageDrawable(d);
        this.imageView.setTransitionName(this.getPackageName());

    }

    public ImageView imageView;
}
