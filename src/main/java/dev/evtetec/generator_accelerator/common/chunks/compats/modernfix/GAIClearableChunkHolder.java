/*
 * Lets a holder have its proto-chunk futures reset on request.
 */
package dev.evtetec.generator_accelerator.common.chunks.compats.modernfix;

public interface GAIClearableChunkHolder {
    void ga$resetProtoChunkFutures();
}
