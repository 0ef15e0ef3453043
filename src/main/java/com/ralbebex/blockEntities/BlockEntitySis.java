/*
 * Binds the sis block entity type to FunctionalObjBlockEntity, which supplies all scripted
 * behaviour.
 */
package com.ralbebex.blockEntities;

import net.minecraft.class_2338;
import net.minecraft.class_2680;

public class BlockEntitySis extends FunctionalObjBlockEntity {
    public BlockEntitySis(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.SIS.get(), pos, state);
    }
}
