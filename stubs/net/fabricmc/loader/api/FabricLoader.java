package net.fabricmc.loader.api;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for Fabric Loader's FabricLoader: which mods are loaded (none but this one unless the host adds them). */
public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final Set<String> loaded = new HashSet<>();

    public static FabricLoader getInstance() { return INSTANCE; }

    public boolean isModLoaded(String id) { return loaded.contains(id); }

    /** The host's part: whether it has loaded a mod. */
    public void setModLoaded(String id, boolean isLoaded) {
        if (isLoaded) {
            loaded.add(id);
        } else {
            loaded.remove(id);
        }
    }
}
