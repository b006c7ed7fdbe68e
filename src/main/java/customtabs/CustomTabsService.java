/*
 * Binder interface for a custom tabs service that a client calls to open sessions, warm up,
 * pre-launch URLs, send requests and validate relationships. CustomTabsServiceStub.asInterface
 * turns an IBinder into this interface, returning the local object when it lives in the same
 * process and a proxy otherwise. Each proxy method writes the interface token and its arguments
 * into a parcel, sends them under a fixed transaction code and reads back an exception marker and
 * the result.
 */
package customtabs;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface CustomTabsService extends IInterface {
  /**
   * Written as the interface token on every call and used to look up a local implementation, so it
   * must equal the descriptor the service expects.
   */
  public static final String DESCRIPTOR = "android$support$customtabs$ICustomTabsService".replace('$', '.');
  boolean newSession(CustomTabsCallback callback) throws RemoteException;

  /**
   * Encodes an optional Parcelable as 1 followed by its data, or as 0 for null, matching how the
   * receiving side reads it.
   */
  abstract class ServiceParcelHelper {
    private static void writeParcelable(Parcel parcel, Parcelable parcelable, int flags) {
      if (parcelable != null) {
        parcel.writeInt(1);
        parcelable.writeToParcel(parcel, flags);
      } else {
        parcel.writeInt(0);
      }
    } }
  boolean mayLaunchUrl(CustomTabsCallback callback, Uri uri, Bundle extras) throws RemoteException;

  /**
   * Returns null for a null binder, so callers must check the result before use.
   */
  abstract class CustomTabsServiceStub extends Binder implements CustomTabsService { public static CustomTabsService asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      // A match here means the service is in the same process, and calls go to it directly without
      // parceling.
      IInterface iInterface = binder.queryLocalInterface(CustomTabsService.DESCRIPTOR);
      if (iInterface != null && iInterface instanceof CustomTabsService) {
        return (CustomTabsService)iInterface;
      }
      // A new proxy is created on every call for a remote binder, and each proxy holds only that
      // binder.
      return new CustomTabsServiceProxy(binder);
    }

    /**
     * Client-side implementation that converts each method call into a single synchronous transact
     * on the remote binder.
     */
    private static class CustomTabsServiceProxy implements CustomTabsService {
      private IBinder remote;

      CustomTabsServiceProxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public boolean mayLaunchUrl(CustomTabsCallback callback, Uri uri, Bundle extras) throws RemoteException {
        // Both parcels come from the shared pool and are recycled in the finally block even when
        // transact or readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          // The token goes first because the receiver checks it before reading any argument.
          data.writeInterfaceToken(CustomTabsService.DESCRIPTOR);
          data.writeStrongInterface(callback);
          CustomTabsService.ServiceParcelHelper.writeParcelable(data, uri, 0);
          CustomTabsService.ServiceParcelHelper.writeParcelable(data, extras, 0);
          // Code 11 and this argument order must match what the service side reads, or the call
          // reaches the wrong method or reads garbage.
          this.remote.transact(11, data, reply, 0);
          // Rethrows an exception the remote side wrote into the reply before the result is read.
          reply.readException();
          // The result is sent as an int, and any non-zero value means true.
          return reply.readInt() != 0;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }


      @Override
      public IBinder asBinder() {
        // The remote binder is returned, not the proxy, so callers can link to death or compare
        // binders.
        return this.remote;
      }

      @Override
      public int sendRequest(CustomTabsCallback callback, String request, Bundle extras) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(CustomTabsService.DESCRIPTOR);
          data.writeStrongInterface(callback);
          data.writeString(request);
          CustomTabsService.ServiceParcelHelper.writeParcelable(data, extras, 0);
          // Code 8 is used here; unlike the others, the reply int is returned as a count or status
          // rather than a flag.
          this.remote.transact(8, data, reply, 0);
          reply.readException();
          return reply.readInt();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public boolean startWarmup(CustomTabsCallback callback, Bundle extras) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(CustomTabsService.DESCRIPTOR);
          data.writeStrongInterface(callback);
          CustomTabsService.ServiceParcelHelper.writeParcelable(data, extras, 0);
          // Only the callback and an optional Bundle are sent, and the reply int becomes a
          // boolean.
          this.remote.transact(10, data, reply, 0);
          reply.readException();
          return reply.readInt() != 0;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public boolean initWarmup(long flags) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(CustomTabsService.DESCRIPTOR);
          data.writeLong(flags);
          // No callback is written, only the 64-bit flags value after the token.
          this.remote.transact(2, data, reply, 0);
          reply.readException();
          return reply.readInt() != 0;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public boolean newSession(CustomTabsCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(CustomTabsService.DESCRIPTOR);
          data.writeStrongInterface(callback);
          // Only the callback binder is sent; a false result tells the caller the session was not
          // created.
          this.remote.transact(3, data, reply, 0);
          reply.readException();
          return reply.readInt() != 0;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public boolean validateRelation(CustomTabsCallback callback, Uri uri) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(CustomTabsService.DESCRIPTOR);
          data.writeStrongInterface(callback);
          CustomTabsService.ServiceParcelHelper.writeParcelable(data, uri, 0);
          // A null Uri is sent as a single 0 flag with nothing after it.
          this.remote.transact(7, data, reply, 0);
          reply.readException();
          return reply.readInt() != 0;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    } }


  boolean startWarmup(CustomTabsCallback callback, Bundle extras) throws RemoteException;

  int sendRequest(CustomTabsCallback callback, String request, Bundle extras) throws RemoteException;

  boolean validateRelation(CustomTabsCallback callback, Uri uri) throws RemoteException;

  boolean initWarmup(long flags) throws RemoteException;
}
