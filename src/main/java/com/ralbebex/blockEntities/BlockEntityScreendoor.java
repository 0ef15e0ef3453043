/*
 * A scripted door block entity whose openness is kept between 0 and 1. The value is saved, synced
 * to clients and readable by scripts, and at exactly 1 the door drops its collision box so players
 * can pass.
 */
package com.ralbebex.blockEntities;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2591;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;

import org.graalvm.polyglot.HostAccess;

public class BlockEntityScreendoor extends FunctionalObjBlockEntity implements IPlatformDoor {
    private float doorValue;

    public BlockEntityScreendoor(class_2338 pos, class_2680 state) {
        this(ModBlockEntities.SCREENDOOR.get(), pos, state);
    }

    /**
     * Lets a subclass such as the glass door supply its own type while keeping this door logic.
     */
    protected BlockEntityScreendoor(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }

    @HostAccess.Export
    @Override
    public float getDoorValue() {
        return doorValue;
    }

    @Override
    public void setDoorValue(float value) {
        // Only a real change marks dirty and syncs: calling with 1.3 twice stores 1 once, and the
        // second call sees 1 equal to 1 and does nothing.
        float clamped = Math.max(0f, Math.min(1f, value));
        if (clamped != doorValue) {
            doorValue = clamped;
            method_5431();
            sync();
        }
    }

    /* a fully open door lets players through */
    @Override
    public class_265 getCollisionShapeInternal(class_2680 state) {
        return doorValue >= 1f ? class_259.method_1073() : null;
    }

    @Override
    protected void method_11007(class_2487 nbt) {
        super.method_11007(nbt);
        nbt.method_10548("doorValue", doorValue);
    }

    @Override
    public void method_11014(class_2487 nbt) {
        super.method_11014(nbt);
        doorValue = nbt.method_10583("doorValue");
    }
}
