/*
 * Zero-argument function bound to a plugin-generated descriptor, with the kind code choosing what
 * it computes. Kind 0 builds a child serializer array from the descriptor's origin holder. Kind 1
 * turns the origin's element serializer into a descriptor array. Any other kind computes a hash
 * code from the descriptor and its type parameter descriptors.
 */
package app.serial.primitive;

import java.util.ArrayList;

import app.functions.Function0;
import app.kind.Descriptor;
import app.serial.support.ArrayHolder;
import app.serial.support.DescriptorCache;
import app.util.Lazy;
import transport.Transport;

public final class CollectionDescriptorFactory implements Function0 {
    public final int kind;
    public final PluginGeneratedSerialDescriptor owner;

    public CollectionDescriptorFactory(PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor, int kind) {
        this.kind = kind;
        this.owner = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final Object invoke() {
        Object[] serializers;
        int index = 0;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = this.owner;
        switch (this.kind) {
            case 0:
                ArrayHolder arrayHolder = pluginGeneratedSerialDescriptor.origin;
                if (arrayHolder != null) {
                    arrayHolder.getClass();
                    // Pairs the first cached lazy serializer with a BaseActivity built from the
                    // origin's element serializer; with no origin, the shared empty array is
                    // returned instead.
                    serializers = new Transport[]{(Transport) DescriptorCache.lazySerializers[0].getValue(), new BaseActivity(arrayHolder.elementSerializer)};
                } else {
                    serializers = SerializerUtils.EMPTY_SERIALIZERS;
                }
                return serializers;
            case 1:
                ArrayHolder arrayHolder2 = pluginGeneratedSerialDescriptor.origin;
                ArrayList arrayList = null;
                // With no origin the list stays null and toDescriptorArray receives null;
                // otherwise the one-element array yields a list of exactly one descriptor.
                if (arrayHolder2 != null) {
                    Transport[] serializerArr = {arrayHolder2.elementSerializer};
                    ArrayList arrayList2 = new ArrayList(serializerArr.length);
                    int length = serializerArr.length;
                    while (index < length) {
                        arrayList2.add(serializerArr[index].getConfig());
                        index++;
                    }
                    arrayList = arrayList2;
                }
                return SerializerUtils.toDescriptorArray(arrayList);
            default:
                // Forces the descriptor's lazy type parameter descriptors before hashing them
                // together with the descriptor.
                return SerializerUtils.hashCodeOf(pluginGeneratedSerialDescriptor, (Descriptor[]) ((Lazy) pluginGeneratedSerialDescriptor.typeParameterDescriptors).getValue());
        }
    }
}
