// Stand-in for the game's block position.
package net.minecraft;

public record class_2338(int x, int y, int z) {
    public class_2338 method_10062() {
        return this;
    }

    public class_2338 offset(Direction face) {
        return new class_2338(x + face.offset[0], y + face.offset[1], z + face.offset[2]);
    }

    @Override
    public String toString() {
        // Prints "x y z", unlike the game's labelled form.
        return x + " " + y + " " + z;
    }
}
