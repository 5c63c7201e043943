/*
 * Forge crafting condition that passes only while one addon feature is enabled in AddonConfig. The
 * nested Serializer turns the condition to and from JSON as a single "feature" string. test asks
 * the config again on each call instead of caching the answer.
 */
package com.drarezo.wirelessredstoneplus.recipe;

import com.drarezo.wirelessredstoneplus.config.AddonConfig;
import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.crafting.conditions.ICondition;
import net.minecraftforge.common.crafting.conditions.IConditionSerializer;

public final class FeatureEnabledCondition implements ICondition {
	public static final ResourceLocation ID = new ResourceLocation("wireless_redstone_plus", "feature_enabled");
	public static final Serializer SERIALIZER = new Serializer();

	private final AddonConfig.Feature feature;

	public FeatureEnabledCondition(AddonConfig.Feature feature) {
		this.feature = feature;
	}

	@Override
	public ResourceLocation getID() {
		return ID;
	}

	@Override
	public boolean test(IContext context) {
		// Only the feature is stored, so the result is whatever AddonConfig.enabled reports at
		// call time; the context argument is not used.
		return AddonConfig.enabled(feature);
	}

	public static final class Serializer implements IConditionSerializer<FeatureEnabledCondition> {
		@Override
		public void write(JsonObject json, FeatureEnabledCondition value) {
			json.addProperty("feature", value.feature.serializedName());
		}

		@Override
		public FeatureEnabledCondition read(JsonObject json) {
			// If the "feature" key is missing, json.get returns null and getAsString throws. What
			// happens with an unknown name depends on AddonConfig.Feature.byName.
			return new FeatureEnabledCondition(AddonConfig.Feature.byName(json.get("feature").getAsString()));
		}

		@Override
		public ResourceLocation getID() {
			return ID;
		}
	}
}
