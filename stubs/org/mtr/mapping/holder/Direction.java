package org.mtr.mapping.holder;

import net.minecraft.class_2350;

/** Stand-in for the MTR mod's mapping holder Direction: wraps Minecraft's class_2350 in its data field. */
public final class Direction {
    public final class_2350 data;

    public Direction(class_2350 data) {
        this.data = data;
    }
}
