/*
 * At the end of the target's constructor, replaces the record in field_38257 and the record in
 * field_38258 with copies whose density function components have passed through the global
 * CompilingVisitor. Each copy is rebuilt reflectively through the record's canonical constructor,
 * so its other components carry over unchanged.
 */
package dev.evtetec.generator_accelerator.common.density.compiler.mixin;

import dev.evtetec.generator_accelerator.common.density.compiler.compiler.pipeline.CompilingVisitor;

import java.lang.reflect.RecordComponent;

import net.minecraft.class_6544;
import net.minecraft.class_6910;
import net.minecraft.class_6953;
import net.minecraft.class_7138;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Compiles the wired noise router and climate sampler once per world, before any NoiseChunk maps them.
 */
@Mixin(class_7138.class)
public class MixinRandomState {

    @Shadow @Final @Mutable
    private class_6953 field_38257;

    @Shadow @Final @Mutable
    private class_6544.class_6552 field_38258;

    @Inject(method = "<init>", at = @At("RETURN"))
    private void dfc$compileRouter(CallbackInfo ci) {
        // Runs at RETURN, so both records are fully built before their components are read, and
        // later reads of these fields see the compiled copies.
        this.field_38257 = dfc$compileFields(this.field_38257);
        this.field_38258 = dfc$compileFields(this.field_38258);
    }

    /** The record with each density function component replaced by its compiled form. */
    @Unique
    @SuppressWarnings("unchecked")
    private static <T extends Record> T dfc$compileFields(T record) {
        try {
            RecordComponent[] components = record.getClass().getRecordComponents();
            Object[] values = new Object[components.length];
            Class<?>[] types = new Class<?>[components.length];
            for (int i = 0; i < components.length; i++) {
                types[i] = components[i].getType();
                Object value = components[i].getAccessor().invoke(record);
                // Only components whose value is a class_6910 go through the visitor; any other
                // value, including null, is copied as is.
                values[i] = value instanceof class_6910 function ? CompilingVisitor.global().apply(function) : value;
            }
            // Records always declare a canonical constructor taking the component types in
            // declaration order, so this finds it; any reflective failure becomes an
            // IllegalStateException that names the record class.
            return (T) record.getClass().getDeclaredConstructor(types).newInstance(values);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("could not rebuild " + record.getClass().getName(), e);
        }
    }
}
