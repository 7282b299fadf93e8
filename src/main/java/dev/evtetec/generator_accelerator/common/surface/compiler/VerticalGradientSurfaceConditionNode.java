/*
 * Thins a 16x16x16 section mask by height. Layers at or below the resolved true height keep their
 * bits. Layers above it that also reach the false height lose every bit. Layers strictly between
 * the two keep each active bit only when a positional random roll falls below a chance set for
 * that layer. The mask is read as 64 longs, four per Y layer, holding that layer's 256 column
 * bits. Both heights and the random factory are resolved once per call.
 */
package dev.evtetec.generator_accelerator.common.surface.compiler;

import dev.evtetec.generator_accelerator.common.surface.compiler.mask.Mask4096;
import dev.evtetec.generator_accelerator.common.surface.vector.VectorChunkContext;
import dev.evtetec.generator_accelerator.common.utils.FastPositionalRandom;

import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_5843;
import net.minecraft.class_6574;

final class VerticalGradientSurfaceConditionNode implements SurfaceConditionNode {
    private final class_5843 trueAtAndBelowY;
    private final class_5843 falseAtAndAboveY;
    private final class_2960 randomFactoryName;

    VerticalGradientSurfaceConditionNode(class_5843 trueAtAndBelowY, class_5843 falseAtAndAboveY, class_2960 randomFactoryName) {
        this.trueAtAndBelowY = trueAtAndBelowY;
        this.falseAtAndAboveY = falseAtAndAboveY;
        this.randomFactoryName = randomFactoryName;
    }

    public void filter(Mask4096 activeMask, VectorChunkContext ctx, SurfaceScratch scratch) {
        int trueY = this.trueAtAndBelowY.method_33844(ctx.worldContext);
        int falseY = this.falseAtAndAboveY.method_33844(ctx.worldContext);
        class_6574 randomFactory = ctx.randomState.method_41560(this.randomFactoryName);
        long[] words = activeMask.words();

        for(int localY = 0; localY < 16; ++localY) {
            int globalY = ctx.sectionStartY + localY;
            int yWordBase = localY << 2;
            // If falseY is at or below trueY, every layer above trueY lands here and no layer is
            // rolled. Example: sectionStartY 64, trueY 66 and falseY 70 leave 64..66 untouched,
            // roll 67..69 and clear 70..79.
            if (globalY > trueY && globalY >= falseY) {
                words[yWordBase] = 0L;
                words[yWordBase + 1] = 0L;
                words[yWordBase + 2] = 0L;
                words[yWordBase + 3] = 0L;
            } else if (globalY > trueY) {
                double chance = class_3532.method_33722(globalY, trueY, falseY, 1.0, 0.0);

                for(int columnWord = 0; columnWord < 4; ++columnWord) {
                    int wordIndex = yWordBase + columnWord;
                    long word = words[wordIndex];
                    // Iterates a local copy and drops its lowest set bit each pass, so clearing
                    // bits in the array does not disturb the loop. Only bits that are still active
                    // get rolled.
                    while(word != 0L) {
                        int bit = Long.numberOfTrailingZeros(word);
                        // Bit position inside the layer: x is the low four bits and z the high
                        // four, so xz 37 is x 5, z 2.
                        int xz = (columnWord << 6) + bit;
                        int localX = xz & 15;
                        int localZ = xz >> 4;
                        double roll = FastPositionalRandom.nextFloatAt(
                                randomFactory,
                                ctx.sectionStartX + localX,
                                globalY,
                                ctx.sectionStartZ + localZ
                        );
                        if (roll >= chance) {
                            words[wordIndex] &= ~(1L << bit);
                        }
                        word &= word - 1L;
                    }
                }
            }
        }
    }

    public int requirements() { return 128; }
}
