/*
 * ColorRepo subclass that hands its element descriptor to the superclass and picks its type name
 * from the kind code: 0 gives kotlin.Array, and any other value gives
 * kotlin.collections.ArrayList.
 */
package app.serial.primitive;

import app.kind.Descriptor;

public final class CollectionTypeNameSerializer extends ColorRepo {
    public final int kind;

    public CollectionTypeNameSerializer(Descriptor elementDescriptor, int kind) {
        super(elementDescriptor);
        this.kind = kind;
    }

    @Override
    public final String getTypeName() {
        switch (this.kind) {
            case 0:
                return "kotlin.Array";
            default:
                return "kotlin.collections.ArrayList";
        }
    }
}
