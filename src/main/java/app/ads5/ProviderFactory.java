/*
 * Builds an object on demand from a source, chosen by kind. Kind 0 takes a context from the source
 * and makes a PreferenceListenerRegistry. Any other kind wraps the source's value in a
 * SignalsComponent. Each zzb call makes a new instance.
 */
package app.ads5;

import android.content.Context;

import app.signals.SignalsComponent;

import com.google.android.gms.internal.ads.CI;
import com.google.android.gms.internal.ads.Dn;
import com.google.android.gms.internal.ads.GI;
import com.google.android.gms.internal.ads.KI;
import com.google.android.gms.internal.ads.ig;

public final class ProviderFactory implements CI {
    public final int kind;
    public final KI source;

    public ProviderFactory(GI source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object zzb() {
        final KI source = this.source;
        switch (this.kind) {
            case 0: {
                // Kind 0 needs a source that is an ig, or this cast throws.
                ig ig = (ig) source;
                Context context = ig.a();
                return new PreferenceListenerRegistry(context);
            }
            default: {
                Dn component = (Dn) source.zzb();
                return new SignalsComponent(component);
            }
        }
    }
}
