// Stand-in for Minecraft's KeyDispatchDataCodec (yarn CodecHolder): only the type is used here.
package net.minecraft;

public interface class_7243<A> {
}
