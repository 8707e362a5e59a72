// Stand-in for Minecraft, the host.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final FoodData foodData = new FoodData();

    public Player(Level level) { super(level, 0, 64, 0); }
    public Inventory m_150109_() { return inventory; }
    public FoodData m_36324_() { return foodData; }
    public ItemStack m_21205_() { return inventory.f_35974_.get(0); }
    public Iterable<ItemStack> m_6168_() { return inventory.f_35975_; }

    /**
     * The whole stack goes into the first empty slot, unlike Minecraft, which first merges into
     * matching stacks and can store just part of it.
     */
    public boolean m_36356_(ItemStack stack) {
        List<ItemStack> slots = inventory.f_35974_;
        for (int i = 0; i < slots.size(); i++) {
            if (slots.get(i).m_41619_()) { slots.set(i, stack); return true; }
        }
        return false;
    }

    public ItemEntity m_36176_(ItemStack stack, boolean thrownFromHand) {
        ItemEntity drop = new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), stack);
        m_9236_().m_7967_(drop);
        return drop;
    }
}
