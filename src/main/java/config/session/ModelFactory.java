/*
 * Provider whose get() builds a new object each time, chosen by kind. Kind 0 combines two
 * SessionConfigSource instances into a SessionRecord. Any other kind combines a
 * CropRotateController and an EditorSaveFragment into a ConfigStore. Both providers are queried
 * through get() on every call, first then second.
 */
package config.session;

import javax.inject.Provider;

import di.provider.TypedProvider;

import config.session.ConfigStore;
import sessions.CropRotateController;
import sessions.EditorSaveFragment;

public final class ModelFactory implements TypedProvider {
    public final int kind;
    /**
     * The two providers are untyped, and the casts in get() depend on kind. A pair that does not
     * match its kind fails with a ClassCastException on the first get(), not at construction.
     */
    public final Provider firstProvider;
    public final Provider secondProvider;

    public ModelFactory(Provider firstProvider, Provider secondProvider, int kind) {
        this.kind = kind;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        switch (this.kind) {
            case 0:
                SessionConfigSource sessionConfigSource = (SessionConfigSource) this.firstProvider.get();
                SessionConfigSource sessionConfigSource2 = (SessionConfigSource) this.secondProvider.get();
                return new SessionRecord(sessionConfigSource, sessionConfigSource2);
            default:
                CropRotateController cropRotateController = (CropRotateController) this.firstProvider.get();
                EditorSaveFragment editorSaveFragment = (EditorSaveFragment) this.secondProvider.get();
                return new ConfigStore(cropRotateController, editorSaveFragment);
        }
    }
}
