/*
 * Exposes RemoteApi over a remote IBinder by handing the binder, string and int unchanged to the
 * V5 superclass constructor.
 */
package app.binder;

import android.os.IBinder;

import com.google.android.gms.internal.ads.V5;

public final class RemoteProxy extends V5 implements RemoteApi {

    public RemoteProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
