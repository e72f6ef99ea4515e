/*
 * Routes single-argument callbacks to UI and view-model actions chosen by an integer kind fixed at
 * construction. Each instance is bound to one receiver object. When the callback fires, invoke
 * casts that receiver and the argument to the types the kind expects, then updates views,
 * adapters, toolbars or launches work. The GIF editor branch builds further instances bound to its
 * GifView, so panel callbacks come back through kinds 4 to 7. Most branches return Unit; the span
 * lookups of kinds 20 and 23 return an Int view type.
 */
package app.editor.save

import app.adapter.CanvasSizeAdapter
import app.album.coroutines.AlbumListFragment
import app.analytics.AnalyticsLogger
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import androidx.biometric.BiometricManager
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.google.android.material.color.MaterialColors
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity
import com.brivinor.photoeditor.ui.edit.EditPhotoActivity
import com.brivinor.photoeditor.ui.gif.MakeGifActivity
import com.brivinor.photoeditor.ui.list.MediaListActivity
import com.brivinor.photoeditor.ui.list.MediaPickActivity
import com.brivinor.photoeditor.ui.list.SelectMediasActivity
import com.brivinor.photoeditor.ui.locker.LockerGalleryActivity
import com.brivinor.photoeditor.ui.locker.SetLockerActivity
import com.brivinor.photoeditor.ui.trash.TrashActivity
import com.brivinor.photoeditor.view.GifView
import app.binding.ActivityAlbumGroupBinding
import app.binding.ActivityLockerGalleryBinding
import app.binding.ActivitySelectMediasBinding
import app.binding.CanvasSizeSheetBinding
import app.binding.CropToolBinding
import com.brivinor.photoeditor.databinding.ActivityEditPhotoBinding as EditPhotoBinding
import app.binding.GifDirectionBinding
import app.binding.GifFrameBinding
import app.binding.MakeGifBinding
import com.brivinor.photoeditor.databinding.ActivityMediaListBinding as MediaListBinding
import app.editor2.ErrorLogger as CatchErrorAction
import app.album3.FingerprintUnlockDialog
import app.edit.actions.ApplyEditAction
import app.edit.actions.EditBitmapFlowBlock
import app.gif.GifActivityProvider as GifPanelAction
import app.gif2.GifCropPanel
import app.gif2.GifDirectionPanel
import app.gif2.GifPhotosPanel
import app.gif2.GifSpeedPanel
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import app.editor.ui.BottomMenuAdapter
import app.model2.MediaEntry
import app.gallery.delete.PhotosFragment
import app.settings.ConfigDefaults
import app.settings.CropMode
import app.editor.menu.CanvasSizeSheet
import app.editor.menu.ColorPanelSheet
import app.editor.menu.DeferredAdapterRefresh
import app.async.ColorHelper
import app.async.MediaUtils
import app.viewmodel.emitEventFlow4
import app.settings.ConfigDefaults.hasValidContent
import app.viewmodel.SettingsViewModel
import kotlinx.coroutines.flow.flow
import app.albums.FlowWrapper

/**
 * A function reference that does not own its target: the superclass gets the arity, bound
 * receiver, owner class, name and signature, while kind alone picks the branch of invoke, so a
 * receiver or argument of the wrong type for that kind fails with a ClassCastException on the
 * first cast.
 */
class CallbackDispatcher(arity: Int, receiver: Any?, owner: Class<*>, name: String, sig: String, flags: Int, val kind: Int) : FunctionReferenceImpl(arity, receiver, owner, name, sig, flags), (Any?) -> Any? {


    /**
     * Branches on kind, casts p1 to the single argument that branch needs, and acts on the bound
     * receiver; branches that return early hand back a boxed Int, all others fall through to the
     * final Unit.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Color picked in the color picker sheet, pushed to the picker view, the hex label
                // and the sheet's stored selection in that order; binding must be non-null here,
                // since the double-bang throws otherwise.
                val color = p1 as Int
                val colorPicker = this.receiver as ColorPickerSheet
                colorPicker.binding!!.colorPicker.setColor(color)
                colorPicker.binding!!.hexText.text = ColorHelper.toHexString(
                    color
                )
                colorPicker.setSelectedColor(color)
            }

            1 -> {
                val offset = p1 as Int
                val canvasSizeSheet = this.receiver as CanvasSizeSheet
                // The space left for the list is the RecyclerView's current height minus the
                // reported offset, for example 1200 minus 300 gives 900.
                val itemHeight = (canvasSizeSheet.binding as CanvasSizeSheetBinding).recyclerView.height - offset
                // Notifying a RecyclerView adapter while it is computing layout throws
                // IllegalStateException, so in that state the refresh is posted to run after the
                // current layout pass instead.
                if ((canvasSizeSheet.binding as CanvasSizeSheetBinding).recyclerView.isComputingLayout) {
                    (canvasSizeSheet.binding as CanvasSizeSheetBinding).recyclerView.post(
                        DeferredAdapterRefresh(canvasSizeSheet, itemHeight, 0)
                    )
                } else {
                    // The adapter's selectable flag doubles as a once-only guard: the first call
                    // that is not deferred sets maxHeight and rebinds every row, and later calls
                    // change nothing.
                    val adapter: CanvasSizeAdapter = canvasSizeSheet.adapter
                    // The item height is applied only once
                    if (!adapter.selectable) {
                        adapter.maxHeight = itemHeight
                        adapter.notifyDataSetChanged()
                        adapter.selectable = true
                    }
                }
            }

            2 -> {
                val applyColor = this.receiver as ColorPanelSheet
                val color = p1 as Int
                // Same sequence as kind 0 but for the color panel sheet, whose binding is not
                // null-checked; the chosen color then goes to the sheet's colorCallbacks together
                // with the constant 3.
                applyColor.binding.colorPickerView.setColor(color)
                applyColor.binding.hexButton.text = ColorHelper.toHexString(
                    color
                )
                applyColor.colorCallbacks.invoke(color, 3)
            }

            // Bottom menu click in the GIF maker: each recognized menu id pauses playback first,
            // then reads the GifView's current settings and opens a matching panel; ids other than
            // 8 to 11 do nothing.
            3 -> {
                val menuId = p1 as Int
                val activity = this.receiver as MakeGifActivity
                when (menuId) {
                    8 -> {
                        (activity.binding as MakeGifBinding).gifView.pausePlayback()
                        val cropMode = (activity.binding as MakeGifBinding).gifView.cropMode
                        val root = (activity.binding as MakeGifBinding).root
                        val gifBitmaps = (activity.binding as MakeGifBinding).gifView.gifBitmaps
                        val gifView = (activity.binding as MakeGifBinding).gifView
                        // Kind 5 bound to the GifView, so when the photos panel reports a new
                        // frame list it lands in setGifBitmaps on this same view.
                        val setGifBitmaps = CallbackDispatcher(
                            1, gifView, GifView::class.java, "setGifBitmaps",
                            "setGifBitmaps(Ljava/util/List;)V", 0, 5
                        )
                        val panelAction = GifPanelAction(activity, 4)
                        // The photos panel is kept in the activity's photosPanel field, unlike the
                        // speed and direction panels, which are created without keeping a
                        // reference here.
                        activity.photosPanel = GifPhotosPanel(activity, cropMode, root, gifBitmaps, setGifBitmaps, panelAction)
                    }

                    9 -> {
                        (activity.binding as MakeGifBinding).gifView.pausePlayback()
                        val gifDelay = (activity.binding as MakeGifBinding).gifView.gifDelay
                        val cropMode = (activity.binding as MakeGifBinding).gifView.cropMode
                        val root = (activity.binding as MakeGifBinding).root
                        val gifBitmaps = (activity.binding as MakeGifBinding).gifView.gifBitmaps
                        val gifView = (activity.binding as MakeGifBinding).gifView
                        // Kind 6 bound to the GifView, so a crop mode chosen in the crop panel is
                        // applied through the mode-change check further down.
                        val applyCropMode = CallbackDispatcher(
                            1, gifView, GifView::class.java, "applyCropMode", "applyCropMode(I)V", 0, 6
                        )
                        val panelAction = GifPanelAction(activity, 3)
                        // The crop panel is stored as the activity's gifSession.
                        activity.gifSession = GifCropPanel(activity, gifDelay, cropMode, root, gifBitmaps, applyCropMode, panelAction)
                    }

                    10 -> {
                        (activity.binding as MakeGifBinding).gifView.pausePlayback()
                        val gifDelay = (activity.binding as MakeGifBinding).gifView.gifDelay
                        val cropMode = (activity.binding as MakeGifBinding).gifView.cropMode
                        val root = (activity.binding as MakeGifBinding).root
                        val gifBitmaps = (activity.binding as MakeGifBinding).gifView.gifBitmaps
                        val gifView = (activity.binding as MakeGifBinding).gifView
                        // Kind 7 bound to the GifView, forwarding the delay chosen in the speed
                        // panel to setGifDelay as a Long.
                        val setGifDelay = CallbackDispatcher(
                            1, gifView, GifView::class.java, "setGifDelay", "setGifDelay(J)V", 0, 7
                        )
                        val panelAction = GifPanelAction(activity, 1)
                        GifSpeedPanel(activity, gifDelay, cropMode, root, gifBitmaps, setGifDelay, panelAction)
                    }

                    11 -> {
                        (activity.binding as MakeGifBinding).gifView.pausePlayback()
                        val gifDelay = (activity.binding as MakeGifBinding).gifView.gifDelay
                        val cropMode = (activity.binding as MakeGifBinding).gifView.cropMode
                        val root = (activity.binding as MakeGifBinding).root
                        val gifBitmaps = (activity.binding as MakeGifBinding).gifView.gifBitmaps
                        val gifView = (activity.binding as MakeGifBinding).gifView
                        // Kind 4 bound to the GifView, forwarding the panel's direction to
                        // setGifDirection.
                        val setGifDirection = CallbackDispatcher(
                            1, gifView, GifView::class.java, "setGifDirection", "setGifDirection(I)V", 0, 4
                        )
                        val panelAction = GifPanelAction(activity, 2)
                        // Here the panel receives the view's current gifDirection in the slot the
                        // other panels fill with cropMode.
                        GifDirectionPanel(activity, gifDelay, gifView.gifDirection, root, gifBitmaps, setGifDirection, panelAction)
                    }
                }
            }

            4 -> {
                (this.receiver as GifView).setGifDirection(p1 as Int)
            }

            5 -> {
                (this.receiver as GifView).setGifBitmaps(p1 as MutableList<Bitmap?>)
            }

            6 -> {
                val setCropMode = this.receiver as GifView
                val mode = p1 as Int
                // Only a real change of mode recomputes the crop, so choosing the current mode
                // again leaves cropRect, and any adjustment already made to it, untouched.
                if (setCropMode.cropMode != mode) {
                    setCropMode.cropMode = mode
                    // The new crop rectangle comes from MediaUtils.cropRectToAspect using the new
                    // mode and the view's bounds; it is copied into cropRect, then refreshCrop
                    // runs and the view is invalidated to redraw.
                    val rect = MediaUtils.cropRectToAspect(mode, setCropMode.bounds)
                    setCropMode.cropRect.set(rect)
                    setCropMode.refreshCrop()
                    setCropMode.invalidate()
                }
            }

            7 -> {
                (this.receiver as GifView).setGifDelay((p1 as Long))
            }

            8 -> {
                val selected = p1 as app.model2.RatioItem
                val selectGifDirection = this.receiver as GifDirectionPanel
                // Item id 18 selects direction 0 and id 19 selects direction 1; every other id,
                // including unexpected ones, falls back to direction 2.
                when (selected.id) {
                    18 -> (selectGifDirection.binding as GifDirectionBinding).directionView.setGifDirection(
                        0
                    )

                    19 -> (selectGifDirection.binding as GifDirectionBinding).directionView.setGifDirection(
                        1
                    )

                    else -> (selectGifDirection.binding as GifDirectionBinding).directionView.setGifDirection(
                        2
                    )
                }
            }

            9 -> {
                // Frame index chosen in the photos panel, forwarded as is to the panel's frame
                // view.
                val setGifFrameIndex = p1 as Int
                ((this.receiver as GifPhotosPanel).binding as GifFrameBinding).frameView.setGifFrameIndex(
                    setGifFrameIndex
                )
            }

            10 -> {
                val selected = p1 as app.model2.RatioItem
                val cropPanel = this.receiver as GifCropPanel
                // Ratio item ids 13 to 17 map to aspect ratio values 2, 6, 5, 8 and 7; any other
                // id gets 1, and every call passes true as the second argument.
                when (selected.id) {
                    13 -> (cropPanel.binding as CropToolBinding).cropView.setAspectRatio(
                        2, true
                    )

                    14 -> (cropPanel.binding as CropToolBinding).cropView.setAspectRatio(
                        6, true
                    )

                    15 -> (cropPanel.binding as CropToolBinding).cropView.setAspectRatio(
                        5, true
                    )

                    16 -> (cropPanel.binding as CropToolBinding).cropView.setAspectRatio(
                        8, true
                    )

                    17 -> (cropPanel.binding as CropToolBinding).cropView.setAspectRatio(
                        7, true
                    )

                    else -> (cropPanel.binding as CropToolBinding).cropView.setAspectRatio(
                        1, true
                    )
                }
            }

            11 -> {
                val selectedItemCount = p1 as Int
                // Any positive count counts as a selection; a count of zero switches the bottom
                // menu back to its unselected state.
                val isSelectEvent = selectedItemCount > 0

                // Media type 7 skips the bottom menu update and only refreshes the toolbar icon
                // and title.
                if ((this.receiver as MediaListActivity).mediaType != 7) {
                    ((this.receiver as MediaListActivity).mainAdapter.value as BottomMenuAdapter).setAllSelected(
                        isSelectEvent
                    )
                }

                ((this.receiver as MediaListActivity).binding as MediaListBinding).secondaryToolbar.menu.findItem(
                    R.id.menu_select_all
                )
                    .let {
                        // The select-all icon is tinted with the primary color only when every
                        // item is selected. An empty list leaves the icon untinted.
                        if ((this.receiver as MediaListActivity).mediaAdapter.items.size > 0 && (this.receiver as MediaListActivity).mediaAdapter.selectedItems.size == (this.receiver as MediaListActivity).mediaAdapter.items.size) {
                            it.iconTintList = ColorStateList.valueOf(
                                MaterialColors.getColor(
                                    (this.receiver as MediaListActivity),
                                    com.google.android.material.R.attr.colorPrimary,
                                    0
                                )
                            )
                        }else{
                            it.iconTintList = ColorStateList.valueOf(
                                MaterialColors.getColor(
                                    (this.receiver as MediaListActivity),
                                    com.google.android.material.R.attr.colorOnSurface,
                                    0
                                )
                            )
                        }
                    }
                ((this.receiver as MediaListActivity).binding as MediaListBinding).secondaryToolbar.title =
                    when (selectedItemCount) {
                        // Title rule shared with kinds 13, 14 and 19: 0 shows the plain select
                        // prompt, 1 uses the singular string and any larger count the plural one,
                        // for example 3 formats photos_selected with 3.
                        0 -> (this.receiver as MediaListActivity).getString(R.string.photos_select)
                        1 -> (this.receiver as MediaListActivity).getString(
                            R.string.photo_selected,
                            selectedItemCount
                        )

                        else -> (this.receiver as MediaListActivity).getString(
                            R.string.photos_selected,
                            selectedItemCount
                        )
                    }

            }

            12 -> {
                (this.receiver as MediaListActivity).selectionTouchListener.startSelection(
                    p1 as Int
                )
            }

            13 -> {
                // Move and delete are enabled together exactly when at least one item is selected
                // and disabled again when the count drops to 0.
                val count = p1 as Int
                ((this.receiver as SelectMediasActivity).binding as ActivitySelectMediasBinding).toolbar.menu.findItem(
                    R.id.move
                ).isEnabled = count > 0
                ((this.receiver as SelectMediasActivity).binding as ActivitySelectMediasBinding).toolbar.menu.findItem(
                    R.id.delete
                ).isEnabled = count > 0
                ((this.receiver as SelectMediasActivity).binding as ActivitySelectMediasBinding).toolbar.title =
                    when (count) {
                        0 -> (this.receiver as SelectMediasActivity).getString(R.string.photos_select)
                        1 -> (this.receiver as SelectMediasActivity).getString(
                            R.string.photo_selected,
                            count
                        )

                        else -> (this.receiver as SelectMediasActivity).getString(
                            R.string.photos_selected,
                            count
                        )
                    }
            }

            14 -> {
                val count = p1 as Int
                val activity = this.receiver as LockerGalleryActivity
                (activity.binding as ActivityLockerGalleryBinding).selectionToolbar.title =
                    when (count) {
                        0 -> activity.getString(R.string.photos_select)
                        1 -> activity.getString(
                            R.string.photo_selected,
                            count
                        )

                        else -> activity.getString(
                            R.string.photos_selected,
                            count
                        )
                    }
                // Whether every item is selected is read from the media adapter itself rather than
                // from count, and it decides only the tint of the select-all icon further down.
                val isSelectedAll = activity.mediaAdapter.isAllSelected()
                (activity.bottomMenuAdapter.value as BottomMenuAdapter).setAllSelected(count > 0)
                val menuAdapter = activity.bottomMenuAdapter.value as BottomMenuAdapter
                val singleSelected = count == 1
                // The menu item with id 16 is only enabled for a single selection
                val index = menuAdapter.items.indexOfFirst { (it as MediaEntry).id == 16 }
                // indexOfFirst gives -1 when no menu entry has id 16, in which case the enable
                // step is skipped and no row is rebound.
                if (index != -1) {
                    (menuAdapter.items[index] as MediaEntry).enabled = singleSelected
                    menuAdapter.notifyItemChanged(index)
                }
                (activity.binding as ActivityLockerGalleryBinding).selectionToolbar.menu.findItem(R.id.media_select_all)
                    .let {
                        if (isSelectedAll) {
                            it.iconTintList = ColorStateList.valueOf(
                                MaterialColors.getColor(
                                    activity,
                                    com.google.android.material.R.attr.colorPrimary,
                                    0
                                )
                            )
                        } else {
                            it.iconTintList = ColorStateList.valueOf(
                                MaterialColors.getColor(
                                    activity,
                                    com.google.android.material.R.attr.colorOnSurface,
                                    0
                                )
                            )
                        }
                    }
            }

            15 -> {
                val key = p1 as Int
                val activity = this.receiver as SetLockerActivity
                // -2 is the delete key of the keypad
                if (key == -2) {
                    // The delete key removes one trailing character; with an empty field nothing
                    // is changed, so repeated deletes stop at empty text.
                    val current = activity.binding.pinEditText.text.toString()
                    if (current.isNotEmpty()) {
                        activity.binding.pinEditText.setText(
                            current.substring(0, current.length - 1))
                    }
                } else {
                    // Every other key is appended as its decimal text, so key 7 adds the character
                    // 7 and a multi-digit value would add several characters.
                    activity.binding.pinEditText.append(
                        key.toString()
                    )
                }
            }

            16 -> {
                val value = p1 as Int
                val viewModel = this.receiver as SettingsViewModel
                // emitEventFlow4 runs inside a coroutine on the view model's scope, which is
                // cancelled when the view model is cleared, so the emit is dropped if that happens
                // first.
                viewModel.viewModelScope.launch(
                    block = { viewModel.emitEventFlow4(value) }
                )
            }

            17 -> {
                val onPageChanged = this.receiver as PhotosFragment
                val state = p1 as Int
                // Starts drag selection in the photos fragment at the given position.
                onPageChanged.touchListener.startSelection(state)
            }

            19 -> {
                val count = p1 as Int
                // Both values are read before the footer adapter is changed; selectedItems goes to
                // updateFirstItem together with whether anything is selected.
                val isSelectedAll = (this.receiver as AlbumGroupsActivity).groupAdapter.isAllSelected()
                val selectedItems = (this.receiver as AlbumGroupsActivity).groupAdapter.selectedItems

                ((this.receiver as AlbumGroupsActivity).footerAdapter as BottomMenuAdapter).setAllSelected(count > 0)
                ((this.receiver as AlbumGroupsActivity).footerAdapter as BottomMenuAdapter).updateFirstItem(
                    selectedItems,
                    count > 0
                )

                ((this.receiver as AlbumGroupsActivity).binding as ActivityAlbumGroupBinding).toolbar.menu.findItem(R.id.media_select_all)
                    .let {
                        if (isSelectedAll) {
                            it.iconTintList = ColorStateList.valueOf(
                                MaterialColors.getColor(
                                    (this.receiver as AlbumGroupsActivity),
                                    com.google.android.material.R.attr.colorPrimary,
                                    0
                                )
                            )
                        } else {
                            it.iconTintList = ColorStateList.valueOf(
                                MaterialColors.getColor(
                                    (this.receiver as AlbumGroupsActivity),
                                    com.google.android.material.R.attr.colorOnSurface,
                                    0
                                )
                            )
                        }
                    }

                ((this.receiver as AlbumGroupsActivity).binding as ActivityAlbumGroupBinding).selectionToolbar.title =
                    when (count) {
                        0 -> (this.receiver as AlbumGroupsActivity).getString(R.string.photos_select)
                        1 -> (this.receiver as AlbumGroupsActivity).getString(
                            R.string.photo_selected,
                            count
                        )

                        else -> (this.receiver as AlbumGroupsActivity).getString(
                            R.string.photos_selected,
                            count
                        )
                    }

            }

            20 -> {
                val activity = this.receiver as AlbumGroupsActivity
                // Answers a span lookup for the album groups list, where position 0 and the
                // position after the last group bypass the adapter.
                val position = p1 as Int
                // The first and the last positions are never full-span group items
                if (position == 0) {
                    // This branch answers a span lookup and returns a view type (0 = spacer) instead of `Unit`.
                    return 0
                } else {
                    // The last position is one past the group count, so with 5 groups position 6
                    // returns 0.
                    if (position == activity.groupAdapter.displayItems.size + 1) {
                        return 0
                    }
                    // All positions in between take their view type from the group adapter.
                    return activity.groupAdapter.getViewTypeForPosition(position)
                }
            }

            21 -> {
                val fragment = this.receiver as AlbumListFragment
                val type = p1 as Int
                // Any open selection is cleared before the tapped album type is handled, so
                // opening a shortcut never leaves items selected behind it.
                if (fragment.albumAdapter.selectMode) {
                    fragment.sharedViewModel.clearSelection()
                }

                val analytics = AnalyticsLogger.getInstance()
                when (type) {
                    0 -> {
                        analytics.logEvent("click_private_album", null)
                        val selectionTracker = fragment.selectionTracker
                        // A tracker with valid content opens locker settings in mode 1, passing
                        // whether its lock type is PIN and whether biometric lock is enabled; a
                        // null biometric flag counts as false.
                        if (selectionTracker != null && selectionTracker.hasValidContent) {
                            val isPinOnly = fragment.selectionTracker?.lockType == CropMode.PIN
                            val isKeyMode = fragment.selectionTracker?.enableBiometricLock == true
                            fragment.launchLockerSettings(1, isPinOnly,
                                isKeyMode)
                        } else {
                            val context = fragment.requireContext()
                            // Without valid locker content, a device that passes the strong
                            // biometric check gets the fingerprint unlock dialog in the fragment's
                            // child manager; any other result from canAuthenticate, such as no
                            // enrolled biometrics, opens locker settings in mode 0 with true and
                            // false.
                            val canUseBiometric = BiometricManager.from(context)
                                .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                            if (canUseBiometric == BiometricManager.BIOMETRIC_SUCCESS) {
                                val dialog = FingerprintUnlockDialog()
                                dialog.show(
                                    fragment.childFragmentManager,
                                    ""
                                )
                            }else {
                                fragment.launchLockerSettings(
                                    0,
                                    true,
                                    false
                                )
                            }
                        }
                    }

                    1 -> {
                        analytics.logEvent("click_album_favorite", null)
                        val context = fragment.context
                        // A detached fragment has no context, so the favorites tap does nothing
                        // beyond logging.
                        if (context != null) {
                            val intent = Intent(context, MediaListActivity::class.java)
                            intent.putExtra("key_media_type", 4)
                            fragment.startActivity(intent)
                        }
                    }

                    2 -> {
                        analytics.logEvent("click_advance_edit", null)
                        val context = fragment.context
                        // Opens the media picker with media type 1 through albumPickLauncher, so
                        // the outcome arrives in that launcher's result callback.
                        val intent = Intent(context, MediaPickActivity::class.java)
                        intent.putExtra("key_media_type", 1)
                        fragment.albumPickLauncher.launch(intent)

                    }

                    3 -> {
                        analytics.logEvent("click_slideshow_album", null)
                        val context = fragment.context
                        val intent = Intent(context, MediaPickActivity::class.java)
                        intent.putExtra("key_media_type", 1)
                        // The slideshow picker allows multiple selection capped at 12 items, and
                        // its result comes back through startLauncher; types other than 0 to 3
                        // stop after clearing the selection.
                        intent.putExtra("key_multi_selection", true)
                        intent.putExtra(
                        "key_max_selected_media_size", 12
                        )
                        fragment.startLauncher.launch(intent)

                    }
                }
            }

            22 -> {
                val value = p1 as Int
                val viewModel = this.receiver as SettingsViewModel
                viewModel.viewModelScope.launch(
                    block = { viewModel.emitEventFlow4(value) }
                )
            }

            23 -> {
                val adapterPosition = p1 as Int
                val fragment = this.receiver as AlbumListFragment
                // Span lookup for the album list: position 0 is always type 0, and position 1 is
                // type 1 only when the fragment's mediaType is 0, otherwise the adapter decides.
                return if (adapterPosition == 0) {
                    0
                } else {
                    if (adapterPosition == 1) {
                        if (fragment.mediaType == 0) {
                            1
                        } else {
                            fragment.albumAdapter.getViewTypeForPosition(adapterPosition)
                        }
                    } else {
                        fragment.albumAdapter.getViewTypeForPosition(adapterPosition)
                    }
                }
            }

            24 -> {
                val toolIndex = p1 as Int
                val activity = this.receiver as EditPhotoActivity
                // Reset the zoom around the view center before the tool is applied
                val zoomController = (activity.binding as EditPhotoBinding).photoView.attacher
                // The zoom goes back to the attacher's minimum scale, centered at half the view's
                // right and bottom edges, before the tool runs, so the edited bitmap is shown
                // unzoomed.
                val scale = zoomController.minimumScale
                val view = (activity.binding as EditPhotoBinding).photoView
                zoomController.setScale(scale, view.right / 2.0f, view.bottom / 2.0f, true)
                // flowOn moves only the upstream bitmap work onto the IO dispatcher; the catch
                // step and the collection below run in the collecting scope.
                val loadFlow = flow(EditBitmapFlowBlock(activity, null) as suspend FlowCollector<Any?>.() -> Unit).flowOn(kotlinx.coroutines.Dispatchers.IO)
                // Errors thrown while building the bitmap are passed to the catch action instead
                // of cancelling the launched coroutine.
                val catchingFlow = loadFlow.catch(
                    CatchErrorAction(3, 4, null) as suspend FlowCollector<Any?>.(Throwable) -> Unit
                )
                val applyAction = ApplyEditAction(activity, toolIndex, null)
                // The flow is collected in the activity's lifecycleScope, so the work is cancelled
                // when the activity is destroyed and the chosen tool index reaches ApplyEditAction
                // with the result.
                FlowWrapper(catchingFlow, applyAction, 6).launchIn(activity.lifecycleScope)
            }

            // Kinds 25 to 28 behave the same way: each hands the bitmap it receives to the edit
            // activity's applyEditedBitmap.
            25 -> {
                (this.receiver as EditPhotoActivity).applyEditedBitmap(p1 as Bitmap)
            }

            26 -> {
                (this.receiver as EditPhotoActivity).applyEditedBitmap(p1 as Bitmap)
            }

            27 -> {
                (this.receiver as EditPhotoActivity).applyEditedBitmap(p1 as Bitmap)
            }

            28 -> {
                (this.receiver as EditPhotoActivity).applyEditedBitmap(p1 as Bitmap)
            }

            else -> {
                (this.receiver as TrashActivity).selectionTouchListener.startSelection(p1 as Int)
            }
        }
        // Shared result for every branch that does not return early, including the else branch,
        // which handles kind 18 and every unlisted kind by starting drag selection in the trash
        // screen.
        return Unit
    }
}
