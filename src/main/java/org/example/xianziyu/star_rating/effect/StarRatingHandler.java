/*
 * Gives star ratings to food, tiered items, bows, crossbows, tridents and armor, then turns each
 * rating into gameplay effects through Forge event handlers. A rating sits on the stack's tag:
 * "star_rating" holds a star id, and "no_star" marks a unit whose roll failed. Either key stops
 * any later roll. Units are rolled one at a time on pickup, crafting or smelting, then regrouped
 * into stacks by outcome. The eating, attribute, break-speed, looting and hurt handlers read the
 * "star_rating" id, get its values from ModConfigs.getEffectData, and apply them only when the
 * matching ModConfigs switch is on.
 */
package org.example.xianziyu.star_rating.effect;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.TridentItem;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LootingLevelEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.example.xianziyu.star_rating.ModConfigs;

@Mod.EventBusSubscriber(modid = "star_rating", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class StarRatingHandler {

    /**
     * One Random shared by every roll here: the per-unit chance, the weighted star pick and the
     * iridium chance.
     */
    private static final Random RANDOM = new Random();
    /**
     * Constant modifier ids, so the same weapon bonus gets the same UUID each time the attribute
     * event fires. The armor ids are also mixed with the slot name further down.
     */
    private static final UUID DAMAGE_UUID = UUID.fromString("a1b2c3d4-e5f6-7890-abcd-ef1234567890");
    private static final UUID SPEED_UUID = UUID.fromString("b2c3d4e5-f6a7-8901-bcde-f12345678901");
    private static final UUID REACH_UUID = UUID.fromString("c3d4e5f6-a7b8-9012-cdef-123456789012");
    private static final UUID DAMAGE_MULT_UUID = UUID.fromString("d4e5f6a7-b8c9-0123-defa-234567890123");
    private static final UUID ARMOR_UUID = UUID.fromString("e5f6a7b8-c9d0-1234-5678-9abcdef01234");
    private static final UUID TOUGHNESS_UUID = UUID.fromString("f6a7b8c9-d0e1-2345-6789-abcdef012345");

    // ========== 拾取：每单位独立概率 ==========
    @SubscribeEvent
    public static void onItemPickup(EntityItemPickupEvent event) {
        ItemEntity itemEntity = event.getItem();
        if (itemEntity == null) return;
        ItemStack stack = itemEntity.m_32055_();
        if (!isTargetItem(stack)) return;
        // Stacks that already carry either key keep their result, so picking up an item again
        // never rerolls it.
        if (hasBeenChecked(stack)) return;

        Player player = event.getEntity();
        int totalCount = stack.m_41613_();

        // LinkedHashMap keeps stars in the order they were first rolled, so the output stacks
        // follow that order too.
        Map<String, Integer> starCounts = new LinkedHashMap<>();
        int noStarCount = 0;

        // Each unit rolls on its own. With a chance of 0.3 and 10 units, anywhere from 0 to 10 of
        // them can get a star. A passed chance where rollStar returns null counts as no star.
        for (int i = 0; i < totalCount; i++) {
            if (RANDOM.nextDouble() < ModConfigs.getStarChance()) {
                String star = rollStar();
                if (star != null) {
                    starCounts.merge(star, 1, Integer::sum);
                } else {
                    noStarCount++;
                }
            } else {
                noStarCount++;
            }
        }

        List<ItemStack> resultStacks = new ArrayList<>();
        Item prototype = stack.m_41720_();
        int maxStack = prototype.m_41459_();

        // Each star group is cut into stacks no larger than maxStack. For example, 70 units with a
        // maxStack of 64 become one stack of 64 and one of 6.
        for (var entry : starCounts.entrySet()) {
            String starId = entry.getKey();
            int count = entry.getValue();
            while (count > 0) {
                int size = Math.min(count, maxStack);
                ItemStack starStack = new ItemStack(prototype, size);
                applyStar(starStack, starId);
                resultStacks.add(starStack);
                count -= size;
            }
        }

        // Unstarred units are also marked "no_star", so they count as checked and are not rolled
        // again.
        if (noStarCount > 0) {
            int remaining = noStarCount;
            while (remaining > 0) {
                int size = Math.min(remaining, maxStack);
                ItemStack noStarStack = new ItemStack(prototype, size);
                markAsNoStar(noStarStack);
                resultStacks.add(noStarStack);
                remaining -= size;
            }
        }

        for (ItemStack s : resultStacks) {
            // Stacks that do not fit are dropped at the player's position so no units are lost.
            if (!player.m_36356_(s)) {
                ItemEntity drop = new ItemEntity(player.m_9236_(), player.m_20185_(), player.m_20186_(), player.m_20189_(), s);
                player.m_9236_().m_7967_(drop);
            }
        }

        // The ground entity is removed and the event is cancelled, so only the rebuilt stacks
        // reach the player and the original stack is never picked up too.
        itemEntity.m_146870_();
        event.setCanceled(true);
    }

    /**
     * Food is tested first, so an edible item of any class qualifies. Other items qualify only by
     * being one of the listed item classes.
     */
    private static boolean isTargetItem(ItemStack stack) {
        if (stack.m_41619_()) return false;
        Item item = stack.m_41720_();
        if (stack.m_41614_()) return true;  // 所有食物都抽星
        if (item instanceof TieredItem) return true;
        if (item instanceof BowItem || item instanceof CrossbowItem || item instanceof TridentItem) return true;
        if (item instanceof ArmorItem) return true;
        return false;
    }

    /**
     * A stack with no tag returns false before the key lookup is reached.
     */
    private static boolean hasBeenChecked(ItemStack stack) {
        if (!stack.m_41782_()) return false;
        return stack.m_41783_().m_128441_("star_rating") || stack.m_41783_().m_128441_("no_star");
    }

    /**
     * Weighted pick. With weights [60,30,10], a total of 100 and a roll of 75, the running sum
     * goes 60 and then 90, so ids[1] is returned.
     */
    private static String rollStar() {
        int[] weights = ModConfigs.getWeights();
        String[] ids = ModConfigs.getStarIds();
        int total = ModConfigs.getTotalWeight();
        // A total of zero would make nextInt throw, so an empty or zero-weight setup returns null
        // instead, and callers treat that as no star.
        if (total <= 0 || ids.length == 0) return null;
        int roll = RANDOM.nextInt(total);
        int cumulative = 0;
        for (int i = 0; i < weights.length; i++) {
            cumulative += weights[i];
            if (roll < cumulative) return ids[i];
        }
        // This is reached only when the summed weights never pass the roll. The last id is then
        // used as the result.
        return ids[ids.length - 1];
    }

    /**
     * Every star assignment goes through this method, so the 1% iridium flag can appear only on
     * "netherite_star_rating" stacks, whichever path made them.
     */
    private static void applyStar(ItemStack stack, String starId) {
        stack.m_41784_().m_128359_("star_rating", starId);
        if ("netherite_star_rating".equals(starId) && RANDOM.nextFloat() < 0.01f) {
            stack.m_41784_().m_128379_("star_iridium", true);
        }
    }

    private static void markAsNoStar(ItemStack stack) {
        stack.m_41784_().m_128379_("no_star", true);
    }

    /**
     * Whole-stack version of the roll: one chance decides the star for every unit in the stack,
     * not a roll per unit.
     */
    private static void assignStarToStack(ItemStack stack) {
        if (stack.m_41619_()) return;
        if (RANDOM.nextDouble() < ModConfigs.getStarChance()) {
            String star = rollStar();
            if (star != null) {
                applyStar(stack, star);
            } else {
                markAsNoStar(stack);
            }
        } else {
            markAsNoStar(stack);
        }
    }

    @SubscribeEvent
    public static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        handlePostCraft(event.getEntity(), event.getCrafting());
    }

    @SubscribeEvent
    public static void onItemSmelted(PlayerEvent.ItemSmeltedEvent event) {
        handlePostCraft(event.getEntity(), event.getSmelting());
    }

    /**
     * Shared by the crafting and smelting events. The crafted stack gets one roll for all its
     * units, while matching inventory stacks are rolled per unit.
     */
    private static void handlePostCraft(Player player, ItemStack crafted) {
        // Runs on the server only.
        if (player.m_9236_().f_46443_) return;
        if (crafted.m_41619_()) return;
        if (!isTargetItem(crafted)) return;
        Item item = crafted.m_41720_();
        int count = crafted.m_41613_();
        // Already-marked results keep their rating. The inventory pass below still runs either
        // way.
        if (!hasBeenChecked(crafted)) {
            assignStarToStack(crafted);
        }
        // item and count were read before assignStarToStack ran, so the inventory pass uses the
        // crafted item and amount.
        processUnmarkedInInventory(player, item, count);
    }

    /**
     * Walks the inventory list in order and handles unchecked stacks of the same item until count
     * units have been processed. Checked stacks and other items are skipped.
     */
    private static void processUnmarkedInInventory(Player player, Item item, int count) {
        int remaining = count;
        int maxStack = item.m_41459_();
        for (ItemStack invStack : player.m_150109_().f_35974_) {
            if (remaining <= 0) break;
            if (invStack.m_41619_() || invStack.m_41720_() != item) continue;
            if (hasBeenChecked(invStack)) continue;
            // take is capped by both the units left and this stack's size. With count 5 and a
            // stack of 3, it takes 3 here and 2 from a later stack.
            int take = Math.min(remaining, invStack.m_41613_());
            Map<String, Integer> starCounts = new LinkedHashMap<>();
            int noStarCount = 0;
            for (int i = 0; i < take; i++) {
                if (RANDOM.nextDouble() < ModConfigs.getStarChance()) {
                    String star = rollStar();
                    if (star != null) {
                        starCounts.merge(star, 1, Integer::sum);
                    } else {
                        noStarCount++;
                    }
                } else {
                    noStarCount++;
                }
            }
            // The taken units come out of the original stack before the rated copies are handed
            // back. The stack then has fewer unchecked units, and its leftover units are not
            // rolled.
            invStack.m_41774_(take);
            for (var entry : starCounts.entrySet()) {
                int c = entry.getValue();
                while (c > 0) {
                    int size = Math.min(c, maxStack);
                    ItemStack split = new ItemStack(item, size);
                    applyStar(split, entry.getKey());
                    // A split stack that does not fit is dropped instead.
                    if (!player.m_36356_(split)) {
                        player.m_36176_(split, false);
                    }
                    c -= size;
                }
            }
            if (noStarCount > 0) {
                int c = noStarCount;
                while (c > 0) {
                    int size = Math.min(c, maxStack);
                    ItemStack split = new ItemStack(item, size);
                    markAsNoStar(split);
                    if (!player.m_36356_(split)) {
                        player.m_36176_(split, false);
                    }
                    c -= size;
                }
            }
            // Only units actually taken count against remaining, so the loop stops once count
            // units are done or the list runs out.
            remaining -= take;
        }
    }

    // ========== 食物星级效果 ==========
    @SubscribeEvent
    public static void onFoodEaten(LivingEntityUseItemEvent.Finish event) {
        // Only finished uses of a food stack with a "star_rating" key apply effects, and only for
        // players on the server side.
        if (!ModConfigs.isFoodStarsEnabled()) return;
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_9236_().f_46443_) return;
        ItemStack stack = event.getItem();
        if (!stack.m_41614_()) return;
        if (!stack.m_41782_() || !stack.m_41783_().m_128441_("star_rating")) return;
        String starId = stack.m_41783_().m_128461_("star_rating");
        StarEffectData data = ModConfigs.getEffectData(starId);
        if (data.extraHunger > 0) {
            // extraHunger is passed with a fixed 0.5f as the second argument.
            player.m_36324_().m_38707_(data.extraHunger, 0.5f);
        }
        if (data.regenDuration > 0) {
            // Durations are multiplied by 20 to turn seconds into game ticks. A regenDuration of 5
            // gives 100 ticks.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, data.regenDuration * 20, data.regenAmplifier));
        }
        if (data.resistanceDuration > 0) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, data.resistanceDuration * 20, data.resistanceAmplifier));
        }
        if (data.absorption > 0) {
            // Absorption is added to the current value instead of replacing it, so extra star food
            // stacks up.
            player.m_7911_(player.m_6103_() + data.absorption);
        }
    }

    // ========== 装备属性修改 ==========
    @SubscribeEvent
    public static void onItemAttributeModifier(ItemAttributeModifierEvent event) {
        ItemStack stack = event.getItemStack();
        if (!stack.m_41782_() || !stack.m_41783_().m_128441_("star_rating")) return;
        String star = stack.m_41783_().m_128461_("star_rating");
        StarEffectData data = ModConfigs.getEffectData(star);
        Item item = stack.m_41720_();
        EquipmentSlot slot = event.getSlotType();

        // 盔甲额外属性
        if (item instanceof ArmorItem armor) {
            // Armor returns here whatever the switch says, so armor never falls through to the
            // weapon checks below.
            if (!ModConfigs.isArmorStarsEnabled()) return;   // ← 总开关
            // Bonuses apply only when the event is for the slot this armor piece goes in, so an
            // armor piece carried in a hand gets none.
            if (slot != armor.m_40402_()) return;
            if (data.armor != 0) {
                // The UUID is a name-based hash of ARMOR_UUID plus the slot name, so each armor
                // slot gets its own modifier id.
                event.addModifier(Attributes.f_22284_, new AttributeModifier(UUID.nameUUIDFromBytes((ARMOR_UUID + slot.name()).getBytes()),
                        "Star armor bonus", data.armor, AttributeModifier.Operation.ADDITION));
            }
            if (data.toughness != 0) {
                event.addModifier(Attributes.f_22285_, new AttributeModifier(UUID.nameUUIDFromBytes((TOUGHNESS_UUID + slot.name()).getBytes()),
                        "Star toughness bonus", data.toughness, AttributeModifier.Operation.ADDITION));
            }
            return;
        }

        // 武器属性
        if (slot != EquipmentSlot.MAINHAND) return;
        if (!(item instanceof AxeItem || item instanceof SwordItem || item instanceof TridentItem)) return;
        if (!ModConfigs.isWeaponStarsEnabled()) return;      // ← 总开关
        if (data.extraDamage != 0) {
            event.addModifier(Attributes.f_22281_, new AttributeModifier(DAMAGE_UUID, "Star damage bonus",
                    data.extraDamage, AttributeModifier.Operation.ADDITION));
        }
        if (data.attackSpeed != 0) {
            event.addModifier(Attributes.f_22283_, new AttributeModifier(SPEED_UUID, "Star speed bonus",
                    data.attackSpeed, AttributeModifier.Operation.ADDITION));
        }
        if (data.reach != 0) {
            event.addModifier(ForgeMod.ENTITY_REACH.get(), new AttributeModifier(REACH_UUID, "Star reach bonus",
                    data.reach, AttributeModifier.Operation.ADDITION));
        }
        // MULTIPLY_BASE scales the base value. A damageMultiplier of 0.2 adds 20% of base attack
        // damage on top of the flat extraDamage.
        if (data.damageMultiplier != 0) {
            event.addModifier(Attributes.f_22281_, new AttributeModifier(DAMAGE_MULT_UUID, "Star damage multiplier",
                    data.damageMultiplier, AttributeModifier.Operation.MULTIPLY_BASE));
        }

    }

    // ========== 工具挖掘速度 ==========
    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        // Only pickaxes, shovels and hoes are scaled. Axes get weapon bonuses instead of mining
        // speed.
        if (!ModConfigs.isToolStarsEnabled()) return;     // ← 总开关
        Player player = event.getEntity();
        ItemStack stack = player.m_21205_();
        if (!stack.m_41782_() || !stack.m_41783_().m_128441_("star_rating")) return;
        Item item = stack.m_41720_();
        if (!(item instanceof PickaxeItem || item instanceof ShovelItem || item instanceof HoeItem)) return;
        String star = stack.m_41783_().m_128461_("star_rating");
        StarEffectData data = ModConfigs.getEffectData(star);
        float multiplier = data.breakSpeedMultiplier;
        // A multiplier of 1.0 leaves the speed alone. With 1.5 and an original speed of 4, the new
        // speed is 6.
        if (multiplier != 1.0f) {
            event.setNewSpeed(event.getOriginalSpeed() * multiplier);
        }
    }

    // ========== 武器额外掠夺等级 ==========
    @SubscribeEvent
    public static void onLootingLevel(LootingLevelEvent event) {
        if (!ModConfigs.isWeaponStarsEnabled()) return;   // ← 总开关
        if (event.getDamageSource() == null) return;
        // Only damage caused by a player counts, and the weapon checked is whatever that player
        // holds in the main hand at that moment.
        if (!(event.getDamageSource().m_7639_() instanceof Player player)) return;
        ItemStack stack = player.m_21205_();
        if (!stack.m_41782_() || !stack.m_41783_().m_128441_("star_rating")) return;
        String star = stack.m_41783_().m_128461_("star_rating");
        StarEffectData data = ModConfigs.getEffectData(star);
        Item item = stack.m_41720_();
        // The item type check comes after the config lookup, so a star tool still causes the
        // lookup but gets no looting.
        if (!(item instanceof AxeItem || item instanceof SwordItem || item instanceof TridentItem)) return;
        if (data.looting > 0) {
            // Looting from the star is added to the level the event already has.
            event.setLootingLevel(event.getLootingLevel() + data.looting);
        }
    }

    // ========== 铠甲受伤减伤 ==========
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!ModConfigs.isArmorStarsEnabled()) return;   // ← 总开关
        if (!(event.getEntity() instanceof Player player)) return;
        float damage = event.getAmount();
        // Reductions from the pieces multiply rather than add. Two pieces at 0.1 give 0.9 × 0.9 =
        // 0.81, so 10 damage becomes 8.1.
        float reductionMultiplier = 1.0f;
        for (ItemStack armorStack : player.m_6168_()) {
            if (armorStack.m_41619_() || !armorStack.m_41782_()) continue;
            if (!armorStack.m_41783_().m_128441_("star_rating")) continue;
            String star = armorStack.m_41783_().m_128461_("star_rating");
            StarEffectData data = ModConfigs.getEffectData(star);
            if (data.damageReduction > 0) {
                // A damageReduction of 1.0 on any piece brings the multiplier, and so the damage,
                // to zero.
                reductionMultiplier *= (1.0f - data.damageReduction);
            }
        }
        // The amount is only rewritten when some piece actually reduced it.
        if (reductionMultiplier < 1.0f) {
            event.setAmount(damage * reductionMultiplier);
        }
    }
}
