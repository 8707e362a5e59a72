// Stand-in for Minecraft, the host.
package net.minecraft.world.entity;

import java.util.*;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private float absorption;

    public LivingEntity(Level level, double x, double y, double z) { super(level, x, y, z); }
    /**
     * This stub always overwrites the entry and returns true, unlike Minecraft, which can merge
     * with a current effect or refuse a new one.
     */
    public boolean m_7292_(MobEffectInstance effect) { effects.put(effect.effect, effect); return true; }
    public float m_6103_() { return absorption; }
    public void m_7911_(float amount) { absorption = amount; }
}
