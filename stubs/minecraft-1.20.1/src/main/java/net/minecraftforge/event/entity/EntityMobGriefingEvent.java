// Stand-in for Forge's EntityMobGriefingEvent: its result overrides the mob griefing rule for an entity.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;

public class EntityMobGriefingEvent extends EntityEvent
{
    public EntityMobGriefingEvent(Entity entity)
    {
        super(entity);
    }
}
