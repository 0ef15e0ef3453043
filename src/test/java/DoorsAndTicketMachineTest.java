/*
 * Drives a GameHost through two blocks and checks what the server and client worlds hold. A row of
 * blocks beside the central control, plus one detached door, is opened and closed through use and
 * a button press. The test reads door values, collision shapes and the control's two lights along
 * the way. The ticket machine test checks refused placements, that breaking either half removes
 * both, and the screen opened by use.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralbebex.blockEntities.BlockEntityScreendoorCentralControl;
import com.ralbebex.blockEntities.IPlatformDoor;
import com.ralbebex.blocks.BlockScreendoorCentralControl;
import com.ralbebex.blocks.BlockTicketMachine;
import com.ralbebex.client.TicketMachineScreen;

import java.util.List;

import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2756;
import net.minecraft.class_3726;
import org.junit.jupiter.api.Test;

/** The screen door central control and the ticket machine. */
class DoorsAndTicketMachineTest {
    private static final class_2338 CONTROL = new class_2338(0, 64, 1);
    /**
     * Four positions in a row along x, the first beside CONTROL; index 2 holds a diaoban, which is
     * never read as a door, yet the door beyond it at index 3 still opens.
     */
    private static final List<class_2338> CONNECTED = List.of(new class_2338(0, 64, 0), new class_2338(1, 64, 0), new class_2338(2, 64, 0), new class_2338(3, 64, 0));
    /**
     * x = 5 leaves x = 4 empty, so nothing joins this door to the row.
     */
    private static final class_2338 LONE_DOOR = new class_2338(5, 64, 0);

    private static float door(GameHost host, class_2338 pos) {
        // Reads the server world; the cast fails for any block entity that is not an
        // IPlatformDoor, which is why the diaoban position is never passed here.
        return ((IPlatformDoor) host.world.method_8321(pos)).getDoorValue();
    }

    private static void command(GameHost host, String button) {
        // A command is a use of the control with a freshly built class_1792, then a press of the
        // button with that label; press is static, so it is not tied to this host instance.
        host.use(CONTROL, new class_1792(new class_1792.class_1793()));
        GameHost.press(button);
    }

    @Test
    void centralControlOpensAndClosesTheConnectedDoors() throws Exception {
        GameHost host = new GameHost();
        host.place("screendoor", CONNECTED.get(0));
        host.place("screendoor_glass", CONNECTED.get(1));
        host.place("diaoban", CONNECTED.get(2));
        host.place("screendoor", CONNECTED.get(3));
        host.place("screendoor", LONE_DOOR);
        host.place("screendoor_central_control", CONTROL);
        assertInstanceOf(BlockEntityScreendoorCentralControl.class, host.world.method_8321(CONTROL));

        command(host, "Open");
        // One tick in, both lights are on in the client world, with LIGHT_2 marking the doors as
        // still moving.
        host.tick(1);
        class_2680 control = host.clientWorld.method_8320(CONTROL);
        assertTrue(control.method_11654(BlockScreendoorCentralControl.LIGHT_1));
        assertTrue(control.method_11654(BlockScreendoorCentralControl.LIGHT_2), "moving");
        // After 11 ticks in all, each connected door is at value 1 and has an empty collision
        // shape.
        host.tick(10);
        for (class_2338 pos : List.of(CONNECTED.get(0), CONNECTED.get(1), CONNECTED.get(3))) {
            assertEquals(1f, door(host, pos), pos.toString());
            assertTrue(host.world.method_8320(pos).method_26194(host.world, pos, class_3726.method_16194()).method_1110(), "no collision");
        }
        assertEquals(0f, door(host, LONE_DOOR), "not connected through platform blocks");
        control = host.clientWorld.method_8320(CONTROL);
        assertTrue(control.method_11654(BlockScreendoorCentralControl.LIGHT_1));
        // Still open but no longer moving: LIGHT_1 stays on while LIGHT_2 goes off.
        assertFalse(control.method_11654(BlockScreendoorCentralControl.LIGHT_2), "stopped");

        command(host, "Close");
        // Closing also takes 11 ticks; once shut, both lights are off.
        host.tick(11);
        assertEquals(0f, door(host, CONNECTED.get(0)));
        assertEquals(0f, door(host, CONNECTED.get(3)));
        control = host.clientWorld.method_8320(CONTROL);
        assertFalse(control.method_11654(BlockScreendoorCentralControl.LIGHT_1));
        assertFalse(control.method_11654(BlockScreendoorCentralControl.LIGHT_2));
    }

    @Test
    void ticketMachineIsTwoBlocksTallAndOpensItsScreen() throws Exception {
        GameHost host = new GameHost();
        class_2338 blocked = new class_2338(0, 64, 0);
        host.place("pids", blocked.method_10084());
        // A pids block at method_10084 of the same position fills the space the upper half needs,
        // so placing gives field_5814, as it does at y 319.
        assertEquals(class_1269.field_5814, host.place("ticket_machine", blocked), "no room above");
        assertEquals(class_1269.field_5814, host.place("ticket_machine", new class_2338(0, 319, 0)), "at the top of the world");

        class_2338 lower = new class_2338(2, 64, 0);
        // The first pass breaks the upper half and the second the lower; each pass places again at
        // the same spot, which only works because the previous break removed both halves.
        for (class_2338 broken : List.of(lower.method_10084(), lower)) {
            assertTrue(host.place("ticket_machine", lower).method_23665());
            class_2680 upper = host.world.method_8320(lower.method_10084());
            assertEquals(class_2756.field_12609, upper.method_11654(BlockTicketMachine.HALF));
            assertEquals(class_2350.field_11035, host.world.method_8320(lower).method_11654(BlockTicketMachine.FACING), "faces the player");
            host.breakBlock(broken);
            assertTrue(host.world.method_8320(lower).method_26215() && host.world.method_8320(lower.method_10084()).method_26215());
            // The client world is checked too, so the removal of both halves must reach the
            // client.
            assertTrue(host.clientWorld.method_8320(lower).method_26215() && host.clientWorld.method_8320(lower.method_10084()).method_26215());
        }

        host.place("ticket_machine", lower);
        assertEquals(class_1269.field_5812, host.use(lower, new class_1792(new class_1792.class_1793())));
        // Using the lower half opens a TicketMachineScreen that reports that same lower position.
        TicketMachineScreen screen = assertInstanceOf(TicketMachineScreen.class, GameHost.screen());
        assertEquals("Ticket Machine", screen.method_25440().getString());
        assertEquals(lower, screen.getPos());
    }
}
