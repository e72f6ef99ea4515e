/*
 * Three-argument suspend lambda that reports a Throwable. It prints the stack trace and then,
 * depending on the label fixed at construction, either posts an ErrorResult2 to one of two flows
 * of the captured SettingsViewModel or clears its item list. invoke copies the label into a fresh
 * handler that carries the error and runs it at once, so the work is done inside the call and
 * invoke returns Unit. Labels 0 and 1 write to the event source, label 2 and the default branch
 * write to the result source, and labels 3 and 4 write to the items source.
 */
package app.albums;

import app.model2.ErrorResult2;
import kotlin.collections.CollectionsKt;

 public final class AlbumsErrorHandler extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    /**
     * invoke sets this on the new handler before invokeSuspend runs; a null error makes
     * printStackTrace throw NullPointerException.
     */
    public Throwable error;
    /**
     * Selects the branch in both invoke and invokeSuspend; it is final, so a handler keeps one
     * behaviour for its lifetime.
     */
    public final int label;
    public final SettingsViewModel viewModel;

    public AlbumsErrorHandler(SettingsViewModel viewModel, kotlin.coroutines.Continuation continuation, int i) {
       super(3, continuation);
       this.label = i;
       this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
       int i = this.label;
       // The first argument is ignored and only the throwable and continuation are used; a wrong
       // type here throws ClassCastException.
       Throwable throwable = (Throwable)obj2;
       kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation)obj3;
       switch(i) {
         case 0: {
            AlbumsErrorHandler handler = new AlbumsErrorHandler(viewModel, continuation, 0);
            handler.error = throwable;
            kotlin.Unit unit = kotlin.Unit.INSTANCE;
            handler.invokeSuspend(unit);
            return unit;
         }
         case 1: {
            AlbumsErrorHandler handler = new AlbumsErrorHandler(viewModel, continuation, 1);
            handler.error = throwable;
            kotlin.Unit unit = kotlin.Unit.INSTANCE;
            handler.invokeSuspend(unit);
            return unit;
         }
         case 2: {
            AlbumsErrorHandler handler = new AlbumsErrorHandler(viewModel, continuation, 2);
            handler.error = throwable;
            kotlin.Unit unit = kotlin.Unit.INSTANCE;
            handler.invokeSuspend(unit);
            return unit;
         }
         case 3: {
            AlbumsErrorHandler handler = new AlbumsErrorHandler(viewModel, continuation, 3);
            handler.error = throwable;
            kotlin.Unit unit = kotlin.Unit.INSTANCE;
            handler.invokeSuspend(unit);
            return unit;
         }
         case 4: {
            AlbumsErrorHandler handler = new AlbumsErrorHandler(viewModel, continuation, 4);
            handler.error = throwable;
            kotlin.Unit unit = kotlin.Unit.INSTANCE;
            handler.invokeSuspend(unit);
            return unit;
         }
         // Any label outside 0 to 4 is normalised to 5. For example, label 7 builds a handler with
         // label 5, which posts to the result source.
         default: {
            AlbumsErrorHandler handler = new AlbumsErrorHandler(viewModel, continuation, 5);
            handler.error = throwable;
            kotlin.Unit unit = kotlin.Unit.INSTANCE;
            // The return value of invokeSuspend is dropped; no branch suspends, so Unit is
            // returned after the work is done.
            handler.invokeSuspend(unit);
            return unit;
         }
       }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
       // Created up front for the branches that clear the items list; the other branches ignore
       // it.
       java.util.List emptylist = CollectionsKt.emptyList();
       kotlin.Unit unit = kotlin.Unit.INSTANCE;
       kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
       SettingsViewModel settingsViewModel = viewModel;
       switch(this.label) {
         case 0: {
            kotlin.ResultKt.throwOnFailure(obj);
            Throwable e = error;
            e.printStackTrace();
            ErrorResult2 errorresult = new ErrorResult2(e, 0);
            kotlinx.coroutines.flow.MutableStateFlow eventflow2 = settingsViewModel.getEventSource();
            // For example, an IOException under label 0 leaves ErrorResult2(exception, 0) as the
            // event source value.
            eventflow2.setValue(errorresult);
            return unit;
         }
         case 1: {
            kotlin.ResultKt.throwOnFailure(obj);
            Throwable e = error;
            e.printStackTrace();
            ErrorResult2 errorresult = new ErrorResult2(e, 0);
            kotlinx.coroutines.flow.MutableStateFlow eventflow2 = settingsViewModel.getEventSource();
            eventflow2.setValue(errorresult);
            return unit;
         }
         case 2: {
            kotlin.ResultKt.throwOnFailure(obj);
            Throwable e = error;
            e.printStackTrace();
            ErrorResult2 errorresult = new ErrorResult2(e, 0);
            kotlinx.coroutines.flow.MutableStateFlow eventflow2 = settingsViewModel.getResultSource();
            eventflow2.setValue(errorresult);
            return unit;
         }
         case 3: {
            kotlin.ResultKt.throwOnFailure(obj);
            // Labels 3 and 4 do not wrap the error; they only log it and reset the items to an
            // empty list.
            error.printStackTrace();
            kotlinx.coroutines.flow.MutableStateFlow eventflow2 = settingsViewModel.getItemsSource();
            eventflow2.setValue(emptylist);
            return unit;
         }
         case 4: {
            kotlin.ResultKt.throwOnFailure(obj);
            error.printStackTrace();
            kotlinx.coroutines.flow.MutableStateFlow eventflow2 = settingsViewModel.getItemsSource();
            eventflow2.setValue(emptylist);
            return unit;
         }
         default: {
            kotlin.ResultKt.throwOnFailure(obj);
            Throwable e = error;
            e.printStackTrace();
            ErrorResult2 errorresult = new ErrorResult2(e, 0);
            kotlinx.coroutines.flow.MutableStateFlow eventflow2 = settingsViewModel.getResultSource();
            eventflow2.setValue(errorresult);
            return unit;
         }
       }
    }
}
