// Stand-in for Minecraft's RuleTest (yarn RuleTest): only the type is used here.
package net.minecraft;

public abstract class class_3825 {
}
