/*
 * A kind of engine a vehicle takes, named by an id and shown by a translated name.
 */
package com.mrcrayfish.vehicle.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public interface IEngineType
{
    ResourceLocation getId();

    Component getEngineName();
}
