/*
 * Implements MeasurementService over the IBinder handed to the superclass together with an
 * interface descriptor string. Each method takes a fresh Parcel from X() and writes its arguments
 * in a fixed order. It then passes the Parcel with an integer to G2 when the method returns
 * nothing, or to f0 when a result is read from the returned reply Parcel. The write order, not the
 * parameter order, fixes each Parcel's layout, so reordering writes changes what is sent. Every
 * reply is read in full and recycled before the method returns.
 */
package app.measurement.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.Y5;
import com.google.android.gms.internal.measurement.y_2;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementServiceProxy extends Y5 implements MeasurementService {
    public MeasurementServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.internal.IMeasurementService", 1);
    }

    @Override
    public final void setUserProperty(MessageEntry messageEntry, AppMetadata appMetadata) {
        Parcel data = X();
        y_2.c(data, messageEntry);
        y_2.c(data, appMetadata);
        // No value comes back, so G2 is used and nothing is read afterwards; every void method in
        // this class follows the same pattern.
        G2(data, 2);
    }

    @Override
    public final void sendEventBundle(Bundle bundle, AppMetadata appMetadata) {
        Parcel data = X();
        y_2.c(data, bundle);
        y_2.c(data, appMetadata);
        G2(data, 19);
    }

    @Override
    public final void logEvent(EventEntry eventEntry, AppMetadata appMetadata) {
        Parcel data = X();
        y_2.c(data, eventEntry);
        y_2.c(data, appMetadata);
        G2(data, 1);
    }

    @Override
    public final String getAppInstanceId(AppMetadata appMetadata) {
        Parcel data = X();
        y_2.c(data, appMetadata);
        // f0 yields a reply Parcel; the string is read before recycle because a recycled Parcel
        // must not be touched again.
        Parcel reply = f0(data, 11);
        String result = reply.readString();
        reply.recycle();
        return result;
    }

    @Override
    public final void registerCallback(AppMetadata appMetadata, EventParams eventParams, ServiceCallback serviceCallback) {
        Parcel data = X();
        y_2.c(data, appMetadata);
        y_2.c(data, eventParams);
        // The callback is written last and through y_2.d, as is the EventCallback in
        // setDefaultEventParameters, while the metadata and params before it use y_2.c.
        y_2.d(data, serviceCallback);
        G2(data, 29);
    }

    @Override
    public final AppInstance getAppInstance(AppMetadata appMetadata) {
        Parcel data = X();
        y_2.c(data, appMetadata);
        Parcel reply = f0(data, 21);
        // The reply is decoded with AppInstance.CREATOR via y_2.a and cast. The object is held in
        // a local so the reply can be recycled before returning.
        AppInstance appInstance = (AppInstance) y_2.a(reply, AppInstance.CREATOR);
        reply.recycle();
        return appInstance;
    }

    @Override
    public final void resetData(AppMetadata appMetadata) {
        Parcel data = X();
        y_2.c(data, appMetadata);
        G2(data, 26);
    }

    @Override
    public final void beginSession(AppMetadata appMetadata) {
        Parcel data = X();
        y_2.c(data, appMetadata);
        G2(data, 25);
    }

    @Override
    public final void setCurrentScreen(long timestamp, String screenName, String screenClass, String packageName) {
        Parcel data = X();
        // Only primitives and strings here: the long timestamp comes first, then the three strings
        // in parameter order. A null string is written as a null marker, not omitted.
        data.writeLong(timestamp);
        data.writeString(screenName);
        data.writeString(screenClass);
        data.writeString(packageName);
        G2(data, 10);
    }

    @Override
    public final void clearUserProperties(AppMetadata appMetadata) {
        Parcel data = X();
        y_2.c(data, appMetadata);
        G2(data, 4);
    }

    @Override
    public final void setDefaultEventParameters(AppMetadata appMetadata, Bundle bundle, EventCallback eventCallback) {
        Parcel data = X();
        y_2.c(data, appMetadata);
        y_2.c(data, bundle);
        y_2.d(data, eventCallback);
        G2(data, 31);
    }

    @Override
    public final byte[] getEventPayload(String appId, EventEntry eventEntry) {
        Parcel data = X();
        // The entry is written before appId although appId is the first parameter, so the Parcel
        // holds the entry first and the string second.
        y_2.c(data, eventEntry);
        data.writeString(appId);
        Parcel reply = f0(data, 9);
        byte[] payload = reply.createByteArray();
        reply.recycle();
        return payload;
    }

    @Override
    public final List getUserProperties(String packageName, String origin, String name, boolean includeAll) {
        Parcel data = X();
        // the package name is always sent as null
        data.writeString((String) null);
        data.writeString(origin);
        data.writeString(name);
        ClassLoader classLoader = y_2.a;
        // The flag is sent as an int, 1 for true and 0 for false, and it follows the two strings.
        data.writeInt(includeAll ? 1 : 0);
        Parcel reply = f0(data, 15);
        // Elements are rebuilt with MessageEntry.CREATOR into an ArrayList that is returned as a
        // raw List.
        ArrayList list = reply.createTypedArrayList(MessageEntry.CREATOR);
        reply.recycle();
        return list;
    }

    @Override
    public final void initialize(AppMetadata appMetadata) {
        Parcel data = X();
        y_2.c(data, appMetadata);
        G2(data, 27);
    }

    @Override
    public final void setConditionalUserProperty(ChangeRecord changeRecord, AppMetadata appMetadata) {
        Parcel data = X();
        y_2.c(data, changeRecord);
        y_2.c(data, appMetadata);
        G2(data, 12);
    }

    @Override
    public final void pauseSession(AppMetadata appMetadata) {
        Parcel data = X();
        y_2.c(data, appMetadata);
        G2(data, 20);
    }

    @Override
    public final void unregisterService(AppMetadata appMetadata) {
        Parcel data = X();
        y_2.c(data, appMetadata);
        G2(data, 6);
    }

    @Override
    public final void stopSession(AppMetadata appMetadata) {
        Parcel data = X();
        y_2.c(data, appMetadata);
        G2(data, 18);
    }

    @Override
    public final List getUserPropertyByOrigin(String origin, String name, boolean includeAll, AppMetadata appMetadata) {
        Parcel data = X();
        data.writeString(origin);
        data.writeString(name);
        ClassLoader classLoader = y_2.a;
        data.writeInt(includeAll ? 1 : 0);
        // Here the metadata is written last, after the flag, whereas in most methods it is the
        // first or second write.
        y_2.c(data, appMetadata);
        Parcel reply = f0(data, 14);
        ArrayList list = reply.createTypedArrayList(MessageEntry.CREATOR);
        reply.recycle();
        return list;
    }

    @Override
    public final List getConditionalUserProperties(String origin, String name, AppMetadata appMetadata) {
        Parcel data = X();
        data.writeString(origin);
        data.writeString(name);
        y_2.c(data, appMetadata);
        Parcel reply = f0(data, 16);
        // Conditional property queries rebuild ChangeRecord elements, not MessageEntry.
        ArrayList list = reply.createTypedArrayList(ChangeRecord.CREATOR);
        reply.recycle();
        return list;
    }

    @Override
    public final void setResultCallback(AppMetadata appMetadata, ResultCallback resultCallback) {
        Parcel data = X();
        y_2.c(data, appMetadata);
        // ResultCallback goes through y_2.c, unlike ServiceCallback and EventCallback, which use
        // y_2.d.
        y_2.c(data, resultCallback);
        G2(data, 30);
    }

    @Override
    public final List getFilteredConditionalUserProperties(String packageName, String origin, String name) {
        Parcel data = X();
        // the package name is always sent as null
        data.writeString((String) null);
        data.writeString(origin);
        // Same write layout as getUserProperties but without the trailing flag; the reply list
        // holds ChangeRecord elements.
        data.writeString(name);
        Parcel reply = f0(data, 17);
        ArrayList list = reply.createTypedArrayList(ChangeRecord.CREATOR);
        reply.recycle();
        return list;
    }
}
