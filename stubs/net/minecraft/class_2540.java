package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

/** Stand-in for Minecraft 1.20.1: PacketByteBuf (intermediary class_2540): values read back in the order written. */
public class class_2540 {
    private final Deque<Object> values = new ArrayDeque<>();

    public class_2540 method_10807(class_2338 pos) {
        values.add(pos);
        return this;
    }

    public class_2338 method_10811() { return (class_2338) values.poll(); }

    public class_2540 method_10794(class_2487 nbt) {
        values.add(nbt.method_10553());
        return this;
    }

    public class_2487 method_10798() { return (class_2487) values.poll(); }
}
