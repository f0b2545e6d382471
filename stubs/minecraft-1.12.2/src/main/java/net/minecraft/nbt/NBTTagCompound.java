// Stand-in for Minecraft 1.12.2's NBTTagCompound: a map of named tags with typed getters and setters.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class NBTTagCompound extends NBTBase
{
    /**
     * Minecraft keeps these tags in a hash map; this stub keeps insertion order, so keys and
     * written tags come out in the order they were set.
     */
    private final Map<String, NBTBase> tagMap = new LinkedHashMap<>();

    public Set<String> func_150296_c()
    {
        return this.tagMap.keySet();
    }

    public void func_74782_a(String key, NBTBase value)
    {
        this.tagMap.put(key, value);
    }

    public void func_74774_a(String key, byte value) { this.tagMap.put(key, new NBTTagByte(value)); }

    public void func_74777_a(String key, short value) { this.tagMap.put(key, new NBTTagShort(value)); }

    public void func_74768_a(String key, int value) { this.tagMap.put(key, new NBTTagInt(value)); }

    public void func_74772_a(String key, long value) { this.tagMap.put(key, new NBTTagLong(value)); }

    public void func_74776_a(String key, float value) { this.tagMap.put(key, new NBTTagFloat(value)); }

    public void func_74780_a(String key, double value) { this.tagMap.put(key, new NBTTagDouble(value)); }

    public void func_74778_a(String key, String value) { this.tagMap.put(key, new NBTTagString(value)); }

    public void func_74757_a(String key, boolean value) { this.func_74774_a(key, (byte) (value ? 1 : 0)); }

    public void func_186854_a(String key, UUID value)
    {
        this.func_74772_a(key + "Most", value.getMostSignificantBits());
        this.func_74772_a(key + "Least", value.getLeastSignificantBits());
    }

    public UUID func_186857_a(String key)
    {
        return new UUID(this.func_74763_f(key + "Most"), this.func_74763_f(key + "Least"));
    }

    public boolean func_186855_b(String key)
    {
        return this.func_150297_b(key + "Most", 99) && this.func_150297_b(key + "Least", 99);
    }

    public NBTBase func_74781_a(String key)
    {
        return this.tagMap.get(key);
    }

    public byte func_150299_b(String key)
    {
        NBTBase tag = this.tagMap.get(key);
        return tag == null ? 0 : tag.func_74732_a();
    }

    public boolean func_74764_b(String key)
    {
        return this.tagMap.containsKey(key);
    }

    /**
     * Whether the key holds a tag of the type; 99 matches any number.
     */
    public boolean func_150297_b(String key, int type)
    {
        int id = this.func_150299_b(key);
        return id == type || (type == 99 && id >= 1 && id <= 6);
    }

    private NBTPrimitive number(String key)
    {
        NBTBase tag = this.tagMap.get(key);
        return tag instanceof NBTPrimitive ? (NBTPrimitive) tag : null;
    }

    public byte func_74771_c(String key) { NBTPrimitive n = this.number(key); return n == null ? 0 : n.func_150290_f(); }

    public short func_74765_d(String key) { NBTPrimitive n = this.number(key); return n == null ? 0 : n.func_150289_e(); }

    public int func_74762_e(String key) { NBTPrimitive n = this.number(key); return n == null ? 0 : n.func_150287_d(); }

    public long func_74763_f(String key) { NBTPrimitive n = this.number(key); return n == null ? 0 : n.func_150291_c(); }

    public float func_74760_g(String key) { NBTPrimitive n = this.number(key); return n == null ? 0 : n.func_150288_h(); }

    public double func_74769_h(String key) { NBTPrimitive n = this.number(key); return n == null ? 0 : n.func_150286_g(); }

    public boolean func_74767_n(String key) { return this.func_74771_c(key) != 0; }

    public String func_74779_i(String key)
    {
        NBTBase tag = this.tagMap.get(key);
        return tag instanceof NBTTagString ? ((NBTTagString) tag).func_150285_a_() : "";
    }

    public NBTTagCompound func_74775_l(String key)
    {
        NBTBase tag = this.tagMap.get(key);
        return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
    }

    public NBTTagList func_150295_c(String key, int type)
    {
        NBTBase tag = this.tagMap.get(key);
        if(tag instanceof NBTTagList)
        {
            NBTTagList list = (NBTTagList) tag;
            if(list.func_82582_d() || list.func_150303_d() == type)
                return list;
        }
        return new NBTTagList();
    }

    public void func_82580_o(String key)
    {
        this.tagMap.remove(key);
    }

    @Override
    public boolean func_82582_d()
    {
        return this.tagMap.isEmpty();
    }

    public void func_179237_a(NBTTagCompound other)
    {
        for(Map.Entry<String, NBTBase> entry : other.tagMap.entrySet())
        {
            NBTBase tag = entry.getValue();
            if(tag instanceof NBTTagCompound && this.func_150297_b(entry.getKey(), 10))
                this.func_74775_l(entry.getKey()).func_179237_a((NBTTagCompound) tag);
            else
                this.tagMap.put(entry.getKey(), tag.func_74737_b());
        }
    }

    @Override
    void func_74734_a(DataOutput output) throws IOException
    {
        for(Map.Entry<String, NBTBase> entry : this.tagMap.entrySet())
        {
            output.writeByte(entry.getValue().func_74732_a());
            output.writeUTF(entry.getKey());
            entry.getValue().func_74734_a(output);
        }
        output.writeByte(0);
    }

    @Override
    void func_152446_a(DataInput input, int depth, NBTSizeTracker sizeTracker) throws IOException
    {
        if(depth > 512)
            throw new RuntimeException("Tried to read NBT tag with too high complexity, depth > 512");
        this.tagMap.clear();
        byte id;
        while((id = input.readByte()) != 0)
        {
            String key = input.readUTF();
            NBTBase tag = func_150284_a(id);
            tag.func_152446_a(input, depth + 1, sizeTracker);
            this.tagMap.put(key, tag);
        }
    }

    @Override
    public byte func_74732_a()
    {
        return 10;
    }

    @Override
    public NBTTagCompound func_74737_b()
    {
        NBTTagCompound copy = new NBTTagCompound();
        for(Map.Entry<String, NBTBase> entry : this.tagMap.entrySet())
            copy.tagMap.put(entry.getKey(), entry.getValue().func_74737_b());
        return copy;
    }

    @Override
    public String toString()
    {
        // Minecraft prints its own tag syntax and compares compounds by their maps; here the Java
        // map text is printed and the base class compares that text, so equal entries set in a
        // different order compare unequal.
        return this.tagMap.toString();
    }
}
