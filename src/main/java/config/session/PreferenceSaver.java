/*
 * A coroutine block that edits a MutablePreferences: it stores value under key, or removes key
 * when value is null, and then passes the edited preferences to
 * ConfigRepository.updateFromPreferences. create() copies the captured value, key and repository
 * into a fresh instance and attaches the preferences argument. invoke() builds that instance and
 * runs its body at once, returning Unit.
 */
package config.session;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import util.MathUtils;

public final class PreferenceSaver extends SuspendLambda implements Function2 {
    public final Object value;
    public final Preferences.Key key;
    public final ConfigRepository repository;
    /**
     * Set only by create(), and must be set before invokeSuspend runs, because the body casts it
     * to MutablePreferences and writes to it.
     */
    public Object preferences;

    public PreferenceSaver(Object value, Preferences.Key key, ConfigRepository repository, Continuation continuation) {
        super(2, continuation);
        this.value = value;
        this.key = key;
        this.repository = repository;
    }

    @Override
    public final Continuation create(Object input, Continuation continuation) {
        PreferenceSaver saver = new PreferenceSaver(this.value, this.key, this.repository, continuation);
        saver.preferences = input;
        return saver;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object input, Object completion) {
        // The body never suspends, so invoke runs the edit to completion and returns Unit
        // directly.
        PreferenceSaver saver = (PreferenceSaver) create((MutablePreferences) input, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        saver.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        MathUtils.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.preferences;
        Preferences.Key key = this.key;
        Object newValue = this.value;
        // A null value means delete: the key is removed rather than set to null.
        if (newValue != null) {
            mutablePreferences.set(key, newValue);
        } else {
            mutablePreferences.remove(key);
        }
        // The repository is refreshed from the same mutable object after the write, so it sees the
        // new value or the removal.
        ConfigRepository.updateFromPreferences(this.repository, mutablePreferences);
        return Unit.INSTANCE;
    }
}
