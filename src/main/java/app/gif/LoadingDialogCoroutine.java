/*
 * Coroutine body that, run once, shows a LoadingDialogFragment over MakeGifActivity with a string
 * resource as its loading text and stores that fragment in the activity's settingsHolder. create
 * ignores its value argument and only keeps the activity, and invoke runs the body at once because
 * it never suspends.
 */
package app.gif;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import app.dialog.LoadingDialogFragment;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;

import android.os.Bundle;

import com.brivinor.photoeditor.ui.gif.MakeGifActivity;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

/**
 * Shows the loading dialog on {@link MakeGifActivity}.
 */
public final class LoadingDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public LoadingDialogCoroutine(MakeGifActivity makeGifActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = makeGifActivity;
    }

    public final MakeGifActivity activity;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The FlowCollector passed in is discarded; only the activity is carried into the new
        // instance.
        return new LoadingDialogCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LoadingDialogCoroutine loadingDialogCoroutine = (LoadingDialogCoroutine) create((FlowCollector) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        loadingDialogCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the exception carried by a failed resume result before the dialog is built.
        ResultKt.throwOnFailure(obj);
        MakeGifActivity gifActivity = this.activity;
        String loadingText = gifActivity.getString(2131952051);
        LoadingDialogFragment dialogFragment = new LoadingDialogFragment();
        Bundle bundle = new Bundle();
        // The text travels in the fragment's arguments under the key "loading_text".
        bundle.putString("loading_text", loadingText);
        dialogFragment.setArguments(bundle);
        // The fragment is shown with an empty tag on the activity's support fragment manager.
        dialogFragment.show(gifActivity.getSupportFragmentManager(), "");
        // Overwrites any earlier reference, so only the latest dialog shown stays reachable
        // through settingsHolder.
        gifActivity.settingsHolder = dialogFragment;
        return Unit.INSTANCE;
    }
}
