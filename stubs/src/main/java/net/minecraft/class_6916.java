// Stand-in for Minecraft's DensityFunctions (yarn DensityFunctionTypes): only the kinds Generator Accelerator uses.
package net.minecraft;

public final class class_6916 {
    private class_6916() {}

    /** MarkerOrMarked: a function a NoiseChunk replaces by its cache or interpolator of the kind. */
    public interface class_7052 extends class_6910 {
        class_6927.class_6928 comp_383();

        class_6910 comp_469();
    }

    /** BeardifierOrMarker: the structures' terrain adaptation. */
    public interface class_7050 extends class_6910 {
    }

    /** Marker: marks the wrapped function for a NoiseChunk's cache or interpolator. */
    public record class_6927(class_6928 comp_383, class_6910 comp_469) implements class_7052 {
        @Override
        public double method_40464(class_6910.class_6912 pos) {
            return this.comp_469.method_40464(pos);
        }

        public enum class_6928 {
            field_36562, field_36563, field_36564, field_36565, field_36566
        }
    }

    /** Noise: the noise at the block position, x and z scaled by the first scale, y by the second. */
    public record class_6931(class_6910.class_7270 comp_387, double comp_388, double comp_389) implements class_6910 {
        @Override
        public double method_40464(class_6910.class_6912 pos) {
            return this.comp_387.getValue(pos.comp_371() * this.comp_388, pos.comp_372() * this.comp_389, pos.comp_373() * this.comp_388);
        }

        /** fillArray: Generator Accelerator overwrites it. */
        @Override
        public void method_40470(double[] values, class_6910.class_6911 provider) {
            throw new UnsupportedOperationException("overwritten by Generator Accelerator");
        }
    }

    /** BlendAlpha: no blending outside a NoiseChunk. */
    public enum class_6919 implements class_6910 {
        INSTANCE;

        @Override
        public double method_40464(class_6910.class_6912 pos) {
            return 1.0;
        }
    }

    /** BlendOffset: no offset outside a NoiseChunk. */
    public enum class_6921 implements class_6910 {
        INSTANCE;

        @Override
        public double method_40464(class_6910.class_6912 pos) {
            return 0.0;
        }
    }
}
