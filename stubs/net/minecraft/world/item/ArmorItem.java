// Stand-in for Minecraft, the host.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public class ArmorItem extends Item {
    private final EquipmentSlot slot;

    public ArmorItem(EquipmentSlot slot) { super(1, false); this.slot = slot; }
    public EquipmentSlot m_40402_() { return slot; }
}
