package app.serial.primitive

import app.kind.Descriptor
import app.kind.LongKind
import generated.ArrayHolder
import transport.Transport
import utils.MathUtils

/**
 * Describes a serializable class with a fixed number of named elements. Names are filled in one at
 * a time by addElement, and the name-to-index map is built only after the last of size names is
 * added, so elementNames stays empty until then. Child and type-parameter serializers come lazily
 * from origin, and slice reads each child's descriptor from them. Equality compares describe, the
 * type-parameter descriptors, size, and each element's describe and kind, while hashCode is
 * computed once from the type parameters.
 */
internal open class PluginGeneratedSerialDescriptor(
    override val describe: String,
    @JvmField internal val origin: ArrayHolder,
    override val size: Int
) : Descriptor, SerialDescriptor {

    /**
     * Each slot holds a placeholder until addElement writes a real name into it.
     */
    private val folders = Array<String>(size) { "[UNINITIALIZED]" }
    private val elementAnnotations: Array<MutableList<Annotation>?> = arrayOfNulls(size)
    private val elementOptional = BooleanArray(size)
    private var indices: Map<String, Int> = emptyMap()
    private val childSerializers: Lazy<Array<Transport<*>>> =
        lazy(LazyThreadSafetyMode.PUBLICATION) { origin.generateChildSerializers() }
    @JvmField internal val typeParameterDescriptors: Lazy<Array<Descriptor>> =
        lazy(LazyThreadSafetyMode.PUBLICATION) { origin.typeParametersSerializers() }
    private val hashCodeValue: Lazy<Int> =
        lazy(LazyThreadSafetyMode.PUBLICATION) { elementCurveAmount(typeParameterDescriptors.value) }

    override val elementNames: Set<String>
        get() = indices.keys

    override val isValid: Boolean get() = false

    private var lastIndex: Int = -1

    /**
     * Names are stored in call order; calling this more than size times overruns the arrays and
     * throws.
     */
    fun addElement(name: String) {
        lastIndex++
        folders[lastIndex] = name
        elementOptional[lastIndex] = false
        elementAnnotations[lastIndex] = null
        // Once the last element is added, build the name-to-index lookup
        if (lastIndex == size - 1) {
            val map = HashMap<String, Int>()
            // If two elements share a name, the later index overwrites the earlier one, so the map
            // holds fewer entries than size.
            for (i in folders.indices) {
                map[folders[i]] = i
            }
            indices = map
        }
    }

    override fun nameAt(index: Int): String = folders[index]
    override fun slice(index: Int): Descriptor = childSerializers.value[index].config
    override fun isSet(index: Int): Boolean = elementOptional[index]
    override val kind: MathUtils get() = LongKind.red

    override fun hashCode(): Int = hashCodeValue.value

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PluginGeneratedSerialDescriptor) return false
        if (describe != other.describe) return false
        if (!typeParameterDescriptors.value.contentEquals(other.typeParameterDescriptors.value)) return false
        val thatDeps = other.size
        val depsSize = size
        if (depsSize != thatDeps) return false
        for (index in 0 until depsSize) {
            // Elements are compared only by their descriptors' describe and kind, not by element
            // names.
            if (slice(index).describe != other.slice(index).describe ||
                slice(index).kind != other.slice(index).kind
            ) return false
        }
        return true
    }

    override fun toString(): String {
        // For describe "Point" with elements x and y, this produces "Point(x: A, y: B)", where A
        // and B are the describe values of the child descriptors.
        return (0 until size).joinToString(", ", "$describe(", ")") { index ->
            nameAt(index) + ": " + slice(index).describe
        }
    }
}
