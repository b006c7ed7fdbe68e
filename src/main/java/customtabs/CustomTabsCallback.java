/*
 * Binder interface through which a custom tabs host reports navigation, messages, size changes and
 * relationship results back to the client. CustomTabsCallbackStub is the receiving side:
 * onTransact checks the interface token, reads each call's arguments from the parcel in a fixed
 * order and forwards them to the abstract methods. ParcelHelper encodes an optional Parcelable as
 * a presence flag followed by its data.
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

public interface CustomTabsCallback extends IInterface {
  /**
   * The descriptor is built by replacing each '$' with '.', and it must match on both sides for
   * enforceInterface to accept the call.
   */
  public static final String DESCRIPTOR = "android$support$customtabs$ICustomTabsCallback".replace('$', '.');
  void onNavigationEvent(int navigationEvent, Bundle extras);
  void onExtraCallback(String callbackName, Bundle args);
  void onMessageChannelReady(Bundle extras);

  /**
   * A leading int of 0 means null; any other value means the object's data follows, so reads and
   * writes must use the same layout.
   */
  abstract class ParcelHelper { private static Object readParcelable(Parcel parcel, Parcelable.Creator creator) {
      return (parcel.readInt() != 0) ? creator.createFromParcel(parcel) : null;
    }

    private static void writeParcelable(Parcel parcel, Parcelable parcelable, int flags) {
      if (parcelable != null) {
        parcel.writeInt(1);
        parcelable.writeToParcel(parcel, flags);
      } else {
        parcel.writeInt(0);
      }
    } }
  Bundle extraCallbackWithResult(String callbackName, Bundle args);
  void onPostMessage(String message, Bundle extras);

  void onRelationshipValidationResult(int relation, Uri requestedOrigin, boolean result, Bundle extras);

  abstract class CustomTabsCallbackStub extends Binder implements CustomTabsCallback { public CustomTabsCallbackStub() {
      attachInterface(this, CustomTabsCallback.DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      String descriptor = CustomTabsCallback.DESCRIPTOR;
      // Only user transaction codes carry the interface token; other codes such as the descriptor
      // query skip the check.
      if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
        data.enforceInterface(descriptor);
      }
      // interface descriptor query
      if (code == IBinder.INTERFACE_TRANSACTION) {
        reply.writeString(descriptor);
        return true;
      }
      // Each transaction code maps to one callback, and the sender must write arguments in exactly
      // the order they are read here.
      switch (code) {
        case 2:
          onNavigationEvent(data.readInt(), (Bundle)ParcelHelper.readParcelable(data, Bundle.CREATOR));
          return true;
        case 3:
          onExtraCallback(data.readString(), (Bundle)ParcelHelper.readParcelable(data, Bundle.CREATOR));
          return true;
        case 4:
          onMessageChannelReady((Bundle)ParcelHelper.readParcelable(data, Bundle.CREATOR));
          // Only codes 4, 5 and 7 write a reply, and the others return without touching it.
          reply.writeNoException();
          return true;
        case 5:
          onPostMessage(data.readString(), (Bundle)ParcelHelper.readParcelable(data, Bundle.CREATOR));
          reply.writeNoException();
          return true;
        case 6:
          // Arguments are read left to right: an int, an optional Uri, an int flag where any
          // non-zero value means true, and an optional Bundle.
          onRelationshipValidationResult(data.readInt(), (Uri)ParcelHelper.readParcelable(data, Uri.CREATOR), (data.readInt() != 0), (Bundle)ParcelHelper.readParcelable(data, Bundle.CREATOR));
          return true;
        case 7:
          Bundle bundle = extraCallbackWithResult(data.readString(), (Bundle)ParcelHelper.readParcelable(data, Bundle.CREATOR));
          reply.writeNoException();
          // The result Bundle follows the no-exception marker and uses the same presence-flag
          // encoding, so a null result is sent as a single 0.
          ParcelHelper.writeParcelable(reply, bundle, 1);
          return true;
        case 8:
          onSizeChanged(data.readInt(), data.readInt(), (Bundle)ParcelHelper.readParcelable(data, Bundle.CREATOR));
          return true;
      }
      // Codes not handled above, including unknown ones, fall through to Binder's default
      // handling.
      return super.onTransact(code, data, reply, flags);
    } }


  void onSizeChanged(int width, int height, Bundle extras);
}
