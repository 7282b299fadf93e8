package dev.evtetec.generator_accelerator.common.density.compiler.compiler.codegen;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.class_6910;

/**
 * One {@code mapAll} pass over compiled functions: the user's visitor, with an identity memo so that a function
 * shared by several compiled functions is mapped once.
 */
public final class MapAllSession implements class_6910.class_6915 {
    private final class_6910.class_6915 user;
    private final Map<class_6910, class_6910> memo = new IdentityHashMap<>();

    public MapAllSession(class_6910.class_6915 user) {
        this.user = user;
    }

    public class_6910 memoGet(class_6910 function) {
        return this.memo.get(function);
    }

    public void memoPut(class_6910 function, class_6910 mapped) {
        this.memo.put(function, mapped);
    }

    @Override
    public class_6910 apply(class_6910 function) {
        return this.user.apply(function);
    }

    @Override
    public class_6910.class_7270 method_42358(class_6910.class_7270 holder) {
        return this.user.method_42358(holder);
    }
}
