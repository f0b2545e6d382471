/*
 * Draws the tank's ammo screen on the client in two passes: the background pass lays down the
 * texture, the weapon icons, the proportional gauges, placeholders in empty slots and the Load All
 * sprite, and the label pass writes names, right-aligned counts and the armor percentage over it.
 * Both passes read the tank from the menu and treat a null tank as zero rounds and zero armor.
 * isOverButton is shared by drawing, tooltips and click handling, so the button's hover look,
 * tooltip and click area always cover the same rectangle. A left click on the active button passes
 * button id 0 to m_105208_ along with the menu's f_38840_.
 */
package com.mrcrayfish.vehicle.client.screen;

import com.mrcrayfish.vehicle.entity.vehicle.TankAmmo;
import com.mrcrayfish.vehicle.entity.vehicle.TankEntity;
import com.mrcrayfish.vehicle.inventory.container.TankAmmoContainer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * The tank's ammo screen. Shows one row per ammo type with the weapon's icon, the round count
 * and a segment gauge, the armor percentage, and a button that loads all ammo at once.
 */
@OnlyIn(Dist.CLIENT)
public class TankAmmoScreen extends AbstractContainerScreen<TankAmmoContainer>
{
    private static final ResourceLocation BACKGROUND = new ResourceLocation("vehicle_restored", "textures/gui/container/tank.png");
    private static final int TEXTURE_WIDTH = 512;
    private static final int TEXTURE_HEIGHT = 256;

    /**
     * Indexed by the slot's ammo ordinal, so it needs one entry per TankAmmo constant in the same
     * order, or an empty slot of a later type throws ArrayIndexOutOfBoundsException.
     */
    private static final ResourceLocation[] EMPTY_SLOT_ICONS = new ResourceLocation[] {
            new ResourceLocation("vehicle_restored", "textures/gui/container/tank_slot_shell.png"),
            new ResourceLocation("vehicle_restored", "textures/gui/container/tank_slot_light_shells.png"),
            new ResourceLocation("vehicle_restored", "textures/gui/container/tank_slot_belt.png")
    };
    private static final ResourceLocation EMPTY_PLATE_ICON = new ResourceLocation("vehicle_restored", "textures/gui/container/tank_slot_armor_plate.png");

    // Weapon icon for each ammo type, indexed the same as TankAmmo
    private static final ResourceLocation[] WEAPON_ICONS = new ResourceLocation[] {
            new ResourceLocation("vehicle_restored", "textures/gui/tank/weapon_cannon.png"),
            new ResourceLocation("vehicle_restored", "textures/gui/tank/weapon_light_shells.png"),
            new ResourceLocation("vehicle_restored", "textures/gui/tank/weapon_coax.png")
    };

    private static final int TITLE_COLOR = 0xE3C04A;
    private static final int LABEL_COLOR = 0xD6CFA6;
    private static final int COUNT_COLOR = 0xF2D35B;
    private static final int EMPTY_COLOR = 0xE0533F;

    /**
     * Each segment is 6 pixels wide with a 1 pixel gap, so a gauge row spans 12 * 7 - 1 = 83
     * pixels.
     */
    private static final int GAUGE_SEGMENTS = 12;
    private static final int GAUGE_SEGMENT = 6;
    private static final int GAUGE_LIT = 0xFFD9B12E;        // Lit segment, middle rows
    private static final int GAUGE_LIT_TOP = 0xFFF2D676;    // Lit segment, top row
    private static final int GAUGE_LIT_BOTTOM = 0xFFA8892A; // Lit segment, bottom row
    private static final int GAUGE_OFF = 0xFF2C2D2A;        // Unlit segment

    private static final int ARMOR_LABEL_X = 215;
    private static final int ARMOR_LABEL_Y = 25;
    private static final int ARMOR_RIGHT = 298;

    // Load All button: position and size in the gui, and its column in the texture
    private static final int BUTTON_X = 123;
    private static final int BUTTON_Y = 100;
    private static final int BUTTON_WIDTH = 84;
    private static final int BUTTON_HEIGHT = 13;
    /**
     * The button sprite sits right of the 309-wide background, with its three states stacked
     * vertically at v = 0, 13 and 26.
     */
    private static final int BUTTON_U = 320;

    // Caption colour by state: normal, hovered, disabled
    private static final int[] BUTTON_TEXT_COLORS = new int[] {0xD6CFA6, 0xFFF4C8, 0x7A7C70};

    public TankAmmoScreen(TankAmmoContainer menu, Inventory playerInventory, Component title)
    {
        super(menu, playerInventory, title);
        this.f_97726_ = 309;
        this.f_97727_ = 204;
        this.f_97728_ = 10;
        this.f_97729_ = 5;
        this.f_97730_ = 10;
        this.f_97731_ = 103;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks)
    {
        // Drawn before super so it lies under everything the container draws; m_280072_ runs after
        // super so its output ends up on top.
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTicks);
        this.m_280072_(graphics, mouseX, mouseY);

        // Extra tooltips for the Load All button and empty armor slots
        if(this.isOverButton(mouseX, mouseY))
        {
            graphics.m_280557_(this.f_96547_, Component.m_237115_("gui.vehicle_restored.tank.load_all.info"), mouseX, mouseY);
        }
        else if(this.f_97734_ instanceof TankAmmoContainer.ArmorSlot armorSlot && !armorSlot.m_6657_() && this.f_97732_.m_142621_().m_41619_())
        {
            // Because this is an else-if, the button tooltip wins whenever the mouse is over the
            // button, even if a slot is also hovered.
            graphics.m_280557_(this.f_96547_, Component.m_237110_("gui.vehicle_restored.tank.armor.empty", Component.m_237115_(armorSlot.getFace().getTranslationKey())), mouseX, mouseY);
        }
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY)
    {
        int x = this.f_97735_;
        int y = this.f_97736_;

        // The texture is 512x256; the gui occupies the top-left 309x204 of it
        graphics.m_280163_(BACKGROUND, x, y, 0, 0, this.f_97726_, this.f_97727_, TEXTURE_WIDTH, TEXTURE_HEIGHT);

        // One row per ammo type: the weapon's icon and a 12-segment gauge of the tank's stock
        TankEntity tank = this.f_97732_.getTank();
        for(TankAmmo type : TankAmmo.values())
        {
            int rowX = x + TankAmmoContainer.MODULE_X;
            // Rows are 27 pixels apart: ordinal 0 starts at y + 21 and ordinal 2 at y + 75.
            int rowY = y + TankAmmoContainer.MODULE_Y + type.ordinal() * TankAmmoContainer.MODULE_SPACING;

            int iconSize = 16;
            graphics.m_280411_(WEAPON_ICONS[type.ordinal()], rowX + 5, rowY + 4, iconSize, iconSize, 0, 0, 32, 32, 32, 32);

            // Segments lit in proportion to rounds over capacity, at least one while any round is left;
            // each of the four rows is shifted one pixel further left than the one above it
            int count = tank != null ? tank.getAmmoCount(type) : 0;
            // Math.max(1, capacity) keeps a zero capacity from dividing by zero, and the clamp
            // caps overstock at a full gauge.
            float fill = Mth.m_14036_((float) count / Math.max(1, type.getCapacity()), 0.0F, 1.0F);
            // With capacity 40 and 1 round, fill is 0.025 and round(0.3) gives 0, so the max
            // forces 1 lit segment; 40 or more rounds light all 12.
            int lit = count > 0 ? Math.max(1, Math.round(fill * GAUGE_SEGMENTS)) : 0;
            for(int row = 1; row <= 4; row++)
            {
                int segmentY = rowY + 14 + row;
                // Row 1 starts at rowX + 109 and row 4 at rowX + 106.
                int rowLeft = rowX + 105 + (5 - row);
                for(int s = 0; s < GAUGE_SEGMENTS; s++)
                {
                    // Segment s starts 2 + 7s pixels into the row, so segment 11 spans rowLeft +
                    // 79 to rowLeft + 85.
                    int left = rowLeft + 2 + s * (GAUGE_SEGMENT + 1);
                    int fillColor;
                    if(s < lit)
                    {
                        if(row == 1) fillColor = GAUGE_LIT_TOP;
                        else if(row == 4) fillColor = GAUGE_LIT_BOTTOM;
                        else fillColor = GAUGE_LIT;
                    }
                    else
                    {
                        fillColor = GAUGE_OFF;
                    }

                    // Each segment is a 1 pixel tall fill, and four rows stacked vertically make
                    // up its full height.
                    graphics.m_280509_(left, segmentY, left + GAUGE_SEGMENT, segmentY + 1, fillColor);
                }
            }
        }

        // Empty slots show a placeholder icon for what they take
        for(Slot slot : this.f_97732_.f_38839_)
        {
            // Only slots for which m_6657_ is false get a placeholder.
            if(slot.m_6657_())
            {
                continue;
            }
            else if(slot instanceof TankAmmoContainer.AmmoSlot ammoSlot)
            {
                // The icon is chosen by the slot's own ammo type, not by its position in the slot
                // list.
                graphics.m_280163_(EMPTY_SLOT_ICONS[ammoSlot.getAmmo().ordinal()], x + slot.f_40220_, y + slot.f_40221_, 0, 0, 16, 16, 16, 16);
            }
            else if(slot instanceof TankAmmoContainer.ArmorSlot)
            {
                graphics.m_280163_(EMPTY_PLATE_ICON, x + slot.f_40220_, y + slot.f_40221_, 0, 0, 16, 16, 16, 16);
            }
        }

        // The Load All button: normal, hovered or disabled
        boolean active = this.f_97732_.canLoadAll();
        // Disabled takes priority over hover, and the state times BUTTON_HEIGHT picks the sprite
        // row.
        int state = !active ? 2 : (this.isOverButton(mouseX, mouseY) ? 1 : 0);
        graphics.m_280163_(BACKGROUND, x + BUTTON_X, y + BUTTON_Y, BUTTON_U, state * BUTTON_HEIGHT, BUTTON_WIDTH, BUTTON_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY)
    {
        graphics.m_280614_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, TITLE_COLOR, true);
        graphics.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, LABEL_COLOR, true);

        // Name and round count of each ammo type
        TankEntity tank = this.f_97732_.getTank();
        for(TankAmmo type : TankAmmo.values())
        {
            int rowX = TankAmmoContainer.MODULE_X;
            // Label coordinates are relative to the gui origin, unlike the background pass, which
            // adds x and y.
            int rowY = TankAmmoContainer.MODULE_Y + type.ordinal() * TankAmmoContainer.MODULE_SPACING;

            graphics.m_280614_(this.f_96547_, Component.m_237115_(type.getTranslationKey()), rowX + 106, rowY + 5, LABEL_COLOR, true);

            int count = tank != null ? tank.getAmmoCount(type) : 0;
            String countText = String.valueOf(count);
            // Subtracting the text width right-aligns the count so it ends at x 203; a zero count
            // is drawn in EMPTY_COLOR.
            graphics.m_280056_(this.f_96547_, countText, rowX + 196 - this.f_96547_.m_92895_(countText), rowY + 5, count > 0 ? COUNT_COLOR : EMPTY_COLOR, true);
        }

        // Armor as a percentage of its maximum
        graphics.m_280614_(this.f_96547_, Component.m_237115_("gui.vehicle_restored.tank.armor"), ARMOR_LABEL_X, ARMOR_LABEL_Y, LABEL_COLOR, true);
        // The max-armor check avoids dividing by zero; for example, 30 armor of 40 gives 0.75,
        // shown as 75.
        float layerHealth = tank != null && tank.getMaxArmor() > 0 ? tank.getArmor() / tank.getMaxArmor() : 0F;
        String percent = Component.m_237110_("gui.vehicle_restored.tank.percent", Math.round(layerHealth * 100)).getString();
        // Right-aligned to end at ARMOR_RIGHT, like the ammo counts, and drawn in EMPTY_COLOR at
        // zero.
        graphics.m_280056_(this.f_96547_, percent, ARMOR_RIGHT - this.f_96547_.m_92895_(percent), ARMOR_LABEL_Y, layerHealth > 0 ? COUNT_COLOR : EMPTY_COLOR, true);

        // The button's caption
        int state = !this.f_97732_.canLoadAll() ? 2 : (this.isOverButton(mouseX, mouseY) ? 1 : 0);
        Component load = Component.m_237115_("gui.vehicle_restored.tank.load_all");
        // The final flag is false only in the disabled state.
        graphics.m_280614_(this.f_96547_, load, BUTTON_X + 13, BUTTON_Y + 3, BUTTON_TEXT_COLORS[state], state != 2);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button)
    {
        // Needs the left button, the hover, canLoadAll and non-null f_96541_ and f_91072_; any
        // other click falls through to super, so slot clicks keep working.
        if(button == 0 && this.isOverButton(mouseX, mouseY) && this.f_97732_.canLoadAll() && this.f_96541_ != null && this.f_96541_.f_91072_ != null)
        {
            // Button id 0 is Load All
            this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, TankAmmoContainer.BUTTON_LOAD_ALL);
            // Returning true consumes the click, so super never sees it.
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * Half-open bounds on gui-relative coordinates: x from 123 up to but not including 207, and y
     * from 100 up to but not including 113.
     */
    private boolean isOverButton(double mouseX, double mouseY)
    {
        double x = mouseX - this.f_97735_;
        double y = mouseY - this.f_97736_;
        return x >= BUTTON_X && x < BUTTON_X + BUTTON_WIDTH && y >= BUTTON_Y && y < BUTTON_Y + BUTTON_HEIGHT;
    }
}
