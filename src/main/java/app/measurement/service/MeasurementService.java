/*
 * Declares the binder interface of a measurement service: event logging, user and conditional user
 * properties, session control, screen tracking and callback registration. Most operations carry an
 * AppMetadata. MeasurementServiceProxy implements each one by writing its arguments into a Parcel.
 */
package app.measurement.service;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface MeasurementService extends IInterface {
    void setUserProperty(MessageEntry messageEntry, AppMetadata appMetadata);

    void sendEventBundle(Bundle bundle, AppMetadata appMetadata);

    void logEvent(EventEntry eventEntry, AppMetadata appMetadata);

    String getAppInstanceId(AppMetadata appMetadata);

    void registerCallback(AppMetadata appMetadata, EventParams eventParams, ServiceCallback serviceCallback);

    AppInstance getAppInstance(AppMetadata appMetadata);

    void resetData(AppMetadata appMetadata);

    void beginSession(AppMetadata appMetadata);

    /**
     * One of the few calls without AppMetadata; the proxy sends it as one long followed by three
     * strings.
     */
    void setCurrentScreen(long timestamp, String screenName, String screenClass, String packageName);

    void clearUserProperties(AppMetadata appMetadata);

    void setDefaultEventParameters(AppMetadata appMetadata, Bundle bundle, EventCallback eventCallback);

    byte[] getEventPayload(String appId, EventEntry eventEntry);

    /**
     * In the proxy, this raw List holds MessageEntry objects built from the reply.
     */
    List getUserProperties(String packageName, String origin, String name, boolean includeAll);

    void initialize(AppMetadata appMetadata);

    void setConditionalUserProperty(ChangeRecord changeRecord, AppMetadata appMetadata);

    void pauseSession(AppMetadata appMetadata);

    void unregisterService(AppMetadata appMetadata);

    void stopSession(AppMetadata appMetadata);

    /**
     * Also yields MessageEntry objects, but takes an AppMetadata where the other query takes a
     * package name.
     */
    List getUserPropertyByOrigin(String origin, String name, boolean includeAll, AppMetadata appMetadata);

    /**
     * Elements are ChangeRecord objects, as in getFilteredConditionalUserProperties.
     */
    List getConditionalUserProperties(String origin, String name, AppMetadata appMetadata);

    void setResultCallback(AppMetadata appMetadata, ResultCallback resultCallback);

    List getFilteredConditionalUserProperties(String packageName, String origin, String name);
}
