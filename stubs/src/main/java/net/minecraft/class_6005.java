// Stand-in for Minecraft's SimpleWeightedRandomList (yarn DataPool): entries with weights, picked as vanilla does.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public class class_6005<E> {
    private final List<E> data;
    private final int[] weights;
    private final int totalWeight;

    public class_6005(List<E> data, int... weights) {
        this.data = List.copyOf(data);
        this.weights = weights.clone();
        int total = 0;
        for (int weight : weights) {
            total += weight;
        }
        this.totalWeight = total;
    }

    /** getDataOrEmpty: draws nextInt(total weight) and takes the entry whose weight range holds it. */
    public Optional<E> method_34973(class_5819 random) {
        if (this.totalWeight == 0) {
            return Optional.empty();
        }
        int index = random.method_43048(this.totalWeight);
        for (int i = 0; i < this.weights.length; i++) {
            index -= this.weights[i];
            if (index < 0) {
                return Optional.of(this.data.get(i));
            }
        }
        return Optional.empty();
    }
}
