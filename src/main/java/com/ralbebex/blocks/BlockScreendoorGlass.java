/*
 * Glass platform door block that gives each position a BlockEntityScreendoorGlass. A scheduled
 * tick drives that entity's door value back to 0.0 through IPlatformDoor, and IBlockPlatform marks
 * the block as a platform.
 */
package com.ralbebex.blocks;

import com.ralbebex.blockEntities.BaseObjBlockEntity;
import com.ralbebex.blockEntities.BlockEntityScreendoorGlass;
import com.ralbebex.blockEntities.IPlatformDoor;

import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BlockScreendoorGlass extends BaseObjBlock implements IBlockPlatform {

    public BlockScreendoorGlass(class_4970.class_2251 properties) {
        super(properties);
    }

    public BlockScreendoorGlass() {
        super();
    }

    @Nullable
    @Override
    public BaseObjBlockEntity newBlockEntity(@NotNull class_2338 pos, @NotNull class_2680 state) {
        return new BlockEntityScreendoorGlass(pos, state);
    }

    @Override
    public void method_9588(@NotNull class_2680 state, @NotNull class_3218 level, @NotNull class_2338 pos, @NotNull class_5819 random) {
        // Nothing happens when the position holds no block entity, or holds one that does not
        // implement IPlatformDoor.
        class_2586 be = level.method_8321(pos);
        if (be instanceof IPlatformDoor platform) {
            platform.setDoorValue(0.0f);
        }
    }

    @Nullable
    @Override
    public class_2586 method_10123(@NotNull class_2338 pos, @NotNull class_2680 state) {
        // The game's block entity creation goes through newBlockEntity, so both entry points agree
        // on the type.
        return newBlockEntity(pos, state);
    }
}
