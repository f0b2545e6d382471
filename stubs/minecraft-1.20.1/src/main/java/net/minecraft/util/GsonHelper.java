// Stand-in for Minecraft 1.20.1's GsonHelper: typed member reads from JSON objects.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public class GsonHelper
{
    private static JsonElement get(JsonObject json, String key)
    {
        // Vanilla's message for a missing member also names the type it expected; this stub's
        // gives only the key.
        if(!json.has(key))
            throw new JsonSyntaxException("Missing " + key);
        return json.get(key);
    }

    /** getAsString */
    public static String m_13906_(JsonObject json, String key)
    {
        JsonElement element = get(json, key);
        if(!element.isJsonPrimitive())
            throw new JsonSyntaxException("Expected " + key + " to be a string");
        return element.getAsString();
    }

    /** getAsString with a fallback */
    public static String m_13851_(JsonObject json, String key, String fallback)
    {
        return json.has(key) ? m_13906_(json, key) : fallback;
    }

    /** getAsInt */
    public static int m_13927_(JsonObject json, String key)
    {
        JsonElement element = get(json, key);
        if(!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isNumber())
            throw new JsonSyntaxException("Expected " + key + " to be an int");
        return element.getAsInt();
    }

    /** getAsInt with a fallback */
    public static int m_13824_(JsonObject json, String key, int fallback)
    {
        return json.has(key) ? m_13927_(json, key) : fallback;
    }

    /** getAsJsonObject */
    public static JsonObject m_13930_(JsonObject json, String key)
    {
        JsonElement element = get(json, key);
        if(!element.isJsonObject())
            throw new JsonSyntaxException("Expected " + key + " to be a JsonObject");
        return element.getAsJsonObject();
    }

    /** getAsJsonArray */
    public static JsonArray m_13933_(JsonObject json, String key)
    {
        JsonElement element = get(json, key);
        if(!element.isJsonArray())
            throw new JsonSyntaxException("Expected " + key + " to be a JsonArray");
        return element.getAsJsonArray();
    }
}
