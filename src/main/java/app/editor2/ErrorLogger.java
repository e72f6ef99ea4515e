/*
 * Reports a flow failure in one of thirty ways, chosen by caseIndex. Some branches print the stack
 * trace, some send a message to Logger.error, and some do both. invoke takes the collector, the
 * throwable and a continuation, creates a new instance with arity 3 and the same case number,
 * stores the throwable in error and runs invokeSuspend at once. No branch writes to the collector,
 * changes shared state or rethrows the throwable; each one returns Unit after reporting.
 */
package app.editor2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;
import app.logging.Logger;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

// Flow error handler shared by many call sites; caseIndex selects how the error is reported.
public final class ErrorLogger extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Set on the new instance by invoke before invokeSuspend runs. Branches that call
     * printStackTrace need it non-null. Branches 3, 5, 6 and 7 only concatenate it into a message,
     * so a null error there would be logged as the text null.
     */
    public Throwable error;
    /**
     * Chooses the branch in invokeSuspend. invoke copies it to the new instance, except that any
     * value outside 0 to 28 is copied as 29, which takes the default branch and only prints the
     * stack trace.
     */
    public final int caseIndex;

    /**
     * i is the arity given to the superclass and i2 is the case number. Every branch of invoke
     * passes 3 for i, matching its three arguments.
     */
    public ErrorLogger(int i, int i2, Continuation continuation) {
        super(i, continuation);
        this.caseIndex = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.caseIndex;
        FlowCollector flowCollector = (FlowCollector) obj;
        Throwable th = (Throwable) obj2;
        Continuation continuation = (Continuation) obj3;
        // Each branch builds its own instance instead of reusing this one, so the receiver's error
        // field is never written and separate failures never share one field. Example: caseIndex
        // 13 creates ErrorLogger(3, 13, continuation), stores th, and its body prints the trace
        // and then logs the undo message.
        switch (i) {
            case 0:
                ErrorLogger errorLogger = new ErrorLogger(3, 0, continuation);
                errorLogger.error = th;
                Unit unit = Unit.INSTANCE;
                // Runs synchronously. Every branch of invokeSuspend returns Unit without
                // suspending, so the report is finished by the time invoke returns.
                errorLogger.invokeSuspend(unit);
                return unit;
            case 1:
                ErrorLogger errorLogger2 = new ErrorLogger(3, 1, continuation);
                errorLogger2.error = th;
                Unit unit2 = Unit.INSTANCE;
                errorLogger2.invokeSuspend(unit2);
                return unit2;
            case 2:
                ErrorLogger errorLogger3 = new ErrorLogger(3, 2, continuation);
                errorLogger3.error = th;
                Unit unit3 = Unit.INSTANCE;
                errorLogger3.invokeSuspend(unit3);
                return unit3;
            case 3:
                ErrorLogger errorLogger4 = new ErrorLogger(3, 3, continuation);
                errorLogger4.error = th;
                Unit unit4 = Unit.INSTANCE;
                errorLogger4.invokeSuspend(unit4);
                return unit4;
            case 4:
                ErrorLogger errorLogger5 = new ErrorLogger(3, 4, continuation);
                errorLogger5.error = th;
                Unit unit5 = Unit.INSTANCE;
                errorLogger5.invokeSuspend(unit5);
                return unit5;
            case 5:
                ErrorLogger errorLogger6 = new ErrorLogger(3, 5, continuation);
                errorLogger6.error = th;
                Unit unit6 = Unit.INSTANCE;
                errorLogger6.invokeSuspend(unit6);
                return unit6;
            case 6:
                ErrorLogger errorLogger7 = new ErrorLogger(3, 6, continuation);
                errorLogger7.error = th;
                Unit unit7 = Unit.INSTANCE;
                errorLogger7.invokeSuspend(unit7);
                return unit7;
            case 7:
                ErrorLogger errorLogger8 = new ErrorLogger(3, 7, continuation);
                errorLogger8.error = th;
                Unit unit8 = Unit.INSTANCE;
                errorLogger8.invokeSuspend(unit8);
                return unit8;
            case 8:
                ErrorLogger errorLogger9 = new ErrorLogger(3, 8, continuation);
                errorLogger9.error = th;
                Unit unit9 = Unit.INSTANCE;
                errorLogger9.invokeSuspend(unit9);
                return unit9;
            case 9:
                ErrorLogger errorLogger10 = new ErrorLogger(3, 9, continuation);
                errorLogger10.error = th;
                Unit unit10 = Unit.INSTANCE;
                errorLogger10.invokeSuspend(unit10);
                return unit10;
            case 10:
                ErrorLogger errorLogger11 = new ErrorLogger(3, 10, continuation);
                errorLogger11.error = th;
                Unit unit11 = Unit.INSTANCE;
                errorLogger11.invokeSuspend(unit11);
                return unit11;
            case 11:
                ErrorLogger errorLogger12 = new ErrorLogger(3, 11, continuation);
                errorLogger12.error = th;
                Unit unit12 = Unit.INSTANCE;
                errorLogger12.invokeSuspend(unit12);
                return unit12;
            case 12:
                ErrorLogger errorLogger13 = new ErrorLogger(3, 12, continuation);
                errorLogger13.error = th;
                Unit unit13 = Unit.INSTANCE;
                errorLogger13.invokeSuspend(unit13);
                return unit13;
            case 13:
                ErrorLogger errorLogger14 = new ErrorLogger(3, 13, continuation);
                errorLogger14.error = th;
                Unit unit14 = Unit.INSTANCE;
                errorLogger14.invokeSuspend(unit14);
                return unit14;
            case 14:
                ErrorLogger errorLogger15 = new ErrorLogger(3, 14, continuation);
                errorLogger15.error = th;
                Unit unit15 = Unit.INSTANCE;
                errorLogger15.invokeSuspend(unit15);
                return unit15;
            case 15:
                ErrorLogger errorLogger16 = new ErrorLogger(3, 15, continuation);
                errorLogger16.error = th;
                Unit unit16 = Unit.INSTANCE;
                errorLogger16.invokeSuspend(unit16);
                return unit16;
            case 16:
                ErrorLogger errorLogger17 = new ErrorLogger(3, 16, continuation);
                errorLogger17.error = th;
                Unit unit17 = Unit.INSTANCE;
                errorLogger17.invokeSuspend(unit17);
                return unit17;
            case 17:
                ErrorLogger errorLogger18 = new ErrorLogger(3, 17, continuation);
                errorLogger18.error = th;
                Unit unit18 = Unit.INSTANCE;
                errorLogger18.invokeSuspend(unit18);
                return unit18;
            case 18:
                ErrorLogger errorLogger19 = new ErrorLogger(3, 18, continuation);
                errorLogger19.error = th;
                Unit unit19 = Unit.INSTANCE;
                errorLogger19.invokeSuspend(unit19);
                return unit19;
            case 19:
                ErrorLogger errorLogger20 = new ErrorLogger(3, 19, continuation);
                errorLogger20.error = th;
                Unit unit20 = Unit.INSTANCE;
                errorLogger20.invokeSuspend(unit20);
                return unit20;
            case 20:
                ErrorLogger errorLogger21 = new ErrorLogger(3, 20, continuation);
                errorLogger21.error = th;
                Unit unit21 = Unit.INSTANCE;
                errorLogger21.invokeSuspend(unit21);
                return unit21;
            case 21:
                ErrorLogger errorLogger22 = new ErrorLogger(3, 21, continuation);
                errorLogger22.error = th;
                Unit unit22 = Unit.INSTANCE;
                errorLogger22.invokeSuspend(unit22);
                return unit22;
            case 22:
                ErrorLogger errorLogger23 = new ErrorLogger(3, 22, continuation);
                errorLogger23.error = th;
                Unit unit23 = Unit.INSTANCE;
                errorLogger23.invokeSuspend(unit23);
                return unit23;
            case 23:
                ErrorLogger errorLogger24 = new ErrorLogger(3, 23, continuation);
                errorLogger24.error = th;
                Unit unit24 = Unit.INSTANCE;
                errorLogger24.invokeSuspend(unit24);
                return unit24;
            case 24:
                ErrorLogger errorLogger25 = new ErrorLogger(3, 24, continuation);
                errorLogger25.error = th;
                Unit unit25 = Unit.INSTANCE;
                errorLogger25.invokeSuspend(unit25);
                return unit25;
            case 25:
                ErrorLogger errorLogger26 = new ErrorLogger(3, 25, continuation);
                errorLogger26.error = th;
                Unit unit26 = Unit.INSTANCE;
                errorLogger26.invokeSuspend(unit26);
                return unit26;
            case 26:
                ErrorLogger errorLogger27 = new ErrorLogger(3, 26, continuation);
                errorLogger27.error = th;
                Unit unit27 = Unit.INSTANCE;
                errorLogger27.invokeSuspend(unit27);
                return unit27;
            case 27:
                ErrorLogger errorLogger28 = new ErrorLogger(3, 27, continuation);
                errorLogger28.error = th;
                Unit unit28 = Unit.INSTANCE;
                errorLogger28.invokeSuspend(unit28);
                return unit28;
            case 28:
                ErrorLogger errorLogger29 = new ErrorLogger(3, 28, continuation);
                errorLogger29.error = th;
                Unit unit29 = Unit.INSTANCE;
                errorLogger29.invokeSuspend(unit29);
                return unit29;
            default:
                // The fallback for unmatched numbers, negative ones included, uses 29 so that the
                // new instance also takes invokeSuspend's default branch.
                ErrorLogger errorLogger30 = new ErrorLogger(3, 29, continuation);
                errorLogger30.error = th;
                Unit unit30 = Unit.INSTANCE;
                errorLogger30.invokeSuspend(unit30);
                return unit30;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        // There are three outcomes. Trace only: 0 to 2, 8 to 11, 14, 17 to 21, 23, 24, 26, 27 and
        // default. Message only: 3, 5, 6 and 7. Both, trace first: 4, 12, 13, 15, 16, 22, 25 and
        // 28. Changing a number here changes the behavior of whichever handler was built with it.
        switch (this.caseIndex) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows only if obj holds a failed Result. invoke passes Unit, so the branch
                // goes on; this same check opens every branch.
                ResultKt.throwOnFailure(obj);
                // Throwable.printStackTrace writes to the standard error stream, so this output
                // does not pass through Logger.
                this.error.printStackTrace();
                return unit;
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                this.error.printStackTrace();
                return unit;
            case 2:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                this.error.printStackTrace();
                return unit;
            case 3:
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // No stack trace is printed here. The message uses the throwable's toString, so
                // only its class name and message are logged, not where it was thrown.
                Logger.error("ImageLayerView prepareOutline error: " + this.error);
                return unit;
            case 4:
                CoroutineSingletons coroutineSingletons5 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                this.error.printStackTrace();
                // Unlike case 3, this branch prints the trace before logging. If error were null,
                // printStackTrace would throw before the message was logged.
                Logger.error("ImageLayerView prepareShadow error: " + this.error);
                return unit;
            case 5:
                CoroutineSingletons coroutineSingletons6 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // Message only, like cases 3, 6 and 7; the trace is not printed.
                Logger.error("TextLayerView prepareOutline error: " + this.error);
                return unit;
            case 6:
                CoroutineSingletons coroutineSingletons7 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Logger.error("TextLayerView prepareShadow error: " + this.error);
                return unit;
            case 7:
                CoroutineSingletons coroutineSingletons8 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // Example: an IOException with the message disk full produces loadStickerBitmap
                // error: java.io.IOException: disk full, because Throwable.toString joins the
                // class name and the message with a colon and a space.
                Logger.error("loadStickerBitmap error: " + this.error);
                return unit;
            case 8:
                CoroutineSingletons coroutineSingletons9 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // Cases 8 to 11 have the same body, so numbers in this range only tell instances
                // apart, not behavior.
                this.error.printStackTrace();
                return unit;
            case 9:
                CoroutineSingletons coroutineSingletons10 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                this.error.printStackTrace();
                return unit;
            case 10:
                CoroutineSingletons coroutineSingletons11 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                this.error.printStackTrace();
                return unit;
            case 11:
                CoroutineSingletons coroutineSingletons12 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                this.error.printStackTrace();
                return unit;
            case 12:
                CoroutineSingletons coroutineSingletons13 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                this.error.printStackTrace();
                // StringBuilder.append(Object) goes through String.valueOf, so the text matches
                // what the + concatenation in the other branches produces, null included.
                StringBuilder sb = new StringBuilder("BitmapUndoRedoManager cacheBitmapToLocal error: ");
                sb.append(this.error);
                Logger.error(sb.toString());
                return unit;
            case 13:
                CoroutineSingletons coroutineSingletons14 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                this.error.printStackTrace();
                // Same print-then-log order as case 12; only the prefix text differs.
                StringBuilder sb2 = new StringBuilder("BitmapUndoRedoManager undo error: ");
                sb2.append(this.error);
                Logger.error(sb2.toString());
                return unit;
            case 14:
                CoroutineSingletons coroutineSingletons15 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                this.error.printStackTrace();
                return unit;
            case 15:
                CoroutineSingletons coroutineSingletons16 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                this.error.printStackTrace();
                StringBuilder sb3 = new StringBuilder("onAddNewPrivateAlbum error: ");
                sb3.append(this.error);
                Logger.error(sb3.toString());
                return unit;
            case 16:
                CoroutineSingletons coroutineSingletons17 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                this.error.printStackTrace();
                StringBuilder sb4 = new StringBuilder("savePrivateBucketSort error: ");
                sb4.append(this.error);
                Logger.error(sb4.toString());
                return unit;
            case 17:
                CoroutineSingletons coroutineSingletons18 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // Cases 17 to 21 behave like 0 to 2: the trace is printed and no Logger entry is
                // written.
                this.error.printStackTrace();
                return unit;
            case 18:
                CoroutineSingletons coroutineSingletons19 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                this.error.printStackTrace();
                return unit;
            case 19:
                CoroutineSingletons coroutineSingletons20 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                this.error.printStackTrace();
                return unit;
            case 20:
                CoroutineSingletons coroutineSingletons21 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                this.error.printStackTrace();
                return unit;
            case 21:
                CoroutineSingletons coroutineSingletons22 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                this.error.printStackTrace();
                return unit;
            case 22:
                CoroutineSingletons coroutineSingletons23 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                this.error.printStackTrace();
                StringBuilder sb5 = new StringBuilder("Clear resources error: ");
                sb5.append(this.error);
                Logger.error(sb5.toString());
                return unit;
            case 23:
                CoroutineSingletons coroutineSingletons24 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                this.error.printStackTrace();
                return unit;
            case 24:
                CoroutineSingletons coroutineSingletons25 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                this.error.printStackTrace();
                return unit;
            case 25:
                CoroutineSingletons coroutineSingletons26 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                this.error.printStackTrace();
                // The message is built only after printStackTrace returns, so the trace is printed
                // before the Logger call runs for the same failure.
                StringBuilder sb6 = new StringBuilder("deletePrivateMediasQuietly error: ");
                sb6.append(this.error);
                Logger.error(sb6.toString());
                return unit;
            case 26:
                CoroutineSingletons coroutineSingletons27 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                this.error.printStackTrace();
                return unit;
            case 27:
                CoroutineSingletons coroutineSingletons28 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                this.error.printStackTrace();
                return unit;
            case 28:
                CoroutineSingletons coroutineSingletons29 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                this.error.printStackTrace();
                // This is the last numbered branch that writes to Logger; every number above 28
                // goes to the default branch below.
                StringBuilder sb7 = new StringBuilder("AppRepository onInitialize error: ");
                sb7.append(this.error);
                Logger.error(sb7.toString());
                return unit;
            default:
                // Reached with 29, which invoke uses for any unmatched number, and with any such
                // number on an instance constructed directly.
                CoroutineSingletons coroutineSingletons30 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                this.error.printStackTrace();
                return unit;
        }
    }
}
