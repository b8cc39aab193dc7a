// Stand-in for the game client: its one instance, open screen, player, world and interaction manager.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_437 field_1755;
    public class_746 field_1724;
    public class_1937 field_1687;
    public InteractionManager field_1761;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.init(this, 640, 480);
    }

    public void tick() {
        for (ClientTickEvents.Handler handler : ClientTickEvents.END_CLIENT_TICK.handlers) handler.onTick(this);
    }
}
