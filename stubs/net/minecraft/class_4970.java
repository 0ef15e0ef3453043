package net.minecraft;

/** Stand-in for Minecraft 1.20.1: AbstractBlock (intermediary class_4970): the block behaviour the mod overrides, with vanilla's defaults. */
public abstract class class_4970 {
    protected final class_2251 field_23155;

    protected class_4970(class_2251 settings) {
        this.field_23155 = settings;
    }

    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        return class_1269.field_5811;
    }

    public class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    public void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {}

    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return class_259.method_1077();
    }

    public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return field_23155.collidable ? state.method_26172(world, pos, context) : class_259.method_1073();
    }

    public class_2680 method_9598(class_2680 state, class_2470 rotation) { return state; }

    public class_2680 method_9569(class_2680 state, class_2415 mirror) { return state; }

    public void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {}

    public void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        method_9588(state, world, pos, random);
    }

    public class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos) {
        return state;
    }

    /** Settings (intermediary class_4970$class_2251). */
    public static class class_2251 {
        public float hardness;
        public boolean opaque = true;
        public boolean dynamicBounds;
        public boolean randomTicks;
        public boolean collidable = true;

        public static class_2251 method_9637() { return new class_2251(); }

        /**
         * Only hardness is set here, while Minecraft's strength(float) also sets blast resistance
         * to the same value.
         */
        public class_2251 method_9632(float strength) {
            hardness = strength;
            return this;
        }

        public class_2251 method_22488() {
            opaque = false;
            return this;
        }

        public class_2251 method_9624() {
            dynamicBounds = true;
            return this;
        }

        public class_2251 method_9640() {
            randomTicks = true;
            return this;
        }
    }
}
