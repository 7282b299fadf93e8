// Stand-in for Minecraft's BlockPos (yarn BlockPos): only what Generator Accelerator uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2338 extends class_2382 {
    public static final class_2338 field_10980 = new class_2338(0, 0, 0);

    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    public class_2338 method_10069(int dx, int dy, int dz) {
        // This always makes a new position, even for a zero offset; vanilla returns the same
        // position then.
        return new class_2338(this.x + dx, this.y + dy, this.z + dz);
    }

    public class_2338 method_10081(class_2382 offset) {
        return this.method_10069(offset.x, offset.y, offset.z);
    }

    public class_2338 method_10059(class_2382 offset) {
        return this.method_10069(-offset.x, -offset.y, -offset.z);
    }

    public class_2338 method_10062() {
        return this;
    }

    public class_2339 method_25503() {
        return new class_2339().method_10103(this.x, this.y, this.z);
    }

    public long method_10063() {
        return method_10064(this.x, this.y, this.z);
    }

    /** asLong: x in the top 26 bits, z in the next 26, y in the low 12. */
    public static long method_10064(int x, int y, int z) {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (long) y & 0xFFFL;
    }

    public static int method_10061(long packed) {
        return (int) (packed >> 38);
    }

    public static int method_10071(long packed) {
        return (int) (packed << 52 >> 52);
    }

    public static int method_10083(long packed) {
        return (int) (packed << 26 >> 38);
    }

    public static class_2338 method_10092(long packed) {
        return new class_2338(method_10061(packed), method_10071(packed), method_10083(packed));
    }

    public static class_2338 method_49638(class_2374 position) {
        return new class_2338((int) Math.floor(position.method_10216()), (int) Math.floor(position.method_10214()), (int) Math.floor(position.method_10215()));
    }

    /** iterate: every position of the box between the two corners, x fastest, then y, then z. */
    public static Iterable<class_2338> method_10097(class_2338 start, class_2338 end) {
        // The whole list is built up front with a new position at each step, where vanilla yields
        // one mutable position reused on every step.
        List<class_2338> positions = new ArrayList<>();
        for (int z = Math.min(start.z, end.z); z <= Math.max(start.z, end.z); z++) {
            for (int y = Math.min(start.y, end.y); y <= Math.max(start.y, end.y); y++) {
                for (int x = Math.min(start.x, end.x); x <= Math.max(start.x, end.x); x++) {
                    positions.add(new class_2338(x, y, z));
                }
            }
        }
        return positions;
    }

    public static class class_2339 extends class_2338 {
        public class_2339() {
            super(0, 0, 0);
        }

        public class_2339 method_10103(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        public class_2339 method_10101(class_2382 pos) {
            return this.method_10103(pos.x, pos.y, pos.z);
        }

        public class_2339 method_35831(class_2382 pos, class_2382 offset) {
            return this.method_10103(pos.x + offset.x, pos.y + offset.y, pos.z + offset.z);
        }

        public class_2339 method_10098(class_2350 direction) {
            return this.method_25505(this, direction);
        }

        public class_2339 method_16363(long packed) {
            return this.method_10103(method_10061(packed), method_10071(packed), method_10083(packed));
        }

        public class_2339 method_33098(int y) {
            this.y = y;
            return this;
        }

        public class_2339 method_25505(class_2382 pos, class_2350 direction) {
            return this.method_10103(pos.method_10263() + direction.method_10148(), pos.method_10264() + direction.method_10164(),
                    pos.method_10260() + direction.method_10165());
        }

        @Override
        public class_2338 method_10062() {
            return new class_2338(this.x, this.y, this.z);
        }
    }
}
