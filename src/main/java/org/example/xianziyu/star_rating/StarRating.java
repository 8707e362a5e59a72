/*
 * Forge constructs this mod class, and its constructor loads star_rating.json from the config
 * directory through ModConfigs.load, letting any IOException escape.
 */
package org.example.xianziyu.star_rating;

import java.io.IOException;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

/** The mod class that Forge constructs; it loads the settings file. */
@Mod("star_rating")
public class StarRating {

    public StarRating() throws IOException {
        ModConfigs.load(FMLPaths.CONFIGDIR.get().resolve("star_rating.json"));
    }
}
