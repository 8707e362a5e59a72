// Stand-in for Minecraft, the host.
package net.minecraft.world.effect;

public class MobEffectInstance {
    /**
     * These fields are public in this stub, while Minecraft keeps them private behind getters.
     */
    public final MobEffect effect;
    public final int duration, amplifier;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) { this.effect = effect; this.duration = duration; this.amplifier = amplifier; }
}
