/*
 * Drives the client side of a tank for the local player. At the start of a client tick the hotbar
 * keys select a weapon. At the end of the tick the camera ray is resolved to an aim point, the
 * turret yaw and gun elevation are solved from it, the aim is applied to the tank and forwarded to
 * the server, and attack input becomes fire packets gated by per-weapon cooldowns. Render events
 * reuse that state: the FOV event eases the scroll-set zoom and records the field of view the
 * sight projection needs, and the overlay event swaps vanilla hud layers for the sight, weapon bar
 * and status rows. Zoom, the selected weapon and the last aim point are static and shared by all
 * instances, while cooldowns, attack edge detection and sent-aim tracking belong to each instance.
 */
package com.mrcrayfish.vehicle.client.handler;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mrcrayfish.vehicle.entity.vehicle.TankAmmo;
import com.mrcrayfish.vehicle.entity.vehicle.TankArmorFace;
import com.mrcrayfish.vehicle.entity.vehicle.TankEntity;
import com.mrcrayfish.vehicle.entity.vehicle.TankWeapon;
import com.mrcrayfish.vehicle.network.PacketHandler;
import com.mrcrayfish.vehicle.network.message.MessageFireTank;
import com.mrcrayfish.vehicle.network.message.MessageTankAim;

import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.joml.Vector3f;

/**
 * Tank client handler.
 * <p>
 * Owns the free-look aim pipeline for the driver: each client tick the camera look ray is
 * resolved to a world point (block hit, else a pickable entity other than the tank and its
 * passengers, else the end of the ray), and that point is:
 * <ul>
 *   <li>converted to the hull-relative aim yaw and the solved gun elevation, applied locally
 *       with TankEntity.setAim and sent to the server;
 *   <li>used to predict the projectile arc, which is projected back to the screen to draw
 *       the impact marker.
 * </ul>
 * The attack key fires the selected weapon (or all of them on the ALL channel), throttled by
 * local per-weapon cooldowns; fire requests are sent to the server as packets. Also draws the
 * tank hud (sight, weapon bar and status rows) and handles scroll zoom.
 */
public class TankHandler {
    /**
     * Texture locations in the vehicle_restored namespace; each blit call passes its own texture
     * dimensions (128 for the reticle, 64 for the marker, 22 and 24 for the slot frames).
     */
    private static final ResourceLocation RETICLE = new ResourceLocation("vehicle_restored", "textures/gui/tank/reticle.png");
    private static final ResourceLocation GUN_MARKER = new ResourceLocation("vehicle_restored", "textures/gui/tank/gun_marker.png");
    private static final ResourceLocation SLOT = new ResourceLocation("vehicle_restored", "textures/gui/tank/slot.png");
    private static final ResourceLocation SLOT_SELECTED = new ResourceLocation("vehicle_restored", "textures/gui/tank/slot_selected.png");
    // Indexed by TankWeapon ordinal
    private static final ResourceLocation[] WEAPON_ICONS = {
        new ResourceLocation("vehicle_restored", "textures/gui/tank/weapon_cannon.png"),
        new ResourceLocation("vehicle_restored", "textures/gui/tank/weapon_coax.png"),
        new ResourceLocation("vehicle_restored", "textures/gui/tank/weapon_hmg.png"),
        new ResourceLocation("vehicle_restored", "textures/gui/tank/weapon_light_shells.png"),
        new ResourceLocation("vehicle_restored", "textures/gui/tank/weapon_all.png")
    };

    /**
     * Row order is health, armor, fuel, speed; drawStatus builds its values and texts in the same
     * order and drawStatusRows treats index 1 as the armor row, so a reorder must change all three
     * together.
     */
    private static final ResourceLocation[] STATUS_ICONS = {
        new ResourceLocation("vehicle_restored", "textures/gui/tank/hud_health.png"),
        new ResourceLocation("vehicle_restored", "textures/gui/tank/hud_armor.png"),
        new ResourceLocation("vehicle_restored", "textures/gui/tank/hud_fuel.png"),
        new ResourceLocation("vehicle_restored", "textures/gui/tank/hud_speed.png")
    };
    /**
     * Packed RGB without alpha, one per status row; drawBar ORs in the alpha for each shade.
     */
    private static final int[] STATUS_COLORS = {0xD94141, 0x8FB2D6, 0xE5A53A, 0x7CCBF2};

    /**
     * A bar holds 16 segments, so each lit segment stands for 1/16 of the value (0.5 lights 8).
     */
    private static final int BAR_SEGMENTS = 16;
    private static final int SEGMENT = 4;       // Width of one segment
    private static final int BAR_HEIGHT = 9;    // Height of one bar
    /**
     * (4 + 1) * 16 + 3 = 83 px: each segment plus its 1 px gap, a 2 px left inset and a 1 px right
     * outline; the last segment ends at offset 81 and the outline sits at 82.
     */
    private static final int BAR_WIDTH = (SEGMENT + 1) * BAR_SEGMENTS + 3; // Width of one bar
    private static final int BAR_OUTLINE = 0xE5101010;   // Outline around plate
    private static final int BAR_TRACK = 0x55000000;   // Plate interior

    /**
     * Armor parts are 14 px wide and spaced 16 px apart, so part p starts at offset 2 + 16p inside
     * a bar row.
     */
    private static final int ARMOR_PART = 14;   // Width of one segment in a part
    private static final int ARMOR_PART_STEP = ARMOR_PART + 2; // Width of one part with padding

    // Extra height added to Forge's left/right hud row offsets while the weapon bar is shown
    private static final int WEAPON_BAR_EXTRA_HEIGHT = 14;

    /**
     * Zoom divides both the FOV and the look sensitivity; 1 leaves them unchanged and 10 gives a
     * tenth.
     */
    private static final float MIN_ZOOM = 1F;
    private static final float MAX_ZOOM = 10F;

    // How far the free-look aim ray reaches.
    private static final double AIM_RANGE = 400D;

    // Client-side state
    private static float zoomTarget = MIN_ZOOM;
    /**
     * The displayed zoom, eased towards zoomTarget once per FOV computation rather than per tick,
     * so it moves at frame rate.
     */
    private static float zoom = MIN_ZOOM;
    /**
     * Nanosecond timestamp of the previous FOV computation; 0 marks that none has happened yet,
     * which makes the first easing step a no-op.
     */
    private static long lastZoomUpdate = 0L;
    /**
     * FOV after zoom from the latest FOV event, read by project; 70 is used only until the first
     * event arrives.
     */
    private static double lastFov = 70.0D;
    /**
     * Selected weapon; it is never reset on dismount, so the choice carries over to the next tank.
     */
    private static TankWeapon weapon = TankWeapon.CANNON;
    /** The client's current resolved aim point - ray-picked from the camera. */
    @Nullable
    private static Vec3 lastTarget;

    /**
     * Ticks left, indexed by weapon ordinal, before each weapon may send another fire packet.
     */
    private final int[] fireCooldowns = new int[TankWeapon.values().length];
    /**
     * Ticks until another empty-magazine click may play; one counter is shared by all weapons.
     */
    private int dryFireCooldown;
    /**
     * Attack key state of the previous tick, used to turn a held key into a single click on its
     * first tick.
     */
    private boolean attackWasDown;

    /**
     * Last yaw and pitch sent to the server; a NaN yaw means nothing has been sent since mounting
     * and forces the next send.
     */
    private float sentYaw = Float.NaN;
    private float sentPitch = Float.NaN;
    /**
     * Ticks since the last aim packet, which drives the heartbeat.
     */
    private int sentAge;
    /**
     * Vertical spacing of the status rows: the 12 px icon plus 1 px.
     */
    private static final int STATUS_ROW_HEIGHT = 13;

    /** The tank the local player is driving, or null. */
    @Nullable
    private static TankEntity getDrivenTank() {
        // Only counts when the tank's m_6688_() is the local player, so passengers get null here,
        // which keeps them away from the weapon and zoom controls.
        Player player = Minecraft.m_91087_().f_91074_;
        if(player != null && player.m_20202_() instanceof TankEntity tank && tank.m_6688_() == player) {
            return tank;
        }
        return null;
    }

    private static boolean isInTank() {
        // Unlike getDrivenTank, this is true for any occupant, driver or passenger; it is used
        // where passengers are treated like the driver, such as hiding the hand.
        Player player = Minecraft.m_91087_().f_91074_;
        return player != null && player.m_20202_() instanceof TankEntity;
    }

    /**
     * @return the factor to scale the look sensitivity while zoomed in a driven tank
     */
    public static double getSensitivityScale() {
        // Zoom 4 returns 0.25. The 1.001 margin keeps a zoom that has nearly eased back to 1 from
        // scaling the sensitivity.
        return zoom > 1.001F && getDrivenTank() != null ? 1.0 / zoom : 1.0;
    }

    @SubscribeEvent
    public void onInteraction(InputEvent.InteractionKeyMappingTriggered event) {
        // The attack binding fires the tank's weapons, so it must not break blocks or punch
        // mobs while driving
        if(event.isAttack() && getDrivenTank() != null) {
            // Both the action and the hand swing are suppressed; firing itself is read from the
            // key state in onClientTick, not from this event.
            event.setCanceled(true);
            event.setSwingHand(false);
        }
    }

    @SubscribeEvent
    public void onScroll(InputEvent.MouseScrollingEvent event) {
        // Scrolling only zooms for the driver and only while f_91080_ is null, the same condition
        // onClientTick uses before reading the attack key.
        if(getDrivenTank() == null || Minecraft.m_91087_().f_91080_ != null) {
            return;
        }
        double delta = event.getScrollDelta();
        if(delta == 0.0D) {
            return;
        }
        // Only the sign of the delta counts, so each event moves one step however far the wheel
        // reports.
        int steps = delta > 0 ? 1 : -1;
        // The modifier checks run most specific first, so when both modifiers hold the very fine
        // step wins.
        if(Screen.m_96639_()) // Very fine adjust
        {
            // Each result is rounded to hundredths so repeated steps don't accumulate float error;
            // for example, 1.00 + 0.01 stays exactly 1.01.
            zoomTarget = Math.round((zoomTarget + 0.01F * steps) * 100F) / 100F;
        } else if(Screen.m_96637_()) // Fine adjust
        {
            zoomTarget = Math.round((zoomTarget + 0.1F * steps) * 100F) / 100F;
        } else // Coarse adjust
        {
            // Coarse steps multiply by 1.1 per notch: 2.00 becomes 2.20 scrolling up, or 1.82
            // scrolling down (2 / 1.1 = 1.818).
            zoomTarget = Math.round(zoomTarget * (float) Math.pow(1.1, steps) * 100F) / 100F;
        }
        // Clamped after rounding, so scrolling down at 1.00 first gives 0.91 and then lands back
        // on 1.00.
        zoomTarget = Mth.m_14036_(zoomTarget, MIN_ZOOM, MAX_ZOOM);
        // Consume the event so the survival hotbar does not scroll with the zoom
        event.setCanceled(true);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onComputeFov(ViewportEvent.ComputeFov event) {
        // Only the configured-FOV pass is zoomed and recorded in lastFov.
        if(!event.usedConfiguredFov()) {
            return;
        }
        // Real-seconds delta-time, smooth zoom transition
        long now = System.nanoTime();
        // dt is capped at 0.1 s so a stalled frame can't make the zoom jump.
        float dt = lastZoomUpdate == 0L ? 0F : Math.min(0.1F, (now - lastZoomUpdate) / 1_000_000_000F);
        lastZoomUpdate = now;
        // Each frame closes dt * 14 of the remaining gap: 70 % of it at 50 ms frames, and all of
        // it at 100 ms or more.
        zoom += (zoomTarget - zoom) * Math.min(1F, dt * 14F);
        // Snaps to the target once within 0.0005, so the easing ends exactly on the target instead
        // of approaching it forever.
        if(Math.abs(zoomTarget - zoom) < 0.0005F) {
            zoom = zoomTarget;
        }
        // Zoom divides the FOV only for the driver, so FOV 70 at zoom 2 becomes 35; the lowest
        // listener priority makes this run after other listeners, so it scales their result.
        if(zoom > 1.0005F && getDrivenTank() != null) {
            event.setFOV(event.getFOV() / zoom);
        }
        // Recorded after the division and for every occupant, so project uses the angle the frame
        // is actually drawn with.
        lastFov = event.getFOV();
    }

    /**
     * Recoil kick: raise the rendered camera pitch by the interpolated recoil of the driven tank.
     */
    @SubscribeEvent
    public void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        TankEntity tank = getDrivenTank();
        if(tank == null) {
            return;
        }
        // Interpolates from prevRecoil to recoil with the partial tick so the kick moves smoothly
        // between ticks; each unit of recoil lifts the view by 2.2 degrees.
        float recoil = Mth.m_14179_((float) event.getPartialTick(), tank.prevRecoil, tank.recoil);
        if(recoil > 0.001F) {
            event.setPitch(event.getPitch() - recoil * 2.2F);
        }
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        TankEntity tank = getDrivenTank();

        // START only handles weapon selection; aim and fire run in the END phase below.
        if(event.phase == TickEvent.Phase.START) {
            // Weapon selection by the hotbar keys - their presses are consumed while driving
            if(tank != null) {
                for(int i = 0; i < mc.f_91066_.f_92056_.length; i++) {
                    // The while drains every queued press of the key. Keys past the weapon count
                    // are drained but ignored, so key 1 selects the first TankWeapon value and key
                    // 5 the fifth.
                    while(mc.f_91066_.f_92056_[i].m_90859_()) {
                        if(i < TankWeapon.values().length) {
                            weapon = TankWeapon.values()[i];
                        }
                    }
                }
            }
            return;
        }

        // Not driving: clear the zoom target and the attack edge, and blank sentYaw so the first
        // tick in the next tank sends its aim straight away.
        if(tank == null) {
            // Reset on dismount
            zoomTarget = MIN_ZOOM;
            attackWasDown = false;
            sentYaw = Float.NaN;
            return;
        }

        // Ray-pick the target, solve turret yaw + gun elevation from it, forward the aim to the server
        updateAim(mc, tank);

        // Fire input: an attack press fires the selected gun, holding it fires automatic weapons / ALL
        for(int i = 0; i < fireCooldowns.length; i++) {
            // Cooldowns count down before firing, so a held weapon with interval N that fires this
            // tick fires again N ticks later.
            if(fireCooldowns[i] > 0) {
                fireCooldowns[i]--;
            }
        }
        if(dryFireCooldown > 0) {
            dryFireCooldown--;
        }
        // down is the attack key held while no f_91080_ is set; click is true only on the first
        // tick it is down.
        boolean down = mc.f_91080_ == null && mc.f_91066_.f_92096_.m_90857_();
        boolean click = down && !attackWasDown;
        // ALL fires the cannon once per press and the three other guns on every tick the key is
        // held, each still gated by its own cooldown.
        if(weapon == TankWeapon.ALL) {
            if(click) {
                fire(tank, TankWeapon.CANNON);
            }
            if(down) {
                fire(tank, TankWeapon.COAX);
                fire(tank, TankWeapon.HEAVY_MG);
                fire(tank, TankWeapon.LIGHT_SHELLS);
            }
        } else if(click || (down && weapon.isAutomatic())) {
            fire(tank, weapon);
        }
        // Stored after the checks so the next tick's click compares against this tick's state.
        attackWasDown = down;
    }

    /**
     * Fire the given weapon if its local cooldown allows. Out of ammo (outside creative), a
     * throttled dry-fire click plays instead of sending a fire packet.
     */
    private void fire(TankEntity tank, TankWeapon weapon) {
        // While a weapon is cooling down the call is silent: no packet and no dry-fire click.
        if(fireCooldowns[weapon.ordinal()] > 0) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        // Local ammo check (creative ignores the count)
        TankAmmo ammo = TankAmmo.of(weapon);
        // Weapons for which TankAmmo.of returns null have no count to check and always send.
        if(ammo != null && mc.f_91074_ != null && !mc.f_91074_.m_7500_() && tank.getAmmoCount(ammo) <= 0) {
            // Dry-fire: throttled empty-magazine click instead of a packet
            if(dryFireCooldown <= 0) {
                mc.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_11797_, 1.5F, 0.5F));
                // 8 ticks between clicks. The weapon's own cooldown is not set here, so once ammo
                // returns the weapon can fire on the next tick.
                dryFireCooldown = 8;
            }
            return;
        }
        PacketHandler.instance.sendToServer(new MessageFireTank(weapon));
        // The cooldown starts only when a packet actually went out.
        fireCooldowns[weapon.ordinal()] = weapon.getInterval();
    }

    /** Muzzle speed in blocks/tick used for the local elevation solve and arc prediction. */
    private static double speed(TankWeapon weapon) {
        // The default covers CANNON and ALL at 3 blocks per tick; the coax covers 8 blocks in its
        // first tick.
        return switch(weapon) {
            default -> 3.0D;
            case COAX -> 8.0D;
            case HEAVY_MG -> 7.0D;
            case LIGHT_SHELLS -> 4.0D;
        };
    }

    /** Gravity in blocks/tick^2 for local arc prediction. */
    private static double gravity(TankWeapon weapon) {
        // Coax and heavy MG lose 0.01 blocks/tick of vertical speed per tick, the other weapons
        // 0.02.
        return weapon == TankWeapon.COAX || weapon == TankWeapon.HEAVY_MG ? 0.01D : 0.02D;
    }

    /**
     * Resolve the camera look ray to a world point, turn the turret towards it and solve the
     * gun elevation that reaches it, then apply the aim locally and send it to the server.
     */
    private void updateAim(Minecraft mc, TankEntity tank) {
        // When the camera check fails or there is no level or player, this returns without aiming
        // or sending, and the tank keeps its previous aim.
        Camera camera = mc.f_91063_.m_109153_();
        if(!camera.m_90593_() || mc.f_91073_ == null || mc.f_91074_ == null) {
            return;
        }
        Vec3 target = findTarget(mc.f_91073_, mc.f_91074_, tank, camera);
        // Turret yaw faces the point from the turret ring; too close to it, the previous yaw is kept
        Vec3 ring = tank.getTurretPoint(Vec3.f_82478_, 1.0F);
        double dx = target.f_82479_ - ring.f_82479_;
        double dz = target.f_82481_ - ring.f_82481_;
        float yaw = tank.getAimYaw();
        // The horizontal distance must exceed 1 block (squared > 1); directly over the ring the
        // direction would swing on tiny offsets, so the old yaw is kept.
        if(dx * dx + dz * dz > 1.0D) {
            // The arctangent of (-dx, dz) is scaled from radians to degrees before it is made
            // relative to the hull yaw.
            float worldYaw = (float) (Mth.m_14136_(-dx, dz) * 57.2957763671875);
            // Hull-relative traverse angle
            yaw = Mth.m_14177_(worldYaw - tank.m_146908_());
        }
        // Elevation solve: the launch point depends on pitch, hence the pitch lambda.
        // Light shells and ALL aim the gun as the cannon.
        TankWeapon gunWeapon = weapon == TankWeapon.LIGHT_SHELLS || weapon == TankWeapon.ALL ? TankWeapon.CANNON : weapon;
        // A copy is needed because yaw is reassigned above, and a lambda can only capture an
        // effectively final local.
        float fixedYaw = yaw;
        // solveElevation gets a function from a trial pitch to the gun point at offset (0, 0,
        // 25.5) for the current hull yaw, traverse and position, so the muzzle's movement with
        // elevation is part of the solve. Speed and gravity come from gunWeapon, so light shells
        // and ALL solve as the cannon.
        float pitch = TankEntity.solveElevation(p -> tank.getGunPoint(new Vec3(0.0D, 0.0D, TankEntity.GUN_LENGTH), tank.m_146908_(), fixedYaw, p.floatValue(), tank.m_20182_()), target, speed(gunWeapon), gravity(gunWeapon), TankEntity.MIN_GUN_PITCH, TankEntity.MAX_GUN_PITCH);
        // Applied locally every tick, whether or not a packet goes out below.
        tank.setAim(yaw, pitch, target);
        // predictImpact reads this for the light-shell launch direction.
        lastTarget = target;

        // Send on meaningful change or a 5-tick heartbeat
        sentAge++;
        // Sends when nothing has been sent yet, when yaw or pitch has moved more than 0.05
        // degrees, or on the sixth tick without a send, because sentAge is raised before the check
        // and reset on each send.
        if(Float.isNaN(sentYaw)
            || Math.abs(Mth.m_14177_(yaw - sentYaw)) > 0.05F
            || Math.abs(pitch - sentPitch) > 0.05F
            || sentAge > 5) {
            PacketHandler.instance.sendToServer(new MessageTankAim(yaw, pitch, target));
            sentYaw = yaw;
            sentPitch = pitch;
            sentAge = 0;
        }
    }

    /**
     * Resolve the camera look ray to the world point it strikes: a pickable, non-spectator
     * entity other than the tank and its passengers up to the block hit, else the block hit,
     * else the far end of the ray at {@link #AIM_RANGE}.
     */
    private static Vec3 findTarget(Level level, Player player, TankEntity tank, Camera camera) {
        // The ray starts at the camera position along the camera's look vector, so the aim follows
        // the view rather than the player's body.
        Vec3 eye = camera.m_90583_();
        Vector3f look = camera.m_253058_();
        Vec3 end = eye.m_82520_(look.x() * AIM_RANGE, look.y() * AIM_RANGE, look.z() * AIM_RANGE);
        // Only collider blocks are considered and fluids are ignored, so water doesn't stop the
        // aim ray.
        BlockHitResult block = level.m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        // A block hit shortens the ray, so entities behind a wall are never picked below.
        Vec3 target = block.m_6662_() != HitResult.Type.MISS ? block.m_82450_() : end;
        // Searches along eye to target inside their bounding box grown by 1 block; the filter
        // drops spectators, non-pickable entities, the tank itself and anything whose m_20201_ is
        // the tank.
        EntityHitResult entity = ProjectileUtil.m_37304_(level, player, eye, target, new AABB(eye, target).m_82400_(1.0D), e -> !e.m_5833_() && e.m_6087_() && e != tank && e.m_20201_() != tank);
        // An entity hit wins, since it lies on the shortened ray before the block.
        return entity != null ? entity.m_82450_() : target;
    }

    // -- Render-time impact reticle --------------------------------------------------

    /**
     * Predict where the selected weapon's projectile impacts, by stepping the arc from its
     * launch point against blocks.
     */
    @Nullable
    private static Vec3 predictImpact(Level level, TankEntity tank, float partialTicks) {
        // Start from the selected weapon's own launch point
        Vec3 pos = switch(weapon) {
            // Each weapon starts from its own launch point, so the marker reflects where that gun
            // sits; CANNON and ALL use the muzzle.
            case COAX -> tank.getGunPoint(TankEntity.COAX_PORT, partialTicks);
            case HEAVY_MG -> tank.getTurretPoint(TankEntity.HEAVY_MG_MUZZLE, partialTicks);
            case LIGHT_SHELLS -> tank.getTurretPoint(TankEntity.LAUNCH_TUBES_CENTRE, partialTicks);
            default -> tank.getMuzzlePosition(partialTicks);
        };
        // Light shells launch towards the aim point, everything else along the gun direction
        Vec3 direction = weapon == TankWeapon.LIGHT_SHELLS ? tank.getLaunchDirection(pos, lastTarget, partialTicks) : tank.getGunDirection(partialTicks);
        // One loop iteration is one tick of flight, matching speed and gravity given per tick.
        Vec3 velocity = direction.m_82490_(speed(weapon));
        double gravity = gravity(weapon);
        double travelled = 0.0D;
        // Stops after 400 ticks or once the summed step lengths reach AIM_RANGE; at the cannon's 3
        // blocks per tick and growing, the range limit comes first, after at most about 134 steps.
        for(int i = 0; i < 400 && travelled < AIM_RANGE; i++) {
            Vec3 next = pos.m_82549_(velocity);
            // Each tick's segment is clipped against blocks only, with no entity, so entities
            // don't stop the prediction.
            BlockHitResult hit = level.m_45547_(new ClipContext(pos, next, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, null));
            if(hit.m_6662_() != HitResult.Type.MISS) {
                return hit.m_82450_();
            }
            // Distance uses the step length before this tick's gravity is added.
            travelled += velocity.m_82553_();
            pos = next;
            velocity = velocity.m_82520_(0.0D, -gravity, 0.0D); // gravity drop
        }
        // With no block hit within the limits, the last arc point is returned, so a marker still
        // shows when the shot would land in open air.
        return pos;
    }

    /**
     * Project a world point to screen pixels using the active camera basis, or null if the
     * point is behind the camera.
     */
    @Nullable
    private static float[] project(Camera camera, Vec3 point, int width, int height) {
        // d is the point relative to the camera, f, u and l are the camera's basis vectors, and
        // each coordinate below is the dot product of d with one of them.
        Vec3 d = point.m_82546_(camera.m_90583_());
        Vector3f f = camera.m_253058_();
        Vector3f u = camera.m_253028_();
        Vector3f l = camera.m_252775_();
        double z = d.f_82479_ * f.x() + d.f_82480_ * f.y() + d.f_82481_ * f.z();
        // A depth under 0.1 blocks along f counts as not visible, which also keeps z away from 0
        // before the division.
        if(z < 0.1D) {
            return null;
        }
        double x = d.f_82479_ * l.x() + d.f_82480_ * l.y() + d.f_82481_ * l.z();
        double y = d.f_82479_ * u.x() + d.f_82480_ * u.y() + d.f_82481_ * u.z();
        // Pinhole projection from the vertical FOV of the last frame
        double scale = (height / 2.0D) / Math.tan(Math.toRadians(lastFov / 2.0D));
        // Both components are subtracted from the centre, so a positive l component lands left and
        // a positive u component lands up, since screen y grows downward.
        return new float[] {(float) (width / 2.0D - x / z * scale), (float) (height / 2.0D - y / z * scale)};
    }

    // -- Hiding --------------------------------------------------------------------

    @SubscribeEvent
    public void onRenderLiving(RenderLivingEvent.Pre<?, ?> event) {
        // Hide entities riding a tank
        if(event.getEntity().m_20202_() instanceof TankEntity) {
            // Cancels rendering of every entity whose m_20202_ is a TankEntity, the local player
            // and other occupants alike.
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onRenderHand(RenderHandEvent event) {
        // The hand is hidden for drivers and passengers alike.
        if(isInTank()) {
            event.setCanceled(true);
        }
    }

    /**
     * Cancels vanilla hud layers while in a tank: the hotbar, item-name popup and experience
     * bar give way to this handler's status rows and weapon bar, and the driver's crosshair
     * to the tank sight.
     */
    @SubscribeEvent
    public void onRenderOverlay(RenderGuiOverlayEvent.Pre event) {
        Player player = Minecraft.m_91087_().f_91074_;
        if(player == null || !(player.m_20202_() instanceof TankEntity inTank)) {
            return;
        }
        ResourceLocation id = event.getOverlay().id();
        // Only these four layers are touched; every other layer renders normally even in a tank.
        boolean hotbar = id.equals(VanillaGuiOverlay.HOTBAR.id());
        boolean crosshair = id.equals(VanillaGuiOverlay.CROSSHAIR.id());
        if(!hotbar && !crosshair && !id.equals(VanillaGuiOverlay.ITEM_NAME.id()) && !id.equals(VanillaGuiOverlay.EXPERIENCE_BAR.id())) {
            return;
        }
        // Passengers who are not driving keep the vanilla crosshair
        TankEntity tank = getDrivenTank();
        // Non-drivers keep the crosshair but still lose the hotbar, item name and experience bar,
        // and get the status rows in their place.
        if(crosshair && tank == null) {
            return;
        }
        // Canceled before the f_92062_ check, so with that option set the vanilla layers stay
        // hidden and no tank hud replaces them.
        event.setCanceled(true);
        // Hidden gui: skip the tank hud as well
        if(Minecraft.m_91087_().f_91066_.f_92062_) {
            return;
        }
        int width = event.getWindow().m_85445_();
        int height = event.getWindow().m_85446_();
        // The tank hud hangs off the hotbar layer, which the check above has already matched.
        if(hotbar) {
            // Status rows for every occupant, the weapon bar only for the driver
            drawStatus(event.getGuiGraphics(), inTank, height);
            if(tank != null) {
                drawWeaponBar(event.getGuiGraphics(), tank, player, width, height);
            }
        } else if(crosshair) {
            drawSight(event.getGuiGraphics(), tank, event.getPartialTick(), width, height);
        }
    }

    // -- HUD rendering ------------------------------------------------------------

    private void drawSight(GuiGraphics graphics, TankEntity tank, float partialTicks, int width, int height) {
        Minecraft mc = Minecraft.m_91087_();
        int cx = width / 2;
        int cy = height / 2;

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Project the predicted impact and tint the marker green when it sits on the reticle centre
        Vec3 impact = mc.f_91073_ != null ? predictImpact(mc.f_91073_, tank, partialTicks) : null;
        float[] marker = impact != null ? project(mc.f_91063_.m_109153_(), impact, width, height) : null;
        // The marker counts as on target when it is within 2.5 px of the screen centre on both
        // axes.
        boolean onTarget = marker != null && Math.abs(marker[0] - cx) < 2.5F && Math.abs(marker[1] - cy) < 2.5F;

        // A 48 px reticle centred on the screen, scaled down from its 128 px texture.
        graphics.m_280411_(RETICLE, cx - 24, cy - 24, 48, 48, 0, 0, 128, 128, 128, 128);
        if(marker != null) {
            if(onTarget) {
                RenderSystem.setShaderColor(0.45F, 1.0F, 0.45F, 1.0F);
            } else {
                // The marker is amber and slightly translucent when off target; the shader colour
                // is reset to white after the marker so later draws are untinted.
                RenderSystem.setShaderColor(1.0F, 0.75F, 0.35F, 0.95F);
            }
            int size = 18;
            graphics.m_280168_().m_85836_();
            // The pose push, translate and pop place the 18 px marker at a fractional position
            // centred on the projected point, which the integer blit coordinates alone cannot do.
            graphics.m_280168_().m_252880_(marker[0] - size / 2F, marker[1] - size / 2F, 0);
            graphics.m_280411_(GUN_MARKER, 0, 0, size, size, 0, 0, 64, 64, 64, 64);
            graphics.m_280168_().m_85849_();
            RenderSystem.setShaderColor(1F, 1F, 1F, 1F);
        }

        // Zoom factor, plus the distance from the muzzle to the predicted impact
        graphics.m_280056_(mc.f_91062_, String.format("x%.2f", zoom), cx + 28, cy + 4, 0xFFFFFF, true);
        if(impact != null) {
            // The distance is measured from the cannon muzzle whatever weapon is selected, rounded
            // to whole blocks and shown as metres.
            String range = String.format("%d m", (int) Math.round(impact.m_82554_(tank.getMuzzlePosition(partialTicks))));
            graphics.m_280056_(mc.f_91062_, range, cx + 28, cy - 12, 0xD0D0D0, true);
        }
        RenderSystem.disableBlend();
    }

    private void drawWeaponBar(GuiGraphics graphics, TankEntity tank, Player player, int width, int height) {
        Minecraft mc = Minecraft.m_91087_();
        TankWeapon[] weapons = TankWeapon.values();
        int slot = 22;  // slot frame edge
        int gap = 2;
        // For five weapons: 5 * 22 + 4 * 2 = 118 px, centred, with the slots' bottom edge 1 px
        // above the screen bottom.
        int total = weapons.length * slot + (weapons.length - 1) * gap;
        int x0 = (width - total) / 2;
        int y = height - slot - 1;

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        for(int i = 0; i < weapons.length; i++) {
            int x = x0 + i * (slot + gap);
            graphics.m_280411_(SLOT, x, y, slot, slot, 0, 0, 22, 22, 22, 22);

            // WEAPON_ICONS is indexed by the slot index, which is the ordinal, so it needs one
            // icon per TankWeapon value.
            graphics.m_280411_(WEAPON_ICONS[i], x + 3, y + 3, 16, 16, 0, 0, 32, 32, 32, 32);

            // Cannon reload overlay: a translucent rectangle that shrinks downwards as the reload progresses
            if(weapons[i] == TankWeapon.CANNON || weapons[i] == TankWeapon.ALL) {
                // The cannon slot and the ALL slot both show the cannon's cooldown.
                int left = fireCooldowns[TankWeapon.CANNON.ordinal()];
                if(left > 0) {
                    // The fraction subtracts mc.m_91296_() from the ticks left and divides by the
                    // cannon interval; with 20 of 40 ticks left and that term at 0, part is 0.5
                    // and h is 8, covering the lower half of the 16 px icon.
                    float part = Mth.m_14036_((left - mc.m_91296_()) / (float) TankWeapon.CANNON.getInterval(), 0F, 1F);
                    int h = Mth.m_14167_(16F * part);
                    // Integer.MAX_VALUE packs as alpha 0x7F with white RGB, a half-transparent
                    // white.
                    graphics.m_280509_(x + 3, y + 3 + 16 - h, x + 19, y + 19, Integer.MAX_VALUE);
                }
            }

            if(weapons[i] == weapon) {
                graphics.m_280411_(SLOT_SELECTED, x - 1, y - 1, slot + 2, slot + 2, 0, 0, 24, 24, 24, 24);
            }

            // Number off the selection key, top-left of the slot
            graphics.m_280168_().m_85836_();
            // Z 200 lifts the label above the slot art; the label is scaled to 0.6.
            graphics.m_280168_().m_252880_(x + 2, y + 2, 200);
            graphics.m_280168_().m_85841_(0.6F, 0.6F, 1F);
            graphics.m_280056_(mc.f_91062_, String.valueOf(i + 1), 0, 0, weapons[i] == weapon ? 0xFFFFB0 : 0xB0B0B0, true);
            graphics.m_280168_().m_85849_();

            // Ammo count above the slot; infinity when empty in creative
            TankAmmo ammo = TankAmmo.of(weapons[i]);
            if(ammo != null) {
                int rounds = tank.getAmmoCount(ammo);
                // Shows ∞ only when the count is exactly zero in creative; a positive count is
                // shown as is in creative too.
                String text = rounds == 0 && player.m_7500_() ? "∞" : String.valueOf(rounds);
                // Empty counts in red
                int color = rounds <= 0 && !player.m_7500_() ? 0xFF5555 : (weapons[i] == weapon ? 0xFFFFB0 : 0xFFFFFF);
                float scale = 0.75F;
                graphics.m_280168_().m_85836_();
                // Centres the 0.75-scaled text by taking half its scaled width from the slot
                // centre, 8 px above the slot.
                graphics.m_280168_().m_252880_(x + slot / 2F - mc.f_91062_.m_92895_(text) * scale / 2F, y - 8, 200);
                graphics.m_280168_().m_85841_(scale, scale, 1F);
                graphics.m_280056_(mc.f_91062_, text, 0, 0, color, true);
                graphics.m_280168_().m_85849_();
            }
        }

        // Name of the selected weapon above the bar
        Component name = Component.m_237115_(weapon.getTranslationKey());
        // Centred on screen, 19 px above the top of the slots.
        graphics.m_280614_(mc.f_91062_, name, (width - mc.f_91062_.m_92852_(name)) / 2, y - 19, 0xFFFFFF, true);
        RenderSystem.disableBlend();

        // Lift vanilla's left and right hud rows above the weapon bar
        if(mc.f_91065_ instanceof ForgeGui gui) {
            // Adds 14 to Forge's row offsets, only when the gui is a ForgeGui, so layers that
            // stack from those offsets sit above the bar.
            gui.leftHeight += WEAPON_BAR_EXTRA_HEIGHT;
            gui.rightHeight += WEAPON_BAR_EXTRA_HEIGHT;
        }
    }

    private void drawStatus(GuiGraphics graphics, TankEntity tank, int height) {
        Minecraft mc = Minecraft.m_91087_();
        // Stacked bars on the left edge: health, armor, fuel, speed
        float health = tank.getMaxHealth() > 0F ? tank.getHealth() / tank.getMaxHealth() : 0F;
        // Each ratio guards against a zero maximum and gives 0 instead of dividing by zero.
        float armor = tank.getMaxArmor() > 0F ? tank.getArmor() / tank.getMaxArmor() : 0F;
        boolean usesFuel = tank.requiresFuel() && tank.getFuelCapacity() > 0;
        // Tanks that need no fuel, or report no capacity, show a full bar and ∞.
        float fuel = usesFuel ? tank.getCurrentFuel() / tank.getFuelCapacity() : 1F;
        // Speed as a fraction of the tank's max speed
        double blocksPerSecond = tank.getBlocksPerSecond();
        // The divisor is at least 1; a ratio over 1 is clamped by drawBar, and percent is not used
        // for speed.
        float speed = (float) (blocksPerSecond / Math.max(1F, tank.getMaxSpeed()));
        float[] values = {health, armor, fuel, speed};
        // The speed figure is formatted with one decimal in the root locale, so the decimal
        // separator is always a point whatever the user's language.
        String[] texts = {percent(health), percent(armor), usesFuel ? percent(fuel) : "∞",
                Component.m_237110_("gui.vehicle_restored.tank.speed", String.format(Locale.ROOT, "%.1f", blocksPerSecond)).getString()};

        // Armor per face as a fraction of 100 points, -1 where the face reports negative points
        float[] plates = new float[TankArmorFace.values().length];
        for(TankArmorFace face : TankArmorFace.values()) {
            int points = tank.getArmorPoints(face);
            // 100 points fill a plate, so 50 gives 0.5, which is 7 of the 14 px; negative points
            // mark the face -1 so drawBar leaves it out.
            plates[face.ordinal()] = points < 0 ? -1F : points / 100F;
        }
        // Bottom-left corner with a 6 px margin; the four 13 px rows start at height - 58.
        drawStatusRows(graphics, mc.f_91062_, 6, height - 6 - STATUS_ICONS.length * STATUS_ROW_HEIGHT, values, texts, plates);
    }

    /**
     * The stacked status panel: one row per status icon, each with a segmented bar and a text
     * after it. The armor row (index 1) draws the per-face plates instead of the segments.
     *
     * @param values fill of each bar, 0..1
     * @param texts strings printed after the bars
     * @param plates per-face armor fills, 0..1, negative to skip a face
     */
    public static void drawStatusRows(GuiGraphics graphics, Font font, int x0, int y0, float[] values, String[] texts, float[] plates) {
        // A 12 px icon, with the bar 5 px to its right and vertically centred: (12 - 9) / 2 = 1 px
        // down.
        int icon = 12;
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // All rows are drawn inside the runnable passed to m_286007_.
        graphics.m_286007_(() -> {
            for(int i = 0; i < STATUS_ICONS.length; i++) {
                int y = y0 + i * STATUS_ROW_HEIGHT;
                graphics.m_280411_(STATUS_ICONS[i], x0, y, icon, icon, 0, 0, 24, 24, 24, 24);
                int barX = x0 + icon + 5;
                int barY = y + (icon - BAR_HEIGHT) / 2;
                // Only the armor row gets plates; the others get null and draw segments. values
                // and texts need at least as many entries as STATUS_ICONS.
                drawBar(graphics, barX, barY, values[i], STATUS_COLORS[i], i == 1 ? plates : null);
                // The text starts at barX + 83 + 8 + 5: the bar's width, the extra 8 px its top
                // row is shifted right, and a 5 px gap.
                graphics.m_280056_(font, texts[i], barX + BAR_WIDTH + BAR_HEIGHT - 1 + 5, y + 2, 0xFFFFFF, true);
            }
        });
        RenderSystem.disableBlend();
    }

    private static String percent(float value) {
        // Clamped, then rounded: 0.456 gives 46 and 1.2 gives 100.
        return Component.m_237110_("gui.vehicle_restored.tank.percent", Math.round(Mth.m_14036_(value, 0F, 1F) * 100F)).getString();
    }

    /**
     * A slanted bar drawn row by row, each row shifted 1px so the top leans right. The first
     * and last rows are solid outline; the rows between have an outline pixel on each end and
     * the track colour inside. Rows 2 to {@code BAR_HEIGHT - 3} carry the fill: either
     * {@link #BAR_SEGMENTS} segments lit up to {@code value}, or, with {@code parts}, one
     * {@link #ARMOR_PART} px part per entry filled by its value, skipping negative entries.
     * The top fill row is lightened and the bottom one darkened; unlit segments use a
     * translucent tint.
     */
    private static void drawBar(GuiGraphics graphics, int x, int y, float value, int color, float[] parts) {
        // A value of 0.5 lights 8 segments, while 0.03 rounds to 0.
        int filled = Math.round(Mth.m_14036_(value, 0F, 1F) * BAR_SEGMENTS);
        int full = 0xFF000000 | color;
        // lit is 40 % of the way to white and shade 28 % of the way to black; mix returns RGB
        // only, so the alpha is ORed in here. For the health red, the red channel 0xD9 becomes 217
        // + 0.4 * 38 ≈ 232.
        int lit = 0xFF000000 | mix(color, 0xFFFFFF, 0.4F);
        int shade = 0xFF000000 | mix(color, 0x000000, 0.28F);
        // Alpha 0x48 over the full colour gives the faint unlit segments and the empty remainder
        // of the plates.
        int empty = 0x48000000 | color; // Translucent tint
        for(int row = 0; row < BAR_HEIGHT; row++) {
            // Row 0 starts at x + 8 and row 8 at x, which gives the lean.
            int left = x + (BAR_HEIGHT - 1) - row; // Shift 1px left per row downwards
            int top = y + row;
            if(row == 0 || row == BAR_HEIGHT - 1) // Top and bottom outline
            {
                graphics.m_280509_(left, top, left + BAR_WIDTH, top + 1, BAR_OUTLINE);
                continue;
            }
            // Outline at both ends, track colour inside
            graphics.m_280509_(left, top, left + 1, top + 1, BAR_OUTLINE);
            graphics.m_280509_(left + BAR_WIDTH - 1, top, left + BAR_WIDTH, top + 1, BAR_OUTLINE);
            graphics.m_280509_(left + 1, top, left + BAR_WIDTH - 1, top + 1, BAR_TRACK);
            // Rows 1 and 7 keep only the track, so fill occupies rows 2 to 6.
            if(row == 1 || row == BAR_HEIGHT - 2) // Padding rows without fill
            {
                continue;
            }
            // Lit top row, shaded bottom row, full colour between
            int on = row == 2 ? lit : row == BAR_HEIGHT - 3 ? shade : full;
            if(parts != null) // One part per entry, filled by its own value
            {
                for(int p = 0; p < parts.length; p++) {
                    if(parts[p] < 0F) // Negative: no part drawn
                    {
                        continue;
                    }
                    int px = left + 2 + p * ARMOR_PART_STEP;
                    // The part's lit width is its value times 14 px; the rest of the 14 px is
                    // drawn in the empty tint.
                    int w = Math.round(Mth.m_14036_(parts[p], 0F, 1F) * ARMOR_PART);
                    graphics.m_280509_(px, top, px + w, top + 1, on);
                    graphics.m_280509_(px + w, top, px + ARMOR_PART, top + 1, empty);
                }
                continue;
            }
            for(int s = 0; s < BAR_SEGMENTS; s++) {
                int sx = left + 2 + s * (SEGMENT + 1);
                // Segments with s >= filled use the empty tint.
                graphics.m_280509_(sx, top, sx + SEGMENT, top + 1, s >= filled ? empty : on);
            }
        }
    }

    /**
     * Linear blend of two packed RGB colours, at {@code t} towards {@code b}.
     */
    private static int mix(int a, int b, float t) {
        // Each 8-bit channel is taken out by shift and mask, interpolated and rounded, and the
        // repacked result has no alpha bits.
        int r = Math.round(Mth.m_14179_(t, a >> 16 & 0xFF, b >> 16 & 0xFF));
        int g = Math.round(Mth.m_14179_(t, a >> 8 & 0xFF, b >> 8 & 0xFF));
        int bl = Math.round(Mth.m_14179_(t, a & 0xFF, b & 0xFF));
        return r << 16 | g << 8 | bl;
    }
}
