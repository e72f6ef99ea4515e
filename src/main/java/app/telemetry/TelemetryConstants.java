/*
 * Declares one CLIENT_TELEMETRY Feature and a single-element array holding that same instance.
 */
package app.telemetry;

import app.model.Feature;

public abstract class TelemetryConstants {
   public static final Feature clientTelemetry = new Feature("CLIENT_TELEMETRY");
   public static final Feature[] clientTelemetryList;

   static {
      clientTelemetryList = new Feature[]{clientTelemetry};
   }
}
