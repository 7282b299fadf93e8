// Stand-in for Minecraft's BlockPredicateFilter (yarn BlockFilterPlacementModifier): only what is used.
package net.minecraft;

public class class_6658 extends class_6661 {
    private final class_6646 field_35076;

    public class_6658(class_6646 predicate) {
        this.field_35076 = predicate;
    }

    @Override
    protected boolean method_38918(class_5444 context, class_5819 random, class_2338 pos) {
        return this.field_35076.test(context.method_34383(), pos);
    }
}
