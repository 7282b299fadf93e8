/*
 * Replaces method_51524 of class_2791 with a scan that passes the position and state of each
 * light-emitting block to the given consumer. Sections whose flat block array reports no possible
 * light emission are skipped. Other sections have their raw state-id array checked through
 * FastBlockStateCache. Sections without raw data fall back to reading all 4096 states through
 * method_12254.
 */
package dev.evtetec.generator_accelerator.common.features.mixin;

import dev.evtetec.generator_accelerator.api.structures.FastBlockStateCache;
import dev.evtetec.generator_accelerator.common.flat_block_structure.LevelChunkSection$FlatBlockArray;

import java.util.function.BiConsumer;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2826;
import net.minecraft.class_4076;
import net.minecraft.class_5539;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_2791.class)
public abstract class MixinChunkAccess$fast_block_light_sources {

    @Shadow @Final protected class_1923 field_34538;
    @Shadow @Final protected class_5539 field_34544;
    @Shadow @Final protected class_2826[] field_34545;

    @Shadow public abstract class_2826[] method_12006();

    @Overwrite
    public final void method_51524(BiConsumer<class_2338, class_2680> biConsumer) {
        // One mutable position is reused for every callback, so a consumer that keeps the object
        // will see it change on the next call.
        class_2338.class_2339 mutablePos = new class_2338.class_2339();
        int minSection = this.field_34544.method_32891();
        // Shifting left four bits turns chunk coordinates into block coordinates: chunk x 3 gives
        // base x 48.
        int chunkBaseX = this.field_34538.field_9181 << 4;
        int chunkBaseZ = this.field_34538.field_9180 << 4;

        class_2826[] sections = this.method_12006();
        for (int sectionIndex = 0; sectionIndex < sections.length; ++sectionIndex) {
            // The array index is offset by the lowest section coordinate, so index 0 is the bottom
            // section.
            int sectionY = minSection + sectionIndex;
            class_2826 section = sections[sectionIndex];
            if (!LevelChunkSection$FlatBlockArray.get(section).bts$maybeHasLightEmission()) {
                continue;
            }

            int[] raw = LevelChunkSection$FlatBlockArray.rawData(section);
            int baseY = class_4076.method_18688(sectionY);
            if (raw != null) {
                for (int index = 0; index < raw.length; ++index) {
                    int stateId = raw[index];
                    if (!FastBlockStateCache.hasLightEmission(stateId)) {
                        continue;
                    }
                    class_2680 state = FastBlockStateCache.getBlockState(stateId);
                    // The flat index packs y, z, x from the high bits to the low bits, four bits
                    // each: index 291 (0x123) decodes to x 3, z 2, y 1 within the section.
                    biConsumer.accept(
                            mutablePos.method_10103(
                                    chunkBaseX + (index & 15),
                                    baseY + (index >>> 8 & 15),
                                    chunkBaseZ + (index >>> 4 & 15)
                            ),
                            state
                    );
                }
                // Prevents the per-block fallback below from scanning the same section a second
                // time.
                continue;
            }

            for (int y = 0; y < 16; ++y) {
                int blockY = baseY + y;
                for (int z = 0; z < 16; ++z) {
                    int blockZ = chunkBaseZ + z;
                    for (int x = 0; x < 16; ++x) {
                        class_2680 state = section.method_12254(x, y, z);
                        // The fallback tests method_26213 against zero on each state instead of
                        // using the cached per-id lookup.
                        if (state.method_26213() != 0) {
                            biConsumer.accept(
                                    mutablePos.method_10103(chunkBaseX + x, blockY, blockZ),
                                    state
                            );
                        }
                    }
                }
            }
        }
    }
}
