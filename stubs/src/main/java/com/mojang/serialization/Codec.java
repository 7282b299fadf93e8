// Stand-in for Mojang DataFixerUpper's Codec: only the type is used here.
package com.mojang.serialization;

public interface Codec<A> {
}
