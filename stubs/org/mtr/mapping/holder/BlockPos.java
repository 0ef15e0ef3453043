package org.mtr.mapping.holder;

import net.minecraft.class_2338;

/** Stand-in for the MTR mod's mapping holder BlockPos: wraps Minecraft's class_2338 in its data field. */
public final class BlockPos {
    public final class_2338 data;

    public BlockPos(class_2338 data) {
        this.data = data;
    }
}
