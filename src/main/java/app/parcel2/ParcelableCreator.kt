/*
 * Rebuilds one of thirty model types from an android.os.Parcel, chosen once by the integer given
 * to the creator, and writes three of those types back in matching layouts. createFromParcel
 * handles type codes 0 to 13 itself and passes the rest to createLegacyValue, which handles 14 to
 * 20 and passes the rest to createMeasurementValue, where 21 to 28 are matched and every other
 * code, negative ones included, builds AppMetadata. newArray follows the same mapping. Most
 * branches read numbered fields until the parcel position reaches a limit obtained from v1_2.T,
 * while codes 14 to 18 read bare values in a fixed order. The companion writers emit the field
 * numbers that the reader branches for codes 13, 23 and 28 dispatch on.
 */
package app.parcel2

import android.accounts.Account
import android.app.PendingIntent
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import app.connection.AuthCallbackResponse
import app.connection.ConnectionOptions
import app.connection.EventBatch
import app.connection.GetServiceRequest
import app.connection.GetServiceResponse
import app.connection.ResolveAccountRequest
import app.connection.RootTelemetryConfig
import app.connection.ServiceEvent
import app.measurement.service.AppInstance
import app.measurement.service.AppMetadata
import app.measurement.service.BundleWrapper
import app.measurement.service.ChangeRecord
import app.measurement.service.EventEntry
import app.measurement.service.EventParams
import app.measurement.service.ItemList
import app.measurement.service.MessageEntry
import app.measurement.service.PayloadEntry
import app.measurement.service.ResultCallback
import app.measurement.service.TextEntry
import app.model.ConnectionResult
import app.model.Feature
import app.model.ParcelableState
import app.model2.CanvasSize
import app.model2.FileEntry
import app.model2.GradientData
import app.model2.SearchInfo
import app.model2.SimpleAlbumItem
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.measurement.v1_2
import com.google.android.gms.internal.measurement.y1_2

/**
 * Parcelable.Creator that builds one of several parcelable types, selected by [type].
 */
class ParcelableCreator(@JvmField val type: Int) : Parcelable.Creator<Any> {
    /**
     * Returns an array whose runtime element type is the class that createFromParcel builds for
     * the same code, cast to Array<Any?> so one signature covers every branch. JVM arrays keep
     * their element type, so storing an object of another class into the result throws
     * ArrayStoreException at runtime. Codes outside 0 to 28 fall to AppMetadata, which matches the
     * final else in createMeasurementValue.
     */
    override fun newArray(size: Int): Array<Any?> = when (type) {
        0 -> arrayOfNulls<GoogleSignInAccount?>(size)
        1 -> arrayOfNulls<ConnectionResult?>(size)
        2 -> arrayOfNulls<Feature?>(size)
        3 -> arrayOfNulls<ParcelableState?>(size)
        4 -> arrayOfNulls<Scope?>(size)
        5 -> arrayOfNulls<Status?>(size)
        6 -> arrayOfNulls<EventBatch?>(size)
        7 -> arrayOfNulls<ServiceEvent?>(size)
        8 -> arrayOfNulls<ResolveAccountRequest?>(size)
        9 -> arrayOfNulls<AuthCallbackResponse?>(size)
        10 -> arrayOfNulls<ConnectionOptions?>(size)
        11 -> arrayOfNulls<GetServiceResponse?>(size)
        12 -> arrayOfNulls<RootTelemetryConfig?>(size)
        13 -> arrayOfNulls<GetServiceRequest?>(size)
        14 -> arrayOfNulls<CanvasSize?>(size)
        15 -> arrayOfNulls<FileEntry?>(size)
        16 -> arrayOfNulls<GradientData?>(size)
        17 -> arrayOfNulls<SearchInfo?>(size)
        18 -> arrayOfNulls<SimpleAlbumItem?>(size)
        19 -> arrayOfNulls<ResultCallback?>(size)
        20 -> arrayOfNulls<ChangeRecord?>(size)
        21 -> arrayOfNulls<AppInstance?>(size)
        22 -> arrayOfNulls<BundleWrapper?>(size)
        23 -> arrayOfNulls<EventEntry?>(size)
        24 -> arrayOfNulls<TextEntry?>(size)
        25 -> arrayOfNulls<PayloadEntry?>(size)
        26 -> arrayOfNulls<EventParams?>(size)
        27 -> arrayOfNulls<ItemList?>(size)
        28 -> arrayOfNulls<MessageEntry?>(size)
        else -> arrayOfNulls<AppMetadata?>(size)
    } as Array<Any?>

    /**
     * Codes 0 to 13 are parsed here and any other code goes on to createLegacyValue. Each branch
     * follows one pattern: end comes from v1_2.T, then token ints are read while dataPosition() is
     * below end, and each token's value is fetched by a helper chosen by field number. A field
     * that never appears keeps the initial value set before the loop, and a field that appears
     * twice keeps the value read last, because each read is a plain assignment.
     */
    override fun createFromParcel(p: Parcel): Any {
        return when (type) {
            0 -> {
                val end = v1_2.T(p)
                var version = 0
                var id: String? = null
                var tokenId: String? = null
                var email: String? = null
                var displayName: String? = null
                var photoUri: Uri? = null
                var serverAuthCode: String? = null
                var expirationTime = 0L
                var idToken: String? = null
                var scopes: ArrayList<Scope?>? = null
                var familyName: String? = null
                var givenName: String? = null
                // The condition is checked before each token, so if end is at or before the
                // current position, no token is read and the account is built entirely from the
                // defaults above.
                while (p.dataPosition() < end) {
                    val token = p.readInt()
                    // token.toChar() keeps only the low 16 bits of the int. A token whose low 16
                    // bits are 8 matches '\b', and its value lands in expirationTime. Any field
                    // number without a branch goes to v1_2.O instead of being stored.
                    when (token.toChar()) {
                        '\u0001' -> version = v1_2.J(p, token)
                        '\u0002' -> id = v1_2.s(p, token)
                        '\u0003' -> tokenId = v1_2.s(p, token)
                        '\u0004' -> email = v1_2.s(p, token)
                        '\u0005' -> displayName = v1_2.s(p, token)
                        '\u0006' -> photoUri = v1_2.r(p, token, Uri.CREATOR) as Uri?
                        '\u0007' -> serverAuthCode = v1_2.s(p, token)
                        '\b' -> expirationTime = v1_2.K(p, token)
                        '\t' -> idToken = v1_2.s(p, token)
                        '\n' -> scopes = v1_2.w(p, token, Scope.CREATOR)
                        '\u000b' -> familyName = v1_2.s(p, token)
                        '\u000c' -> givenName = v1_2.s(p, token)
                        else -> v1_2.O(p, token)
                    }
                }
                v1_2.z(p, end)
                // The constructor takes the values in field-number order, 1 through 12; scopes is
                // the list read for field 10 with Scope.CREATOR, and it stays null if that field
                // is absent.
                GoogleSignInAccount(version, id, tokenId, email, displayName, photoUri, serverAuthCode, expirationTime, idToken, scopes, familyName, givenName)
            }
            // Four numbered fields. The PendingIntent in field 3 is read with
            // PendingIntent.CREATOR and cast to a nullable type, so a parcel without field 3
            // yields a null resolution.
            1 -> {
                val end = v1_2.T(p)
                var version = 0
                var statusCode = 0
                var resolution: PendingIntent? = null
                var statusMessage: String? = null
                while (p.dataPosition() < end) {
                    val token = p.readInt()
                    when (token.toChar()) {
                        '\u0001' -> version = v1_2.J(p, token)
                        '\u0002' -> statusCode = v1_2.J(p, token)
                        '\u0003' -> resolution = v1_2.r(p, token, PendingIntent.CREATOR) as PendingIntent?
                        '\u0004' -> statusMessage = v1_2.s(p, token)
                        else -> v1_2.O(p, token)
                    }
                }
                v1_2.z(p, end)
                ConnectionResult(version, statusCode, resolution, statusMessage)
            }
            2 -> {
                val end = v1_2.T(p)
                var name: String? = null
                var version = 0
                // legacy starts at -1L rather than 0, so a Feature read without field 3 receives
                // -1.
                var legacy = -1L
                while (p.dataPosition() < end) {
                    val token = p.readInt()
                    when (token.toChar()) {
                        '\u0001' -> name = v1_2.s(p, token)
                        '\u0002' -> version = v1_2.J(p, token)
                        '\u0003' -> legacy = v1_2.K(p, token)
                        else -> v1_2.O(p, token)
                    }
                }
                v1_2.z(p, end)
                Feature(name, version, legacy)
            }
            // The constructor order differs from the field numbers: field 3 (value) goes first,
            // then field 4 (iconRes), field 2 (title), and field 1 (visible) last.
            3 -> {
                val end = v1_2.T(p)
                var visible = false
                var iconRes = 0
                var title: String? = null
                var value = 0
                while (p.dataPosition() < end) {
                    val token = p.readInt()
                    when (token.toChar()) {
                        '\u0001' -> visible = v1_2.H(p, token)
                        '\u0002' -> title = v1_2.s(p, token)
                        '\u0003' -> value = v1_2.J(p, token)
                        '\u0004' -> iconRes = v1_2.J(p, token)
                        else -> v1_2.O(p, token)
                    }
                }
                v1_2.z(p, end)
                ParcelableState(value, iconRes, title, visible)
            }
            // Scope takes only the int from field 1 and the string from field 2, in that order.
            4 -> {
                val end = v1_2.T(p)
                var version = 0
                var uri: String? = null
                while (p.dataPosition() < end) {
                    val token = p.readInt()
                    when (token.toChar()) {
                        '\u0001' -> version = v1_2.J(p, token)
                        '\u0002' -> uri = v1_2.s(p, token)
                        else -> v1_2.O(p, token)
                    }
                }
                v1_2.z(p, end)
                Scope(version, uri)
            }
            // The nested ConnectionResult in field 4 is rebuilt through ConnectionResult.CREATOR
            // and the PendingIntent through PendingIntent.CREATOR; each stays null when its field
            // is absent.
            5 -> {
                val end = v1_2.T(p)
                var statusCode = 0
                var statusMessage: String? = null
                var pendingIntent: PendingIntent? = null
                var connectionResult: ConnectionResult? = null
                while (p.dataPosition() < end) {
                    val token = p.readInt()
                    when (token.toChar()) {
                        '\u0001' -> statusCode = v1_2.J(p, token)
                        '\u0002' -> statusMessage = v1_2.s(p, token)
                        '\u0003' -> pendingIntent = v1_2.r(p, token, PendingIntent.CREATOR) as PendingIntent?
                        '\u0004' -> connectionResult = v1_2.r(p, token, ConnectionResult.CREATOR) as ConnectionResult?
                        else -> v1_2.O(p, token)
                    }
                }
                v1_2.z(p, end)
                Status(statusCode, statusMessage, pendingIntent, connectionResult)
            }
            // Field 2 yields a list whose elements come from ServiceEvent.CREATOR; without it the
            // batch gets a null list.
            6 -> {
                val end = v1_2.T(p)
                var version = 0
                var events: ArrayList<ServiceEvent?>? = null
                while (p.dataPosition() < end) {
                    val token = p.readInt()
                    when (token.toChar()) {
                        '\u0001' -> version = v1_2.J(p, token)
                        '\u0002' -> events = v1_2.w(p, token, ServiceEvent.CREATOR)
                        else -> v1_2.O(p, token)
                    }
                }
                v1_2.z(p, end)
                EventBatch(version, events)
            }
            7 -> {
                val end = v1_2.T(p)
                // priority starts at -1 while every other number starts at 0, so an event without
                // field 9 passes -1 as the last constructor argument.
                var priority = -1
                var eventType = 0
                var version = 0
                var sequence = 0
                var eventTime = 0L
                var timestamp = 0L
                var message: String? = null
                var source: String? = null
                var flags = 0
                while (p.dataPosition() < end) {
                    val token = p.readInt()
                    when (token.toChar()) {
                        '\u0001' -> eventType = v1_2.J(p, token)
                        '\u0002' -> version = v1_2.J(p, token)
                        '\u0003' -> sequence = v1_2.J(p, token)
                        '\u0004' -> eventTime = v1_2.K(p, token)
                        '\u0005' -> timestamp = v1_2.K(p, token)
                        '\u0006' -> message = v1_2.s(p, token)
                        '\u0007' -> source = v1_2.s(p, token)
                        '\b' -> flags = v1_2.J(p, token)
                        '\t' -> priority = v1_2.J(p, token)
                        else -> v1_2.O(p, token)
                    }
                }
                v1_2.z(p, end)
                ServiceEvent(eventType, version, sequence, eventTime, timestamp, message, source, flags, priority)
            }
            // Two account objects come from different creators: field 2 through Account.CREATOR
            // and field 4 through GoogleSignInAccount.CREATOR. The constructor takes them in field
            // order 1 to 4.
            8 -> {
                val end = v1_2.T(p)
                var version = 0
                var account: Account? = null
                var sessionId = 0
                var account2: GoogleSignInAccount? = null
                while (p.dataPosition() < end) {
                    val token = p.readInt()
                    when (token.toChar()) {
                        '\u0001' -> version = v1_2.J(p, token)
                        '\u0002' -> account = v1_2.r(p, token, Account.CREATOR) as Account?
                        '\u0003' -> sessionId = v1_2.J(p, token)
                        '\u0004' -> account2 = v1_2.r(p, token, GoogleSignInAccount.CREATOR) as GoogleSignInAccount?
                        else -> v1_2.O(p, token)
                    }
                }
                v1_2.z(p, end)
                ResolveAccountRequest(version, account, sessionId, account2)
            }
            // Field 2 is an IBinder obtained through v1_2.I. Both booleans default to false, and
            // the constructor follows field order 1 to 5.
            9 -> {
                val end = v1_2.T(p)
                var version = 0
                var binder: IBinder? = null
                var connectionResult: ConnectionResult? = null
                var readAccount = false
                var isCancelled = false
                while (p.dataPosition() < end) {
                    val token = p.readInt()
                    when (token.toChar()) {
                        '\u0001' -> version = v1_2.J(p, token)
                        '\u0002' -> binder = v1_2.I(p, token)
                        '\u0003' -> connectionResult = v1_2.r(p, token, ConnectionResult.CREATOR) as ConnectionResult?
                        '\u0004' -> readAccount = v1_2.H(p, token)
                        '\u0005' -> isCancelled = v1_2.H(p, token)
                        else -> v1_2.O(p, token)
                    }
                }
                v1_2.z(p, end)
                AuthCallbackResponse(version, binder, connectionResult, readAccount, isCancelled)
            }
            // Fields 2 and 3 hold the booleans and fields 4 and 5 the ints, but the constructor
            // takes behavior and storage before optimize and startOnBoot.
            10 -> {
                val end = v1_2.T(p)
                var version = 0
                var behavior = 0
                var storage = 0
                var optimize = false
                var startOnBoot = false
                while (p.dataPosition() < end) {
                    val token = p.readInt()
                    when (token.toChar()) {
                        '\u0001' -> version = v1_2.J(p, token)
                        '\u0002' -> optimize = v1_2.H(p, token)
                        '\u0003' -> startOnBoot = v1_2.H(p, token)
                        '\u0004' -> behavior = v1_2.J(p, token)
                        '\u0005' -> storage = v1_2.J(p, token)
                        else -> v1_2.O(p, token)
                    }
                }
                v1_2.z(p, end)
                ConnectionOptions(version, behavior, storage, optimize, startOnBoot)
            }
            11 -> {
                val end = v1_2.T(p)
                var extras: Bundle? = null
                var features: Array<Feature?>? = null
                var version = 0
                var customConfig: RootTelemetryConfig? = null
                while (p.dataPosition() < end) {
                    val token = p.readInt()
                    when (token.toChar()) {
                        '\u0001' -> extras = v1_2.o(p, token)
                        '\u0002' -> features = v1_2.v(p, token, Feature.CREATOR) as Array<Feature?>?
                        '\u0003' -> version = v1_2.J(p, token)
                        '\u0004' -> customConfig = v1_2.r(p, token, RootTelemetryConfig.CREATOR) as RootTelemetryConfig?
                        else -> v1_2.O(p, token)
                    }
                }
                v1_2.z(p, end)
                // Inside apply, the unqualified right-hand names resolve to the local variables
                // parsed above, because locals take precedence over members of the implicit
                // receiver. this. on the left targets the new GetServiceResponse, and rootConfig
                // receives the field-4 value.
                GetServiceResponse().apply {
                    this.extras = extras
                    this.features = features
                    this.version = version
                    rootConfig = customConfig
                }
            }
            12 -> {
                val end = v1_2.T(p)
                var loggingBehavior: ConnectionOptions? = null
                var trackingPolicy = false
                var samplingRate = false
                var eventTypes: IntArray? = null
                var label = 0
                var extras: IntArray? = null
                while (p.dataPosition() < end) {
                    val token = p.readInt()
                    when (token.toChar()) {
                        '\u0001' -> loggingBehavior = v1_2.r(p, token, ConnectionOptions.CREATOR) as ConnectionOptions?
                        '\u0002' -> trackingPolicy = v1_2.H(p, token)
                        '\u0003' -> samplingRate = v1_2.H(p, token)
                        '\u0004' -> {
                            // Fields 4 and 6 carry an explicit size. A size of 0 leaves the array
                            // null and does not move the position. Otherwise createIntArray reads
                            // the array and the position is then set to current plus size, so the
                            // next token is read where the size says the field ends, not wherever
                            // createIntArray stopped. For example, with current at 100 and size
                            // 12, the next read starts at 112.
                            val size = v1_2.L(p, token)
                            val current = p.dataPosition()
                            if (size != 0) {
                                val values = p.createIntArray()
                                p.setDataPosition(current + size)
                                eventTypes = values
                            } else {
                                eventTypes = null
                            }
                        }
                        '\u0005' -> label = v1_2.J(p, token)
                        '\u0006' -> {
                            // Same sized read as field 4, with the same 0-means-null rule, this
                            // time filling extras.
                            val size = v1_2.L(p, token)
                            val current = p.dataPosition()
                            if (size != 0) {
                                val values = p.createIntArray()
                                p.setDataPosition(current + size)
                                extras = values
                            } else {
                                extras = null
                            }
                        }
                        else -> v1_2.O(p, token)
                    }
                }
                v1_2.z(p, end)
                // The constructor follows field order 1 to 6.
                RootTelemetryConfig(loggingBehavior, trackingPolicy, samplingRate, eventTypes, label, extras)
            }
            13 -> {
                val end = v1_2.T(p)
                // Scopes and both feature arrays start from GetServiceRequest's defaults, so a
                // parcel without field 6, 10 or 11 yields those defaults rather than null.
                // customConfig is initialised from label, so when both 10 and 11 are absent, the
                // two constructor arguments are the same array object.
                var trackingPolicy: Array<Scope?>? = GetServiceRequest.defaultScopes
                // Each call starts with a new empty Bundle, which is passed on when field 7 is
                // absent.
                var deprecated = Bundle()
                var label: Array<Feature?>? = GetServiceRequest.defaultFeatures
                var customConfig = label
                var params: String? = null
                var success: IBinder? = null
                var error: Account? = null
                var eventTypes: String? = null
                var events = 0
                var timestampCount = 0
                var sequence = 0
                var trackingPolicyEnabled = false
                var deprecatedEnabled = 0
                var isEnabled = false
                while (p.dataPosition() < end) {
                    val token = p.readInt()
                    // There is no branch for field 9, which matches writeGetServiceRequest: it
                    // writes fields 1 to 8 and 10 to 15.
                    when (token.toChar()) {
                        '\u0001' -> events = v1_2.J(p, token)
                        '\u0002' -> timestampCount = v1_2.J(p, token)
                        '\u0003' -> sequence = v1_2.J(p, token)
                        '\u0004' -> params = v1_2.s(p, token)
                        '\u0005' -> success = v1_2.I(p, token)
                        '\u0006' -> trackingPolicy = v1_2.v(p, token, Scope.CREATOR) as Array<Scope?>?
                        '\u0007' -> deprecated = v1_2.o(p, token)
                        '\b' -> error = v1_2.r(p, token, Account.CREATOR) as Account?
                        '\n' -> label = v1_2.v(p, token, Feature.CREATOR) as Array<Feature?>?
                        '\u000b' -> customConfig = v1_2.v(p, token, Feature.CREATOR) as Array<Feature?>?
                        '\u000c' -> trackingPolicyEnabled = v1_2.H(p, token)
                        '\r' -> deprecatedEnabled = v1_2.J(p, token)
                        '\u000e' -> isEnabled = v1_2.H(p, token)
                        '\u000f' -> eventTypes = v1_2.s(p, token)
                        else -> v1_2.O(p, token)
                    }
                }
                v1_2.z(p, end)
                // Values map to constructor arguments by field number. writeGetServiceRequest puts
                // request.version in field 1, which arrives here as events and is passed first. It
                // puts request.tag in field 15, which arrives as eventTypes and is passed last.
                GetServiceRequest(events, timestampCount, sequence, params, success, trackingPolicy, deprecated, error, label, customConfig, trackingPolicyEnabled, deprecatedEnabled, isEnabled, eventTypes)
            }
            else -> createLegacyValue(p, type)
        }
    }

    /**
     * Handles codes 14 to 20 and passes every other code on to createMeasurementValue. Codes 14 to
     * 18 read bare values with no field numbers or end bound, so each read must follow the
     * writer's sequence exactly, or every later value shifts. Kotlin evaluates constructor
     * arguments left to right, so for those codes the argument order is the read order.
     */
    private fun createLegacyValue(p: Parcel, type: Int): Any = when (type) {
        14 -> {
            // The string is stored between the third and the fourth int.
            val first = p.readInt()
            val second = p.readInt()
            val third = p.readInt()
            val label = p.readString()
            val fourth = p.readInt()
            // CanvasSize takes the label after the fourth int even though it was read before it.
            // The last int becomes true for any nonzero value.
            CanvasSize(first, second, third, fourth, label, p.readInt() != 0)
        }
        // Twenty-two values are read in argument order. The Uri is read with FileEntry's class
        // loader, and each of the three booleans is an int compared with zero.
        15 -> FileEntry(p.readLong(), p.readParcelable<Uri?>(FileEntry::class.java.classLoader), p.readString(), p.readLong(), p.readString(), p.readInt(), p.readInt(), p.readLong(), p.readString(), p.readLong(), p.readLong(), p.readString(), p.readLong(), p.readString(), p.readInt() != 0, p.readString(), p.readInt(), p.readLong(), p.readString(), p.readInt() != 0, p.readInt() != 0, p.readString())
        // A string followed by a string list from createStringArrayList, read in that order.
        16 -> GradientData(p.readString(), p.createStringArrayList())
        17 -> SearchInfo(p.readInt(), p.readString(), p.readInt())
        // Two longs, a string and an int, then a Uri read with SimpleAlbumItem's class loader.
        18 -> SimpleAlbumItem(p.readLong(), p.readLong(), p.readString(), p.readInt(), p.readParcelable<Uri>(SimpleAlbumItem::class.java.classLoader))
        // Numbered fields bounded by end, like codes 0 to 13. Field 1 is timestamp and field 2 is
        // statusCode, but the constructor takes statusCode first.
        19 -> {
            val end = v1_2.T(p)
            var statusCode = 0
            var timestamp = 0L
            var count = 0L
            while (p.dataPosition() < end) {
                val currentToken = p.readInt()
                when (currentToken.toChar()) {
                    '\u0001' -> timestamp = v1_2.K(p, currentToken)
                    '\u0002' -> statusCode = v1_2.J(p, currentToken)
                    '\u0003' -> count = v1_2.K(p, currentToken)
                    else -> v1_2.O(p, currentToken)
                }
            }
            v1_2.z(p, end)
            ResultCallback(statusCode, timestamp, count)
        }
        // There is no branch for field 1, so stored fields run from 2 to 12. Three separate
        // EventEntry values come from fields 8, 10 and 12, each through EventEntry.CREATOR, and
        // the constructor takes everything in field-number order.
        20 -> {
            val end = v1_2.T(p)
            var appId: String? = null
            var authId: String? = null
            var entry: MessageEntry? = null
            var eventType: String? = null
            var originalEvent: EventEntry? = null
            var method: EventEntry? = null
            var sequence: EventEntry? = null
            var eventTime = 0L
            var timestamp = 0L
            var expiry = 0L
            var active = false
            while (p.dataPosition() < end) {
                val token = p.readInt()
                when (token.toChar()) {
                    '\u0002' -> appId = v1_2.s(p, token)
                    '\u0003' -> authId = v1_2.s(p, token)
                    '\u0004' -> entry = v1_2.r(p, token, MessageEntry.CREATOR) as MessageEntry?
                    '\u0005' -> eventTime = v1_2.K(p, token)
                    '\u0006' -> active = v1_2.H(p, token)
                    '\u0007' -> eventType = v1_2.s(p, token)
                    '\b' -> originalEvent = v1_2.r(p, token, EventEntry.CREATOR) as EventEntry?
                    '\t' -> timestamp = v1_2.K(p, token)
                    '\n' -> method = v1_2.r(p, token, EventEntry.CREATOR) as EventEntry?
                    '\u000b' -> expiry = v1_2.K(p, token)
                    '\u000c' -> sequence = v1_2.r(p, token, EventEntry.CREATOR) as EventEntry?
                    else -> v1_2.O(p, token)
                }
            }
            v1_2.z(p, end)
            ChangeRecord(appId, authId, entry, eventTime, active, eventType, originalEvent, timestamp, method, expiry, sequence)
        }
        else -> createMeasurementValue(p, type)
    }

    /**
     * Handles codes 21 to 28. Any code that matched no earlier branch, including negative codes
     * and codes above 28, ends in the last branch and builds AppMetadata.
     */
    private fun createMeasurementValue(p: Parcel, type: Int): Any = when (type) {
        // Only field 1 is kept, as a Bundle from v1_2.o; every other field number goes to v1_2.O.
        21 -> {
            val end = v1_2.T(p)
            var bundle: Bundle? = null
            while (p.dataPosition() < end) {
                val token = p.readInt()
                when (token.toChar()) {
                    '\u0001' -> bundle = v1_2.o(p, token)
                    else -> v1_2.O(p, token)
                }
            }
            v1_2.z(p, end)
            AppInstance(bundle)
        }
        // Only field 2 is kept; field 1 has no branch here, unlike code 21.
        22 -> {
            val end = v1_2.T(p)
            var bundle: Bundle? = null
            while (p.dataPosition() < end) {
                val token = p.readInt()
                when (token.toChar()) {
                    '\u0002' -> bundle = v1_2.o(p, token)
                    else -> v1_2.O(p, token)
                }
            }
            v1_2.z(p, end)
            BundleWrapper(bundle)
        }
        // Reads the layout that writeEventEntry writes: name in 2, params in 3, origin in 4,
        // timestamp in 5. Field 3 is rebuilt through BundleWrapper.CREATOR, and timestamp, read
        // last, is also passed last.
        23 -> {
            val end = v1_2.T(p)
            var timestamp = 0L
            var name: String? = null
            var params: BundleWrapper? = null
            var origin: String? = null
            while (p.dataPosition() < end) {
                val token = p.readInt()
                when (token.toChar()) {
                    '\u0002' -> name = v1_2.s(p, token)
                    '\u0003' -> params = v1_2.r(p, token, BundleWrapper.CREATOR) as BundleWrapper?
                    '\u0004' -> origin = v1_2.s(p, token)
                    '\u0005' -> timestamp = v1_2.K(p, token)
                    else -> v1_2.O(p, token)
                }
            }
            v1_2.z(p, end)
            EventEntry(name, params, origin, timestamp)
        }
        // Field 1 is a string, field 2 a long stored in color, field 3 an int; the constructor
        // follows that order.
        24 -> {
            val end = v1_2.T(p)
            var textGravity = 0
            var color = 0L
            var messageEntry: String? = null
            while (p.dataPosition() < end) {
                val token = p.readInt()
                when (token.toChar()) {
                    '\u0001' -> messageEntry = v1_2.s(p, token)
                    '\u0002' -> color = v1_2.K(p, token)
                    '\u0003' -> textGravity = v1_2.J(p, token)
                    else -> v1_2.O(p, token)
                }
            }
            v1_2.z(p, end)
            TextEntry(messageEntry, color, textGravity)
        }
        // The payload bytes in field 2 come from v1_2.p. The constructor follows field order 1 to
        // 7.
        25 -> {
            val end = v1_2.T(p)
            var payload: ByteArray? = null
            var contentType: String? = null
            var bundle: Bundle? = null
            var source: String? = null
            var timestamp = 0L
            var createdAt = 0L
            var progress = 0
            while (p.dataPosition() < end) {
                val token = p.readInt()
                when (token.toChar()) {
                    '\u0001' -> timestamp = v1_2.K(p, token)
                    '\u0002' -> payload = v1_2.p(p, token)
                    '\u0003' -> contentType = v1_2.s(p, token)
                    '\u0004' -> bundle = v1_2.o(p, token)
                    '\u0005' -> progress = v1_2.J(p, token)
                    '\u0006' -> createdAt = v1_2.K(p, token)
                    '\u0007' -> source = v1_2.s(p, token)
                    else -> v1_2.O(p, token)
                }
            }
            v1_2.z(p, end)
            PayloadEntry(timestamp, payload, contentType, bundle, progress, createdAt, source)
        }
        // Field 1 yields a list of Int from v1_2.q; without it EventParams gets null.
        26 -> {
            val end = v1_2.T(p)
            var values: ArrayList<Int>? = null
            while (p.dataPosition() < end) {
                val token = p.readInt()
                when (token.toChar()) {
                    '\u0001' -> values = v1_2.q(p, token)
                    else -> v1_2.O(p, token)
                }
            }
            v1_2.z(p, end)
            EventParams(values)
        }
        // Field 1 yields a list whose elements come from PayloadEntry.CREATOR.
        27 -> {
            val end = v1_2.T(p)
            var items: ArrayList<PayloadEntry?>? = null
            while (p.dataPosition() < end) {
                val token = p.readInt()
                when (token.toChar()) {
                    '\u0001' -> items = v1_2.w(p, token, PayloadEntry.CREATOR)
                    else -> v1_2.O(p, token)
                }
            }
            v1_2.z(p, end)
            ItemList(items)
        }
        // Fields 4, 5 and 8 hold optional numbers. writeMessageEntry leaves out a null number
        // entirely, so a missing field stays null here, and a field present with size 0 also
        // yields null.
        28 -> {
            val end = v1_2.T(p)
            var name: String? = null
            var longValue: Long? = null
            var floatValue: Float? = null
            var stringValue: String? = null
            var origin: String? = null
            var doubleValue: Double? = null
            var timestamp = 0L
            var version = 0
            while (p.dataPosition() < end) {
                val token = p.readInt()
                when (token.toChar()) {
                    '\u0001' -> version = v1_2.J(p, token)
                    '\u0002' -> name = v1_2.s(p, token)
                    '\u0003' -> timestamp = v1_2.K(p, token)
                    '\u0004' -> {
                        val size = v1_2.L(p, token)
                        if (size == 0) {
                            longValue = null
                        } else {
                            // A nonzero size is passed to v1_2.W together with 8, the byte width
                            // of the long read next. Field 5 passes 4 for a float and field 8
                            // passes 8 for a double in the same way.
                            v1_2.W(p, size, 8)
                            longValue = p.readLong()
                        }
                    }
                    '\u0005' -> {
                        val size = v1_2.L(p, token)
                        if (size == 0) {
                            floatValue = null
                        } else {
                            v1_2.W(p, size, 4)
                            floatValue = p.readFloat()
                        }
                    }
                    '\u0006' -> stringValue = v1_2.s(p, token)
                    '\u0007' -> origin = v1_2.s(p, token)
                    '\b' -> {
                        val size = v1_2.L(p, token)
                        if (size == 0) {
                            doubleValue = null
                        } else {
                            v1_2.W(p, size, 8)
                            doubleValue = p.readDouble()
                        }
                    }
                    else -> v1_2.O(p, token)
                }
            }
            v1_2.z(p, end)
            // The constructor follows field order 1 to 8, the same order writeMessageEntry uses.
            MessageEntry(version, name, timestamp, longValue, floatValue, stringValue, origin, doubleValue)
        }
        else -> {
            // This is the final fallback, reached by every code that matched no earlier branch.
            val end = v1_2.T(p)
            var firstOpen = false
            var appType = 0
            var deviceIdEnabled = false
            var isTest = false
            var mode = 0
            var flags = 0
            var clientVersion = 0L
            var certHash = 0L
            var moduleVersion = 0L
            var sessionTimeout = 0L
            var targetVersion = 0L
            var batchTimestamp = 0L
            var timestamp = 0L
            // These four strings start non-null, unlike the other strings below, which start as
            // null.
            var storageConsent: String? = ""
            var deviceConsent: String? = ""
            var settings: String? = ""
            var tag: String? = ""
            var packageName: String? = null
            var appId: String? = null
            var appVersion: String? = null
            var installerName: String? = null
            var healthInfo: String? = null
            var firebaseId: String? = null
            var label: String? = null
            // collectionFlag is nullable, so an absent field 21 stays distinguishable from false.
            var collectionFlag: Boolean? = null
            var eventNames: ArrayList<String>? = null
            var consent: String? = null
            var sessionId: String? = null
            var region: String? = null
            // These defaults are not zero: percentage 100, both flags true, and versionCode equal
            // to Int.MIN_VALUE widened to Long. A parcel without those fields passes these values
            // to AppMetadata.
            var percentage = 100
            var measurementEnabled = true
            var adsEnabled = true
            var versionCode = -2147483648L
            while (p.dataPosition() < end) {
                val token = p.readInt()
                // Fields 1, 13, 17, 20 and 33 have no branch and go to v1_2.O. The branches from
                // 32 to 38 are written as printable characters: ' ' is 32 and '&' is 38.
                when (token.toChar()) {
                    '\u0002' -> packageName = v1_2.s(p, token)
                    '\u0003' -> appId = v1_2.s(p, token)
                    '\u0004' -> appVersion = v1_2.s(p, token)
                    '\u0005' -> installerName = v1_2.s(p, token)
                    '\u0006' -> clientVersion = v1_2.K(p, token)
                    '\u0007' -> certHash = v1_2.K(p, token)
                    '\b' -> healthInfo = v1_2.s(p, token)
                    '\t' -> measurementEnabled = v1_2.H(p, token)
                    '\n' -> firstOpen = v1_2.H(p, token)
                    '\u000b' -> versionCode = v1_2.K(p, token)
                    '\u000c' -> firebaseId = v1_2.s(p, token)
                    '\u000e' -> moduleVersion = v1_2.K(p, token)
                    '\u000f' -> appType = v1_2.J(p, token)
                    '\u0010' -> adsEnabled = v1_2.H(p, token)
                    '\u0012' -> deviceIdEnabled = v1_2.H(p, token)
                    '\u0013' -> label = v1_2.s(p, token)
                    '\u0015' -> {
                        // Field 21 is read like the optional numbers of code 28. Size 0 gives
                        // null; otherwise v1_2.W gets 4, an int's width, and the int becomes true
                        // when nonzero.
                        val size = v1_2.L(p, token)
                        if (size == 0) {
                            collectionFlag = null
                        } else {
                            v1_2.W(p, size, 4)
                            collectionFlag = p.readInt() != 0
                        }
                    }
                    '\u0016' -> sessionTimeout = v1_2.K(p, token)
                    '\u0017' -> eventNames = v1_2.u(p, token)
                    '\u0018' -> consent = v1_2.s(p, token)
                    '\u0019' -> storageConsent = v1_2.s(p, token)
                    '\u001a' -> deviceConsent = v1_2.s(p, token)
                    '\u001b' -> sessionId = v1_2.s(p, token)
                    '\u001c' -> isTest = v1_2.H(p, token)
                    '\u001d' -> targetVersion = v1_2.K(p, token)
                    '\u001e' -> percentage = v1_2.J(p, token)
                    '\u001f' -> settings = v1_2.s(p, token)
                    ' ' -> mode = v1_2.J(p, token)
                    '"' -> batchTimestamp = v1_2.K(p, token)
                    '#' -> region = v1_2.s(p, token)
                    '\$' -> tag = v1_2.s(p, token)
                    '%' -> timestamp = v1_2.K(p, token)
                    '&' -> flags = v1_2.J(p, token)
                    else -> v1_2.O(p, token)
                }
            }
            v1_2.z(p, end)
            // The constructor takes fields in number order, from packageName (2) to flags (38).
            AppMetadata(packageName, appId, appVersion, installerName, clientVersion, certHash, healthInfo, measurementEnabled, firstOpen, versionCode, firebaseId, moduleVersion, appType, adsEnabled, deviceIdEnabled, label, collectionFlag, sessionTimeout, eventNames, consent, storageConsent, deviceConsent, sessionId, isTest, targetVersion, percentage, settings, mode, batchTimestamp, region, tag, timestamp, flags)
        }
    }

    /**
     * Holds writers for three of the types read above. Each one passes the value returned by
     * y1_2.x to a closing y1_2.z call after its last field, so any new field must be written
     * between those two calls.
     */
    companion object {
        /** Writes [request] in the field layout that type 13 reads back. */
        @JvmStatic
        fun writeGetServiceRequest(request: GetServiceRequest, parcel: Parcel, flags: Int) {
            // Each fixed-width field is preceded by y1_2.B with the field number and the byte
            // width of the next write: 4 for an int, 8 for a long. Field 9 is never written.
            val start = y1_2.x(parcel, 20293)
            y1_2.B(parcel, 1, 4)
            parcel.writeInt(request.version)
            y1_2.B(parcel, 2, 4)
            parcel.writeInt(request.serviceId)
            y1_2.B(parcel, 3, 4)
            parcel.writeInt(request.clientVersion)
            y1_2.r(parcel, 4, request.packageName)
            y1_2.o(parcel, 5, request.binder)
            // flags is forwarded to the calls that write scopes (6), account (8) and the two
            // feature arrays (10 and 11).
            y1_2.u(parcel, 6, request.scopes, flags)
            y1_2.m(7, request.extras, parcel)
            y1_2.q(parcel, 8, request.account, flags)
            // features goes to field 10 and apiFeatures to field 11; the reader stores them in
            // label and customConfig respectively.
            y1_2.u(parcel, 10, request.features, flags)
            y1_2.u(parcel, 11, request.apiFeatures, flags)
            y1_2.B(parcel, 12, 4)
            // Booleans go out as the int 1 or 0, matching the width of 4 given just before.
            parcel.writeInt(if (request.infoSupported) 1 else 0)
            y1_2.B(parcel, 13, 4)
            parcel.writeInt(request.mode)
            y1_2.B(parcel, 14, 4)
            parcel.writeInt(if (request.active) 1 else 0)
            y1_2.r(parcel, 15, request.tag)
            y1_2.z(parcel, start)
        }

        /** Writes [entry] in the field layout that type 23 reads back. */
        @JvmStatic
        fun writeEventEntry(entry: EventEntry, parcel: Parcel, flags: Int) {
            // No field 1 is written, and the reader for code 23 has no branch for it either.
            // params goes out with the caller's flags.
            val start = y1_2.x(parcel, 20293)
            y1_2.r(parcel, 2, entry.name)
            y1_2.q(parcel, 3, entry.params, flags)
            y1_2.r(parcel, 4, entry.origin)
            y1_2.B(parcel, 5, 8)
            // The 8 given to y1_2.B above is the width of this long.
            parcel.writeLong(entry.timestamp)
            y1_2.z(parcel, start)
        }

        /** Writes [entry] in the field layout that type 28 reads back; null numbers are left out. */
        @JvmStatic
        fun writeMessageEntry(entry: MessageEntry, parcel: Parcel) {
            // None of the fields is a nested parcelable, and the method takes no flags parameter.
            val start = y1_2.x(parcel, 20293)
            y1_2.B(parcel, 1, 4)
            parcel.writeInt(entry.version)
            y1_2.r(parcel, 2, entry.name)
            y1_2.B(parcel, 3, 8)
            parcel.writeLong(entry.timestamp)
            val longValue = entry.longValue
            // Field 4 is written only when longValue is non-null. The reader then keeps its
            // initial null, so a null value comes back as null.
            if (longValue != null) {
                y1_2.B(parcel, 4, 8)
                parcel.writeLong(longValue)
            }
            val floatValue = entry.floatValue
            // Same rule for field 5, with a width of 4 for the float.
            if (floatValue != null) {
                y1_2.B(parcel, 5, 4)
                parcel.writeFloat(floatValue)
            }
            y1_2.r(parcel, 6, entry.stringValue)
            y1_2.r(parcel, 7, entry.origin)
            val doubleValue = entry.doubleValue
            // Same rule for field 8, with a width of 8 for the double.
            if (doubleValue != null) {
                y1_2.B(parcel, 8, 8)
                parcel.writeDouble(doubleValue)
            }
            y1_2.z(parcel, start)
        }
    }

}
