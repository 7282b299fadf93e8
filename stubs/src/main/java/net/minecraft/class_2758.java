// Stand-in for Minecraft's IntegerProperty (yarn IntProperty): only what Generator Accelerator uses.
package net.minecraft;

import java.util.List;
import java.util.stream.IntStream;

public class class_2758 extends class_2769<Integer> {
    private final List<Integer> values;

    public class_2758(String name, int min, int max) {
        super(name);
        this.values = IntStream.rangeClosed(min, max).boxed().toList();
    }

    @Override
    public List<Integer> method_11898() {
        return this.values;
    }
}
