// Stand-in for Minecraft's HolderSet (yarn RegistryEntryList): only what Generator Accelerator uses.
package net.minecraft;

import java.util.List;
import java.util.stream.Stream;

public interface class_6885<T> {
    Stream<class_6880<T>> method_40239();

    @SafeVarargs
    static <T> class_6885<T> method_40246(class_6880<T>... entries) {
        List<class_6880<T>> list = List.of(entries);
        return list::stream;
    }
}
