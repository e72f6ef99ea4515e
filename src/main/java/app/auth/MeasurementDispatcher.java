/*
 * Declares an empty subclass of v1_2 that adds no members.
 */
package app.auth;

import com.google.android.gms.internal.measurement.v1_2;

public final class MeasurementDispatcher extends v1_2 {
}
