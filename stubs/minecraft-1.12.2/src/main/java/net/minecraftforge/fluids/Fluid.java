// Stand-in for Forge 1.12.2's Fluid: a named fluid with density and the gaseous flag.
package net.minecraftforge.fluids;

import net.minecraft.util.ResourceLocation;

public class Fluid
{
    public static final int BUCKET_VOLUME = 1000;

    protected final String fluidName;
    protected final ResourceLocation still;
    protected final ResourceLocation flowing;
    protected String unlocalizedName;
    protected int density = 1000;
    protected boolean isGaseous;

    public Fluid(String fluidName, ResourceLocation still, ResourceLocation flowing)
    {
        // Lower-cases with the default locale, unlike Forge, which uses an English locale, so
        // names can differ under some system locales.
        this.fluidName = fluidName.toLowerCase();
        this.unlocalizedName = fluidName;
        this.still = still;
        this.flowing = flowing;
    }

    public final String getName()
    {
        return this.fluidName;
    }

    public Fluid setDensity(int density)
    {
        this.density = density;
        return this;
    }

    public Fluid setGaseous(boolean isGaseous)
    {
        this.isGaseous = isGaseous;
        return this;
    }

    public final int getDensity()
    {
        return this.density;
    }

    public final boolean isGaseous()
    {
        return this.isGaseous;
    }

    public ResourceLocation getStill()
    {
        return this.still;
    }

    public ResourceLocation getFlowing()
    {
        return this.flowing;
    }

    public Fluid setUnlocalizedName(String unlocalizedName)
    {
        this.unlocalizedName = unlocalizedName;
        return this;
    }

    public String getUnlocalizedName()
    {
        return "fluid." + this.unlocalizedName;
    }
}
