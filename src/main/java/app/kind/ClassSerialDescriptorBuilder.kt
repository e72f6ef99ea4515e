/*
 * Builds a class descriptor's element data in parallel lists, so that index i in every list
 * describes the same element. addElement appends to all four lists together, so their sizes stay
 * equal. Each element gets empty annotations and optionality false.
 */
package app.kind

class ClassSerialDescriptorBuilder(val serialName: String) {

    val elementNames = mutableListOf<String>()
    val elementNameSet = HashSet<String>()
    val elementDescriptors = mutableListOf<SerialDescriptor>()
    val elementAnnotations = mutableListOf<List<Annotation>>()
    val elementOptionality = mutableListOf<Boolean>()


    companion object {
        @JvmStatic
        fun ClassSerialDescriptorBuilder.addElement(
            elementName: String,
            descriptor: SerialDescriptor
        ) {

            val annotations: List<Annotation> = emptyList()
            // require throws before any list is changed, so a duplicate name leaves the builder as
            // it was.
            require(elementNameSet.add(elementName)) { "Element with name '$elementName' is already registered in $serialName" }
            elementNames += elementName
            elementDescriptors += descriptor
            elementAnnotations += annotations
            elementOptionality += false

        }
    }
}
