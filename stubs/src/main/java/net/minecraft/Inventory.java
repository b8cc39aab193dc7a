// Stand-in for the game's player inventory: the nine hotbar slots and the selected one (0 to 8).
package net.minecraft;

import java.util.Arrays;

public class Inventory {
    public int field_7545;
    public final class_1799[] hotbar = new class_1799[9];

    public Inventory() {
        Arrays.setAll(hotbar, slot -> new class_1799(null, 0));
    }

    public class_1799 method_5438(int slot) {
        return hotbar[slot];
    }
}
