// Stand-in for Minecraft's ChunkAccess (yarn Chunk): only what Generator Accelerator uses.
package net.minecraft;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;
import it.unimi.dsi.fastutil.shorts.ShortList;

public abstract class class_2791 implements class_1922, class_4543.class_4544, class_8527, class_2810 {
    protected final ShortList[] field_34536;
    protected final class_2843 field_34540;
    protected final class_1923 field_34538;
    protected final Map<class_2902.class_2903, class_2902> field_34541 = new EnumMap<>(class_2902.class_2903.class);
    protected final Map<class_2338, class_2487> field_34542 = new HashMap<>();
    protected final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    protected final class_5539 field_34544;
    protected final class_2826[] field_34545;
    private final Map<class_3195, class_3449> field_34552 = new HashMap<>();
    private final Map<class_3195, LongSet> field_34553 = new HashMap<>();
    /** The old chunk's blending data, or null for a chunk of this version. */
    public class_6749 blendingData;

    /**
     * inhabitedTime is dropped here; vanilla keeps it as the chunk's inhabited time.
     */
    public class_2791(class_1923 pos, class_2843 upgradeData, class_5539 heightLimitView, class_2378<class_1959> biomeRegistry,
                      long inhabitedTime, class_2826[] sections, class_6749 blendingData) {
        this.field_34538 = pos;
        this.field_34540 = upgradeData;
        this.field_34544 = heightLimitView;
        this.blendingData = blendingData;
        this.field_34545 = new class_2826[heightLimitView.method_32890()];
        this.field_34536 = new ShortList[this.field_34545.length];
        for (int i = 0; i < this.field_34545.length; i++) {
            // A sections array shorter than the section count throws here; vanilla then only logs
            // a warning and uses fresh sections.
            this.field_34545[i] = sections != null && sections[i] != null ? sections[i] : new class_2826(biomeRegistry);
        }
    }

    /** setBlockState: writes the block into its section (no light or heightmap upkeep here). */
    public class_2680 method_12010(class_2338 pos, class_2680 state, boolean moved) {
        int y = pos.method_10264();
        class_2826 section = this.method_38259(this.method_31602(y));
        return section.method_12256(pos.method_10263() & 15, y & 15, pos.method_10260() & 15, state, false);
    }

    public abstract class_2806 method_12009();

    public void method_12007(class_2586 blockEntity) {
        this.blockEntities.put(blockEntity.method_11016(), blockEntity);
    }

    public void method_12041(class_2338 pos) {
        this.blockEntities.remove(pos);
    }

    /** addPendingBlockEntityNbt: kept until the block entity is made, under the position it names. */
    public void method_12042(class_2487 nbt) {
        this.field_34542.put(new class_2338(nbt.method_10550("x"), nbt.method_10550("y"), nbt.method_10550("z")), nbt);
    }

    /** markBlockForPostProcessing: only proto-chunks support it. */
    public void method_12039(class_2338 pos) {
        // This throws here, where vanilla's base chunk only logs a warning and goes on.
        throw new UnsupportedOperationException("Trying to mark a block for post-processing @ " + pos + ", but this operation is not supported.");
    }

    public class_1923 method_12004() {
        return this.field_34538;
    }

    public class_2826[] method_12006() {
        return this.field_34545;
    }

    public class_2826 method_38259(int index) {
        return this.field_34545[index];
    }

    /** The bottom Y of the highest section holding a block other than air, or the bottom Y when all are empty. */
    public int method_12031() {
        for (int i = this.field_34545.length - 1; i >= 0; i--) {
            if (!this.field_34545[i].method_38292()) {
                return this.method_31604(i) << 4;
            }
        }
        return this.method_31607();
    }

    /** sampleHeightmap: the heightmap's top block in the column, priming the heightmap when the chunk has none. */
    public int method_12005(class_2902.class_2903 type, int x, int z) {
        if (!this.field_34541.containsKey(type)) {
            class_2902.method_16684(this, java.util.EnumSet.of(type));
        }
        return this.field_34541.get(type).method_12603(x & 15, z & 15) - 1;
    }

    public class_2902 method_12032(class_2902.class_2903 type) {
        return this.field_34541.computeIfAbsent(type, t -> new class_2902(this, t));
    }

    /** findBlockLightSources: Generator Accelerator overwrites it. */
    public void method_51524(BiConsumer<class_2338, class_2680> output) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }

    /** getBiomeForNoiseGen: chunks here hold no biomes. */
    @Override
    public class_6880<class_1959> method_16359(int biomeX, int biomeY, int biomeZ) {
        // Vanilla instead reads the biome from the section at that height.
        return null;
    }

    public boolean method_39461() {
        return false;
    }

    public class_5539 method_39460() {
        return this.field_34544;
    }

    public class_3449 method_12181(class_3195 structure) {
        return this.field_34552.get(structure);
    }

    public void method_12184(class_3195 structure, class_3449 start) {
        // Unlike vanilla, none of these setters of structure starts or references marks the chunk
        // as needing to be saved.
        this.field_34552.put(structure, start);
    }

    public Map<class_3195, class_3449> method_12016() {
        return Collections.unmodifiableMap(this.field_34552);
    }

    public void method_12034(Map<class_3195, class_3449> starts) {
        this.field_34552.clear();
        this.field_34552.putAll(starts);
    }

    public Map<class_3195, LongSet> method_12179() {
        return Collections.unmodifiableMap(this.field_34553);
    }

    public void method_12183(Map<class_3195, LongSet> references) {
        this.field_34553.clear();
        this.field_34553.putAll(references);
    }

    public LongSet method_12180(class_3195 structure) {
        return this.field_34553.getOrDefault(structure, LongSet.of());
    }

    public void method_12182(class_3195 structure, long reference) {
        this.field_34553.computeIfAbsent(structure, s -> new LongOpenHashSet()).add(reference);
    }

    @Override public int method_31605() { return this.field_34544.method_31605(); }

    @Override public int method_31607() { return this.field_34544.method_31607(); }
}
