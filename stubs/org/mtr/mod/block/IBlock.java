package org.mtr.mod.block;

import net.minecraft.class_2350;
import net.minecraft.class_2680;
import org.mtr.mapping.holder.BlockPos;
import org.mtr.mapping.holder.Direction;
import org.mtr.mapping.holder.DirectionProperty;
import org.mtr.mapping.holder.World;

/** Stand-in for the MTR mod's IBlock: a block state property read without failing when the state lacks it. */
public interface IBlock {
    static Direction getStatePropertySafe(World world, BlockPos pos, DirectionProperty property) {
        class_2680 state = world.data.method_8320(pos.data);
        return new Direction(state.method_28498(property.data) ? state.method_11654(property.data) : class_2350.field_11043);
    }
}
