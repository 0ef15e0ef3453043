package net.minecraft;

import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft 1.20.1: MinecraftClient (intermediary class_310): the client singleton, its world, player and integrated server. */
public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    public class_638 field_1687;
    public final class_327 field_1772 = new class_327();
    public class_437 field_1755;
    public class_1657 field_1724;
    private MinecraftServer server;
    private final class_918 itemRenderer = new class_918();

    public static class_310 method_1551() { return INSTANCE; }

    public MinecraftServer method_1576() { return server; }

    public class_918 method_1480() { return itemRenderer; }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, 427, 240);
        }
    }

    /** Joins the client to a server, as opening a single player world does. */
    public void joinServer(MinecraftServer server, class_638 world, class_1657 player) {
        this.server = server;
        this.field_1687 = world;
        this.field_1724 = player;
        server.method_30002().joinClient(world);
    }
}
