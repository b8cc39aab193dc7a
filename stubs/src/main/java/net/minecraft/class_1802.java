// Stand-in for the game's items, each known by its name.
package net.minecraft;

public final class class_1802 {
    public static final String field_23141 = "respawn_anchor";
    public static final String field_8801 = "glowstone";
}
