/*
 * Extends the class_7869 target with an array copy of the structure-set holders passed to its
 * constructor, and replaces method_46715 with a loop over that array. The constructor hook runs at
 * RETURN and fills the array once. getPossibleStructureSetsArray exposes the array through
 * GA$ChunkGeneratorStructureStateExtern. method_46715 reads the array back to fill the shadowed
 * field_40904 map and the field_40905 future map. The array must be set before method_46715 runs,
 * and a hook at the end of construction guarantees this for any later call.
 */
package dev.evtetec.generator_accelerator.common.structures.mixin;

import dev.evtetec.generator_accelerator.api.patches.GA$ChunkGeneratorStructureStateExtern;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_1966;
import net.minecraft.class_3195;
import net.minecraft.class_6871;
import net.minecraft.class_6874;
import net.minecraft.class_6880;
import net.minecraft.class_7059;
import net.minecraft.class_7138;
import net.minecraft.class_7869;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_7869.class)
public abstract class MixinChunkGeneratorStructureState implements GA$ChunkGeneratorStructureStateExtern {

    @Shadow @Final private class_1966 field_40901;
    @Shadow @Final private Map<class_3195, List<class_6874>> field_40904;
    @Shadow @Final private Map<class_6871, CompletableFuture<List<class_1923>>> field_40905;

    /**
     * Array form of the constructor's list. It is assigned only in bts$init, so adding to or
     * removing from that list later does not change it.
     */
    @Unique
    private class_6880<class_7059>[] moonrise$possibleStructureSets;


    @Shadow
    protected abstract CompletableFuture<List<class_1923>> method_46710(class_6880<class_7059> holder, class_6871 placement);

    @Inject(method = "<init>(Lnet/minecraft/class_7138;Lnet/minecraft/class_1966;JJLjava/util/List;)V", at = @At("RETURN"))
    public void bts$init(class_7138 randomState, class_1966 biomeSource, long levelSeed, long ringsSeed, List<class_6880<class_7059>> pPossibleStructureSets, CallbackInfo ci) {
        // class_6880[]::new sizes the array to the list. An empty list gives a zero-length array,
        // and method_46715 then records nothing.
        this.moonrise$possibleStructureSets = pPossibleStructureSets.toArray(class_6880[]::new);
    }

    @Override
    public class_6880<class_7059>[] getPossibleStructureSetsArray() {
        return this.moonrise$possibleStructureSets;
    }

    @Overwrite
    private void method_46715() {
        // Fetched once before the loop so that every structure below is tested with set::contains
        // against the same set.
        Set<class_6880<class_1959>> set = this.field_40901.method_28443();
        class_6880<class_7059>[] array = this.getPossibleStructureSetsArray();

        // The index loop caches the length in len and walks the array without an iterator.
        for(int i = 0, len = array.length; i < len; ++i) {
            class_6880<class_7059> holder = array[i];
            class_7059 structureSet = holder.comp_349();
            // Set when any entry of this set passes the anyMatch test. It gates the class_6871
            // step below, so sets with no passing entry never get a future.
            boolean hasPlaceableStructure = false;

            for(class_7059.class_7060 entry : structureSet.comp_510()) {
                class_3195 structure = entry.comp_512().comp_349();
                if (structure.method_41607().method_40239().anyMatch(set::contains)) {
                    // One structure can appear in several sets, so computeIfAbsent keeps one list
                    // per structure and each passing set appends its placement. A structure listed
                    // twice in one set adds that placement twice.
                    this.field_40904.computeIfAbsent(structure, key -> new ArrayList<>()).add(structureSet.comp_511());
                    hasPlaceableStructure = true;
                }
            }

            if (hasPlaceableStructure) {
                class_6874 placement = structureSet.comp_511();
                // Only placements that are class_6871 instances get a future from method_46710;
                // other placements go only into field_40904. put replaces any earlier future
                // stored under an equal placement key.
                if (placement instanceof class_6871 rings) {
                    this.field_40905.put(rings, this.method_46710(holder, rings));
                }
            }
        }

    }
}
