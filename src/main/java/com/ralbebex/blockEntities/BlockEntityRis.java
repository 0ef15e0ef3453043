/*
 * Binds the ris block entity type to FunctionalObjBlockEntity, which supplies all scripted
 * behaviour.
 */
package com.ralbebex.blockEntities;

import net.minecraft.class_2338;
import net.minecraft.class_2680;

public class BlockEntityRis extends FunctionalObjBlockEntity {
    public BlockEntityRis(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.RIS.get(), pos, state);
    }
}
