// Stand-in for Minecraft, the host.
package net.minecraft.world.item;

public class CrossbowItem extends Item {
    public CrossbowItem() { super(1, false); }
}
