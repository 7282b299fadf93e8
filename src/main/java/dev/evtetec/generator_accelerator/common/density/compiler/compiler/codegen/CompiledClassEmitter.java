/*
 * emit generates a class with a pass-through constructor and one method_40464 body. It defines
 * that class as a hidden class beside the host lookup, registers it in DfcCompiledClassRegistry
 * and instantiates it with the noise and extern arrays. Code generation is a recursive walk in
 * which emit(node) leaves the node's double on the operand stack. Helpers that need a value more
 * than once first spill it into a new double local through store. An emitter instance serves a
 * single method body, because nextLocal only grows.
 */
package dev.evtetec.generator_accelerator.common.density.compiler.compiler.codegen;

import dev.evtetec.generator_accelerator.common.density.compiler.cache.DfcCompiledClassRegistry;
import dev.evtetec.generator_accelerator.common.density.compiler.compiler.ir.IRNode;
import dev.evtetec.generator_accelerator.common.density.compiler.natives.NativeNoiseRegistry;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.class_5216;
import net.minecraft.class_6910;

import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodTooLargeException;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/**
 * Emits a lowered density function as a hidden subclass of {@link CompiledDensityFunction} whose
 * {@code method_40464} evaluates the IR with vanilla's semantics, and returns its instance.
 */
public final class CompiledClassEmitter implements Opcodes {
    /**
     * Numbers the generated classes so their names differ: the first becomes Compiled$1, the
     * second Compiled$2.
     */
    private static final AtomicInteger COUNTER = new AtomicInteger();
    private static final String BASE = Type.getInternalName(CompiledDensityFunction.class);
    /**
     * These internal names are written as plain strings, so they must match the runtime names of
     * the classes used in descriptors and calls.
     */
    private static final String CONTEXT = "net/minecraft/class_6910$class_6912";
    private static final String FUNCTION = "net/minecraft/class_6910";
    private static final String NOISE = "net/minecraft/class_5216";
    /**
     * The generated constructor forwards every argument unchanged to CompiledDensityFunction's
     * constructor with this same descriptor. A change here must match that constructor and the
     * invokeExact call below.
     */
    private static final MethodType CONSTRUCTOR = MethodType.methodType(void.class, double[].class, class_5216[].class, Object[].class,
            Object[].class, class_6910[].class, double.class, double.class, MethodHandle[].class, NativeNoiseRegistry.HandleSet.class,
            byte[].class, double[].class, MethodHandle.class);

    private final MethodVisitor mv;
    private final Map<IRNode, double[]> rightBounds;
    /**
     * Slot 0 is this and slot 1 is the context argument, so the first free slot is 2.
     */
    private int nextLocal = 2;

    private CompiledClassEmitter(MethodVisitor mv, Map<IRNode, double[]> rightBounds) {
        this.mv = mv;
        this.rightBounds = rightBounds;
    }

    public static CompiledDensityFunction emit(IRNode root, Map<IRNode, double[]> rightBounds, class_5216[] noises, class_6910[] externs,
                                               double minValue, double maxValue, String sourceClass) {
        // The name is built from this class's internal name, so the generated class lives in this
        // package, for example .../codegen/Compiled$7.
        String name = Type.getInternalName(CompiledClassEmitter.class).replace("CompiledClassEmitter", "Compiled$" + COUNTER.incrementAndGet());
        // COMPUTE_FRAMES has ASM compute stack map frames. Answering Object here means ASM never
        // loads classes to find a common supertype while it does so.
        ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_FRAMES | ClassWriter.COMPUTE_MAXS) {
            @Override
            protected String getCommonSuperClass(String type1, String type2) {
                return "java/lang/Object";
            }
        };
        cw.visit(V21, ACC_PUBLIC | ACC_FINAL | ACC_SUPER, name, null, BASE, null);
        String constructorDescriptor = CONSTRUCTOR.toMethodDescriptorString();
        MethodVisitor init = cw.visitMethod(ACC_PUBLIC, "<init>", constructorDescriptor, null, null);
        init.visitCode();
        init.visitVarInsn(ALOAD, 0);
        int slot = 1;
        // getOpcode picks ALOAD or DLOAD for each parameter, and the slot advances by the type's
        // size. The slots run 1 to 5 for the arrays, 6 and 8 for the two doubles, then 10 to 14.
        for (Class<?> parameter : CONSTRUCTOR.parameterList()) {
            Type type = Type.getType(parameter);
            init.visitVarInsn(type.getOpcode(ILOAD), slot);
            slot += type.getSize();
        }
        init.visitMethodInsn(INVOKESPECIAL, BASE, "<init>", constructorDescriptor, false);
        init.visitInsn(RETURN);
        // The zero sizes are placeholders; COMPUTE_MAXS recomputes them in toByteArray.
        init.visitMaxs(0, 0);
        init.visitEnd();
        MethodVisitor compute = cw.visitMethod(ACC_PUBLIC, "method_40464", "(L" + CONTEXT + ";)D", null, null);
        compute.visitCode();
        // The fresh emitter leaves the root's double on the stack for the DRETURN that follows.
        new CompiledClassEmitter(compute, rightBounds).emit(root);
        compute.visitInsn(DRETURN);
        compute.visitMaxs(0, 0);
        compute.visitEnd();
        cw.visitEnd();
        byte[] bytes;
        try {
            bytes = cw.toByteArray();
        } catch (MethodTooLargeException e) {
            throw new BytecodeTooLargeException(e.getMessage());
        }
        try {
            // The name built above sits in this package, and defineHiddenClass requires it to
            // match the lookup class's package. The true argument initializes the class.
            MethodHandles.Lookup lookup = HostLookupAccess.lookup().defineHiddenClass(bytes, true);
            // asType sets the return type to CompiledDensityFunction, so the handle's type matches
            // the call-site type of the invokeExact below.
            MethodHandle constructor = lookup.findConstructor(lookup.lookupClass(), CONSTRUCTOR)
                    .asType(CONSTRUCTOR.changeReturnType(CompiledDensityFunction.class));
            // Registered under the hidden class name, whose /0x... suffix the registry strips. All
            // four flags are false, and rootDebug is the simple name of the root node's class.
            DfcCompiledClassRegistry.register(lookup.lookupClass().getName(),
                    new DfcCompiledClassRegistry.Entry(sourceClass, false, false, false, false, root.getClass().getSimpleName()));
            // The null casts give each argument its exact static type, which invokeExact requires.
            // Most slots get empty arrays or null, and the constructor handle is passed to itself
            // as the last argument.
            return (CompiledDensityFunction) constructor.invokeExact(new double[0], noises, new Object[0], new Object[0], externs, minValue,
                    maxValue, new MethodHandle[0], (NativeNoiseRegistry.HandleSet) null, (byte[]) null, (double[]) null, constructor);
        } catch (Throwable e) {
            // Any failure to define or construct the class becomes an IllegalStateException, which
            // compile catches as a RuntimeException and answers with the original function.
            throw new IllegalStateException("could not define the compiled density function", e);
        }
    }

    /**
     * Each double takes two slots. Slots are never reused, so locals grow with every store in the
     * tree.
     */
    private int newLocal() {
        int local = this.nextLocal;
        this.nextLocal += 2;
        return local;
    }

    /** Evaluates {@code node} into a new local. */
    private int store(IRNode node) {
        this.emit(node);
        int local = this.newLocal();
        this.mv.visitVarInsn(DSTORE, local);
        return local;
    }

    private void load(int local) {
        this.mv.visitVarInsn(DLOAD, local);
    }

    private void constant(double value) {
        this.mv.visitLdcInsn(value);
    }

    /**
     * Pushes the context's int coordinate as a double, multiplied by scale unless scale is 1.0,
     * which skips the DMUL.
     */
    private void block(String coordinate, double scale) {
        this.mv.visitVarInsn(ALOAD, 1);
        this.mv.visitMethodInsn(INVOKEINTERFACE, CONTEXT, coordinate, "()I", true);
        this.mv.visitInsn(I2D);
        if (scale != 1.0) {
            this.constant(scale);
            this.mv.visitInsn(DMUL);
        }
    }

    /**
     * Only abs takes one argument; the other names used here, min and max, take two doubles.
     */
    private void math(String name) {
        this.mv.visitMethodInsn(INVOKESTATIC, "java/lang/Math", name, name.equals("abs") ? "(D)D" : "(DD)D", false);
    }

    /** Leaves {@code first} when {@code first <cmp> bound} holds (compared as Java does, NaN never holding), else the rest. */
    private void unless(int first, double bound, int compare, int jumpToRest, Runnable rest) {
        Label restLabel = new Label();
        Label end = new Label();
        this.load(first);
        this.constant(bound);
        // compare and jumpToRest together pick the condition. DCMPG gives 1 for NaN and DCMPL
        // gives -1, and each caller pairs them so the jump is taken on NaN, sending NaN to rest.
        this.mv.visitInsn(compare);
        this.mv.visitJumpInsn(jumpToRest, restLabel);
        this.load(first);
        this.mv.visitJumpInsn(GOTO, end);
        this.mv.visitLabel(restLabel);
        rest.run();
        this.mv.visitLabel(end);
    }

    /** Mth.clamp: {@code value < min ? min : Math.min(value, max)}. */
    private void clamp(int value, double min, double max) {
        Label rest = new Label();
        Label end = new Label();
        this.load(value);
        this.constant(min);
        // DCMPG with IFGE sends NaN to the Math.min branch, where min(NaN, max) stays NaN. For
        // example, with [-1, 1], -3 gives -1, 0.5 gives 0.5 and 4 gives 1.
        this.mv.visitInsn(DCMPG);
        this.mv.visitJumpInsn(IFGE, rest);
        this.constant(min);
        this.mv.visitJumpInsn(GOTO, end);
        this.mv.visitLabel(rest);
        this.load(value);
        this.constant(max);
        this.math("min");
        this.mv.visitLabel(end);
    }

    /** The noise at {@code noiseIndex}, or 0 when absent, at the three coordinates {@code coordinates} pushes. */
    private void noise(int noiseIndex, Runnable coordinates) {
        Label present = new Label();
        Label end = new Label();
        this.mv.visitVarInsn(ALOAD, 0);
        this.mv.visitFieldInsn(GETFIELD, BASE, "noises", "[L" + NOISE + ";");
        this.mv.visitLdcInsn(noiseIndex);
        this.mv.visitInsn(AALOAD);
        // DUP keeps the receiver for the call. The null path pops it and pushes 0.0, so both paths
        // end with exactly one double on the stack.
        this.mv.visitInsn(DUP);
        this.mv.visitJumpInsn(IFNONNULL, present);
        this.mv.visitInsn(POP);
        this.mv.visitInsn(DCONST_0);
        this.mv.visitJumpInsn(GOTO, end);
        this.mv.visitLabel(present);
        // The coordinates are pushed after the receiver, in the order INVOKEVIRTUAL expects.
        coordinates.run();
        this.mv.visitMethodInsn(INVOKEVIRTUAL, NOISE, "method_27406", "(DDD)D", false);
        this.mv.visitLabel(end);
    }

    /**
     * Leaves the extern function and the context on the stack, ready for a call that takes the
     * context.
     */
    private void extern(int index) {
        this.mv.visitVarInsn(ALOAD, 0);
        this.mv.visitFieldInsn(GETFIELD, BASE, "externs", "[L" + FUNCTION + ";");
        this.mv.visitLdcInsn(index);
        this.mv.visitInsn(AALOAD);
        this.mv.visitVarInsn(ALOAD, 1);
    }

    private void emit(IRNode node) {
        MethodVisitor mv = this.mv;
        switch (node) {
            case IRNode.Const c -> this.constant(c.value());
            case IRNode.BlockX x -> this.block("comp_371", 1.0);
            case IRNode.BlockY y -> this.block("comp_372", 1.0);
            case IRNode.BlockZ z -> this.block("comp_373", 1.0);
            case IRNode.Bin bin -> {
                double[] bounds = this.rightBounds.get(bin);
                switch (bin.op()) {
                    case ADD -> {
                        this.emit(bin.left());
                        this.emit(bin.right());
                        mv.visitInsn(DADD);
                    }
                    case MUL -> {
                        // Only the presence of bounds matters here; their values are not read.
                        // With bounds, a left side equal to 0.0 or -0.0 yields 0.0 and the right
                        // side is never evaluated. A NaN left side takes the multiply path.
                        if (bounds == null) {
                            this.emit(bin.left());
                            this.emit(bin.right());
                            mv.visitInsn(DMUL);
                        } else {
                            int first = this.store(bin.left());
                            Label multiply = new Label();
                            Label end = new Label();
                            this.load(first);
                            mv.visitInsn(DCONST_0);
                            mv.visitInsn(DCMPL);
                            mv.visitJumpInsn(IFNE, multiply);
                            mv.visitInsn(DCONST_0);
                            mv.visitJumpInsn(GOTO, end);
                            mv.visitLabel(multiply);
                            this.load(first);
                            this.emit(bin.right());
                            mv.visitInsn(DMUL);
                            mv.visitLabel(end);
                        }
                    }
                    // Needs a bounds entry, which Compiler records for every class_6917 node;
                    // without one, bounds[0] throws NullPointerException, which reaches compile.
                    // If the left side is below the right side's minimum, it is the result and the
                    // right side is skipped: left -2 with right min -1 gives -2.
                    case MIN -> {
                        int first = this.store(bin.left());
                        this.unless(first, bounds[0], DCMPG, IFGE, () -> {
                            this.load(first);
                            this.emit(bin.right());
                            this.math("min");
                        });
                    }
                    // The mirror of MIN. A left side above the right side's maximum wins
                    // unevaluated, so left 3 with right max 1 gives 3; otherwise Math.max runs.
                    case MAX -> {
                        int first = this.store(bin.left());
                        this.unless(first, bounds[1], DCMPL, IFLE, () -> {
                            this.load(first);
                            this.emit(bin.right());
                            this.math("max");
                        });
                    }
                    // BinOp constants other than ADD, MUL, MIN and MAX throw, and the exception
                    // reaches compile as a RuntimeException.
                    default -> throw new IllegalArgumentException("not emitted: " + bin.op());
                }
            }
            case IRNode.Unary unary -> {
                // The input is stored once, so ops that read it several times evaluate it only
                // once.
                int value = this.store(unary.input());
                switch (unary.op()) {
                    case ABS -> {
                        this.load(value);
                        this.math("abs");
                    }
                    // For example, 3.0 gives 9.0 for SQUARE and 27.0 for CUBE.
                    case SQUARE, CUBE -> {
                        this.load(value);
                        this.load(value);
                        mv.visitInsn(DMUL);
                        if (unary.op() == IRNode.UnaryOp.CUBE) {
                            this.load(value);
                            mv.visitInsn(DMUL);
                        }
                    }
                    // Positive values pass through unchanged, and all others are scaled. For
                    // example, -2.0 gives -1.0 for HALF_NEGATIVE and -0.5 for QUARTER_NEGATIVE,
                    // while NaN takes the scaling branch and stays NaN.
                    case HALF_NEGATIVE, QUARTER_NEGATIVE -> this.unless(value, 0.0, DCMPL, IFLE, () -> {
                        this.load(value);
                        this.constant(unary.op() == IRNode.UnaryOp.HALF_NEGATIVE ? 0.5 : 0.25);
                        mv.visitInsn(DMUL);
                    });
                    // Clamps to [-1, 1], then computes c/2 - c³/24. For example, input 2.0 clamps
                    // to 1.0 and gives 0.5 - 1/24 ≈ 0.4583.
                    case SQUEEZE -> {
                        this.clamp(value, -1.0, 1.0);
                        int clamped = this.newLocal();
                        mv.visitVarInsn(DSTORE, clamped);
                        this.load(clamped);
                        this.constant(2.0);
                        mv.visitInsn(DDIV);
                        this.load(clamped);
                        this.load(clamped);
                        mv.visitInsn(DMUL);
                        this.load(clamped);
                        mv.visitInsn(DMUL);
                        this.constant(24.0);
                        mv.visitInsn(DDIV);
                        mv.visitInsn(DSUB);
                    }
                    default -> throw new IllegalArgumentException("not emitted: " + unary.op());
                }
            }
            case IRNode.Clamp clamp -> this.clamp(this.store(clamp.input()), clamp.min(), clamp.max());
            case IRNode.RangeChoice choice -> {
                int value = this.store(choice.input());
                Label outside = new Label();
                Label end = new Label();
                // In range means min ≤ value < max, and only the chosen branch is evaluated. DCMPL
                // sends NaN below min, so NaN takes whenOutOfRange. With min 0 and max 1, 0.0 is
                // in range but 1.0 is out.
                this.load(value);
                this.constant(choice.min());
                mv.visitInsn(DCMPL);
                mv.visitJumpInsn(IFLT, outside);
                this.load(value);
                this.constant(choice.max());
                mv.visitInsn(DCMPG);
                mv.visitJumpInsn(IFGE, outside);
                this.emit(choice.whenInRange());
                mv.visitJumpInsn(GOTO, end);
                mv.visitLabel(outside);
                this.emit(choice.whenOutOfRange());
                mv.visitLabel(end);
            }
            case IRNode.YClampedGradient gradient -> {
                // The five doubles are pushed in the order method_32854's descriptor takes them:
                // block Y, fromY, toY, fromValue, toValue.
                this.block("comp_372", 1.0);
                this.constant(gradient.fromY());
                this.constant(gradient.toY());
                this.constant(gradient.fromValue());
                this.constant(gradient.toValue());
                mv.visitMethodInsn(INVOKESTATIC, "net/minecraft/class_3532", "method_32854", "(DDDDD)D", false);
            }
            // Samples at blockX·xzScale, blockY·yScale and blockZ·xzScale; for example, xzScale
            // 0.25 at blockX 16 gives 4.0.
            case IRNode.Noise noise -> this.noise(noise.noiseIndex(), () -> {
                this.block("comp_371", noise.xzScale());
                this.block("comp_372", noise.yScale());
                this.block("comp_373", noise.xzScale());
            });
            case IRNode.ShiftedNoise shifted -> {
                // The coordinates go into locals before the noise reference is pushed, so each
                // shift subtree runs even when the noise slot is null.
                int x = this.shifted(shifted.shiftX(), "comp_371", shifted.xzScale());
                int y = this.shifted(shifted.shiftY(), "comp_372", shifted.yScale());
                int z = this.shifted(shifted.shiftZ(), "comp_373", shifted.xzScale());
                this.noise(shifted.noiseIndex(), () -> {
                    this.load(x);
                    this.load(y);
                    this.load(z);
                });
            }
            // Shift samples (x, y, z), ShiftA samples (x, 0, z) and ShiftB samples (z, x, 0), each
            // through shiftNoise.
            case IRNode.Shift shift -> this.shiftNoise(shift.noiseIndex(), "comp_371", "comp_372", "comp_373");
            case IRNode.ShiftA shift -> this.shiftNoise(shift.noiseIndex(), "comp_371", null, "comp_373");
            case IRNode.ShiftB shift -> this.shiftNoise(shift.noiseIndex(), "comp_373", "comp_371", null);
            case IRNode.BlendDensity blend -> {
                // The input is stored first so that the receiver, the context and the value can
                // then be pushed in call order for method_39338.
                int value = this.store(blend.input());
                mv.visitVarInsn(ALOAD, 1);
                mv.visitMethodInsn(INVOKEINTERFACE, CONTEXT, "method_39327", "()Lnet/minecraft/class_6748;", true);
                mv.visitVarInsn(ALOAD, 1);
                this.load(value);
                mv.visitMethodInsn(INVOKEVIRTUAL, "net/minecraft/class_6748", "method_39338", "(L" + CONTEXT + ";D)D", false);
            }
            case IRNode.Marker marker -> {
                // Markers are routed through DfcCacheFastPath.computeWithOptionalDirectRead with
                // the extern and the context, not through a direct interface call.
                this.extern(marker.externIndex());
                mv.visitMethodInsn(INVOKESTATIC, "dev/evtetec/generator_accelerator/common/density/compiler/cache/DfcCacheFastPath",
                        "computeWithOptionalDirectRead", "(L" + FUNCTION + ";L" + CONTEXT + ";)D", false);
            }
            // These three kinds differ only in the IR; each one calls the extern's method_40464
            // with the context.
            case IRNode.Invoke invoke -> this.invoke(invoke.externIndex());
            case IRNode.EndIslands endIslands -> this.invoke(endIslands.externIndex());
            case IRNode.Beardifier beardifier -> this.invoke(beardifier.externIndex());
            // Any node kind not handled above throws, and the exception reaches compile as a
            // RuntimeException.
            default -> throw new IllegalArgumentException("not emitted: " + node.getClass().getSimpleName());
        }
    }

    private void invoke(int externIndex) {
        this.extern(externIndex);
        this.mv.visitMethodInsn(INVOKEINTERFACE, FUNCTION, "method_40464", "(L" + CONTEXT + ";)D", true);
    }

    /** {@code blockCoordinate * scale + shift}, into a new local. */
    private int shifted(IRNode shift, String coordinate, double scale) {
        this.mv.visitVarInsn(ALOAD, 1);
        this.mv.visitMethodInsn(INVOKEINTERFACE, CONTEXT, coordinate, "()I", true);
        this.mv.visitInsn(I2D);
        this.constant(scale);
        this.mv.visitInsn(DMUL);
        // The shift subtree is emitted with the scaled coordinate still on the stack, and DADD
        // sums the two. For example, blockX 8 at scale 0.5 with shift 3.0 gives 7.0.
        this.emit(shift);
        this.mv.visitInsn(DADD);
        int local = this.newLocal();
        this.mv.visitVarInsn(DSTORE, local);
        return local;
    }

    /** The shift noises: the offset noise at a quarter of the given coordinates (null for 0), times four. */
    private void shiftNoise(int noiseIndex, String x, String y, String z) {
        this.noise(noiseIndex, () -> {
            // A null coordinate pushes 0.0. For example, ShiftA at block (12, _, 20) samples (3.0,
            // 0.0, 5.0).
            for (String coordinate : new String[] {x, y, z}) {
                if (coordinate == null) {
                    this.mv.visitInsn(DCONST_0);
                } else {
                    this.block(coordinate, 0.25);
                }
            }
        });
        // The ×4 runs after the null check as well, so a missing noise still gives 0.0.
        this.constant(4.0);
        this.mv.visitInsn(DMUL);
    }
}
