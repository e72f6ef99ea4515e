/*
 * Turns a flow failure into an error state on one of six state flows of an EditorViewModel. invoke
 * receives the collector, the throwable and a continuation. It builds a new instance with the same
 * view model and case number, stores the throwable on it and runs its body at once. invokeSuspend
 * prints the stack trace, wraps the throwable in an ErrorResult2 and sets it as the chosen flow's
 * value. The body never suspends, so all of this is done before invoke returns Unit.
 */
package app.editor2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowCollector;
import app.model2.ErrorResult2;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

// Flow error handler; caseIndex selects which flow of the view model receives the error result.
public final class EditorErrorEmitter extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Fixed at construction. Values 0 to 4 pick initTrigger, dataState, reloadTrigger, saveTrigger
     * and renderTrigger. Any other value ends at stickerTrigger, because invoke passes every
     * unmatched number on as 5 and invokeSuspend's default branch handles 5.
     */
    public final int caseIndex;
    /**
     * Set by invoke on the new instance just before invokeSuspend runs. It must be non-null by
     * then, because every branch of invokeSuspend calls printStackTrace on it first.
     */
    public Throwable error;
    /**
     * The view model whose flows receive the result; invoke hands the same reference to each
     * instance it creates.
     */
    public final EditorViewModel editorState;

    public EditorErrorEmitter(EditorViewModel folderEditorViewModel, Continuation continuation, int i) {
        // The 3 passed to the superclass matches the three arguments invoke takes: collector,
        // throwable and continuation.
        super(3, continuation);
        this.caseIndex = i;
        this.editorState = folderEditorViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.caseIndex;
        FlowCollector flowCollector = (FlowCollector) obj;
        Throwable th = (Throwable) obj2;
        Continuation continuation = (Continuation) obj3;
        // Each call builds its own instance instead of writing to this one, so separate failures
        // never share or overwrite one error field. Example: caseIndex 2 builds a copy with 2,
        // stores th, and that copy's body sets reloadTrigger to an ErrorResult2 holding th.
        switch (i) {
            case 0:
                EditorErrorEmitter errorEmitter = new EditorErrorEmitter(editorState, continuation, 0);
                errorEmitter.error = th;
                Unit unit = Unit.INSTANCE;
                // The body runs on the calling thread. Its return value is dropped and Unit is
                // returned in its place, which is correct because the body never suspends.
                errorEmitter.invokeSuspend(unit);
                return unit;
            case 1:
                EditorErrorEmitter errorEmitter2 = new EditorErrorEmitter(editorState, continuation, 1);
                errorEmitter2.error = th;
                Unit unit2 = Unit.INSTANCE;
                errorEmitter2.invokeSuspend(unit2);
                return unit2;
            case 2:
                EditorErrorEmitter errorEmitter3 = new EditorErrorEmitter(editorState, continuation, 2);
                errorEmitter3.error = th;
                Unit unit3 = Unit.INSTANCE;
                errorEmitter3.invokeSuspend(unit3);
                return unit3;
            case 3:
                EditorErrorEmitter errorEmitter4 = new EditorErrorEmitter(editorState, continuation, 3);
                errorEmitter4.error = th;
                Unit unit4 = Unit.INSTANCE;
                errorEmitter4.invokeSuspend(unit4);
                return unit4;
            case 4:
                EditorErrorEmitter errorEmitter5 = new EditorErrorEmitter(editorState, continuation, 4);
                errorEmitter5.error = th;
                Unit unit5 = Unit.INSTANCE;
                errorEmitter5.invokeSuspend(unit5);
                return unit5;
            default:
                // Any caseIndex outside 0 to 4, negative ones included, is passed on as 5, and
                // invokeSuspend's default branch sends 5 to stickerTrigger.
                EditorErrorEmitter errorEmitter6 = new EditorErrorEmitter(editorState, continuation, 5);
                errorEmitter6.error = th;
                Unit unit6 = Unit.INSTANCE;
                errorEmitter6.invokeSuspend(unit6);
                return unit6;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        EditorViewModel folderEditorViewModel = editorState;
        // Every branch does the same steps in the same order: print the trace, wrap the error,
        // then replace the target flow's value. Only the target flow differs.
        switch (caseIndex) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows only if obj holds a failed Result. invoke passes Unit, so on that path
                // the body goes on.
                ResultKt.throwOnFailure(obj);
                error.printStackTrace();
                ErrorResult2 errorResult2 = new ErrorResult2(error, 0);
                MutableStateFlow eventFlow2 = folderEditorViewModel.initTrigger;
                // getClass() throws a NullPointerException here if the view model's initTrigger
                // field is null, so no value is set in that case.
                eventFlow2.getClass();
                // Replaces the flow's current value. StateFlow collectors see only the latest
                // value, so this supersedes any LoadingState or SuccessResult2 that the other
                // emitters put on initTrigger.
                eventFlow2.setValue(errorResult2);
                break;
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                error.printStackTrace();
                ErrorResult2 errorResult22 = new ErrorResult2(error, 0);
                MutableStateFlow eventFlow22 = folderEditorViewModel.dataState;
                eventFlow22.getClass();
                eventFlow22.setValue(errorResult22);
                break;
            case 2:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                error.printStackTrace();
                ErrorResult2 errorResult23 = new ErrorResult2(error, 0);
                MutableStateFlow eventFlow23 = folderEditorViewModel.reloadTrigger;
                eventFlow23.getClass();
                eventFlow23.setValue(errorResult23);
                break;
            case 3:
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                error.printStackTrace();
                ErrorResult2 errorResult24 = new ErrorResult2(error, 0);
                MutableStateFlow eventFlow24 = folderEditorViewModel.saveTrigger;
                eventFlow24.getClass();
                eventFlow24.setValue(errorResult24);
                break;
            case 4:
                CoroutineSingletons coroutineSingletons5 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                error.printStackTrace();
                ErrorResult2 errorResult25 = new ErrorResult2(error, 0);
                MutableStateFlow eventFlow25 = folderEditorViewModel.renderTrigger;
                eventFlow25.getClass();
                eventFlow25.setValue(errorResult25);
                break;
            default:
                // Reached with caseIndex 5 from invoke, or with any unmatched number when an
                // instance is constructed directly with it.
                CoroutineSingletons coroutineSingletons6 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                error.printStackTrace();
                ErrorResult2 errorResult26 = new ErrorResult2(error, 0);
                MutableStateFlow eventFlow26 = folderEditorViewModel.stickerTrigger;
                eventFlow26.getClass();
                eventFlow26.setValue(errorResult26);
                break;
        }
        return unit;
    }
}
