// Stand-in for Minecraft 1.20.1's AbstractContainerScreen: centres the menu, finds the hovered slot and sends slot clicks through the game mode.
package net.minecraft.client.gui.screens.inventory;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen
{
    /** imageWidth, imageHeight */
    protected int f_97726_ = 176, f_97727_ = 166;
    /** titleLabelX, titleLabelY, inventoryLabelX, inventoryLabelY */
    protected int f_97728_, f_97729_, f_97730_, f_97731_;
    /** menu */
    protected final T f_97732_;
    /** playerInventoryTitle */
    protected final Component f_169604_;
    /** hoveredSlot */
    @Nullable
    protected Slot f_97734_;
    /** leftPos, topPos */
    protected int f_97735_, f_97736_;

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title)
    {
        super(title);
        this.f_97732_ = menu;
        this.f_169604_ = playerInventory.m_5446_();
    }

    @Override
    protected void m_7856_()
    {
        this.f_97735_ = (this.f_96543_ - this.f_97726_) / 2;
        this.f_97736_ = (this.f_96544_ - this.f_97727_) / 2;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks)
    {
        // Unlike the game, only the background and labels are drawn here, with no widgets, slot
        // items, carried stack or slot highlight.
        this.m_7286_(graphics, partialTicks, mouseX, mouseY);
        this.f_97734_ = this.findSlot(mouseX, mouseY);
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(this.f_97735_, this.f_97736_, 0);
        this.m_280003_(graphics, mouseX, mouseY);
        graphics.m_280168_().m_85849_();
    }

    /** tick */
    public final void m_86600_()
    {
        this.m_181908_();
    }

    /** containerTick */
    protected void m_181908_() {}

    /** renderBg */
    protected abstract void m_7286_(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY);

    /** renderLabels */
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {}

    /** renderTooltip */
    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {}

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button)
    {
        Slot slot = this.findSlot(mouseX, mouseY);
        // A click that hits no slot just returns false, whereas the game sends it as slot -999 to
        // drop the carried stack.
        if(slot == null)
            return false;
        this.f_96541_.f_91072_.m_171799_(this.f_97732_.f_38840_, slot.f_40219_, button, Screen.m_96638_() ? ClickType.QUICK_MOVE : ClickType.PICKUP, this.f_96541_.f_91074_);
        return true;
    }

    @Nullable
    private Slot findSlot(double mouseX, double mouseY)
    {
        for(Slot slot : this.f_97732_.f_38839_)
        {
            double x = mouseX - this.f_97735_ - slot.f_40220_;
            double y = mouseY - this.f_97736_ - slot.f_40221_;
            if(x >= -1 && x < 17 && y >= -1 && y < 17)
                return slot;
        }
        return null;
    }
}
