/*
 * Provider of config sources in which the constructor picks the product. The (InstanceFactory,
 * Provider) constructor sets kind 1, which builds a DataStoreConfigSource from a coroutine context
 * and a DataStore. The (Provider, InstanceFactory) constructor sets kind 0, which builds a
 * LocalConfigSource from a BaseActivity and the context. The context is read from the factory's
 * held instance, while dependency is resolved through get() on each call.
 */
package config.session;

import androidx.datastore.core.DataStore;

import javax.inject.Provider;

import di.provider.InstanceFactory;
import di.provider.TypedProvider;

import kotlin.coroutines.CoroutineContext;

import sessions.BaseActivity;
import config.session.DataStoreConfigSource;

public final class RepositoryFactory implements TypedProvider {
    public final int kind;
    public final InstanceFactory contextFactory;
    public final Provider dependency;

    /**
     * Only the order of the arguments distinguishes this constructor from the one below, and it
     * fixes kind to 1.
     */
    public RepositoryFactory(InstanceFactory contextFactory, Provider dependency) {
        this.kind = 1;
        this.contextFactory = contextFactory;
        this.dependency = dependency;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        switch (this.kind) {
            case 0:
                BaseActivity baseActivity = (BaseActivity) this.dependency.get();
                // The coroutine context is the factory's stored instance field, read directly, not
                // fetched through a provider call.
                CoroutineContext coroutineContext = (CoroutineContext) this.contextFactory.instance;
                return new LocalConfigSource(baseActivity, coroutineContext);
            default:
                CoroutineContext coroutineContext2 = (CoroutineContext) this.contextFactory.instance;
                DataStore dataStore = (DataStore) this.dependency.get();
                return new DataStoreConfigSource(coroutineContext2, dataStore);
        }
    }

    public RepositoryFactory(Provider dependency, InstanceFactory contextFactory) {
        this.kind = 0;
        this.dependency = dependency;
        this.contextFactory = contextFactory;
    }
}
