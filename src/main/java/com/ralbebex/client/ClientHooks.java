package com.ralbebex.client;

import com.ralbebex.blockEntities.BaseObjBlockEntity;

import net.minecraft.class_310;

/* opens the mod's screens on the client */
public final class ClientHooks {
    public static void openConfigScreen(BaseObjBlockEntity be) {
        class_310.method_1551().method_1507(new BlockConfigScreen(be));
    }
}
