// Stand-in for the game and the Fabric loader: loads the mod from its fabric.mod.json as the loader
// does, then plays the game and the player by commands typed one a line.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import net.fabricmc.api.ClientModInitializer;
import net.minecraft.*;

public final class Host {
    private static ConfigScreenFactory<?> modMenuFactory;

    public static void main(String[] args) throws Exception {
        start();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null; ) {
            try {
                run(line);
            } catch (RuntimeException | InterruptedException e) {
                System.out.println("could not run '" + line + "': " + e);
            }
        }
    }

    /** Starts the mod's entrypoints and gives the client an overworld with the player in it. */
    public static void start() throws IOException, ReflectiveOperationException {
        JsonObject mod = readJson("/fabric.mod.json");
        // Only the mod's own English strings are loaded, whereas the game also supplies its own
        // translations and those of every other mod.
        for (Map.Entry<String, JsonElement> entry
                : readJson("/assets/" + mod.get("id").getAsString() + "/lang/en_us.json").entrySet())
            class_2561.LANGUAGE.put(entry.getKey(), entry.getValue().getAsString());
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        ((ClientModInitializer) entrypoint(entrypoints, "client")).onInitializeClient();
        modMenuFactory = ((ModMenuApi) entrypoint(entrypoints, "modmenu")).getModConfigScreenFactory();
        class_310 client = class_310.method_1551();
        client.field_1687 = new class_1937();
        client.field_1724 = new class_746(client.field_1687);
        client.field_1761 = new InteractionManager();
    }

    private static JsonObject readJson(String resource) throws IOException {
        try (Reader reader = new InputStreamReader(Host.class.getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static Object entrypoint(JsonObject entrypoints, String name) throws ReflectiveOperationException {
        // Creates only the first class listed for an entrypoint, whereas the Fabric loader creates
        // every listed one.
        return Class.forName(entrypoints.getAsJsonArray(name).get(0).getAsString()).getDeclaredConstructor().newInstance();
    }

    public static void run(String line) throws InterruptedException {
        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        Inventory inventory = player.method_31548();
        String[] word = line.trim().split("\\s+");
        class_437 screen = client.field_1755;
        if (screen == null && List.of("click", "esc", "screen").contains(word[0])) {
            System.out.println("no screen is open");
            return;
        }
        switch (word[0]) {
            case "at" -> player.eyes = vector(word);
            case "look" -> {
                class_243 toward = vector(word).method_1019(player.eyes.method_1021(-1));
                player.look = toward.method_1021(1 / Math.sqrt(toward.method_1025(new class_243(0, 0, 0))));
            }
            case "block" -> player.world.set(new class_2338(Integer.parseInt(word[1]), Integer.parseInt(word[2]),
                    Integer.parseInt(word[3])), new BlockState(class_2246.STONE, 0));
            case "give" -> inventory.hotbar[Integer.parseInt(word[1]) - 1] = new class_1799(word[2], Integer.parseInt(word[3]));
            case "select" -> inventory.field_7545 = Integer.parseInt(word[1]) - 1;
            case "use" -> {
                class_243 eyes = player.method_33571();
                class_3965 hit = player.world.method_17742(new class_3959(eyes,
                        eyes.method_1019(player.method_5828(1).method_1021(client.field_1761.method_2904())),
                        class_3959.class_3960.field_17559, class_3959.class_242.field_1348, player));
                if (hit.method_17783() == class_239.class_240.field_1332) client.field_1761.method_2896(player, class_1268.field_5808, hit);
                else System.out.println("no block in reach");
            }
            case "tick" -> {
                for (int i = Integer.parseInt(word[1]); i > 0; i--) {
                    client.tick();
                    Thread.sleep(50);
                }
            }
            case "key" -> class_304.press(Character.toUpperCase(word[1].charAt(0)));
            case "modmenu" -> {
                client.method_1507(new class_437(class_2561.method_43470("Mods")));
                client.method_1507(modMenuFactory.create(client.field_1755));
            }
            case "click" -> screen.click(Double.parseDouble(word[1]), Double.parseDouble(word[2]));
            case "esc" -> screen.method_25419();
            case "screen" -> {
                System.out.println("screen: " + screen);
                screen.method_25394(new class_332(), 0, 0, 0);
            }
            case "show" -> {
                System.out.println("dimension " + player.world.method_27983() + ", holding slot " + (inventory.field_7545 + 1));
                for (int slot = 0; slot < 9; slot++) System.out.println("slot " + (slot + 1) + ": " + inventory.hotbar[slot]);
                player.world.blocks.forEach((pos, state) -> System.out.println("block " + pos + ": " + state));
            }
            case "dimension" -> player.world.dimension = word[1];
            default -> System.out.println("unknown command: " + line);
        }
    }

    private static class_243 vector(String[] word) {
        return new class_243(Double.parseDouble(word[1]), Double.parseDouble(word[2]), Double.parseDouble(word[3]));
    }
}
