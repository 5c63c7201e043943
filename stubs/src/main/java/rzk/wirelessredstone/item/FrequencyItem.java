// Stand-in for the base wireless redstone mod: written from this mod's callers, not the real code.
package rzk.wirelessredstone.item;

import net.minecraft.world.item.Item;

/** An item that carries a frequency. */
public class FrequencyItem extends Item {
    public FrequencyItem(Properties properties) {
        super(properties);
    }
}
