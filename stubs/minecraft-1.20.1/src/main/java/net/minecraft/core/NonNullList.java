// Stand-in for Minecraft 1.20.1's NonNullList: a list that refuses nulls, optionally of fixed size with a default.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

public class NonNullList<E> extends AbstractList<E>
{
    private final List<E> list;
    @Nullable
    private final E defaultValue;

    protected NonNullList(List<E> list, @Nullable E defaultValue)
    {
        this.list = list;
        this.defaultValue = defaultValue;
    }

    /** create */
    public static <E> NonNullList<E> m_122779_()
    {
        return new NonNullList<>(new ArrayList<>(), null);
    }

    /** withSize */
    public static <E> NonNullList<E> m_122780_(int size, E defaultValue)
    {
        // The list here can grow, so add and remove work on a sized list, where the game's
        // fixed-size list throws; a null default is not refused here either, unlike the game.
        List<E> list = new ArrayList<>();
        for(int i = 0; i < size; i++)
            list.add(defaultValue);
        return new NonNullList<>(list, defaultValue);
    }

    @Override
    public E get(int index)
    {
        return this.list.get(index);
    }

    @Override
    public E set(int index, E value)
    {
        return this.list.set(index, Objects.requireNonNull(value));
    }

    @Override
    public void add(int index, E value)
    {
        this.list.add(index, Objects.requireNonNull(value));
    }

    @Override
    public E remove(int index)
    {
        return this.list.remove(index);
    }

    @Override
    public int size()
    {
        return this.list.size();
    }

    @Override
    public void clear()
    {
        if(this.defaultValue == null)
        {
            super.clear();
            return;
        }
        for(int i = 0; i < this.size(); i++)
            this.set(i, this.defaultValue);
    }
}
