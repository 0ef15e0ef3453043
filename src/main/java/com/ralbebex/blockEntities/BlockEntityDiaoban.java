/*
 * Scripted block entity of the diaoban type, with transform, hooks and rendering inherited from
 * FunctionalObjBlockEntity.
 */
package com.ralbebex.blockEntities;

import net.minecraft.class_2338;
import net.minecraft.class_2680;

public class BlockEntityDiaoban extends FunctionalObjBlockEntity {
    public BlockEntityDiaoban(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.DIAOBAN.get(), pos, state);
    }
}
