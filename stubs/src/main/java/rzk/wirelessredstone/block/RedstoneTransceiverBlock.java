// Stand-in for the base wireless redstone mod: written from this mod's callers, not the real code.
package rzk.wirelessredstone.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.jetbrains.annotations.Nullable;

import rzk.wirelessredstone.api.RedstoneConnectable;

/** A wireless block with a POWERED state, unpowered at first. */
public abstract class RedstoneTransceiverBlock extends Block implements EntityBlock, RedstoneConnectable {
    protected RedstoneTransceiverBlock() {
        super(BlockBehaviour.Properties.m_284310_());
        m_49959_(f_49792_.m_61090_().m_61124_(BlockStateProperties.f_61448_, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(BlockStateProperties.f_61448_);
    }

    public boolean isReceivingRedstonePower(BlockState state, Level level, BlockPos pos) {
        return level.m_276867_(pos);
    }

    @Override
    public boolean canConnectRedstone(BlockState state, BlockGetter level, BlockPos pos, @Nullable Direction direction) {
        return true;
    }
}
