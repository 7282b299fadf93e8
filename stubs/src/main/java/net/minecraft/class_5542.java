// Stand-in for Minecraft's AmethystClusterBlock (yarn AmethystClusterBlock): a cluster facing any way, maybe waterlogged.
package net.minecraft;

import java.util.List;

public class class_5542 extends class_2248 {
    public static final class_2746 field_27086 = new class_2746("waterlogged");
    public static final class_2753 field_27087 = new class_2753("facing", List.of(class_2350.values()));

    public class_5542() {
        super(false, false, 0, field_27086, field_27087);
    }
}
