/*
 * Block that attaches a BlockEntitySis to each placed position. Unlike the other blocks here, it
 * has only the no-argument constructor, so its properties always come from BaseObjBlock's own
 * constructor.
 */
package com.ralbebex.blocks;

import com.ralbebex.blockEntities.BaseObjBlockEntity;
import com.ralbebex.blockEntities.BlockEntitySis;

import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BlockSis extends BaseObjBlock {

    public BlockSis() {
        super();
    }

    @Nullable
    @Override
    public BaseObjBlockEntity newBlockEntity(@NotNull class_2338 pos, @NotNull class_2680 state) {
        return new BlockEntitySis(pos, state);
    }

    @Nullable
    @Override
    public class_2586 method_10123(@NotNull class_2338 pos, @NotNull class_2680 state) {
        // This delegates so the entity type is chosen in one place.
        return newBlockEntity(pos, state);
    }
}
