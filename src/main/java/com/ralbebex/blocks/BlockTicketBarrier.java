/*
 * Block that pairs each placed position with a BlockEntityTicketBarrier and takes all other
 * behaviour from BaseObjBlock. It can be built with given properties or with BaseObjBlock's
 * defaults.
 */
package com.ralbebex.blocks;

import com.ralbebex.blockEntities.BaseObjBlockEntity;
import com.ralbebex.blockEntities.BlockEntityTicketBarrier;

import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_4970;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BlockTicketBarrier extends BaseObjBlock {
    public BlockTicketBarrier(class_4970.class_2251 properties) {
        super(properties);
    }

    public BlockTicketBarrier() {
        super();
    }

    @Nullable
    @Override
    public BaseObjBlockEntity newBlockEntity(@NotNull class_2338 pos, @NotNull class_2680 state) {
        return new BlockEntityTicketBarrier(pos, state);
    }

    @Nullable
    @Override
    public class_2586 method_10123(@NotNull class_2338 pos, @NotNull class_2680 state) {
        // The game's creation hook and newBlockEntity therefore always give the same entity type.
        return newBlockEntity(pos, state);
    }
}
