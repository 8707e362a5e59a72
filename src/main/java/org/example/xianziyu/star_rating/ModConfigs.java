/*
 * Reads the mod's settings and keeps them in statics that the rest of the mod reads through static
 * getters. load writes the bundled default when the file is absent and parses the file with Gson
 * into a fresh instance. It then derives the star ids, their weights and the weight sum from the
 * parsed map, in the map's entry order. Until load runs, the getters see a default instance:
 * chance 0, every switch off and no stars.
 */
package org.example.xianziyu.star_rating;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.Gson;

import org.example.xianziyu.star_rating.effect.StarEffectData;

/**
 * Settings read from star_rating.json: the star chance, the four switches and each star's entry.
 */
public class ModConfigs {

    /**
     * Every number is 0 and the break speed multiplier is 1.
     */
    private static final StarEffectData NO_BONUS = new StarEffectData();
    private static ModConfigs config = new ModConfigs();
    private static String[] starIds = {};
    private static int[] weights = {};
    private static int totalWeight;

    // Filled by Gson from the file's keys.
    private double starChance;
    private boolean foodStarsEnabled, armorStarsEnabled, weaponStarsEnabled, toolStarsEnabled;
    private Map<String, StarEffectData> stars = new LinkedHashMap<>();

    /** Writes the default from the jar when the file is missing, then reads the file. */
    public static void load(Path file) throws IOException {
        if (Files.notExists(file)) {
            Files.createDirectories(file.toAbsolutePath().getParent());
            try (InputStream in = ModConfigs.class.getResourceAsStream("/star_rating.json")) {
                Files.copy(in, file);
            }
        }
        // Keys missing from the file keep the field's initial value, because Gson builds the
        // instance with its no-argument constructor.
        try (Reader reader = Files.newBufferedReader(file)) {
            config = new Gson().fromJson(reader, ModConfigs.class);
        }
        // Ids and weights come from one map, so index i of both names the same star; a file with
        // no stars key gives empty arrays and a total of 0.
        starIds = config.stars.keySet().toArray(new String[0]);
        weights = config.stars.values().stream().mapToInt(data -> data.weight).toArray();
        totalWeight = Arrays.stream(weights).sum();
    }

    public static double getStarChance() { return config.starChance; }
    public static boolean isFoodStarsEnabled() { return config.foodStarsEnabled; }
    public static boolean isArmorStarsEnabled() { return config.armorStarsEnabled; }
    public static boolean isWeaponStarsEnabled() { return config.weaponStarsEnabled; }
    public static boolean isToolStarsEnabled() { return config.toolStarsEnabled; }
    public static String[] getStarIds() { return starIds; }
    public static int[] getWeights() { return weights; }
    public static int getTotalWeight() { return totalWeight; }

    /** A star id that the file does not hold gives an entry with no bonus. */
    public static StarEffectData getEffectData(String starId) { return config.stars.getOrDefault(starId, NO_BONUS); }
}
