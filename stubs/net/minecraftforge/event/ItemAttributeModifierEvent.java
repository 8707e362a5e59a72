// Stand-in for Forge, the host.
package net.minecraftforge.event;

import java.util.*;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class ItemAttributeModifierEvent extends Event {
    private final ItemStack stack;
    private final EquipmentSlot slot;
    /**
     * Starts empty and is mutable, unlike Forge's, which starts from the item's modifiers and is
     * read-only.
     */
    private final Map<Attribute, List<AttributeModifier>> modifiers = new HashMap<>();

    public ItemAttributeModifierEvent(ItemStack stack, EquipmentSlot slot) { this.stack = stack; this.slot = slot; }
    public ItemStack getItemStack() { return stack; }
    public EquipmentSlot getSlotType() { return slot; }
    public Map<Attribute, List<AttributeModifier>> getModifiers() { return modifiers; }
    public boolean addModifier(Attribute attribute, AttributeModifier modifier) { return modifiers.computeIfAbsent(attribute, a -> new ArrayList<>()).add(modifier); }
}
