/*
 * Replaces method_12221 of class_2818 through an @Overwrite. It first drains the per-section
 * packed position lists exposed through MixinChunkAccessAccessor, then the pending block entity
 * map, and finally passes the chunk to the object returned by ga$getUpgradeData. Each packed short
 * is decoded into a world position from the chunk origin and the section's base Y. At that
 * position, a non-empty fluid state gets method_15770 called. A block that is not a class_2404
 * gets the state from class_2248.method_9510 written back through field_12858. Each processed
 * list, and the map, is cleared afterwards, so a later call finds nothing left from this pass.
 */
package dev.evtetec.generator_accelerator.mixins.common_mixin;

import com.google.common.collect.ImmutableList;

import dev.evtetec.generator_accelerator.mixins.common_mixin.accessor.MixinChunkAccessAccessor;

import it.unimi.dsi.fastutil.shorts.ShortList;
import it.unimi.dsi.fastutil.shorts.ShortListIterator;

import java.util.Iterator;
import java.util.Map;

import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2404;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2818;
import net.minecraft.class_3610;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

/**
 * Replaces vanilla post-processing finalization with a cheaper local implementation.
 */
@Mixin(value = class_2818.class, priority = 999)
public abstract class MixinLevelChunk$post_process_generation {

    @Shadow @Final
    private class_1937 field_12858;

    @Shadow public abstract class_2680 method_8320(class_2338 pPos);
    @Shadow public abstract class_2586 method_8321(class_2338 pPos);

    @Overwrite
    public void method_12221() {
        class_2818 self = (class_2818) (Object) this;
        MixinChunkAccessAccessor chunkAccessor = (MixinChunkAccessAccessor) self;
        class_1923 chunkPos = self.method_12004();
        // Shifting a chunk coordinate left by 4 gives its minimum block coordinate: chunk x 3
        // gives 48, and chunk x -1 gives -16.
        int chunkMinX = chunkPos.field_9181 << 4;
        int chunkMinZ = chunkPos.field_9180 << 4;
        
        ShortList[] lists = chunkAccessor.ga$getPostProcessing();
        
        for(int sectionIndex = 0; sectionIndex < lists.length; ++sectionIndex) {
            ShortList list = lists[sectionIndex];
            // A null entry means that section has no queued positions, so it is skipped.
            if (list != null) {
                ShortListIterator iterator = list.iterator();
                // method_31604 maps the array index to a section Y, and the shift gives that
                // section's lowest block Y: section -4 gives -64.
                int sectionY = self.method_31604(sectionIndex);
                int sectionMinY = sectionY << 4;
                
                while(iterator.hasNext()) {
                    short packed = iterator.nextShort();
                    // The packed layout is bits 0-3 for x, bits 4-7 for y and bits 8-11 for z, so
                    // 0x123 decodes to x 3, y 2, z 1 within the section. The mask after each
                    // unsigned shift drops the sign bits a negative short gains when it is widened
                    // to int.
                    class_2338 pos = new class_2338(chunkMinX + (packed & 0xF),
                                     sectionMinY + (packed >>> 4 & 0xF),
                                     chunkMinZ + (packed >>> 8 & 0xF));
                    
                    class_2680 state = this.method_8320(pos);
                    class_3610 fluidState = state.method_26227();
                    
                    if (!fluidState.method_15769()) {
                        fluidState.method_15770(this.field_12858, pos);
                    }
                    
                    // The block pass is skipped for class_2404 blocks, but the fluid step above
                    // has already run for them.
                    if (!(state.method_26204() instanceof class_2404)) {
                        class_2680 updatedState = class_2248.method_9510(state, this.field_12858, pos);
                        this.field_12858.method_8652(pos, updatedState, 20);
                    }
                }

                // The list is cleared only after the iterator is finished with it, and it stays in
                // the array for later reuse.
                list.clear();
            }
        }
        
        Map<class_2338, class_2487> pendingBlockEntities = chunkAccessor.ga$getPendingBlockEntities();
        if (!pendingBlockEntities.isEmpty()) {
            // The keys are copied with ImmutableList.copyOf, so changes the map receives during
            // method_8321 calls do not disturb this loop. The map is then emptied in one step.
            for (class_2338 blockEntityPos : ImmutableList.copyOf(pendingBlockEntities.keySet())) {
                this.method_8321(blockEntityPos);
            }
            pendingBlockEntities.clear();
        }
        
        // Runs last, after both queues have been drained.
        chunkAccessor.ga$getUpgradeData().method_12356(self);
    }

}
