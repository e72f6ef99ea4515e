/*
 * Builds the editor's menu data: fixed lists of tool entries, slider definitions for image
 * adjustments seeded from a layer's saved values, triples of two resource ids and a title for
 * emoji or sticker categories, and the option list for one layer, whose flags show which settings
 * are in use. Every title is looked up through the Context at call time, so each call returns new
 * lists with strings for the current configuration. The object also holds one shared Glide
 * cross-fade factory.
 */
package app.async

import android.content.Context
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import app.image.BitmapDiskCache
import app.adjust.AdjustImageInfo
import app.model2.EditorSecondMenu
import app.model2.MediaEntry
import app.model2.PhotoAdjustmentData
import app.parcel.EditorImageAttribute

object ToolItemFactory {

    /**
     * Built once and shared. With cross-fade enabled, Glide fades out the previous drawable while
     * the new one fades in, rather than drawing the new one over it.
     */
    val crossFadeFactory =
        DrawableCrossFadeFactory.Builder()
            .setCrossFadeEnabled(true)
            .build()

    /**
     * Returns five entries whose last argument runs from 8 to 12 in list order; several reuse a
     * title and icon from the secondary list below, with different numbers.
     */
    fun createMenuItems(context: Context): ArrayList<MediaEntry> {
        val menuItems = ArrayList<MediaEntry>()
        menuItems.add(
            MediaEntry(
                context.getString(2131951770),
                2131230971,
                8,
            ),
        )
        menuItems.add(
            MediaEntry(
                context.getString(2131952068),
                2131231094,
                9,
            ),
        )
        menuItems.add(
            MediaEntry(
                context.getString(2131952235),
                2131231138,
                10,
            ),
        )
        menuItems.add(
            MediaEntry(
                context.getString(2131951901),
                2131231029,
                11,
            ),
        )
        menuItems.add(
            MediaEntry(
                context.getString(2131952065),
                2131231087,
                12,
            ),
        )
        return menuItems
    }

    /**
     * Five entries numbered 1, 2, 4, 5 and 6; the entries numbered 1, 5 and 6 share their title
     * and icon with the main list's 10, 11 and 12.
     */
    fun createSecondaryMenuItems(context: Context): ArrayList<MediaEntry> {
        val menuItems = ArrayList<MediaEntry>()
        menuItems.add(
            MediaEntry(
                context.getString(2131952235),
                2131231138,
                1,
            ),
        )
        menuItems.add(
            MediaEntry(
                context.getString(2131952052),
                2131231078,
                2,
            ),
        )
        menuItems.add(
            MediaEntry(
                context.getString(2131951892),
                2131231023,
                4,
            ),
        )
        menuItems.add(
            MediaEntry(
                context.getString(2131951901),
                2131231029,
                5,
            ),
        )
        menuItems.add(
            MediaEntry(
                context.getString(2131952065),
                2131231087,
                6,
            ),
        )
        return menuItems
    }

    /**
     * Produces nine slider definitions in the order of types 0 to 6, then 9, 7 and 8, so a
     * slider's position in the list is not its type. When adjustInfo is null every slider starts
     * at 0, which is the centre of the two-sided sliders but the minimum of types 7 and 8.
     */
    fun createAdjustmentItems(
        context: Context,
        adjustInfo: AdjustImageInfo?,
    ): ArrayList<PhotoAdjustmentData> {
        val items = ArrayList<PhotoAdjustmentData>()
        // Two-sided sliders map a stored value v to v * 200 - 100: 0 gives -100, 0.5 gives 0, 0.75
        // gives 50 and 1 gives 100. A step of 4 divides the range into 50 steps. Only this first
        // item sets showValue.
        items.add(
            PhotoAdjustmentData(
                type = 0,
                title = context.getString(2131951774),
                iconResId = 2131230973,
                currentValue = if (adjustInfo == null) 0.0f else adjustInfo.valueOf(0) * 200.0f - 100.0f,
                min = -100.0f,
                max = 100.0f,
                step = 4.0f,
                showValue = true,
            ),
        )
        items.add(
            PhotoAdjustmentData(
                type = 1,
                iconResId = 2131230974,
                title = context.getString(2131951775),
                currentValue = if (adjustInfo == null) 0.0f else adjustInfo.valueOf(1) * 200.0f - 100.0f,
                min = -100.0f,
                max = 100.0f,
                step = 4.0f,
            ),
        )
        items.add(
            PhotoAdjustmentData(
                type = 2,
                iconResId = 2131230978,
                title = context.getString(2131951779),
                currentValue = if (adjustInfo == null) 0.0f else adjustInfo.valueOf(2) * 200.0f - 100.0f,
                min = -100.0f,
                max = 100.0f,
                step = 4.0f,
            ),
        )
        items.add(
            PhotoAdjustmentData(
                type = 3,
                iconResId = 2131230975,
                title = context.getString(2131951776),
                currentValue = if (adjustInfo == null) 0.0f else adjustInfo.valueOf(3) * 200.0f - 100.0f,
                min = -100.0f,
                max = 100.0f,
                step = 4.0f,
            ),
        )
        items.add(
            PhotoAdjustmentData(
                type = 4,
                iconResId = 2131230976,
                title = context.getString(2131951777),
                currentValue = if (adjustInfo == null) 0.0f else adjustInfo.valueOf(4) * 200.0f - 100.0f,
                min = -100.0f,
                max = 100.0f,
                step = 4.0f,
            ),
        )
        items.add(
            PhotoAdjustmentData(
                type = 5,
                iconResId = 2131230979,
                title = context.getString(2131951780),
                currentValue = if (adjustInfo == null) 0.0f else adjustInfo.valueOf(5) * 200.0f - 100.0f,
                min = -100.0f,
                max = 100.0f,
                step = 4.0f,
            ),
        )
        items.add(
            PhotoAdjustmentData(
                type = 6,
                iconResId = 2131230981,
                title = context.getString(2131951782),
                currentValue = if (adjustInfo == null) 0.0f else adjustInfo.valueOf(6) * 200.0f - 100.0f,
                min = -100.0f,
                max = 100.0f,
                step = 4.0f,
            ),
        )
        items.add(
            PhotoAdjustmentData(
                type = 9,
                iconResId = 2131230977,
                title = context.getString(2131951778),
                currentValue = if (adjustInfo == null) 0.0f else adjustInfo.valueOf(9) * 200.0f - 100.0f,
                min = -100.0f,
                max = 100.0f,
                step = 4.0f,
            ),
        )
        // One-sided sliders map v to v * 100 over 0 to 100 with a step of 2, again 50 steps; v =
        // 0.3 starts the slider at 30.
        items.add(
            PhotoAdjustmentData(
                type = 7,
                iconResId = 2131230980,
                title = context.getString(2131951781),
                currentValue = if (adjustInfo == null) 0.0f else 0.0f + adjustInfo.valueOf(7) * 100.0f,
                min = 0.0f,
                max = 100.0f,
                step = 2.0f,
            ),
        )
        items.add(
            PhotoAdjustmentData(
                type = 8,
                iconResId = 2131230982,
                title = context.getString(2131951783),
                currentValue = if (adjustInfo == null) 0.0f else 0.0f + adjustInfo.valueOf(8) * 100.0f,
                min = 0.0f,
                max = 100.0f,
                step = 2.0f,
            ),
        )
        return items
    }

    /**
     * Resolves a category key to two resource ids and a title string; keys must match exactly,
     * including case.
     */
    fun getEmojiCategory(
        context: Context,
        category: String?,
    ): Triple<Int, Int, String> {
        // The eight numbered categories, "emoji", null and any unknown key all use this pair of
        // ids; only "animal", "artist" and "lovely" get pairs of their own.
        val iconResId = 2131231154
        val iconResId2 = 2131231153
        if (category != null) {
            // Each numbered key gets its own title, while "emoji", null and any unlisted key, such
            // as "Emoji" in a different case, share the same fallback title.
            when (category) {
                "1_Smileys & Emotion" -> {
                    return Triple(
                        iconResId,
                        iconResId2,
                        context.getString(2131952262),
                    )
                }

                "2_People & Body" -> {
                    return Triple(
                        iconResId,
                        iconResId2,
                        context.getString(2131952261),
                    )
                }

                "3_Animals & Nature" -> {
                    return Triple(
                        iconResId,
                        iconResId2,
                        context.getString(2131952255),
                    )
                }

                "4_Food & Drink" -> {
                    return Triple(
                        iconResId,
                        iconResId2,
                        context.getString(2131952258),
                    )
                }

                "5_Travel & Places" -> {
                    return Triple(
                        iconResId,
                        iconResId2,
                        context.getString(2131952264),
                    )
                }

                "6_Activities" -> {
                    return Triple(
                        iconResId,
                        iconResId2,
                        context.getString(2131952253),
                    )
                }

                "7_Objects" -> {
                    return Triple(
                        iconResId,
                        iconResId2,
                        context.getString(2131952260),
                    )
                }

                "8_Symbols" -> {
                    return Triple(
                        iconResId,
                        iconResId2,
                        context.getString(2131952263),
                    )
                }

                "animal" -> {
                    return Triple(
                        2131231156,
                        2131231155,
                        context.getString(2131952254),
                    )
                }

                "artist" -> {
                    return Triple(
                        2131231150,
                        2131231149,
                        context.getString(2131952256),
                    )
                }

                "emoji" -> {
                    return Triple(
                        iconResId,
                        iconResId2,
                        context.getString(2131952257),
                    )
                }

                "lovely" -> {
                    return Triple(
                        2131231152,
                        2131231151,
                        context.getString(2131952259),
                    )
                }
            }
        }
        return Triple(
            iconResId,
            iconResId2,
            context.getString(2131952257),
        )
    }

    /**
     * Builds the option list for one layer. For the entries numbered 101 to 108, the fourth
     * argument is true when that setting is present or differs from its default. The first entry
     * also carries the layer's cached thumbnail.
     */
    fun createLayerItems(
        context: Context,
        attr: EditorImageAttribute,
    ): ArrayList<EditorSecondMenu> {
        val menuItems = ArrayList<EditorSecondMenu>()
        // The thumbnail is loaded synchronously from the disk cache using the layer's cache path,
        // then passed into the first entry.
        val thumb =
            BitmapDiskCache.getInstance().loadBitmap(context, attr.imageCachePath)
        // Layer type 3 changes the first entry's number to 400 instead of 100; the rest of its
        // list is built as for any other type except 0.
        val isGroupLayer = attr.layerType == 3
        menuItems.add(
            EditorSecondMenu(
                if (isGroupLayer) 400 else 100,
                context.getString(2131952162),
                2131231109,
                true,
                thumb,
                null,
                1,
                160,
            ),
        )
        // Outline and shadow are flagged just by being non-null.
        menuItems.add(
            EditorSecondMenu(
                101,
                context.getString(2131952234),
                2131231061,
                attr.outline != null,
                null,
                null,
                0,
                240,
            ),
        )
        menuItems.add(
            EditorSecondMenu(
                102,
                context.getString(2131952107),
                2131231101,
                attr.shadow != null,
                null,
                null,
                0,
                240,
            ),
        )
        val filterInfo = attr.filterInfo
        // A filter counts only when it is present and not the identity, so a layer whose filter
        // changes nothing leaves this flag false.
        val hasFilter = filterInfo != null && !filterInfo.isIdentity
        menuItems.add(
            EditorSecondMenu(
                103,
                context.getString(2131951982),
                2131231047,
                hasFilter,
                null,
                null,
                0,
                240,
            ),
        )
        // The crop entry, 104, is added only for layer type 0, so those layers get nine entries
        // and all others get eight.
        if (attr.layerType == 0) {
            menuItems.add(
                EditorSecondMenu(
                    104,
                    context.getString(2131952012),
                    2131231025,
                    attr.isCropped,
                    null,
                    null,
                    0,
                    240,
                ),
            )
        }
        val adjustImageInfo = attr.adjustImageInfo
        // Adjustments likewise count only when they are present and not at their default values.
        val hasAdjust = adjustImageInfo != null && !adjustImageInfo.isDefault()
        menuItems.add(
            EditorSecondMenu(
                105,
                context.getString(2131951773),
                2131230972,
                hasAdjust,
                null,
                null,
                0,
                240,
            ),
        )
        // Opacity is compared exactly with 1.0f, so even 0.999f flags this entry.
        menuItems.add(
            EditorSecondMenu(
                106,
                context.getString(2131952103),
                2131231099,
                attr.opacity != 1.0f,
                null,
                null,
                0,
                240,
            ),
        )
        val flipInfo = attr.flipInfo
        // Flagged when the layer is flipped on either axis.
        menuItems.add(
            EditorSecondMenu(
                107,
                context.getString(2131951988),
                2131231050,
                flipInfo.isFlipHorizontal || flipInfo.isFlipVertical,
                null,
                null,
                0,
                240,
            ),
        )
        menuItems.add(
            EditorSecondMenu(
                108,
                context.getString(2131952052),
                2131231103,
                attr.isLocked,
                null,
                null,
                0,
                240,
            ),
        )
        return menuItems
    }
}
