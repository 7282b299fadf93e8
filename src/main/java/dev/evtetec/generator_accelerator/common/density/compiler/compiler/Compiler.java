/*
 * compile makes a fresh Compiler for each call and lowers the tree recursively with a pattern
 * switch. It then hands the IR root, the right-operand bounds and the collected noise and extern
 * arrays to CompiledClassEmitter.emit. Indices stored in the IR point into those arrays in the
 * order lower appended to them, so the arrays and the nodes must come from the same lowering pass.
 * A RuntimeException or LinkageError during lowering or emission makes compile return the input
 * function unchanged.
 */
package dev.evtetec.generator_accelerator.common.density.compiler.compiler;

import dev.evtetec.generator_accelerator.common.density.compiler.compiler.codegen.CompiledClassEmitter;
import dev.evtetec.generator_accelerator.common.density.compiler.compiler.codegen.CompiledDensityFunction;
import dev.evtetec.generator_accelerator.common.density.compiler.compiler.ir.IRNode;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_5216;
import net.minecraft.class_6910;
import net.minecraft.class_6916;

/**
 * Compiles a density function tree into a {@link CompiledDensityFunction}: the tree is lowered to {@link IRNode}s
 * (arithmetic, clamps, range choices, gradients and noises in place; markers, caches, blend alpha/offset, the
 * beardifier and any other function kept as externs) and emitted as one hidden class.
 */
public final class Compiler {
    /**
     * One slot per noise use. Slots are not deduplicated, so the same noise used twice gets two
     * slots.
     */
    private final List<class_5216> noises = new ArrayList<>();
    private final List<class_6910> externs = new ArrayList<>();
    /**
     * Keyed by identity, so one instance used twice shares a slot, while equal but distinct
     * functions each get their own slot.
     */
    private final Map<class_6910, Integer> externIndices = new IdentityHashMap<>();
    /**
     * Holds [min, max] of the right operand of each class_6917 node, which the emitter reads for
     * MUL, MIN and MAX. Nodes built from class_6929 get no entry.
     */
    private final Map<IRNode, double[]> rightBounds = new IdentityHashMap<>();

    private Compiler() {}

    /** The compiled function, or {@code df} itself when it cannot be compiled. */
    public static class_6910 compile(class_6910 df) {
        try {
            Compiler compiler = new Compiler();
            IRNode root = compiler.lower(df);
            return CompiledClassEmitter.emit(root, compiler.rightBounds, compiler.noises.toArray(new class_5216[0]),
                    compiler.externs.toArray(new class_6910[0]), df.comp_377(), df.comp_378(), df.getClass().getName());
        } catch (RuntimeException | LinkageError e) {
            // LinkageError covers failures while defining or linking the generated class; any
            // other Error still propagates to the caller.
            return df;
        }
    }

    private IRNode lower(class_6910 df) {
        return switch (df) {
            case class_6916.class_6923 constant -> new IRNode.Const(constant.comp_381());
            case class_6916.class_6917 ap2 -> {
                // The op's enum name must match an IRNode.BinOp constant. Otherwise valueOf throws
                // IllegalArgumentException, and compile answers that by returning df.
                IRNode node = new IRNode.Bin(IRNode.BinOp.valueOf(ap2.comp_374().name()), lower(ap2.comp_375()), lower(ap2.comp_376()));
                // The bounds are read from the unlowered right function's comp_377 and comp_378.
                this.rightBounds.put(node, new double[] {ap2.comp_376().comp_377(), ap2.comp_376().comp_378()});
                yield node;
            }
            // The right side becomes a constant and no bounds are recorded, so the emitter
            // multiplies both sides without the zero short-circuit.
            case class_6916.class_6929 mulOrAdd -> new IRNode.Bin(IRNode.BinOp.valueOf(mulOrAdd.comp_385().name()), lower(mulOrAdd.comp_380()),
                    new IRNode.Const(mulOrAdd.comp_386()));
            case class_6916.class_6925 mapped -> new IRNode.Unary(IRNode.UnaryOp.valueOf(mapped.comp_382().name()), lower(mapped.comp_380()));
            case class_6916.class_6922 clamp -> new IRNode.Clamp(lower(clamp.comp_380()), clamp.comp_377(), clamp.comp_378());
            case class_6916.class_6933 choice -> new IRNode.RangeChoice(lower(choice.comp_390()), choice.comp_391(), choice.comp_392(),
                    lower(choice.comp_393()), lower(choice.comp_394()));
            case class_6916.class_6945 gradient -> new IRNode.YClampedGradient(gradient.comp_410(), gradient.comp_411(), gradient.comp_412(), gradient.comp_413());
            case class_6916.class_6931 noise -> new IRNode.Noise(noiseIndex(noise.comp_387()), noise.comp_388(), noise.comp_389(), noise.comp_378());
            case class_6916.class_6940 shifted -> new IRNode.ShiftedNoise(noiseIndex(shifted.comp_664()), shifted.comp_399(), shifted.comp_400(),
                    lower(shifted.comp_396()), lower(shifted.comp_397()), lower(shifted.comp_398()), shifted.comp_378());
            case class_6916.class_6934 shift -> new IRNode.Shift(noiseIndex(shift.comp_395()), shift.comp_378());
            case class_6916.class_6937 shiftA -> new IRNode.ShiftA(noiseIndex(shiftA.comp_395()), shiftA.comp_378());
            case class_6916.class_6938 shiftB -> new IRNode.ShiftB(noiseIndex(shiftB.comp_395()), shiftB.comp_378());
            case class_6916.class_6920 blend -> new IRNode.BlendDensity(lower(blend.comp_379()));
            // Holders are inlined: the referenced function is lowered in place, and the holder
            // itself never appears in the IR.
            case class_6916.class_7051 holder -> lower(holder.comp_468().comp_349());
            case class_6916.class_7049 beardifier -> new IRNode.Beardifier(externIndex(beardifier));
            case class_6916.class_7052 marker -> new IRNode.Marker(externIndex(marker));
            case class_6916.class_6919 alpha -> new IRNode.Marker(externIndex(alpha));
            case class_6916.class_6921 offset -> new IRNode.Marker(externIndex(offset));
            // Anything unmatched becomes an extern call. The class named by
            // DENSITY_FUNCTIONS_END_ISLAND is matched by name and gets its own node kind, but it
            // is still called through the extern array.
            default -> df.getClass().getName().equals(McDensityFunctionClassNames.DENSITY_FUNCTIONS_END_ISLAND)
                    ? new IRNode.EndIslands(externIndex(df)) : new IRNode.Invoke(externIndex(df));
        };
    }

    private int noiseIndex(class_6910.class_7270 holder) {
        // Appends unconditionally; the returned index is the slot just filled, so the first noise
        // gets 0.
        this.noises.add(holder.comp_663());
        return this.noises.size() - 1;
    }

    private int externIndex(class_6910 df) {
        // computeIfAbsent adds to externs only the first time an instance is seen, and returns the
        // list position just filled. For example, the third distinct extern gets 2, and later uses
        // of it get 2 again.
        return this.externIndices.computeIfAbsent(df, key -> {
            this.externs.add(key);
            return this.externs.size() - 1;
        });
    }
}
