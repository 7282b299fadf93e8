// Stand-in for Minecraft's FoliagePlacer (yarn FoliagePlacer): only what Generator Accelerator uses.
package net.minecraft;

public abstract class class_4647 {
    /** Where the foliage placer sets its leaves. */
    public interface class_8179 {
        void method_49240(class_2338 pos, class_2680 state);

        boolean method_49239(class_2338 pos);
    }
}
