/*
 * Renders vehicles and riders in the shared client world and reads each part's placement from the
 * matrices recorded while drawing. Every render clears DRAWS, draws one entity and requires the
 * matrix stack to be back at identity. The helpers pick draws by model name and read a part's
 * centre, steering or roll from its matrix. getOff dismounts the player after each test so no seat
 * carries into the next.
 */
package com.mrcrayfish.vehicle.client.render;

import com.mrcrayfish.vehicle.TestGame;
import com.mrcrayfish.vehicle.entity.EntityPoweredVehicle;
import com.mrcrayfish.vehicle.entity.vehicle.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.model.ModelPlayer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.entity.RenderLivingBase;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.client.event.ModelBakeEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.model.ICustomModelLoader;
import net.minecraftforge.client.model.IModel;
import net.minecraftforge.client.model.ModelLoaderRegistry;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fml.common.ObfuscationReflectionHelper;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.*;
import java.util.function.Function;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Draws vehicles and their riders through the host's render manager, with vehicle models that note
 * the matrix they are drawn with.
 */
class VehicleRenderTest
{
    /**
     * Model name and modelview matrix for each model draw, in draw order. It is shared by every
     * test and cleared at the start of each render.
     */
    private static final List<Map.Entry<String, Matrix4f>> DRAWS = new ArrayList<>();

    @BeforeAll
    static void startWithRecordingModels()
    {
        TestGame.start();
        ModelLoaderRegistry.registerLoader(new ICustomModelLoader()
        {
            @Override
            public boolean accepts(ResourceLocation location)
            {
                // Takes every location in the vehicle namespace, so each of the mod's models is
                // replaced by a recording one.
                return location.func_110624_b().equals("vehicle");
            }

            @Override
            public IModel loadModel(ResourceLocation location)
            {
                // Model paths start with "vehicle/", so a path of "vehicle/tow_bar" is recorded as
                // "tow_bar".
                String name = location.func_110623_a().substring("vehicle/".length());
                IBakedModel model = (IBakedModel) Proxy.newProxyInstance(IBakedModel.class.getClassLoader(), new Class<?>[] {IBakedModel.class}, (proxy, method, args) ->
                {
                    // The quads with no side are asked for last, once per draw.
                    if(args[1] == null)
                    {
                        // 2982 is the GL modelview matrix query. Its sixteen floats come back
                        // column by column, which is the order JOML's set reads.
                        FloatBuffer buffer = FloatBuffer.allocate(16);
                        GlStateManager.func_179111_a(2982, buffer);
                        DRAWS.add(new AbstractMap.SimpleEntry<>(name, new Matrix4f().set(buffer.array())));
                    }
                    // Returning no quads means nothing reaches the buffer; only the matrix is
                    // kept.
                    return Collections.emptyList();
                });
                return (state, format, textureGetter) -> model;
            }
        });
        // Baked again, as on a resource reload, now that the loader is in place.
        MinecraftForge.EVENT_BUS.post(new ModelBakeEvent());
    }

    @AfterEach
    void getOff()
    {
        player().func_184210_p();
    }

    private static EntityPlayerSP player()
    {
        return Minecraft.func_71410_x().field_71439_g;
    }

    private static <T extends Entity> T spawn(Function<World, T> factory)
    {
        T entity = factory.apply(Minecraft.func_71410_x().field_71441_e);
        Minecraft.func_71410_x().field_71441_e.func_72838_d(entity);
        return entity;
    }

    private static void render(Entity entity, double x, float yaw)
    {
        DRAWS.clear();
        // The tests set each prev field equal to its current one, so the drawn values do not
        // depend on the partial tick of 0 passed here.
        Minecraft.func_71410_x().func_175598_ae().func_188391_a(entity, x, 0, 0, yaw, 0, false);
        // The modelview is identity before each render, so anything else afterwards means a push
        // without its pop.
        assertEquals(new Matrix4f(), modelview(), "every pushed matrix is popped");
    }

    private static Matrix4f modelview()
    {
        FloatBuffer buffer = FloatBuffer.allocate(16);
        GlStateManager.func_179111_a(2982, buffer);
        return new Matrix4f().set(buffer.array());
    }

    private static List<Matrix4f> draws(String name)
    {
        return DRAWS.stream().filter(draw -> draw.getKey().equals(name)).map(Map.Entry::getValue).collect(Collectors.toList());
    }

    private static Vector3f centre(Matrix4f matrix)
    {
        // RenderUtil shifts models by -0.5, so a model's centre (0.5, 0.5, 0.5) maps to the point
        // where the renderer placed it.
        return matrix.transformPosition(new Vector3f(0.5F, 0.5F, 0.5F));
    }

    private static void assertNear(Vector3f expected, Vector3f actual)
    {
        assertTrue(expected.distance(actual) < 1.0E-4, "expected " + expected + " but was " + actual);
    }

    /** Degrees the part's X axis is turned about Y, as a steered wheel is. */
    private static double steer(Matrix4f matrix)
    {
        // A turn of θ about Y sends the X axis to (cos θ, 0, -sin θ), read here from m00 and m02.
        // A uniform scale cancels in atan2.
        return Math.toDegrees(Math.atan2(-matrix.m02(), matrix.m00()));
    }

    /** Degrees the part's Y axis is turned about X, as a rolling wheel is. */
    private static double spin(Matrix4f matrix)
    {
        // A turn of θ about X sends the Y axis to (0, cos θ, sin θ), read here from m11 and m12.
        return Math.toDegrees(Math.atan2(matrix.m12(), matrix.m11()));
    }

    @Test
    void everyVehicleWithARendererIsDrawnThroughItsRender()
    {
        Map<Function<World, ? extends EntityPoweredVehicle>, String> bodies = new LinkedHashMap<>();
        bodies.put(EntityAsphaltPavingTruck::new, "asphalt_paving_truck_body");
        bodies.put(EntityBackhoeExcavator::new, "retro_body");
        bodies.put(EntityBicycle::new, "shopping_cart_body");
        bodies.put(EntityBoxTruck::new, "mini_bus_body");
        bodies.put(EntityBucketTruck::new, "bucket_body");
        bodies.put(EntityCargoShip::new, "cargo_boat_body");
        bodies.put(EntityHelicopter::new, "golf_cart_body");
        bodies.put(EntityLawnMower::new, "lawn_mower_body");
        bodies.put(EntityLiveLoadTruck::new, "bumper_car_body");
        bodies.put(EntityMiniBike::new, "cargo_plane_body");
        bodies.put(EntityMuscleCar::new, "smart_car_body");
        bodies.put(EntityOffRoader::new, "off_roader_body");
        bodies.put(EntityWoodCuttingTruck::new, "wood_truck_body");
        bodies.put(EntityXWing::new, "xwing_plane_body");
        bodies.forEach((factory, body) ->
        {
            EntityPoweredVehicle vehicle = spawn(factory);
            render(vehicle, 0, 0);
            // Exactly one draw means the body is neither missed nor drawn twice.
            assertEquals(1, draws(body).size(), vehicle.getClass().getSimpleName() + " draws " + body);
        });
    }

    @Test
    void aLandVehicleIsDrawnWithItsPartsWhereItsPropertiesPutThem()
    {
        EntityLawnMower mower = spawn(EntityLawnMower::new);
        mower.prevRenderWheelAngle = mower.renderWheelAngle = 20;
        mower.prevWheelRotation = mower.wheelRotation = 30;
        mower.prevCurrentSpeed = mower.currentSpeed = 1;
        render(mower, 0, 0);

        // Body at scale 1.6, raised by the axle (-1.5) and wheel (3) offsets: the engine at (0, 9, 8) and
        // the fuel port at (-8, 8, -8) sixteenths are 1.6 * (8, 1, 16) / 16 apart.
        Vector3f engine = centre(draws("large_motor").get(0));
        Vector3f fuelPort = centre(draws("fuel_port").get(0));
        assertNear(new Vector3f(0.8F, 0.1F, 1.6F), engine.sub(fuelPort));
        // The tow bar (0, 8, -16) is not scaled with the body: a block behind, half a block over its height.
        assertNear(new Vector3f(0, 1, -1), centre(draws("tow_bar").get(0)));
        assertTrue(draws("key_port").isEmpty(), "the mower cannot be locked");

        List<Matrix4f> wheels = draws("standard_wheel");
        assertEquals(4, wheels.size());
        for(Matrix4f wheel : wheels)
        {
            boolean front = centre(wheel).z > 0;
            boolean left = centre(wheel).x < 0;
            // Right wheels are the same model turned round.
            assertEquals(front ? 20 : 0, Math.IEEEremainder(steer(wheel) + (left ? 0 : 180), 360), 1.0E-3);
            // Roll is checked on the rear wheels only, where no steering is mixed into the matrix.
            if(!front)
                assertEquals(-30, spin(wheel), 1.0E-3);
        }

        mower.prevCurrentSpeed = mower.currentSpeed = 0;
        render(mower, 2, 90);
        draws("standard_wheel").forEach(wheel -> assertEquals(0, spin(wheel), 1.0E-3, "wheels spin only while moving"));
        // Turned to face -X at x = 2, the tow bar is a block behind on +X.
        assertNear(new Vector3f(3, 1, 0), centre(draws("tow_bar").get(0)));

        // The box truck has the parts the mower lacks: a key port and the big tow bar.
        render(spawn(EntityBoxTruck::new), 0, 0);
        assertEquals(1, draws("key_port").size(), "the box truck can be locked");
        assertEquals(1, draws("big_tow_bar").size());
    }

    @Test
    void theMiniBikesWheelCoversHangAtTheirOffsetsBelowTheBody()
    {
        render(spawn(EntityMiniBike::new), 0, 0);
        // The body, drawn about its centre, is scaled by 1.7 and raised by 0.1: undone, the covers
        // are seen in the frame the renderer places them in.
        Matrix4f toFrame = new Matrix4f().scale(1.7F).translate(0, 0.1F, 0).translate(-0.5F, -0.5F, -0.5F).mul(draws("cargo_plane_body").get(0).invert(new Matrix4f()));
        List<Matrix4f> covers = draws("sports_plane_wheel_cover");
        assertEquals(3, covers.size());
        // Lowered half a block together, then each by its own 3/16.
        covers.forEach(cover -> assertEquals(-0.5F - 3 / 16F, centre(toFrame.mul(cover, new Matrix4f())).y, 1.0E-4));
    }

    @Test
    void aHelicopterFlyingForwardIsDrawnNoseDownAndLevel()
    {
        EntityHelicopter helicopter = spawn(EntityHelicopter::new);
        // Direction 0 at top speed, then one motion update, so the body tilt for forward flight is
        // computed.
        helicopter.setTravelDirection(0);
        helicopter.currentSpeed = helicopter.getActualMaxSpeed();
        helicopter.updateVehicleMotion();
        // Copied into prev so the drawn tilt does not depend on the partial tick.
        helicopter.prevBodyRotationX = helicopter.bodyRotationX;
        helicopter.prevBodyRotationZ = helicopter.bodyRotationZ;
        render(helicopter, 0, 0);
        Matrix4f body = draws("golf_cart_body").get(0);
        // m21 is the height part of the body's forward Z axis; below -0.1 means the nose points
        // down.
        assertTrue(body.m21() < -0.1, "the nose dips");
        // m01 is the height part of the X axis; zero means the sides stay level.
        assertEquals(0, body.m01(), 1.0E-4, "no roll");
    }

    @Test
    void aSeatedPlayerIsPosedByTheVehiclesRenderer()
    {
        EntityLawnMower mower = spawn(EntityLawnMower::new);
        mower.prevRenderWheelAngle = mower.renderWheelAngle = 45;
        player().func_184220_m(mower);
        render(player(), 0, 0);
        RenderPlayer renderer = (RenderPlayer) (Object) Minecraft.func_71410_x().func_175598_ae().func_78713_a(player());
        // The renderer's player model is private, so it is read by field name; the render just
        // posed it.
        ModelPlayer model = ObfuscationReflectionHelper.getPrivateValue(RenderLivingBase.class, renderer, "field_77045_g");
        // Arms on the wheel, turned 6 degrees at full lock; legs raised and apart; sleeves follow the arms.
        assertEquals(Math.toRadians(-61), model.field_178723_h.field_78795_f, 1.0E-5);
        assertEquals(Math.toRadians(-49), model.field_178724_i.field_78795_f, 1.0E-5);
        assertEquals(Math.toRadians(-65), model.field_178721_j.field_78795_f, 1.0E-5);
        assertEquals(Math.toRadians(-20), model.field_178722_k.field_78796_g, 1.0E-5);
        assertEquals(model.field_178723_h.field_78795_f, model.field_178732_b.field_78795_f);

        player().func_184210_p();
        render(player(), 0, 0);
        // The same model, drawn again after dismounting, must not keep the seated pose.
        assertEquals(0, model.field_178723_h.field_78795_f, "a player on foot keeps the host's pose");

        // A full-speed ship leans its rider back 8 degrees until the player is drawn.
        EntityCargoShip ship = spawn(EntityCargoShip::new);
        ship.prevCurrentSpeed = ship.currentSpeed = ship.getMaxSpeed();
        player().func_184220_m(ship);
        // Pre and Post go as a pair. The lean applied in Pre stays on the matrix until Post, and
        // the identity check after Post confirms it is gone.
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player(), renderer, 0, 0, 0, 0));
        assertEquals(-8, spin(modelview()), 1.0E-3);
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Post(player(), renderer, 0, 0, 0, 0));
        assertEquals(new Matrix4f(), modelview());
    }

    @Test
    void theSubmarineHudShowsTheOxygenOfTheSubmarineRiddenAndTiltsItsRider()
    {
        List<String> drawn = new ArrayList<>();
        // Text goes to a recording font renderer. Section-sign codes are stripped, so only the
        // words are compared.
        Minecraft.func_71410_x().field_71466_p = new FontRenderer()
        {
            @Override
            public int func_175063_a(String text, float x, float y, int color)
            {
                drawn.add(text.replaceAll("\u00a7.", ""));
                return 0;
            }
        };
        // Registered so that FluidRegistry.getFluid("oxygen") inside hud finds a fluid to fill the
        // tank with.
        FluidRegistry.registerFluid(new Fluid("oxygen", new ResourceLocation("othermod", "oxygen"), new ResourceLocation("othermod", "oxygen")));
        EntitySubmarine submarine = spawn(EntitySubmarine::new);
        Function<Integer, List<String>> hud = amount ->
        {
            // An amount of 0 sets no fluid at all, the empty tank, rather than a zero-sized stack.
            submarine.getOxygenTank().setFluid(amount > 0 ? new FluidStack(FluidRegistry.getFluid("oxygen"), amount) : null);
            drawn.clear();
            MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(RenderGameOverlayEvent.ElementType.ALL));
            return new ArrayList<>(drawn);
        };

        assertEquals(Collections.emptyList(), hud.apply(50000), "nothing for a player on foot");
        player().func_184220_m(submarine);
        // 50000 shows as 50B at 50%, and 19000 as 19B at 19%, which fits buckets of 1000 and a
        // tank capacity of 100000.
        assertEquals(Collections.singletonList("Oxygen: 50B (50%)"), hud.apply(50000));
        assertEquals(Arrays.asList("Oxygen: 19B (19%)", "LOW OXYGEN!"), hud.apply(19000));
        assertEquals(Arrays.asList("Oxygen: EMPTY", "SURFACING - NO OXYGEN!"), hud.apply(0));

        drawn.clear();
        // Only the ALL element draws the HUD, so posting TEXT draws nothing.
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(RenderGameOverlayEvent.ElementType.TEXT));
        assertTrue(drawn.isEmpty(), "drawn once a frame, with the whole overlay");

        // At full speed the rider leans back 8 degrees about where the rider is drawn.
        submarine.prevCurrentSpeed = submarine.currentSpeed = submarine.getMaxSpeed();
        RenderPlayer renderer = (RenderPlayer) (Object) Minecraft.func_71410_x().func_175598_ae().func_78713_a(player());
        // The rider is drawn at z = 10. That point stays fixed under the lean, so the turn is
        // about the rider, not the origin.
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(player(), renderer, 0, 0, 0, 10));
        assertEquals(-8, spin(modelview()), 1.0E-3);
        assertNear(new Vector3f(0, 0, 10), modelview().transformPosition(new Vector3f(0, 0, 10)));
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(player(), renderer, 0, 0, 0, 10));
        assertEquals(new Matrix4f(), modelview());
    }
}
