// Stand-in for Minecraft's MaterialRuleList (yarn ChainedBlockSource): only what Generator Accelerator uses.
package net.minecraft;

import java.util.List;

public record class_6582(List<class_6568.class_6569> comp_437) implements class_6568.class_6569 {
    /** calculate: Generator Accelerator overwrites it. */
    @Override
    public class_2680 calculate(class_6910.class_6912 pos) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }
}
