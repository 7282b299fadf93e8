/*
 * Unchecked exception that carries only a message string.
 */
package dev.evtetec.generator_accelerator.common.density.compiler.compiler.codegen;

public final class BytecodeTooLargeException extends RuntimeException {
	public BytecodeTooLargeException(String msg) { super(msg); }
}
