package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.server.MinecraftServer;

/** Stand-in for Fabric API's ClientPlayNetworking: a packet sent here is handed to the integrated server's receiver. */
public final class ClientPlayNetworking {
    public static void send(class_2960 channel, class_2540 buf) {
        MinecraftServer server = class_310.method_1551().method_1576();
        if (server == null || server.getPlayers().isEmpty()) {
            throw new IllegalStateException("Cannot send packets when not in game!");
        }
        ServerPlayNetworking.receive(server, server.getPlayers().get(0), channel, buf);
    }
}
