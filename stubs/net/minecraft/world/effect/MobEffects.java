// Stand-in for Minecraft, the host.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19605_ = new MobEffect(), f_19606_ = new MobEffect();
}
