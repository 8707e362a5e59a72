// Stand-in for Minecraft, the host.
package net.minecraft.world.item;

public class TieredItem extends Item {
    public TieredItem() { super(1, false); }
}
