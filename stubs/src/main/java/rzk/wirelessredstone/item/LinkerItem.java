// Stand-in for the base wireless redstone mod: written from this mod's callers, not the real code.
package rzk.wirelessredstone.item;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;

import org.jetbrains.annotations.Nullable;

/** Sneak-use on a block stores that block's position as the target. */
public class LinkerItem extends Item {
    public LinkerItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        if (context.m_43723_() == null || !context.m_43723_().m_6144_()) return InteractionResult.PASS;
        context.m_43722_().m_41700_("target", NbtUtils.m_129224_(context.m_8083_()));
        return InteractionResult.m_19078_(context.m_43725_().f_46443_);
    }

    @Nullable
    public static BlockPos getTarget(ItemStack stack) {
        CompoundTag target = stack.m_41737_("target");
        return target == null ? null : NbtUtils.m_129239_(target);
    }
}
