// Stand-in for Minecraft's DensityFunctions (yarn DensityFunctionTypes): the kinds Generator Accelerator uses or
// compiles, computing and mapping as vanilla does, under the game's intermediary names.
package net.minecraft;

public final class class_6916 {
    private class_6916() {}

    public static class_6910 method_40483(class_6910 function) {
        return new class_6927(class_6927.class_6928.field_36562, function);
    }

    public static class_6910 method_40499(class_6910 function) {
        return new class_6927(class_6927.class_6928.field_36563, function);
    }

    public static class_6910 method_40504(class_6910 function) {
        return new class_6927(class_6927.class_6928.field_36564, function);
    }

    public static class_6910 method_40507(class_6910 function) {
        return new class_6927(class_6927.class_6928.field_36565, function);
    }

    public static class_6910 method_40510(class_6910 function) {
        return new class_6927(class_6927.class_6928.field_36566, function);
    }

    /** Constant */
    public record class_6923(double comp_381) implements class_6910 {
        @Override public double method_40464(class_6910.class_6912 pos) { return this.comp_381; }

        @Override public double comp_377() { return this.comp_381; }

        @Override public double comp_378() { return this.comp_381; }
    }

    /** TwoArgumentSimpleFunction: two functions and how they combine. */
    public interface class_7055 extends class_6910 {
        class_6918 comp_374();

        class_6910 comp_375();

        class_6910 comp_376();

        /** Type: constants keep Mojang's names, which their name() gives in the game too. */
        enum class_6918 { ADD, MUL, MIN, MAX }
    }

    /** PureTransformer: a function of one input's value. */
    public interface class_6932 extends class_6910 {
        class_6910 comp_380();
    }

    /** TransformerWithContext: a function of one input's value and the position. */
    public interface class_6943 extends class_6910 {
        class_6910 comp_379();
    }

    /** ShiftNoise: an offset noise at a quarter of the position, times four. */
    public interface class_6939 extends class_6910 {
        class_6910.class_7270 comp_395();
    }

    /** Ap2: two functions added, multiplied (a zero first skips the second), or their min or max (skipping the second
     *  when its bounds cannot win). */
    public record class_6917(class_7055.class_6918 comp_374, class_6910 comp_375, class_6910 comp_376, double comp_377, double comp_378)
            implements class_7055 {
        @Override
        public double method_40464(class_6910.class_6912 pos) {
            double first = this.comp_375.method_40464(pos);
            return switch (this.comp_374) {
                case ADD -> first + this.comp_376.method_40464(pos);
                case MUL -> first == 0.0 ? 0.0 : first * this.comp_376.method_40464(pos);
                case MIN -> first < this.comp_376.comp_377() ? first : Math.min(first, this.comp_376.method_40464(pos));
                case MAX -> first > this.comp_376.comp_378() ? first : Math.max(first, this.comp_376.method_40464(pos));
            };
        }

        @Override
        public class_6910 method_40469(class_6910.class_6915 visitor) {
            return visitor.apply(new class_6917(this.comp_374, this.comp_375.method_40469(visitor), this.comp_376.method_40469(visitor), this.comp_377, this.comp_378));
        }
    }

    /** MulOrAdd: the input times, or plus, a constant. */
    public record class_6929(class_6930 comp_385, class_6910 comp_380, double comp_377, double comp_378, double comp_386) implements class_6932 {
        /** Type: constants keep Mojang's names, which their name() gives in the game too. */
        public enum class_6930 { MUL, ADD }

        @Override
        public double method_40464(class_6910.class_6912 pos) {
            double value = this.comp_380.method_40464(pos);
            return this.comp_385 == class_6930.MUL ? value * this.comp_386 : value + this.comp_386;
        }

        @Override
        public class_6910 method_40469(class_6910.class_6915 visitor) {
            return visitor.apply(new class_6929(this.comp_385, this.comp_380.method_40469(visitor), this.comp_377, this.comp_378, this.comp_386));
        }
    }

    /** Mapped: a function of the input alone. */
    public record class_6925(class_6926 comp_382, class_6910 comp_380, double comp_377, double comp_378) implements class_6932 {
        /** Type: constants keep Mojang's names, which their name() gives in the game too. */
        public enum class_6926 { ABS, SQUARE, CUBE, HALF_NEGATIVE, QUARTER_NEGATIVE, SQUEEZE }

        @Override
        public double method_40464(class_6910.class_6912 pos) {
            double value = this.comp_380.method_40464(pos);
            return switch (this.comp_382) {
                case ABS -> Math.abs(value);
                case SQUARE -> value * value;
                case CUBE -> value * value * value;
                case HALF_NEGATIVE -> value > 0.0 ? value : value * 0.5;
                case QUARTER_NEGATIVE -> value > 0.0 ? value : value * 0.25;
                case SQUEEZE -> {
                    double clamped = value < -1.0 ? -1.0 : Math.min(value, 1.0);
                    yield clamped / 2.0 - clamped * clamped * clamped / 24.0;
                }
            };
        }

        @Override
        public class_6910 method_40469(class_6910.class_6915 visitor) {
            return visitor.apply(new class_6925(this.comp_382, this.comp_380.method_40469(visitor), this.comp_377, this.comp_378));
        }
    }

    /** Clamp */
    public record class_6922(class_6910 comp_380, double comp_377, double comp_378) implements class_6932 {
        @Override
        public double method_40464(class_6910.class_6912 pos) {
            double value = this.comp_380.method_40464(pos);
            return value < this.comp_377 ? this.comp_377 : Math.min(value, this.comp_378);
        }

        @Override
        public class_6910 method_40469(class_6910.class_6915 visitor) {
            return visitor.apply(new class_6922(this.comp_380.method_40469(visitor), this.comp_377, this.comp_378));
        }
    }

    /** RangeChoice: one function where the input lies in [min, max), the other elsewhere. */
    public record class_6933(class_6910 comp_390, double comp_391, double comp_392, class_6910 comp_393, class_6910 comp_394)
            implements class_6910 {
        @Override
        public double method_40464(class_6910.class_6912 pos) {
            double value = this.comp_390.method_40464(pos);
            return value >= this.comp_391 && value < this.comp_392 ? this.comp_393.method_40464(pos) : this.comp_394.method_40464(pos);
        }

        @Override
        public class_6910 method_40469(class_6910.class_6915 visitor) {
            return visitor.apply(new class_6933(this.comp_390.method_40469(visitor), this.comp_391, this.comp_392,
                    this.comp_393.method_40469(visitor), this.comp_394.method_40469(visitor)));
        }
    }

    /** YClampedGradient: the block y mapped from [fromY, toY] onto [fromValue, toValue], clamped. */
    public record class_6945(int comp_410, int comp_411, double comp_412, double comp_413) implements class_6910 {
        @Override
        public double method_40464(class_6910.class_6912 pos) {
            return class_3532.method_32854(pos.comp_372(), this.comp_410, this.comp_411, this.comp_412, this.comp_413);
        }
    }

    /** ShiftedNoise: the noise at the scaled block position moved by three functions. */
    public record class_6940(class_6910 comp_396, class_6910 comp_397, class_6910 comp_398, double comp_399, double comp_400, class_6910.class_7270 comp_664)
            implements class_6910 {
        @Override
        public double method_40464(class_6910.class_6912 pos) {
            double x = pos.comp_371() * this.comp_399 + this.comp_396.method_40464(pos);
            double y = pos.comp_372() * this.comp_400 + this.comp_397.method_40464(pos);
            double z = pos.comp_373() * this.comp_399 + this.comp_398.method_40464(pos);
            return this.comp_664.getValue(x, y, z);
        }

        @Override
        public class_6910 method_40469(class_6910.class_6915 visitor) {
            return visitor.apply(new class_6940(this.comp_396.method_40469(visitor), this.comp_397.method_40469(visitor), this.comp_398.method_40469(visitor),
                    this.comp_399, this.comp_400, visitor.method_42358(this.comp_664)));
        }
    }

    /** Shift: the offset noise at (x, y, z). */
    public record class_6934(class_6910.class_7270 comp_395) implements class_6939 {
        @Override
        public double method_40464(class_6910.class_6912 pos) {
            return this.comp_395.getValue(pos.comp_371() * 0.25, pos.comp_372() * 0.25, pos.comp_373() * 0.25) * 4.0;
        }
    }

    /** ShiftA: the offset noise at (x, 0, z). */
    public record class_6937(class_6910.class_7270 comp_395) implements class_6939 {
        @Override
        public double method_40464(class_6910.class_6912 pos) {
            return this.comp_395.getValue(pos.comp_371() * 0.25, 0.0, pos.comp_373() * 0.25) * 4.0;
        }
    }

    /** ShiftB: the offset noise at (z, x, 0). */
    public record class_6938(class_6910.class_7270 comp_395) implements class_6939 {
        @Override
        public double method_40464(class_6910.class_6912 pos) {
            return this.comp_395.getValue(pos.comp_373() * 0.25, pos.comp_371() * 0.25, 0.0) * 4.0;
        }
    }

    /** BlendDensity: the input blended by the position's blender. */
    public record class_6920(class_6910 comp_379) implements class_6943 {
        @Override
        public double method_40464(class_6910.class_6912 pos) {
            return pos.method_39327().method_39338(pos, this.comp_379.method_40464(pos));
        }

        @Override
        public class_6910 method_40469(class_6910.class_6915 visitor) {
            return visitor.apply(new class_6920(this.comp_379.method_40469(visitor)));
        }
    }

    /** BeardifierMarker: no structures' terrain adaptation outside a NoiseChunk. */
    public static final class class_7049 implements class_7050 {
        public static final class_7049 field_37076 = new class_7049();

        @Override
        public double method_40464(class_6910.class_6912 pos) {
            return 0.0;
        }
    }

    /** HolderHolder: a function held in the registry. */
    public record class_7051(class_6880<class_6910> comp_468) implements class_6910 {
        @Override
        public double method_40464(class_6910.class_6912 pos) {
            return this.comp_468.comp_349().method_40464(pos);
        }

        @Override
        public class_6910 method_40469(class_6910.class_6915 visitor) {
            return visitor.apply(new class_7051(class_6880.method_40223(this.comp_468.comp_349().method_40469(visitor))));
        }
    }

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

        @Override
        public class_6910 method_40469(class_6910.class_6915 visitor) {
            return visitor.apply(new class_6927(this.comp_383, this.comp_469.method_40469(visitor)));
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

        @Override
        public class_6910 method_40469(class_6910.class_6915 visitor) {
            return visitor.apply(new class_6931(visitor.method_42358(this.comp_387), this.comp_388, this.comp_389));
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
