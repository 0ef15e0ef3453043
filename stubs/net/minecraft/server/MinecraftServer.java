package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_3218;
import net.minecraft.class_3222;

/** Stand-in for Minecraft 1.20.1: MinecraftServer: one world, its players, and tasks run at once on the caller's thread. */
public class MinecraftServer {
    private final class_3218 overworld = new class_3218(this);
    private final List<class_3222> players = new ArrayList<>();

    public class_3218 method_30002() { return overworld; }

    public List<class_3222> getPlayers() { return players; }

    public void execute(Runnable task) { task.run(); }
}
