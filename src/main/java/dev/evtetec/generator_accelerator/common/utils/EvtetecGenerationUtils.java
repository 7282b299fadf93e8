/*
 * Creates and reseeds random sources according to the concrete type of a class_6574 deriver.
 * getRandom builds a random for that kind of deriver, and derive then reseeds it for one x, y, z
 * position. Both methods throw IllegalArgumentException for any other deriver type.
 */
package dev.evtetec.generator_accelerator.common.utils;

import net.minecraft.class_3532;
import net.minecraft.class_5819;
import net.minecraft.class_5820;
import net.minecraft.class_6574;
import net.minecraft.class_6575;
import net.minecraft.class_6676;
import net.minecraft.class_6677;

import org.jetbrains.annotations.NotNull;

public class EvtetecGenerationUtils {

    @NotNull
    public static class_5819 getRandom(class_6574 deriver) {

        if ( deriver instanceof class_6677.class_6678 ) {
            return new class_6677(0, 0);
        }
        if ( deriver instanceof class_5820.class_6671 ) {
            return new class_6575(0);
        }

        throw new IllegalArgumentException();
    }

    public static void derive(class_6574 deriver, class_5819 random, int x, int y, int z) {

        if (deriver instanceof class_6677.class_6678 factory) {
            // The cast requires that the random came from getRandom with the same deriver; another
            // type throws ClassCastException. The state fields are overwritten in place.
            class_6676 implementation = ((class_6677) random).field_35150;
            implementation.field_35146 = class_3532.method_15371(x, y, z) ^ factory.field_35153;
            implementation.field_35147 = factory.field_35154;
            // When both fields come out zero, two fixed constants are written instead, so the two
            // fields are never left both zero.
            if ((implementation.field_35146 | implementation.field_35147) == 0L) {
                implementation.field_35146 = 0x9E3779B97F4A7C15L;
                implementation.field_35147 = 0x6A09E667F3BCC909L;
            }
            return;
        }

        if (deriver instanceof class_5820.class_6671 positionalFactory) {
            // The seed is the method_15371 value for the position, XORed with the factory's
            // field_35125.
            random.method_43052(class_3532.method_15371(x, y, z) ^ positionalFactory.field_35125);
            return;
        }

        throw new IllegalArgumentException();
    }

}
