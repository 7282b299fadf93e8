/*
 * Reimplements the directional scan of class_6794 over packed positions. Starting at the origin,
 * it steps along field_35721 up to field_35724 times and adds the first position that meets
 * field_35722, while the positions visited meet field_35723. At most one position is added per
 * call. The accessors expose the same four fields.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.place.placment;

import dev.evtetec.generator_accelerator.api.patches.GA$EnvironmentScanPlacementAccess;
import dev.evtetec.generator_accelerator.api.patches.GA$PlacementModifierExtension;
import dev.evtetec.generator_accelerator.common.features.vm.LongScratchBuffer;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_5281;
import net.minecraft.class_5444;
import net.minecraft.class_5819;
import net.minecraft.class_6646;
import net.minecraft.class_6794;
import net.minecraft.class_6797;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_6794.class)
public abstract class MixinEnvironmentScanPlacement extends class_6797 implements GA$PlacementModifierExtension, GA$EnvironmentScanPlacementAccess {

    @Unique
    private static final ThreadLocal<class_2338.class_2339> GA$MUTABLE_POS =
            ThreadLocal.withInitial(class_2338.class_2339::new);

    @Shadow @Final private class_6646 field_35723;
    @Shadow @Final private class_2350 field_35721;
    @Shadow @Final private int field_35724;
    @Shadow @Final private class_6646 field_35722;

    @Override
    public boolean ga$hasFastPositions() {
        return true;
    }

    @Override
    public class_6646 ga$allowedSearchCondition() {
        return this.field_35723;
    }

    @Override
    public class_6646 ga$targetCondition() {
        return this.field_35722;
    }

    @Override
    public class_2350 ga$directionOfSearch() {
        return this.field_35721;
    }

    @Override
    public int ga$maxSteps() {
        return this.field_35724;
    }

    @Override
    public void generatePositionsRaw(
            class_5444 level,
            class_5819 random,
            long originPackedPos,
            LongScratchBuffer out
    ) {
        int x = class_2338.method_10061(originPackedPos);
        int y = class_2338.method_10071(originPackedPos);
        int z = class_2338.method_10083(originPackedPos);

        class_2338.class_2339 mPos = GA$MUTABLE_POS.get();
        mPos.method_10103(x, y, z);

        class_5281 worldLevel = level.method_34383();
        // If the origin itself fails the allowed condition, the scan ends with no output.
        if (!this.field_35723.test(worldLevel, mPos)) {
            return;
        }

        int stepX = this.field_35721.method_10148();
        int stepY = this.field_35721.method_10164();
        int stepZ = this.field_35721.method_10165();

        // Each iteration tests the target before moving. With field_35724 = 3, the origin and the
        // next two positions are tested inside the loop and the fourth only by the test after it;
        // with 0, only that final test runs, and it runs on the origin.
        for (int i = 0; i < this.field_35724; i++) {
            if (this.field_35722.test(worldLevel, mPos)) {
                out.add(mPos.method_10063());
                return;
            }

            x += stepX;
            y += stepY;
            z += stepZ;
            mPos.method_10103(x, y, z);

            // If method_31601 reports true for the new y, the method returns without any further
            // test.
            if (worldLevel.method_31601(y)) {
                return;
            }
            if (!this.field_35723.test(worldLevel, mPos)) {
                // This is break rather than return, so a position that fails the allowed condition
                // still gets the target test below and can be the one added.
                break;
            }
        }

        // This runs after the steps run out or after a break, and tests the last position moved
        // to.
        if (this.field_35722.test(worldLevel, mPos)) {
            out.add(mPos.method_10063());
        }
    }
}
