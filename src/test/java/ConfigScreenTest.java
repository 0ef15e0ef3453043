/*
 * Drives a game host as a player would: it places a sign, sets a script declaring six config
 * elements, and opens the wrench screen. The tests click inside rows' field areas at pixel
 * offsets, retype text, press Done, and read the values the server stored. The assertions pin down
 * toggling, wrapping, slider snapping, parsing, clamping, and the distance check on updates.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ralbebex.blockEntities.BaseObjBlockEntity;
import com.ralbebex.client.BlockConfigScreen;
import com.ralbebex.extraConfig.ConfigWidget;
import com.ralbebex.items.ModItems;

import java.util.List;
import java.util.Map;

import net.minecraft.class_2338;
import net.minecraft.class_339;
import org.junit.jupiter.api.Test;

/** The wrench's config screen and its widgets, as a player uses them. */
class ConfigScreenTest {
    private static final class_2338 POS = new class_2338(0, 64, 0);
    /**
     * Six elements give six rows in this order. tick sets fullLight from 'lit', so a changed value
     * shows up after the script runs again.
     */
    private static final String SCRIPT = "var config = ["
            + "{key: 'lit', type: 'bool', title: 'Lit'},"
            + "{key: 'mode', type: 'enum', title: 'Mode', entries: ['A', 'B', 'C'], default: 1},"
            + "{key: 'size', type: 'slider', title: 'Size', min: 0, max: 10, step: 2.5, default: 5},"
            + "{key: 'count', type: 'number', title: 'Count', isInt: true, min: 0, max: 100},"
            + "{key: 'color', type: 'number', title: 'Color', isInt: true, isHex: true},"
            + "{key: 'scale', type: 'number', title: 'Scale', min: -1, max: 1}];\n"
            + "function tick(e) { e.fullLight = e.getConfig('lit') === true }";

    private static GameHost configuredSign() throws Exception {
        GameHost host = new GameHost();
        host.place("sign", POS);
        host.configure(POS, SCRIPT);
        host.use(POS, ModItems.ITEM_WRENCH.get());
        return host;
    }

    private static List<class_339> rows() {
        // Only ConfigWidget children count as rows, which leaves out the script editor and the
        // Done button.
        return GameHost.screen().method_25396().stream().filter(w -> w instanceof ConfigWidget).toList();
    }

    /** A click in a row's field area, at a number of pixels from its left. */
    private static void clickField(class_339 row, int pixels) {
        // x lands a given distance into the field area after the label, and y + 10 hits the middle
        // of a 20-pixel-high field.
        GameHost.screen().method_25402(row.method_46426() + BlockConfigScreen.LABEL_WIDTH + pixels, row.method_46427() + 10, 0);
    }

    private static void retype(String text) {
        // Key 65 with modifier 2 is Ctrl+A in GLFW, which selects the field's text so the typed
        // text replaces it.
        GameHost.screen().method_25404(65, 0, 2);
        GameHost.type(text);
    }

    private static Map<String, Object> serverProperties(GameHost host) {
        return ((BaseObjBlockEntity) host.world.method_8321(POS)).getProperty();
    }

    @Test
    void wrenchScreenDoneChangesServerAndClient() throws Exception {
        GameHost host = configuredSign();
        assertInstanceOf(BlockConfigScreen.class, GameHost.screen());
        assertEquals(SCRIPT, ((BaseObjBlockEntity) host.world.method_8321(POS)).getScript());
        assertEquals(6, rows().size(), "one row per config element");
        // 'lit' has no default, so it starts false; three toggles go false, true, false, true.
        clickField(rows().get(0), 5);
        clickField(rows().get(0), 5);
        clickField(rows().get(0), 5);
        GameHost.press("Done");
        assertNull(GameHost.screen());
        assertEquals(true, serverProperties(host).get("lit"));
        assertEquals(true, ((BaseObjBlockEntity) host.clientWorld.method_8321(POS)).getProperty().get("lit"));
        host.tick(1);
        assertEquals(true, ((BaseObjBlockEntity) host.clientWorld.method_8321(POS)).fullLight, "the reloaded script reads it");

        host.use(POS, ModItems.ITEM_WRENCH.get());
        clickField(rows().get(0), 5);
        // Twenty blocks away, the squared distance is 400.25, above 64, so the server drops this
        // Done.
        host.player.method_5814(0.5, 64, 20.5);
        GameHost.press("Done");
        assertEquals(true, serverProperties(host).get("lit"), "Done from 20 blocks away changes nothing on the server");
    }

    @Test
    void enumSliderAndNumberInputs() throws Exception {
        GameHost host = configuredSign();
        List<class_339> rows = rows();
        // 'mode' starts at its default of 1 (B), and two clicks go to C and then wrap to A, which
        // is 0.
        clickField(rows.get(1), 5);
        clickField(rows.get(1), 5);
        class_339 slider = rows.get(2);
        clickField(slider, 175);
        // Per the assertion, this position maps to about 3.33, which the 2.5 step rounds down to
        // 2.5.
        clickField(slider, 4 + 56);
        GameHost.press("Done");
        assertEquals(0f, serverProperties(host).get("mode"), "B -> C -> A: wraps");
        assertEquals(2.5f, serverProperties(host).get("size"), "3.33 snaps to a step of 2.5");

        host.use(POS, ModItems.ITEM_WRENCH.get());
        rows = rows();
        clickField(rows.get(2), 1);
        // The click at 190 swaps the slider for a text input, and the click at 50 focuses it for
        // typing.
        clickField(rows.get(2), 190);
        clickField(rows.get(2), 50);
        retype("7.5");
        clickField(rows.get(3), 10);
        retype("42x");
        clickField(rows.get(4), 10);
        // Per the assertions, both '#' here and '0x' below are read as hex prefixes: ff is 255 and
        // 1F is 31.
        retype("#ff");
        clickField(rows.get(5), 10);
        // -3 is below the min of -1 and is clamped to it.
        retype("-3");
        GameHost.press("Done");
        Map<String, Object> props = serverProperties(host);
        assertEquals(7.5f, props.get("size"), "typed after the toggle swaps the slider for a text input");
        assertEquals(42f, props.get("count"), "text that is not a number is ignored");
        assertEquals(255f, props.get("color"));
        assertEquals(-1f, props.get("scale"), "clamped");

        host.use(POS, ModItems.ITEM_WRENCH.get());
        rows = rows();
        // No toggle follows this click, so the slider's value at the left edge, its min of 0, is
        // kept.
        clickField(rows.get(2), 1);
        clickField(rows.get(3), 10);
        // 500 is above the max of 100 and is clamped to it.
        retype("500");
        clickField(rows.get(4), 10);
        retype("0x1F");
        clickField(rows.get(5), 10);
        retype("0.25");
        GameHost.press("Done");
        props = serverProperties(host);
        assertEquals(0f, props.get("size"), "a click left of the track clamps to min");
        assertEquals(100f, props.get("count"));
        assertEquals(31f, props.get("color"));
        assertEquals(0.25f, props.get("scale"));

        host.use(POS, ModItems.ITEM_WRENCH.get());
        rows = rows();
        // The slider is set to 2.5 and then toggled. Typing '5' without Ctrl+A appends to that
        // 2.5, and the resulting 2.55 snaps back to 2.5.
        clickField(rows.get(2), 4 + 56);
        clickField(rows.get(2), 190);
        clickField(rows.get(2), 50);
        GameHost.type("5");
        GameHost.press("Done");
        assertEquals(2.5f, serverProperties(host).get("size"), "the text input starts from the slider's 2.5: 2.55 snaps");

        host.use(POS, ModItems.ITEM_WRENCH.get());
        rows = rows();
        clickField(rows.get(2), 190);
        clickField(rows.get(2), 50);
        // 12 is above the max of 10, so the typed value is clamped just as a slider value would
        // be.
        retype("12");
        GameHost.press("Done");
        assertEquals(10f, serverProperties(host).get("size"), "typed above max: clamped as the slider does");
    }
}
