/*
 * Lists the direct sub-expressions of each IR node kind and walks a tree depth-first from them.
 * The walk keys visited nodes by identity, so a shared subtree is visited once. Adding a node kind
 * to the sealed IRNode needs a new case here, since the switch has no default.
 */
package dev.evtetec.generator_accelerator.common.density.compiler.compiler.ir;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Shared traversal helpers over the IR: one child table plus an identity-based unique-node walk.
 */
public final class IrTreeSupport {
    private IrTreeSupport() {}

    public static List<IRNode> structuralChildren(IRNode n) {
        return
                switch (n) {
                    case IRNode.Const c -> List.of();
                    case IRNode.BlockX bx -> List.of();
                    case IRNode.BlockY by -> List.of();
                    case IRNode.BlockZ bz -> List.of();
                    case IRNode.Bin bin -> List.of(bin.left(), bin.right());
                    case IRNode.Unary u -> List.of(u.input());
                    case IRNode.Clamp cl -> List.of(cl.input());
                    case IRNode.RangeChoice rc -> List.of(rc.input(), rc.whenInRange(), rc.whenOutOfRange());
                    case IRNode.YClampedGradient g -> List.of();
                    case IRNode.Noise no -> List.of();
                    case IRNode.ShiftedNoise sn -> List.of(sn.shiftX(), sn.shiftY(), sn.shiftZ());
                    case IRNode.ShiftA sa -> List.of();
                    case IRNode.ShiftB sb -> List.of();
                    case IRNode.Shift s -> List.of();
                    case IRNode.WeirdScaled w -> List.of(w.input());
                    case IRNode.InlinedNoise in -> List.of(in.coordX(), in.coordY(), in.coordZ());
                    case IRNode.InlinedBlendedNoise ibn -> List.of();
                    case IRNode.WeirdRarity wr -> List.of(wr.input());
                    case IRNode.EndIslands e -> List.of();
                    case IRNode.Spline.Constant sc -> List.of();
                    // Multipoint children are the coordinate first, then each value spline in
                    // order. The locations and derivatives are float arrays, not nodes, so they
                    // are not included. The capacity is sized as values plus one for the
                    // coordinate.
                    case IRNode.Spline.Multipoint mp -> {
                        List<IRNode> ch = new ArrayList<>(mp.values().size() + 1);
                        ch.add(mp.coordinate());
                        ch.addAll(mp.values());
                        yield ch;
                    }
                    case IRNode.Marker m -> List.of();
                    case IRNode.Invoke iv -> List.of();
                    case IRNode.Beardifier b -> List.of();
                    case IRNode.BlendDensity bd -> List.of(bd.input());
                };
    }

    /**
     * Visits every node reachable from {@code root} exactly once (by identity), parent before children,
     * using an explicit stack instead of recursion.
     */
    public static void visitUnique(IRNode root, Consumer<IRNode> visit) {
        // Records compare by value, so an identity map is used instead. Two equal but distinct
        // node instances are each visited, while one instance reached through several parents is
        // visited once.
        Map<IRNode, Boolean> seen = new IdentityHashMap<>();
        Deque<IRNode> stack = new ArrayDeque<>();
        stack.push(root);
        while (!stack.isEmpty()) {
            IRNode n = stack.pop();
            // put returns the prior mapping, so a non-null result means this instance was already
            // visited. The check happens on pop, because the same node can be pushed several times
            // before its first pop.
            if (seen.put(n, Boolean.TRUE) != null)
                continue;
            visit.accept(n);
            // Children are pushed in list order and popped in reverse. For a Bin, the right
            // operand is therefore visited before the left.
            for (IRNode c : structuralChildren(n))
                stack.push(c);
        }
    }
}
