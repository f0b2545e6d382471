// Stand-in for Forge 47's RenderLevelStageEvent: fired for each stage of drawing the level.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class RenderLevelStageEvent extends Event
{
    private final Stage stage;

    public RenderLevelStageEvent(Stage stage)
    {
        this.stage = stage;
    }

    public Stage getStage()
    {
        return this.stage;
    }

    public enum Stage
    {
        AFTER_SOLID_BLOCKS,
        AFTER_BLOCK_ENTITIES,
        AFTER_PARTICLES
    }
}
