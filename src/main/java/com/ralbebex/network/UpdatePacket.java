/*
 * Carries a block entity update from client to server. send() writes the position and then the
 * tag, and the receiver reads them back in the same order. Work is handed to the server thread,
 * which drops the update when the tag is null, the player is too far away, or the world check on
 * the player and position fails. It then dispatches on the block entity's type.
 */
package com.ralbebex.network;

import com.ralbebex.Main;
import com.ralbebex.blockEntities.BaseObjBlockEntity;
import com.ralbebex.blockEntities.BlockEntityScreendoorCentralControl;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_2586;
import net.minecraft.class_2960;

/* client to server: a block entity's position and the tag the client changed */
public final class UpdatePacket {
    public static final class_2960 ID = new class_2960(Main.MOD_ID, "update_block_entity");

    public static void send(class_2338 pos, class_2487 tag) {
        class_2540 buf = PacketByteBufs.create();
        buf.method_10807(pos);
        buf.method_10794(tag);
        ClientPlayNetworking.send(ID, buf);
    }

    public static void register() {
        ServerPlayNetworking.registerGlobalReceiver(ID, (server, player, handler, buf, responseSender) -> {
            class_2338 pos = buf.method_10811();
            class_2487 tag = buf.method_10798();
            // The reads happen on the network thread, while world access runs through
            // server.execute on the server thread.
            server.execute(() -> {
                if (tag == null
                        || player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) > 64.0
                        || !player.method_37908().method_8505(player, pos)) {
                    return;
                }
                class_2586 be = player.method_37908().method_8321(pos);
                if (be instanceof BaseObjBlockEntity obj) {
                    obj.applyUpdate(tag);
                } else if (be instanceof BlockEntityScreendoorCentralControl control) {
                    // A tag without an "open" key reads as false, which closes the doors.
                    control.setOpen(tag.method_10577("open"));
                }
            });
        });
    }
}
