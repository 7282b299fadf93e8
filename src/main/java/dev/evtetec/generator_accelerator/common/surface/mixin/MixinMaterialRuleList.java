/*
 * Replaces calculate in class_6582 so its material rules run from a cached array instead of the
 * list. After the list constructor returns, the list is copied to an array and the first three
 * rules are also kept in fields. calculate asks the rules in order and returns the first non-null
 * block state, or null when all of them yield null or there are none. Lists of up to three rules
 * run through unrolled branches; longer ones go through a loop.
 */
package dev.evtetec.generator_accelerator.common.surface.mixin;

import java.util.List;

import net.minecraft.class_2680;
import net.minecraft.class_6568;
import net.minecraft.class_6582;
import net.minecraft.class_6910;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_6582.class)
public abstract class MixinMaterialRuleList {

    @Shadow
    @Final
    private List<class_6568.class_6569> comp_437;

    @Unique
    private class_6568.class_6569[] ga$materialRuleArray;
    @Unique
    private class_6568.class_6569 ga$rule0;
    @Unique
    private class_6568.class_6569 ga$rule1;
    @Unique
    private class_6568.class_6569 ga$rule2;
    @Unique
    private int ga$ruleCount;

    @Inject(method = "<init>(Ljava/util/List;)V", at = @At("RETURN"))
    private void ga$cacheRuleArray(List<class_6568.class_6569> materialRuleList, CallbackInfo ci) {
        // toArray with an empty array allocates a new one, so the rule order is fixed at
        // construction and later changes to the list are not seen.
        ga$initRules(materialRuleList.toArray(new class_6568.class_6569[0]));
    }

    @Overwrite
    public class_2680 calculate(class_6910.class_6912 context) {
        var rules = ga$materialRuleArray;
        // If the constructor hook has not filled the cache, it is built lazily from comp_437 on
        // first use.
        if (rules == null) {
            ga$initRules(comp_437.toArray(new class_6568.class_6569[0]));
            rules = ga$materialRuleArray;
        }

        switch (ga$ruleCount) {
            case 0 -> {
                return null;
            }
            case 1 -> {
                return ga$rule0.calculate(context);
            }
            case 2 -> {
                class_2680 state = ga$rule0.calculate(context);
                return state != null ? state : ga$rule1.calculate(context);
            }
            case 3 -> {
                class_2680 state = ga$rule0.calculate(context);
                if (state != null) {
                    return state;
                }

                state = ga$rule1.calculate(context);
                return state != null ? state : ga$rule2.calculate(context);
            }
            // Reached for four or more rules, walking the array in order.
            default -> {
                for (int i = 0; i < rules.length; ++i) {
                    class_2680 state = rules[i].calculate(context);
                    if (state != null) {
                        return state;
                    }
                }
                return null;
            }
        }
    }

    @Unique
    private void ga$initRules(class_6568.class_6569[] rules) {
        // The count and the three rule fields must come from the same array, because calculate
        // picks a branch by count and then reads those fields without null checks.
        ga$materialRuleArray = rules;
        ga$ruleCount = rules.length;
        ga$rule0 = rules.length > 0 ? rules[0] : null;
        ga$rule1 = rules.length > 1 ? rules[1] : null;
        ga$rule2 = rules.length > 2 ? rules[2] : null;
    }
}
