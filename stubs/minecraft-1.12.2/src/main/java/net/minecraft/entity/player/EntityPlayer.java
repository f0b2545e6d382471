// Stand-in for Minecraft 1.12.2's EntityPlayer: name, inventory, held items and capabilities.
package net.minecraft.entity.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.IGuiHandler;
import net.minecraftforge.fml.common.network.NetworkRegistry;

public abstract class EntityPlayer extends EntityLivingBase
{
    public InventoryPlayer field_71071_by = new InventoryPlayer(this);
    public PlayerCapabilities field_71075_bZ = new PlayerCapabilities();
    private final String name;

    public EntityPlayer(World world, String name)
    {
        super(world);
        this.name = name;
    }

    @Override
    public String func_70005_c_()
    {
        return this.name;
    }

    public ItemStack func_184586_b(EnumHand hand)
    {
        return hand == EnumHand.MAIN_HAND ? this.field_71071_by.func_70448_g() : this.field_71071_by.field_184439_c.get(0);
    }

    public void func_184611_a(EnumHand hand, ItemStack stack)
    {
        if(hand == EnumHand.MAIN_HAND)
            this.field_71071_by.field_70462_a.set(this.field_71071_by.field_70461_c, stack);
        else
            this.field_71071_by.field_184439_c.set(0, stack);
    }

    public boolean func_184812_l_()
    {
        return this.field_71075_bZ.field_75098_d;
    }

    public Container field_71070_bA;

    /**
     * Opens a mod's GUI: the server side opens the handler's container and FML's packet opens the screen on the
     * client at once; the client side shows the screen.
     */
    public void openGui(Object mod, int modGuiId, World world, int x, int y, int z)
    {
        IGuiHandler handler = NetworkRegistry.INSTANCE.getGuiHandler(mod);
        if(handler == null)
            return;
        if(!world.field_72995_K)
        {
            Object container = handler.getServerGuiElement(modGuiId, this, world, x, y, z);
            if(container instanceof Container)
            {
                this.field_71070_bA = (Container) container;
                // Unlike Forge, no packet is sent and the server container gets no window id or
                // listener; the client player's openGui runs right here, inside this call, to show
                // the screen.
                Minecraft mc = Minecraft.func_71410_x();
                if(mc.field_71439_g != null)
                    mc.field_71439_g.openGui(mod, modGuiId, mc.field_71441_e, x, y, z);
            }
        }
        else
        {
            Object screen = handler.getClientGuiElement(modGuiId, this, world, x, y, z);
            if(screen instanceof GuiContainer)
                this.field_71070_bA = ((GuiContainer) screen).field_147002_h;
            Minecraft.func_71410_x().func_147108_a((GuiScreen) screen);
        }
    }
}
