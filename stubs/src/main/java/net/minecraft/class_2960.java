// Stand-in for Minecraft's ResourceLocation (yarn Identifier): only what Generator Accelerator uses.
package net.minecraft;

public record class_2960(String namespace, String path) {
    public static class_2960 method_60655(String namespace, String path) {
        return new class_2960(namespace, path);
    }

    /** tryParse: "namespace:path", the namespace "minecraft" when absent. */
    public static class_2960 method_12829(String id) {
        // Never null; Minecraft's tryParse returns null for an invalid id.
        int colon = id.indexOf(':');
        return colon < 0 ? new class_2960("minecraft", id) : new class_2960(id.substring(0, colon), id.substring(colon + 1));
    }

    @Override
    public String toString() {
        return this.namespace + ":" + this.path;
    }
}
