// Stand-in for Minecraft's EnumProperty (yarn EnumProperty): a property over an enum's constants.
package net.minecraft;

import java.util.List;

public class class_2754<T extends Enum<T>> extends class_2769<T> {
    private final List<T> values;

    public class_2754(String name, Class<T> type) {
        super(name);
        this.values = List.of(type.getEnumConstants());
    }

    @Override
    public List<T> method_11898() {
        return this.values;
    }
}
