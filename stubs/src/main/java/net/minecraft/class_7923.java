// Stand-in for Minecraft's BuiltInRegistries (yarn Registries): only the block registry, over the blocks made here.
package net.minecraft;

public class class_7923 {
    /** BLOCK: defaults to air. */
    public static final class_7922<class_2248> field_41175 = id -> class_2248.BY_ID.getOrDefault(id.toString(), class_2246.field_10124);
}
