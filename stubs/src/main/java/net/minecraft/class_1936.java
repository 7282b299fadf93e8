// Stand-in for Minecraft's LevelAccessor (yarn WorldAccess): only what Generator Accelerator uses.
package net.minecraft;

public interface class_1936 extends class_4538, class_1945, class_3746 {
    @Override
    default boolean method_16358(class_2338 pos, java.util.function.Predicate<class_2680> test) {
        return test.test(this.method_8320(pos));
    }

    class_5819 method_8409();

    /** scheduleFluidTick: ticks are not scheduled here. */
    default void method_39281(class_2338 pos, class_3611 fluid, int delay) {
    }
}
