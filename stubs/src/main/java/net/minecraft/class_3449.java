// Stand-in for Minecraft's StructureStart (yarn StructureStart): only what Generator Accelerator uses.
package net.minecraft;

public class class_3449 {
    private final boolean hasChildren;
    private final int references;

    public class_3449(boolean hasChildren, int references) {
        this.hasChildren = hasChildren;
        this.references = references;
    }

    public boolean method_16657() { return this.hasChildren; }

    public int method_23676() { return this.references; }
}
