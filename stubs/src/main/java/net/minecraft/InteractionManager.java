// Stand-in for the game's client interaction manager: a right-click on a block and what it does.
package net.minecraft;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;

public class InteractionManager {
    /**
     * A fixed 4.5 blocks, whereas the game's reach also depends on the game mode.
     */
    public double method_2904() {
        return 4.5;
    }

    public void method_2896(class_1657 player, class_1268 hand, class_3965 hit) {
        for (UseBlockCallback callback : UseBlockCallback.EVENT.handlers)
            if (callback.onUse(player, player.world, hand, hit) != class_1269.field_5811) return;
        class_1937 world = player.world;
        class_1799 stack = player.method_5998(hand);
        class_2338 pos = hit.method_17777();
        BlockState state = world.method_8320(pos);
        if (state.method_27852(class_2246.field_23152) && stack.method_31574(class_1802.field_8801)) {
            if (state.charges() == 4) return;
            stack.count--;
            world.set(pos, new BlockState(class_2246.field_23152, state.charges() + 1));
        } else if (state.method_27852(class_2246.field_23152) && state.charges() > 0
                && !class_1937.field_25180.equals(world.method_27983())) {
            System.out.println("the respawn anchor at " + pos + " explodes");
            // Only the anchor turns to air, whereas the game's explosion also breaks the blocks
            // around it and hurts the player.
            world.set(pos, new BlockState(class_2246.AIR, 0));
        } else if (stack.method_31574(class_1802.field_23141)) {
            class_1750 placement = new class_1750(player, hand, stack, hit);
            if (!placement.method_7716()) return;
            stack.count--;
            world.set(placement.method_8037(), new BlockState(class_2246.field_23152, 0));
        }
    }
}
