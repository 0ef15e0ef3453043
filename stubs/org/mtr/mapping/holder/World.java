package org.mtr.mapping.holder;

import net.minecraft.class_1937;

/** Stand-in for the MTR mod's mapping holder World: wraps Minecraft's class_1937 in its data field. */
public final class World {
    public final class_1937 data;

    public World(class_1937 data) {
        this.data = data;
    }
}
