// Stand-in for Forge 47: a plain replacement that lets the mod run here, not Forge's code.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class ForgeRegistries {
    private static final Map<ResourceKey<?>, IForgeRegistry<?>> BY_KEY = new LinkedHashMap<>();
    public static final IForgeRegistry<Block> BLOCKS = create(Registries.BLOCK);
    public static final IForgeRegistry<Item> ITEMS = create(Registries.ITEM);
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = create(Registries.BLOCK_ENTITY_TYPE);
    public static final IForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = create(Registries.f_279569_);

    private ForgeRegistries() {}

    /** The registry behind a registry key, in Forge's registration order. */
    @SuppressWarnings("unchecked")
    public static <V> IForgeRegistry<V> get(ResourceKey<? extends Registry<V>> key) {
        return (IForgeRegistry<V>) BY_KEY.get(key);
    }

    private static <V> IForgeRegistry<V> create(ResourceKey<Registry<V>> registryKey) {
        Map<ResourceLocation, V> entries = new LinkedHashMap<>();
        IForgeRegistry<V> registry = new IForgeRegistry<>() {
            @Override
            public ResourceKey<Registry<V>> getRegistryKey() { return registryKey; }

            @Override
            public void register(ResourceLocation key, V value) {
                // Registration is open at any time here, while Forge accepts new entries only
                // while its RegisterEvent runs.
                if (entries.putIfAbsent(key, value) != null) throw new IllegalStateException("Duplicate registration " + key);
            }

            @Override
            public V getValue(ResourceLocation key) { return entries.get(key); }

            @Override
            public Collection<ResourceLocation> getKeys() { return entries.keySet(); }
        };
        BY_KEY.put(registryKey, registry);
        return registry;
    }
}
