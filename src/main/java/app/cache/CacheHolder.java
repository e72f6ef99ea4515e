/*
 * Lazily creates one SettingsSerializer and shares it through a static holder. getInstance locks
 * the holder, so concurrent first calls create only one.
 */
package app.cache;

import android.content.Context;

public final class CacheHolder {
    public static final CacheHolder instance = new CacheHolder();
    public SettingsSerializer cache;

    public CacheHolder() {
        cache = null;
    }

    // Tạo một lần theo application context, dùng chung cho mọi lời gọi.
    public static SettingsSerializer getInstance(Context context) {
        // The lock covers both the null test and the assignment, so two threads cannot each see
        // null and build separate serializers.
        synchronized (instance) {
            if (instance.cache == null) {
                // Prefers the application context, so the shared serializer does not keep a
                // shorter-lived context alive; it falls back to the given context when that is
                // null.
                Context appContext = context.getApplicationContext();
                if (appContext == null) {
                    appContext = context;
                }
                instance.cache = new SettingsSerializer(appContext, 0);
            }
            return instance.cache;
        }
    }
}
