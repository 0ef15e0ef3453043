package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Minecraft 1.20.1: World (intermediary class_1937). Holds block states and block entities; setting a state
 * makes or drops the block entity, tells listeners (flag 2) and updates the neighbours' shapes (unless flag 16),
 * as vanilla does.
 */
public abstract class class_1937 implements class_1936 {
    public final boolean field_9236;
    private final Map<class_2338, class_2680> states = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();

    protected class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    public boolean method_8608() { return field_9236; }

    public int method_31600() { return 320; }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    @Override
    public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }

    /** Whether the player may change the block at pos; this stand-in has no spawn protection or world border. */
    public boolean method_8505(class_1657 player, class_2338 pos) { return true; }

    public List<class_2586> blockEntities() { return new ArrayList<>(blockEntities.values()); }

    public boolean method_8501(class_2338 pos, class_2680 state) { return method_8652(pos, state, 3); }

    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) { return setBlockState(pos, state, flags, 512); }

    private boolean setBlockState(class_2338 pos, class_2680 state, int flags, int depth) {
        class_2680 old = method_8320(pos);
        if (old.equals(state)) {
            return false;
        }
        if (state.method_26215()) {
            states.remove(pos);
        } else {
            states.put(pos, state);
        }
        class_2586 blockEntity = blockEntities.get(pos);
        if (old.method_26204() != state.method_26204()) {
            if (blockEntity != null) {
                blockEntities.remove(pos).method_11012();
            }
            if (state.method_26204() instanceof class_2343 provider) {
                class_2586 created = provider.method_10123(pos, state);
                if (created != null) {
                    created.method_31662(this);
                    blockEntities.put(pos, created);
                }
            }
        } else if (blockEntity != null) {
            blockEntity.method_31664(state);
        }
        if ((flags & 2) != 0) {
            method_8413(pos, old, state, flags);
        }
        if ((flags & 16) == 0 && depth > 0) {
            for (class_2350 direction : class_2350.values()) {
                class_2338 neighborPos = pos.method_10093(direction);
                class_2680 neighbor = method_8320(neighborPos);
                if (!neighbor.method_26215()) {
                    class_2680 updated = neighbor.method_26204().method_9559(neighbor, direction.method_10153(), state, this, neighborPos, pos);
                    setBlockState(neighborPos, updated, flags & ~33, depth - 1);
                }
            }
        }
        return true;
    }

    /** Tells the world's listeners that the block at pos changed; a server sends it to its clients. */
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {}
}
