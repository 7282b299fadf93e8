// Stand-in for Minecraft's SingleValuePalette (yarn SingularPalette): one value, id 0.
package net.minecraft;

import java.util.List;
import java.util.function.Predicate;

public class class_6564<T> implements class_2837<T> {
    private final class_2359<T> idList;
    private T field_34574;
    private final class_2835<T> listener;

    public class_6564(class_2359<T> idList, class_2835<T> listener, List<T> values) {
        this.idList = idList;
        this.listener = listener;
        if (!values.isEmpty()) {
            this.field_34574 = values.get(0);
        }
    }

    @Override
    public int method_12291(T value) {
        if (this.field_34574 != null && this.field_34574 != value) {
            return this.listener.onResize(1, value);
        }
        this.field_34574 = value;
        return 0;
    }

    @Override
    public boolean method_19525(Predicate<T> predicate) {
        // With no value set this gives false; vanilla throws IllegalStateException.
        return this.field_34574 != null && predicate.test(this.field_34574);
    }

    @Override
    public T method_12288(int id) {
        if (this.field_34574 == null || id != 0) {
            throw new IllegalStateException("Missing Palette entry for id " + id);
        }
        return this.field_34574;
    }

    @Override
    public int method_12197() {
        // Always 1 here, even with no value set; vanilla throws when it is unset.
        return 1;
    }

    /** readPacket: the value's global id. */
    public void method_12289(class_2540 buf) {
        this.field_34574 = this.idList.method_10200(buf.method_10816());
    }
}
