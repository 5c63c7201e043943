// Stand-in for the base wireless redstone mod: written from this mod's callers, not the real code.
package rzk.wirelessredstone.misc;

public final class WRConfig {
    public static int redstoneReceiverSignalStrength = 15;
    public static boolean redstoneReceiverStrongPower = true;

    private WRConfig() {}
}
