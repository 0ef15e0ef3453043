/*
 * Builds the wrench item lazily and registers it. Then, for every entry in ModBlocks.BLOCKS, it
 * registers a block item under the same name and keeps it in BLOCK_ITEMS. block.get() returns the
 * holder's single block instance, so each item wraps the same object the block registry holds.
 */
package com.ralbebex.items;

import com.ralbebex.Main;
import com.ralbebex.blocks.ModBlocks;
import com.ralbebex.mappings.RegistryObject;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class ModItems {
    public static final RegistryObject<class_1792> ITEM_WRENCH = new RegistryObject<>(() -> new class_1792(new class_1792.class_1793()));
    /* the item of each block, by the block's name */
    public static final Map<String, class_1747> BLOCK_ITEMS = new LinkedHashMap<>();

    public static void register() {
        class_2378.method_10230(class_7923.field_41178, new class_2960(Main.MOD_ID, "wrench"), ITEM_WRENCH.get());
        // The registration call returns the registered item, and that value is what is stored in
        // the map.
        ModBlocks.BLOCKS.forEach((name, block) -> BLOCK_ITEMS.put(name, class_2378.method_10230(class_7923.field_41178,
                new class_2960(Main.MOD_ID, name), new class_1747(block.get(), new class_1792.class_1793()))));
    }
}
