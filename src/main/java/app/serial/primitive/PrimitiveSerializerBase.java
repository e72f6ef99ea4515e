/*
 * Abstract base with a type name and a mutable integer index; tick reads the index through the
 * getter and stores one more.
 */
package app.serial.primitive;

public abstract class PrimitiveSerializerBase {
    public abstract Object getTypeName();

    public abstract int getIndex();

    public abstract void setIndex(int index);

    // Advances the index by one.
    public static void tick(PrimitiveSerializerBase primitiveSerializerBase) {
        int index = primitiveSerializerBase.getIndex();
        primitiveSerializerBase.setIndex(index + 1);
    }
}
