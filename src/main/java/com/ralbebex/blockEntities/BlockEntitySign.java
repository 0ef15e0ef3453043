/*
 * Scripted block entity of the sign type, adding nothing to FunctionalObjBlockEntity but its type.
 */
package com.ralbebex.blockEntities;

import net.minecraft.class_2338;
import net.minecraft.class_2680;

public class BlockEntitySign extends FunctionalObjBlockEntity {
    public BlockEntitySign(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.SIGN.get(), pos, state);
    }
}
