/*
 * Defines a small diesel land vehicle that cuts plants around and just ahead of itself. On each
 * update where field_72995_K is false and func_184179_bs() is non-null, updateVehicle scans a
 * horizontal block range under a box shifted along lookVec; every BlockBush found has its drops
 * gathered and is then removed with a sound and an effect. addItemToStorage puts drops into an
 * attached storage trailer, passes leftovers down a chain of storage trailers, and otherwise hands
 * them to spawnItemStack to drop on the ground.
 */
package com.mrcrayfish.vehicle.entity.vehicle;

import com.mrcrayfish.vehicle.client.EntityRaytracer;
import com.mrcrayfish.vehicle.common.inventory.StorageInventory;
import com.mrcrayfish.vehicle.entity.EngineType;
import com.mrcrayfish.vehicle.entity.EntityLandVehicle;
import com.mrcrayfish.vehicle.entity.trailer.EntityStorageTrailer;
import com.mrcrayfish.vehicle.init.ModSounds;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.block.BlockBush;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;

public class EntityLawnMower extends EntityLandVehicle implements EntityRaytracer.IEntityRaytraceable {

    public EntityLawnMower(World worldIn) {
        super(worldIn);
        this.setMaxSpeed(8);
        this.func_70105_a(1.2F, 1.0F);
        this.setFuelCapacity(5000);
    }

    @Override
    public void updateVehicle() {
        super.updateVehicle();

        if (!field_70170_p.field_72995_K && this.func_184179_bs() != null) {
            // The box bounds below are offset by lookVec's x and z, so the scanned area leads the
            // mower by that vector.
            AxisAlignedBB axisAligned = func_174813_aQ().func_186662_g(0.25);
            Vec3d lookVec = func_70040_Z().func_186678_a(0.7);

            int minX = MathHelper.func_76128_c(axisAligned.field_72340_a + lookVec.field_72450_a);
            int maxX = MathHelper.func_76143_f(axisAligned.field_72336_d + lookVec.field_72450_a);
            int minZ = MathHelper.func_76128_c(axisAligned.field_72339_c + lookVec.field_72449_c);
            int maxZ = MathHelper.func_76143_f(axisAligned.field_72334_f + lookVec.field_72449_c);

            // maxX and maxZ are exclusive, so for example minX 3 and maxX 6 scans x = 3, 4 and 5.
            for (int x = minX; x < maxX; x ++) {
                for (int z = minZ; z < maxZ; z ++) {
                    // Only one layer is checked: BlockPos floors its y, so a box bottom of 63.75
                    // gives y 64.25 and block 64.
                    BlockPos pos = new BlockPos(x, axisAligned.field_72338_b + 0.5, z);
                    IBlockState state = field_70170_p.func_180495_p(pos);

                    // The trailer is looked up again for each block; null sends every drop to the
                    // ground.
                    EntityStorageTrailer trailer = null;
                    if(this.getTrailer() instanceof EntityStorageTrailer){
                        trailer = (EntityStorageTrailer) this.getTrailer();
                    }

                    if (state.func_177230_c() instanceof BlockBush) {
                        NonNullList<ItemStack> drops = NonNullList.func_191196_a();
                        // Gathers the drops into the list with a fortune level of 1 before the
                        // block is removed, while the state is still at hand.
                        state.func_177230_c().getDrops(drops, this.field_70170_p, pos, state, 1);

                        for (ItemStack stack : drops) {
                            addItemToStorage(trailer, stack);

                        }

                        // The state captured before removal still supplies the break sound and the
                        // effect data below.
                        this.field_70170_p.func_175698_g(pos);
                        this.field_70170_p.func_184133_a(null, pos, state.func_177230_c().getSoundType(state, this.field_70170_p, pos, this).func_185845_c(), SoundCategory.BLOCKS, 1.0F, 1.0F);
                        field_70170_p.func_175718_b(2001, pos, Block.func_176210_f(state));
                    }
                }
            }
        }
    }

    /**
     * Stores a stack in the given trailer, recursing into the storage trailer hitched behind it
     * while anything is left over; the chain ends on the ground. The emptiness check after
     * addItemStack relies on that call reducing the passed stack by whatever fit.
     */
    private void addItemToStorage(EntityStorageTrailer storageTrailer, ItemStack stack)
    {
        if(stack.func_190926_b()) return;

        // Covers both no trailer and a storage trailer with no inventory.
        if(storageTrailer == null || storageTrailer.getInventory() == null)
        {
            spawnItemStack(this.field_70170_p, stack); //Spawns item on ground, for non storage trailers
        }
        else
        {
            StorageInventory storage = storageTrailer.getInventory();
            storage.addItemStack(stack);
            if (!stack.func_190926_b())
            {
                if(storageTrailer.getTrailer() instanceof EntityStorageTrailer)
                {
                    addItemToStorage((EntityStorageTrailer) storageTrailer.getTrailer(), stack); //Move to other attached storage trailer
                }
                else
                {
                    spawnItemStack(this.field_70170_p, stack); //Spawn on ground if trailer attached not a storage trailer
                }
            }
        }
    }

    /**
     * Splits the stack into pieces of 10 to 30 items (nextInt(21) + 10) until it is empty,
     * spawning each piece as an item entity at field_70169_q, field_70167_r and field_70166_s; for
     * example 64 items could leave as 25, 30 and 9. The loop ends only because func_77979_a
     * reduces the stack on each pass.
     */
    private void spawnItemStack(World worldIn, ItemStack stack)
    {
        while (!stack.func_190926_b())
        {
            EntityItem entityItem = new EntityItem(worldIn, this.field_70169_q, this.field_70167_r, this.field_70166_s, stack.func_77979_a(this.field_70146_Z.nextInt(21) + 10));
            entityItem.func_174867_a(20);
            // Horizontal speed is the negated field_70159_w and field_70179_y divided by 4.
            entityItem.field_70159_w = -this.field_70159_w / 4.0;
            // Upward speed is Gaussian with mean 0.2 and standard deviation 0.05.
            entityItem.field_70181_x = this.field_70146_Z.nextGaussian() * 0.05000000074505806 + 0.20000000298023224;
            entityItem.field_70179_y = -this.field_70179_y / 4.0;
            worldIn.func_72838_d(entityItem);
        }
    }

    @Override
    public boolean shouldRenderEngine()
    {
        return true;
    }

    @Override
    public boolean shouldShowEngineSmoke()
    {
        return true;
    }

    @Override
    public Vec3d getEngineSmokePosition()
    {
        return new Vec3d(-0.125, 4.0, -2.0);
    }

    @Override
    public SoundEvent getMovingSound() {
        return ModSounds.TRACTOR_ENGINE_MONO;
    }

    @Override
    public SoundEvent getRidingSound() {
        return ModSounds.TRACTOR_ENGINE_STEREO;
    }

    @Override
    public EngineType getEngineType() {
        return EngineType.LARGE_MOTOR;
    }

    @Override
    public boolean canBeColored() {
        return true;
    }

    @Override
    public boolean canTowTrailer() {
        // Towing must stay enabled, since getTrailer is what lets updateVehicle find a storage
        // trailer for drops.
        return true;
    }

    @Override
    public boolean isLockable() {
        return false;
    }

    @Override
    public boolean canMountTrailer() { return false; }

    @Override
    public Set<Fluid> getAcceptedFuels() {
        Set<Fluid> fuels = new HashSet<>();
        // Diesel is always added; biodiesel only when a fluid by that name is registered.
        fuels.add(FluidRegistry.getFluid("diesel"));
        Fluid biodiesel = FluidRegistry.getFluid("biodiesel");
        if (biodiesel != null) {
            fuels.add(biodiesel);
        }
        return fuels;
    }

}
