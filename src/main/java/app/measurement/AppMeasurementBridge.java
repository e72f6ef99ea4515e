/*
 * Implements MeasurementService by forwarding each call to the m0_2 delegate. Queries that return
 * lists, maps, ids or counts call a delegate method directly. Setters and event logging build a
 * task object from their arguments and pass it to b. String getters build a G_2, pass it to b
 * inside an e0_2 task whose last int picks the value, then read the result through X and G_2.f0
 * with String.class.
 */
package app.measurement;

import android.os.Bundle;

import app.measurement.service.MeasurementService;

import com.google.android.gms.internal.measurement.G_2;
import com.google.android.gms.internal.measurement.X_2;
import com.google.android.gms.internal.measurement.Y_2;
import com.google.android.gms.internal.measurement.a0_2;
import com.google.android.gms.internal.measurement.e0_2;
import com.google.android.gms.internal.measurement.f0_2;
import com.google.android.gms.internal.measurement.m0_2;

import java.util.List;
import java.util.Map;

public final class AppMeasurementBridge implements MeasurementService {
    /**
     * Single delegate shared by every method; nothing is cached on this side.
     */
    public final m0_2 delegate;

    public AppMeasurementBridge(m0_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final List getConditionalUserProperties(String appId, String name) {
        return this.delegate.f(appId, name);
    }

    @Override
    public final void setUserId(String userId) {
        m0_2 sdk = this.delegate;
        // setUserId and setSessionId both build an a0_2 and differ only in its last argument, 1
        // here and 0 there.
        sdk.b(new a0_2(sdk, userId, 1));
    }

    @Override
    public final Map getUserProperties(String appId, String name, boolean includeSystemProperties) {
        return this.delegate.g(appId, name, includeSystemProperties);
    }

    @Override
    public final void setDefaultEventParameters(Bundle params) {
        m0_2 sdk = this.delegate;
        sdk.b(new Y_2(sdk, params, 0));
    }

    @Override
    public final String getAppInstanceId() {
        m0_2 sdk = this.delegate;
        G_2 appInstanceId = new G_2();
        sdk.b(new e0_2(sdk, appInstanceId, 4));
        // The same G_2 instance is given to the task and then read, so each call makes its own.
        return (String) G_2.f0(String.class, appInstanceId.X(500));
    }

    @Override
    public final String getCurrentScreenName() {
        m0_2 sdk = this.delegate;
        G_2 componentNameBundle = new G_2();
        sdk.b(new e0_2(sdk, componentNameBundle, 1));
        // This getter passes 50 to X, while the other string getters pass 500.
        return (String) G_2.f0(String.class, componentNameBundle.X(50));
    }

    @Override
    public final void logEvent(String appId, String name, Bundle params) {
        m0_2 sdk = this.delegate;
        // The final true is passed to f0_2 with the event's appId, name and params.
        sdk.b(new f0_2(sdk, appId, name, params, true));
    }

    @Override
    public final String getCurrentScreenClass() {
        m0_2 sdk = this.delegate;
        G_2 result = new G_2();
        sdk.b(new e0_2(sdk, result, 3));
        return (String) G_2.f0(String.class, result.X(500));
    }

    @Override
    public final long generateEventId() {
        return this.delegate.d();
    }

    @Override
    public final int getMaxUserProperties(String appId) {
        return this.delegate.c(appId);
    }

    @Override
    public final void setSessionId(String sessionId) {
        m0_2 sdk = this.delegate;
        sdk.b(new a0_2(sdk, sessionId, 0));
    }

    @Override
    public final String getAppName() {
        m0_2 sdk = this.delegate;
        G_2 result = new G_2();
        sdk.b(new e0_2(sdk, result, 0));
        return (String) G_2.f0(String.class, result.X(500));
    }

    @Override
    public final void registerEventListener(String appId, String name, Bundle params) {
        m0_2 sdk = this.delegate;
        // Builds an X_2 from the same appId, name and params shape as logEvent, with 1 as its last
        // argument.
        sdk.b(new X_2(sdk, appId, name, params, 1));
    }
}
