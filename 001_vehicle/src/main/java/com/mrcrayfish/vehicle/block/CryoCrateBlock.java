/*
 * Adapts MilitaryCrateBlock for the vehicle ids in VEHICLES by overriding its hooks for which
 * vehicles it carries, the open-box extents and a clearance height of 2. Only the main part of the
 * crate gets a CryoCrateTileEntity, and that entity is ticked without any side check.
 */
package com.mrcrayfish.vehicle.block;

import com.mrcrayfish.vehicle.init.ModTileEntities;
import com.mrcrayfish.vehicle.tileentity.CryoCrateTileEntity;

import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

public class CryoCrateBlock extends MilitaryCrateBlock
{
    /**
     * Set.of makes this set immutable and rejects null or duplicate elements, so each new entry
     * must be a distinct, non-null id.
     */
    private static final Set<ResourceLocation> VEHICLES = Set.of(new ResourceLocation("vehicle_restored", "spaceship"));

    private static final double[] OPEN = {0, 0, 0, 32, 18, 32};

    /**
     * This is static so callers can test a vehicle id without a block instance. Any id not in
     * VEHICLES, including one from another namespace, gives false.
     */
    public static boolean carries(ResourceLocation vehicle)
    {
        return VEHICLES.contains(vehicle);
    }

    public CryoCrateBlock()
    {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283811_)
                .m_60918_(SoundType.f_56743_)
                .m_60913_(2.0F, 3.0F)
                .m_60955_()
                .m_60960_((state, level, pos) -> false)
                .m_60971_((state, level, pos) -> false)
                .m_278166_(PushReaction.BLOCK));
    }

    @Override
    protected boolean carriesVehicle(ResourceLocation vehicle)
    {
        return carries(vehicle);
    }

    @Override
    protected double[] getOpenBox()
    {
        return OPEN;
    }

    @Override
    protected int getClearanceHeight()
    {
        return 2;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state)
    {
        // Only the main part of the crate holds a block entity
        return isMain(state) ? new CryoCrateTileEntity(pos, state) : null;
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type)
    {
        // Unlike the creative battery, this makes no level side check, so the ticker is offered on
        // both client and server.
        return createTicker(type, ModTileEntities.CRYO_CRATE.get(), (l, p, s, crate) -> crate.tick());
    }
}
