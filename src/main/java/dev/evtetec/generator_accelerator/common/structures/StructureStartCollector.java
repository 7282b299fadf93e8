/*
 * A reusable Consumer that appends each class_3449 it receives to the list last passed to bind.
 * bind must come before accept: after clear or before any bind, target is null and accept throws
 * NullPointerException.
 */
package dev.evtetec.generator_accelerator.common.structures;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.function.Consumer;

import net.minecraft.class_3449;

public final class StructureStartCollector implements Consumer<class_3449> {

    private ObjectArrayList<class_3449> target;

    public void bind(ObjectArrayList<class_3449> target) {
        this.target = target;
    }

    public void clear() {
        this.target = null;
    }

    @Override
    public void accept(class_3449 structureStart) {
        this.target.add(structureStart);
    }
}
