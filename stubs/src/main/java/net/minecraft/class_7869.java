// Stand-in for Minecraft's ChunkGeneratorStructureState (yarn StructurePlacementCalculator): which placements each
// structure has in this world. Concentric ring positions are not computed here. tryCalculate and the getters keep
// vanilla's names in plain words.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

public class class_7869 {
    private final class_7138 noiseConfig;
    private final class_1966 field_40901;
    private final long structureSeed;
    private final Map<class_3195, List<class_6874>> field_40904 = new Object2ObjectOpenHashMap<>();
    private final Map<class_6871, CompletableFuture<List<class_1923>>> field_40905 = new Object2ObjectOpenHashMap<>();
    private boolean calculated;

    /**
     * Unlike Minecraft, this stub ignores concentricRingSeed and structureSets, so nothing fills
     * either map.
     */
    public class_7869(class_7138 noiseConfig, class_1966 biomeSource, long structureSeed, long concentricRingSeed, List<class_6880<class_7059>> structureSets) {
        this.noiseConfig = noiseConfig;
        this.field_40901 = biomeSource;
        this.structureSeed = structureSeed;
    }

    public class_7138 method_46713() {
        return this.noiseConfig;
    }

    public long method_46714() {
        return this.structureSeed;
    }

    public void tryCalculate() {
        if (!this.calculated) {
            this.method_46715();
            this.calculated = true;
        }
    }

    public List<class_6874> getPlacements(class_3195 structure) {
        return this.field_40904.getOrDefault(structure, List.of());
    }

    public List<class_1923> getConcentricPlacementPositions(class_6871 placement) {
        CompletableFuture<List<class_1923>> positions = this.field_40905.get(placement);
        return positions == null ? null : positions.join();
    }

    /** generatePositions: Generator Accelerator overwrites it. */
    private void method_46715() {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }

    /** generateRingPositions: not computed here. */
    protected CompletableFuture<List<class_1923>> method_46710(class_6880<class_7059> structureSet, class_6871 placement) {
        // Gives an empty list at once, unlike Minecraft, which computes the ring's chunk
        // positions.
        return CompletableFuture.completedFuture(List.of());
    }
}
