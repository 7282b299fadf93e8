package dev.evtetec.generator_accelerator.common.density.compiler.compiler.ir;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Sealed intermediate representation of a compiled density function.
 */
public sealed interface IRNode {
    // ---- leaves & arith ----
    record Const(double value) implements IRNode {}

    /**
     * A record with no components equals every other instance of its type, so sharing one instance
     * matters only for identity: the identity-based walk in IrTreeSupport then visits a shared
     * instance once.
     */
    record BlockX() implements IRNode {
        public static final IRNode.BlockX INSTANCE = new IRNode.BlockX();
    }

    record BlockY() implements IRNode {
        public static final IRNode.BlockY INSTANCE = new IRNode.BlockY();
    }

    record BlockZ() implements IRNode {
        public static final IRNode.BlockZ INSTANCE = new IRNode.BlockZ();
    }

    enum BinOp {
        ADD, SUB, MUL, DIV, MIN, MAX
    }

    /**
     * Children are listed as left then right wherever the tree is walked.
     */
    record Bin(BinOp op, IRNode left, IRNode right) implements IRNode {}

    enum UnaryOp {
        ABS, NEG, SQUARE, CUBE, HALF_NEGATIVE, QUARTER_NEGATIVE, SQUEEZE
    }

    record Unary(UnaryOp op, IRNode input) implements IRNode {}

    record Clamp(IRNode input, double min, double max) implements IRNode {}

    record RangeChoice(IRNode input, double min, double max, IRNode whenInRange,
                       IRNode whenOutOfRange) implements IRNode {}

    record YClampedGradient(int fromY, int toY, double fromValue, double toValue) implements IRNode {}

    // ---- noise ----
    record Noise(int noiseIndex, double xzScale, double yScale, double maxValue) implements IRNode {}

    /**
     * Only the three shift expressions are children; the scales and maxValue are plain data.
     */
    record ShiftedNoise(int noiseIndex, double xzScale, double yScale, IRNode shiftX, IRNode shiftY, IRNode shiftZ,
                        double maxValue) implements IRNode {}

    record ShiftA(int noiseIndex, double maxValue) implements IRNode {}

    record ShiftB(int noiseIndex, double maxValue) implements IRNode {}

    record Shift(int noiseIndex, double maxValue) implements IRNode {}

    /**
     * Weird-scaled sampler: samples the noise at {@code noiseIndex} scaled by the rarity mapper applied to
     * {@code input}.
     */
    record WeirdScaled(IRNode input, int noiseIndex, int rarityValueMapperOrdinal,
                       double maxValue) implements IRNode {}

    /**
     * Noise sampled in place from a spec in the spec pool, at the given coordinate expressions.
     */
    record InlinedNoise(int specPoolIndex, IRNode coordX, IRNode coordY, IRNode coordZ, double maxValue) implements IRNode {}

    /**
     * Blended noise evaluated in place from the blended spec at {@code blendedSpecIndex}.
     */
    record InlinedBlendedNoise(int blendedSpecIndex, double maxValue) implements IRNode {}

    record WeirdRarity(IRNode input, int rarityValueMapperOrdinal) implements IRNode {}

    /**
     * Nodes holding only an externIndex have no IR children, so tree walks never descend into
     * them.
     */
    record EndIslands(int externIndex) implements IRNode {}

    record Beardifier(int externIndex) implements IRNode {}

    /**
     * Cubic spline node: either a constant or a multipoint spline over a coordinate expression.
     */
    sealed interface Spline extends IRNode {
        record Constant(float value) implements IRNode.Spline {}

        /**
         * Child splines in values, together with coordinate, are this node's children. The float
         * arrays are not counted as children.
         */
        record Multipoint(IRNode coordinate, float[] locations, List<IRNode.Spline> values, float[] derivatives,
                          float minValue, float maxValue) implements IRNode.Spline {
            // Arrays are compared by content rather than by reference.
            @Override
            public boolean equals(Object o) {
                // The identity check is a shortcut only; unequal references still fall through to
                // content comparison.
                if (this == o) return true;
                return o instanceof IRNode.Spline.Multipoint mp && Arrays.equals(locations, mp.locations)
                        && Arrays.equals(derivatives, mp.derivatives) && Float.compare(minValue, mp.minValue) == 0
                        && Float.compare(maxValue, mp.maxValue) == 0 && coordinate.equals(mp.coordinate)
                        && values.equals(mp.values);
            }

            /**
             * This must agree with equals. Boxed floats hash by bit pattern, which matches the
             * Float.compare equality used above.
             */
            @Override
            public int hashCode() {
                return Objects.hash(coordinate, Arrays.hashCode(locations), Arrays.hashCode(derivatives), values,
                        minValue, maxValue);
            }
        }
    }

    // ---- escape hatches ----
    record Marker(int externIndex) implements IRNode {}

    record Invoke(int externIndex) implements IRNode {}

    record BlendDensity(IRNode input) implements IRNode {}
}
