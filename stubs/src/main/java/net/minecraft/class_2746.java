// Stand-in for Minecraft's BooleanProperty (yarn BooleanProperty): only what Generator Accelerator uses.
package net.minecraft;

import java.util.List;

public class class_2746 extends class_2769<Boolean> {
    public class_2746(String name) {
        super(name);
    }

    @Override
    public List<Boolean> method_11898() {
        return List.of(true, false);
    }
}
