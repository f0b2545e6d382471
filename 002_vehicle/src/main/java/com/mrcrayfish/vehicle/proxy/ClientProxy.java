/*
 * Sets up the client side of the mod and answers the vehicles' input questions from the local
 * player. preInit stores a render factory for each vehicle class. init creates and registers the
 * four key bindings and subscribes this proxy, the raytracer and the oxygen HUD to the event bus.
 * The input methods read those bindings, so they must not run before init. A toggle press becomes
 * a message to the server, chosen by the type of vehicle ridden.
 */
package com.mrcrayfish.vehicle.proxy;

import com.mrcrayfish.vehicle.client.EntityRaytracer;
import com.mrcrayfish.vehicle.client.audio.MovingSoundVehicle;
import com.mrcrayfish.vehicle.client.hud.SubmarineOxygenHud;
import com.mrcrayfish.vehicle.client.render.AbstractRenderVehicle;
import com.mrcrayfish.vehicle.client.render.RenderEntityVehicle;
import com.mrcrayfish.vehicle.client.render.RenderHelicopterWrapper;
import com.mrcrayfish.vehicle.client.render.RenderLandVehicleWrapper;
import com.mrcrayfish.vehicle.client.render.RenderPlaneWrapper;
import com.mrcrayfish.vehicle.client.render.RenderVehicleWrapper;
import com.mrcrayfish.vehicle.client.render.vehicle.*;
import com.mrcrayfish.vehicle.entity.EntityHelicopter;
import com.mrcrayfish.vehicle.entity.EntityPoweredVehicle;
import com.mrcrayfish.vehicle.entity.vehicle.*;
import com.mrcrayfish.vehicle.network.PacketHandler;
import com.mrcrayfish.vehicle.network.message.MessageATVToggle;
import com.mrcrayfish.vehicle.network.message.MessagePaverMode;
import com.mrcrayfish.vehicle.network.message.MessageSawMode;
import com.mrcrayfish.vehicle.network.message.MessageSubmarineAnchor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;

import org.lwjgl.input.Keyboard;

/**
 * The client's proxy: key bindings, the vehicle renderers and HUD, and the answers read from the player's input.
 */
public class ClientProxy extends CommonProxy
{
    /**
     * Translation key of the group the four bindings are listed under in the controls screen.
     */
    public static final String KEY_CATEGORY = "key.categories.vehicle";

    /**
     * All four are null until init assigns them.
     */
    public static KeyBinding KEY_VTOL;
    public static KeyBinding KEY_ASCEND;
    public static KeyBinding KEY_DESCEND;
    public static KeyBinding KEY_TOGGLE;

    /**
     * The last engine sound this proxy started, kept so a repeat call for the same vehicle can
     * tell whether it still plays.
     */
    private MovingSoundVehicle ridingSound;

    @Override
    public void preInit()
    {
        // The land vehicles use the land wrapper and the cargo ship the plain wrapper. The mini
        // bike and the X-Wing use the plane wrapper.
        registerVehicleRender(EntityAsphaltPavingTruck.class, new RenderLandVehicleWrapper<>(new RenderAsphaltPavingTruck()));
        registerVehicleRender(EntityBackhoeExcavator.class, new RenderLandVehicleWrapper<>(new RenderBackhoeExcavator()));
        registerVehicleRender(EntityBicycle.class, new RenderLandVehicleWrapper<>(new RenderBicycle()));
        registerVehicleRender(EntityBoxTruck.class, new RenderLandVehicleWrapper<>(new RenderBoxTruck()));
        registerVehicleRender(EntityBucketTruck.class, new RenderLandVehicleWrapper<>(new RenderBucketTruck()));
        registerVehicleRender(EntityCargoShip.class, new RenderVehicleWrapper<>(new RenderCargoShip()));
        // Written in full because the single-type import of EntityHelicopter from the entity
        // package takes the simple name, which would otherwise mean that class.
        registerVehicleRender(com.mrcrayfish.vehicle.entity.vehicle.EntityHelicopter.class, new RenderHelicopterWrapper<>(new RenderHelicopter()));
        registerVehicleRender(EntityLawnMower.class, new RenderLandVehicleWrapper<>(new RenderLawnMower()));
        registerVehicleRender(EntityLiveLoadTruck.class, new RenderLandVehicleWrapper<>(new RenderLiveLoadTruck()));
        registerVehicleRender(EntityMiniBike.class, new RenderPlaneWrapper<>(new RenderMiniBike()));
        registerVehicleRender(EntityMuscleCar.class, new RenderLandVehicleWrapper<>(new RenderMuscleCar()));
        registerVehicleRender(EntityOffRoader.class, new RenderLandVehicleWrapper<>(new RenderOffRoader()));
        registerVehicleRender(EntityWoodCuttingTruck.class, new RenderLandVehicleWrapper<>(new RenderWoodCuttingTruck()));
        registerVehicleRender(EntityXWing.class, new RenderPlaneWrapper<>(new RenderXWing()));
    }

    /**
     * T must be both a powered vehicle and raytraceable, and the wrapper's renderer must draw that
     * same T, so a renderer cannot be paired with another vehicle class.
     */
    private static <T extends EntityPoweredVehicle & EntityRaytracer.IEntityRaytraceable, R extends AbstractRenderVehicle<T>> void registerVehicleRender(Class<T> entityClass, RenderVehicleWrapper<T, R> wrapper)
    {
        // Each time the render manager asks, it gets a new entity renderer, and every one of them
        // shares the single wrapper passed in.
        RenderingRegistry.registerEntityRenderingHandler(entityClass, manager -> new RenderEntityVehicle<>(manager, wrapper));
    }

    @Override
    public void init()
    {
        KEY_VTOL = new KeyBinding("key.vehicle.vtol", Keyboard.KEY_V, KEY_CATEGORY);
        KEY_ASCEND = new KeyBinding("key.vehicle.ascend", Keyboard.KEY_R, KEY_CATEGORY);
        KEY_DESCEND = new KeyBinding("key.vehicle.descend", Keyboard.KEY_F, KEY_CATEGORY);
        KEY_TOGGLE = new KeyBinding("key.vehicle.toggle", Keyboard.KEY_G, KEY_CATEGORY);
        ClientRegistry.registerKeyBinding(KEY_VTOL);
        ClientRegistry.registerKeyBinding(KEY_ASCEND);
        ClientRegistry.registerKeyBinding(KEY_DESCEND);
        ClientRegistry.registerKeyBinding(KEY_TOGGLE);
        // Registering this instance is what makes onKeyInput receive key events.
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.register(new EntityRaytracer());
        MinecraftForge.EVENT_BUS.register(new SubmarineOxygenHud());
    }

    /**
     * The toggle key switches the work of the vehicle being ridden: the saw, the paver, the backhoe or the anchor.
     */
    @SubscribeEvent
    public void onKeyInput(InputEvent.KeyInputEvent event)
    {
        EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
        // Asking whether the key was pressed uses up one press, and it is asked before the null
        // check, so a press made with no player is dropped.
        if(!KEY_TOGGLE.func_151468_f() || player == null)
        {
            return;
        }
        // Only the vehicle directly ridden counts. Riding nothing, or any other type, sends no
        // message.
        Entity riding = player.func_184187_bx();
        if(riding instanceof EntityWoodCuttingTruck)
        {
            PacketHandler.INSTANCE.sendToServer(new MessageSawMode());
        }
        else if(riding instanceof EntityAsphaltPavingTruck)
        {
            PacketHandler.INSTANCE.sendToServer(new MessagePaverMode());
        }
        else if(riding instanceof EntityBackhoeExcavator)
        {
            PacketHandler.INSTANCE.sendToServer(new MessageATVToggle());
        }
        else if(riding instanceof EntitySubmarine)
        {
            PacketHandler.INSTANCE.sendToServer(new MessageSubmarineAnchor());
        }
    }

    /**
     * Starts the engine sound of the vehicle the player rides, unless it is already playing.
     */
    @Override
    public void playVehicleSound(EntityPlayer player, EntityPoweredVehicle vehicle)
    {
        SoundHandler soundHandler = Minecraft.func_71410_x().func_147118_V();
        // A new sound is needed when none was started, when the last one belongs to another
        // vehicle, or when the handler no longer plays it.
        boolean playing = this.ridingSound != null && this.ridingSound.getVehicle() == vehicle && soundHandler.func_147692_c(this.ridingSound);
        // A vehicle with no riding sound gets none, and ridingSound keeps its old value.
        if(!playing && vehicle.getRidingSound() != null)
        {
            this.ridingSound = new MovingSoundVehicle(player, vehicle);
            soundHandler.func_147682_a(this.ridingSound);
        }
    }

    @Override
    public EntitySubmarine.DepthChange getSubmarineDepthChange()
    {
        return EntitySubmarine.DepthChange.fromInput(KEY_ASCEND.func_151470_d(), KEY_DESCEND.func_151470_d());
    }

    @Override
    public EntityHelicopter.AltitudeChange getAltitudeChange()
    {
        boolean up = KEY_ASCEND.func_151470_d();
        boolean down = KEY_DESCEND.func_151470_d();
        // Both keys held, or neither, gives NONE, so opposite keys cancel. Ascend alone gives
        // POSITIVE and descend alone gives NEGATIVE.
        return up == down ? EntityHelicopter.AltitudeChange.NONE : up ? EntityHelicopter.AltitudeChange.POSITIVE : EntityHelicopter.AltitudeChange.NEGATIVE;
    }

    /**
     * The world direction, in degrees like a yaw, of the player's movement input relative to where they look.
     */
    @Override
    public float getTravelDirection(EntityPoweredVehicle vehicle)
    {
        EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
        // atan2 of strafe over forward is the input's angle from straight ahead. Forward 1 with
        // strafe 0 gives the yaw itself, and strafe 1 with forward 0 gives yaw minus 90. No input
        // gives atan2(0, 0) = 0, which is the yaw again.
        return player.field_70177_z - (float) Math.toDegrees(Math.atan2(player.field_70702_br, player.field_191988_bg));
    }

    @Override
    public float getTravelSpeed(EntityPoweredVehicle vehicle)
    {
        EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
        // The length of the input vector, capped at 1. Forward 1 with strafe 1 gives about 1.414,
        // which is returned as 1, and no input gives 0.
        return Math.min(1.0F, (float) Math.sqrt(player.field_191988_bg * player.field_191988_bg + player.field_70702_br * player.field_70702_br));
    }
}
