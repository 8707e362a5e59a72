// Stand-in for Minecraft, the host.
package net.minecraft.world.item;

public class Item {
    private final int maxStackSize;
    final boolean edible;

    public Item(int maxStackSize, boolean edible) { this.maxStackSize = maxStackSize; this.edible = edible; }
    public int m_41459_() { return maxStackSize; }
}
