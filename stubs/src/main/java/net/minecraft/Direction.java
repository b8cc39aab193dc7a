// Stand-in for the game's block faces.
package net.minecraft;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    final int[] offset;

    Direction(int... offset) {
        this.offset = offset;
    }

    static Direction of(int axis, int sign) {
        for (Direction face : values()) if (face.offset[axis] == sign) return face;
        throw new IllegalArgumentException();
    }
}
