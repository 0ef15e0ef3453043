/*
 * Shared base for the mod's model blocks. It stores a horizontal FACING state, set at placement
 * and kept through rotation and mirroring, and passes most other behaviour to the
 * BaseObjBlockEntity at the block's position. Subclasses supply newBlockEntity, which method_10123
 * calls when the block entity is created. Clicks are routed by held item, while player contact and
 * ticking are handled off the client only. Both shape queries read shapes from the block entity
 * and fall back when it is missing or returns null.
 */
package com.ralbebex.blocks;

import com.ralbebex.blockEntities.BaseObjBlockEntity;
import com.ralbebex.items.ModItems;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2383;
import net.minecraft.class_2415;
import net.minecraft.class_2464;
import net.minecraft.class_2470;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2753;
import net.minecraft.class_2769;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.mtr.mod.Items;

public abstract class BaseObjBlock extends class_2383 implements class_2343 {
    /**
     * Reuses the parent class's facing property, so this constant and the one the parent reads are
     * the same property.
     */
    public static final class_2753 FACING = class_2383.field_11177;

    public BaseObjBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    public BaseObjBlock() {
        // The no-argument form builds its own settings (2.0f plus two further builder calls), and
        // subclasses that declare no constructor get these.
        super(class_4970.class_2251.method_9637().method_9632(2.0f).method_22488().method_9624());
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // FACING must be registered here, or method_9605 and the rotation methods could not set or
        // read it.
        builder.method_11667(new class_2769[]{FACING});
    }

    @Nullable
    public class_2680 method_9605(class_1750 blockPlaceContext) {
        // The new state faces whatever blockPlaceContext.method_8042() returns; every other
        // property keeps its default.
        return this.method_9564().method_11657(FACING, blockPlaceContext.method_8042());
    }

    /* create new BlockEntity Instance */
    @Nullable
    public abstract BaseObjBlockEntity newBlockEntity(@NotNull class_2338 blockPos, @NotNull class_2680 blockState);

    /**
     * Picks the handler by held item. The mod wrench goes to useWithWrench and Items.BRUSH to
     * whenUseWithBrush. Anything else, including an empty hand, goes to whenUseWithOther. If no
     * block entity is at pos, class_1269.field_5811 is returned.
     */
    @NotNull
    @Override
    public class_1269 method_9534(@NotNull class_2680 state, @NotNull class_1937 level, @NotNull class_2338 pos, @NotNull class_1657 player, @NotNull class_1268 hand, @NotNull class_3965 hit) {
        class_1799 itemStack = player.method_5998(hand);
        if(itemStack.method_31574(ModItems.ITEM_WRENCH.get())) {
            if (null != level.method_8321(pos)) {
                BaseObjBlockEntity obj = (BaseObjBlockEntity) level.method_8321(pos);
                return obj.useWithWrench(state, level, pos, player, hand, hit);
            }
        }else if(itemStack.method_31574(Items.BRUSH.get().data)){
            if (null != level.method_8321(pos)) {
                BaseObjBlockEntity obj = (BaseObjBlockEntity) level.method_8321(pos);
                return obj.whenUseWithBrush(level, pos, player, hand, hit);
            }
        }else {
            if (null != level.method_8321(pos)) {
                BaseObjBlockEntity obj = (BaseObjBlockEntity) level.method_8321(pos);
                return obj.whenUseWithOther(level, pos, player, hand, hit);
            }
        }
        return class_1269.field_5811;
    }

    @NotNull
    @Override
    public class_2464 method_9604(@NotNull class_2680 blockState) {
        return class_2464.field_11456;
    }

    @Override
    public void method_9548(class_2680 state, class_1937 level, class_2338 blockPos, class_1297 entity) {
        // Returns on the client side, so whenEntityInside is called only on the server and only
        // for players; other entities are ignored.
        if (level.method_8608()) {
            return;
        }
        if (entity instanceof class_1657) {
            if (null != level.method_8321(blockPos)) {
                BaseObjBlockEntity obj = (BaseObjBlockEntity) level.method_8321(blockPos);
                obj.whenEntityInside((class_1657) entity);
            }
        }
    }

    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> blockEntityType) {

        // There is no ticker on the client. Elsewhere the same lambda is returned whatever
        // blockEntityType is, and it ticks only block entities that are BaseObjBlockEntity.
        if (level.method_8608()) {
            return null;
        }
        return (world, pos, state1, blockEntity) -> {
            if(blockEntity instanceof BaseObjBlockEntity baseBE){
                baseBE.serverTick();
            }
        };
    }

    @NotNull
    @Override
    public class_265 method_9549(class_2680 pState, class_1922 pLevel, class_2338 pPos, class_3726 pContext) {
        // A null from getCollisionShapeInternal gives class_259.method_1077(). A missing or other
        // block entity instead gives class_259.method_1073(), which differs from method_9530.
        final class_2586 be = pLevel.method_8321(pPos);
        if (be instanceof BaseObjBlockEntity obj) {
            var shape = obj.getCollisionShapeInternal(pState);
            return null == shape ? class_259.method_1077() : shape;
        }
        return class_259.method_1073();
    }

    @NotNull
    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // The outline shape falls back to class_259.method_1077() both when getShapeInternal
        // returns null and when there is no matching block entity.
        final class_2586 be = world.method_8321(pos);
        if (be instanceof BaseObjBlockEntity obj) {
            var shape = obj.getShapeInternal(state);
            return null == shape ? class_259.method_1077() : shape;
        }
        return class_259.method_1077();
    }

    @Override
    public class_2680 method_9598(class_2680 blockState, class_2470 rotation) {
        // Only FACING changes, mapped through the rotation to its turned direction.
        return blockState.method_11657(FACING, rotation.method_10503(blockState.method_11654(FACING)));
    }

    @Override
    public class_2680 method_9569(class_2680 blockState, class_2415 mirror) {
        // The mirror is turned into the rotation that mirror.method_10345 gives for the current
        // facing, and that rotation is applied to the whole state.
        return blockState.method_26186(mirror.method_10345(blockState.method_11654(FACING)));
    }
    @Nullable
    @Override
    public class_2586 method_10123(@NotNull class_2338 pos, @NotNull class_2680 blockState){
        // Every creation goes through the subclass's newBlockEntity, which may return null.
        return newBlockEntity(pos, blockState);
    }

    <T extends class_2586> void tick(class_1937 level, class_2338 blockPos, T blockEntity) {}

    class_2591<? extends class_2586> getType() {return null;}
}
