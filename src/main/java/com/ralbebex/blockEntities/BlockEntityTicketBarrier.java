/*
 * Scripted block entity of the ticket_barrier type, adding nothing to FunctionalObjBlockEntity but
 * its type.
 */
package com.ralbebex.blockEntities;

import net.minecraft.class_2338;
import net.minecraft.class_2680;

public class BlockEntityTicketBarrier extends FunctionalObjBlockEntity {
    public BlockEntityTicketBarrier(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.TICKET_BARRIER.get(), pos, state);
    }
}
