/*
 * A fluid drum block whose storage lives in a tile entity made with the capacity given at
 * construction. A right click passes the player's held container to Forge's fluid interaction,
 * which fills or empties the drum's handler.
 */
package com.mrcrayfish.vehicle.block;

import com.mrcrayfish.vehicle.VehicleMod;
import com.mrcrayfish.vehicle.tileentity.TileEntityGasFuelDrum;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fluids.FluidUtil;

/**
 * A drum that holds gas up to its capacity. A held fluid container fills or empties it.
 */
public class BlockGasFuelDrum extends Block
{
    private final int capacity;

    /**
     * With name "drum" the registry name is vehicle:drum and the second name is "vehicle.drum".
     */
    public BlockGasFuelDrum(String name, int capacity)
    {
        super(Material.field_151573_f);
        this.capacity = capacity;
        this.setRegistryName(VehicleMod.MOD_ID, name);
        this.func_149663_c(VehicleMod.MOD_ID + "." + name);
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ)
    {
        // Returns whether Forge moved any fluid; false leaves the click unhandled so other
        // interactions can still run.
        return FluidUtil.interactWithFluidHandler(player, hand, world, pos, facing);
    }

    @Override
    public boolean hasTileEntity(IBlockState state)
    {
        return true;
    }

    /**
     * Each placed drum gets its own tile entity, all sharing this block's capacity.
     */
    @Override
    public TileEntity createTileEntity(World world, IBlockState state)
    {
        return new TileEntityGasFuelDrum(this.capacity);
    }
}
