// Stand-in for Minecraft's StructureManager (yarn StructureAccessor): only what Generator Accelerator uses.
package net.minecraft;

import java.util.List;
import java.util.function.Consumer;

import it.unimi.dsi.fastutil.longs.LongSet;

public class class_5138 {
    private final class_1936 field_24404;

    public class_5138(class_1936 world) {
        this.field_24404 = world;
    }

    /** getStructureStarts: Generator Accelerator overwrites it. */
    public List<class_3449> method_38853(class_4076 sectionPos, class_3195 structure) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }

    /** fillStartsForStructure: the starts with children at the packed chunk positions. */
    public void method_41032(class_3195 structure, LongSet positions, Consumer<class_3449> consumer) {
        for (long pos : positions) {
            class_3449 start = this.field_24404.method_22342((int) pos, (int) (pos >> 32), class_2806.field_16422).method_12181(structure);
            if (start != null && start.method_16657()) {
                consumer.accept(start);
            }
        }
    }
}
