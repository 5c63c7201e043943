/*
 * Screen for setting a password on either a block or a held item. Each factory fills exactly one
 * of blockPos and hand and leaves the other null, and submit sends to the block when blockPos is
 * set and to the hand otherwise. The set button is enabled only while the typed text passes
 * PasswordUtil.isValid, and Enter submits under the same rule. A status line shows whether a
 * password is already configured.
 */
package com.drarezo.wirelessredstoneplus.client;

import com.drarezo.wirelessredstoneplus.network.AddonNetwork;
import com.drarezo.wirelessredstoneplus.util.PasswordUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;

public final class PasswordScreen extends Screen {
	private final BlockPos blockPos;
	private final InteractionHand hand;
	private final boolean hasPassword;

	private EditBox password;
	private Button setButton;

	private PasswordScreen(BlockPos blockPos, InteractionHand hand, boolean hasPassword) {
		super(Component.m_237115_("gui.wireless_redstone_plus.password.title"));
		this.blockPos = blockPos;
		this.hand = hand;
		this.hasPassword = hasPassword;
	}

	/**
	 * With a null hand, submit goes the block route.
	 */
	public static void openForBlock(BlockPos pos, boolean hasPassword) {
		Minecraft.m_91087_().m_91152_(new PasswordScreen(pos, null, hasPassword));
	}

	/**
	 * With a null blockPos, submit goes the item route, using this hand.
	 */
	public static void openForItem(InteractionHand hand, boolean hasPassword) {
		Minecraft.m_91087_().m_91152_(new PasswordScreen(null, hand, hasPassword));
	}

	@Override
	protected void m_7856_() {
		int centerX = this.f_96543_ / 2;
		int top = this.f_96544_ / 2 - 34;
		this.setButton = Button.m_253074_(Component.m_237115_("gui.wireless_redstone_plus.password.set"), button -> submit())
				.m_252987_(centerX - 50, top + 28, 100, 20).m_253136_();
		// The button starts disabled because the box starts empty. It is created before the box so
		// that the box's responder never sees a null setButton.
		this.setButton.f_93623_ = false;
		m_142416_(this.setButton);

		this.password = new EditBox(this.f_96547_, centerX - 80, top, 160, 20, Component.m_237115_("gui.wireless_redstone_plus.password.field"));
		// Sixteen characters at most. Unlike the interdimensional screen, no character filter is
		// set here, so PasswordUtil.isValid alone decides what can be submitted.
		this.password.m_94199_(16);
		this.password.m_257771_(Component.m_237115_("gui.wireless_redstone_plus.password.hint"));
		// The button's enabled state follows every change to the text.
		this.password.m_94151_(value -> this.setButton.f_93623_ = PasswordUtil.isValid(value));
		m_142416_(this.password);
		m_264313_(this.password);
	}

	private void submit() {
		String value = this.password.m_94155_();
		// Validity is checked again so that a click does not depend only on the button's state.
		if (!PasswordUtil.isValid(value)) {
			return;
		}

		if (this.blockPos != null) {
			AddonNetwork.sendBlockPassword(this.blockPos, value);
		} else {
			AddonNetwork.sendItemPassword(this.hand, value);
		}
		m_7379_();
	}

	@Override
	public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		// Enter or keypad enter
		if ((keyCode == 257 || keyCode == 335) && this.setButton.f_93623_) {
			submit();
			return true;
		}
		return super.m_7933_(keyCode, scanCode, modifiers);
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		m_280273_(graphics);
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
		// The title is drawn 58 pixels above the centre and the status 20 below it, leaving room
		// for the box and the button.
		graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.f_96544_ / 2 - 58, 0xFFFFFF);
		Component status = Component.m_237115_(this.hasPassword
				? "gui.wireless_redstone_plus.password.configured"
				: "gui.wireless_redstone_plus.password.unconfigured");
		// Green when a password is configured, grey when not.
		graphics.m_280653_(this.f_96547_, status, this.f_96543_ / 2, this.f_96544_ / 2 + 20, this.hasPassword ? 0x55FF55 : 0xAAAAAA);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}
}
