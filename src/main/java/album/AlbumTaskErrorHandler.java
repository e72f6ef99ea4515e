/*
 * Turns a failed album operation into state on the view model. One class serves every operation:
 * caseIndex picks the branch, invoke copies the index and owner into a new instance holding the
 * Throwable, and invokeSuspend runs that instance at once. Depending on the branch, it prints the
 * stack trace and logs, and then either sets an ErrorResult2 on the chosen MutableStateFlow or
 * resets a selection flow to an empty list. The success-path classes in this package set results
 * on several of the same flows.
 */
package album;


import kotlin.collections.EmptyList;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function3;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.logging.Logger;
import app.model2.ErrorResult2;
import kotlin.Unit;

// caseIndex selects which trigger of the view model receives the error
public final class AlbumTaskErrorHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Fixed at construction. Values 0 to 15 keep their own branch, and invoke maps any other value
     * to 16, which takes the default branch.
     */
    public final int caseIndex;
    /**
     * Set by invoke on each new instance just before its body runs. An instance built only by the
     * constructor has null here, and branches that call printStackTrace on it would throw
     * NullPointerException.
     */
    public Throwable error;
    public final AlbumViewModel owner;

    /**
     * super(3, ...) declares three parameters, matching Function3: two values plus the
     * continuation.
     */
    public AlbumTaskErrorHandler(AlbumViewModel viewModel, Continuation continuation, int caseIndex) {
        super(3, continuation);
        this.caseIndex = caseIndex;
        this.owner = viewModel;
    }

    /**
     * Only the second argument is used, cast to Throwable; the first is never read, and the third
     * becomes the new instance's continuation. Every branch runs the new instance synchronously
     * and returns Unit, so exceptions from the body reach the caller.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Continuation continuation = (Continuation) obj3;
        Unit unit = Unit.INSTANCE;
        AlbumViewModel viewModel = this.owner;

        // Each case passes its own index to the new instance so that invokeSuspend selects the
        // same branch. For example, caseIndex 20 falls to default, builds an instance with 16, and
        // that instance publishes on eventFlow.
        switch (this.caseIndex) {
            case 0:
                AlbumTaskErrorHandler infoError = new AlbumTaskErrorHandler(viewModel, continuation, 0);
                infoError.error = (Throwable) obj2;
                infoError.invokeSuspend(unit);
                return unit;
            case 1:
                AlbumTaskErrorHandler error = new AlbumTaskErrorHandler(viewModel, continuation, 1);
                error.error = (Throwable) obj2;
                error.invokeSuspend(unit);
                return unit;
            case 2:
                AlbumTaskErrorHandler batchError = new AlbumTaskErrorHandler(viewModel, continuation, 2);
                batchError.error = (Throwable) obj2;
                batchError.invokeSuspend(unit);
                return unit;
            case 3:
                AlbumTaskErrorHandler idError = new AlbumTaskErrorHandler(viewModel, continuation, 3);
                idError.error = (Throwable) obj2;
                idError.invokeSuspend(unit);
                return unit;
            case 4:
                AlbumTaskErrorHandler errorVal = new AlbumTaskErrorHandler(viewModel, continuation, 4);
                errorVal.error = (Throwable) obj2;
                errorVal.invokeSuspend(unit);
                return unit;
            case 5:
                AlbumTaskErrorHandler nameError = new AlbumTaskErrorHandler(viewModel, continuation, 5);
                nameError.error = (Throwable) obj2;
                nameError.invokeSuspend(unit);
                return unit;
            case 6:
                AlbumTaskErrorHandler unitError = new AlbumTaskErrorHandler(viewModel, continuation, 6);
                unitError.error = (Throwable) obj2;
                unitError.invokeSuspend(unit);
                return unit;
            case 7:
                AlbumTaskErrorHandler errorDetail = new AlbumTaskErrorHandler(viewModel, continuation, 7);
                errorDetail.error = (Throwable) obj2;
                errorDetail.invokeSuspend(unit);
                return unit;
            case 8:
                AlbumTaskErrorHandler moveError = new AlbumTaskErrorHandler(viewModel, continuation, 8);
                moveError.error = (Throwable) obj2;
                moveError.invokeSuspend(unit);
                return unit;
            case 9:
                AlbumTaskErrorHandler ungroupError = new AlbumTaskErrorHandler(viewModel, continuation, 9);
                ungroupError.error = (Throwable) obj2;
                ungroupError.invokeSuspend(unit);
                return unit;
            case 10:
                AlbumTaskErrorHandler groupError = new AlbumTaskErrorHandler(viewModel, continuation, 10);
                groupError.error = (Throwable) obj2;
                groupError.invokeSuspend(unit);
                return unit;
            case 11:
                AlbumTaskErrorHandler groupsError = new AlbumTaskErrorHandler(viewModel, continuation, 11);
                groupsError.error = (Throwable) obj2;
                groupsError.invokeSuspend(unit);
                return unit;
            case 12:
                AlbumTaskErrorHandler uiError = new AlbumTaskErrorHandler(viewModel, continuation, 12);
                uiError.error = (Throwable) obj2;
                uiError.invokeSuspend(unit);
                return unit;
            case 13:
                AlbumTaskErrorHandler dirError = new AlbumTaskErrorHandler(viewModel, continuation, 13);
                dirError.error = (Throwable) obj2;
                dirError.invokeSuspend(unit);
                return unit;
            case 14:
                AlbumTaskErrorHandler removeError = new AlbumTaskErrorHandler(viewModel, continuation, 14);
                removeError.error = (Throwable) obj2;
                removeError.invokeSuspend(unit);
                return unit;
            case 15:
                AlbumTaskErrorHandler updateError = new AlbumTaskErrorHandler(viewModel, continuation, 15);
                updateError.error = (Throwable) obj2;
                updateError.invokeSuspend(unit);
                return unit;
            // Any index other than 0 to 15 lands here, including negatives, and is normalised to
            // 16.
            default:
                AlbumTaskErrorHandler countError = new AlbumTaskErrorHandler(viewModel, continuation, 16);
                countError.error = (Throwable) obj2;
                countError.invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // emptyList2 is used only by branches 9 and 10, which clear a list flow instead of
        // publishing an error.
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        EmptyList emptyList2 = EmptyList.INSTANCE;
        Unit unit2 = Unit.INSTANCE;

        AlbumViewModel viewModel = this.owner;

        // Routing: 0 moveItemTrigger, 1 coverSetTrigger, 2 addItemsTrigger, 3 groupTrigger, 4
        // selectionTrigger, 5 renameTrigger, 6 and 13 coverTrigger, 7 deleteTrigger, 8
        // moveTrigger, 9 checkedSource, 10 selectedSource, 11 itemsTrigger, 12 createAlbumTrigger,
        // 14 loadTrigger, 15 refreshTrigger, any other eventFlow.
        switch (this.caseIndex) {
            case 0:
                // Every branch calls throwOnFailure first; invoke passes Unit, so it never throws
                // here.
                ResultKt.throwOnFailure(result);
                Throwable e = this.error;
                // Prints to standard error before publishing, so the trace appears even if a
                // collector of the flow fails.
                e.printStackTrace();

                MutableStateFlow eventFlow = viewModel.moveItemTrigger;
                // The error is wrapped rather than thrown, so collectors of moveItemTrigger get it
                // as a value. AddAlbumGroupHandler publishes its SuccessResult2 on the same flow.
                ErrorResult2 ErrorResult2 = new ErrorResult2(e, 0);
                eventFlow.getClass();

                eventFlow.setValue(ErrorResult2);
                // String concatenation uses Throwable.toString(), that is, the class name followed
                // by the message when there is one.
                Logger.error("addAlbumGroup error: " + e);
                return unit2;
            case 1:
                ResultKt.throwOnFailure(result);
                Throwable error = this.error;
                error.printStackTrace();

                // coverSetTrigger is written only by this branch among the classes shown.
                MutableStateFlow flow = viewModel.coverSetTrigger;
                ErrorResult2 errorResult2 = new ErrorResult2(error, 0);
                flow.getClass();

                flow.setValue(errorResult2);
                Logger.error("addCoverToAlbum error: " + error);
                return unit2;
            case 2:
                ResultKt.throwOnFailure(result);
                Throwable exception = this.error;
                exception.printStackTrace();

                // Reports the failure of a batch add on addItemsTrigger and logs it like branches
                // 0 and 1.
                MutableStateFlow trigger = viewModel.addItemsTrigger;
                ErrorResult2 result2 = new ErrorResult2(exception, 0);
                trigger.getClass();

                trigger.setValue(result2);
                Logger.error("batchAddToGroup error: " + exception);
                return unit2;
            case 3:
                // Unlike most branches, this one neither prints the trace nor logs; it only sets
                // groupTrigger.
                ResultKt.throwOnFailure(result);
                Throwable throwable = this.error;

                MutableStateFlow groupFlow = viewModel.groupTrigger;
                ErrorResult2 ErrorResult2Val = new ErrorResult2(throwable, 0);
                groupFlow.getClass();

                groupFlow.setValue(ErrorResult2Val);
                return unit2;
            case 4:
                ResultKt.throwOnFailure(result);
                Throwable groupsDeleteError = this.error;
                groupsDeleteError.printStackTrace();

                // The stack trace is printed and logged under the deleteAlbumGroups label, while
                // the error goes to selectionTrigger.
                MutableStateFlow groupsDeleteFlow = viewModel.selectionTrigger;
                ErrorResult2 groupsDeleteResult = new ErrorResult2(groupsDeleteError, 0);
                groupsDeleteFlow.getClass();

                groupsDeleteFlow.setValue(groupsDeleteResult);
                Logger.error("deleteAlbumGroups error: " + groupsDeleteError);
                return unit2;
            case 5:
                ResultKt.throwOnFailure(result);
                Throwable renameError = this.error;
                renameError.printStackTrace();

                // Prints the trace but writes no log line before setting renameTrigger.
                MutableStateFlow renameFlow = viewModel.renameTrigger;
                ErrorResult2 renameResult = new ErrorResult2(renameError, 0);
                renameFlow.getClass();

                renameFlow.setValue(renameResult);
                return unit2;
            case 6:
                // Branches 6 and 13 behave identically: neither prints nor logs, and both set an
                // ErrorResult2 on coverTrigger, where SignalEmitter sets LoadingState and
                // AlbumListEmitter sets results.
                ResultKt.throwOnFailure(result);
                Throwable countThrowable = this.error;

                ErrorResult2 countErrorResult = new ErrorResult2(countThrowable, 0);
                MutableStateFlow countFlow = viewModel.coverTrigger;
                countFlow.getClass();

                countFlow.setValue(countErrorResult);
                return unit2;
            case 7:
                ResultKt.throwOnFailure(result);
                Throwable deleteError = this.error;
                deleteError.printStackTrace();

                // Prints the trace, then sets deleteTrigger without logging.
                MutableStateFlow deleteFlow = viewModel.deleteTrigger;
                ErrorResult2 deleteResult = new ErrorResult2(deleteError, 0);
                deleteFlow.getClass();

                deleteFlow.setValue(deleteResult);
                return unit2;
            case 8:
                ResultKt.throwOnFailure(result);
                Throwable ungroupError = this.error;
                ungroupError.printStackTrace();

                // The error is set on moveTrigger and logged under the onAlbumUngroup label.
                MutableStateFlow moveFlow = viewModel.moveTrigger;
                ErrorResult2 moveResult = new ErrorResult2(ungroupError, 0);
                moveFlow.getClass();

                moveFlow.setValue(moveResult);
                Logger.error("onAlbumUngroup error: " + ungroupError);

                return unit2;
            case 9:
                ResultKt.throwOnFailure(result);
                this.error.printStackTrace();

                // No ErrorResult2 is built here: checkedSource is replaced with Kotlin's shared
                // empty list, so collectors receive an empty list instead of an error.
                MutableStateFlow checkedFlow = viewModel.checkedSource;
                checkedFlow.getClass();
                checkedFlow.setValue(emptyList2);
                return unit2;
            case 10:
                ResultKt.throwOnFailure(result);
                this.error.printStackTrace();

                // Same pattern as branch 9, applied to selectedSource.
                MutableStateFlow selectionFlow = viewModel.selectedSource;
                selectionFlow.getClass();
                selectionFlow.setValue(emptyList2);
                return unit2;
            case 11:
                ResultKt.throwOnFailure(result);
                Throwable itemsError = this.error;
                // Neither prints nor logs; the error reaches collectors only through itemsTrigger.
                MutableStateFlow itemsFlow = viewModel.itemsTrigger;
                ErrorResult2 itemsResult = new ErrorResult2(itemsError, 0);
                itemsFlow.getClass();

                itemsFlow.setValue(itemsResult);
                return unit2;
            case 12:
                ResultKt.throwOnFailure(result);
                Throwable createError = this.error;
                // createAlbumTrigger also receives AlbumGroupsEmitter's SuccessResult2, so
                // collectors see either the list or this error.
                MutableStateFlow createFlow = viewModel.createAlbumTrigger;
                ErrorResult2 createResult = new ErrorResult2(createError, 0);
                createFlow.getClass();

                createFlow.setValue(createResult);
                return unit2;
            case 13:
                ResultKt.throwOnFailure(result);
                Throwable coverError = this.error;
                ErrorResult2 coverResult = new ErrorResult2(coverError, 0);
                MutableStateFlow coverFlow = viewModel.coverTrigger;
                coverFlow.getClass();

                coverFlow.setValue(coverResult);
                return unit2;
            case 14:
                ResultKt.throwOnFailure(result);
                Throwable renameAlbumError = this.error;
                renameAlbumError.printStackTrace();

                // loadTrigger is also set to LoadingState by ResetSignalEmitter, and the log line
                // uses the renameAlbum label.
                MutableStateFlow loadFlow = viewModel.loadTrigger;
                ErrorResult2 loadResult = new ErrorResult2(renameAlbumError, 0);
                loadFlow.getClass();

                loadFlow.setValue(loadResult);
                Logger.error("renameAlbum error: " + renameAlbumError);
                return unit2;
            case 15:
                ResultKt.throwOnFailure(result);
                Throwable renameGroupError = this.error;
                renameGroupError.printStackTrace();

                // refreshTrigger is shared with RefreshSignalEmitter's LoadingState and
                // RenameGroupHandler's SuccessResult2, so one collector sees all three states of a
                // group rename.
                MutableStateFlow refreshFlow = viewModel.refreshTrigger;
                ErrorResult2 refreshResult = new ErrorResult2(renameGroupError, 0);
                refreshFlow.getClass();

                refreshFlow.setValue(refreshResult);
                Logger.error("renameGroup error: " + renameGroupError);
                return unit2;
            default:
                ResultKt.throwOnFailure(result);
                Throwable eventError = this.error;
                // Index 16 and any normalised index land here; eventFlow is cast on use, as in
                // AlbumListPoster.
                eventError.printStackTrace();
                ((MutableStateFlow) viewModel.eventFlow).setValue(new ErrorResult2(eventError, 0));
                return unit2;
        }
    }
}
