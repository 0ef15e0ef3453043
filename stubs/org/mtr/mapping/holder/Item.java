package org.mtr.mapping.holder;

import net.minecraft.class_1792;

/** Stand-in for the MTR mod's mapping holder Item: wraps Minecraft's class_1792 in its data field. */
public final class Item {
    public final class_1792 data;

    public Item(class_1792 data) {
        this.data = data;
    }
}
