// Stand-in for Minecraft's BlockTags (yarn BlockTags): only the tags Generator Accelerator uses, over the blocks here.
package net.minecraft;

import java.util.Set;

/**
 * Block tags built from a fixed handful of blocks each; the fire tag holds none here, unlike
 * Minecraft's.
 */
public class class_3481 {
    public static final class_6862<class_2248> field_15475 = tag("logs", class_2246.field_10431);
    public static final class_6862<class_2248> field_21952 = tag("fire");
    public static final class_6862<class_2248> field_37399 = tag("sculk_replaceable", class_2246.field_10340);
    public static final class_6862<class_2248> field_29822 = tag("dirt", class_2246.field_10566, class_2246.field_10219);
    public static final class_6862<class_2248> field_25806 = tag("base_stone_overworld", class_2246.field_10340, class_2246.field_10474, class_2246.field_27165);

    private static class_6862<class_2248> tag(String id, class_2248... blocks) {
        return new class_6862<>(class_2960.method_60655("minecraft", id), Set.of(blocks));
    }
}
