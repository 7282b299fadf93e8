/*
 * Holds the shared debug logger; the private constructor blocks instances of the class.
 */
package dev.evtetec.generator_accelerator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GeneratorAccelerator {
    public static final Logger LOGGER_DEBUG = LoggerFactory.getLogger("generator_accelerator/debug");

    private GeneratorAccelerator() {}
}
