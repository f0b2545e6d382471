// Stand-in for Forge 1.12.2's OreDictionary: ore names and the item stacks registered under them.
package net.minecraftforge.oredict;

import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

import java.util.ArrayList;
import java.util.List;

public class OreDictionary
{
    private static final List<String> NAMES = new ArrayList<>();
    private static final List<NonNullList<ItemStack>> STACKS = new ArrayList<>();

    public static NonNullList<ItemStack> getOres(String name)
    {
        int id = NAMES.indexOf(name);
        if(id < 0)
        {
            NAMES.add(name);
            STACKS.add(NonNullList.func_191196_a());
            id = NAMES.size() - 1;
        }
        return STACKS.get(id);
    }

    public static String getOreName(int id)
    {
        return id >= 0 && id < NAMES.size() ? NAMES.get(id) : "Unknown";
    }

    public static int[] getOreIDs(ItemStack stack)
    {
        List<Integer> ids = new ArrayList<>();
        // Metadata must match exactly here, unlike Forge, where a wildcard-metadata entry matches
        // any; an empty stack gives no ids instead of Forge's exception.
        for(int id = 0; id < STACKS.size(); id++)
            for(ItemStack ore : STACKS.get(id))
                if(!stack.func_190926_b() && ore.func_77973_b() == stack.func_77973_b() && ore.func_77960_j() == stack.func_77960_j())
                    ids.add(id);
        return ids.stream().distinct().mapToInt(Integer::intValue).toArray();
    }
}
