// Stand-in for the game's block state: a block and, for a respawn anchor, its charges (0 to 4).
package net.minecraft;

public record BlockState(String block, int charges) {
    public boolean method_27852(String block) {
        return this.block.equals(block);
    }

    public int method_11654(String property) {
        return charges;
    }

    @Override
    public String toString() {
        return method_27852(class_2246.field_23152) ? block + " (" + charges + " charges)" : block;
    }
}
