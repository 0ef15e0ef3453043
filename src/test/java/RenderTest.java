/*
 * Renders a scripted pids block and checks the vertices its render hook produces. westFacingPids
 * places the block after face(90), configures a script and runs one tick so that tick has set its
 * values. Quads are normally held until the world render END event; with the iris mod marked
 * loaded they go into the buffers during the renderer call.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1792;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_287;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_824;
import org.junit.jupiter.api.Test;

/** The render script's quads, placed and drawn as the client renders a frame. */
class RenderTest {
    private static final class_2338 POS = new class_2338(0, 64, 0);
    /**
     * One quad lies in the local x-y plane with colour 0xFF102030, the other in the local y-z
     * plane with 0x80FFFFFF; tick raises the block by 0.25.
     */
    private static final String TWO_QUADS = "function tick(e) { e.translateY = 0.25 }"
            + "function use(e) { e.fullLight = true; return true }"
            + "function render(ctx, e) { ctx.drawQuad(-0.5, 0, 0, 0.5, 0, 0, 0.5, 1, 0, -0.5, 1, 0, 0xFF102030);"
            + "ctx.drawQuad(0, 0, -0.5, 0, 0, 0.5, 0, 1, 0.5, 0, 1, -0.5, 0x80FFFFFF) }";

    private static GameHost westFacingPids(String script) throws Exception {
        GameHost host = new GameHost();
        host.face(90);
        host.place("pids", POS);
        host.configure(POS, script);
        host.tick(1);
        return host;
    }

    private static List<class_287.Vertex> lightning(class_4597.class_4598 buffers) {
        // Vertices written to the buffer for the class_1921.method_23593 layer, where both test
        // quads land.
        return buffers.getBuffer(class_1921.method_23593()).vertices();
    }

    @Test
    void quadsGoThroughTheSchedulerPlacedByFacingAndTransform() throws Exception {
        GameHost host = westFacingPids(TWO_QUADS);
        class_4597.class_4598 buffers = new class_4597.class_4598();
        class_4587 matrices = new class_4587();
        new class_824().method_3555(host.clientWorld.method_8321(POS), 0, matrices, buffers);
        // The renderer call only queues the quads; nothing reaches the buffers until END is
        // invoked with the same matrices and buffers.
        assertTrue(buffers.buffers().isEmpty(), "queued until the frame ends");
        WorldRenderEvents.END.invoker().onEnd(new WorldRenderContext(matrices, buffers));
        List<class_287.Vertex> vertices = lightning(buffers);
        assertEquals(8, vertices.size());
        // With this facing, local x becomes world z as 0.5 - x and local z becomes world x as 0.5
        // + z; so local (-0.5, 0, 0) lands at (0.5, 64 + 0 + 0.25, 1.0), and vertex 6, local (0,
        // 1, 0.5), lands at (1.0, 65.25, 0.5).
        assertVertex(0.5f, 64.25f, 1.0f, vertices.get(0));
        assertVertex(0.5f, 64.25f, 0.0f, vertices.get(1));
        assertVertex(1.0f, 65.25f, 0.5f, vertices.get(6));
        assertEquals(0xFF102030, vertices.get(0).argb());
        assertEquals(0x80FFFFFF, vertices.get(4).argb());
        assertEquals(0xF00000, vertices.get(0).light(), "the world's light");
        // renderFrame gives 8 vertices, not 16, so the queue is emptied once a frame is drawn.
        assertEquals(8, lightning(host.renderFrame()).size(), "the next frame starts from an empty result");
    }

    @Test
    void withAShadersModQuadsGoStraightIntoTheBuffers() throws Exception {
        GameHost host = westFacingPids(TWO_QUADS);
        // FabricLoader is one static instance shared by every test, so the finally block must undo
        // this.
        FabricLoader.getInstance().setModLoaded("iris", true);
        try {
            class_4597.class_4598 buffers = new class_4597.class_4598();
            new class_824().method_3555(host.clientWorld.method_8321(POS), 0, new class_4587(), buffers);
            assertEquals(8, lightning(buffers).size());
            assertVertex(0.5f, 64.25f, 1.0f, lightning(buffers).get(0));
        } finally {
            FabricLoader.getInstance().setModLoaded("iris", false);
        }
    }

    @Test
    void fullLightPacksFifteenFifteen() throws Exception {
        GameHost host = westFacingPids(TWO_QUADS);
        host.use(POS, new class_1792(new class_1792.class_1793()));
        // After use sets fullLight, the light is 0xF0 in both 16-bit halves, where the world's
        // light gave 0xF00000 with a zero low half.
        assertEquals(0xF000F0, lightning(host.renderFrame()).get(0).light());
    }

    @Test
    void markedBlockDrawsTheBarrierNotTheScript() throws Exception {
        GameHost host = westFacingPids("function render(ctx, e) { ctx.drawQuad(0,0,0, 1,0,0, 1,1,0, 0,1,0, -1) } function tick(e) { throw 1 }");
        class_4597.class_4598 frame = host.renderFrame();
        // tick throws and marks the block, so the script's quad is never drawn: the only buffer is
        // the barrier's, holding one quad within 1 of the block centre.
        assertEquals(List.of("entity_cutout:minecraft:textures/item/barrier.png"), frame.buffers().keySet().stream().map(Object::toString).toList());
        List<class_287.Vertex> barrier = frame.buffers().values().iterator().next().vertices();
        assertEquals(4, barrier.size());
        for (class_287.Vertex v : barrier) {
            assertEquals(0.5f, v.x(), 1, "around the block's centre");
            assertEquals(64.5f, v.y(), 1, "around the block's centre");
            assertEquals(0.5f, v.z(), 1, "around the block's centre");
        }
    }

    private static void assertVertex(float x, float y, float z, class_287.Vertex v) {
        assertEquals(x, v.x(), 1e-5);
        assertEquals(y, v.y(), 1e-5);
        assertEquals(z, v.z(), 1e-5);
    }
}
