// Stand-in for Minecraft 1.20.1's GameRules: the boolean rules a level keeps, each true by default.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class GameRules
{
    /** RULE_MOBGRIEFING */
    public static final Key<BooleanValue> f_46132_ = new Key<>();

    private final Map<Key<?>, BooleanValue> rules = new HashMap<>();

    /** getRule */
    public BooleanValue m_46170_(Key<BooleanValue> key)
    {
        return this.rules.computeIfAbsent(key, k -> new BooleanValue());
    }

    /** getBoolean */
    public boolean m_46207_(Key<BooleanValue> key)
    {
        return this.m_46170_(key).value;
    }

    public static final class Key<T> {}

    public static class BooleanValue
    {
        private boolean value = true;

        /** set */
        public void m_46246_(boolean value, MinecraftServer server)
        {
            this.value = value;
        }
    }
}
