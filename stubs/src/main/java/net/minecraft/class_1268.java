// Stand-in for the game's hands: the main hand holds the selected hotbar slot.
package net.minecraft;

public enum class_1268 {
    field_5808
}
