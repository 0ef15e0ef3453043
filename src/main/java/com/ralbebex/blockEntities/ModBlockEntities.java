/*
 * Declares the mod's block entity types as RegistryObjects and registers each under the mod's
 * namespace. Every scripted type is made by type(), which also records it in TYPES under its name;
 * the client uses that map to attach the script renderer. The central control type is declared
 * apart, so it is registered but absent from TYPES.
 */
package com.ralbebex.blockEntities;

import com.ralbebex.Main;
import com.ralbebex.blocks.ModBlocks;
import com.ralbebex.mappings.RegistryObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class ModBlockEntities {
    /* the types of the scripted block entities by name, in registration order */
    public static final Map<String, RegistryObject<? extends class_2591<?>>> TYPES = new LinkedHashMap<>();

    /**
     * The order of these fields is the order of TYPES, and so the order in which the types are
     * registered.
     */
    public static final RegistryObject<class_2591<BlockEntityPids>> PIDS = type("pids", BlockEntityPids::new, ModBlocks.PIDS);
    public static final RegistryObject<class_2591<BlockEntityRis>> RIS = type("ris", BlockEntityRis::new, ModBlocks.RIS);
    public static final RegistryObject<class_2591<BlockEntitySis>> SIS = type("sis", BlockEntitySis::new, ModBlocks.SIS);
    public static final RegistryObject<class_2591<BlockEntitySign>> SIGN = type("sign", BlockEntitySign::new, ModBlocks.SIGN);
    public static final RegistryObject<class_2591<BlockEntitySignOnWall>> SIGN_ON_WALL = type("sign_on_wall", BlockEntitySignOnWall::new, ModBlocks.SIGN_ON_WALL);
    public static final RegistryObject<class_2591<BlockEntityAdvBoard>> ADV_BOARD = type("adv_board", BlockEntityAdvBoard::new, ModBlocks.ADV_BOARD);
    public static final RegistryObject<class_2591<BlockEntityDiaoban>> DIAOBAN = type("diaoban", BlockEntityDiaoban::new, ModBlocks.DIAOBAN);
    public static final RegistryObject<class_2591<BlockEntityDuanmen>> DUANMEN = type("duanmen", BlockEntityDuanmen::new, ModBlocks.DUANMEN);
    public static final RegistryObject<class_2591<BlockEntityScreendoor>> SCREENDOOR = type("screendoor", BlockEntityScreendoor::new, ModBlocks.SCREENDOOR);
    public static final RegistryObject<class_2591<BlockEntityScreendoorGlass>> SCREENDOOR_GLASS = type("screendoor_glass", BlockEntityScreendoorGlass::new, ModBlocks.SCREENDOOR_GLASS);
    public static final RegistryObject<class_2591<BlockEntityTicketBarrier>> TICKET_BARRIER = type("ticket_barrier", BlockEntityTicketBarrier::new, ModBlocks.TICKET_BARRIER);

    /**
     * Built directly rather than through type(), which keeps it out of TYPES and away from the
     * script renderer.
     */
    public static final RegistryObject<class_2591<BlockEntityScreendoorCentralControl>> SCREENDOOR_CENTRAL_CONTROL = new RegistryObject<>(
            () -> class_2591.class_2592.method_20528(BlockEntityScreendoorCentralControl::new, ModBlocks.SCREENDOOR_CENTRAL_CONTROL.get()).method_11034(null));

    /**
     * The block is passed as a Supplier and fetched only inside the lambda, when the type itself
     * is first built.
     */
    private static <T extends class_2586> RegistryObject<class_2591<T>> type(String name, class_2591.class_5559<T> factory, Supplier<? extends class_2248> block) {
        // method_11034(null) builds the type without a data fixer type.
        RegistryObject<class_2591<T>> type = new RegistryObject<>(() -> class_2591.class_2592.method_20528(factory, block.get()).method_11034(null));
        TYPES.put(name, type);
        return type;
    }

    public static void register() {
        // Each entry is registered under the mod id and its map key, for example ralbebex:pids.
        TYPES.forEach((name, type) -> class_2378.method_10230(class_7923.field_41181, new class_2960(Main.MOD_ID, name), type.get()));
        // Registered after every TYPES entry, under its own fixed name.
        class_2378.method_10230(class_7923.field_41181, new class_2960(Main.MOD_ID, "screendoor_central_control"), SCREENDOOR_CENTRAL_CONTROL.get());
    }
}
