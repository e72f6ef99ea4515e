/*
 * Publishes each PhotoAdjustmentData value it receives as a SuccessResult2 on the initTrigger flow
 * of an EditorViewModel. invoke casts the value and passes it to create, which stores it in item
 * on a new instance. invokeSuspend reads it back, wraps it and sets it as the flow's value without
 * suspending. This replaces any LoadingState from EditorStateEmitter or ErrorResult2 from
 * EditorErrorEmitter case 0.
 */
package app.editor2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.model2.PhotoAdjustmentData;
import app.model2.SuccessResult2;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class EditorValueEmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the value given to create; only invokeSuspend of the same instance reads it.
     */
    public Object item;
    public final EditorViewModel editorState;

    public EditorValueEmitter(EditorViewModel folderEditorViewModel, Continuation continuation) {
        super(2, continuation);
        this.editorState = folderEditorViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        EditorValueEmitter editorValueEmitter = new EditorValueEmitter(editorState, continuation);
        editorValueEmitter.item = obj;
        return editorValueEmitter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A value of any other non-null type fails this cast with a ClassCastException before any
        // state changes.
        EditorValueEmitter editorValueEmitter = (EditorValueEmitter) create((PhotoAdjustmentData) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        editorValueEmitter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        PhotoAdjustmentData photoAdjustmentData = (PhotoAdjustmentData) item;
        EditorViewModel folderEditorViewModel = editorState;
        SuccessResult2 successResult2 = new SuccessResult2(photoAdjustmentData, 0);
        MutableStateFlow eventFlow2 = folderEditorViewModel.initTrigger;
        eventFlow2.getClass();
        // StateFlow keeps only the newest value, so the newest adjustment data replaces whatever
        // the editor showed before.
        eventFlow2.setValue(successResult2);
        return Unit.INSTANCE;
    }
}
