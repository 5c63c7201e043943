// Stand-in for Minecraft 1.20.1: a plain replacement that lets the mod run here, not the game's code.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import org.jetbrains.annotations.Nullable;

/** The integrated server: three dimensions, the recipes and the players. */
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final RecipeManager recipeManager = new RecipeManager();
    private final List<ServerPlayer> players = new ArrayList<>();
    private int tickCount;

    /** Starts a fresh world, or the one a stop saved; recipes come from the given namespaces. */
    public MinecraftServer(@Nullable SavedWorld save, Collection<String> namespaces) {
        // Only the overworld gets the saved data: the nether and end start with empty storage on
        // every run, and save() keeps only the overworld's, whereas the game stores saved data for
        // each dimension.
        DimensionDataStorage overworldData = new DimensionDataStorage(save == null ? Map.of() : save.data());
        for (ResourceKey<Level> key : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) {
            levels.put(key, new ServerLevel(this, key, key == Level.OVERWORLD ? overworldData : new DimensionDataStorage(Map.of())));
        }
        recipeManager.load(namespaces);
        if (save == null) return;
        List<BlockEntity> loaded = new ArrayList<>();
        save.blocks().forEach((key, states) -> {
            ServerLevel level = levels.get(key);
            states.forEach((pos, state) -> {
                level.getBlockStates().put(pos, state);
                if (!(state.m_60734_() instanceof EntityBlock block)) return;
                BlockEntity blockEntity = block.m_142194_(pos, state);
                if (blockEntity == null) return;
                level.addBlockEntity(blockEntity);
                blockEntity.m_142466_(save.blockEntities().get(key).getOrDefault(pos, new CompoundTag()));
                loaded.add(blockEntity);
            });
        });
        // Every dimension is in place before any block entity hears it was loaded.
        loaded.forEach(BlockEntity::onLoad);
    }

    @Nullable
    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }

    public final ServerLevel m_129783_() { return levels.get(Level.OVERWORLD); }

    public RecipeManager m_129894_() { return recipeManager; }

    public int m_129921_() { return tickCount; }

    public List<ServerPlayer> getPlayers() { return players; }

    /**
     * Does much less than the game's server tick: only the tick events, scheduled block ticks and
     * player cooldowns run, with no entity, block entity or chunk ticking.
     */
    public void tick() {
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        levels.values().forEach(ServerLevel::tickScheduled);
        players.forEach(player -> player.m_36335_().tick());
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    /** Saves the saved data and every block and block entity to tags. */
    public SavedWorld save() {
        Map<ResourceKey<Level>, Map<BlockPos, BlockState>> blocks = new HashMap<>();
        Map<ResourceKey<Level>, Map<BlockPos, CompoundTag>> blockEntities = new HashMap<>();
        levels.forEach((key, level) -> {
            blocks.put(key, new HashMap<>(level.getBlockStates()));
            Map<BlockPos, CompoundTag> tags = new HashMap<>();
            level.getBlockEntities().forEach((pos, blockEntity) -> tags.put(pos, blockEntity.m_187482_()));
            blockEntities.put(key, tags);
        });
        return new SavedWorld(m_129783_().m_8895_().save(), blocks, blockEntities);
    }

    public record SavedWorld(Map<String, CompoundTag> data, Map<ResourceKey<Level>, Map<BlockPos, BlockState>> blocks,
                             Map<ResourceKey<Level>, Map<BlockPos, CompoundTag>> blockEntities) {
    }
}
