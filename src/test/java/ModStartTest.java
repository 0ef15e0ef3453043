/*
 * Starts the mod through a fresh GameHost and checks the global registries, the placing and
 * rotating of a block, per-block script hooks and the screen door's random tick. Script tests
 * configure a source on a placed block and then drive ticks, uses and entity contact. Each result
 * is compared between the server block entity and its own client copy.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralbebex.blockEntities.BaseObjBlockEntity;
import com.ralbebex.blockEntities.BlockEntityPids;
import com.ralbebex.blockEntities.BlockEntityScreendoor;
import com.ralbebex.blockEntities.FunctionalObjBlockEntity;
import com.ralbebex.blockEntities.ModBlockEntities;
import com.ralbebex.blocks.BaseObjBlock;
import com.ralbebex.items.ModItems;

import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3726;
import net.minecraft.class_5819;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;
import org.mtr.mod.Items;

/** The mod's start, placing, script hooks and the screen door's random tick, through the host's calls. */
class ModStartTest {
    private static final class_2338 POS = new class_2338(0, 64, 0);

    @Test
    void startRegistersBlocksItemsAndBlockEntityTypes() throws Exception {
        new GameHost();
        assertEquals(GameHost.modBlockItems().size(), ModItems.BLOCK_ITEMS.size());
        // Every block item's name must resolve, under the ralbebex namespace in field_41175, to
        // what method_7711 gives for that item.
        GameHost.modBlockItems().forEach((name, item) -> assertEquals(class_7923.field_41175.method_10223(new class_2960("ralbebex", name)), item.method_7711()));
        assertEquals(ModItems.ITEM_WRENCH.get(), class_7923.field_41178.method_10223(new class_2960("ralbebex", "wrench")));
        ModBlockEntities.TYPES.forEach((name, type) -> assertEquals(type.get(), class_7923.field_41181.method_10223(new class_2960("ralbebex", name))));
        assertEquals(ModBlockEntities.SCREENDOOR_CENTRAL_CONTROL.get(), class_7923.field_41181.method_10223(new class_2960("ralbebex", "screendoor_central_control")));
        // The count is pinned as well, so adding or removing a block item makes this test fail
        // until the 13 is changed.
        assertEquals(13, GameHost.modBlockItems().size());
    }

    @Test
    void placedBlockFacesThePlayerGetsItsBlockEntityAndRotates() throws Exception {
        GameHost host = new GameHost();
        // face(90) is the setup RenderTest's westFacingPids uses; with it the placed pids reports
        // field_11039.
        host.face(90);
        assertTrue(host.place("pids", POS).method_23665());
        class_2680 state = host.world.method_8320(POS);
        assertEquals(class_2350.field_11039, state.method_11654(BaseObjBlock.FACING));
        assertInstanceOf(BlockEntityPids.class, host.world.method_8321(POS));
        assertInstanceOf(BlockEntityPids.class, host.clientWorld.method_8321(POS));
        assertNotSame(host.world.method_8321(POS), host.clientWorld.method_8321(POS));
        // Rotating with field_11463 turns field_11039 into field_11043; mirroring with field_11301
        // gives field_11034, while field_11300 leaves it unchanged.
        assertEquals(class_2350.field_11043, state.method_26186(class_2470.field_11463).method_11654(BaseObjBlock.FACING));
        assertEquals(class_2350.field_11034, state.method_26185(class_2415.field_11301).method_11654(BaseObjBlock.FACING));
        assertEquals(class_2350.field_11039, state.method_26185(class_2415.field_11300).method_11654(BaseObjBlock.FACING));
    }

    @Test
    void scriptHooksChangeTheBlockOnServerAndClient() throws Exception {
        GameHost host = new GameHost();
        host.place("sign", POS);
        // tick counts its calls in n, use toggles fullLight, useWithBrush adds a quarter turn, and
        // entityInside falls back to 0.3 when getConfig('x') is null or undefined.
        host.configure(POS, "var n = 0; function tick(e) { n++; e.translateY = n * 0.1; }"
                + "function use(e) { e.fullLight = !e.fullLight; return true }"
                + "function useWithBrush(e) { e.rotateY += Math.PI / 2; return true }"
                + "function entityInside(e) { e.translateX = e.getConfig('x') ?? 0.3 }");
        FunctionalObjBlockEntity server = (FunctionalObjBlockEntity) host.world.method_8321(POS);
        FunctionalObjBlockEntity client = (FunctionalObjBlockEntity) host.clientWorld.method_8321(POS);
        host.tick(3);
        // Three ticks give n = 3; the expected value is built as the script builds it, the double
        // 3 * 0.1 narrowed to float.
        assertEquals((float) (3 * 0.1), server.translateY);
        assertEquals((float) (3 * 0.1), client.translateY);
        // The hook returns true, so use gives field_5812; fullLight is read on the client copy.
        assertEquals(class_1269.field_5812, host.use(POS, new class_1792(new class_1792.class_1793())));
        assertTrue(client.fullLight);
        assertEquals(class_1269.field_5812, host.use(POS, Items.BRUSH.get().data));
        assertEquals((float) (Math.PI / 2), server.rotateY);
        assertEquals((float) (Math.PI / 2), client.rotateY);
        // Calls method_9548 on the block directly with the host's player, which runs entityInside;
        // no config x is set, so the ?? fallback applies.
        host.world.method_8320(POS).method_26204().method_9548(host.world.method_8320(POS), host.world, POS, host.player);
        assertEquals(0.3f, server.translateX);
        assertEquals(0.3f, client.translateX);
        assertFalse(client.isMarkedError());

        // Reconfiguring keeps the same block entities, so the earlier client reference sees later
        // changes.
        host.configure(POS, "function tick(e) { e.translateZ = 2 }");
        assertEquals(class_1269.field_5811, host.use(POS, new class_1792(new class_1792.class_1793())), "no use hook: PASS");
        host.tick(1);
        assertEquals(2f, client.translateZ);
    }

    @Test
    void failingScriptMarksTheBlockEntity() throws Exception {
        GameHost host = new GameHost();
        host.place("ris", POS);
        BaseObjBlockEntity client = (BaseObjBlockEntity) host.clientWorld.method_8321(POS);
        host.configure(POS, "function tick( {");
        // A script that fails to parse marks the block at configure time, before any tick.
        assertTrue(client.isMarkedError(), "a script that does not load");
        host.configure(POS, "function tick(e) { throw new Error('boom') }");
        // Configuring a script that loads clears the mark; its throw only counts once a tick runs
        // it.
        assertFalse(client.isMarkedError());
        host.tick(1);
        assertTrue(client.isMarkedError(), "a hook that throws");
        host.configure(POS, "function tick(e) { e.setScript('') }");
        host.tick(1);
        // setScript is not reachable from scripts, so calling it throws inside tick and marks the
        // block.
        assertTrue(client.isMarkedError(), "members not exported to scripts are hidden");
    }

    @Test
    void randomTickClosesAnOpenScreenDoor() throws Exception {
        GameHost host = new GameHost();
        host.place("screendoor", POS);
        BlockEntityScreendoor door = (BlockEntityScreendoor) host.world.method_8321(POS);
        door.setDoorValue(1f);
        class_2680 state = host.world.method_8320(POS);
        // The open door has an empty collision shape, and the value set on the server shows on the
        // client copy too.
        assertTrue(state.method_26194(host.world, POS, class_3726.method_16194()).method_1110(), "open: no collision");
        assertEquals(1f, ((BlockEntityScreendoor) host.clientWorld.method_8321(POS)).getDoorValue());
        host.world.randomTick(POS, class_5819.method_43049(1));
        assertEquals(0f, door.getDoorValue());
        // The state read before the tick is reused: the shape follows the block entity's door
        // value, not a new block state.
        assertFalse(state.method_26194(host.world, POS, class_3726.method_16194()).method_1110(), "closed: a full block");
        assertEquals(0f, ((BlockEntityScreendoor) host.clientWorld.method_8321(POS)).getDoorValue());
    }
}
