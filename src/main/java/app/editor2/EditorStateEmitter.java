/*
 * Signals the start of a load by setting a new LoadingState on the initTrigger flow of an
 * EditorViewModel. invoke receives a flow collector and a continuation, and create builds a new
 * instance bound to that continuation. invokeSuspend sets the value at once without suspending.
 * EditorValueEmitter and case 0 of EditorErrorEmitter later replace that value on the same flow.
 */
package app.editor2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowCollector;
import app.model2.LoadingState;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class EditorStateEmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EditorViewModel editorState;

    public EditorStateEmitter(EditorViewModel folderEditorViewModel, Continuation continuation) {
        super(2, continuation);
        this.editorState = folderEditorViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The collector argument is not kept; only the view model and the continuation carry over
        // to the new instance.
        return new EditorStateEmitter(editorState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        EditorStateEmitter editorStateEmitter = (EditorStateEmitter) create((FlowCollector) obj,
                (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // Runs synchronously. The body always finishes without suspending, so Unit can be returned
        // directly.
        editorStateEmitter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        EditorViewModel folderEditorViewModel = editorState;
        LoadingState loadingState = new LoadingState();
        MutableStateFlow eventFlow2 = folderEditorViewModel.initTrigger;
        // Throws a NullPointerException here if initTrigger is null, before any state is set.
        eventFlow2.getClass();
        eventFlow2.setValue(loadingState);
        return Unit.INSTANCE;
    }
}
