// Stand-in for Minecraft's PlacedFeature (yarn PlacedFeature): only what Generator Accelerator uses.
package net.minecraft;

import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import org.apache.commons.lang3.mutable.MutableBoolean;

public record class_6796(class_6880<class_2975<?, ?>> comp_334, List<class_6797> comp_335) {
    public boolean method_39644(class_5281 world, class_2794 generator, class_5819 random, class_2338 pos) {
        return this.method_39648(new class_5444(world, generator, Optional.empty()), random, pos);
    }

    /** placeWithContext (private in vanilla, public here: the mod calls it): each modifier's positions, depth-first. */
    public boolean method_39648(class_5444 context, class_5819 random, class_2338 pos) {
        Stream<class_2338> positions = Stream.of(pos);
        for (class_6797 modifier : this.comp_335) {
            positions = positions.flatMap(p -> modifier.method_14452(context, random, p));
        }
        class_2975<?, ?> feature = this.comp_334.comp_349();
        MutableBoolean placed = new MutableBoolean();
        positions.forEach(p -> {
            if (feature.method_12862(context.method_34383(), context.method_39653(), random, p)) {
                placed.setTrue();
            }
        });
        return placed.isTrue();
    }
}
