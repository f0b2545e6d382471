// Stand-in for Minecraft 1.20.1's ClientboundUpdateRecipesPacket: every recipe, written by its serializer and read back on the client.
package net.minecraft.network.protocol.game;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.registries.ForgeRegistries;

public class ClientboundUpdateRecipesPacket implements Packet<ClientGamePacketListener>
{
    private final FriendlyByteBuf data = new FriendlyByteBuf(Unpooled.buffer());

    @SuppressWarnings({"unchecked", "rawtypes"})
    public ClientboundUpdateRecipesPacket(Collection<Recipe<?>> recipes)
    {
        this.data.m_130130_(recipes.size());
        for(Recipe<?> recipe : recipes)
        {
            this.data.m_130085_(ForgeRegistries.RECIPE_SERIALIZERS.getKey(recipe.m_7707_()));
            this.data.m_130085_(recipe.m_6423_());
            ((RecipeSerializer) recipe.m_7707_()).m_6178_(this.data, recipe);
        }
    }

    /** getRecipes: read back from the bytes */
    public List<Recipe<?>> m_132644_()
    {
        // Each call decodes a fresh copy of the bytes, so each call returns new recipe objects,
        // while Minecraft's getRecipes returns the list the packet was built with.
        FriendlyByteBuf buffer = new FriendlyByteBuf(this.data.copy());
        List<Recipe<?>> recipes = new ArrayList<>();
        for(int i = buffer.m_130242_(); i > 0; i--)
        {
            RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(buffer.m_130281_());
            ResourceLocation id = buffer.m_130281_();
            recipes.add(serializer.m_8005_(id, buffer));
        }
        return recipes;
    }

    @Override
    public void m_5797_(ClientGamePacketListener listener)
    {
        listener.handleUpdateRecipes(this);
    }
}
