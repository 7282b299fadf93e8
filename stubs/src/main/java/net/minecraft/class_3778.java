// Stand-in for Minecraft's JigsawPlacement (yarn StructurePoolBasedGenerator): the calls of its jigsaw search that
// Generator Accelerator redirects. Placing child pieces is not rebuilt: the placer keeps the jigsaw blocks it would
// try, in order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.mutable.MutableObject;

public class class_3778 {
    /** findStartingJigsawPos: the position of the element's first jigsaw named id (public here for tests). */
    public static Optional<class_2338> method_43566(class_3784 element, class_2960 id, class_2338 pos, class_2470 rotation, class_3485 manager, class_2919 random) {
        List<class_3499.class_3501> list = element.method_16627(manager, pos, rotation, random);
        for (class_3499.class_3501 info : list) {
            if (id.equals(class_2960.method_12829(info.comp_1343().method_10558("name")))) {
                return Optional.of(info.comp_1341());
            }
        }
        return Optional.empty();
    }

    /** The placer of one structure's pieces (public here for tests). */
    public static final class class_4182 {
        private final class_3485 structureTemplateManager;
        private final class_5819 random;
        public final List<class_3499.class_3501> triedJigsaws = new ArrayList<>();

        public class_4182(class_3485 manager, class_5819 random) {
            this.structureTemplateManager = manager;
            this.random = random;
        }

        /** generatePiece: each jigsaw of the piece's element, in the order vanilla tries to attach children to them. */
        public void method_19306(class_3790 piece, MutableObject<class_265> pieceShape, int minY, boolean modifyBoundingBox,
                                 class_5539 world, class_7138 noiseConfig, class_8891 aliasLookup, class_9822 liquidSettings) {
            class_3784 element = piece.getPoolElement();
            this.triedJigsaws.addAll(element.method_16627(this.structureTemplateManager, piece.getPos(), piece.getRotation(), this.random));
        }
    }
}
