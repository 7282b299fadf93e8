// Stand-in for Minecraft's ListTag (yarn NbtList): a list of tags of one type; reads of another type give defaults.
package net.minecraft;

import java.util.ArrayList;

public class class_2499 extends ArrayList<class_2520> implements class_2520 {
    @Override public byte method_10711() { return 9; }

    @Override
    public class_2499 method_10707() {
        class_2499 copy = new class_2499();
        this.forEach(element -> copy.add(element.method_10707()));
        return copy;
    }

    /** The type of the elements, 0 when empty. */
    public byte method_10601() {
        return this.isEmpty() ? 0 : this.get(0).method_10711();
    }

    public int method_10600(int index) {
        return index < this.size() && this.get(index) instanceof class_2497 tag ? tag.value() : 0;
    }

    public double method_10611(int index) {
        return index < this.size() && this.get(index) instanceof class_2489 tag ? tag.value() : 0.0;
    }

    public class_2487 method_10602(int index) {
        return index < this.size() && this.get(index) instanceof class_2487 tag ? tag : new class_2487();
    }

    public class_2499 method_10603(int index) {
        return index < this.size() && this.get(index) instanceof class_2499 tag ? tag : new class_2499();
    }
}
