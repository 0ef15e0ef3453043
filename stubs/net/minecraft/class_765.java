package net.minecraft;

/** Stand-in for Minecraft 1.20.1: LightmapTextureManager (intermediary class_765): packed light coordinates. */
public class class_765 {
    public static int method_23687(int block, int sky) { return block << 4 | sky << 20; }

    public static int method_24186(int packed) { return packed >> 4 & 0xFFFF; }

    public static int method_24187(int packed) { return packed >> 20 & 0xFFFF; }
}
