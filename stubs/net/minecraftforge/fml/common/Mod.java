// Stand-in for Forge, the host.
package net.minecraftforge.fml.common;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface Mod {
    String value();

    @Retention(RetentionPolicy.RUNTIME)
    @interface EventBusSubscriber {
        /**
         * Both elements must be given in this stub, while Forge gives them defaults.
         */
        String modid();
        Bus bus();

        enum Bus { FORGE, MOD }
    }
}
