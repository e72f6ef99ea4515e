/*
 * Watches the preferences store through DataFlowWrapper and hands each emitted Boolean to
 * gridTipPresenter. A presenter call that has not finished is cancelled when a newer value
 * arrives, and the function suspends for as long as the flow is collected.
 */
package app.locker.ui

import app.editor.save.DataFlowWrapper
import app.ui.PreferencesStoreHolder
import com.brivinor.photoeditor.ui.locker.LockerGalleryActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun lockerGalleryLoader(activity: LockerGalleryActivity) {
    val store = PreferencesStoreHolder.getDataStore(activity)
    // An emission that is not a Boolean fails the cast with ClassCastException and ends
    // collection.
    DataFlowWrapper(store.data, 5).collectLatest { gridTipPresenter(activity, it as Boolean) }
}
