/*
 * Rebuilds objects from an Android Parcel, choosing one of thirty branches by the integer type
 * fixed when the creator is built. Most branches read fields in a fixed order, so the sequence of
 * reads is the layout itself. Branches 15–17, 19–21 and 24–26 use a tagged layout instead. There,
 * the result of v1_2.T(parcel) bounds a loop that reads one header int per field and picks the
 * field from that header. Nested objects are read through other classes' CREATORs, which move the
 * same parcel position forward. newArray repeats the same type numbering, so the two when blocks
 * must stay aligned.
 */
package app.parcel

import android.content.Intent
import android.graphics.RectF
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.C_2
import androidx.recyclerview.widget.y0_2
import androidx.recyclerview.widget.z0_2
import androidx.versionedparcelable.ParcelImpl
import app.adjust.AdjustImageInfo
import app.ads.overlay.ActionRequest
import app.config.ConfigInfo
import app.holder.BinderHolder
import app.holder.FlagHolder
import app.labels.TextLabels
import app.model2.CanvasSize
import app.state.ParcelReader
import app.tagged.TaggedCount
import app.titled.TitledIndex
import app.viewstate.ViewState
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel
import com.google.android.gms.internal.measurement.v1_2

/** Parcelable creator whose produced class is selected by [type]. */
class TypedParcelCreator(@JvmField val type: Int) : Parcelable.Creator<Any> {

    /**
     * Every branch reads from one shared parcel position. Adding, dropping or reordering a read in
     * a branch shifts every later read, including reads done inside nested CREATOR calls made from
     * that branch.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        return when(type) {
            // Type 0 reads a float, then an int; swapping them would read the int's bits as the
            // float.
            0 -> BackgroundBorderInfo(parcel.readFloat(), parcel.readInt())

            // The nested EditorBackgroundAttribute is read first through its CREATOR, which moves
            // the position past its own fields; the two ints and three floats are read after it.
            1 -> BackgroundLayerInfo(
                EditorBackgroundAttribute.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat()
            )

            2 -> {
                val id = parcel.readInt()
                val color = parcel.readInt()
                // Booleans in these branches are stored as ints, and any nonzero value counts as
                // true: a stored 2 gives true here, but false in branches 27–29, which test for
                // exactly 1.
                val gradient = parcel.readInt() != 0
                val imageUrl = parcel.readString()
                // createIntArray returns null when the stored length is negative, so matrix may be
                // null.
                val matrix = parcel.createIntArray()
                val alpha = parcel.readFloat()
                // Presence marker: 0 yields null and reads nothing more, while any other value
                // means a BackgroundBorderInfo follows and is read at once.
                val border = parcel.readInt().let {
                    if (it == 0) null else BackgroundBorderInfo.CREATOR.createFromParcel(
                        parcel
                    )
                }
                // FlipInfo has no presence marker, so it is read every time and is never null
                // here.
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
                // readParcelable resolves the stored class with EditorImageAttribute's class
                // loader and can yield null when the stored value was null.
                val adjust = parcel.readParcelable<AdjustImageInfo>(EditorImageAttribute::class.java.classLoader)
                // Filter uses the same 0-means-null marker as outline and shadow, but comes after
                // the unmarked flip, rotate flag and adjust values.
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
                // Three optional parts follow, each behind its own marker, in the order outline,
                // shadow, background. The unmarked FlipInfo comes after all three.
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

            // FilterInfo reads a string, a string list (null when the stored count is negative),
            // an int and a float, in that order.
            5 -> FilterInfo(
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readInt(),
                parcel.readFloat()
            )

            // The two flip flags are two ints, each true when nonzero.
            6 -> FlipInfo(parcel.readInt() != 0, parcel.readInt() != 0)

            // The snapshot reads a CanvasSize, then a RectF that may be null, then a list with a
            // count prefix.
            7 -> ImageEditorSnapshot(
                CanvasSize.CREATOR.createFromParcel(parcel),
                parcel.readParcelable<RectF>(ImageEditorSnapshot::class.java.classLoader),
                parcel.readInt().let { count ->
                    ArrayList<LayerSnapshot>(count).apply {
                        // Exactly count entries are read; for example, count 3 gives three
                        // LayerSnapshot reads. A count of 0 gives an empty list. A negative count
                        // makes the ArrayList constructor throw IllegalArgumentException before
                        // any entry is read.
                        repeat(count) {
                            add(LayerSnapshot.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            )

            // Same shape as branch 1, plus one int-encoded boolean right after the nested
            // EditorImageAttribute.
            8 -> ImageLayerInfo(
                EditorImageAttribute.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat()
            )

            // After an int and an unmarked LayoutInfo come three optional layer parts, each with
            // its own marker. A snapshot can therefore carry any mix of image, background and text
            // layers, including none.
            9 -> LayerSnapshot(
                parcel.readInt(),
                LayoutInfo.CREATOR.createFromParcel(parcel),
                parcel.readInt().let {
                    if (it == 0) null else ImageLayerInfo.CREATOR.createFromParcel(parcel)
                },
                parcel.readInt().let {
                    if (it == 0) null else BackgroundLayerInfo.CREATOR.createFromParcel(parcel)
                },
                parcel.readInt().let {
                    if (it == 0) null else TextLayerInfo.CREATOR.createFromParcel(parcel)
                }
            )

            // Four floats, passed to the constructor in the order read.
            10 -> LayoutInfo(
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat()
            )

            // One float, then two ints.
            11 -> OutlineInfo(
                parcel.readFloat(),
                parcel.readInt(),
                parcel.readInt()
            )

            12 -> {
                val readFloat = parcel.readFloat()
                val readFloat2 = parcel.readFloat()
                val readInt = parcel.readInt()
                val readInt2 = parcel.readInt()
                // The third float is stored after the two ints.
                val readFloat3 = parcel.readFloat()
                // The constructor takes the three floats first and then the two ints, while the
                // stored order is float, float, int, int, float. That is why the values are read
                // into locals before the call.
                ShadowInfo(
                    readFloat,
                    readFloat2,
                    readFloat3,
                    readInt,
                    readInt2
                )
            }

            // One int, then one float.
            13 -> TextBackgroundInfo(
                parcel.readInt(),
                parcel.readFloat()
            )

            // Same shape as branch 1, but the nested object is an EditorTextAttribute.
            14 -> TextLayerInfo(
                EditorTextAttribute.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat()
            )

            // In this tagged branch the value from v1_2.T is the end position, and the loop runs
            // while dataPosition is below it.
            15 -> {
                var z = false
                v1_2.T(parcel).also { header ->
                    while (parcel.dataPosition() < header) {
                        // toChar keeps only the low 16 bits of the header, so the field id ignores
                        // the upper half: a header of 0x00040001 gives id 1.
                        val readInt = parcel.readInt()
                        if (readInt.toChar() != 1.toChar()) {
                            // Any id other than 1 is handed to v1_2.O together with its header,
                            // and its value is not kept.
                            v1_2.O(parcel, readInt)
                        } else {
                            z = v1_2.H(parcel, readInt)
                        }
                    }
                    // After the loop, v1_2.z is called with the end position; every tagged branch
                    // makes this call once, after its loop.
                    v1_2.z(parcel, header)
                }

                // If id 1 never appears the flag stays false; if it appears twice, the later value
                // wins.
                FlagHolder(z)
            }


            // Ids 1–3 fill a flag and two binders. Binders whose ids are missing stay null.
            16 -> {
                v1_2.T(parcel).let { header ->
                    var z = false
                    var createBinder: IBinder? = null
                    var createBinder2: IBinder? = null
                    while (parcel.dataPosition() < header) {
                        val readInt = parcel.readInt()
                        when (readInt.toChar()) {
                            1.toChar() -> z = v1_2.H(parcel, readInt)
                            2.toChar() -> createBinder = v1_2.I(parcel, readInt)
                            3.toChar() -> createBinder2 =
                                v1_2.I(parcel, readInt)

                            else -> v1_2.O(parcel, readInt)
                        }
                    }
                    v1_2.z(parcel, header)
                    BinderHolder(z, createBinder, createBinder2)
                }
            }


            // Ids 2 through 10 are handled. Id 1 and anything above 10 fall to else. Missing
            // fields keep the defaults set below: false, null, 0f or 0.
            17 -> {
                v1_2.T(parcel).let { header ->
                    var z = false
                    var z2 = false
                    var readString: String? = null
                    var z3 = false
                    var readFloat = 0f
                    var readInt2 = 0
                    var z4 = false
                    var z5 = false
                    var z6 = false
                    while (parcel.dataPosition() < header) {
                        val readInt = parcel.readInt()
                        when (readInt.toChar()) {
                            2.toChar() -> z = v1_2.H(parcel, readInt)
                            3.toChar() -> z2 = v1_2.H(parcel, readInt)
                            4.toChar() -> readString = v1_2.s(parcel, readInt)
                            5.toChar() -> z3 = v1_2.H(parcel, readInt)
                            6.toChar() -> {
                                // For id 6, v1_2.X is called with the header and 4, and the float
                                // is then read straight from the parcel. Every other id is read
                                // through a single v1_2 call.
                                v1_2.X(parcel, readInt, 4)
                                readFloat = parcel.readFloat()
                            }

                            7.toChar() -> readInt2 = v1_2.J(parcel, readInt)
                            8.toChar() -> z4 = v1_2.H(parcel, readInt)
                            9.toChar() -> z5 = v1_2.H(parcel, readInt)
                            10.toChar() -> z6 = v1_2.H(parcel, readInt)
                            else -> v1_2.O(parcel, readInt)
                        }
                    }
                    v1_2.z(parcel, header)
                    // The arguments follow the field ids 2 through 10 in ascending order.
                    ViewState(
                        z,
                        z2,
                        readString,
                        z3,
                        readFloat,
                        readInt2,
                        z4,
                        z5,
                        z6
                    )
                }
            }


            // The parcel is handed to the ParcelReader constructor as it stands; no fields are
            // read in this branch.
            18 -> ParcelReader(parcel)
            // Three optional strings under ids 1–3. Each stays null if its id is absent.
            19 -> {
                v1_2.T(parcel).let { header ->
                    var readString: String? = null
                    var readString2: String? = null
                    var readString3: String? = null
                    while (parcel.dataPosition() < header) {
                        val readInt = parcel.readInt()
                        when (readInt.toChar()) {
                            1.toChar() -> readString = v1_2.s(parcel, readInt)
                            2.toChar() -> readString2 =
                                v1_2.s(parcel, readInt)

                            3.toChar() -> readString3 =
                                v1_2.s(parcel, readInt)

                            else -> v1_2.O(parcel, readInt)
                        }
                    }
                    v1_2.z(parcel, header)
                    TextLabels(
                        readString,
                        readString2,
                        readString3
                    )
                }
            }


            // Ids 2–11 hold seven strings, an Intent, a binder and a flag. Id 1 and ids above 11
            // go to else.
            20 -> {
                v1_2.T(parcel).let { header ->
                    var readString: String? = null
                    var readString2: String? = null
                    var readString3: String? = null
                    var readString4: String? = null
                    var readString5: String? = null
                    var readString6: String? = null
                    var readString7: String? = null
                    var createParcelable: Intent? = null
                    var createBinder: IBinder? = null
                    var z = false
                    while (parcel.dataPosition() < header) {
                        val readInt = parcel.readInt()
                        when (readInt.toChar()) {
                            2.toChar() -> readString = v1_2.s(parcel, readInt)
                            3.toChar() -> readString2 =
                                v1_2.s(parcel, readInt)

                            4.toChar() -> readString3 =
                                v1_2.s(parcel, readInt)

                            5.toChar() -> readString4 =
                                v1_2.s(parcel, readInt)

                            6.toChar() -> readString5 =
                                v1_2.s(parcel, readInt)

                            7.toChar() -> readString6 =
                                v1_2.s(parcel, readInt)

                            8.toChar() -> readString7 =
                                v1_2.s(parcel, readInt)

                            // The Intent is built by Intent.CREATOR, passed in through v1_2.r, and
                            // stays null if id 9 is absent.
                            9.toChar() -> createParcelable =
                                v1_2.r(parcel, readInt, Intent.CREATOR)

                            10.toChar() -> createBinder = v1_2.I(parcel, readInt)
                            11.toChar() -> z = v1_2.H(parcel, readInt)
                            else -> v1_2.O(parcel, readInt)
                        }
                    }
                    v1_2.z(parcel, header)
                    ActionRequest(
                        readString,
                        readString2,
                        readString3,
                        readString4,
                        readString5,
                        readString6,
                        readString7,
                        createParcelable,
                        createBinder,
                        z
                    )
                }
            }


            // This branch handles 24 field ids: 2–14, 16–19 and 24–30. Ids 15 and 20–23 have no
            // case and go to else like any unknown id.
            21 -> {
                v1_2.T(parcel).let { header ->
                    var actionRequest: ActionRequest? = null
                    var createBinder: IBinder? = null
                    var createBinder2: IBinder? = null
                    var createBinder3: IBinder? = null
                    var createBinder4: IBinder? = null
                    var readString: String? = null
                    var readString2: String? = null
                    var createBinder5: IBinder? = null
                    var readInt2 = 0
                    var readInt3 = 0
                    var readString3: String? = null
                    var configInfo: ConfigInfo? = null
                    var readString4: String? = null
                    var viewState: ViewState? = null
                    var createBinder6: IBinder? = null
                    var readString5: String? = null
                    var readString6: String? = null
                    var readString7: String? = null
                    var createBinder7: IBinder? = null
                    var createBinder8: IBinder? = null
                    var createBinder9: IBinder? = null
                    var z = false
                    var z2 = false
                    var readLong = 0L
                    while (parcel.dataPosition() < header) {
                        val readInt = parcel.readInt()

                        when (readInt.toChar()) {
                            // ActionRequest, ConfigInfo and ViewState are nested objects, each
                            // built by its own CREATOR passed to v1_2.r.
                            2.toChar() -> actionRequest = v1_2.r(parcel, readInt, ActionRequest.CREATOR)
                            3.toChar() -> createBinder = v1_2.I(parcel, readInt)
                            4.toChar() -> createBinder2 = v1_2.I(parcel, readInt)
                            5.toChar() -> createBinder3 = v1_2.I(parcel, readInt)
                            6.toChar() -> createBinder4 = v1_2.I(parcel, readInt)
                            7.toChar() -> readString = v1_2.s(parcel, readInt)
                            8.toChar() -> z = v1_2.H(parcel, readInt)
                            9.toChar() -> readString2 = v1_2.s(parcel, readInt)
                            10.toChar() -> createBinder5 = v1_2.I(parcel, readInt)
                            11.toChar() -> readInt2 = v1_2.J(parcel, readInt)
                            12.toChar() -> readInt3 = v1_2.J(parcel, readInt)
                            13.toChar() -> readString3 = v1_2.s(parcel, readInt)
                            14.toChar() -> configInfo = v1_2.r(parcel, readInt, ConfigInfo.CREATOR)
                            16.toChar() -> readString4 = v1_2.s(parcel, readInt)
                            17.toChar() -> viewState = v1_2.r(parcel, readInt, ViewState.CREATOR)
                            18.toChar() -> createBinder6 = v1_2.I(parcel, readInt)
                            19.toChar() -> readString5 = v1_2.s(parcel, readInt)
                            24.toChar() -> readString6 = v1_2.s(parcel, readInt)
                            25.toChar() -> readString7 = v1_2.s(parcel, readInt)
                            26.toChar() -> createBinder7 = v1_2.I(parcel, readInt)
                            27.toChar() -> createBinder8 = v1_2.I(parcel, readInt)
                            28.toChar() -> createBinder9 = v1_2.I(parcel, readInt)
                            29.toChar() -> z2 = v1_2.H(parcel, readInt)
                            // Id 30 is the only long field and is read through v1_2.K; it stays 0L
                            // when absent.
                            30.toChar() -> readLong = v1_2.K(parcel, readInt)
                            else -> v1_2.O(parcel, readInt)
                        }
                    }
                    v1_2.z(parcel, header)
                    // The arguments are in ascending id order. A new id needs both a case in the
                    // when and a matching argument position here.
                    AdOverlayInfoParcel(
                        actionRequest,
                        createBinder,
                        createBinder2,
                        createBinder3,
                        createBinder4,
                        readString,
                        z,
                        readString2,
                        createBinder5,
                        readInt2,
                        readInt3,
                        readString3,
                        configInfo,
                        readString4,
                        viewState,
                        createBinder6,
                        readString5,
                        readString6,
                        readString7,
                        createBinder7,
                        createBinder8,
                        createBinder9,
                        z2,
                        readLong
                    )
                }
            }


            // Ten floats, passed in the order they are read.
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

            // The parcel is handed to the androidx ParcelImpl constructor; no fields are read in
            // this branch.
            23 -> ParcelImpl(parcel)
            // Id 1 holds a string and id 2 an int. Branch 26 has the same layout but builds a
            // TitledIndex, so the two must be changed separately.
            24 -> {
                v1_2.T(parcel).let { header ->
                    var readString: String? = null
                    var readInt2 = 0
                    while (parcel.dataPosition() < header) {
                        val readInt = parcel.readInt()
                        when (readInt.toChar()) {
                            1.toChar() -> readString = v1_2.s(parcel, readInt)
                            2.toChar() -> readInt2 = v1_2.J(parcel, readInt)
                            else -> v1_2.O(parcel, readInt)
                        }
                    }
                    v1_2.z(parcel, header)
                    TaggedCount(readString, readInt2)
                }
            }


            // The stored ids run 2–6, but the constructor takes the two ints (ids 3 and 4) before
            // the string (id 2), followed by the flags for ids 5 and 6.
            25 -> {
                v1_2.T(parcel).let { header ->
                    var readString: String? = null
                    var readInt = 0
                    var readInt2 = 0
                    var z = false
                    var z2 = false
                    while (parcel.dataPosition() < header) {
                        // The header is called readInt3 here because readInt already names a field
                        // value.
                        val readInt3 = parcel.readInt()
                        when(readInt3.toChar()) {
                            2.toChar() -> readString = v1_2.s(parcel, readInt3)
                            3.toChar() -> readInt = v1_2.J(parcel, readInt3)
                            4.toChar() -> readInt2 = v1_2.J(parcel, readInt3)
                            5.toChar() -> z = v1_2.H(parcel, readInt3)
                            6.toChar() -> z2 = v1_2.H(parcel, readInt3)
                            else -> v1_2.O(parcel, readInt3)
                        }
                    }
                    v1_2.z(parcel, header)
                    ConfigInfo(
                        readInt,
                        readInt2,
                        readString,
                        z,
                        z2
                    )
                }
            }


            // This is the same id 1 string and id 2 int layout as branch 24, producing a
            // TitledIndex instead.
            26 -> {
                v1_2.T(parcel).let { header ->
                    var readString: String? = null
                    var readInt2 = 0
                    while (parcel.dataPosition() < header) {
                        val readInt = parcel.readInt()
                        when (readInt.toChar()) {
                            1.toChar() -> readString = v1_2.s(parcel, readInt)
                            2.toChar() -> readInt2 = v1_2.J(parcel, readInt)
                            else -> v1_2.O(parcel, readInt)
                        }
                    }
                    v1_2.z(parcel, header)
                    TitledIndex(readString, readInt2)
                }

            }

            // Two ints go into A and B, then a boolean that is true only when the stored int is
            // exactly 1.
            27 -> C_2().apply {
                A = parcel.readInt()
                B = parcel.readInt()
                C = parcel.readInt() == 1
            }

            28 -> y0_2().apply {
                A = parcel.readInt()
                B = parcel.readInt()
                D = parcel.readInt() == 1
                // C is assigned only when length is positive. For 0 or a negative length, C keeps
                // whatever the y0_2 constructor set.
                val length = parcel.readInt()
                if (length > 0) {
                    C = IntArray(length)
                    // Parcel.readIntArray reads its own length int and throws if it differs from
                    // the array size. So for length 3, the stored data is the prefix 3, then 3
                    // again, then three ints.
                    parcel.readIntArray(C!!)
                }
            }

            else -> z0_2().apply {
                // Every type not matched above falls here, including negative types and types
                // above 28.
                A = parcel.readInt()
                B = parcel.readInt()
                C = parcel.readInt()
                // C is both the stored count and the size of D; D is filled only when C is
                // positive, and the same rule links E and F below.
                if (C > 0) {
                    D = IntArray(C)
                    parcel.readIntArray(D!!)
                }
                E = parcel.readInt()
                if (E > 0) {
                    F = IntArray(E)
                    parcel.readIntArray(F!!)
                }
                // Three flags, each true only when the stored int is exactly 1.
                H = parcel.readInt() == 1
                I = parcel.readInt() == 1
                J = parcel.readInt() == 1
                // readArrayList resolves any Parcelable elements with y0_2's class loader and can
                // return null.
                G =
                    parcel.readArrayList(y0_2::class.java.classLoader)
            }
        }
    }

    /**
     * The typed arrays are cast to Array<Any?>. This works because JVM arrays are covariant, but
     * storing an element of another class into one throws ArrayStoreException. The numbering here
     * must match createFromParcel, including the else case that produces z0_2.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        // size is passed straight through, so a negative size throws NegativeArraySizeException.
        return when(type) {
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

            15 -> arrayOfNulls<FlagHolder>(size)

            16 -> arrayOfNulls<BinderHolder>(size)

            17 -> arrayOfNulls<ViewState>(size)

            18 -> arrayOfNulls<ParcelReader>(size)

            19 -> arrayOfNulls<TextLabels>(size)

            20 -> arrayOfNulls<ActionRequest>(size)

            21 -> arrayOfNulls<AdOverlayInfoParcel>(size)

            22 -> arrayOfNulls<AdjustImageInfo>(size)

            23 -> arrayOfNulls<ParcelImpl>(size)

            24 -> arrayOfNulls<TaggedCount>(size)

            25 -> arrayOfNulls<ConfigInfo>(size)

            26 -> arrayOfNulls<TitledIndex>(size)

            27 -> arrayOfNulls<C_2>(size)
            28 -> arrayOfNulls<y0_2>(size)

            else -> arrayOfNulls<z0_2>(size)
        } as Array<Any?>
    }
}
