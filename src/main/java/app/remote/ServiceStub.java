/*
 * Abstract Binder subclass that implements RemoteService and defines a transaction code constant
 * of 0.
 */
package app.remote;

import android.os.Binder;
import android.os.IInterface;

public abstract class ServiceStub extends Binder implements RemoteService, IInterface {
    public static final int TRANSACTION_CODE = 0;
}
