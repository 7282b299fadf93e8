// Stand-in for Minecraft's DensityFunction (yarn DensityFunction): only what Generator Accelerator uses.
package net.minecraft;

public interface class_6910 {
    double method_40464(class_6912 pos);

    /** minValue: unbounded unless the function knows its bounds. */
    default double comp_377() {
        return Double.NEGATIVE_INFINITY;
    }

    /** maxValue */
    default double comp_378() {
        return Double.POSITIVE_INFINITY;
    }

    /** mapAll: a function without inner functions is just visited. */
    default class_6910 method_40469(class_6915 visitor) {
        return visitor.apply(this);
    }

    /** codec: codecs are not rebuilt here. */
    default class_7243<? extends class_6910> method_41062() {
        throw new UnsupportedOperationException("codecs are not rebuilt here");
    }

    /** fillArray: each value at the provider's position for its index, one by one. */
    default void method_40470(double[] values, class_6911 provider) {
        provider.method_40478(values, this);
    }

    /** A block position being sampled. */
    interface class_6912 {
        int comp_371();

        int comp_372();

        int comp_373();

        /** getBlender: no blending outside a NoiseChunk. */
        default class_6748 method_39327() {
            return class_6748.method_39336();
        }
    }

    /** Visitor: maps each function of a tree, and each noise holder. */
    interface class_6915 {
        class_6910 apply(class_6910 function);

        default class_7270 method_42358(class_7270 holder) {
            return holder;
        }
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
