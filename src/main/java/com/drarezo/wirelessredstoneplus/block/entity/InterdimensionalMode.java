/*
 * Three channel modes, with an ordinal lookup that falls back to FREQUENCY for out-of-range
 * values.
 */
package com.drarezo.wirelessredstoneplus.block.entity;

public enum InterdimensionalMode {
    FREQUENCY,
    PASSWORD,
    P2P;

    public static InterdimensionalMode byOrdinal(int value) {
        return value >= 0 && value < values().length ? values()[value] : FREQUENCY;
    }
}
