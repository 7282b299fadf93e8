/*
 * Places a single vine block at the origin when the origin passes method_22347. It tries five
 * fixed directions in order, and the first one that method_10821 accepts at the neighbouring
 * position wins. The placed state comes from a table built once, with one face property set per
 * direction and indexed by direction ordinal. Each write also needs GAWorldGenRegionAccess to
 * allow the origin.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.features;

import com.mojang.serialization.Codec;

import dev.evtetec.generator_accelerator.common.worldgen.GAWorldGenRegionAccess;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2541;
import net.minecraft.class_2680;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_3219;
import net.minecraft.class_5281;
import net.minecraft.class_5821;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = class_3219.class, priority = 999)
public abstract class MixinVinesFeature extends class_3031<class_3111> {

    @Unique
    private static final class_2350[] GA$DIRECTIONS = new class_2350[]{
            class_2350.field_11036,
            class_2350.field_11043,
            class_2350.field_11035,
            class_2350.field_11039,
            class_2350.field_11034
    };

    @Unique
    private static final class_2680[] GA$FACE_STATES = ga$buildFaceStates();

    @Unique
    private static final ThreadLocal<class_2338.class_2339> GA$NEIGHBOR_POS =
            ThreadLocal.withInitial(class_2338.class_2339::new);

    private MixinVinesFeature(Codec<class_3111> pCodec) {
        super(pCodec);
    }

    @Override
    @Overwrite
    public boolean method_13151(class_5821<class_3111> placeContext) {
        class_5281 level = placeContext.method_33652();
        class_2338 origin = placeContext.method_33655();
        // The method_22347 check on the origin comes first, so a rejected origin returns before
        // any neighbour is examined.
        if(!level.method_22347(origin)) return false;

        class_2338.class_2339 neighborPos = GA$NEIGHBOR_POS.get();
        for(int i = 0; i < GA$DIRECTIONS.length; ++i) {
            class_2350 direction = GA$DIRECTIONS[i];
            neighborPos.method_25505(origin, direction);
            // Both checks are per direction, and the earliest direction in GA$DIRECTIONS that
            // passes decides the face.
            if(GAWorldGenRegionAccess.canWriteWithoutLogging(level, origin) && class_2541.method_10821(level, neighborPos, direction)) {
                level.method_8652(origin, GA$FACE_STATES[direction.ordinal()], 2);
                return true;
            }
        }

        return false;
    }

    @Unique
    private static class_2680[] ga$buildFaceStates() {
        // The array covers every direction value, but only the five in GA$DIRECTIONS get an entry;
        // the rest stay null and are never looked up by the placement loop.
        class_2680[] states = new class_2680[class_2350.values().length];
        class_2680 base = class_2246.field_10597.method_9564();
        for(class_2350 direction : GA$DIRECTIONS) {
            states[direction.ordinal()] = base.method_11657(class_2541.method_10828(direction), true);
        }
        return states;
    }
}
