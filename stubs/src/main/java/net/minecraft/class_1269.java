// Stand-in for the game's action results: pass lets a click go on, fail ends it.
package net.minecraft;

public enum class_1269 {
    field_5811, field_5814
}
