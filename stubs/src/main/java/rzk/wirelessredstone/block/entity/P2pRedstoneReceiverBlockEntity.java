// Stand-in for the base wireless redstone mod: written from this mod's callers, not the real code.
package rzk.wirelessredstone.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/** A P2P receiver; its link to a P2P transmitter is saved as a position under "link". */
public class P2pRedstoneReceiverBlockEntity extends BlockEntity {
    public static final BlockEntityType<P2pRedstoneReceiverBlockEntity> TYPE =
            new BlockEntityType<>(P2pRedstoneReceiverBlockEntity::new);
    @Nullable
    private BlockPos link;

    public P2pRedstoneReceiverBlockEntity(BlockPos pos, BlockState state) {
        super(TYPE, pos, state);
    }

    public void setLink(@Nullable BlockPos link) {
        this.link = link;
        m_6596_();
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.link = tag.m_128441_("link") ? NbtUtils.m_129239_(tag.m_128469_("link")) : null;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (link != null) tag.m_128365_("link", NbtUtils.m_129224_(link));
    }
}
