// Stand-in for the base wireless redstone mod: written from this mod's callers, not the real code.
package rzk.wirelessredstone.registry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import rzk.wirelessredstone.block.RedstoneTransceiverBlock;
import rzk.wirelessredstone.block.entity.P2pRedstoneReceiverBlockEntity;
import rzk.wirelessredstone.misc.WRConfig;

public final class ModBlocks {
    /** Powered while redstone reaches it. */
    public static final Block p2pRedstoneTransmitter = new RedstoneTransceiverBlock() {
        @Override
        public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighbor, BlockPos neighborPos, boolean movedByPiston) {
            boolean powered = isReceivingRedstonePower(state, level, pos);
            if (state.m_61143_(BlockStateProperties.f_61448_) != powered) level.m_7731_(pos, state.m_61124_(BlockStateProperties.f_61448_, powered), 3);
        }

        @Override
        public BlockEntity m_142194_(BlockPos pos, BlockState state) { return null; }
    };

    /** Gives the receiver signal strength to every side while powered. */
    public static final Block p2pRedstoneReceiver = new RedstoneTransceiverBlock() {
        @Override
        public int m_6378_(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
            return state.m_61143_(BlockStateProperties.f_61448_) ? WRConfig.redstoneReceiverSignalStrength : 0;
        }

        @Override
        public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new P2pRedstoneReceiverBlockEntity(pos, state); }
    };

    private ModBlocks() {}
}
