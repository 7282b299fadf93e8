// Stand-in for Mojang DataFixerUpper's DataFixer: only the type is used here.
package com.mojang.datafixers;

public interface DataFixer {
}
