// Stand-in for Minecraft 1.12.2's RenderManager: the renderers by entity class (Forge's registered ones) and by skin type, and renderEntity.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.entity.Entity;
import net.minecraftforge.fml.client.registry.RenderingRegistry;

import javax.annotation.Nullable;
import java.util.HashMap;
import java.util.Map;

public class RenderManager
{
    public final Map<Class<? extends Entity>, Render<? extends Entity>> field_78729_o = new HashMap<>();
    private final Map<String, RenderPlayer> skinMap = new HashMap<>();

    public RenderManager()
    {
        this.skinMap.put("default", new RenderPlayer(this, false));
        this.skinMap.put("slim", new RenderPlayer(this, true));
        RenderingRegistry.loadEntityRenderers(this, this.field_78729_o);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends Entity> Render<T> func_78713_a(Entity entity)
    {
        if(entity instanceof AbstractClientPlayer)
            return (Render<T>) this.skinMap.get(((AbstractClientPlayer) entity).func_175154_l());
        // The superclass walk stores nothing; the public one caches the result.
        for(Class<?> clazz = entity.getClass(); clazz != null; clazz = clazz.getSuperclass())
        {
            Render<? extends Entity> render = this.field_78729_o.get(clazz);
            if(render != null)
                return (Render<T>) render;
        }
        return null;
    }

    public void func_188391_a(Entity entity, double x, double y, double z, float yaw, float partialTicks, boolean debug)
    {
        Render<Entity> render = this.func_78713_a(entity);
        if(render != null)
            render.func_76986_a(entity, x, y, z, yaw, partialTicks);
    }
}
