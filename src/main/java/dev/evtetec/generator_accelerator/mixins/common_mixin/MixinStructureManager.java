/*
 * Makes method_38853 delegate to ga$startsForStructureFast. That method reads the position set for
 * the structure from the chunk at the section's x and z through field_24404, and returns null when
 * the set is empty. Otherwise it collects starts into a list sized to the set. Collection goes
 * through a per-thread StructureStartCollector that is bound to the list for the duration of
 * method_41032 and cleared in a finally block.
 */
package dev.evtetec.generator_accelerator.mixins.common_mixin;

import dev.evtetec.generator_accelerator.api.patches.GA$StructureManagerExtension;
import dev.evtetec.generator_accelerator.common.structures.StructureStartCollector;

import it.unimi.dsi.fastutil.longs.LongSet;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_1936;
import net.minecraft.class_2806;
import net.minecraft.class_3195;
import net.minecraft.class_3449;
import net.minecraft.class_4076;
import net.minecraft.class_5138;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

/**
 * Adds a direct fast path for collecting structure starts without redundant intermediate work.
 */
@Mixin(value = class_5138.class, priority = 999)
public abstract class MixinStructureManager implements GA$StructureManagerExtension {

    /**
     * Each thread gets its own collector, so concurrent callers never share a bound list.
     */
    @Unique private static final ThreadLocal<StructureStartCollector> GA$START_COLLECTOR;

    static {
        GA$START_COLLECTOR = ThreadLocal.withInitial(StructureStartCollector::new);
    }

    @Shadow public abstract void method_41032(class_3195 pStructure, LongSet pStructurePositions, Consumer<class_3449> pConsumer);
    @Shadow @Final private class_1936 field_24404;

    @Overwrite
    public List<class_3449> method_38853(class_4076 pSectionPos, class_3195 pStructure) {
        ObjectArrayList<class_3449> starts = this.ga$startsForStructureFast(pSectionPos, pStructure);
        // Turns null into a fresh empty list, so method_38853 always returns a list and never
        // null.
        return starts == null ? new ObjectArrayList<>(0) : starts;
    }

    @Override
    public @Nullable ObjectArrayList<class_3449> ga$startsForStructureFast(class_4076 pSectionPos, class_3195 pStructure) {
        LongSet longset = this.field_24404
                .method_22342(pSectionPos.method_18674(), pSectionPos.method_18687(), class_2806.field_16422)
                .method_12180(pStructure);
        // An empty set returns here, before any list is allocated or the collector is touched.
        if(longset.isEmpty()) return null;

        ObjectArrayList<class_3449> fastList = new ObjectArrayList<>(longset.size());
        StructureStartCollector collector = GA$START_COLLECTOR.get();
        collector.bind(fastList);

        try {
            this.method_41032(pStructure, longset, collector);
        } finally {
            // Runs even if method_41032 throws, so the thread's collector has always had clear()
            // called before its next use.
            collector.clear();
        }

        return fastList;
    }
}
