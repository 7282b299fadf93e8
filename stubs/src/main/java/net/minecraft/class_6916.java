// Stand-in for Minecraft's DensityFunctions (yarn DensityFunctionTypes): the kinds Generator Accelerator uses or
// compiles, computing and mapping as vanilla does. Kinds the mod does not name keep plain names for their members;
// the names of RangeChoice, YClampedGradient, the shift noises and BlendDensity are this stand-in's.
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
    public record class_6923(double value) implements class_6910 {
        @Override public double method_40464(class_6910.class_6912 pos) { return this.value; }

        @Override public double comp_377() { return this.value; }

        @Override public double comp_378() { return this.value; }
    }

    /** Ap2: two functions added, multiplied (a zero first skips the second), or their min or max (skipping the second
     *  when its bounds cannot win). */
    public record class_6917(Type type, class_6910 argument1, class_6910 argument2, double comp_377, double comp_378) implements class_6910 {
        public enum Type { ADD, MUL, MIN, MAX }

        @Override
        public double method_40464(class_6910.class_6912 pos) {
            double first = this.argument1.method_40464(pos);
            return switch (this.type) {
                case ADD -> first + this.argument2.method_40464(pos);
                case MUL -> first == 0.0 ? 0.0 : first * this.argument2.method_40464(pos);
                case MIN -> first < this.argument2.comp_377() ? first : Math.min(first, this.argument2.method_40464(pos));
                case MAX -> first > this.argument2.comp_378() ? first : Math.max(first, this.argument2.method_40464(pos));
            };
        }

        @Override
        public class_6910 method_40469(class_6910.class_6915 visitor) {
            return visitor.apply(new class_6917(this.type, this.argument1.method_40469(visitor), this.argument2.method_40469(visitor), this.comp_377, this.comp_378));
        }
    }

    /** MulOrAdd: the input times, or plus, a constant. */
    public record class_6929(Type type, class_6910 input, double comp_377, double comp_378, double argument) implements class_6910 {
        public enum Type { MUL, ADD }

        @Override
        public double method_40464(class_6910.class_6912 pos) {
            double value = this.input.method_40464(pos);
            return this.type == Type.MUL ? value * this.argument : value + this.argument;
        }

        @Override
        public class_6910 method_40469(class_6910.class_6915 visitor) {
            return visitor.apply(new class_6929(this.type, this.input.method_40469(visitor), this.comp_377, this.comp_378, this.argument));
        }
    }

    /** Mapped: a function of the input alone. */
    public record class_6925(Type type, class_6910 input, double comp_377, double comp_378) implements class_6910 {
        public enum Type { ABS, SQUARE, CUBE, HALF_NEGATIVE, QUARTER_NEGATIVE, SQUEEZE }

        @Override
        public double method_40464(class_6910.class_6912 pos) {
            double value = this.input.method_40464(pos);
            return switch (this.type) {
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
            return visitor.apply(new class_6925(this.type, this.input.method_40469(visitor), this.comp_377, this.comp_378));
        }
    }

    /** Clamp */
    public record class_6922(class_6910 input, double comp_377, double comp_378) implements class_6910 {
        @Override
        public double method_40464(class_6910.class_6912 pos) {
            double value = this.input.method_40464(pos);
            return value < this.comp_377 ? this.comp_377 : Math.min(value, this.comp_378);
        }

        @Override
        public class_6910 method_40469(class_6910.class_6915 visitor) {
            return visitor.apply(new class_6922(this.input.method_40469(visitor), this.comp_377, this.comp_378));
        }
    }

    /** RangeChoice: one function where the input lies in [min, max), the other elsewhere. */
    public record class_6933(class_6910 input, double minInclusive, double maxExclusive, class_6910 whenInRange, class_6910 whenOutOfRange)
            implements class_6910 {
        @Override
        public double method_40464(class_6910.class_6912 pos) {
            double value = this.input.method_40464(pos);
            return value >= this.minInclusive && value < this.maxExclusive ? this.whenInRange.method_40464(pos) : this.whenOutOfRange.method_40464(pos);
        }

        @Override
        public class_6910 method_40469(class_6910.class_6915 visitor) {
            return visitor.apply(new class_6933(this.input.method_40469(visitor), this.minInclusive, this.maxExclusive,
                    this.whenInRange.method_40469(visitor), this.whenOutOfRange.method_40469(visitor)));
        }
    }

    /** YClampedGradient: the block y mapped from [fromY, toY] onto [fromValue, toValue], clamped. */
    public record class_6945(int fromY, int toY, double fromValue, double toValue) implements class_6910 {
        @Override
        public double method_40464(class_6910.class_6912 pos) {
            return class_3532.method_32854(pos.comp_372(), this.fromY, this.toY, this.fromValue, this.toValue);
        }
    }

    /** ShiftedNoise: the noise at the scaled block position moved by three functions. */
    public record class_6938(class_6910 shiftX, class_6910 shiftY, class_6910 shiftZ, double xzScale, double yScale, class_6910.class_7270 noise)
            implements class_6910 {
        @Override
        public double method_40464(class_6910.class_6912 pos) {
            double x = pos.comp_371() * this.xzScale + this.shiftX.method_40464(pos);
            double y = pos.comp_372() * this.yScale + this.shiftY.method_40464(pos);
            double z = pos.comp_373() * this.xzScale + this.shiftZ.method_40464(pos);
            return this.noise.getValue(x, y, z);
        }

        @Override
        public class_6910 method_40469(class_6910.class_6915 visitor) {
            return visitor.apply(new class_6938(this.shiftX.method_40469(visitor), this.shiftY.method_40469(visitor), this.shiftZ.method_40469(visitor),
                    this.xzScale, this.yScale, visitor.method_42358(this.noise)));
        }
    }

    /** Shift: the offset noise at a quarter of the block position, times four. */
    public record class_6934(class_6910.class_7270 offsetNoise) implements class_6910 {
        @Override
        public double method_40464(class_6910.class_6912 pos) {
            return this.offsetNoise.getValue(pos.comp_371() * 0.25, pos.comp_372() * 0.25, pos.comp_373() * 0.25) * 4.0;
        }
    }

    /** ShiftA: Shift at (x, 0, z). */
    public record class_6935(class_6910.class_7270 offsetNoise) implements class_6910 {
        @Override
        public double method_40464(class_6910.class_6912 pos) {
            return this.offsetNoise.getValue(pos.comp_371() * 0.25, 0.0, pos.comp_373() * 0.25) * 4.0;
        }
    }

    /** ShiftB: Shift at (z, x, 0). */
    public record class_6936(class_6910.class_7270 offsetNoise) implements class_6910 {
        @Override
        public double method_40464(class_6910.class_6912 pos) {
            return this.offsetNoise.getValue(pos.comp_373() * 0.25, pos.comp_371() * 0.25, 0.0) * 4.0;
        }
    }

    /** BlendDensity: the input blended by the position's blender. */
    public record class_6920(class_6910 input) implements class_6910 {
        @Override
        public double method_40464(class_6910.class_6912 pos) {
            return pos.getBlender().method_39338(pos, this.input.method_40464(pos));
        }

        @Override
        public class_6910 method_40469(class_6910.class_6915 visitor) {
            return visitor.apply(new class_6920(this.input.method_40469(visitor)));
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
