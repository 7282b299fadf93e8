package dev.evtetec.generator_accelerator.api.patches;

/** Direct access to a StaticCache2D's flat array: index = (x << shift) + z - offset. */
public interface GA$StaticCache2DExtern<T> {
    T ga$getFast(int index);

    int ga$getIndex(int x, int z);

    int ga$getX(int x);

    int ga$getZ(int z);

    int ga$offset();

    int ga$shift();

    Object[] ga$getRawData();
}
