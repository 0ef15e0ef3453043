/*
 * Shows two centred buttons that send a tag with a single "open" flag for the control's position.
 * The server's UpdatePacket receiver passes that flag to the control's setOpen, and this screen
 * changes nothing on the client itself.
 */
package com.ralbebex.client;

import com.ralbebex.blockEntities.BlockEntityScreendoorCentralControl;
import com.ralbebex.mappings.ComponentHelper;
import com.ralbebex.network.UpdatePacket;

import net.minecraft.class_2487;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/* the central control's screen: Open and Close command its doors */
public class CentralControlScreen extends class_437 {
    private final BlockEntityScreendoorCentralControl control;

    public CentralControlScreen(BlockEntityScreendoorCentralControl control) {
        super(ComponentHelper.translatable("ui.ralbebex.central_control.title"));
        this.control = control;
    }

    @Override
    protected void method_25426() {
        // Both buttons are 100 by 20 and vertically centred. Open spans from centre - 105 to
        // centre - 5 and Close from centre + 5 to centre + 105, leaving a 10-pixel gap.
        method_37063(class_4185.method_46430(ComponentHelper.translatable("ui.ralbebex.central_control.open"), b -> send(true))
                .method_46434(field_22789 / 2 - 105, field_22790 / 2 - 10, 100, 20).method_46431());
        method_37063(class_4185.method_46430(ComponentHelper.translatable("ui.ralbebex.central_control.close"), b -> send(false))
                .method_46434(field_22789 / 2 + 5, field_22790 / 2 - 10, 100, 20).method_46431());
    }

    /**
     * The screen stays open after sending, so either command can be sent repeatedly.
     */
    private void send(boolean open) {
        class_2487 tag = new class_2487();
        tag.method_10556("open", open);
        UpdatePacket.send(control.method_11016(), tag);
    }
}
