// Stand-in for Forge, the host.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

/** The game folder is run/, as in a Forge development run. */
public enum FMLPaths {
    CONFIGDIR;

    public Path get() { return Path.of("run", "config"); }
}
