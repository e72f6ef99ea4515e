/*
 * Wraps an OriginalDescriptor with a KClass and forwards element count, names, element
 * descriptors, optionality and kind to the original. The wrapper therefore exposes the same
 * elements under a combined name.
 */
package app.kind

import kotlin.reflect.KClass

class ContextSerialDescriptor(
    val original: OriginalDescriptor,
    val kClass: KClass<*>,
) : SerialDescriptor {

    /**
     * For serialName "Item" and a class Foo this gives "Item<Foo>"; a class with no simple name
     * gives "Item<null>".
     */
    val name: String = original.serialName + "<" + kClass.simpleName + ">"

    override fun describe(): String {
        return name

    }

    override fun equals(other: Any?): Boolean {
        if (other !is ContextSerialDescriptor) return false
        // Equality looks only at original and kClass, not at the derived name.
        return other.original == this.original && other.kClass == this.kClass
    }


    override fun hashCode() = kClass.hashCode() * 31 + name.hashCode()

    override fun toString(): String = "ContextDescriptor(kClass: $kClass, original: $original)"

    override fun isValid(): Boolean {
        return false
    }

    override fun size(): Int {
        return original.elementsCount
    }

    /**
     * Index i goes straight to the original with no range check here.
     */
    override fun nameAt(i: Int): String {
        return original.elementNames[i]
    }

    override fun slice(i: Int): SerialDescriptor {
        return original.elementDescriptors[i]
    }

    override fun isSet(i: Int): Boolean {
        return original.elementOptionality[i]
    }

    override val kind: MathUtils
        get() = original.kind
}
