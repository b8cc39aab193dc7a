package com.example.fastanchor;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.concurrent.TimeUnit;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_4969;
import net.minecraft.class_746;

/**
 * Client-side driver for one anchor sequence at a time: place, charge to the configured level,
 * detonate, then hand the held slot back. All state is static and reset by clearSequence.
 */
public final class FastAnchorClient implements ClientModInitializer {
    public static final FastAnchorConfig config = FastAnchorConfig.load();
    /**
     * How long a WAIT_ phase waits for the world to show the result of a click before the sequence
     * stops with a failure message.
     */
    private static final long CONFIRM_TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(1800L);

    private enum Phase {
        IDLE, PLACE, WAIT_ANCHOR, CHARGE, WAIT_CHARGE, EXPLODE, WAIT_EXPLOSION, RETURN_ANCHOR
    }

    private static Phase phase = Phase.IDLE;
    private static class_304 toggleKey;
    private static class_304 menuKey;
    private static Object keyCategory;
    private static boolean internalUse;
    private static class_3965 placementHit;
    private static class_2338 anchorPos;
    private static int anchorSlot;
    private static int glowstoneSlot;
    private static int totemSlot;
    private static int targetCharges;
    private static int previousCharges;
    private static long nextActionAt;
    private static long confirmDeadline;

    @Override public void onInitializeClient() {
        // 72 = H, 74 = J (GLFW key codes)
        toggleKey = KeyBindingHelper.registerKeyBinding(createKeyBinding("key.fastanchor.toggle", 72));
        menuKey = KeyBindingHelper.registerKeyBinding(createKeyBinding("key.fastanchor.open_menu", 74));
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            // Clicks made by interact set internalUse, so the sequence's own clicks never restart
            // it here.
            if (internalUse || !config.enabled || !world.method_8608() || hand != class_1268.field_5808) return class_1269.field_5811;
            // A new manual use while a sequence runs drops the old one without touching the
            // selected slot.
            if (phase != Phase.IDLE) clearSequence();
            class_1799 stack = player.method_5998(hand);
            if (!stack.method_31574(class_1802.field_23141)) return class_1269.field_5811;

            class_3965 currentHit = raycastAt(class_310.method_1551(), hitResult.method_17777());
            // The fresh raycast must hit the same block on the same face, or the stored hit could
            // place the anchor somewhere else.
            if (currentHit == null || currentHit.method_17780() != hitResult.method_17780()) return class_1269.field_5811;
            if (class_1937.field_25180.equals(world.method_27983())) {
                notify(player, "Respawn anchors work in this dimension.", class_124.field_1054);
                return class_1269.field_5811;
            }

            int selectedSlot = player.method_31548().field_7545;
            int selectedGlowstoneSlot = config.glowstoneSlot - 1;
            // The sequence switches between the held slot and the glowstone slot, so they must
            // differ.
            if (selectedSlot == selectedGlowstoneSlot) {
                notify(player, "Choose a different hotbar slot for glowstone.", class_124.field_1061);
                return class_1269.field_5811;
            }
            int selectedTotemSlot = config.totemSlot - 1;
            if (config.useTotemForDetonation && selectedTotemSlot == selectedGlowstoneSlot) {
                notify(player, "Choose different hotbar slots for glowstone and the totem.", class_124.field_1061);
                return class_1269.field_5811;
            }
            int requestedCharges = config.chargeMode.charges();
            class_1799 glowstone = player.method_31548().method_5438(selectedGlowstoneSlot);
            // The stack must cover every planned charge up front, e.g. FULL needs at least 4.
            if (!glowstone.method_31574(class_1802.field_8801) || glowstone.method_7947() < requestedCharges) {
                notify(player, "The selected glowstone slot does not have enough glowstone.", class_124.field_1061);
                return class_1269.field_5811;
            }

            class_1750 placement = new class_1750(player, hand, stack, hitResult);
            // Only a placement that would succeed starts a sequence; otherwise the normal use goes
            // ahead.
            if (!placement.method_7716()) return class_1269.field_5811;
            placementHit = hitResult;
            anchorPos = placement.method_8037().method_10062();
            anchorSlot = selectedSlot;
            glowstoneSlot = selectedGlowstoneSlot;
            totemSlot = config.useTotemForDetonation ? selectedTotemSlot : -1;
            targetCharges = requestedCharges;
            previousCharges = 0;
            phase = Phase.PLACE;
            nextActionAt = System.nanoTime();
            // Any result other than the pass value ends further handling, so the placement itself
            // happens on the next tick via PLACE.
            return class_1269.field_5814;
        });
        // Registered before tick, so a toggle-off in the same tick finishes the sequence before
        // tick could act.
        ClientTickEvents.END_CLIENT_TICK.register(FastAnchorClient::handleKeyPresses);
        ClientTickEvents.END_CLIENT_TICK.register(FastAnchorClient::tick);
    }

    // Finds a key binding constructor by shape, since the category parameter type differs between versions.
    private static class_304 createKeyBinding(String translationKey, int keyCode) {
        try {
            for (Constructor<?> constructor : class_304.class.getConstructors()) {
                Class<?>[] parameters = constructor.getParameterTypes();
                if (parameters.length != 4 || parameters[0] != String.class
                        || parameters[1] != class_3675.class_307.class || parameters[2] != int.class) continue;
                Object category;
                // Older constructors take the category as a plain translation key.
                if (parameters[3] == String.class) category = "category.fastanchor.controls";
                else {
                    // Created once and shared, so both bindings land in the same category.
                    if (keyCategory == null) keyCategory = createKeyCategory(parameters[3]);
                    category = keyCategory;
                }
                return (class_304) constructor.newInstance(translationKey, class_3675.class_307.field_1668, keyCode, category);
            }
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Could not create a Fast Anchor key binding", exception);
        }
        // Reached only when no four-argument constructor has the expected shape.
        throw new IllegalStateException("Could not find a supported key binding constructor");
    }

    private static Object createKeyCategory(Class<?> categoryClass) throws ReflectiveOperationException {
        // Looks for a static factory that takes an identifier and returns the category type.
        for (Method method : categoryClass.getMethods()) {
            Class<?>[] parameters = method.getParameterTypes();
            if (Modifier.isStatic(method.getModifiers()) && method.getReturnType() == categoryClass
                    && parameters.length == 1 && parameters[0] == class_2960.class)
                return method.invoke(null, class_2960.method_12829("fastanchor:controls"));
        }
        throw new NoSuchMethodException("Could not find the key category factory");
    }

    private static void handleKeyPresses(class_310 client) {
        // Loops drain every queued press; presses made while a screen is open are used up and
        // ignored.
        while (menuKey.method_1436()) {
            if (client.field_1755 == null) client.method_1507(new FastAnchorConfigScreen(null));
        }
        while (toggleKey.method_1436()) {
            if (client.field_1755 != null) continue;
            config.enabled = !config.enabled;
            config.save();
            if (!config.enabled && phase != Phase.IDLE) finish(client, false, false);
            if (client.field_1724 != null)
                notifyTranslated(client.field_1724, config.enabled ? "message.fastanchor.enabled" : "message.fastanchor.disabled",
                        config.enabled ? class_124.field_1060 : class_124.field_1061);
        }
    }

    private static void tick(class_310 client) {
        if (phase == Phase.IDLE) return;
        // Without a player, world or interaction manager there is nothing to act on, so the state
        // is dropped without touching the inventory.
        if (client.field_1724 == null || client.field_1687 == null || client.field_1761 == null) {
            clearSequence();
            return;
        }
        class_746 player = client.field_1724;
        if (!config.enabled || client.field_1755 != null || class_1937.field_25180.equals(client.field_1687.method_27983())) {
            finish(client, false, false);
            return;
        }

        // Held slot each phase expects: glowstone while charging, totem or anchor slot while
        // detonating, anchor slot otherwise. Any manual slot change aborts.
        int requiredSlot = (phase == Phase.CHARGE || phase == Phase.WAIT_CHARGE) ? glowstoneSlot :
                (phase == Phase.EXPLODE || phase == Phase.WAIT_EXPLOSION || phase == Phase.RETURN_ANCHOR)
                        ? (config.useTotemForDetonation ? totemSlot : anchorSlot) : anchorSlot;
        if (player.method_31548().field_7545 != requiredSlot) {
            finish(client, false, false);
            return;
        }

        long now = System.nanoTime();
        // Checked before the raycast: once the anchor is gone a raycast at its position fails and
        // would wrongly abort.
        if (phase == Phase.WAIT_EXPLOSION) {
            if (!client.field_1687.method_8320(anchorPos).method_27852(class_2246.field_23152)) {
                phase = Phase.RETURN_ANCHOR;
                nextActionAt = now + delayNanos();
            }
        }
        // Also returns before the raycast, since the anchor block no longer exists.
        if (phase == Phase.RETURN_ANCHOR) {
            if (now >= nextActionAt) finish(client, true, false);
            return;
        }

        // Until the anchor exists, the player must still be looking at the block it is placed against.
        class_2338 expectedTarget = (phase == Phase.PLACE
                || (phase == Phase.WAIT_ANCHOR && !client.field_1687.method_8320(anchorPos).method_27852(class_2246.field_23152)))
                ? placementHit.method_17777() : anchorPos;
        class_3965 currentHit = raycastAt(client, expectedTarget);
        // Only PLACE also checks the face, because the stored hit decides where the anchor goes.
        if (currentHit == null || (phase == Phase.PLACE && currentHit.method_17780() != placementHit.method_17780())) {
            finish(client, false, false);
            return;
        }

        switch (phase) {
            case PLACE -> {
                // nextActionAt spaces actions by the configured delay; with 0 ms each action runs
                // on the first tick allowed.
                if (now < nextActionAt) return;
                interact(client, placementHit);
                phase = Phase.WAIT_ANCHOR;
                confirmDeadline = now + CONFIRM_TIMEOUT_NANOS;
                nextActionAt = now + delayNanos();
            }
            case WAIT_ANCHOR -> {
                if (client.field_1687.method_8320(anchorPos).method_27852(class_2246.field_23152)) {
                    if (now < nextActionAt) return;
                    notify(player, "Fast Anchor sequence started.", class_124.field_1060);
                    player.method_31548().field_7545 = glowstoneSlot;
                    phase = Phase.CHARGE;
                    nextActionAt = now + delayNanos();
                } else if (now > confirmDeadline) finish(client, false, true);
            }
            case CHARGE -> {
                if (!client.field_1687.method_8320(anchorPos).method_27852(class_2246.field_23152)) {
                    finish(client, false, true);
                    return;
                }
                int charges = client.field_1687.method_8320(anchorPos).method_11654(class_4969.field_23153);
                // An anchor already at or above the target skips charging.
                if (charges >= targetCharges) {
                    if (now < nextActionAt) return;
                    player.method_31548().field_7545 = config.useTotemForDetonation ? totemSlot : anchorSlot;
                    phase = Phase.EXPLODE;
                    nextActionAt = now + delayNanos();
                } else {
                    if (now < nextActionAt) return;
                    chargeAnchor(client, currentHit, now);
                }
            }
            case WAIT_CHARGE -> {
                if (!client.field_1687.method_8320(anchorPos).method_27852(class_2246.field_23152)) {
                    finish(client, false, true);
                    return;
                }
                int charges = client.field_1687.method_8320(anchorPos).method_11654(class_4969.field_23153);
                // One click per confirmed charge: the next click waits until the charge count
                // rises above the value recorded before the last click. For a target of 3, clicks
                // go out at 0, 1 and 2.
                if (charges > previousCharges) {
                    if (now < nextActionAt) return;
                    if (charges >= targetCharges) {
                        player.method_31548().field_7545 = config.useTotemForDetonation ? totemSlot : anchorSlot;
                        phase = Phase.EXPLODE;
                        nextActionAt = now + delayNanos();
                    } else chargeAnchor(client, currentHit, now);
                } else if (now > confirmDeadline) finish(client, false, true);
            }
            case EXPLODE -> {
                // The anchor vanished before the detonation click, which is treated as detonated.
                if (!client.field_1687.method_8320(anchorPos).method_27852(class_2246.field_23152)) {
                    phase = Phase.RETURN_ANCHOR;
                    nextActionAt = now + delayNanos();
                    return;
                }
                if (now < nextActionAt) return;
                interact(client, currentHit);
                phase = Phase.WAIT_EXPLOSION;
                confirmDeadline = now + CONFIRM_TIMEOUT_NANOS;
                nextActionAt = now + delayNanos();
            }
            case WAIT_EXPLOSION -> {
                if (!client.field_1687.method_8320(anchorPos).method_27852(class_2246.field_23152)) {
                    phase = Phase.RETURN_ANCHOR;
                    nextActionAt = now + delayNanos();
                } else if (now > confirmDeadline) finish(client, false, true);
            }
            default -> {}
        }
    }

    private static void interact(class_310 client, class_3965 hit) {
        // finally clears the flag even if the click throws, so later manual uses are not ignored.
        internalUse = true;
        try {
            client.field_1761.method_2896(client.field_1724, class_1268.field_5808, hit);
            client.field_1724.method_6104(class_1268.field_5808);
        } finally { internalUse = false; }
    }

    private static void chargeAnchor(class_310 client, class_3965 hit, long now) {
        class_1799 glowstone = client.field_1724.method_31548().method_5438(glowstoneSlot);
        // Checked before each charge, since the stack may have run out or been swapped.
        if (!glowstone.method_31574(class_1802.field_8801) || glowstone.method_7960()) {
            finish(client, false, true);
            return;
        }
        // Recorded before the click so WAIT_CHARGE can tell when the count has gone up.
        previousCharges = client.field_1687.method_8320(anchorPos).method_11654(class_4969.field_23153);
        interact(client, hit);
        phase = Phase.WAIT_CHARGE;
        confirmDeadline = now + CONFIRM_TIMEOUT_NANOS;
        nextActionAt = now + delayNanos();
    }

    /**
     * Returns a hit only if the look ray within reach ends on exactly expectedPos; otherwise null.
     */
    private static class_3965 raycastAt(class_310 client, class_2338 expectedPos) {
        if (client.field_1724 == null || client.field_1687 == null) return null;
        class_746 player = client.field_1724;
        double reach = client.field_1761.method_2904();
        class_243 eyes = player.method_33571();
        class_243 target = eyes.method_1019(player.method_5828(1.0F).method_1021(reach));
        class_3965 blockHit = client.field_1687.method_17742(new class_3959(eyes, target,
                class_3959.class_3960.field_17559, class_3959.class_242.field_1348, player));
        if (blockHit.method_17783() != class_239.class_240.field_1332
                || !blockHit.method_17777().equals(expectedPos)
                || eyes.method_1025(blockHit.method_17784()) > reach * reach) return null;
        return blockHit;
    }

    private static long delayNanos() {
        // Clamped again here because the public field can change after load; 750 becomes 500 ms.
        return TimeUnit.MILLISECONDS.toNanos(Math.max(0, Math.min(500, config.attackDelayMs)));
    }

    private static void finish(class_310 client, boolean detonated, boolean notifyFailure) {
        if (client.field_1724 != null) {
            int slot = client.field_1724.method_31548().field_7545;
            // The slot goes back to the anchor slot only if the player still holds a slot the
            // sequence used.
            if (slot == anchorSlot || slot == glowstoneSlot || slot == totemSlot) client.field_1724.method_31548().field_7545 = anchorSlot;
            if (detonated) notify(client.field_1724, "Respawn anchor detonated.", class_124.field_1060);
            else if (notifyFailure) notify(client.field_1724, "Fast Anchor sequence stopped.", class_124.field_1061);
        }
        clearSequence();
    }

    private static void clearSequence() {
        phase = Phase.IDLE;
        internalUse = false;
        placementHit = null;
        anchorPos = null;
        // -1 matches no hotbar slot, so the totem slot check in finish cannot match after a reset.
        totemSlot = -1;
        targetCharges = 0;
        previousCharges = 0;
    }

    private static void notify(class_1657 player, String message, class_124 color) {
        if (!config.showMessages) return;
        player.method_7353(class_2561.method_43470("[FastAnchor] ").method_27692(class_124.field_1075)
                .method_10852(class_2561.method_43470(message).method_27692(color)), true);
    }
    private static void notifyTranslated(class_1657 player, String key, class_124 color) {
        if (!config.showMessages) return;
        player.method_7353(class_2561.method_43470("[FastAnchor] ").method_27692(class_124.field_1075)
                .method_10852(class_2561.method_43471(key).method_27692(color)), true);
    }
}
