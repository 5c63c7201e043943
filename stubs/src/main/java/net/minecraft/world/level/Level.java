// Stand-in for Minecraft 1.20.1: a plain replacement that lets the mod run here, not the game's code.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/** Blocks, block entities and loaded chunks of one dimension; positions never set hold air. */
public abstract class Level implements SignalGetter {
    /**
     * Blocks are held in maps with no build height limit, so unlike Minecraft's Level, no position
     * counts as outside the world or reads as void air.
     */
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_end"));

    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Set<Long> unloadedChunks = new HashSet<>();

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.f_46443_ = isClientSide;
    }

    public ResourceKey<Level> m_46472_() { return dimension; }

    public boolean m_5776_() { return f_46443_; }

    @Nullable
    public abstract MinecraftServer m_7654_();

    @Override
    public BlockState m_8055_(BlockPos pos) { return states.getOrDefault(pos, Blocks.AIR.m_49966_()); }

    @Nullable
    @Override
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    public Map<BlockPos, BlockState> getBlockStates() { return states; }

    public Map<BlockPos, BlockEntity> getBlockEntities() { return blockEntities; }

    /**
     * Unlike Minecraft, only flag 1 has any effect here, and the new state's onPlace is never
     * called.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        if (state.m_60713_(Blocks.AIR)) states.remove(pos);
        else states.put(pos, state);
        if (!f_46443_) old.m_60734_().m_6810_(old, this, pos, state, false);
        BlockEntity kept = blockEntities.get(pos);
        if (state.m_60713_(old.m_60734_())) {
            if (kept != null) kept.setBlockState(state);
        } else if (state.m_60734_() instanceof EntityBlock entityBlock) {
            BlockEntity created = entityBlock.m_142194_(pos, state);
            if (created != null) {
                addBlockEntity(created);
                created.onLoad();
            }
        }
        if ((flags & 1) != 0) updateNeighborsAt(pos, state.m_60734_());
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }

    public void addBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        blockEntities.put(blockEntity.m_58899_(), blockEntity);
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity removed = blockEntities.remove(pos);
        if (removed != null) removed.m_7651_();
    }

    public void neighborChanged(BlockPos pos, Block source, BlockPos sourcePos) {
        BlockState state = m_8055_(pos);
        state.m_60734_().m_6861_(state, this, pos, source, sourcePos, false);
    }

    public void updateNeighborsAt(BlockPos pos, Block source) {
        m_46590_(pos, source, null);
    }

    public void m_46590_(BlockPos pos, Block source, @Nullable Direction skip) {
        for (Direction direction : f_276432_) {
            if (direction != skip) neighborChanged(pos.m_121945_(direction), source, pos);
        }
    }

    /**
     * Only the unloaded set decides here, whereas in Minecraft a position outside the build limits
     * never counts as loaded.
     */
    public boolean m_46805_(BlockPos pos) { return !unloadedChunks.contains(chunk(pos)); }

    /** Marks the 16x16 column around pos unloaded (or loaded again); its blocks stay in memory. */
    public void setChunkLoaded(BlockPos pos, boolean loaded) {
        if (loaded) unloadedChunks.remove(chunk(pos));
        else unloadedChunks.add(chunk(pos));
    }

    private static long chunk(BlockPos pos) {
        return (long) (pos.m_123341_() >> 4) << 32 | (pos.m_123343_() >> 4) & 0xFFFFFFFFL;
    }
}
