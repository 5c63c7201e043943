/*
 * Builds one Forge config spec with three boolean feature toggles, each defaulting to true, under
 * a "features" group, and maps the Feature enum onto them. Callers can read a toggle directly or
 * go through enabled, and Feature values convert to and from short serialized names.
 */
package com.drarezo.wirelessredstoneplus.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class AddonConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue PASSWORD_CHANNELS;
    public static final ForgeConfigSpec.BooleanValue INTERDIMENSIONAL_TRANSMISSION;
    public static final ForgeConfigSpec.BooleanValue P2P_REMOTE;

    static {
        // The static block assigns all four final fields; push and pop bracket the three defines
        // so their keys sit inside the features group, and build has to come after pop.
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        builder.push("features");
        PASSWORD_CHANNELS = builder
                .comment("Enable password-secured transmitters, receivers, and remotes.")
                .define("passwordsInsteadOfNumbers", true);
        INTERDIMENSIONAL_TRANSMISSION = builder
                .comment("Enable interdimensional transmitters, receivers, and P2P components.")
                .define("interdimensionalTransmission", true);
        P2P_REMOTE = builder
                .comment("Enable the P2P remote.")
                .define("p2pRemote", true);
        builder.pop();
        SPEC = builder.build();
    }

    private AddonConfig() {}

    /**
     * The switch expression covers every Feature constant, so a new constant without a case here
     * will not compile.
     */
    public static boolean enabled(Feature feature) {
        return switch (feature) {
            case PASSWORDS -> PASSWORD_CHANNELS.get();
            case INTERDIMENSIONAL -> INTERDIMENSIONAL_TRANSMISSION.get();
            case P2P_REMOTE -> P2P_REMOTE.get();
        };
    }

    public enum Feature {
        PASSWORDS("passwords"),
        INTERDIMENSIONAL("interdimensional"),
        P2P_REMOTE("p2p_remote");

        private final String serializedName;

        Feature(String serializedName) {
            this.serializedName = serializedName;
        }

        public String serializedName() {
            return serializedName;
        }

        /**
         * Matches the exact, case-sensitive serialized name, e.g. "p2p_remote" gives P2P_REMOTE,
         * while "PASSWORDS" or null falls through and throws.
         */
        public static Feature byName(String name) {
            for (Feature feature : values()) {
                if (feature.serializedName.equals(name)) return feature;
            }
            throw new IllegalArgumentException("Unknown feature: " + name);
        }
    }
}
