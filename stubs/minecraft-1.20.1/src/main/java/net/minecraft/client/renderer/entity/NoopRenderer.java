// Stand-in for Minecraft 1.20.1's NoopRenderer: an entity renderer that draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.InventoryMenu;

public class NoopRenderer<T extends Entity> extends EntityRenderer<T>
{
    public NoopRenderer(EntityRendererProvider.Context context)
    {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(T entity)
    {
        return InventoryMenu.f_39692_;
    }
}
