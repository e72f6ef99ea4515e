/*
 * Reacts to a Boolean from a flow. When the value is true, it sets a SettingsViewModel's result
 * source to a SuccessResult2 wrapping the Integer 2; when it is false it writes nothing, so the
 * previous result stays. invoke unboxes the value through create into a fresh copy and runs
 * invokeSuspend on it at once.
 */
package app.albums;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.model2.SuccessResult2;
import kotlin.jvm.functions.Function2;

public final class ToggleEmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Unboxed in create, so a null argument throws NullPointerException there before any state
     * changes.
     */
    public boolean enabled;
    public final SettingsViewModel viewModel;

    public ToggleEmitter(SettingsViewModel settingsViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = settingsViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ToggleEmitter toggleEmitter = new ToggleEmitter(this.viewModel, continuation);
        toggleEmitter.enabled = ((Boolean) obj).booleanValue();
        return toggleEmitter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Boolean) obj).booleanValue();
        ToggleEmitter toggleEmitter = (ToggleEmitter) create((Boolean) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        toggleEmitter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Only true leads to a write; false leaves the result source untouched.
        if (this.enabled) {
            this.viewModel.getResultSource().setValue(new SuccessResult2(new Integer(2), 0));
        }
        return Unit.INSTANCE;
    }
}
