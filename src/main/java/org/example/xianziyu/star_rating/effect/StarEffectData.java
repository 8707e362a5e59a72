/*
 * Holds one star's draw weight and its food, armor, weapon and tool bonuses; Gson sets only the
 * keys present in the file, so absent ones stay 0, or 1 for the break speed multiplier.
 */
package org.example.xianziyu.star_rating.effect;

/** One star's entry in the settings file; Gson fills the fields by name. */
public class StarEffectData {

    public int weight;
    // Food: durations in seconds.
    public int extraHunger, regenDuration, regenAmplifier, resistanceDuration, resistanceAmplifier;
    public float absorption;
    // Armor: damageReduction 0.1 takes 10% off.
    public double armor, toughness;
    public float damageReduction;
    // Weapon.
    public double extraDamage, attackSpeed, reach, damageMultiplier;
    public int looting;
    // Tool: 1 leaves the break speed alone.
    public float breakSpeedMultiplier = 1.0f;
}
