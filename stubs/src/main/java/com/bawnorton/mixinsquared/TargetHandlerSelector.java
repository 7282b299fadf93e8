// Stand-in for MixinSquared's handler selector: the dynamic target selector "@MixinSquared:Handler", which selects in
// the target class the handler that the injector's @TargetHandler names, as merged there from the named mixin.
package com.bawnorton.mixinsquared;

import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.injection.selectors.ElementNode;
import org.spongepowered.asm.mixin.injection.selectors.ISelectorContext;
import org.spongepowered.asm.mixin.injection.selectors.ITargetSelector;
import org.spongepowered.asm.mixin.injection.selectors.ITargetSelectorDynamic;
import org.spongepowered.asm.mixin.injection.selectors.InvalidSelectorException;
import org.spongepowered.asm.mixin.injection.selectors.MatchResult;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;
import org.spongepowered.asm.util.Annotations;

@ITargetSelectorDynamic.SelectorId(namespace = "MixinSquared", value = "Handler")
public final class TargetHandlerSelector implements ITargetSelectorDynamic {
    private final String mixin;
    private final String name;

    private TargetHandlerSelector(String mixin, String name) {
        this.mixin = mixin;
        this.name = name;
    }

    /** Called by Mixin for "@MixinSquared:Handler": reads the injector method's @TargetHandler. */
    public static TargetHandlerSelector parse(String input, ISelectorContext context) {
        AnnotationNode handler = Annotations.getInvisible((MethodNode) context.getMethod(), TargetHandler.class);
        if (handler == null) {
            throw new IllegalStateException("@MixinSquared:Handler needs @TargetHandler on " + context.getElementDescription());
        }
        return new TargetHandlerSelector(Annotations.getValue(handler, "mixin"), Annotations.getValue(handler, "name"));
    }

    /** A method merged by the mixin whose name is the handler's, as is or as Mixin renames handlers ("prefix$id$name"). */
    @Override
    public <TNode> MatchResult match(ElementNode<TNode> node) {
        MethodNode method = node.getMethod();
        if (method == null || !(method.name.equals(this.name) || method.name.endsWith("$" + this.name))) {
            return MatchResult.NONE;
        }
        AnnotationNode merged = Annotations.getVisible(method, MixinMerged.class);
        return merged != null && this.mixin.equals(Annotations.getValue(merged, "mixin")) ? MatchResult.EXACT_MATCH : MatchResult.NONE;
    }

    @Override
    public ITargetSelector next() {
        return null;
    }

    @Override
    public ITargetSelector configure(Configure request, String... args) {
        return this;
    }

    @Override
    public ITargetSelector validate() throws InvalidSelectorException {
        return this;
    }

    @Override
    public ITargetSelector attach(ISelectorContext context) throws InvalidSelectorException {
        return this;
    }

    @Override
    public int getMinMatchCount() {
        return 1;
    }

    @Override
    public int getMaxMatchCount() {
        return 1;
    }

    @Override
    public String toString() {
        return "@MixinSquared:Handler(" + this.mixin + "::" + this.name + ")";
    }
}
