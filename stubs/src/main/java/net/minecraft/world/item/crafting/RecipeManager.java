// Stand-in for Minecraft 1.20.1: a plain replacement that lets the mod run here, not the game's code.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.common.crafting.conditions.ICondition;

/** Reads data/NAMESPACE/recipes/*.json from the classpath and keeps those whose conditions pass. */
public class RecipeManager {
    /**
     * Only recipe ids are kept, and each load call adds to the list, whereas Minecraft's reload
     * replaces every recipe.
     */
    private final List<Recipe<?>> recipes = new ArrayList<>();

    public Collection<Recipe<?>> m_44051_() { return recipes; }

    public void load(Collection<String> namespaces) {
        for (String namespace : namespaces) {
            URL folder = RecipeManager.class.getResource("/data/" + namespace + "/recipes");
            if (folder == null) continue;
            try (Stream<Path> files = Files.list(Path.of(folder.toURI()))) {
                for (Path file : files.sorted().toList()) {
                    String name = file.getFileName().toString();
                    if (!name.endsWith(".json")) continue;
                    JsonObject json;
                    try (Reader reader = Files.newBufferedReader(file)) {
                        // Malformed JSON throws out of load here, whereas Minecraft logs such a
                        // recipe and skips it.
                        json = JsonParser.parseReader(reader).getAsJsonObject();
                    }
                    if (json.has("conditions") && !CraftingHelper.processConditions(json.getAsJsonArray("conditions"), ICondition.IContext.EMPTY)) continue;
                    recipes.add(new LoadedRecipe(new ResourceLocation(namespace, name.substring(0, name.length() - 5))));
                }
            } catch (IOException | URISyntaxException e) {
                throw new IllegalStateException("Cannot read the recipes of " + namespace, e);
            }
        }
    }

    /** A recipe as read; its ingredients are not checked here. */
    public record LoadedRecipe(ResourceLocation m_6423_) implements Recipe<Object> {
    }
}
