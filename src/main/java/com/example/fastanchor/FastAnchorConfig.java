package com.example.fastanchor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Settings stored as pretty-printed JSON in the Fabric config directory. Hotbar slots are 1-based.
 */
public final class FastAnchorConfig {
    public enum ChargeMode {
        ONE_GLOWSTONE(1),
        TWO_GLOWSTONE(2),
        THREE_GLOWSTONE(3),
        FULL(4);

        private final int charges;

        ChargeMode(int charges) {
            this.charges = charges;
        }

        public int charges() {
            return charges;
        }
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("fastanchor.json");

    public boolean enabled = true;
    public boolean showMessages = false;
    public int attackDelayMs = 0;
    public int glowstoneSlot = 2;
    public int totemSlot = 3;
    public boolean useTotemForDetonation = true;
    public ChargeMode chargeMode = ChargeMode.ONE_GLOWSTONE;

    public static FastAnchorConfig load() {
        FastAnchorConfig config = new FastAnchorConfig();
        if (Files.exists(FILE)) {
            try (BufferedReader reader = Files.newBufferedReader(FILE)) {
                FastAnchorConfig loaded = GSON.fromJson(reader, FastAnchorConfig.class);
                // An empty file parses to null and keeps the defaults.
                if (loaded != null) config = loaded;
            } catch (IOException | RuntimeException ignored) {
                // An unreadable or malformed file falls back to all defaults.
                config = new FastAnchorConfig();
            }
        }
        config.attackDelayMs = Math.max(0, Math.min(500, config.attackDelayMs));
        config.glowstoneSlot = Math.max(1, Math.min(9, config.glowstoneSlot));
        config.totemSlot = Math.max(1, Math.min(9, config.totemSlot));
        // The totem moves to the next slot and wraps from 9 to 1, so both set to 4 gives totem
        // slot 5.
        if (config.totemSlot == config.glowstoneSlot) config.totemSlot = config.glowstoneSlot == 9 ? 1 : config.glowstoneSlot + 1;
        // Gson can leave this null, e.g. for an unknown mode name.
        if (config.chargeMode == null) config.chargeMode = ChargeMode.ONE_GLOWSTONE;
        return config;
    }

    public void save() {
        try {
            Files.createDirectories(FILE.getParent());
            Files.writeString(FILE, GSON.toJson(this));
        } catch (IOException ignored) {}
    }
}
