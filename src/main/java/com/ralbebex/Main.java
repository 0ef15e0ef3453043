/*
 * Registers, when the game loads the mod, its blocks, then its items, then its block entity types,
 * then its update packet, in that fixed order.
 */
package com.ralbebex;

import com.ralbebex.blockEntities.ModBlockEntities;
import com.ralbebex.blocks.ModBlocks;
import com.ralbebex.items.ModItems;
import com.ralbebex.network.UpdatePacket;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Main implements ModInitializer {
    public static final String MOD_ID = "ralbebex";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        ModBlocks.register();
        ModItems.register();
        ModBlockEntities.register();
        UpdatePacket.register();
    }
}
