/*
 * Reusable Supplier<String>: set stores a class_2378 and a value and returns this for chaining,
 * get builds the string on each call, and clear drops both references.
 */
package dev.evtetec.generator_accelerator.common.features;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.class_2378;

public final class RegistryNameSupplier implements Supplier<String> {

  private class_2378 registry;
  private Object value;

  public RegistryNameSupplier set(class_2378<?> registry, Object value) {
    this.registry = registry;
    this.value = value;
    return this;
  }

  public void clear() {
    this.registry = null;
    this.value = null;
  }

  @Override
  public String get() {
    // With no registry or a null value, Objects.toString gives "null" for a null value and the
    // value's own string otherwise.
    if (registry == null || value == null) {
      return Objects.toString(value);
    }
    Optional key = registry.method_29113(value);
    if (key.isPresent()) {
      return key.get().toString();
    }
    // A value the registry has no key for falls back to its own toString.
    return value.toString();
  }
}
