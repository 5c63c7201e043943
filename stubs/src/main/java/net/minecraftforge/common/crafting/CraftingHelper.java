// Stand-in for Forge 47: a plain replacement that lets the mod run here, not Forge's code.
package net.minecraftforge.common.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.crafting.conditions.ICondition;
import net.minecraftforge.common.crafting.conditions.IConditionSerializer;

public final class CraftingHelper {
    private static final Map<ResourceLocation, IConditionSerializer<?>> CONDITIONS = new HashMap<>();

    private CraftingHelper() {}

    public static <T extends ICondition> IConditionSerializer<T> register(IConditionSerializer<T> serializer) {
        // A second serializer with the same ID silently replaces the first here, while Forge
        // throws IllegalStateException.
        CONDITIONS.put(serializer.getID(), serializer);
        return serializer;
    }

    /** True when every condition, read by the serializer its "type" names, passes. */
    public static boolean processConditions(JsonArray conditions, ICondition.IContext context) {
        for (JsonElement element : conditions) {
            JsonObject json = element.getAsJsonObject();
            ResourceLocation type = new ResourceLocation(json.get("type").getAsString());
            IConditionSerializer<?> serializer = CONDITIONS.get(type);
            if (serializer == null) throw new IllegalArgumentException("Unknown condition type: " + type);
            if (!serializer.read(json).test(context)) return false;
        }
        return true;
    }
}
