/*
 * Receives the service's reply over Binder and completes the caller's task. Transaction 1 carries
 * an optional Status and an optional info parcelable. A status code of 0 or below sets the result,
 * while a positive code fails the task with that Status. The class casts itself to
 * AppSetIdCallbackImpl, so that subclass is the only one it works with.
 */
package appset;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import apiclient.ApiCallException;

import appsetid.AppSetIdResult;

import com.google.android.gms.appset.zzc;
import com.google.android.gms.common.api.Status;

import tasks.TaskSource;

public abstract class AppSetIdCallbackStub extends Binder implements IInterface {
    @Override
    public final IBinder asBinder() {
        return this;
    }

    public final boolean handleTransaction(int code, Parcel parcel, Parcel parcel2, int flags) throws RemoteException {
        // Codes above 16777215 lie past the app-defined transaction range and go to Binder's own
        // handling first. If Binder declines one, the code check below returns false.
        if (code > 16777215) {
            if (super.onTransact(code, parcel, parcel2, flags)) {
                return true;
            }
        } else {
            parcel.enforceInterface(getInterfaceDescriptor());
        }
        if (code != 1) {
            return false;
        }
        // Each parcelable is preceded by a presence flag (0 = null)
        Status status = (Status) (parcel.readInt() == 0 ? null : Status.CREATOR.createFromParcel(parcel));
        zzc info = (zzc) (parcel.readInt() == 0 ? null : zzc.CREATOR.createFromParcel(parcel));
        AppSetIdCallbackImpl appSetIdCallbackImpl = (AppSetIdCallbackImpl) this;
        AppSetIdResult result = null;
        // Without info the task still succeeds, but with a null result.
        if (info != null) {
            result = new AppSetIdResult(info.E, info.F);
        }
        int statusCode = status.E;
        TaskSource source = appSetIdCallbackImpl.callback;
        if (statusCode <= 0) {
            source.task.setResult(result);
        } else {
            source.task.setException(new ApiCallException(status));
        }
        return true;
    }

    @Override
    public final boolean onTransact(int code, Parcel parcel, Parcel parcel2, int flags) throws RemoteException {
        return handleTransaction(code, parcel, parcel2, flags);
    }
}
