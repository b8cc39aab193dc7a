// Stand-in for Fabric API's client tick event, run by the client stand-in at the end of each tick.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

public final class ClientTickEvents {
    public static final Event<Handler> END_CLIENT_TICK = new Event<>();

    public interface Handler {
        void onTick(class_310 client);
    }
}
