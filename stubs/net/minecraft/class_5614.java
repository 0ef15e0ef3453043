package net.minecraft;

/** Stand-in for Minecraft 1.20.1: BlockEntityRendererFactory (intermediary class_5614). */
@FunctionalInterface
public interface class_5614<T extends class_2586> {
    class_827<T> create(class_5615 context);

    /** Arguments (intermediary class_5614$class_5615). */
    final class class_5615 {
        /**
         * Only the render dispatcher is carried, while Minecraft's context also holds other
         * renderers and the text renderer.
         */
        private final class_824 renderDispatcher;

        public class_5615(class_824 renderDispatcher) {
            this.renderDispatcher = renderDispatcher;
        }

        public class_824 method_32139() { return renderDispatcher; }
    }
}
