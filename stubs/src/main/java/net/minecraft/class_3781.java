// Stand-in for Minecraft's SinglePoolElement (yarn SinglePoolElement): one template (held here directly).
package net.minecraft;

import java.util.Comparator;
import java.util.List;

public class class_3781 extends class_3784 {
    private final class_3499 template;

    public class_3781(class_3499 template, class_3785.class_3786 projection) {
        super(projection);
        this.template = template;
    }

    /**
     * The manager is ignored here; vanilla resolves a template given by id through it.
     */
    protected class_3499 method_27233(class_3485 manager) {
        return this.template;
    }

    @Override
    public List<class_3499.class_3501> method_16627(class_3485 manager, class_2338 pos, class_2470 rotation, class_5819 random) {
        List<class_3499.class_3501> list = this.method_27233(manager).method_15165(pos, new class_3492().method_15123(rotation), class_2246.field_16540, true);
        class_156.method_43028(list, random);
        method_54782(list);
        return list;
    }

    /** sortBySelectionPriority: highest selection_priority first, keeping the order of ties. */
    static void method_54782(List<class_3499.class_3501> list) {
        list.sort(Comparator.<class_3499.class_3501>comparingInt(info -> info.comp_1343() == null ? 0 : info.comp_1343().method_10550("selection_priority")).reversed());
    }
}
