/*
 * Acts as a flow collector that converts each upstream value according to its fixed kind and
 * forwards the result to the downstream collector. Most kinds expect a DataStore Preferences
 * snapshot and emit one Boolean or Int derived from a single key, with a fallback when the key is
 * absent. Kind 4 expects CustomCanvasSizes and emits a merged canvas size list, and kind 9 expects
 * a list of PrivateBucket and emits their names. Each emit suspends until the downstream emit
 * returns, so downstream work and the delays in kind 5 and the fallback branch hold back the
 * upstream producer.
 */
package app.editor.save

import androidx.datastore.preferences.core.Preferences
import app.async.PreferenceKeys
import app.async.ToolItemFactory
import app.logging.Logger
import app.mapper.toCanvasSize
import app.mapper.MediaItemMapper
import app.model2.CanvasSize
import app.model2.PrivateBucket
import app.settings.CustomCanvasSizes
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

// 按 kind 选择对上游数据的转换，并把结果发往下游
class PrefFlowMapper(
    val downstream: FlowCollector<Any?>,  // 内部流收集器（下游）
    val kind: Int,
) : FlowCollector<Any?> {

    /**
     * The kind must match the upstream value type. A Preferences branch given anything else, or
     * kind 4 given anything but CustomCanvasSizes, throws ClassCastException before anything is
     * emitted.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (this.kind) {
            0 -> {
                val longData = value as Preferences

                val enable = longData[PreferenceKeys.PKEY_AUTO_SAVE_EDITOR] ?: true
                this.downstream.emit(enable)
            }

            1 -> {
                val intData = value as Preferences

                // An absent key emits 1 here, while kind 2 reads the same key but falls back to 0,
                // so the two kinds differ only when the key was never written.
                val enable = intData[PreferenceKeys.PKEY_IMAGE_EXPORT_TYPE] ?: 1
                this.downstream.emit(enable)
            }

            2 -> {
                val intData = value as Preferences

                val enable = intData[PreferenceKeys.PKEY_IMAGE_EXPORT_TYPE] ?: 0
                this.downstream.emit(enable)
            }

            3 -> {
                val longData = value as Preferences

                val enable = longData[PreferenceKeys.PKEY_AUTO_SAVE_EDITOR] ?: true
                this.downstream.emit(enable)
            }

            4 -> {
                val customSizeData = value as CustomCanvasSizes

                // Requires Logger's context to be non-null, since the !! throws otherwise; the
                // context is used only to resolve the title strings.
                val mContext = Logger.getInstance().context!!
                val holderCrossFadeFactory = ToolItemFactory.crossFadeFactory

                val defaultList = mutableListOf<CanvasSize>()
                // Built with named arguments, type 1 and isTint true, unlike the positional
                // entries that follow; it stays at index 0 after the custom sizes are merged.
                defaultList.add(CanvasSize(1512, 2016, 2131231028, type = 1, title = mContext.getString(2131951826), isTint = true))

                defaultList.add(CanvasSize(mContext.getString(2131951836), 2016, 1512, 2131231110, 16))
                defaultList.add(CanvasSize(mContext.getString(2131951842), 1512, 2016, 2131231111, 16))
                defaultList.add(CanvasSize(mContext.getString(2131951848), 1512, 1512, 2131231109, 16))
                defaultList.add(CanvasSize(mContext.getString(2131951835), 1080, 1920, 2131231139, 48))
                defaultList.add(CanvasSize(mContext.getString(2131951833), 1080, 1080, 2131231139, 48))
                defaultList.add(CanvasSize(mContext.getString(2131951834), 1080, 1920, 2131231139, 48))
                defaultList.add(CanvasSize(mContext.getString(2131951849), 1080, 1920, 2131231292, 48))
                defaultList.add(CanvasSize(mContext.getString(2131951850), 1080, 1440, 2131231292, 48))
                defaultList.add(CanvasSize(mContext.getString(2131951854), 1280, 720, 2131231296, 48))
                defaultList.add(CanvasSize(mContext.getString(2131951853), 2560, 1440, 2131231296, 48))
                defaultList.add(CanvasSize(mContext.getString(2131951830), 820, 312, 2131231271, 48))
                defaultList.add(CanvasSize(mContext.getString(2131951832), 1200, 628, 2131231271, 48))
                defaultList.add(CanvasSize(mContext.getString(2131951831), 1080, 1080, 2131231271, 48))
                defaultList.add(CanvasSize(mContext.getString(2131951841), 725, 1102, 2131231284, 48))
                defaultList.add(CanvasSize(mContext.getString(2131951837), 820, 312, 2131231276, 48))
                defaultList.add(CanvasSize(mContext.getString(2131951838), 800, 800, 2131231276, 48))
                defaultList.add(CanvasSize(mContext.getString(2131951852), 512, 512, 2131231295, 48))
                defaultList.add(CanvasSize(mContext.getString(2131951828), 1600, 1600, 2131231268, 48))
                defaultList.add(CanvasSize(mContext.getString(2131951843), 1080, 1080, 2131231286, 48))
                defaultList.add(CanvasSize(mContext.getString(2131951829), 2700, 2025, 2131231270, 48))
                defaultList.add(CanvasSize(mContext.getString(2131951827), 1280, 1280, 2131231267, 48))
                defaultList.add(CanvasSize(mContext.getString(2131951840), 1080, 1080, 2131231278, 48))
                defaultList.add(CanvasSize(mContext.getString(2131951825), 2000, 2000, 2131231266, 48))
                defaultList.add(CanvasSize(mContext.getString(2131951839), 1200, 1200, 2131231277, 48))
                defaultList.add(CanvasSize(mContext.getString(2131951851), 800, 600, 2131231294, 48))
                defaultList.add(CanvasSize(mContext.getString(2131951844), 1080, 1080, 2131231289, 48))
                defaultList.add(CanvasSize(mContext.getString(2131951845), 2000, 1800, 2131231290, 48))
                defaultList.add(CanvasSize(mContext.getString(2131951846), 1600, 2000, 2131231290, 48))
                defaultList.add(CanvasSize(mContext.getString(2131951847), 2048, 2048, 2131231290, 48))

                // Inserting into a copy leaves defaultList itself unchanged.
                val newSizeList = defaultList.toMutableList()

                // 自定义尺寸插在第一个默认尺寸之后
                val customDataList = customSizeData.customCanvasSizeList.map {
                    it.toCanvasSize()
                }
                if (customDataList.isNotEmpty()) {
                    // Example: with two custom sizes the result holds 32 entries, with the first
                    // default at index 0, the custom ones at 1 and 2, and the other 29 defaults
                    // from index 3. With none, the 30 defaults are emitted in order.
                    newSizeList.addAll(1, customDataList)
                }

                this.downstream.emit(newSizeList)
            }

            5 -> {
                val intData = value as Preferences
                // Waits half a second before reading and emitting, which also delays acceptance of
                // the next upstream value.
                delay(500L)

                // Comparing with false makes a missing key count as true, so only a stored false
                // emits false.
                val enable = intData[PreferenceKeys.PKEY_SHOW_PRIVATE_ALBUM_GUIDE] != false
                this.downstream.emit(enable)
            }

            6 -> {
                val intData = value as Preferences

                val enable = intData[PreferenceKeys.PKEY_SHOW_ALBUM_COVER_GUIDE] != false
                this.downstream.emit(enable)
            }

            7 -> {
                val longData = value as Preferences

                // A missing timestamp reads as 0, which the check below treats as never cancelled.
                val mNowLong = longData[PreferenceKeys.PKEY_CANCEL_UPDATE_TIME] ?: 0L
                val currentLong = System.currentTimeMillis()

                // 从未取消过，或距上次取消已超过 6 小时
                val enable = if (mNowLong == 0L) true else (currentLong - mNowLong) > (6 * 60 * 60 * 1000)
                // Example: 6 * 60 * 60 * 1000 is 21,600,000 ms. A stored time 5 hours back gives
                // 18,000,000 and emits false, and 7 hours back gives 25,200,000 and emits true.
                // Exactly 6 hours emits false because the test is strict.
                this.downstream.emit(enable)
            }

            8 -> {
                val intData = value as Preferences

                val enable = intData[PreferenceKeys.PKEY_SHOW_ADVANCE_EDIT_COVER_GUIDE] != false
                this.downstream.emit(enable)
            }

            9 -> {
                val listData = value as List<PrivateBucket>

                // Keeps the bucket order and emits an empty list for an empty input.
                val newFaceList = listData.map { mediaData ->
                    mediaData.bucketName
                }
                this.downstream.emit(newFaceList)
            }

            10 -> {
                val longData = value as Preferences

                val enable = longData[PreferenceKeys.PKEY_SHOW_MORE_NEW_BUDGET] != false
                this.downstream.emit(enable)
            }

            else -> {
                // Reached for any kind outside 0 to 10, including negative values. It waits 20 ms
                // and falls back to true when the key is absent.
                val intData = value as Preferences
                delay(20L)

                val enable = intData[PreferenceKeys.PKEY_SHOW_SLIDESHOW_GUIDE] ?: true
                this.downstream.emit(enable)
            }
        }
    }
}
