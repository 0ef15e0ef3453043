package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Minecraft 1.20.1: VertexConsumerProvider (intermediary class_4597). */
public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    /** Immediate (intermediary class_4597$class_4598): a buffer per layer, kept to be read after the frame. */
    class class_4598 implements class_4597 {
        private final Map<class_1921, class_287> buffers = new LinkedHashMap<>();

        @Override
        public class_287 getBuffer(class_1921 layer) { return buffers.computeIfAbsent(layer, l -> new class_287()); }

        public Map<class_1921, class_287> buffers() { return buffers; }
    }
}
