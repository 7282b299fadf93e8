// Stand-in for C2ME's ProtoChunkExtension: what C2ME adds to proto-chunks (the stand-in class_2839 implements it, as
// C2ME's mixin makes ProtoChunk do); only what Generator Accelerator uses.
package com.ishland.c2me.rewrites.chunksystem.common.async_chunkio;

public interface ProtoChunkExtension {
    /** Whether C2ME's chunk system found old chunks around this one, so that its noise must be blended. */
    boolean getNeedBlending();
}
