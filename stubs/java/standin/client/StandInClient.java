// Stand-in of the game client and its loader (not their code): builds a world with a player,
// calls the mod's client entrypoints, runs the first resource load, then runs typed commands
// (one a line, from the file given as argument or from standard input).
package standin.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.datafixers.util.Either;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.*;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;

import standin.Launch;

public class StandInClient {
    private static final int PLAYER_ID = 0;
    private final class_310 client = new class_310();
    private final class_638 world = new class_638();
    private final class_634 networkHandler = new class_634(world);
    private final List<Path> packs = new ArrayList<>();
    private final class_3300 resourceManager = this::findResources;
    private final boolean hasGl;

    public static void main(String[] args) throws Exception {
        StandInClient standIn = new StandInClient();
        BufferedReader in = args.length > 0 ? Files.newBufferedReader(Path.of(args[0]))
                : new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) standIn.run(line.trim());
    }

    StandInClient() throws Exception {
        Files.createDirectories(Path.of(System.getProperty("standin.gameDir", "run"), "config"));
        // the mod's own resources are the first pack
        packs.add(Path.of(StandInClient.class.getResource("/fabric.mod.json").toURI()).getParent());
        class_1657 player = new class_1657(PLAYER_ID);
        world.entities.put(PLAYER_ID, player);
        world.biome = biome("minecraft:plains");
        world.timeOfDay = 1000;
        client.field_1687 = world;
        client.field_1724 = player;
        hasGl = initGl();
        for (JsonElement entrypoint : Launch.readModJson().getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
        reload();
    }

    /** A hidden window gives the HUD a real GL context; without a display the HUD can't be drawn. */
    private static boolean initGl() {
        RenderSystem.initRenderThread();
        long window;
        if (!GLFW.glfwInit()) {
            System.out.println("no display: the HUD can't be drawn");
            return false;
        }
        // The window is hidden and sized 854 by 480, unlike the game's visible window; without a
        // display only the hud command stops working, and start-up goes on.
        GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
        if ((window = GLFW.glfwCreateWindow(854, 480, "Stand-in client", 0, 0)) == 0) {
            System.out.println("no GL context: the HUD can't be drawn");
            return false;
        }
        GLFW.glfwMakeContextCurrent(window);
        GL.createCapabilities();
        return true;
    }

    private void run(String line) {
        if (line.isEmpty() || line.startsWith("#")) return;
        System.out.println("> " + line);
        String[] a = line.split(" ");
        String rest = line.substring(a[0].length()).trim();
        try {
            switch (a[0]) {
                case "pack" -> packs.add(Path.of(rest));
                case "reload" -> reload();
                case "biome" -> world.biome = biome(a[1]);
                case "time" -> world.timeOfDay = Long.parseLong(a[1]);
                case "spawn" -> spawn(a);
                case "attack" -> ((class_1308) entity(a[1])).attacking = a[2].equals("on");
                case "kill" -> world.entities.remove(entity(a[1]).id).method_31472();
                case "damage" -> networkHandler.onEntityDamage(new class_8143(PLAYER_ID, entity(a[1]).id));
                case "bossbar" -> {
                    if (rest.equals("clear")) client.field_1705.method_1740().method_1801();
                    else client.field_1705.method_1740().add(new class_345(UUID.randomUUID(), class_2561.method_43470(rest)));
                }
                case "volume" -> client.field_1690.musicVolume = Float.parseFloat(a[1]);
                case "tick" -> {
                    for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) tick();
                }
                case "sounds" -> {
                    System.out.println("sounds playing: " + client.method_1483().playing().size());
                    for (class_1113 s : client.method_1483().playing()) {
                        System.out.printf("sound %s file %s category %s volume %.2f%n", s.method_4775(),
                                s.method_4776().method_4767(), s.method_4774().method_14840(), s.method_4781());
                    }
                }
                case "hud" -> {
                    if (!hasGl) throw new IllegalStateException("no GL context");
                    HudRenderCallback.EVENT.invoker().onHudRender(new class_332(true), 0f);
                }
                case "options" -> client.method_1507(new class_443(client.field_1755, client.field_1690));
                case "screen" -> render(true);
                case "click" -> render(false).get(Integer.parseInt(a[1]) - 1).click();
                case "type" -> {
                    class_342 field = (class_342) render(false).stream().filter(w -> w instanceof class_342).findFirst().orElseThrow();
                    field.method_1852(field.method_1882() + rest);
                }
                case "esc" -> screen().method_25419();
                default -> System.out.println("error: unknown command " + a[0]);
            }
        } catch (Exception e) {
            System.out.println("error: " + e);
        }
    }

    private void tick() {
        // A tick here only advances the sound manager and fires END_CLIENT_TICK; the game's tick
        // also fires START_CLIENT_TICK and updates the world, so listeners for those never run.
        client.method_1483().tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    private void reload() {
        // Only listeners registered through Fabric's client resource helper run, one after another
        // on this thread with the same manager; the game also runs its own reloaders, and Fabric
        // orders its listeners by their declared dependencies.
        ResourceManagerHelper.get(class_3264.field_14188).listeners.forEach(l -> l.method_14491(resourceManager));
    }

    private static class_6880<class_1959> biome(String id) {
        return new class_6880<>(Either.left(new class_5321<>(class_2960.method_60654(id))));
    }

    private class_1297 entity(String id) {
        return Objects.requireNonNull(world.method_8469(Integer.parseInt(id)), "no entity " + id);
    }

    private class_437 screen() {
        return Objects.requireNonNull(client.field_1755, "no screen is open");
    }

    /** Draws the open screen; its widgets are numbered from 1 in the order they are drawn. */
    private List<class_339> render(boolean print) {
        if (print) System.out.println("screen " + screen().getTitle().getString());
        class_332 context = new class_332(print);
        screen().method_25394(context, 0, 0, 0f);
        return context.widgets;
    }

    private void spawn(String[] a) {
        int id = Integer.parseInt(a[1]);
        class_1309 entity = switch (a[2]) {
            case "zombie" -> new Zombie(id);
            case "spider" -> new class_1628(id);
            case "piglin" -> new class_4836(id);
            case "wolf" -> new Wolf(id);
            case "cow" -> new class_1308(id);
            case "player" -> new class_1657(id);
            default -> throw new IllegalArgumentException("unknown kind " + a[2]);
        };
        entity.x = Double.parseDouble(a[3]);
        entity.maxHealth = Float.parseFloat(a[4]);
        entity.armor = Integer.parseInt(a[5]);
        world.entities.put(id, entity);
    }

    /** Every resource under assets/NAMESPACE/startingPath of each pack, in id order; a later pack wins. */
    private Map<class_2960, class_3298> findResources(String startingPath, Predicate<class_2960> filter) {
        Map<class_2960, class_3298> found = new TreeMap<>(Comparator.comparing(class_2960::toString));
        for (Path pack : packs) {
            Path assets = pack.resolve("assets");
            if (!Files.isDirectory(assets)) continue;
            try (Stream<Path> namespaces = Files.list(assets)) {
                for (Path namespace : namespaces.toList()) {
                    Path start = namespace.resolve(startingPath);
                    if (!Files.exists(start)) continue;
                    try (Stream<Path> files = Files.walk(start)) {
                        for (Path file : files.filter(Files::isRegularFile).toList()) {
                            class_2960 id = class_2960.method_60655(namespace.getFileName().toString(),
                                    namespace.relativize(file).toString().replace('\\', '/'));
                            if (filter.test(id)) found.put(id, new class_3298(file));
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }

    /** A zombie: a monster. */
    static class Zombie extends class_1308 implements class_1569 {
        Zombie(int id) { super(id); }
    }

    /** A wolf: angerable, not a monster. */
    static class Wolf extends class_1308 implements class_5354 {
        Wolf(int id) { super(id); }
    }
}
