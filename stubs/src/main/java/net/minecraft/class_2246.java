// Stand-in for Minecraft's Blocks (yarn Blocks): only the blocks Generator Accelerator and its tests use.
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10124 = method_9492("air", new class_2248(true, false));
    public static final class_2248 field_10243 = method_9492("void_air", new class_2248(true, false));
    public static final class_2248 field_10340 = method_9492("stone", new class_2248(false, true));
    public static final class_2248 field_10382 = method_9492("water", new class_2404(class_3612.field_15910));
    public static final class_2248 field_10503 = method_9492("oak_leaves", new class_2397());
    public static final class_2248 field_10171 = method_9492("glowstone", new class_2248(false, true, 15));
    public static final class_2248 field_16540 = method_9492("jigsaw", new class_3748());

    private static class_2248 method_9492(String id, class_2248 block) {
        block.id = "minecraft:" + id;
        class_2248.BY_ID.put(block.id, block);
        return block;
    }
}
