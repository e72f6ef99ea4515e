package app.editor2;

import app.coroutines.context.Continuation;
import app.coroutines.intrinsics.CoroutineSingletons;
import app.flow2.EventFlow2;
import app.flow2.FlowCollector;
import app.model2.LoadingState;
import app.util.Unit;
import app.util2.MathUtils;
import coroutines.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Pushes a new LoadingState into editorState.initTrigger every time it runs, ignoring the
 * collector it is given.
 */
public final class EditorStateEmitter extends SuspendLambda implements Function2 {
    public final EditorViewModel editorState;

    public EditorStateEmitter(EditorViewModel folderEditorViewModel, Continuation continuation) {
        super(2, continuation);
        this.editorState = folderEditorViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Holds no per-run state, so the argument is dropped.
        return new EditorStateEmitter(editorState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        EditorStateEmitter editorStateEmitter = (EditorStateEmitter) create((FlowCollector) obj,
                (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        editorStateEmitter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        MathUtils.throwOnFailure(obj);
        EditorViewModel folderEditorViewModel = editorState;
        LoadingState loadingState = new LoadingState();
        EventFlow2 eventFlow2 = folderEditorViewModel.initTrigger;
        // getClass() throws NullPointerException if initTrigger is null, before anything is
        // emitted. The result of emit is ignored.
        eventFlow2.getClass();
        eventFlow2.emit(null, loadingState);
        return Unit.INSTANCE;
    }
}
