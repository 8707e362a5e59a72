// Stand-in for Minecraft, the host.
package net.minecraft.world.food;

public class FoodData {
    public int foodLevel = 20;
    public float saturation = 5;

    public void m_38707_(int food, float modifier) {
        foodLevel = Math.min(foodLevel + food, 20);
        saturation = Math.min(saturation + food * modifier * 2, foodLevel);
    }
}
