// Stand-in for the base wireless redstone mod: written from this mod's callers, not the real code.
package rzk.wirelessredstone.registry;

import net.minecraft.world.item.Item;

import rzk.wirelessredstone.item.LinkerItem;

public final class ModItems {
    public static final Item linker = new LinkerItem(new Item.Properties().m_41487_(1));

    private ModItems() {}
}
