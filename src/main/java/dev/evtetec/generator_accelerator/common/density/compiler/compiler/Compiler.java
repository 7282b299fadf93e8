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
    private final List<class_5216> noises = new ArrayList<>();
    private final List<class_6910> externs = new ArrayList<>();
    private final Map<class_6910, Integer> externIndices = new IdentityHashMap<>();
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
            return df;
        }
    }

    private IRNode lower(class_6910 df) {
        return switch (df) {
            case class_6916.class_6923 constant -> new IRNode.Const(constant.value());
            case class_6916.class_6917 ap2 -> {
                IRNode node = new IRNode.Bin(IRNode.BinOp.valueOf(ap2.type().name()), lower(ap2.argument1()), lower(ap2.argument2()));
                this.rightBounds.put(node, new double[] {ap2.argument2().comp_377(), ap2.argument2().comp_378()});
                yield node;
            }
            case class_6916.class_6929 mulOrAdd -> new IRNode.Bin(IRNode.BinOp.valueOf(mulOrAdd.type().name()), lower(mulOrAdd.input()),
                    new IRNode.Const(mulOrAdd.argument()));
            case class_6916.class_6925 mapped -> new IRNode.Unary(IRNode.UnaryOp.valueOf(mapped.type().name()), lower(mapped.input()));
            case class_6916.class_6922 clamp -> new IRNode.Clamp(lower(clamp.input()), clamp.comp_377(), clamp.comp_378());
            case class_6916.class_6933 choice -> new IRNode.RangeChoice(lower(choice.input()), choice.minInclusive(), choice.maxExclusive(),
                    lower(choice.whenInRange()), lower(choice.whenOutOfRange()));
            case class_6916.class_6945 gradient -> new IRNode.YClampedGradient(gradient.fromY(), gradient.toY(), gradient.fromValue(), gradient.toValue());
            case class_6916.class_6931 noise -> new IRNode.Noise(noiseIndex(noise.comp_387()), noise.comp_388(), noise.comp_389(), noise.comp_378());
            case class_6916.class_6938 shifted -> new IRNode.ShiftedNoise(noiseIndex(shifted.noise()), shifted.xzScale(), shifted.yScale(),
                    lower(shifted.shiftX()), lower(shifted.shiftY()), lower(shifted.shiftZ()), shifted.comp_378());
            case class_6916.class_6934 shift -> new IRNode.Shift(noiseIndex(shift.offsetNoise()), shift.comp_378());
            case class_6916.class_6935 shiftA -> new IRNode.ShiftA(noiseIndex(shiftA.offsetNoise()), shiftA.comp_378());
            case class_6916.class_6936 shiftB -> new IRNode.ShiftB(noiseIndex(shiftB.offsetNoise()), shiftB.comp_378());
            case class_6916.class_6920 blend -> new IRNode.BlendDensity(lower(blend.input()));
            case class_6916.class_7051 holder -> lower(holder.comp_468().comp_349());
            case class_6916.class_7049 beardifier -> new IRNode.Beardifier(externIndex(beardifier));
            case class_6916.class_7052 marker -> new IRNode.Marker(externIndex(marker));
            case class_6916.class_6919 alpha -> new IRNode.Marker(externIndex(alpha));
            case class_6916.class_6921 offset -> new IRNode.Marker(externIndex(offset));
            default -> df.getClass().getName().equals(McDensityFunctionClassNames.DENSITY_FUNCTIONS_END_ISLAND)
                    ? new IRNode.EndIslands(externIndex(df)) : new IRNode.Invoke(externIndex(df));
        };
    }

    private int noiseIndex(class_6910.class_7270 holder) {
        this.noises.add(holder.comp_663());
        return this.noises.size() - 1;
    }

    private int externIndex(class_6910 df) {
        return this.externIndices.computeIfAbsent(df, key -> {
            this.externs.add(key);
            return this.externs.size() - 1;
        });
    }
}
