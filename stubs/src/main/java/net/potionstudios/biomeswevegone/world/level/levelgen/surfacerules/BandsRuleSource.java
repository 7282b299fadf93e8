// Stand-in for Biomes We've Gone's BandsRuleSource: only the type (the key of the surface system's band cache); the
// rule it makes is BWG's own and is not rebuilt.
package net.potionstudios.biomeswevegone.world.level.levelgen.surfacerules;

public class BandsRuleSource {
}
