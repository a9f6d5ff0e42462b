/*
 * Fetches the app set ID through the remote service. getAppSetId first checks service availability
 * against 212800000, the same number AppSetServiceClient returns as its minimum APK version. If
 * that check passes, it submits a remote call tagged with the app-set-ID feature; otherwise it
 * returns a task that has already failed. The API descriptor is shared by every instance.
 */
package appset;

import android.content.Context;

import api.TaskCall;

import apiclient.ApiCallException;
import apiclient.ApiClient;
import apiclient.ClientOptionsHolder;
import apiclient.ClientSettings;

import apis.ApiDescriptor;

import appsetid.AppSetFeatures;
import appsetid.AppSetIdProvider;

import availability.ServiceAvailability;

import builders.ClientBuilder;

import com.google.android.gms.ads.internal.offline.buffering.GH.rVeldVsCtEKV;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;

import keys.ClientKey;

import tasks.PendingTask;

public final class AppSetClient extends ApiClient implements AppSetIdProvider {

    public final Context context;
    public final ServiceAvailability availability;

    /**
     * Built once when the class loads and passed to the superclass by every instance.
     */
    public static final ApiDescriptor API;
    static {
        ClientKey key = new ClientKey();
        ClientBuilder builder = new ClientBuilder(1);
        API = new ApiDescriptor(rVeldVsCtEKV.dQS, builder, key);
    }

    public AppSetClient(Context context, ServiceAvailability availability) {
        super(context, API, ClientOptionsHolder.NONE, ClientSettings.DEFAULT);
        this.context = context;
        this.availability = availability;
    }

    @Override
    public final PendingTask getAppSetId() {
        // Any result other than 0 skips the remote call and falls through to the failed task
        // below.
        if (this.availability.checkAvailability(context, 212800000) == 0) {
            TaskCall builder = new TaskCall();
            builder.features = new Feature[]{AppSetFeatures.APP_SET_ID};
            builder.remoteCall = new CallbackDispatcher(0, this);
            builder.autoResolve = false;
            builder.methodKey = 27601;

            return executeCall(0, new TaskCall(builder, (Feature[]) builder.features, builder.autoResolve, builder.methodKey));
        }

        // When the service is unavailable, the caller gets a task already failed with Status code
        // 17 instead of a remote call.
        ApiCallException exception = new ApiCallException(new Status(17, null, null, null));
        PendingTask task = new PendingTask();
        task.setException(exception);
        return task;
    }
}
