// Stand-in for the game's identifier ("namespace:path").
package net.minecraft;

public record class_2960(String id) {
    public static class_2960 method_12829(String id) {
        return new class_2960(id);
    }
}
