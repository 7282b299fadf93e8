package dev.evtetec.generator_accelerator.common.density.compiler.compiler.pipeline;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;

import dev.evtetec.generator_accelerator.common.density.compiler.compiler.Compiler;
import dev.evtetec.generator_accelerator.common.density.compiler.compiler.MarkerRewriter;
import dev.evtetec.generator_accelerator.common.density.compiler.compiler.codegen.CompiledDensityFunction;

import net.minecraft.class_6910;
import net.minecraft.class_6916;

/**
 * The compile-substitution visitor. Given a density function, returns its compiled replacement
 * ({@link Compiler#compile}), caching results by source identity (weak keys and values) so the same source
 * maps to the same compiled instance. Already compiled functions and a few vanilla node types pass through
 * unchanged.
 */
public final class CompilingVisitor implements class_6910.class_6915 {
    /**
     * One shared instance means one shared cache for every caller of global().
     */
    private static final CompilingVisitor INSTANCE = new CompilingVisitor();

    /**
     * {@code -Ddfc.compileMarkerInners=true} enables compiling inside marker bodies. Default off = markers are
     * returned unchanged.
     */
    private static final boolean COMPILE_MARKER_INNERS = Boolean.getBoolean("dfc.compileMarkerInners");

    /**
     * With weakKeys, Caffeine compares keys by identity. Weak values let an entry vanish once
     * nothing else holds the compiled result, so a later call can compile again and return a
     * different instance.
     */
    private final Cache<class_6910, class_6910> cache = Caffeine.newBuilder().initialCapacity(256).weakKeys()
            .weakValues().build();

    private CompilingVisitor() {
    }

    public static CompilingVisitor global() {
        return INSTANCE;
    }


    @Override
    public class_6910 apply(class_6910 df) {
        // Pass-through types are returned before any cache lookup and are never cached.
        if (df instanceof CompiledDensityFunction || df instanceof class_6916.class_6919
                || df instanceof class_6916.class_6921 || df == class_6916.class_7049.field_37076
                || df instanceof class_6916.class_6923) {
            return df;
        }
        if (df instanceof OnDemandCompilingDensityFunction onDemand) {
            // The wrapper itself is never cached; the result is cached under the function it
            // unwraps to.
            return apply(onDemand.wired());
        }
        if (df instanceof class_6916.class_7051 wrapper) {
            return apply(wrapper.comp_468().comp_349());
        }
        if (df instanceof class_6916.class_6927 marker) {
            // The flag is read once at class load, so setting the property afterwards has no
            // effect.
            if (!COMPILE_MARKER_INNERS) {
                // Markers are left as they are unless compiling their inners is enabled.
                return df;
            }
            class_6910 cached = cache.getIfPresent(df);
            if (cached != null) return cached;

            class_6910 inner = marker.comp_469();
            class_6910 compiledInner = apply(inner);

            // An unchanged inner (same instance) keeps the original marker, so callers see no new
            // object.
            class_6910 result = compiledInner == inner
                    ? df : MarkerRewriter.rebuild(marker.comp_383(), compiledInner);

            // If another thread stored a result first, its result wins and this one is dropped.
            // Every caller therefore shares one instance per source.
            class_6910 prior = cache.asMap().putIfAbsent(df, result);
            return prior != null ? prior : result;
        } else if (df instanceof class_6916.class_7052 otherMarker) {
            if (!COMPILE_MARKER_INNERS) {
                return df;
            }

            class_6910 cached = cache.getIfPresent(df);
            if (cached != null) return cached;

            class_6910 compiledInner = apply(otherMarker.comp_469());
            // This branch rebuilds even when the inner comes back as the same instance.
            class_6910 result = MarkerRewriter.rebuild(otherMarker.comp_383(), compiledInner);

            class_6910 prior = cache.asMap().putIfAbsent(df, result);
            return prior != null ? prior : result;
        } else {
            class_6910 cached = cache.getIfPresent(df);
            if (cached != null) return cached;

            // Compilation runs outside any cache lock, so two threads may compile the same source
            // concurrently. Only the first stored result is returned.
            class_6910 compiled = Compiler.compile(df);

            class_6910 prior = cache.asMap().putIfAbsent(df, compiled);
            return prior != null ? prior : compiled;
        }
    }

    /** Holders are passed through unchanged. */
    @Override
    public class_6910.class_7270 method_42358(class_6910.class_7270 holder) {
        return holder;
    }

    /** Estimated number of cached compiled instances. */
    public int cacheSize() {
        // This is an estimate; it may still count entries whose weak referents were collected.
        return (int) cache.estimatedSize();
    }

    /** Drop the cached compiled instances. */
    public void clear() {
        cache.invalidateAll();
        // cleanUp runs pending maintenance now instead of leaving it for later cache activity.
        cache.cleanUp();
    }
}
