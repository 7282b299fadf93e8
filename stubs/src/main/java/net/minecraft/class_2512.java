// Stand-in for Minecraft's NbtUtils (yarn NbtHelper): only what Generator Accelerator uses.
package net.minecraft;

public class class_2512 {
    /** The data version of Minecraft 1.21.1. */
    private static final int DATA_VERSION = 3955;

    /** fromBlockState: {Name, Properties: {name: value}}. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static class_2487 method_10686(class_2680 state) {
        class_2487 tag = new class_2487();
        tag.method_10582("Name", state.method_26204().id);
        if (!state.values.isEmpty()) {
            class_2487 properties = new class_2487();
            state.values.forEach((property, value) -> properties.method_10582(property.method_11899(), ((class_2769) property).method_11901(value)));
            tag.method_10566("Properties", properties);
        }
        return tag;
    }

    /** toBlockState: the named block's state with the listed properties (air for an unknown block). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static class_2680 method_10681(class_7871<class_2248> blockLookup, class_2487 tag) {
        class_2248 block = class_2248.BY_ID.get(tag.method_10558("Name"));
        if (block == null) {
            return class_2246.field_10124.method_9564();
        }
        class_2680 state = block.method_9564();
        class_2487 properties = tag.method_10562("Properties");
        for (class_2769<?> property : state.values.keySet()) {
            for (Comparable value : property.method_11898()) {
                if (((class_2769) property).method_11901(value).equals(properties.method_10558(property.method_11899()))) {
                    state = state.method_11657((class_2769) property, value);
                }
            }
        }
        return state;
    }

    /** putDataVersion */
    public static class_2487 method_48310(class_2487 tag) {
        tag.method_10569("DataVersion", DATA_VERSION);
        return tag;
    }
}
