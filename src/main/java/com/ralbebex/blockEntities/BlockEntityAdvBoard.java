/*
 * Scripted block entity of the adv_board type; all of its behaviour comes from
 * FunctionalObjBlockEntity.
 */
package com.ralbebex.blockEntities;

import net.minecraft.class_2338;
import net.minecraft.class_2680;

public class BlockEntityAdvBoard extends FunctionalObjBlockEntity {
    public BlockEntityAdvBoard(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.ADV_BOARD.get(), pos, state);
    }
}
