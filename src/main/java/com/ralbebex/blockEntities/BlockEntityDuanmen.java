/*
 * Scripted block entity of the duanmen type; it only binds the type and inherits everything else.
 */
package com.ralbebex.blockEntities;

import net.minecraft.class_2338;
import net.minecraft.class_2680;

public class BlockEntityDuanmen extends FunctionalObjBlockEntity {
    public BlockEntityDuanmen(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.DUANMEN.get(), pos, state);
    }
}
