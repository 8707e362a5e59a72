/*
 * Runs the mod's handler end to end: each test loads a settings file through ModConfigs.load,
 * posts Forge events on MinecraftForge.EVENT_BUS around one Player, and checks the stacks, tags,
 * food, effects, attribute modifiers and speeds that are left afterwards. StarRatingHandler's
 * listeners are registered once for the class. Every test starts from one star, "s", with chance 1
 * and all switches on, and some tests load other settings in its place. Assertions compare the
 * strings that ItemStack prints, count then tag, such as "64 {star_rating=s}".
 */
package org.example.xianziyu.star_rating;

import static net.minecraft.world.entity.EquipmentSlot.*;
import static net.minecraft.world.entity.ai.attributes.Attributes.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.*;
import java.util.stream.Collectors;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.event.entity.living.*;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Event;
import org.example.xianziyu.star_rating.effect.StarRatingHandler;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StarRatingTest {

    /**
     * One star with every bonus set; the expected numbers below come from it, e.g. regenDuration
     * 10 seconds shows up as 200, and damageReduction 0.1 leaves 9 of every 10 damage.
     */
    static final String STAR = """
            "s": {"weight": 1, "extraHunger": 4, "regenDuration": 10, "regenAmplifier": 1, "resistanceDuration": 5,
            "resistanceAmplifier": 2, "absorption": 4, "armor": 2, "toughness": 1, "damageReduction": 0.1, "extraDamage": 3,
            "attackSpeed": 0.2, "reach": 1, "damageMultiplier": 0.2, "looting": 2, "breakSpeedMultiplier": 1.5}""";
    /**
     * These are instance fields, so JUnit's default of one instance per test gives each test a new
     * server-side level and an empty player.
     */
    final Level level = new Level(false);
    final Player player = new Player(level);
    /**
     * Edible, with a stack limit of 64, which is the split size in the pickup test.
     */
    final Item bread = new Item(64, true);

    /**
     * Register only once, because the bus appends listeners on every register call and a second
     * call would run each handler twice.
     */
    @BeforeAll
    static void register() { MinecraftForge.EVENT_BUS.register(StarRatingHandler.class); }

    /**
     * ModConfigs keeps its state in statics, so every test first reloads the base settings and
     * undoes whatever the previous test loaded.
     */
    @BeforeEach
    void starEveryUnit() throws Exception { settings(1, true, STAR); }

    /**
     * The plain %s take chance, switches and stars in that order, while each %2$s repeats
     * switches, so one flag sets all four switches.
     */
    static void settings(double chance, boolean switches, String stars) throws Exception {
        Path file = Files.createTempFile("star_rating", ".json");
        Files.writeString(file, """
                {"starChance": %s, "foodStarsEnabled": %s, "armorStarsEnabled": %2$s, "weaponStarsEnabled": %2$s,
                "toolStarsEnabled": %2$s, "stars": {%s}}""".formatted(chance, switches, stars));
        ModConfigs.load(file);
    }

    /**
     * Returns whether a listener canceled the event; the pickup tests read this as the handler
     * having taken the item.
     */
    static boolean post(Event event) { return MinecraftForge.EVENT_BUS.post(event); }

    static ItemStack starred(Item item) {
        ItemStack stack = new ItemStack(item, 1);
        // Sets star "s" directly, without any weighted draw.
        stack.m_41784_().m_128359_("star_rating", "s");
        return stack;
    }

    /**
     * The entity is not added to the level, so level.entities holds only what the player drops.
     */
    ItemEntity lying(ItemStack stack) { return new ItemEntity(level, 0, 64, 0, stack); }
    boolean pickUp(ItemEntity entity) { return post(new EntityItemPickupEvent(player, entity)); }

    List<ItemStack> slots() { return player.m_150109_().f_35974_; }

    String inventory() {
        return slots().stream().filter(s -> !s.m_41619_()).map(String::valueOf).collect(Collectors.joining(", "));
    }

    /**
     * Food starts at 10, so a result of 10 means no bonus and 14 means 10 plus extraHunger 4.
     */
    int eat() {
        player.m_36324_().foodLevel = 10;
        post(new LivingEntityUseItemEvent.Finish(player, starred(bread)));
        return player.m_36324_().foodLevel;
    }

    /**
     * A fresh event starts with no modifiers, so only what the handlers add comes back, and an
     * attribute with none gives an empty list.
     */
    static List<AttributeModifier> applied(ItemStack stack, EquipmentSlot slot, Attribute attribute) {
        ItemAttributeModifierEvent event = new ItemAttributeModifierEvent(stack, slot);
        post(event);
        return event.getModifiers().getOrDefault(attribute, List.of());
    }

    static String modifiers(ItemStack stack, EquipmentSlot slot, Attribute attribute) {
        return String.valueOf(applied(stack, slot, attribute).stream().map(m -> m.amount + " " + m.operation).toList());
    }

    /**
     * Starts from speed 6, so a multiplier of 1.5 yields 9.
     */
    float breakSpeed(Item tool) {
        slots().set(0, starred(tool));
        PlayerEvent.BreakSpeed event = new PlayerEvent.BreakSpeed(player, 6);
        post(event);
        return event.getNewSpeed();
    }

    /**
     * Base looting is 1, and the star's looting of 2 raises it to 3 when it applies.
     */
    int looting(DamageSource source) {
        slots().set(0, starred(new SwordItem()));
        LootingLevelEvent event = new LootingLevelEvent(new LivingEntity(level, 0, 0, 0), source, 1);
        post(event);
        return event.getLootingLevel();
    }

    float hurt() {
        LivingHurtEvent event = new LivingHurtEvent(player, new DamageSource(null), 10);
        post(event);
        return event.getAmount();
    }

    @Test
    void startWritesAndLoadsTheDefaultSettings() throws Exception {
        // The path FMLPaths.CONFIGDIR gives here plus the file name; deleting the file makes the
        // constructor copy the bundled default.
        Path file = Path.of("run/config/star_rating.json");
        Files.deleteIfExists(file);
        new StarRating();
        assertTrue(Files.exists(file));
        assertArrayEquals(new String[] {"iron_star_rating", "gold_star_rating", "diamond_star_rating", "netherite_star_rating"}, ModConfigs.getStarIds());
        assertArrayEquals(new int[] {50, 30, 15, 5}, ModConfigs.getWeights());
        assertEquals(100, ModConfigs.getTotalWeight());
    }

    @Test
    void pickupSplitsStarredUnitsIntoFullStacks() {
        // With chance 1 and one star, all 70 units get "s" and fill a stack of 64 and one of 6.
        ItemEntity entity = lying(new ItemStack(bread, 70));
        assertTrue(pickUp(entity));
        assertTrue(entity.removed);
        assertEquals("64 {star_rating=s}, 6 {star_rating=s}", inventory());
    }

    @Test
    void pickupSkipsMarkedAndOtherItemsMarksMissesAndDropsWhatDoesNotFit() throws Exception {
        ItemStack marked = new ItemStack(bread, 3);
        // A stack already marked no_star and a non-edible item are both left alone: the pickup is
        // not canceled and the entity is not removed.
        marked.m_41784_().m_128379_("no_star", true);
        for (ItemStack stack : List.of(marked, new ItemStack(new Item(64, false), 3))) {
            ItemEntity entity = lying(stack);
            assertFalse(pickUp(entity));
            assertFalse(entity.removed);
        }
        // With chance 0 every unit misses and gets no_star=true, and all 5 stay in one stack.
        settings(0, true, STAR);
        pickUp(lying(new ItemStack(bread, 5)));
        assertEquals("5 {no_star=true}", inventory());

        // Every slot holds the same sword stack, so no slot is empty and the next pickup cannot
        // fit.
        Collections.fill(slots(), new ItemStack(new SwordItem(), 1));
        pickUp(lying(new ItemStack(bread, 3)));
        // The 3 bread that do not fit are dropped at the player's height of 64, still marked
        // no_star; this is the level's first entity because lying adds none.
        ItemEntity drop = (ItemEntity) level.entities.get(0);
        assertEquals("3 {no_star=true}", drop.m_32055_().toString());
        assertEquals(64, drop.m_20186_());
    }

    @Test
    void craftingStarsTheResultThenUnmarkedUnitsUpToItsCount() {
        slots().set(0, new ItemStack(bread, 5));
        ItemStack crafted = new ItemStack(bread, 3);
        // With 5 unmarked bread in slot 0, crafting 3 stars the result and moves 3 of the 5 into a
        // new starred stack in slot 1, which leaves 2 untagged.
        post(new PlayerEvent.ItemCraftedEvent(player, crafted));
        assertEquals("3 {star_rating=s}", crafted.toString());
        assertEquals("2 null, 3 {star_rating=s}", inventory());
    }

    @Test
    void smeltingStarsTheResult() {
        ItemStack smelted = new ItemStack(bread, 2);
        post(new PlayerEvent.ItemSmeltedEvent(player, smelted));
        assertEquals("2 {star_rating=s}", smelted.toString());
    }

    @Test
    void craftingOnTheClientChangesNothing() {
        // Client side: crafting must leave both the result and the inventory untouched.
        Player client = new Player(new Level(true));
        client.m_150109_().f_35974_.set(0, new ItemStack(bread, 5));
        ItemStack crafted = new ItemStack(bread, 3);
        post(new PlayerEvent.ItemCraftedEvent(client, crafted));
        assertEquals("3 null", crafted.toString());
        assertEquals("5 null", client.m_150109_().f_35974_.get(0).toString());
    }

    @Test
    void starredFoodFeedsAndGivesEffectsAndAbsorption() {
        // Absorption starts at 2, so the final 6 shows that the star's 4 is added rather than set.
        player.m_7911_(2);
        assertEquals(14, eat());
        MobEffectInstance regen = player.effects.get(MobEffects.f_19605_), resistance = player.effects.get(MobEffects.f_19606_);
        assertEquals(List.of(200, 1, 100, 2), List.of(regen.duration, regen.amplifier, resistance.duration, resistance.amplifier));
        assertEquals(6, player.m_6103_());
    }

    @Test
    void starredArmorGetsModifiersInItsOwnSlotOnly() {
        ItemStack chest = starred(new ArmorItem(CHEST));
        assertEquals("[2.0 ADDITION]", modifiers(chest, CHEST, f_22284_));
        assertEquals("[1.0 ADDITION]", modifiers(chest, CHEST, f_22285_));
        assertEquals("[]", modifiers(chest, HEAD, f_22284_));
        // The same attribute gets a different modifier id in each slot.
        assertNotEquals(applied(chest, CHEST, f_22285_).get(0).id, applied(starred(new ArmorItem(HEAD)), HEAD, f_22285_).get(0).id);
    }

    @Test
    void starredSwordGetsWeaponModifiersInTheMainHandOnly() {
        ItemStack sword = starred(new SwordItem());
        // extraDamage 3 is added flat and damageMultiplier 0.2 multiplies the base; attackSpeed
        // and reach are flat; the off hand gets nothing.
        assertEquals("[3.0 ADDITION, 0.2 MULTIPLY_BASE]", modifiers(sword, MAINHAND, f_22281_));
        assertEquals("[0.2 ADDITION]", modifiers(sword, MAINHAND, f_22283_));
        assertEquals("[1.0 ADDITION]", modifiers(sword, MAINHAND, ForgeMod.ENTITY_REACH.get()));
        assertEquals("[]", modifiers(sword, OFFHAND, f_22281_));
    }

    @Test
    void starredPickaxeMultipliesBreakSpeedButAnAxeDoesNot() {
        assertEquals(9, breakSpeed(new PickaxeItem()));
        // An axe is not sped up, even with the same star.
        assertEquals(6, breakSpeed(new AxeItem()));
    }

    @Test
    void starredSwordAddsLootingWhenThereIsADamageSource() {
        assertEquals(3, looting(new DamageSource(player)));
        // A null damage source leaves the base of 1.
        assertEquals(1, looting(null));
    }

    @Test
    void starredArmorReductionsMultiply() {
        player.m_150109_().f_35975_.set(0, starred(new ArmorItem(FEET)));
        player.m_150109_().f_35975_.set(1, starred(new ArmorItem(LEGS)));
        // Two pieces with 0.1 each multiply: 10 × 0.9 × 0.9 = 8.1, not 10 × 0.8 = 8.
        assertEquals(8.1f, hurt(), 1e-4);
    }

    @Test
    void weightZeroIsNeverDrawnAndAnUnknownStarGivesNoBonus() throws Exception {
        // Star "zero" has weight 0, so every draw gives "one"; the helpers below use star "s",
        // which this file does not define, so they get no bonus.
        settings(1, true, "\"zero\": {\"weight\": 0}, \"one\": {\"weight\": 1}");
        pickUp(lying(new ItemStack(bread, 5)));
        assertEquals("5 {star_rating=one}", inventory());
        assertEquals(10, eat());
        assertEquals("[]", modifiers(starred(new SwordItem()), MAINHAND, f_22281_));
        assertEquals(6, breakSpeed(new PickaxeItem()));
    }

    @Test
    void eachSwitchOffStopsItsBonus() throws Exception {
        // All four switches are off, so each check returns its base value: food 10, no modifiers,
        // speed 6, looting 1 and damage 10.
        settings(1, false, STAR);
        assertEquals(10, eat());
        assertEquals("[]", modifiers(starred(new ArmorItem(CHEST)), CHEST, f_22284_));
        assertEquals("[]", modifiers(starred(new SwordItem()), MAINHAND, f_22281_));
        assertEquals(6, breakSpeed(new PickaxeItem()));
        assertEquals(1, looting(new DamageSource(player)));
        player.m_150109_().f_35975_.set(0, starred(new ArmorItem(FEET)));
        assertEquals(10, hurt());
    }
}
