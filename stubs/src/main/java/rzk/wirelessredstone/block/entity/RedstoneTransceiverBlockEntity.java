// Stand-in for the base wireless redstone mod: written from this mod's callers, not the real code.
package rzk.wirelessredstone.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** Holds a frequency, -1 until one is set. */
public abstract class RedstoneTransceiverBlockEntity extends BlockEntity {
    protected int frequency = -1;

    protected RedstoneTransceiverBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public int getFrequency() { return frequency; }

    public void setFrequency(int frequency) {
        onFrequencyChange(this.frequency, frequency);
        this.frequency = frequency;
        m_6596_();
    }

    protected void onFrequencyChange(int oldFrequency, int newFrequency) {
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.frequency = tag.m_128441_("frequency") ? tag.m_128451_("frequency") : -1;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("frequency", frequency);
    }
}
