/*
 * Glass screen door: the same door value, collision and script behaviour as BlockEntityScreendoor,
 * under its own type.
 */
package com.ralbebex.blockEntities;

import net.minecraft.class_2338;
import net.minecraft.class_2680;

public class BlockEntityScreendoorGlass extends BlockEntityScreendoor {
    public BlockEntityScreendoorGlass(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.SCREENDOOR_GLASS.get(), pos, state);
    }
}
