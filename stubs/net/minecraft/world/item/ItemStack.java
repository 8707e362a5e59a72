// Stand-in for Minecraft, the host.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item, int count) { this.item = item; this.count = count; }
    public boolean m_41619_() { return item == null || count <= 0; }
    public int m_41613_() { return count; }
    public Item m_41720_() { return item; }
    public boolean m_41614_() { return item != null && item.edible; }
    public boolean m_41782_() { return tag != null; }
    public CompoundTag m_41783_() { return tag; }
    public CompoundTag m_41784_() { if (tag == null) tag = new CompoundTag(); return tag; }
    public void m_41774_(int amount) { count -= amount; }
    /**
     * Prints the count and the tag, unlike Minecraft, which prints the count and the item.
     */
    @Override public String toString() { return count + " " + tag; }
}
