/*
 * Replaces method_13151 of class_4628. It runs the feature from config.comp_155 comp_149 times at
 * random points around the origin and reports whether any run placed something. Each thread reuses
 * one mutable position and one ReusablePlacementContext. When patches nest on one thread, the
 * inner call points the shared context at its own level and generator, and the finally block
 * restores the outer pair.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.features;

import com.mojang.serialization.Codec;

import dev.evtetec.generator_accelerator.common.features.ReusablePlacementContext;

import net.minecraft.class_2338;
import net.minecraft.class_2794;
import net.minecraft.class_3031;
import net.minecraft.class_4628;
import net.minecraft.class_4638;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_5821;
import net.minecraft.class_6796;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = class_4628.class, priority = 999)
public abstract class MixinRandomPatchFeature extends class_3031<class_4638> {

    /**
     * Reused for every try; the loop sets it before each use, so changes a nested call on the same
     * thread makes to it are overwritten before the next try.
     */
    @Unique
    private static final ThreadLocal<class_2338.class_2339> GA$SHARED_POS =
            ThreadLocal.withInitial(class_2338.class_2339::new);

    /**
     * No initial value, so null means no patch on this thread has created the context yet.
     */
    @Unique
    private static final ThreadLocal<ReusablePlacementContext> GA$PLACEMENT_CONTEXT = new ThreadLocal<>();

    private MixinRandomPatchFeature(Codec<class_4638> codec) {
        super(codec);
    }

    @Override
    @Overwrite
    public boolean method_13151(class_5821<class_4638> placeContext) {
        class_4638 config = placeContext.method_33656();
        class_5819 random = placeContext.method_33654();
        class_2338 origin = placeContext.method_33655();
        class_5281 level = placeContext.method_33652();
        class_2794 generator = placeContext.method_33653();
        class_6796 nestedFeature = config.comp_155().comp_349();
        ReusablePlacementContext nestedContext = GA$PLACEMENT_CONTEXT.get();
        class_5281 outerLevel = null;
        class_2794 outerGenerator = null;
        // First use on this thread creates and stores the context and leaves outerLevel null, so
        // the finally block clears the context afterwards.
        if (nestedContext == null) {
            nestedContext = new ReusablePlacementContext(level, generator);
            GA$PLACEMENT_CONTEXT.set(nestedContext);
        } else {
            // A patch nested in another keeps the outer one's level to give back
            outerLevel = nestedContext.method_34383();
            outerGenerator = nestedContext.method_39653();
            nestedContext.set(level, generator);
        }
        class_2338.class_2339 mutablePos = GA$SHARED_POS.get();

        // Both bounds are the config radius plus one. With comp_150 of 7, method_43048 receives 8,
        // and each axis offset is the difference of two draws with that bound.
        final int spreadXZ = config.comp_150() + 1;
        final int spreadY = config.comp_151() + 1;
        final int tries = config.comp_149();

        int originX = origin.method_10263();
        int originY = origin.method_10264();
        int originZ = origin.method_10260();

        boolean placedAny = false;

        try {
            // With comp_149 of zero or less no try runs and false is returned, but the finally
            // block still resets the context.
            for (int i = 0; i < tries; i++) {
                // Arguments are evaluated left to right, so each try makes six draws, in x, y, z
                // order, before the nested feature uses random.
                mutablePos.method_10103(
                        originX + random.method_43048(spreadXZ) - random.method_43048(spreadXZ),
                        originY + random.method_43048(spreadY) - random.method_43048(spreadY),
                        originZ + random.method_43048(spreadXZ) - random.method_43048(spreadXZ)
                );

                // Later tries still run after a success; placedAny only records that at least one
                // try succeeded.
                if (nestedFeature.method_39648(nestedContext, random, mutablePos)) {
                    placedAny = true;
                }
            }
        } finally {
            // When the value read from the context was null, which includes the first-use path,
            // the context is cleared instead of restored.
            if (outerLevel != null) {
                nestedContext.set(outerLevel, outerGenerator);
            } else {
                nestedContext.clear();
            }
        }

        return placedAny;
    }
}
