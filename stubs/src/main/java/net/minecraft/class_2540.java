// Stand-in for Minecraft's FriendlyByteBuf (yarn PacketByteBuf): over a plain byte buffer; only what is used.
package net.minecraft;

import java.nio.ByteBuffer;

public class class_2540 {
    private final ByteBuffer buffer;

    public class_2540(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /** readVarInt: seven bits a byte, low bits first. */
    public int method_10816() {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            b = this.buffer.get();
            value |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    }
}
