package com.mrcrayfish.vehicle.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.client.event.MouseEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Traces the player's clicks against the interaction parts of nearby vehicles. Parts are boxes in
 * the vehicle's own frame (X to the side, Y up, Z forward), in blocks from its position, turned
 * with its yaw. The vehicle hit nearest to the eyes gets {@link IEntityRaytraceable#processHit};
 * when it returns true the vanilla click is cancelled.
 */
public class EntityRaytracer
{
    @SubscribeEvent
    public void onMouseEvent(MouseEvent event)
    {
        if(!event.isButtonstate() || event.getButton() < 0 || event.getButton() > 1)
        {
            return;
        }
        Minecraft mc = Minecraft.func_71410_x();
        if(mc.field_71439_g == null || mc.field_71462_r != null)
        {
            return;
        }
        boolean rightClick = event.getButton() == 1;
        RayTraceResultRotated result = rayTraceEntities(mc.field_71439_g);
        if(result != null && ((IEntityRaytraceable) result.getEntityHit()).processHit(result, rightClick))
        {
            event.setCanceled(true);
        }
    }

    @Nullable
    public static RayTraceResultRotated rayTraceEntities(EntityPlayer player)
    {
        double reach = player.field_71075_bZ.field_75098_d ? 5.0D : 4.5D;
        Vec3d eyes = player.func_174824_e(1.0F);
        Vec3d look = player.func_70676_i(1.0F);
        RayTraceResultRotated closest = null;
        for(Entity entity : player.field_70170_p.func_72839_b(player, player.func_174813_aQ().func_186662_g(reach)))
        {
            if(!(entity instanceof IEntityRaytraceable))
            {
                continue;
            }
            IEntityRaytraceable raytraceable = (IEntityRaytraceable) entity;
            List<RayTracePart> parts = raytraceable.getApplicableInteractionBoxes();
            if(parts == null)
            {
                continue;
            }
            // The ray is brought into the vehicle's frame, so its parts need not be moved.
            float yaw = (float) Math.toRadians(entity.field_70177_z);
            Vec3d start = eyes.func_178787_e(new Vec3d(-entity.field_70165_t, -entity.field_70163_u, -entity.field_70161_v)).func_178785_b(yaw);
            Vec3d direction = look.func_178785_b(yaw);
            Map<RayTracePart, TriangleRayTraceList> boxMap = raytraceable.getStaticInteractionBoxMap();
            for(RayTracePart part : parts)
            {
                TriangleRayTraceList triangles = boxMap.get(part);
                double distance = triangles != null ? triangles.intersect(start, direction) : -1;
                if(distance >= 0 && distance <= reach && (closest == null || distance < closest.getDistance()))
                {
                    closest = new RayTraceResultRotated(entity, part, distance);
                }
            }
        }
        return closest;
    }

    /**
     * The twelve triangles of a box's faces, each corner first passed through the transform if one
     * is given.
     */
    public static TriangleRayTraceList boxToTriangles(AxisAlignedBB box, @Nullable UnaryOperator<Vec3d> transform)
    {
        Vec3d[] corners = new Vec3d[8];
        for(int i = 0; i < 8; i++)
        {
            Vec3d corner = new Vec3d((i & 1) == 0 ? box.field_72340_a : box.field_72336_d, (i & 2) == 0 ? box.field_72338_b : box.field_72337_e, (i & 4) == 0 ? box.field_72339_c : box.field_72334_f);
            corners[i] = transform != null ? transform.apply(corner) : corner;
        }
        // Each face as four corner indexes going round it.
        int[][] faces = {{0, 1, 3, 2}, {4, 5, 7, 6}, {0, 1, 5, 4}, {2, 3, 7, 6}, {0, 2, 6, 4}, {1, 3, 7, 5}};
        List<Vec3d[]> triangles = new ArrayList<>();
        for(int[] face : faces)
        {
            triangles.add(new Vec3d[]{corners[face[0]], corners[face[1]], corners[face[2]]});
            triangles.add(new Vec3d[]{corners[face[0]], corners[face[2]], corners[face[3]]});
        }
        return new TriangleRayTraceList(triangles);
    }

    /**
     * A vehicle whose parts can be clicked. Every method has a default, so a vehicle overrides only
     * what it has.
     */
    public interface IEntityRaytraceable
    {
        default Map<RayTracePart, TriangleRayTraceList> getStaticInteractionBoxMap()
        {
            return Collections.emptyMap();
        }

        @Nullable
        default List<RayTracePart> getApplicableInteractionBoxes()
        {
            return null;
        }

        default void drawInteractionBoxes(Tessellator tessellator, BufferBuilder buffer) {}

        /**
         * @return true if the click was handled, so the vanilla interaction must not run
         */
        default boolean processHit(RayTraceResultRotated result, boolean rightClick)
        {
            return false;
        }
    }

    /**
     * A clickable part, compared by identity.
     */
    public static class RayTracePart<T>
    {
        private final AxisAlignedBB box;

        public RayTracePart(AxisAlignedBB box)
        {
            this.box = box;
        }

        public AxisAlignedBB getBox()
        {
            return this.box;
        }
    }

    public static class TriangleRayTraceList
    {
        private final List<Vec3d[]> triangles;

        public TriangleRayTraceList(List<Vec3d[]> triangles)
        {
            this.triangles = triangles;
        }

        /**
         * @return the distance along the unit direction to the nearest triangle hit, or -1
         */
        public double intersect(Vec3d start, Vec3d direction)
        {
            double nearest = -1;
            for(Vec3d[] triangle : this.triangles)
            {
                Vec3d edge1 = triangle[1].func_178788_d(triangle[0]);
                Vec3d edge2 = triangle[2].func_178788_d(triangle[0]);
                Vec3d p = direction.func_72431_c(edge2);
                double determinant = edge1.func_72430_b(p);
                if(Math.abs(determinant) < 1.0E-7)
                {
                    continue;
                }
                Vec3d t = start.func_178788_d(triangle[0]);
                double u = t.func_72430_b(p) / determinant;
                Vec3d q = t.func_72431_c(edge1);
                double v = direction.func_72430_b(q) / determinant;
                double distance = edge2.func_72430_b(q) / determinant;
                if(u >= 0 && v >= 0 && u + v <= 1 && distance >= 0 && (nearest < 0 || distance < nearest))
                {
                    nearest = distance;
                }
            }
            return nearest;
        }
    }

    public static class RayTraceResultRotated
    {
        private final Entity entityHit;
        private final RayTracePart partHit;
        private final double distance;

        public RayTraceResultRotated(Entity entityHit, RayTracePart partHit, double distance)
        {
            this.entityHit = entityHit;
            this.partHit = partHit;
            this.distance = distance;
        }

        public Entity getEntityHit()
        {
            return this.entityHit;
        }

        public RayTracePart getPartHit()
        {
            return this.partHit;
        }

        public double getDistance()
        {
            return this.distance;
        }
    }
}
