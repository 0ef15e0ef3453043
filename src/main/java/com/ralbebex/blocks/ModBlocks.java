/*
 * Creates the mod's blocks and registers them under the mod's namespace. Each static field calls
 * block(), which wraps a supplier in a RegistryObject and records it by name in BLOCKS in
 * declaration order. No block is constructed until something calls get(), which register() does
 * for every entry. ModItems walks the same map to make one item per block, so both registries see
 * the same names in the same order.
 */
package com.ralbebex.blocks;

import com.ralbebex.Main;
import com.ralbebex.mappings.RegistryObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

public final class ModBlocks {
    /* every block of the mod by name, in registration order */
    public static final Map<String, RegistryObject<? extends class_2248>> BLOCKS = new LinkedHashMap<>();

    public static final RegistryObject<BlockPids> PIDS = block("pids", BlockPids::new);
    public static final RegistryObject<BlockRis> RIS = block("ris", BlockRis::new);
    public static final RegistryObject<BlockSis> SIS = block("sis", BlockSis::new);
    public static final RegistryObject<BlockSign> SIGN = block("sign", BlockSign::new);
    public static final RegistryObject<BlockSignOnWall> SIGN_ON_WALL = block("sign_on_wall", BlockSignOnWall::new);
    public static final RegistryObject<BlockAdvBoard> ADV_BOARD = block("adv_board", BlockAdvBoard::new);
    public static final RegistryObject<BlockDiaoban> DIAOBAN = block("diaoban", BlockDiaoban::new);
    public static final RegistryObject<BlockDuanmen> DUANMEN = block("duanmen", BlockDuanmen::new);
    /* screen doors tick randomly: a random tick closes them */
    public static final RegistryObject<BlockScreendoor> SCREENDOOR = block("screendoor", () -> new BlockScreendoor(doorSettings()));
    public static final RegistryObject<BlockScreendoorGlass> SCREENDOOR_GLASS = block("screendoor_glass", () -> new BlockScreendoorGlass(doorSettings()));
    public static final RegistryObject<BlockTicketBarrier> TICKET_BARRIER = block("ticket_barrier", BlockTicketBarrier::new);
    public static final RegistryObject<BlockScreendoorCentralControl> SCREENDOOR_CENTRAL_CONTROL = block("screendoor_central_control", BlockScreendoorCentralControl::new);
    public static final RegistryObject<BlockTicketMachine> TICKET_MACHINE = block("ticket_machine", BlockTicketMachine::new);

    /**
     * The name becomes the registry path, so it must be unique: a repeated name would replace the
     * earlier holder in BLOCKS and that block would never be registered.
     */
    private static <T extends class_2248> RegistryObject<T> block(String name, Supplier<T> supplier) {
        RegistryObject<T> block = new RegistryObject<>(supplier);
        BLOCKS.put(name, block);
        return block;
    }

    /**
     * Builds a fresh settings object on each call, so the two door kinds do not share one
     * instance; 2.0f is passed to the first setting in the chain.
     */
    private static class_4970.class_2251 doorSettings() {
        return class_4970.class_2251.method_9637().method_9632(2.0f).method_22488().method_9624().method_9640();
    }

    public static void register() {
        // get() constructs each block here on first use, and RegistryObject keeps that instance,
        // so later get() calls return the very object that was registered.
        BLOCKS.forEach((name, block) -> class_2378.method_10230(class_7923.field_41175, new class_2960(Main.MOD_ID, name), block.get()));
    }
}
