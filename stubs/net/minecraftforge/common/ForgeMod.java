// Stand-in for Forge, the host.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.world.entity.ai.attributes.Attribute;

public class ForgeMod {
    private static final Attribute REACH = new Attribute();
    public static final Supplier<Attribute> ENTITY_REACH = () -> REACH;
}
