/*
 * Thin control plate with a horizontal facing and two boolean light properties, backed by a
 * BlockEntityScreendoorCentralControl. When it is placed on the server, it records its own
 * position as a start position, runs scanDoors and marks the entity dirty. Right-clicking on the
 * client opens the entity's screen. Only the server gets a ticker, which calls tickServer. The
 * outline and collision shape are chosen from the facing.
 */
package com.ralbebex.blocks;

import com.ralbebex.blockEntities.BlockEntityScreendoorCentralControl;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_2753;
import net.minecraft.class_2769;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BlockScreendoorCentralControl extends class_2248 implements class_2343 {

    /**
     * This reuses the shared horizontal facing property, so FACING can only hold the four
     * horizontal directions.
     */
    public static final class_2753 FACING = class_2383.field_11177;

    /**
     * Both lights start false in the default state, and no code in this class sets them.
     */
    public static final class_2746 LIGHT_1 = class_2746.method_11825("light_1");
    public static final class_2746 LIGHT_2 = class_2746.method_11825("light_2");

    public BlockScreendoorCentralControl(class_4970.class_2251 properties) {
        super(properties);
        // Every property registered in method_9515 needs a value in the default state, here north
        // with both lights off.
        this.method_9590(this.field_10647.method_11664()
                .method_11657(FACING, class_2350.field_11043)
                .method_11657(LIGHT_1, false)
                .method_11657(LIGHT_2, false));
    }

    public BlockScreendoorCentralControl() {
        this(class_4970.class_2251.method_9637().method_9632(2.0F).method_22488());
    }


    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(new class_2769[]{FACING, LIGHT_1, LIGHT_2});
    }

    @Nullable
    @Override
    public class_2680 method_9605(class_1750 context) {
        // The facing follows the placer's horizontal look direction. A player facing east gets the
        // plate against the block's east edge.
        return this.method_9564().method_11657(FACING, context.method_8042());
    }

    /**
     * Coordinates are in sixteenths of a block. North spans x 4 to 12, y 0 to 6 and z 0 to 2, an 8
     * by 6 by 2 plate on the north edge. The other three shapes are the same plate on their own
     * edge.
     */
    private static final class_265 SHAPE_NORTH = class_2248.method_9541(4.0, 0.0, 0.0, 12.0, 6.0, 2.0);
    private static final class_265 SHAPE_EAST  = class_2248.method_9541(14.0, 0.0, 4.0, 16.0, 6.0, 12.0);
    private static final class_265 SHAPE_SOUTH = class_2248.method_9541(4.0, 0.0, 14.0, 12.0, 6.0, 16.0);
    private static final class_265 SHAPE_WEST  = class_2248.method_9541(0.0, 0.0, 4.0, 2.0, 6.0, 12.0);

    @NotNull
    @Override
    public class_265 method_9530(@NotNull class_2680 state, @NotNull class_1922 world, @NotNull class_2338 pos, @NotNull class_3726 context) {
        return switch (state.method_11654(FACING)) {
            case field_11035 -> SHAPE_SOUTH;   // south
            case field_11034  -> SHAPE_EAST;    // east
            case field_11039  -> SHAPE_WEST;    // west
            default               -> SHAPE_NORTH;   // north (and fallback)
        };
    }

    @NotNull
    @Override
    public class_265 method_9549(@NotNull class_2680 state, @NotNull class_1922 world, @NotNull class_2338 pos, @NotNull class_3726 context) {
        // Collision reuses the outline, so entities bump into exactly the plate that shows as the
        // selection box.
        return this.method_9530(state, world, pos, context);
    }

    @NotNull
    @Override
    public class_2464 method_9604(@NotNull class_2680 state) {
        return class_2464.field_11458;
    }

    @Nullable
    @Override
    public class_2586 method_10123(@NotNull class_2338 pos, @NotNull class_2680 state) {
        return new BlockEntityScreendoorCentralControl(pos, state);
    }

    @Override
    public void method_9567(@NotNull class_1937 level, @NotNull class_2338 pos, @NotNull class_2680 state, @Nullable class_1309 placer, @NotNull class_1799 stack) {
        super.method_9567(level, pos, state, placer, stack);
        // Only the server records the start position, scans and marks the entity dirty, so the
        // change is saved.
        if (!level.field_9236) {
            class_2586 be = level.method_8321(pos);
            if (be instanceof BlockEntityScreendoorCentralControl ctrl) {
                // The control's own position is added before scanDoors runs, so it is already in
                // the list when the scan starts.
                ctrl.getStartPositions().add(pos);
                ctrl.scanDoors();
                ctrl.method_5431();
            }
        }
    }

    @Override
    @NotNull
    public class_1269 method_9534(@NotNull class_2680 state, @NotNull class_1937 level, @NotNull class_2338 pos, @NotNull class_1657 player, @NotNull class_1268 hand, @NotNull class_3965 hit) {
        if (level.field_9236) {
            class_2586 be = level.method_8321(pos);
            if (be instanceof BlockEntityScreendoorCentralControl ctrl) {
                ctrl.openScreen();
            }
        }
        // This gives a success result on the client and a consume result on the server, while the
        // screen opens only on the client.
        return class_1269.method_29236(level.field_9236);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(@NotNull class_1937 level, @NotNull class_2680 state, @NotNull class_2591<T> type) {
        // The client gets no ticker at all. On the server, the lambda ignores any entity that is
        // not a central control.
        if (level.field_9236) {
            return null;
        } else {
            return (lvl, pos, st, be) -> {
                if (be instanceof BlockEntityScreendoorCentralControl ctrl) {
                    ctrl.tickServer();
                }
            };
        }
    }

}
