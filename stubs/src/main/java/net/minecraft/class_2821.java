// Stand-in for Minecraft's ImposterProtoChunk (yarn ReadOnlyChunk): a proto-chunk view of a loaded chunk, whose
// blocks are the wrapped chunk's.
package net.minecraft;

public class class_2821 extends class_2839 {
    private final class_2818 wrapped;

    public class_2821(class_2818 wrapped, boolean propagateToWrapped) {
        super(wrapped.field_34538, null, null, null, null, wrapped.field_34544, null, null);
        this.wrapped = wrapped;
    }

    public class_2818 method_12240() {
        return this.wrapped;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return this.wrapped.method_8320(pos);
    }

    @Override
    public class_2826[] method_12006() {
        return this.wrapped.method_12006();
    }

    @Override
    public class_2826 method_38259(int index) {
        return this.wrapped.method_38259(index);
    }
}
