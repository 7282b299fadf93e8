// Stand-in for Minecraft's SingleThreadedRandomSource (yarn LocalRandom): the legacy generator, for one thread.
package net.minecraft;

public class class_6575 extends class_5820 {
    public class_6575(long seed) {
        super(seed);
    }
}
