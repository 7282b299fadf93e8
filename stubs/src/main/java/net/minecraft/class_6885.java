// Stand-in for Minecraft's HolderSet (yarn RegistryEntryList): only what Generator Accelerator uses.
package net.minecraft;

import java.util.List;
import java.util.stream.Stream;

public interface class_6885<T> {
    Stream<class_6880<T>> method_40239();

    default int method_40247() {
        return (int) this.method_40239().count();
    }

    default class_6880<T> method_40240(int index) {
        // An index past the end throws NoSuchElementException here, unlike Minecraft's
        // IndexOutOfBoundsException.
        return this.method_40239().skip(index).findFirst().orElseThrow();
    }

    @SafeVarargs
    static <T> class_6885<T> method_40246(class_6880<T>... entries) {
        List<class_6880<T>> list = List.of(entries);
        return list::stream;
    }
}
