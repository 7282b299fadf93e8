package dev.evtetec.generator_accelerator.common.features;

import net.minecraft.class_2338;

/** The working positions of a sculk charge cursor's move, one set per thread. */
public final class SculkSpreaderCursorScratch {
    public final class_2338.class_2339 movementResult = new class_2338.class_2339();
    public final class_2338.class_2339 movementCandidate = new class_2338.class_2339();
    public final class_2338.class_2339 movementObstructionProbe = new class_2338.class_2339();
}
