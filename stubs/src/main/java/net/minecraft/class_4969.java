// Stand-in for the game's respawn anchor block: the name of its charges property.
package net.minecraft;

public final class class_4969 {
    public static final String field_23153 = "charges";
}
