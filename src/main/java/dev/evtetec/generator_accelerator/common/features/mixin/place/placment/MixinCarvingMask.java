/*
 * Writes every set bit of the carving mask's BitSet into a LongScratchBuffer as method_10064
 * positions, offset to the chunk's block origin.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.place.placment;

import dev.evtetec.generator_accelerator.api.patches.GA$CarvingMaskExtension;
import dev.evtetec.generator_accelerator.common.features.vm.LongScratchBuffer;

import java.util.BitSet;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_6643;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_6643.class)
public abstract class MixinCarvingMask implements GA$CarvingMaskExtension {

    @Shadow @Final private BitSet field_35050;
    @Shadow @Final private int field_35049;

    @Override
    public void bts$addPositionsRaw(class_1923 chunkPos, LongScratchBuffer out) {
        // Shifting left by 4 turns chunk coordinates into the chunk's lowest block coordinates.
        int baseX = chunkPos.field_9181 << 4;
        int baseZ = chunkPos.field_9180 << 4;
        for (int i = this.field_35050.nextSetBit(0); i >= 0; i = this.field_35050.nextSetBit(i + 1)) {
            // The low 4 bits of the index give x, the next 4 give z, and the rest give y above
            // field_35049. For example, i = 300 gives x = 12, z = 2 and y = 1 + field_35049.
            out.add(class_2338.method_10064(baseX + (i & 15), (i >> 8) + this.field_35049, baseZ + (i >> 4 & 15)));
        }
    }
}
