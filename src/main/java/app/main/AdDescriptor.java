/*
 * Exposes content and fallback URIs, a clip description and a payload, and can reset its state.
 */
package app.main;

import android.content.ClipDescription;
import android.net.Uri;

public interface AdDescriptor {
    public Uri getContentUri();

    public Uri getFallbackUri();

    public ClipDescription getDescription();

    public Object getPayload();

    public void clearState();
}
