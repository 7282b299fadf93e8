// Stand-in for Minecraft's CocoaBlock (yarn CocoaBlock): only what Generator Accelerator uses.
package net.minecraft;

public class class_2282 extends class_2383 {
    public static final class_2758 field_10779 = new class_2758("age", 0, 2);

    public class_2282() {
        super(false, field_11177, field_10779);
    }
}
