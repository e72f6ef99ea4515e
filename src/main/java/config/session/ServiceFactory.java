/*
 * Provider that builds one of two config-layer objects, chosen by kind. Kind 0 assembles a
 * SessionConfigRepository from a coroutine context, a dispatcher, an activity, a local config
 * source and a lazy handle. Any other kind assembles a RemoteConfigSource from the app instance, a
 * dispatcher, a session record, a photo view holder and a coroutine context. The field types are
 * fixed, but what each one must hold depends on kind.
 */
package config.session;

import javax.inject.Provider;

import core.AppInstance;

import di.LazyHandle;
import di.provider.InstanceFactory;
import di.provider.ScopedProvider;
import di.provider.TypedProvider;

import kotlin.coroutines.CoroutineContext;

import platform.Dispatcher;

import sessions.BaseActivity;
import sessions.PhotoViewHolder;
import config.session.RemoteConfigSource;

public final class ServiceFactory implements TypedProvider {
    public final int kind;
    public final InstanceFactory primaryModule;
    public final InstanceFactory dispatcherModule;
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;

    /**
     * The caller must match kind to the argument layout; the casts in get() are the only check.
     */
    public ServiceFactory(InstanceFactory primaryModule, InstanceFactory dispatcherModule, Provider firstProvider, Provider secondProvider, Provider thirdProvider, int kind) {
        this.kind = kind;
        this.primaryModule = primaryModule;
        this.dispatcherModule = dispatcherModule;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        switch (this.kind) {
            case 0:
                // For kind 0, primaryModule must hold a CoroutineContext; for other kinds, it must
                // hold an AppInstance.
                CoroutineContext coroutineContext = (CoroutineContext) this.primaryModule.instance;
                Dispatcher dispatcher = (Dispatcher) this.dispatcherModule.instance;
                BaseActivity baseActivity = (BaseActivity) this.firstProvider.get();
                LocalConfigSource localConfigSource = (LocalConfigSource) this.secondProvider.get();
                Provider provider = this.thirdProvider;
                // A provider that is already a LazyHandle is passed through unchanged, and any
                // other is wrapped in a ScopedProvider, so the repository always receives a
                // LazyHandle and one is never wrapped twice.
                LazyHandle lazyHandle = provider instanceof LazyHandle ? (LazyHandle) provider : new ScopedProvider(provider);
                return new SessionConfigRepository(coroutineContext, dispatcher, baseActivity, localConfigSource, lazyHandle);
            default:
                AppInstance appInstance = (AppInstance) this.primaryModule.instance;
                Dispatcher dispatcher2 = (Dispatcher) this.dispatcherModule.instance;
                SessionRecord sessionRecord = (SessionRecord) this.firstProvider.get();
                PhotoViewHolder photoViewHolder = (PhotoViewHolder) this.secondProvider.get();
                // For this kind, thirdProvider must actually be an InstanceFactory, whose stored
                // instance is read; any other provider type throws a ClassCastException here.
                CoroutineContext coroutineContext2 = (CoroutineContext) ((InstanceFactory) this.thirdProvider).instance;
                return new RemoteConfigSource(appInstance, dispatcher2, sessionRecord, photoViewHolder, coroutineContext2);
        }
    }
}
