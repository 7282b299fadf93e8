// Stand-in for Minecraft's BlockPos (yarn BlockPos): only what Generator Accelerator uses.
package net.minecraft;

public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) {
        super(x, y, z);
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

        public class_2339 method_25505(class_2382 pos, class_2350 direction) {
            return this.method_10103(pos.method_10263() + direction.method_10148(), pos.method_10264() + direction.method_10164(),
                    pos.method_10260() + direction.method_10165());
        }
    }
}
