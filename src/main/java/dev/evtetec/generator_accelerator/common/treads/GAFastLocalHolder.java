/*
 * Exposes an Object array, owned by the implementer, through gaFastLocals.
 */
package dev.evtetec.generator_accelerator.common.treads;

public interface GAFastLocalHolder {
    Object[] gaFastLocals();
}
