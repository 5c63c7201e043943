// Stand-in for Forge 47: a plain replacement that lets the mod run here, not Forge's code.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
