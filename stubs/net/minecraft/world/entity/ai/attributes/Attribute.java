// Stand-in for Minecraft, the host.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {}
