package dev.evtetec.generator_accelerator.common.features.predicate;

import net.minecraft.class_2338;

/** The working position of block predicates that test at an offset, one per thread. */
public final class GAStatefulPredicateScratch {
    public static final ThreadLocal<class_2338.class_2339> POS = ThreadLocal.withInitial(class_2338.class_2339::new);

    private GAStatefulPredicateScratch() {}
}
