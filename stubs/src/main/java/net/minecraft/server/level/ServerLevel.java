// Stand-in for Minecraft 1.20.1: a plain replacement that lets the mod run here, not the game's code.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final RandomSource random = RandomSource.create();
    /** Due tick of each scheduled (position, block); one entry per pair, as in the game. */
    private final Map<ScheduledTick, Long> scheduled = new LinkedHashMap<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionDataStorage dataStorage) {
        super(dimension, false);
        this.server = server;
        this.dataStorage = dataStorage;
    }

    @Override
    public MinecraftServer m_7654_() { return server; }

    public DimensionDataStorage m_8895_() { return dataStorage; }

    public void m_186460_(BlockPos pos, Block block, int delay) {
        scheduled.putIfAbsent(new ScheduledTick(pos, block), (long) server.m_129921_() + delay);
    }

    /** Runs the scheduled ticks that are due on the block still there. */
    public void tickScheduled() {
        List<ScheduledTick> due = new ArrayList<>();
        scheduled.forEach((tick, time) -> {
            if (time <= server.m_129921_()) due.add(tick);
        });
        for (ScheduledTick tick : due) {
            scheduled.remove(tick);
            BlockState state = m_8055_(tick.pos());
            if (state.m_60713_(tick.block())) tick.block().m_213897_(state, this, tick.pos(), random);
        }
    }

    private record ScheduledTick(BlockPos pos, Block block) {
    }
}
