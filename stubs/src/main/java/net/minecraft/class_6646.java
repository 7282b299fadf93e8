// Stand-in for Minecraft's BlockPredicate (yarn BlockPredicate): only what Generator Accelerator uses.
package net.minecraft;

import java.util.function.BiPredicate;

public interface class_6646 extends BiPredicate<class_5281, class_2338> {
}
