// Stand-in for the game's placement context: a block goes beside the clicked face, where air is.
package net.minecraft;

public class class_1750 {
    private final class_1937 world;
    private final class_2338 pos;

    public class_1750(class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        world = player.world;
        pos = hit.method_17777().offset(hit.method_17780());
    }

    public boolean method_7716() {
        return world.method_8320(pos).method_27852(class_2246.AIR);
    }

    public class_2338 method_8037() {
        return pos;
    }
}
