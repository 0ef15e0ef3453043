package net.minecraft;

/** Stand-in for Minecraft 1.20.1: Random (intermediary class_5819), backed by java.util.Random. */
public interface class_5819 {
    int method_43048(int bound);

    static class_5819 method_43049(long seed) {
        java.util.Random random = new java.util.Random(seed);
        return random::nextInt;
    }
}
