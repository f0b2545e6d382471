// Stand-in for Minecraft 1.20.1's LootTable: block loot read from the data folders; pools of item entries with a fixed roll count, kept by block_state_property conditions, and copy_nbt from the block entity.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Loads block loot as JSON from the classpath and caches it by id, whereas Minecraft loads tables
 * from data packs; a missing table gives no drops, and unsupported functions or conditions throw.
 */
public class LootTable
{
    private static final Map<ResourceLocation, LootTable> TABLES = new HashMap<>();
    private final JsonObject json;

    private LootTable(JsonObject json)
    {
        this.json = json;
    }

    /** Stand-in only: the table at data/<namespace>/loot_tables/<path>.json (an empty one if there is none). */
    public static LootTable get(ResourceLocation id)
    {
        return TABLES.computeIfAbsent(id, key -> {
            String path = "data/" + key.m_135827_() + "/loot_tables/" + key.m_135815_() + ".json";
            try(InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path))
            {
                return new LootTable(in == null ? new JsonObject() : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            }
            catch(IOException e)
            {
                throw new RuntimeException(e);
            }
        });
    }

    /** getRandomItems, for a block's loot */
    public List<ItemStack> m_287195_(BlockState state, @Nullable BlockEntity blockEntity)
    {
        List<ItemStack> drops = new ArrayList<>();
        if(!this.json.has("pools"))
            return drops;
        for(JsonElement element : this.json.getAsJsonArray("pools"))
        {
            JsonObject pool = element.getAsJsonObject();
            if(!conditionsHold(pool, state))
                continue;
            // Rolls are read as a plain integer that defaults to 1, while Minecraft also accepts
            // number providers and adds bonus_rolls.
            for(int roll = GsonHelper.m_13824_(pool, "rolls", 1); roll > 0; roll--)
            {
                for(JsonElement entryElement : GsonHelper.m_13933_(pool, "entries"))
                {
                    JsonObject entry = entryElement.getAsJsonObject();
                    // Every item entry whose conditions hold is added on each roll, while
                    // Minecraft picks one valid entry per roll by weight.
                    if(GsonHelper.m_13906_(entry, "type").equals("minecraft:item") && conditionsHold(entry, state))
                        drops.add(applyFunctions(entry, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(GsonHelper.m_13906_(entry, "name")))), blockEntity));
                }
            }
        }
        return drops;
    }

    /** copy_nbt from the block entity: each op copies a key of its saved data to a dotted path in the stack's tag. */
    private static ItemStack applyFunctions(JsonObject entry, ItemStack stack, @Nullable BlockEntity blockEntity)
    {
        for(JsonElement element : entry.has("functions") ? entry.getAsJsonArray("functions") : new JsonArray())
        {
            JsonObject function = element.getAsJsonObject();
            if(!GsonHelper.m_13906_(function, "function").equals("minecraft:copy_nbt") || !GsonHelper.m_13906_(function, "source").equals("block_entity"))
                throw new IllegalStateException("Unsupported loot function " + function);
            if(blockEntity == null)
                continue;
            CompoundTag data = blockEntity.m_187482_();
            for(JsonElement opElement : GsonHelper.m_13933_(function, "ops"))
            {
                JsonObject op = opElement.getAsJsonObject();
                Tag value = data.m_128423_(GsonHelper.m_13906_(op, "source"));
                if(value == null)
                    continue;
                String[] path = GsonHelper.m_13906_(op, "target").split("\\.");
                CompoundTag target = stack.m_41784_();
                for(int i = 0; i < path.length - 1; i++)
                {
                    if(!target.m_128425_(path[i], 10))
                        target.m_128365_(path[i], new CompoundTag());
                    target = target.m_128469_(path[i]);
                }
                target.m_128365_(path[path.length - 1], value.m_6426_());
            }
        }
        return stack;
    }

    private static boolean conditionsHold(JsonObject object, BlockState state)
    {
        if(!object.has("conditions"))
            return true;
        for(JsonElement element : object.getAsJsonArray("conditions"))
        {
            JsonObject condition = element.getAsJsonObject();
            String type = GsonHelper.m_13906_(condition, "condition");
            // This condition always passes here, while Minecraft can drop the entry when an
            // explosion is in the loot context.
            if(type.equals("minecraft:survives_explosion"))
                continue;
            if(!type.equals("minecraft:block_state_property"))
                throw new IllegalStateException("Unsupported loot condition " + type);
            if(!ForgeRegistries.BLOCKS.getKey(state.m_60734_()).toString().equals(GsonHelper.m_13906_(condition, "block")))
                return false;
            JsonObject properties = GsonHelper.m_13930_(condition, "properties");
            for(Property<?> property : state.m_61147_())
            {
                if(properties.has(property.m_61708_()) && !properties.get(property.m_61708_()).getAsString().equals(valueName(state, property)))
                    return false;
            }
        }
        return true;
    }

    private static <T extends Comparable<T>> String valueName(BlockState state, Property<T> property)
    {
        T value = state.m_61143_(property);
        return value instanceof Enum<?> e ? e.name().toLowerCase() : String.valueOf(value);
    }
}
