// Stand-in for Minecraft 1.20.1's EntityType: the type of an entity, with its factory and size, found by its id.
package net.minecraft.world.entity;

import net.minecraftforge.registries.ForgeRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.network.chat.Component;
import java.util.Optional;
import javax.annotation.Nullable;

import net.minecraft.world.level.Level;

public class EntityType<T extends Entity>
{
    /** PLAYER (players are made by the server, not by this type) */
    public static final EntityType<net.minecraft.world.entity.player.Player> f_20532_ = Builder.<net.minecraft.world.entity.player.Player>m_20704_((type, level) -> null, MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("player");
    /** ITEM */
    public static final EntityType<net.minecraft.world.entity.item.ItemEntity> f_20461_ = Builder.<net.minecraft.world.entity.item.ItemEntity>m_20704_((type, level) -> null, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20712_("item");

    private final EntityFactory<T> factory;
    private final float width;
    private final float height;

    private EntityType(EntityFactory<T> factory, float width, float height)
    {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    /** create */
    @Nullable
    public T m_20615_(Level level)
    {
        return this.factory.m_20721_(this, level);
    }

    /** getWidth */
    public float m_20678_()
    {
        return this.width;
    }

    /** getHeight */
    public float m_20679_()
    {
        return this.height;
    }

    /** byString */
    public static Optional<EntityType<?>> m_20632_(String id)
    {
        return Optional.ofNullable(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(id)));
    }

    /** getDescription */
    public Component m_20676_()
    {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(this);
        return Component.m_237115_("entity." + id.m_135827_() + "." + id.m_135815_());
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity>
    {
        /** create */
        @Nullable
        T m_20721_(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity>
    {
        private final EntityFactory<T> factory;
        private float width = 0.6F;
        private float height = 1.8F;

        private Builder(EntityFactory<T> factory)
        {
            this.factory = factory;
        }

        /** of */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category)
        {
            // The category is dropped here, unlike Minecraft, which keeps it on the built type.
            return new Builder<>(factory);
        }

        /** sized */
        public Builder<T> m_20699_(float width, float height)
        {
            this.width = width;
            this.height = height;
            return this;
        }

        /** build */
        public EntityType<T> m_20712_(String id)
        {
            return new EntityType<>(this.factory, this.width, this.height);
        }
    }
}
