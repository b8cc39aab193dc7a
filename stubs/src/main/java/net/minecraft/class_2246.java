// Stand-in for the game's blocks, each known by its name.
package net.minecraft;

public final class class_2246 {
    public static final String field_23152 = "respawn_anchor";
    public static final String STONE = "stone";
    public static final String AIR = "air";
}
