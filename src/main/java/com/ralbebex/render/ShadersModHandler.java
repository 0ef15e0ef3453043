package com.ralbebex.render;

import net.fabricmc.loader.api.FabricLoader;

public final class ShadersModHandler {
    /* false when a shaders mod (Iris, OptiFine through OptiFabric) is loaded */
    public static boolean canUseCustomShader() {
        FabricLoader loader = FabricLoader.getInstance();
        return !loader.isModLoaded("iris") && !loader.isModLoaded("optifabric");
    }
}
