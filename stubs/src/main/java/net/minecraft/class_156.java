// Stand-in for Minecraft's Util (yarn Util): only what Generator Accelerator uses.
package net.minecraft;

import java.util.List;

public class class_156 {
    /** shuffle: Fisher-Yates from the end, as vanilla draws it. */
    public static <T> void method_43028(List<T> list, class_5819 random) {
        for (int i = list.size(); i > 1; --i) {
            int j = random.method_43048(i);
            list.set(i - 1, list.set(j, list.get(i - 1)));
        }
    }
}
