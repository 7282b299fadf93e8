// Stand-in for Minecraft's DensityFunction (yarn DensityFunction): only what Generator Accelerator uses.
package net.minecraft;

public interface class_6910 {
    double method_40464(class_6912 pos);

    /** fillArray: each value at the provider's position for its index, one by one. */
    default void method_40470(double[] values, class_6911 provider) {
        provider.method_40478(values, this);
    }

    /** A block position being sampled. */
    interface class_6912 {
        int comp_371();

        int comp_372();

        int comp_373();
    }

    /** ContextProvider: the positions an array of values is filled at. */
    interface class_6911 {
        class_6912 method_40477(int index);

        void method_40478(double[] values, class_6910 function);
    }

    /** NoiseHolder: a noise's parameters and the noise made from them (absent noise gives 0). */
    record class_7270(class_6880<class_5216.class_5487> noiseData, class_5216 comp_663) {
        public double getValue(double x, double y, double z) {
            return this.comp_663 == null ? 0.0 : this.comp_663.method_27406(x, y, z);
        }
    }
}
