import com.ralbebex.blockEntities.BaseObjBlockEntity;
import com.ralbebex.blockEntities.FunctionalObjBlockEntity;
import com.ralbebex.blocks.BaseObjBlock;
import com.ralbebex.items.ModItems;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_287;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_339;
import net.minecraft.class_3965;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_638;
import net.minecraft.class_7529;
import net.minecraft.class_7923;
import net.minecraft.class_824;
import net.minecraft.server.MinecraftServer;

/**
 * The host's part of a game and no more, standing in for Minecraft and Fabric: loads the entrypoints named in
 * fabric.mod.json, makes a server and a client world with a player, places every block of the mod in a row
 * facing the player, gives each scripted block the script of the file named on the command line, runs 20 server
 * ticks, renders one frame and prints a line per block. A script is given as a player gives it: with the wrench,
 * the config screen's script editor and its Done button. Usage: GameHost script.js
 */
public class GameHost {
    private static final String[] DIRECTIONS = {"down", "up", "north", "south", "west", "east"};
    private static boolean modLoaded;

    public final MinecraftServer server = new MinecraftServer();
    public final class_3218 world = server.method_30002();
    public final class_638 clientWorld = new class_638();
    public final class_3222 player = new class_3222(world);
    public final class_1657 clientPlayer = new class_1657(clientWorld);
    private final class_824 renderDispatcher;

    public GameHost() throws Exception {
        loadMod();
        renderDispatcher = new class_824();
        server.getPlayers().add(player);
        class_310.method_1551().joinServer(server, clientWorld, clientPlayer);
        face(180);
    }

    /** Fabric's part: calls the entrypoints that fabric.mod.json names, once per process. */
    private static synchronized void loadMod() throws Exception {
        if (modLoaded) {
            return;
        }
        modLoaded = true;
        String json;
        try (InputStream in = GameHost.class.getResourceAsStream("/fabric.mod.json")) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (String name : entrypoints(json, "main")) {
            ((ModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitialize();
        }
        for (String name : entrypoints(json, "client")) {
            ((ClientModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
    }

    private static List<String> entrypoints(String json, String kind) {
        List<String> names = new ArrayList<>();
        Matcher list = Pattern.compile("\"" + kind + "\"\\s*:\\s*\\[([^\\]]*)]").matcher(json);
        if (list.find()) {
            Matcher name = Pattern.compile("\"([^\"]+)\"").matcher(list.group(1));
            while (name.find()) {
                names.add(name.group(1));
            }
        }
        return names;
    }

    /** Turns the player on both sides (yaw in degrees: 0 south, 90 west, 180 north, 270 east). */
    public void face(float yaw) {
        player.method_36456(yaw);
        clientPlayer.method_36456(yaw);
    }

    /** The blocks of the mod by name, in registration order. */
    public static Map<String, class_1747> modBlockItems() {
        Map<String, class_1747> items = new LinkedHashMap<>();
        for (class_2960 id : class_7923.field_41175.method_10235()) {
            if (id.method_12836().equals("ralbebex")) {
                items.put(id.method_12832(), (class_1747) class_7923.field_41178.method_10223(id));
            }
        }
        return items;
    }

    /** The player places a block of the mod at pos with its item, as a right click on that spot does. */
    public class_1269 place(String name, class_2338 pos) {
        class_1747 item = modBlockItems().get(name);
        player.method_6122(class_1268.field_5808, new class_1799(item, 1));
        class_3965 hit = new class_3965(new class_243(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5), class_2350.field_11036, pos, false);
        return item.method_7712(new class_1750(player, class_1268.field_5808, player.method_5998(class_1268.field_5808), hit));
    }

    /**
     * The player uses the block at pos holding item, standing beside it within reach: the client's side first, then
     * the server's, as the game does.
     */
    public class_1269 use(class_2338 pos, class_1792 item) {
        player.method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 1.5);
        clientPlayer.method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 1.5);
        useOn(clientWorld, clientPlayer, pos, item);
        return useOn(world, player, pos, item);
    }

    private static class_1269 useOn(class_1937 level, class_1657 user, class_2338 pos, class_1792 item) {
        user.method_6122(class_1268.field_5808, new class_1799(item, 1));
        class_2680 state = level.method_8320(pos);
        class_3965 hit = new class_3965(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5), class_2350.field_11036, pos, false);
        return state.method_26204().method_9534(state, level, pos, user, class_1268.field_5808, hit);
    }

    /** The player breaks the block at pos, as the server does. */
    public void breakBlock(class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        state.method_26204().method_9576(world, pos, state, player);
        world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    /** Gives a block its script as a player does: wrench, config screen, script editor, Done. */
    public void configure(class_2338 pos, String script) {
        use(pos, ModItems.ITEM_WRENCH.get());
        for (class_339 widget : screen().method_25396()) {
            if (widget instanceof class_7529) {
                click(widget, 0.5);
            }
        }
        screen().method_25404(65, 0, 2);
        type(script);
        press("Done");
    }

    public static class_437 screen() {
        return class_310.method_1551().field_1755;
    }

    /** A left click on a widget of the open screen, at a fraction of its width, halfway down. */
    public static void click(class_339 widget, double across) {
        screen().method_25402(widget.method_46426() + widget.method_25368() * across, widget.method_46427() + widget.method_25364() / 2.0, 0);
    }

    /** Types into the focused widget of the open screen; a line break is the Enter key. */
    public static void type(String text) {
        for (char c : text.toCharArray()) {
            if (c == '\n') {
                screen().method_25404(257, 0, 0);
            } else {
                screen().method_25400(c, 0);
            }
        }
    }

    /** Presses the button of the open screen that shows the label. */
    public static void press(String label) {
        for (class_339 widget : screen().method_25396()) {
            if (widget instanceof class_4185 && widget.method_25369().getString().equals(label)) {
                click(widget, 0.5);
                return;
            }
        }
        throw new IllegalStateException("no button " + label);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            world.tick();
        }
    }

    /** Renders one frame of the client world, camera at the origin; returns the frame's buffers. */
    public class_4597.class_4598 renderFrame() {
        class_4597.class_4598 buffers = new class_4597.class_4598();
        class_4587 matrices = new class_4587();
        for (class_2586 be : clientWorld.blockEntities()) {
            renderDispatcher.method_3555(be, 0, matrices, buffers);
        }
        WorldRenderEvents.END.invoker().onEnd(new WorldRenderContext(matrices, buffers));
        return buffers;
    }

    /** The vertices of a frame that lie within a block of pos. */
    public static List<class_287.Vertex> verticesNear(class_4597.class_4598 frame, class_2338 pos) {
        List<class_287.Vertex> near = new ArrayList<>();
        for (class_287 buffer : frame.buffers().values()) {
            for (class_287.Vertex v : buffer.vertices()) {
                if (Math.abs(v.x() - pos.method_10263() - 0.5) <= 1 && Math.abs(v.y() - pos.method_10264() - 0.5) <= 1.5
                        && Math.abs(v.z() - pos.method_10260() - 0.5) <= 1) {
                    near.add(v);
                }
            }
        }
        return near;
    }

    /** A line for the block at pos as the client sees it. */
    public String describe(class_2338 pos) {
        class_2680 state = clientWorld.method_8320(pos);
        class_2586 be = clientWorld.method_8321(pos);
        StringBuilder line = new StringBuilder(String.format("%-28s", class_7923.field_41175.method_10221(state.method_26204())));
        line.append(" facing=").append(state.method_28498(BaseObjBlock.FACING) ? DIRECTIONS[state.method_11654(BaseObjBlock.FACING).ordinal()] : "-");
        line.append(String.format(" %-28s", be == null ? "-" : be.getClass().getSimpleName()));
        if (be instanceof BaseObjBlockEntity obj) {
            line.append(" error=").append(obj.isMarkedError()).append(" fullLight=").append(obj.fullLight);
        }
        if (be instanceof FunctionalObjBlockEntity f) {
            line.append(String.format(" translate=(%.2f,%.2f,%.2f)", f.translateX, f.translateY, f.translateZ));
        }
        return line.toString();
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: GameHost script.js");
            System.exit(2);
        }
        String script = Files.readString(Path.of(args[0]));
        GameHost host = new GameHost();
        List<class_2338> placed = new ArrayList<>();
        int x = 0;
        for (String name : modBlockItems().keySet()) {
            class_2338 pos = new class_2338(x, 64, 0);
            x += 2;
            if (host.place(name, pos).method_23665()) {
                placed.add(pos);
            }
        }
        for (class_2338 pos : placed) {
            if (host.clientWorld.method_8321(pos) instanceof BaseObjBlockEntity) {
                host.configure(pos, script);
            }
        }
        host.tick(20);
        class_4597.class_4598 frame = host.renderFrame();
        for (class_2338 pos : placed) {
            StringBuilder line = new StringBuilder(host.describe(pos));
            List<class_287.Vertex> vertices = verticesNear(frame, pos);
            line.append(" vertices=").append(vertices.size());
            for (class_287.Vertex v : vertices) {
                line.append(String.format(" (%.2f,%.2f,%.2f)", v.x(), v.y(), v.z()));
            }
            System.out.println(line);
        }
        System.exit(0);
    }
}
