/*
 * Acts as several unrelated helpers, chosen by constructor, and each constructor gives source,
 * target, holder and enabled its own meaning. A method works only on the layout it expects and
 * otherwise fails on a cast. The layouts cover a cached string preference, spatializer tracking,
 * report building handed to an executor task (set up by create), per-group track entries (b), and
 * an output wrapper that caches one wrapper per id for type 3 (r, p and s).
 */
package app.media;

import collect.ArrayCapacityUtil;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.Spatializer;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import app.storage2.StorageConfig;
import app.measurement.service.ServiceState;

import callback.IndexedCallback;

import com.google.android.gms.internal.ads.Dt;
import com.google.android.gms.internal.ads.K3_2;
import com.google.android.gms.internal.ads.Mv;
import com.google.android.gms.internal.ads.N3_2;
import com.google.android.gms.internal.ads.Tf;
import com.google.android.gms.internal.ads.Vu;
import com.google.android.gms.internal.ads.X3_2;
import com.google.android.gms.internal.ads.ZB;
import com.google.android.gms.internal.ads.Z_2;
import com.google.android.gms.internal.ads.cq;
import com.google.android.gms.internal.ads.dk;
import com.google.android.gms.internal.ads.en;
import com.google.android.gms.internal.ads.hj;
import com.google.android.gms.internal.ads.k2_2;
import com.google.android.gms.internal.ads.l0;
import com.google.android.gms.internal.ads.n2_2;
import com.google.android.gms.internal.ads.nH;
import com.google.android.gms.internal.ads.oH;
import com.google.android.gms.internal.ads.oa;
import com.google.android.gms.internal.ads.r0_2;
import com.google.android.gms.internal.ads.sH;
import com.google.android.gms.internal.ads.tH;
import com.google.android.gms.internal.ads.v4_2;
import com.google.android.gms.internal.ads.vH;
import com.google.android.gms.internal.ads.xv;
import com.google.android.gms.internal.ads.yH;
import com.google.android.gms.internal.ads.zv;

import validate.Checks;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

public final class TrackOutputWrapper implements Z_2, vH {
    /**
     * Shared by all instances and set to 1 at class load; each buildReport call reads it fresh and
     * copies it into the report.
     */
    public static volatile int version;
    /**
     * The constructor sets its meaning: a preference key, a Spatializer, a Context, a yH, a
     * wrapped Z_2, an AtomicMarkableReference, a caller object or null. target, holder and enabled
     * likewise change role.
     */
    public final Object source;
    /**
     * Not final, because getValue and setValue overwrite it with the cached preference string.
     */
    public Object target;
    public final Object holder;
    public boolean enabled;

    static {
        version = 1;
    }

    /**
     * Layout used by b: holder must be an int[] indexed by renderer, and z is handed to every oH
     * built.
     */
    public TrackOutputWrapper(yH yh, sH sh, boolean z, int[] iArr) {
        source = yh;
        target = sh;
        enabled = z;
        holder = iArr;
    }

    public TrackOutputWrapper(Object obj, K3_2 k32) {
        enabled = false;
        source = obj;
        target = k32;
        holder = null;
    }

    /**
     * Layout used by r, p and s; enabled starts false and becomes true once s sees a type other
     * than 3.
     */
    public TrackOutputWrapper(Z_2 output, k2_2 factory) {
        source = output;
        target = factory;
        holder = new SparseArray<>();
    }

    /**
     * Preference layout: Checks.checkString validates str, which is then kept as the key; enabled
     * false means nothing is cached yet.
     */
    public TrackOutputWrapper(ServiceState serviceState, String str) {
        holder = serviceState;
        Checks.checkString(str);
        source = str;
    }

    /**
     * Reads the preference only on the first call and caches it in target, or null when the key is
     * absent. Later calls return the cached value even if the preference is changed elsewhere.
     */
    public String getValue() {
        if (!this.enabled) {
            this.enabled = true;
            this.target = ((ServiceState) this.holder).getPreferences().getString((String)this.source, null);
        }
        return (String)this.target;
    }

    /**
     * Writes through apply() and updates the cache. enabled is left unchanged, so if getValue has
     * not run yet it still reloads from the preferences, which apply() updates in memory right
     * away.
     */
    public void setValue(String value) {
        SharedPreferences.Editor edit = ((ServiceState) this.holder).getPreferences().edit();
        edit.putString((String)this.source, value);
        edit.apply();
        this.target = value;
    }
    /**
     * Spatializer layout: when no audio manager is obtained (for example with a null context), or
     * cq.e(context) holds, every field stays null and enabled stays false.
     */
    public TrackOutputWrapper(Context context, yH yh) {
        AudioManager audioManager;
        if (context == null) {
            audioManager = null;
        } else {
            audioManager = Tf.s(context);
        }
        boolean v = false;
        if (!(audioManager == null || cq.e(context))) {
            Spatializer spatializer = audioManager.getSpatializer();
            this.source = spatializer;
            boolean z = spatializer.getImmersiveAudioLevel() != 0;
            this.enabled = z;
            tH listener = new tH(yh);
            this.holder = listener;
            Looper looper = Looper.myLooper();
            Tf.o(looper);
            Handler handler = new Handler(looper);
            this.target = handler;
            spatializer.addOnSpatializerStateChangedListener(new N3_2(2, handler), listener);
        } else {
            this.source = null;
            this.target = null;
            this.holder = null;
            this.enabled = v;
        }
    }
    public void reportEvent(int type, long timestamp) {
        buildReport(type, timestamp, null, null, null);
    }
    public void reportError(int type, long timestamp, Exception exception) {
        buildReport(type, timestamp, exception, null, null);
    }



    /**
     * Report path for the layout built by create. With enabled false, no report is built and
     * holder's c receives an hj callback instead. Otherwise a v4_2 is filled with the package
     * name, timestamp and current version, plus each optional field that is non-null. It is then
     * passed with type and 8 in an IndexedCallback to holder's c, along with the executor.
     * Example: reportError(3, 500L, e) records timestamp 500, the current version, e's printed
     * stack trace and class name, and type 3.
     */
    public y1.n_2 buildReport(int type, long timestamp, Exception exception, String stacktrace, String exceptionName) {
        if (!(this.enabled)) {
            return ((y1.n_2) this.holder).c((ExecutorService) this.target, new hj(27, (byte) 0));
        }
        Context context = (Context) this.source;
        ZB builder = v4_2.w();
        String packageName = context.getPackageName();
        builder.d();
        v4_2.x((v4_2) builder.B, packageName);
        builder.d();
        v4_2.B((v4_2) builder.B, timestamp);
        int version2 = TrackOutputWrapper.version;
        builder.d();
        v4_2.D((v4_2) builder.B, version2);
        if (exception != null) {
            Object instance = Vu.a;
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            exception.printStackTrace(printWriter);
            String trace = stringWriter.toString();
            builder.d();
            v4_2.C((v4_2) builder.B, trace);
            String className = exception.getClass().getName();
            builder.d();
            v4_2.A((v4_2) builder.B, className);
        }
        if (exceptionName != null) {
            builder.d();
            v4_2.y((v4_2) builder.B, exceptionName);
        }
        if (stacktrace != null) {
            builder.d();
            v4_2.z((v4_2) builder.B, stacktrace);
        }
        return ((y1.n_2) this.holder).c((ExecutorService) this.target, new IndexedCallback(builder, type, 8));
    }
    /**
     * Starts work on executorService with a fresh y1.h_2 and returns a report wrapper holding its
     * task. runSynchronous picks en(context, ...) when true and dk(..., 19) otherwise. It also
     * becomes enabled, so with false every buildReport skips building and takes the hj path.
     */
    public static TrackOutputWrapper create(Context context, ExecutorService executorService, boolean runSynchronous) {
        y1.h_2 taskCompletionSource = new y1.h_2();
        if (runSynchronous) {
            executorService.execute(new en(context, taskCompletionSource));
        } else {
            executorService.execute(new dk(taskCompletionSource, 19));
        }
        return new TrackOutputWrapper(context, executorService, taskCompletionSource.a, runSynchronous);
    }
    public TrackOutputWrapper(Context context, ExecutorService executorService, y1.n_2 task, boolean runSynchronous) {
        this.source = context;
        this.target = executorService;
        this.holder = task;
        this.enabled = runSynchronous;
    }


    public TrackOutputWrapper(X3_2 x3) {
        enabled = false;
        source = null;
        target = null;
        holder = x3;
    }

    /**
     * The store is built with 8192 when enabled, else 1024, and wrapped in an
     * AtomicMarkableReference with mark false. target begins as an AtomicReference holding null.
     */
    public TrackOutputWrapper(StorageConfig config, boolean enabled) {
        this.holder = config;
        this.target = new AtomicReference(null);
        this.enabled = enabled;
        SizeLimitedStore store = new SizeLimitedStore(enabled ? 8192 : 1024);
        this.source = new AtomicMarkableReference(store, false);
    }
    /**
     * Builds one oH per group in trackGroups. Each gets the renderer index, group index,
     * parameters from target, that group's formatSupport entry, the enabled flag, and one nH
     * shared by all groups. formatSupport needs at least trackGroups.a entries and rendererIndex
     * must lie within holder's array, or an ArrayIndexOutOfBoundsException is thrown.
     */
    @Override
    public Mv b(int rendererIndex, oa trackGroups, int[] formatSupport) {
        sH parameters = (sH) this.target;
        nH support = new nH((yH) this.source, parameters);
        int rendererSupport = ((int[]) this.holder)[rendererIndex];
        xv sharedList = zv.B;
        Dt.g(4, "initialCapacity");
        Object[] items = new Object[4];
        int size = 0;
        for (int groupIndex = 0; groupIndex < trackGroups.a; groupIndex++) {
            oH item = new oH(rendererIndex, trackGroups,
                    groupIndex, parameters,
                    formatSupport[groupIndex],
                    this.enabled, support);
            // The array is copied only when ArrayCapacityUtil returns more than the current
            // length. It starts with 4 slots, so with 5 groups the fifth item asks for room for 5.
            int length = items.length;
            int newCapacity = ArrayCapacityUtil.computeCapacity(length, size + 1);
            if (newCapacity > length) {
                items = Arrays.copyOf(items, newCapacity);
            }
            items[size] = item;
            size++;
        }
        return zv.k(size, items);
    }

    @Override
    public void r(l0 listener) {
        ((Z_2) this.source).r(listener);
    }

    /**
     * Delegates first. Then, only if s has been asked for a type other than 3, it sets the i flag
     * on every cached type-3 wrapper; otherwise the wrappers are left untouched.
     */
    @Override
    public void p() {
        ((Z_2) this.source).p();
        if (this.enabled) {
            for (int i3 = 0; i3 < ((SparseArray) this.holder).size(); i3++) {
                ((n2_2) ((SparseArray) this.holder).valueAt(i3)).i = true;
            }
        }
    }

    /**
     * Types other than 3 go straight to the wrapped output and set enabled. A type-3 output is
     * wrapped once per id in an n2_2, together with the k2_2 from target, and cached in holder. So
     * s(5, 3) called twice returns the same object, and the wrapped output's s runs for id 5 only
     * once.
     */
    @Override
    public r0_2 s(int id, int type) {
        Z_2 output = (Z_2) this.source;
        if (type != 3) {
            this.enabled = true;
            return output.s(id, type);
        }
        SparseArray sparseArray = (SparseArray) this.holder;
        n2_2 existing = (n2_2) sparseArray.get(id);
        if (existing != null) {
            return existing;
        }
        n2_2 created = new n2_2(output.s(id, 3), (k2_2) this.target);
        sparseArray.put(id, created);
        return created;
    }
}
