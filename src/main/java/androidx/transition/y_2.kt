package androidx.transition

import android.text.Editable
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import coil.EventListener
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.transition.CrossfadeTransition
import coil.transition.Transition
import coil.transition.TransitionTarget
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.gson.internal.k_2
import com.google.gson.internal.l_2
import components.ComponentKey
import components.InstanceFactory
import container.ComponentRegistry2
import encoding.EncoderHolder
import result.ResultWrapper
import app.transport.ErrorListener
import transport.PayloadTransformer
import versions.VersionEntry
import versions.VersionPublisher
import versions.VersionRegistry
import java.nio.charset.Charset
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap

/** Selects by [A] which of the shared implementations an instance performs. */
class y_2(@JvmField val A: Int) :
    z_2, EventListener.Factory, ShapeAppearanceModel.CornerSizeUnaryOperator, TextInputLayout.LengthCounter, l_2, PayloadTransformer, InstanceFactory, Transition.Factory, ErrorListener, OnApplyWindowInsetsListener {

    /**
     * Builds a separate listener for each image request.
     */
    override fun create(request: ImageRequest): EventListener {
        return EventListener.Factory.b(request)
    }
    override fun apply(size: CornerSize): CornerSize {
        return MaskableFrameLayout.a(size)
    }
    override fun countLength(editable: Editable?): Int {
        return TextInputLayout.b(editable)
    }
    /**
     * A values 11 to 18 each return a new empty collection of a fixed kind; any other A falls
     * through to k_2(true).
     */
    override fun e(): Any {
        when (A) {
            11-> {
                return LinkedHashMap<Any,Any>()
            }

            12-> {
                // TreeMap orders by natural ordering, so keys must be mutually Comparable or
                // insertion throws ClassCastException.
                return TreeMap<Any,Any>()
            }

            13-> {
                // Concurrent maps reject null keys and null values.
                return ConcurrentHashMap<Any,Any>()
            }

            14-> {
                return ConcurrentSkipListMap<Any,Any>()
            }

            15-> {
                return ArrayList<Any>()
            }

            16-> {
                return LinkedHashSet<Any>()
            }

            17-> {
                // TreeSet has the same natural-ordering requirement as TreeMap.
                return TreeSet<Any>()
            }

            18-> {
                return ArrayDeque<Any>()
            }
        }
        return k_2(true)
    }
    /**
     * A values 21, 22, 23 and 25 go to registrar helpers; every other A builds a VersionPublisher
     * from all registered VersionEntry instances.
     */
    override fun create(componentRegistry: ComponentRegistry2): Any {
        when (A) {
            21-> {
                return TransportRegistrar.c(componentRegistry)
            }

            22-> {
                return TransportRegistrar.b(componentRegistry)
            }

            23-> {
                return TransportRegistrar.a(componentRegistry)
            }

            25-> {
                return FirebaseInstallationsRegistrar.a(componentRegistry)
            }
        }
        val entries = componentRegistry.getAll(ComponentKey.of(VersionEntry::class.java))
        // Lazily creates the shared registry with double-checked locking
        var versionRegistry = VersionRegistry.instance
        if (versionRegistry == null) {
            synchronized(VersionRegistry::class.java) {
                // Re-reading under the lock stops two threads that both saw null from each
                // creating a registry.
                versionRegistry = VersionRegistry.instance
                if (versionRegistry == null) {
                    versionRegistry = VersionRegistry(0)
                    VersionRegistry.instance = versionRegistry
                }
            }
        }
        return VersionPublisher(entries, versionRegistry)
    }
    /**
     * Input other than a ResultWrapper throws ClassCastException; the encoded text is returned as
     * UTF-8 bytes.
     */
    override fun apply(o: Any): Any {
        val wrapper: ResultWrapper = o as ResultWrapper
        return EncoderHolder.ENCODER.encode(wrapper).toByteArray(Charset.forName("UTF-8"))
    }
    override fun create(target: TransitionTarget, result: ImageResult): Transition {
        return CrossfadeTransition(target, result, preferExactIntrinsicSize = true)
    }

    /**
     * A of 0 reports a pause and every other value reports a resume; isReverse is not read.
     */
    override fun a(listener: x_2, transition: A_2, isReverse: Boolean) {
        when (A) {
            0 -> {
                listener.onTransitionPause(transition)
            }

            else -> {
                listener.onTransitionResume(transition)
            }
        }
    }
    override fun onError(e: Exception) {
    }
    /**
     * Only the bottom padding changes, to the navigation-bar inset, and the same insets are
     * returned so later listeners still see them.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (A) {
            27 -> {
                val navigationBars: Insets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, navigationBars.bottom)
                return insets
            }

            else -> {
                val navigationBars: Insets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, navigationBars.bottom)
                return insets
            }
        }
    }
}
