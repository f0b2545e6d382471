// Stand-in for Minecraft 1.12.2's NonNullList: a list that refuses nulls, growable or of a fixed size.
package net.minecraft.util;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NonNullList<E> extends AbstractList<E>
{
    private final List<E> delegate;
    private final E defaultElement;

    protected NonNullList(List<E> delegate, E defaultElement)
    {
        this.delegate = delegate;
        this.defaultElement = defaultElement;
    }

    public static <E> NonNullList<E> func_191196_a()
    {
        return new NonNullList<>(new ArrayList<>(), null);
    }

    @SuppressWarnings("unchecked")
    public static <E> NonNullList<E> func_191197_a(int size, E fill)
    {
        // A null fill is not refused here, while Minecraft throws, so its slots always start
        // non-null.
        Object[] array = new Object[size];
        Arrays.fill(array, fill);
        return new NonNullList<>(Arrays.asList((E[]) array), fill);
    }

    @Override
    public E get(int index)
    {
        return this.delegate.get(index);
    }

    @Override
    public E set(int index, E element)
    {
        if(element == null)
            throw new NullPointerException();
        return this.delegate.set(index, element);
    }

    @Override
    public void add(int index, E element)
    {
        if(element == null)
            throw new NullPointerException();
        this.delegate.add(index, element);
    }

    @Override
    public E remove(int index)
    {
        return this.delegate.remove(index);
    }

    @Override
    public int size()
    {
        return this.delegate.size();
    }

    @Override
    public void clear()
    {
        if(this.defaultElement == null)
            super.clear();
        else
            for(int i = 0; i < this.size(); i++)
                this.set(i, this.defaultElement);
    }
}
