// Stand-in for Minecraft 1.20.1's PlayerModel: the player's humanoid model.
package net.minecraft.client.model;

import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {}
