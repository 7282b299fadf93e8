/*
 * Stores the result of class_2248.method_9507 in a per-state field on the first bts$getFastId
 * call; later calls return the field.
 */
package dev.evtetec.generator_accelerator.mixins.common_mixin;

import dev.evtetec.generator_accelerator.api.patches.GA$BlockStateExtension;

import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_4970;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Gives every block state its fast id, the global block-state id, looked up once.
 */
@Mixin(class_4970.class_4971.class)
public abstract class MixinBlockStateBase implements GA$BlockStateExtension {
    /**
     * Any negative value counts as not yet looked up.
     */
    @Unique private int ga$fastId = -1;

    @Override
    public int bts$getFastId() {
        // One read of the field serves both the check and the return.
        int id = this.ga$fastId;
        if (id < 0) {
            this.ga$fastId = id = class_2248.method_9507((class_2680) (Object) this);
        }
        return id;
    }
}
