// Stand-in for Minecraft's ProtoChunk (yarn ProtoChunk): a chunk being generated; only what Generator Accelerator uses.
package net.minecraft;

import com.ishland.c2me.rewrites.chunksystem.common.async_chunkio.ProtoChunkExtension;
import it.unimi.dsi.fastutil.shorts.ShortArrayList;

/** Implements C2ME's ProtoChunkExtension, as C2ME's mixin makes ProtoChunk do. */
public class class_2839 extends class_2791 implements ProtoChunkExtension {
    /**
     * Proto-chunk keeping a volatile status, C2ME's blending flag and one carving mask per step,
     * made on first request; reads outside the height limit give a fixed block and empty fluid.
     */
    private volatile class_2806 status = class_2806.field_16422;
    /** C2ME's flag: set by its chunk system when old chunks are around, so that the chunk's noise is blended. */
    public boolean needBlending;
    private final java.util.Map<class_2893.class_2894, class_6643> carvingMasks = new java.util.EnumMap<>(class_2893.class_2894.class);

    public class_2839(class_1923 pos, class_2843 upgradeData, class_2826[] sections, class_4296<class_2248> blockTicks,
                      class_4296<class_3611> fluidTicks, class_5539 heightLimitView, class_2378<class_1959> biomeRegistry,
                      class_6749 blendingData) {
        // The block and fluid tick lists are ignored here, while Minecraft's proto-chunk keeps
        // them.
        super(pos, upgradeData, heightLimitView, biomeRegistry, 0L, sections, blendingData);
    }

    @Override
    public class_2806 method_12009() {
        return this.status;
    }

    public class_6643 method_28510(class_2893.class_2894 step) {
        return this.carvingMasks.computeIfAbsent(step, key -> new class_6643(this.method_31605(), this.method_31607()));
    }

    public void method_12308(class_2806 status) {
        this.status = status;
    }

    @Override
    public boolean getNeedBlending() {
        return this.needBlending;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        int y = pos.method_10264();
        if (this.method_31601(y)) {
            return class_2246.field_10243.method_9564();
        }
        class_2826 section = this.method_38259(this.method_31602(y));
        return section.method_38292() ? class_2246.field_10124.method_9564() : section.method_12254(pos.method_10263() & 15, y & 15, pos.method_10260() & 15);
    }

    @Override
    public class_3610 method_8316(class_2338 pos) {
        int y = pos.method_10264();
        if (this.method_31601(y)) {
            return class_3612.field_15906.method_15785();
        }
        class_2826 section = this.method_38259(this.method_31602(y));
        return section.method_38292() ? class_3612.field_15906.method_15785() : section.method_12254(pos.method_10263() & 15, y & 15, pos.method_10260() & 15).method_26227();
    }

    /** markBlockForPostProcessing: the position packed x | y << 4 | z << 8 into its section's list. */
    @Override
    public void method_12039(class_2338 pos) {
        if (!this.method_31606(pos)) {
            int index = this.method_31602(pos.method_10264());
            if (this.field_34536[index] == null) {
                this.field_34536[index] = new ShortArrayList();
            }
            this.field_34536[index].add((short) (pos.method_10263() & 15 | (pos.method_10264() & 15) << 4 | (pos.method_10260() & 15) << 8));
        }
    }
}
