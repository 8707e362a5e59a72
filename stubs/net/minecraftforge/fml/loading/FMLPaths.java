// Stand-in for Forge, the host.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    /**
     * A fixed relative path; Forge's follows the game directory.
     */
    public Path get() { return Path.of("run", "config"); }
}
