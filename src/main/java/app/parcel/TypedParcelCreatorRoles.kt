/*
 * A single Parcelable.Creator serves many editor parcel classes: the type fixed at construction
 * selects which class createFromParcel builds and which element type newArray allocates. Each
 * branch reads its fields in a fixed order, and that order must be the order in which they were
 * written. Nested values are read inline through their own CREATOR or through kotlinx.parcelize's
 * parcelableCreator. Optional nested values are preceded by an int flag, where 0 means null. Any
 * type not listed, including 15 to 21, throws IllegalArgumentException from both methods.
 */
package app.parcel

import kotlinx.parcelize.parcelableCreator
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import app.adjust.AdjustImageInfo
import app.model2.CanvasSize

/** Parcelable creator whose produced class is selected by [type]. */
class TypedParcelCreator(@JvmField val type: Int) : Parcelable.Creator<Any> {

    /**
     * Each read advances the parcel's position, and Kotlin evaluates constructor arguments from
     * left to right, so the argument order in each branch is the wire order.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        return when(type) {
            0 -> BackgroundBorderInfo(parcel.readFloat(), parcel.readInt())

            // The embedded EditorBackgroundAttribute is read in full before the two ints and three
            // floats that follow it.
            1 -> BackgroundLayerInfo(
                parcelableCreator<EditorBackgroundAttribute>().createFromParcel(parcel),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat()
            )

            2 -> {
                val id = parcel.readInt()
                val color = parcel.readInt()
                // Booleans are stored as ints, and any nonzero value reads as true.
                val gradient = parcel.readInt() != 0
                val imageUrl = parcel.readString()
                // Parcel.createIntArray returns null when a negative length was written, so matrix
                // may be null.
                val matrix = parcel.createIntArray()
                val alpha = parcel.readFloat()
                // A flag of 0 means the border is null and nothing further is read for it; any
                // other flag means a BackgroundBorderInfo follows.
                val border = parcel.readInt().let {
                    if (it == 0) null else parcelableCreator<BackgroundBorderInfo>().createFromParcel(
                        parcel
                    )
                }
                // The flip has no flag, so a FlipInfo must always be present at this point in the
                // parcel.
                val flip = FlipInfo.CREATOR.createFromParcel(parcel)
                EditorBackgroundAttribute(
                    id,
                    color,
                    gradient,
                    imageUrl,
                    matrix,
                    alpha,
                    border,
                    flip
                )
            }

            3 -> {
                val id = parcel.readInt()
                val color = parcel.readInt()
                val recolorable = parcel.readInt() != 0
                val url = parcel.readString()
                val shaderColor = parcel.readFloat()
                val outline = parcel.readInt().let {
                    if (it == 0) null else OutlineInfo.CREATOR.createFromParcel(parcel)
                }
                val shadow = parcel.readInt().let {
                    if (it == 0) null else ShadowInfo.CREATOR.createFromParcel(parcel)
                }
                val flip = FlipInfo.CREATOR.createFromParcel(parcel)
                val toRotate = parcel.readInt() != 0
                // Unlike the flagged values, the adjustment goes through readParcelable, which
                // reads its class name first and returns null on its own when null was written.
                val adjust = parcel.readParcelable<AdjustImageInfo>(EditorImageAttribute::class.java.classLoader)
                // A flag of 0 means no filter; any other flag means a FilterInfo follows.
                val filter = parcel.readInt().let { if (it == 0) null else FilterInfo.CREATOR.createFromParcel(parcel) }
                EditorImageAttribute(
                    id,
                    color,
                    recolorable,
                    url,
                    shaderColor,
                    outline,
                    shadow,
                    flip,
                    toRotate,
                    adjust,
                    filter
                )
            }

            4 -> {
                val id = parcel.readInt()
                val color = parcel.readInt()
                val bold = parcel.readInt() != 0
                val textArrayRes = parcel.readString()
                val defaultTextIndex = parcel.readInt()
                val fontScale = parcel.readFloat()
                val directFontName = parcel.readString()
                val alpha = parcel.readInt()
                val backgroundColor = parcel.readInt()
                val bgAlpha = parcel.readFloat()
                val align = parcel.readInt()
                // Outline, shadow and text background each carry their own flag and appear in this
                // order, followed by an unflagged FlipInfo.
                val outline = parcel.readInt().let { if (it == 0) null else OutlineInfo.CREATOR.createFromParcel(parcel) }
                val shadow = parcel.readInt().let { if (it == 0) null else ShadowInfo.CREATOR.createFromParcel(parcel) }
                val bg = parcel.readInt().let { if (it == 0) null else TextBackgroundInfo.CREATOR.createFromParcel(parcel) }
                val flip = FlipInfo.CREATOR.createFromParcel(parcel)
                EditorTextAttribute(
                    id,
                    color,
                    bold,
                    textArrayRes,
                    defaultTextIndex,
                    fontScale,
                    directFontName,
                    alpha,
                    backgroundColor,
                    bgAlpha,
                    align,
                    outline,
                    shadow,
                    bg,
                    flip
                )
            }

            // createStringArrayList returns null when a null list was written, so FilterInfo can
            // receive a null list.
            5 -> FilterInfo(
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readInt(),
                parcel.readFloat()
            )

            6 -> FlipInfo(parcel.readInt() != 0, parcel.readInt() != 0)

            // Reads the canvas size, then a RectF that may be null, then a count followed by that
            // many LayerSnapshots. A count of 0 gives an empty list, and a negative count makes
            // the ArrayList constructor throw.
            7 -> ImageEditorSnapshot(
                parcelableCreator<CanvasSize>().createFromParcel(parcel),
                parcel.readParcelable<RectF>(ImageEditorSnapshot::class.java.classLoader),
                parcel.readInt().let { count ->
                    ArrayList<LayerSnapshot>(count).apply {
                        repeat(count) {
                            add(LayerSnapshot.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            )

            // Unlike the background and text layer infos, an image layer has an extra boolean
            // between its attribute and its two ints.
            8 -> ImageLayerInfo(
                parcelableCreator<EditorImageAttribute>().createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat()
            )

            // After an id and an always-present LayoutInfo come three flagged layer infos, image,
            // background and text, so a snapshot may hold any subset of them, including none.
            9 -> LayerSnapshot(
                parcel.readInt(),
                LayoutInfo.CREATOR.createFromParcel(parcel),
                parcel.readInt().let {
                    if (it == 0) null else ImageLayerInfo.CREATOR.createFromParcel(parcel)
                },
                parcel.readInt().let {
                    if (it == 0) null else parcelableCreator<BackgroundLayerInfo>().createFromParcel(parcel)
                },
                parcel.readInt().let {
                    if (it == 0) null else TextLayerInfo.CREATOR.createFromParcel(parcel)
                }
            )

            10 -> LayoutInfo(
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat()
            )

            11 -> OutlineInfo(
                parcel.readFloat(),
                parcel.readInt(),
                parcel.readInt()
            )

            // Reads the values into locals first so that the stored order can differ from the
            // constructor's order.
            12 -> {
                val readFloat = parcel.readFloat()
                val readFloat2 = parcel.readFloat()
                val readInt = parcel.readInt()
                val readInt2 = parcel.readInt()
                // The third float is stored after the two ints.
                val readFloat3 = parcel.readFloat()
                ShadowInfo(
                    readFloat,
                    readFloat2,
                    readInt,
                    readInt2,
                    readFloat3
                )
            }

            13 -> TextBackgroundInfo(
                parcel.readInt(),
                parcel.readFloat()
            )

            14 -> TextLayerInfo(
                parcelableCreator<EditorTextAttribute>().createFromParcel(parcel),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat()
            )

            // Ten floats are read in the constructor's parameter order, with no flags or nested
            // values.
            22 -> AdjustImageInfo(
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat()
            )

            else -> throw IllegalArgumentException("Unknown parcel type $type")
        }
    }

    /**
     * Each branch allocates an array of the real class, so a Parcelable array read through this
     * creator has the element type that its callers expect.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        // This mapping must match the one in createFromParcel.
        val array: Array<out Any?> = when(type) {
            0 -> arrayOfNulls<BackgroundBorderInfo>(size)
            1 -> arrayOfNulls<BackgroundLayerInfo>(size)
            2 -> arrayOfNulls<EditorBackgroundAttribute>(size)
            3 -> arrayOfNulls<EditorImageAttribute>(size)
            4 -> arrayOfNulls<EditorTextAttribute>(size)
            5 -> arrayOfNulls<FilterInfo>(size)
            6 -> arrayOfNulls<FlipInfo>(size)
            7 -> arrayOfNulls<ImageEditorSnapshot>(size)

            8 -> arrayOfNulls<ImageLayerInfo>(size)

            9 -> arrayOfNulls<LayerSnapshot>(size)

            10 -> arrayOfNulls<LayoutInfo>(size)

            11 -> arrayOfNulls<OutlineInfo>(size)

            12 -> arrayOfNulls<ShadowInfo>(size)

            13 -> arrayOfNulls<TextBackgroundInfo>(size)

            14 -> arrayOfNulls<TextLayerInfo>(size)

            22 -> arrayOfNulls<AdjustImageInfo>(size)

            else -> throw IllegalArgumentException("Unknown parcel type $type")
        }
        // The cast is unchecked: the runtime array keeps its element class, so storing an object
        // of a different class into it throws ArrayStoreException.
        return array as Array<Any?>
    }
}
