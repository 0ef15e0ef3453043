/*
 * Model block backed by a BlockEntityAdvBoard. It uses BaseObjBlock's no-argument settings and
 * keeps its facing, shape, click and tick behaviour.
 */
package com.ralbebex.blocks;

import com.ralbebex.blockEntities.BaseObjBlockEntity;
import com.ralbebex.blockEntities.BlockEntityAdvBoard;

import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BlockAdvBoard extends BaseObjBlock {
    @Nullable
    @Override
    public BaseObjBlockEntity newBlockEntity(@NotNull class_2338 blockPos, @NotNull class_2680 blockState) {
        return new BlockEntityAdvBoard(blockPos, blockState);
    }

    @Nullable
    @Override
    public class_2586 method_10123(@NotNull class_2338 pos, @NotNull class_2680 blockState){
        // Same result as newBlockEntity, so both creation paths yield a BlockEntityAdvBoard.
        return newBlockEntity(pos, blockState);
    }
}
