package app.main;

import app.collect.ArrayFixedMap;
import app.collect.CollectChecks;
import app.collect.FixedMap;
import app.collect.MapBuilder;
import app.inject.ClassNameMap;
import app.inject.Provider2;

import java.util.Map;

/**
 * All 24 provider fields are assigned by ViewModelComponentBuilderImpl.build right after
 * construction; the map methods expect every one of them set.
 */
public final class ViewModelComponentImpl extends ViewModelComponentBase {
    public ServiceProvider provider0;
    public ServiceProvider provider1;
    public ServiceProvider provider10;
    public ServiceProvider provider11;
    public ServiceProvider provider12;
    public ServiceProvider provider13;
    public ServiceProvider provider14;
    public ServiceProvider provider15;
    public ServiceProvider provider16;
    public ServiceProvider provider17;
    public ServiceProvider provider18;
    public ServiceProvider provider19;
    public ServiceProvider provider2;
    public ServiceProvider provider20;
    public Provider2 provider21;
    public Provider2 provider22;
    public Provider2 provider23;
    public ServiceProvider provider3;
    public ServiceProvider provider4;
    public ServiceProvider provider5;
    public ServiceProvider provider6;
    public ServiceProvider provider7;
    public ServiceProvider provider8;
    public ServiceProvider provider9;

    @Override
    public Map getHiltViewModelMap() {
        // 21 equals the put calls below: the key set of ActivityComponentImpl.getViewModelKeys
        // minus the three assisted keys.
        CollectChecks.checkNonNegative(21, "expectedSize");
        MapBuilder builder = new MapBuilder(21);
        // Values are providers, not instances, so a view model is only built when its provider is
        // asked for.
        builder.put("o4.q", this.provider0);
        builder.put("M3.h", this.provider1);
        builder.put("k4.q", this.provider2);
        builder.put("D3.s", this.provider3);
        builder.put("M3.s", this.provider4);
        builder.put("Z3.h", this.provider5);
        builder.put("d4.t", this.provider6);
        builder.put("R3.c", this.provider7);
        builder.put("D3.z", this.provider8);
        builder.put("o4.u", this.provider9);
        builder.put("V3.h", this.provider10);
        builder.put("h4.c", this.provider11);
        builder.put("o4.L", this.provider12);
        builder.put("k4.s", this.provider13);
        builder.put("Z3.j", this.provider14);
        builder.put("Z3.o", this.provider15);
        builder.put("Z3.v", this.provider16);
        builder.put("r4.g", this.provider17);
        builder.put("d4.u", this.provider18);
        builder.put("z4.b", this.provider19);
        builder.put("D3.C", this.provider20);
        FixedMap providers = builder.build();
        return new ClassNameMap(providers);
    }

    @Override
    public Map getHiltViewModelAssistedMap() {
        // Alternating key/value entries for the assisted view model factories.
        Object[] entries = new Object[6];
        // Keys sit at even indexes and values at odd ones; three pairs give the length of 6 and
        // the count of 3 passed to create.
        entries[0] = "v3.K";
        // The assisted factories are fetched on every call of this method, and each one is
        // null-checked against its key before the map is built.
        Object firstFactory = entries[1] = this.provider21.get();
        entries[2] = "M3.e";
        Object secondFactory = entries[3] = this.provider22.get();
        entries[4] = "V3.k";
        Object thirdFactory = entries[5] = this.provider23.get();
        CollectChecks.checkEntryNotNull("v3.K", firstFactory);
        CollectChecks.checkEntryNotNull("M3.e", secondFactory);
        CollectChecks.checkEntryNotNull("V3.k", thirdFactory);
        ArrayFixedMap factories = ArrayFixedMap.create(3, entries, null);
        return new ClassNameMap(factories);
    }
}
