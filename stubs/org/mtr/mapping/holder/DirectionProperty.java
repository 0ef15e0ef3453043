package org.mtr.mapping.holder;

import net.minecraft.class_2753;

/** Stand-in for the MTR mod's mapping holder DirectionProperty: wraps Minecraft's class_2753 in its data field. */
public final class DirectionProperty {
    public final class_2753 data;

    public DirectionProperty(class_2753 data) {
        this.data = data;
    }
}
