// Stand-in for the base wireless redstone mod: written from this mod's callers, not the real code.
package rzk.wirelessredstone.misc;

public final class WRUtils {
    private WRUtils() {}

    public static boolean isValidFrequency(int frequency) {
        return frequency >= 0 && frequency <= 99999;
    }
}
