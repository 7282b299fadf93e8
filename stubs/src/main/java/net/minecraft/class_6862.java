// Stand-in for Minecraft's TagKey (yarn TagKey): a block tag with its members (vanilla keeps them in the registry).
package net.minecraft;

import java.util.Set;

public record class_6862<T>(class_2960 id, Set<T> members) {
}
