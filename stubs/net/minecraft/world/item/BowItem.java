// Stand-in for Minecraft, the host.
package net.minecraft.world.item;

public class BowItem extends Item {
    public BowItem() { super(1, false); }
}
