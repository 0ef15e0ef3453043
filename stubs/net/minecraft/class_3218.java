package net.minecraft;

import net.minecraft.server.MinecraftServer;

/**
 * Stand-in for Minecraft 1.20.1: ServerWorld (intermediary class_3218). Its block updates reach the client world it is
 * joined to, with the block entity's update packet, as the chunk manager sends them; tick() runs the block
 * entity tickers and randomTick() a random tick, as the server does.
 */
public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private class_638 client;

    public class_3218(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer method_8503() { return server; }

    /** The client world that receives this world's block updates (one player, as in single player). */
    public void joinClient(class_638 client) { this.client = client; }

    @Override
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
        if (client == null) {
            return;
        }
        client.method_8652(pos, newState, 0);
        class_2586 blockEntity = method_8321(pos);
        if (blockEntity != null && blockEntity.method_38235() instanceof class_2622 packet) {
            class_2586 clientEntity = client.method_8321(pos);
            if (clientEntity != null) {
                clientEntity.method_11014(packet.method_11290());
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        for (class_2586 blockEntity : blockEntities()) {
            class_2338 pos = blockEntity.method_11016();
            class_2680 state = method_8320(pos);
            if (!blockEntity.method_11015() && state.method_26204() instanceof class_2343 provider) {
                class_5558 ticker = provider.method_31645(this, state, (class_2591) blockEntity.method_11017());
                if (ticker != null) {
                    ticker.method_31703(this, pos, state, blockEntity);
                }
            }
        }
    }

    public void randomTick(class_2338 pos, class_5819 random) {
        class_2680 state = method_8320(pos);
        if (state.method_26204().method_9542(state)) {
            state.method_26204().method_9514(state, this, pos, random);
        }
    }
}
