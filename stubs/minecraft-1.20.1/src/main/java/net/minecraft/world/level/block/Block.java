// Stand-in for Minecraft 1.20.1's Block: state definition, default state, placement state, description id and tooltip.
package net.minecraft.world.level.block;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour implements ItemLike
{
    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultBlockState;
    @Nullable
    private String descriptionId;

    public Block(BlockBehaviour.Properties properties)
    {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        this.m_7926_(builder);
        this.f_49792_ = builder.m_61101_(BlockState::new);
        this.m_49959_(this.f_49792_.m_61090_());
    }

    /** box: in sixteenths of a block */
    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2)
    {
        return Shapes.m_83048_(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0);
    }

    /** createBlockStateDefinition */
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {}

    /** getStateDefinition */
    public StateDefinition<Block, BlockState> m_49965_()
    {
        return this.f_49792_;
    }

    /** registerDefaultState */
    protected final void m_49959_(BlockState state)
    {
        this.defaultBlockState = state;
    }

    /** defaultBlockState */
    public final BlockState m_49966_()
    {
        return this.defaultBlockState;
    }

    /** getStateForPlacement */
    @Nullable
    public BlockState m_5573_(BlockPlaceContext context)
    {
        return this.m_49966_();
    }

    /** appendHoverText */
    public void m_5871_(ItemStack stack, @Nullable BlockGetter level, List<Component> tooltip, TooltipFlag flag) {}

    /** getDescriptionId */
    public String m_7705_()
    {
        if(this.descriptionId == null)
        {
            ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
            this.descriptionId = "block." + (id == null ? "minecraft.air" : id.m_135827_() + "." + id.m_135815_().replace('/', '.'));
        }
        return this.descriptionId;
    }

    @Override
    public Item m_5456_()
    {
        return Item.m_41439_(this);
    }

    @Override
    public String toString()
    {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
        // An unregistered block shows as unregistered here, while the game's defaulted registry
        // gives the air id.
        return "Block{" + (id == null ? "unregistered" : id) + "}";
    }

    /** playerWillDestroy */
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {}

    /** playerDestroy: drops the block's loot for the tool used */
    public void m_6240_(Level level, Player player, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity, ItemStack tool)
    {
        // Unlike the game, no mined statistic or food exhaustion is given before the drops.
        m_49881_(state, level, pos, blockEntity, player, tool);
    }

    /** setPlacedBy */
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {}

    /** getDrops: the stacks of the block's loot table */
    public static List<ItemStack> m_49874_(BlockState state, ServerLevel level, BlockPos pos, @Nullable BlockEntity blockEntity, @Nullable Entity entity, ItemStack tool)
    {
        ResourceLocation table = state.m_60734_().m_60589_();
        // The tool, entity and position are ignored, so unlike the game, enchantments such as silk
        // touch cannot change the drops.
        return table == null ? List.of() : LootTable.get(table).m_287195_(state, blockEntity);
    }

    /** dropResources */
    public static void m_49881_(BlockState state, Level level, BlockPos pos, @Nullable BlockEntity blockEntity, @Nullable Entity entity, ItemStack tool)
    {
        // Unlike the game, spawnAfterBreak is not called.
        if(level instanceof ServerLevel serverLevel)
            m_49874_(state, serverLevel, pos, blockEntity, entity, tool).forEach(stack -> m_49840_(level, pos, stack));
    }

    /** popResource: the stack lands near the block's centre */
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack)
    {
        double x = pos.m_123341_() + 0.5 + (level.f_46441_.m_188500_() - 0.5) * 0.5;
        double y = pos.m_123342_() + 0.5 + (level.f_46441_.m_188500_() - 0.5) * 0.5;
        double z = pos.m_123343_() + 0.5 + (level.f_46441_.m_188500_() - 0.5) * 0.5;
        // Unlike the game, the doTileDrops rule is not checked, y is not lowered by half the
        // item's height, and no pickup delay is set.
        if(!level.m_5776_() && !stack.m_41619_())
            level.m_7967_(new ItemEntity(level, x, y, z, stack));
    }
}
