package net.minecraft;

/** Stand-in for Minecraft 1.20.1: ItemPlacementContext (intermediary class_1750): placing a held block against a hit face. */
public class class_1750 {
    private final class_1657 player;
    private final class_1799 stack;
    private final class_3965 hit;
    private final class_2338 pos;

    public class_1750(class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        this.player = player;
        this.stack = stack;
        this.hit = hit;
        class_2338 hitPos = hit.method_17777();
        // Only air counts as replaceable; vanilla asks the hit block's canReplace, so tall grass
        // gets replaced.
        this.pos = player.method_37908().method_8320(hitPos).method_26215() ? hitPos : hitPos.method_10093(hit.method_17780());
    }

    public class_2338 method_8037() { return pos; }

    public class_1937 method_8045() { return player.method_37908(); }

    public class_1657 method_8036() { return player; }

    public class_1799 method_8041() { return stack; }

    public class_2350 method_8038() { return hit.method_17780(); }

    public class_2350 method_8042() { return player.method_5735(); }

    public boolean method_7716() { return method_8045().method_8320(pos).method_26166(this); }
}
