// Stand-in for Minecraft's RarityFilter (yarn RarityFilterPlacementModifier): only what is used.
package net.minecraft;

public class class_6799 extends class_6661 {
    private final int chance;

    public class_6799(int chance) {
        this.chance = chance;
    }

    @Override
    protected boolean method_38918(class_5444 context, class_5819 random, class_2338 pos) {
        return random.method_43057() < 1.0F / (float) this.chance;
    }
}
