/*
 * Coroutine block that fills the material management list from album events. create captures the
 * emitted AlbumEvent. On a success, invokeSuspend hands the list to the adapter and toggles the
 * empty placeholder, all without suspending.
 */
package app.edit.actions;

import android.view.View;

import app.binding.MaterialManagementBinding;
import app.editor.adapter.MaterialImageAdapter;
import app.model2.AlbumEvent;
import app.model2.SuccessResult2;

import com.brivinor.photoeditor.ui.edit.MaterialManagementActivity;

import java.util.List;

public final class MaterialListCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object item;
    public final MaterialManagementActivity activity;

    public MaterialListCollector(MaterialManagementActivity materialManagementActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = materialManagementActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        AlbumEvent event = (AlbumEvent) this.item;
        // Only SuccessResult2 updates the screen; other events, and null, leave the current list
        // and placeholder as they are.
        if (event instanceof SuccessResult2) {
            int flag = MaterialManagementActivity.DEFAULT_FLAG;
            MaterialManagementActivity materialManagementActivity = this.activity;
            SuccessResult2 success = (SuccessResult2) event;
            ((MaterialImageAdapter) materialManagementActivity.getAdapter()).setItems((List) success.data);
            boolean isEmpty = ((List) success.data).isEmpty();
            ((MaterialManagementBinding) materialManagementActivity.getBinding()).emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        MaterialListCollector materialListCollectorAnonymousInnerClass = new MaterialListCollector(this.activity, continuation);
        materialListCollectorAnonymousInnerClass.item = obj;
        return materialListCollectorAnonymousInnerClass;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MaterialListCollector) create((AlbumEvent) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }
}
