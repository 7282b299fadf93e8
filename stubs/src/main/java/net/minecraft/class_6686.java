// Stand-in for Minecraft's SurfaceRules (yarn MaterialRules): rule sources turn a context into block rules. Only the
// context's position and depths are kept here (vanilla's conditions are not rebuilt; a rule reads the public fields).
package net.minecraft;

import java.util.function.Function;

public class class_6686 {
    /** RuleSource */
    public interface class_6708 extends Function<class_6694, class_6715> {
    }

    /** SurfaceRule: the state for the position, or null (the method keeps its plain name). */
    public interface class_6715 {
        class_2680 tryApply(int x, int y, int z);
    }

    /** The rule context (public here: the mod builds it). */
    public static final class class_6694 {
        public final class_6724 surfaceBuilder;
        public final class_2791 chunk;
        public final Function<class_2338, class_6880<class_1959>> biomeGetter;
        public int blockX;
        public int blockY;
        public int blockZ;
        public int runDepth;
        public int stoneDepthAbove;
        public int stoneDepthBelow;
        public int waterHeight;

        public class_6694(class_6724 surfaceBuilder, class_7138 noiseConfig, class_2791 chunk, class_6568 noiseSampler,
                          Function<class_2338, class_6880<class_1959>> biomeGetter, class_2378<class_1959> biomes, class_5868 heightContext) {
            this.surfaceBuilder = surfaceBuilder;
            this.chunk = chunk;
            this.biomeGetter = biomeGetter;
        }

        /** initHorizontalContext */
        public void method_39072(int x, int z) {
            this.blockX = x;
            this.blockZ = z;
            this.runDepth = this.surfaceBuilder.method_39552(x, z);
        }

        /** estimateSurfaceHeight: not estimated here; the chunk's bottom. */
        public int method_39551() {
            return this.chunk.method_31607();
        }

        /** initVerticalContext */
        public void method_39073(int stoneDepthAbove, int stoneDepthBelow, int waterHeight, int x, int y, int z) {
            this.stoneDepthAbove = stoneDepthAbove;
            this.stoneDepthBelow = stoneDepthBelow;
            this.waterHeight = waterHeight;
            this.blockY = y;
        }
    }
}
