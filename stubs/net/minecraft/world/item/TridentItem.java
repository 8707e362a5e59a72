// Stand-in for Minecraft, the host.
package net.minecraft.world.item;

public class TridentItem extends Item {
    public TridentItem() { super(1, false); }
}
