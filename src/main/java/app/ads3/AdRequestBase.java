/*
 * Abstract AdRequest subclass whose constructor passes null to the superclass.
 */
package app.ads3;

import com.google.android.gms.ads.AdRequest;

public abstract class AdRequestBase extends AdRequest {
    protected AdRequestBase() {
        super(null);
    }
}
