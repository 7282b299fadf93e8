// Stand-in for Minecraft's Direction (yarn Direction): only what Generator Accelerator uses.
package net.minecraft;

import java.util.List;
import java.util.stream.Stream;

public enum class_2350 {
    field_11033(0, -1, 0),
    field_11036(0, 1, 0),
    field_11043(0, 0, -1),
    field_11035(0, 0, 1),
    field_11039(-1, 0, 0),
    field_11034(1, 0, 0);

    private final int offsetX;
    private final int offsetY;
    private final int offsetZ;

    class_2350(int offsetX, int offsetY, int offsetZ) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
    }

    public int method_10148() { return this.offsetX; }

    public int method_10164() { return this.offsetY; }

    public int method_10165() { return this.offsetZ; }

    public class_2351 method_10166() {
        return this.offsetX != 0 ? class_2351.field_11048 : this.offsetY != 0 ? class_2351.field_11052 : class_2351.field_11051;
    }

    /**
     * Flips the ordinal's low bit, so each constant must stay declared next to its opposite (down
     * and up, north and south, west and east); this gives the same opposites as vanilla.
     */
    public class_2350 method_10153() {
        return values()[this.ordinal() ^ 1];
    }

    /** rotateYClockwise: north, east, south, west in turn. */
    public class_2350 method_10170() {
        return switch (this) {
            case field_11043 -> field_11034;
            case field_11034 -> field_11035;
            case field_11035 -> field_11039;
            case field_11039 -> field_11043;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    public static class_2350 method_10162(class_5819 random) {
        return values()[random.method_43048(values().length)];
    }

    public enum class_2351 {
        field_11048,
        field_11052,
        field_11051
    }

    public enum class_2353 {
        field_11062(List.of(field_11043, field_11034, field_11035, field_11039)),
        field_11064(List.of(field_11036, field_11033));

        private final List<class_2350> directions;

        class_2353(List<class_2350> directions) {
            this.directions = directions;
        }

        public Stream<class_2350> method_29716() {
            return this.directions.stream();
        }

        public class_2350 method_10183(class_5819 random) {
            return this.directions.get(random.method_43048(this.directions.size()));
        }
    }
}
