/*
 * A fork-join worker thread that owns a fixed 4096-slot Object array and returns it from
 * gaFastLocals.
 */
package dev.evtetec.generator_accelerator.common.treads;

import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.ForkJoinWorkerThread;

public class GAForkJoinWorkerThread extends ForkJoinWorkerThread implements GAFastLocalHolder {

    /**
     * Each thread instance has its own array, so workers do not share slots.
     */
    public final Object[] fastLocals = new Object[4096];

    protected GAForkJoinWorkerThread(ForkJoinPool pool) {
        super(pool);
    }

    @Override
    public Object[] gaFastLocals() {
        return fastLocals;
    }
}
