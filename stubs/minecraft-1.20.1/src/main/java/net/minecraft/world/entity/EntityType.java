// Stand-in for Minecraft 1.20.1's EntityType: a factory, a category and a size.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.world.level.Level;

public class EntityType<T extends Entity>
{
    /** PLAYER (players are made by the server, not by this type) */
    public static final EntityType<net.minecraft.world.entity.player.Player> f_20532_ = Builder.<net.minecraft.world.entity.player.Player>m_20710_(MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("player");

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width;
    private final float height;

    public EntityType(EntityFactory<T> factory, MobCategory category, float width, float height)
    {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
    }

    /** create */
    @Nullable
    public T m_20615_(Level level)
    {
        return this.factory.m_20721_(this, level);
    }

    /** getCategory */
    public MobCategory m_20674_()
    {
        return this.category;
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
        private final MobCategory category;
        private float width = 0.6F;
        private float height = 1.8F;

        private Builder(EntityFactory<T> factory, MobCategory category)
        {
            this.factory = factory;
            this.category = category;
        }

        /** of */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category)
        {
            return new Builder<>(factory, category);
        }

        /** createNothing */
        public static <T extends Entity> Builder<T> m_20710_(MobCategory category)
        {
            return new Builder<>((type, level) -> null, category);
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
            return new EntityType<>(this.factory, this.category, this.width, this.height);
        }
    }
}
