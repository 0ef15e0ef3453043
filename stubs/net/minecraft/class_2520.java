package net.minecraft;

/** Stand-in for Minecraft 1.20.1: NbtElement (intermediary class_2520). */
public interface class_2520 {
    class_2520 method_10707();
}
