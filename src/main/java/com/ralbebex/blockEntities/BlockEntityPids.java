/*
 * Binds the pids block entity type to FunctionalObjBlockEntity, which supplies all scripted
 * behaviour.
 */
package com.ralbebex.blockEntities;

import net.minecraft.class_2338;
import net.minecraft.class_2680;

public class BlockEntityPids extends FunctionalObjBlockEntity {
    public BlockEntityPids(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.PIDS.get(), pos, state);
    }
}
