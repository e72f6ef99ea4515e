/*
 * Forwards each measurement event to a held handler and catches any RemoteException it raises. The
 * exception is logged through the service's app logger when that app is set, and never reaches the
 * caller.
 */
package app.measurement.service;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.Q_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class DynamiteEventListener implements EventListener2 {
    public final AppMeasurementDynamiteService service;
    public final Q_2 eventHandler;

    public DynamiteEventListener(AppMeasurementDynamiteService service, Q_2 eventHandler) {
        this.service = service;
        this.eventHandler = eventHandler;
    }

    @Override
    public final void onEvent(long timestamp, Bundle bundle, String origin, String name) {
        try {
            // keeps the checked catch below legal
            if (false) {
                throw (RemoteException) null;
            }
            // All four arguments are passed unchanged and in the order received.
            this.eventHandler.u1(timestamp, bundle, origin, name);
        } catch (RemoteException e) {
            // When the service's app field is null, the exception is dropped without logging;
            // either way onEvent returns normally.
            MeasurementApp measurementApp = this.service.A;
            if (measurementApp != null) {
                EngineLogger engineLogger = measurementApp.logger;
                MeasurementApp.checkInitialized(engineLogger);
                engineLogger.error.log(e, "Event listener threw exception");
            }
        }
    }
}
