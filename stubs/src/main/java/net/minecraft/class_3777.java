// Stand-in for Minecraft's EmptyPoolElement (yarn EmptyPoolElement): only what Generator Accelerator uses.
package net.minecraft;

import java.util.Collections;
import java.util.List;

public class class_3777 extends class_3784 {
    public static final class_3777 field_16663 = new class_3777();

    private class_3777() {
        super(class_3785.class_3786.TERRAIN_MATCHING);
    }

    @Override
    public List<class_3499.class_3501> method_16627(class_3485 manager, class_2338 pos, class_2470 rotation, class_5819 random) {
        return Collections.emptyList();
    }
}
