package net.minecraft;

/** Stand-in for Minecraft 1.20.1: ServerPlayNetworkHandler (intermediary class_3244): a player's connection, nothing more here. */
public class class_3244 {
    public final class_3222 field_14140;

    public class_3244(class_3222 player) {
        field_14140 = player;
    }
}
