package dev.evtetec.generator_accelerator.common.carver;

/** A chunk's carving plan for one carving step and seed, kept in the proto-chunk's carver plan cache. */
public final class CarverChunkPlan {
}
