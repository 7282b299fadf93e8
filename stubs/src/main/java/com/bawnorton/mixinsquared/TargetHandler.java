// Stand-in for MixinSquared's TargetHandler: names the handler method of another mixin that an injector targets
// (with the selector "@MixinSquared:Handler"); only what Generator Accelerator uses.
package com.bawnorton.mixinsquared;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface TargetHandler {
    /** The mixin that merged the handler (its binary name). */
    String mixin();

    /** The handler's name in that mixin, before Mixin renames it. */
    String name();
}
