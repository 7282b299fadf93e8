/*
 * Parses a class file with ASM and reduces each method to counts of real instructions, invoke
 * sites and calls whose owner is the native bridge class. It then folds those per-method records
 * into one class-wide Summary of totals, maxima and the largest method. analyze is the entry point
 * and calls analyzeMethod once per method; Summary.compact renders the result as a single log
 * line. No state is kept between calls.
 */
package dev.evtetec.generator_accelerator.common.density.compiler.compiler.codegen;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InvokeDynamicInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

/** Lightweight structural bytecode analysis for DFC diagnostics. */
public final class BytecodeMetrics {
    /**
     * Internal (slash-separated) form, because it is compared directly against
     * MethodInsnNode.owner; a dotted name would never match.
     */
    private static final String DFC_NATIVE_BRIDGE =
            "dev/evtetec/generator_accelerator/common/density/compiler/natives/DfcNativeBridge";

    private BytecodeMetrics() {}

    public record MethodMetrics(
            String name,
            String descriptor,
            int access,
            int maxStack,
            int maxLocals,
            int instructionCount,
            int invokeCount,
            int nativeBridgeInvokeCount) {

        /**
         * Classification looks only at name prefixes; access flags and descriptor play no part.
         */
        public boolean isHelperLike() {
            return name.startsWith("helper_")
                    || name.startsWith("lattice_")
                    || name.startsWith("dfc$lattice");
        }

        /**
         * Name plus descriptor keeps overloads apart, e.g. "run" with "(I)D" gives "run(I)D".
         */
        public String displayName() {
            return name + descriptor;
        }
    }

    public record Summary(
            String className,
            int classBytes,
            int methods,
            int helperLikeMethods,
            int totalInstructions,
            int maxMethodInstructions,
            String largestMethod,
            int maxStack,
            int maxLocals,
            int invokeCount,
            int nativeBridgeInvokeCount,
            List<MethodMetrics> methodMetrics) {

        /**
         * The largest entry prints as name+descriptor, a colon, then its instruction count.
         */
        public String compact() {
            return ("classBytes=%d, methods=%d, helperLike=%d, insns=%d, largest=%s:%d, "
                    + "maxStack=%d, maxLocals=%d, invokes=%d, nativeBridgeInvokes=%d")
                    .formatted(classBytes,
                            methods,
                            helperLikeMethods,
                            totalInstructions,
                            largestMethod,
                            maxMethodInstructions,
                            maxStack,
                            maxLocals,
                            invokeCount,
                            nativeBridgeInvokeCount);
        }
    }

    public static Summary analyze(byte[] bytecode) {
        if (bytecode == null || bytecode.length == 0) {
            // Null or zero-length input is not parsed; it yields an all-zero placeholder summary
            // with an empty method list.
            return new Summary("<empty>", 0, 0, 0, 0, 0, "<none>", 0, 0, 0, 0, List.of());
        }

        ClassNode cn = new ClassNode();
        // SKIP_DEBUG drops line-number and local-variable tables; maxStack and maxLocals are the
        // values stored in the class file, not recomputed.
        new ClassReader(bytecode).accept(cn, ClassReader.SKIP_DEBUG);

        List<MethodMetrics> methods = new ArrayList<>(cn.methods.size());
        int helperLike = 0;
        int totalInstructions = 0;
        int maxMethodInstructions = 0;
        String largestMethod = "<none>";
        int maxStack = 0;
        int maxLocals = 0;
        int invokeCount = 0;
        int nativeBridgeInvokeCount = 0;

        for (MethodNode mn : cn.methods) {
            MethodMetrics mm = analyzeMethod(mn);
            methods.add(mm);
            if (mm.isHelperLike()) helperLike++;

            totalInstructions += mm.instructionCount();
            if (mm.instructionCount() > maxMethodInstructions) {
                maxMethodInstructions = mm.instructionCount();
                largestMethod = mm.displayName();
            }
            // Stack and locals are maxima over methods, not sums, while instruction and invoke
            // counts are summed.
            maxStack = Math.max(maxStack, mm.maxStack());
            maxLocals = Math.max(maxLocals, mm.maxLocals());
            invokeCount += mm.invokeCount();
            nativeBridgeInvokeCount += mm.nativeBridgeInvokeCount();
        }

        // Sorting happens after aggregation: descending instruction count, then name ascending. On
        // ties, largestMethod follows declaration order and may differ from the first sorted
        // entry.
        methods.sort(Comparator.comparingInt(MethodMetrics::instructionCount).reversed()
                .thenComparing(MethodMetrics::name));

        return new Summary(
                cn.name,
                bytecode.length,
                cn.methods.size(),
                helperLike,
                totalInstructions,
                maxMethodInstructions,
                largestMethod,
                maxStack,
                maxLocals,
                invokeCount,
                nativeBridgeInvokeCount,
                List.copyOf(methods));
    }

    private static MethodMetrics analyzeMethod(MethodNode mn) {
        int instructions = 0;
        int invokes = 0;
        int nativeBridgeInvokes = 0;
        for (AbstractInsnNode insn = mn.instructions.getFirst(); insn != null; insn = insn.getNext()) {
            // Labels, frames and other pseudo-nodes report opcode -1, so only real bytecode
            // instructions are counted.
            if (insn.getOpcode() >= 0) instructions++;
            // All four classic invoke opcodes use MethodInsnNode and are checked against the
            // bridge owner; invokedynamic is counted as an invoke but never as a bridge call.
            if (insn instanceof MethodInsnNode methodInsn) {
                invokes++;
                if (DFC_NATIVE_BRIDGE.equals(methodInsn.owner)) nativeBridgeInvokes++;
            } else if (insn instanceof InvokeDynamicInsnNode) {
                invokes++;
            }
        }
        // A method declared native counts as one extra bridge invoke, so a native method with no
        // code reports 1.
        boolean nativeMethod = (mn.access & Opcodes.ACC_NATIVE) != 0;
        return new MethodMetrics(
                mn.name,
                mn.desc,
                mn.access,
                mn.maxStack,
                mn.maxLocals,
                instructions,
                invokes,
                nativeMethod ? nativeBridgeInvokes + 1 : nativeBridgeInvokes);
    }
}
