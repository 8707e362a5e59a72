// Does Forge's part: loads the mod, registers its handler and posts one pickup of N bread.
package example;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import org.example.xianziyu.star_rating.StarRating;
import org.example.xianziyu.star_rating.effect.StarRatingHandler;

public class StarRatingExample {

    public static void main(String[] args) throws Exception {
        // Forge would construct the mod and register its event handlers itself while loading; here
        // both are done by hand before the event is posted.
        new StarRating();
        MinecraftForge.EVENT_BUS.register(StarRatingHandler.class);
        int count = args.length > 0 ? Integer.parseInt(args[0]) : 20;
        Level level = new Level(false);
        Player player = new Player(level);
        ItemEntity bread = new ItemEntity(level, 0, 64, 0, new ItemStack(new Item(64, true), count));
        MinecraftForge.EVENT_BUS.post(new EntityItemPickupEvent(player, bread));
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (!stack.m_41619_()) System.out.println(stack);
        }
    }
}
