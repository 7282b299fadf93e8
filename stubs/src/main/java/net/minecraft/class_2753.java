// Stand-in for Minecraft's DirectionProperty (yarn DirectionProperty): only what Generator Accelerator uses.
package net.minecraft;

import java.util.List;

public class class_2753 extends class_2769<class_2350> {
    private final List<class_2350> values;

    public class_2753(String name, List<class_2350> values) {
        super(name);
        this.values = values;
    }

    @Override
    public List<class_2350> method_11898() {
        return this.values;
    }
}
