// Stand-in for Minecraft's Blocks (yarn Blocks): only the blocks Generator Accelerator and its tests use.
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10124 = method_9492("air", new class_2248(true, false));
    public static final class_2248 field_10243 = method_9492("void_air", new class_2248(true, false));
    public static final class_2248 field_10340 = method_9492("stone", new class_2248(false, true));
    public static final class_2248 field_10382 = method_9492("water", new class_2404(class_3612.field_15910));
    /** Lava: its fluid is not modelled here. */
    public static final class_2248 field_10164 = method_9492("lava", new class_2248(false, false));
    public static final class_2248 field_27114 = method_9492("calcite", new class_2248(false, true));
    public static final class_2248 field_10503 = method_9492("oak_leaves", new class_2397());
    public static final class_2248 field_10171 = method_9492("glowstone", new class_2248(false, true, 15));
    public static final class_2248 field_16540 = method_9492("jigsaw", new class_3748());
    public static final class_2248 field_10431 = method_9492("oak_log", new class_2248(false, true));
    public static final class_2248 field_10194 = method_9492("dirt_path", new class_2248(false, true));
    public static final class_2248 field_10008 = method_9492("moving_piston", new class_2248(false, false));
    public static final class_2248 field_10376 = method_9492("seagrass", new class_2248(false, false) {
        @Override
        protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
            // Only a sturdy top below is checked here; vanilla seagrass also refuses to stand on a
            // magma block.
            return world.method_8320(pos.method_10069(0, -1, 0)).method_26206(world, pos.method_10069(0, -1, 0), class_2350.field_11036);
        }
    });
    public static final class_2248 field_10238 = method_9492("tall_seagrass", new class_2525());
    public static final class_2248 field_9993 = method_9492("kelp", new class_2393(true));
    public static final class_2248 field_10463 = method_9492("kelp_plant", new class_2393(false));
    public static final class_2248 field_37568 = method_9492("sculk", new class_2248(false, true));
    public static final class_2248 field_37569 = method_9492("sculk_vein", new class_7130());
    public static final class_2248 field_37570 = method_9492("sculk_catalyst", new class_2248(false, true));
    public static final class_2248 field_10219 = method_9492("grass_block", new class_2248(false, true));
    public static final class_2248 field_10566 = method_9492("dirt", new class_2248(false, true));
    public static final class_2248 field_10474 = method_9492("granite", new class_2248(false, true));
    public static final class_2248 field_27165 = method_9492("tuff", new class_2248(false, true));
    public static final class_2248 field_27120 = method_9492("copper_ore", new class_2248(false, true));
    public static final class_2248 field_29027 = method_9492("deepslate_iron_ore", new class_2248(false, true));
    public static final class_2248 field_33508 = method_9492("raw_iron_block", new class_2248(false, true));
    public static final class_2248 field_33509 = method_9492("raw_copper_block", new class_2248(false, true));
    public static final class_2248 field_9987 = method_9492("bedrock", new class_2248(false, true));
    public static final class_2248 field_10302 = method_9492("cocoa", new class_2282());
    public static final class_2248 field_10597 = method_9492("vine", new class_2541());
    public static final class_2248 field_28675 = method_9492("cave_vines", new class_2248(false, false, 0, class_2741.field_12517, class_2741.field_28716));
    public static final class_2248 field_28676 = method_9492("cave_vines_plant", new class_2248(false, false, 0, class_2741.field_28716));
    public static final class_2248 field_10092 = method_9492("magma_block", new class_2248(false, true, 3) {{ this.postProcess = true; }});

    /** register: also for other mods' blocks, under their "namespace:path" id. */
    public static class_2248 method_9492(String id, class_2248 block) {
        block.id = class_2960.method_12829(id).toString();
        // A second block under an id already taken replaces the first in BY_ID here, where
        // vanilla's block registry refuses a duplicate key.
        class_2248.BY_ID.put(block.id, block);
        return block;
    }
}
