package dev.evtetec.generator_accelerator.common.surface;

import java.lang.ref.WeakReference;

import net.minecraft.class_2791;
import net.minecraft.class_6686;

/** A thread's carver top-material cache: the chunk it was built for, its rule context and rule. */
public final class FastSurfaceSystemCarvingCacheEntry {
    public WeakReference<class_2791> chunk = new WeakReference<>(null);
    public WeakReference<class_6686.class_6694> context = new WeakReference<>(null);
    public WeakReference<class_6686.class_6715> rule = new WeakReference<>(null);
}
