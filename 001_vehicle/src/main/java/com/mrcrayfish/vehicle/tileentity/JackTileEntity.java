/*
 * The jack's block entity, ticked on both sides. On the server it takes up a vehicle standing on
 * the jack: the vehicle rides an EntityJack, and the block's ENABLED is set while it does. The
 * progress rises while ENABLED and falls otherwise; the jack entity, and with it the vehicle, is
 * kept on top of the block's collision shape, which grows by half a block at full progress. When
 * the vehicle is gone, or the jack is removed, the jack entity goes too.
 */
package com.mrcrayfish.vehicle.tileentity;

import com.mrcrayfish.vehicle.block.JackBlock;
import com.mrcrayfish.vehicle.entity.EntityJack;
import com.mrcrayfish.vehicle.entity.VehicleEntity;
import com.mrcrayfish.vehicle.init.ModEntities;
import com.mrcrayfish.vehicle.init.ModTileEntities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class JackTileEntity extends BlockEntity
{
    public static final int MAX_LIFT_PROGRESS = 20;

    @Nullable
    private EntityJack jack;
    private int liftProgress;

    public JackTileEntity(BlockPos pos, BlockState state)
    {
        super(ModTileEntities.JACK.get(), pos, state);
    }

    public void tick()
    {
        if(!this.f_58857_.m_5776_())
        {
            if(this.jack == null)
            {
                this.f_58857_.m_45976_(VehicleEntity.class, new AABB(this.f_58858_)).stream().filter(vehicle -> vehicle.m_20202_() == null).findFirst().ifPresent(this::takeUp);
            }
            else if(this.jack.m_20197_().isEmpty())
            {
                this.release();
            }
        }

        boolean enabled = this.m_58900_().m_61143_(JackBlock.ENABLED);
        this.liftProgress = Mth.m_14045_(this.liftProgress + (enabled ? 1 : -1), 0, MAX_LIFT_PROGRESS);
        if(this.jack != null)
        {
            double top = this.m_58900_().m_60812_(this.f_58857_, this.f_58858_).m_83215_().f_82292_;
            this.jack.m_6034_(this.jack.m_20185_(), this.f_58858_.m_123342_() + top, this.jack.m_20189_());
        }
    }

    private void takeUp(VehicleEntity vehicle)
    {
        this.jack = ModEntities.JACK.get().m_20615_(this.f_58857_);
        this.jack.m_6034_(vehicle.m_20185_(), vehicle.m_20186_(), vehicle.m_20189_());
        this.f_58857_.m_7967_(this.jack);
        vehicle.m_20329_(this.jack);
        this.setEnabled(true);
    }

    private void release()
    {
        this.jack.m_146870_();
        this.jack = null;
        this.setEnabled(false);
    }

    private void setEnabled(boolean enabled)
    {
        this.f_58857_.m_7731_(this.f_58858_, this.m_58900_().m_61124_(JackBlock.ENABLED, enabled), 3);
    }

    /**
     * From 0 (down) to 1 (fully raised).
     */
    public float getProgress()
    {
        return this.liftProgress / (float) MAX_LIFT_PROGRESS;
    }

    @Override
    public void m_7651_()
    {
        super.m_7651_();
        if(this.jack != null)
        {
            this.jack.m_146870_();
        }
    }
}
