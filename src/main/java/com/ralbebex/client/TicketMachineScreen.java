/*
 * A screen with the given title that keeps the ticket machine's position for callers to read
 * through getPos. It adds no widgets of its own.
 */
package com.ralbebex.client;

import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_437;

/* the ticket machine's screen */
public class TicketMachineScreen extends class_437 {
    private final class_2338 pos;

    public TicketMachineScreen(class_2561 title, class_2338 pos) {
        super(title);
        this.pos = pos;
    }

    public class_2338 getPos() {
        return pos;
    }
}
