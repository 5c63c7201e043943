// Stand-in for the base wireless redstone mod: written from this mod's callers, not the real code.
package rzk.wirelessredstone.api;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/** A block that tells redstone on which sides it connects. */
public interface RedstoneConnectable {
    boolean canConnectRedstone(BlockState state, BlockGetter level, BlockPos pos, @Nullable Direction direction);
}
