/*
 * Binder client for a remote device id service identified by a fixed interface descriptor string.
 * Stub.asInterface returns the local implementation when the binder lives in the same process, and
 * otherwise wraps it in a Proxy. Proxy.getDeviceId writes the interface token, calls transaction
 * code FIRST_CALL_TRANSACTION, rethrows any remote exception and reads back the id string.
 */
package deviceid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdService extends IInterface {

    abstract class Stub extends Binder implements DeviceIdService {

        public static DeviceIdService asInterface(IBinder binder) {
            if (binder == null)
                return null;
            // A non-null result means the service object is local, so calls skip the binder
            // transaction.
            IInterface iInterface = binder.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
            if (iInterface != null) {
                if (iInterface instanceof DeviceIdService)
                    return (DeviceIdService) iInterface;
            }
            return new Proxy(binder);
        }

        public static class Proxy implements DeviceIdService {
            public IBinder remote;

            public Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getDeviceId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String id;
                try {
                    data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                    // readException must come before readString, because the reply starts with the
                    // exception header written by the remote side.
                    reply.readException();
                    id = reply.readString();
                } finally {
                    // Both parcels come from a shared pool, so they are recycled even when the
                    // transaction throws.
                    reply.recycle();
                    data.recycle();
                }
                return id;
            }
        }
    }

    String getDeviceId() throws RemoteException;
}
