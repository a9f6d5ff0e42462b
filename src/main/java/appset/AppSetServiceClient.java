/*
 * Describes the remote app set service to the base RemoteServiceClient: the features it must
 * offer, the minimum APK version 212800000 that AppSetClient also checks, and the descriptor and
 * start action used to bind. It also marks Google Play services as required.
 * createServiceInterface turns the bound IBinder into an AppSetServiceProxy.
 */
package appset;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import api.ConnectionFailureListener;
import api.ConnectionListener;

import appsetid.AppSetFeatures;

import com.google.android.gms.common.Feature;

import remote.ConnectionOptions;
import remote.RemoteServiceClient;

public final class AppSetServiceClient extends RemoteServiceClient {
    @Override
    public final Feature[] getRequiredFeatures() {
        return AppSetFeatures.ALL_FEATURES;
    }

    @Override
    public final int getMinApkVersion() {
        return 212800000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder yields null rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface(getServiceDescriptor());
        // When the binder lives in this process and already carries a proxy under this descriptor,
        // that object is reused; any other binder is wrapped in a new proxy.
        if (queryLocalInterface instanceof AppSetServiceProxy) {
            return (AppSetServiceProxy) queryLocalInterface;
        }
        return new AppSetServiceProxy(iBinder);
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.appset.internal.IAppSetService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.appset.service.START";
    }

    @Override
    public final boolean requiresGooglePlayServices() {
        return true;
    }

    public AppSetServiceClient(Context context, Looper looper, int id, ConnectionOptions options,
            ConnectionListener connectionListener, ConnectionFailureListener failureListener) {
        super(context, looper, id, options, connectionListener, failureListener);
    }
}
