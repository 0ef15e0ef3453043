/*
 * Opens each of the mod's three screens by passing a new instance to the client singleton. Every
 * call builds a fresh screen, so no state carries over from an earlier opening.
 */
package com.ralbebex.client;

import com.ralbebex.blockEntities.BaseObjBlockEntity;
import com.ralbebex.blockEntities.BlockEntityScreendoorCentralControl;

import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_310;

/* opens the mod's screens on the client */
public final class ClientHooks {
    public static void openConfigScreen(BaseObjBlockEntity be) {
        class_310.method_1551().method_1507(new BlockConfigScreen(be));
    }

    public static void openTicketMachineScreen(class_2561 title, class_2338 pos) {
        class_310.method_1551().method_1507(new TicketMachineScreen(title, pos));
    }

    public static void openCentralControlScreen(BlockEntityScreendoorCentralControl control) {
        class_310.method_1551().method_1507(new CentralControlScreen(control));
    }
}
