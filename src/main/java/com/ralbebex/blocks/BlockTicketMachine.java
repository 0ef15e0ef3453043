/*
 * Two-block-tall ticket machine with no block entity, made of a lower and an upper half that share
 * one facing. Placement is refused when the space above is blocked or beyond the world's top.
 * After placement, the upper half is written one block up. Neighbour updates and breaking turn an
 * orphaned half into air so the halves stay paired. Right-clicking opens the ticket machine screen
 * on the client.
 */
package com.ralbebex.blocks;

import com.ralbebex.client.ClientHooks;
import com.ralbebex.mappings.ComponentHelper;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2753;
import net.minecraft.class_2754;
import net.minecraft.class_2756;
import net.minecraft.class_2769;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BlockTicketMachine extends class_2248 {

    public static final class_2753 FACING = class_2741.field_12481;
    public static final class_2754<class_2756> HALF = class_2741.field_12533;
    /**
     * Each half is a full cube, so the machine fills a one-by-two column.
     */
    private static final class_265 SHAPE = class_259.method_1077();

    public BlockTicketMachine() {
        super(class_4970.class_2251.method_9637().method_9632(2.0F).method_22488());
        // The default is the lower half facing north; placement replaces the facing.
        this.method_9590(this.method_9564().method_11657(FACING, class_2350.field_11043)
                .method_11657(HALF, class_2756.field_12607));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(new class_2769[]{FACING, HALF});
    }

    @Nullable
    @Override
    public class_2680 method_9605(class_1750 context) {
        class_2338 blockPos = context.method_8037();
        class_1937 level = context.method_8045();
        // If the top value is 320, any y of 319 or more is refused, because the upper half would
        // land at or above 320.
        if (blockPos.method_10264() >= level.method_31600() - 1) {
            return null;
        }
        // The block above must be replaceable in this placement context, or the upper half could
        // not be written there.
        if (!level.method_8320(blockPos.method_10084()).method_26166(context)) {
            return null;
        }
        // Taking the opposite of the placer's facing turns the machine's front toward them.
        return this.method_9564().method_11657(FACING, context.method_8042().method_10153())
                .method_11657(HALF, class_2756.field_12607);
    }

    @Override
    public void method_9567(class_1937 level, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 stack) {
        super.method_9567(level, pos, state, placer, stack);
        // Flag 3 notifies neighbours and clients. The upper state is copied from the placed lower
        // state, so it keeps the same facing.
        level.method_8652(pos.method_10084(), state.method_11657(HALF, class_2756.field_12609), 3);
    }

    @Override
    @NotNull
    public class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 level, class_2338 pos, class_2338 neighborPos) {
        class_2756 half = state.method_11654(HALF);
        // Horizontal neighbour changes go straight to the default handling.
        if (direction.method_10166() != class_2350.class_2351.field_11052) {
            return super.method_9559(state, direction, neighborState, level, pos, neighborPos);
        }
        if (half == class_2756.field_12607 && direction == class_2350.field_11036) {
            // A lower half whose neighbour above is not an upper half of this block becomes air,
            // and an upper half checks below in the same way. Losing one half therefore removes
            // the other.
            if (!neighborState.method_27852(this) || neighborState.method_11654(HALF) != class_2756.field_12609) {
                return class_2246.field_10124.method_9564();
            }
        } else if (half == class_2756.field_12609 && direction == class_2350.field_11033) {
            if (!neighborState.method_27852(this) || neighborState.method_11654(HALF) != class_2756.field_12607) {
                return class_2246.field_10124.method_9564();
            }
        }
        return super.method_9559(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public void method_9576(class_1937 level, class_2338 pos, class_2680 state, class_1657 player) {
        class_2756 half = state.method_11654(HALF);
        class_2338 otherPos = half == class_2756.field_12607 ? pos.method_10084() : pos.method_10074();
        class_2680 otherState = level.method_8320(otherPos);
        // The partner is cleared only if it is this block with the opposite half, so a missing or
        // mismatched partner is left alone. Flag 35 is 3 plus 32, and the 32 skips drops from the
        // removed half.
        if (otherState.method_27852(this) && otherState.method_11654(HALF) != half) {
            level.method_8652(otherPos, class_2246.field_10124.method_9564(), 35);
        }
        super.method_9576(level, pos, state, player);
    }

    @NotNull
    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    @Override
    public class_2680 method_9598(class_2680 state, class_2470 rotation) {
        // Rotation and mirroring change only FACING. HALF is untouched, so the lower half stays
        // below the upper half.
        return state.method_11657(FACING, rotation.method_10503(state.method_11654(FACING)));
    }

    @Override
    public class_2680 method_9569(class_2680 state, class_2415 mirror) {
        return state.method_26186(mirror.method_10345(state.method_11654(FACING)));
    }

    @Override
    public class_1269 method_9534(class_2680 blockState, class_1937 level, class_2338 blockPos, class_1657 player, class_1268 interactionHand, class_3965 blockHitResult) {
        // The screen opens only on the client, with a title built from the
        // ui.ralbebex.ticketmachine key and the block position. Both sides report success.
        if (level.method_8608()) {
            ClientHooks.openTicketMachineScreen(ComponentHelper.translatable("ui.ralbebex.ticketmachine"), blockPos);
        }
        return class_1269.field_5812;
    }
}
