// Stand-in for the base wireless redstone mod: written from this mod's callers, not the real code.
package rzk.wirelessredstone.client.render;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.entity.BlockEntity;

/** Draws nothing here. */
public class RedstoneTransceiverBER<T extends BlockEntity> implements BlockEntityRenderer<T> {
    public RedstoneTransceiverBER(BlockEntityRendererProvider.Context context) {
    }
}
