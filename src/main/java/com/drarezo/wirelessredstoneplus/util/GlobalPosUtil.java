/*
 * Converts a GlobalPos to and from a CompoundTag. The dimension id is stored as a string under
 * "dimension", and the position, converted through NbtUtils, is stored under "position". read
 * expects the shape that write produces.
 */
package com.drarezo.wirelessredstoneplus.util;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public final class GlobalPosUtil {
	private static final String DIMENSION = "dimension";
	private static final String POSITION = "position";

	private GlobalPosUtil() {
	}

	public static CompoundTag write(GlobalPos globalPos) {
		CompoundTag tag = new CompoundTag();
		tag.m_128359_(DIMENSION, globalPos.m_122640_().m_135782_().toString());
		tag.m_128365_(POSITION, NbtUtils.m_129224_(globalPos.m_122646_()));
		return tag;
	}

	public static GlobalPos read(CompoundTag tag) {
		ResourceKey<Level> dimension = readDimension(tag.m_128461_(DIMENSION));
		BlockPos position = NbtUtils.m_129239_(tag.m_128469_(POSITION));
		return GlobalPos.m_122643_(dimension, position);
	}

	/**
	 * Builds a dimension key from any string without checking that such a level exists. new
	 * ResourceLocation throws on a string with invalid characters, so a corrupt "dimension" value
	 * fails here.
	 */
	public static ResourceKey<Level> readDimension(String dimension) {
		return ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(dimension));
	}
}
