/*
 * Scripted block entity of the sign_on_wall type, adding nothing to FunctionalObjBlockEntity but
 * its type.
 */
package com.ralbebex.blockEntities;

import net.minecraft.class_2338;
import net.minecraft.class_2680;

public class BlockEntitySignOnWall extends FunctionalObjBlockEntity {
    public BlockEntitySignOnWall(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.SIGN_ON_WALL.get(), pos, state);
    }
}
