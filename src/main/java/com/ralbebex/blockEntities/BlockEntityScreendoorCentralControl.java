/*
 * Keeps a list of platform doors found by a breadth-first walk over platform blocks, starting from
 * editable start positions, and on each server tick steps every listed door toward open or closed.
 * The walk runs only from setOpen, so doors placed later are picked up on the next Open or Close.
 * The block's two light properties mirror the target and whether any door moved this tick. Start
 * positions, found doors and the target are saved in the tag.
 */
package com.ralbebex.blockEntities;

import com.ralbebex.blocks.BlockScreendoorCentralControl;
import com.ralbebex.blocks.IBlockPlatform;
import com.ralbebex.client.ClientHooks;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

/* opens and closes the platform doors connected to it through platform blocks */
public class BlockEntityScreendoorCentralControl extends class_2586 {
    /* at most this many platform blocks are visited by a scan */
    private static final int MAX_SCANNED = 256;
    /* how far a door moves in a tick */
    private static final float DOOR_STEP = 0.1f;

    private final List<class_2338> startPositions = new ArrayList<>();
    private final List<class_2338> doors = new ArrayList<>();
    private boolean open;

    public BlockEntityScreendoorCentralControl(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.SCREENDOOR_CENTRAL_CONTROL.get(), pos, state);
    }

    /**
     * Returned as the live list, so a caller's edits change what the next scan starts from.
     */
    public List<class_2338> getStartPositions() {
        return startPositions;
    }

    /* the doors reachable from the start positions through adjacent platform blocks */
    public void scanDoors() {
        doors.clear();
        if (field_11863 == null) {
            return;
        }
        // Start positions count as visited from the outset, so they are never added as doors
        // themselves; only blocks reached from them can be.
        Set<class_2338> visited = new HashSet<>(startPositions);
        Deque<class_2338> queue = new ArrayDeque<>(startPositions);
        // The limit counts every visited position including the starts, so with 256 or more start
        // positions no neighbour is examined.
        while (!queue.isEmpty() && visited.size() < MAX_SCANNED) {
            class_2338 pos = queue.poll();
            for (class_2350 direction : class_2350.values()) {
                class_2338 next = pos.method_10093(direction);
                // add runs only after the platform check passes, so non-platform neighbours are
                // never recorded and are simply tested again when reached from another side.
                if (field_11863.method_8320(next).method_26204() instanceof IBlockPlatform && visited.add(next)) {
                    if (field_11863.method_8321(next) instanceof IPlatformDoor) {
                        doors.add(next);
                    }
                    queue.add(next);
                }
            }
        }
    }

    /* the screen's Open or Close: rescans and sets the target */
    public void setOpen(boolean open) {
        scanDoors();
        this.open = open;
        method_5431();
    }

    /* moves the doors toward the target; LIGHT_1 shows open, LIGHT_2 doors moving */
    public void tickServer() {
        float target = open ? 1f : 0f;
        boolean moving = false;
        for (class_2338 pos : doors) {
            // A listed position that no longer holds a door, or a door already at the target, is
            // skipped and does not count as moving.
            if (field_11863.method_8321(pos) instanceof IPlatformDoor door && door.getDoorValue() != target) {
                float value = door.getDoorValue();
                // The step is clamped at the target, so from 0.95 toward 1 the next value is
                // min(1, 1.05) = 1; from fully closed, a door opens in about ten ticks.
                door.setDoorValue(value < target ? Math.min(target, value + DOOR_STEP) : Math.max(target, value - DOOR_STEP));
                moving = true;
            }
        }
        class_2680 state = field_11863.method_8320(field_11867);
        class_2680 lit = state.method_11657(BlockScreendoorCentralControl.LIGHT_1, open).method_11657(BlockScreendoorCentralControl.LIGHT_2, moving);
        // The block state is only written when a light actually changes, so a steady control does
        // not cause a block update every tick.
        if (!lit.equals(state)) {
            field_11863.method_8652(field_11867, lit, 3);
        }
    }

    public void openScreen() {
        ClientHooks.openCentralControlScreen(this);
    }

    @Override
    protected void method_11007(class_2487 nbt) {
        // Each position is packed into one long so a whole list fits in one long-array tag.
        nbt.method_10564("startPositions", startPositions.stream().mapToLong(class_2338::method_10063).toArray());
        nbt.method_10564("doors", doors.stream().mapToLong(class_2338::method_10063).toArray());
        nbt.method_10556("open", open);
    }

    @Override
    public void method_11014(class_2487 nbt) {
        startPositions.clear();
        for (long packed : nbt.method_10565("startPositions")) {
            startPositions.add(class_2338.method_10092(packed));
        }
        doors.clear();
        for (long packed : nbt.method_10565("doors")) {
            doors.add(class_2338.method_10092(packed));
        }
        open = nbt.method_10577("open");
    }
}
