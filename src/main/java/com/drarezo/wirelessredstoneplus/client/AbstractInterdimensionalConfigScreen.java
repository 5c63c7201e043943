/*
 * Abstract screen for choosing one of three modes (index 0 frequency, 1 password, 2 P2P) and, in
 * the first two, typing a value that subclasses persist through save. The widget-building method
 * creates the mode buttons, edit box, four step buttons and the set button, then calls selectMode.
 * selectMode reconfigures the box's limits, filter and text for the chosen mode and shows the step
 * buttons only for frequency. updateSetButton decides whether submitting is allowed, and both the
 * set button and Enter go through submit. The frequency is always kept within 0 to 99999.
 */
package com.drarezo.wirelessredstoneplus.client;

import com.drarezo.wirelessredstoneplus.util.PasswordUtil;

import java.util.regex.Pattern;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

abstract class AbstractInterdimensionalConfigScreen extends Screen {
	/**
	 * Only digits may be typed in frequency mode, so the Integer.parseInt calls never see letters.
	 */
	private static final Pattern DIGITS = Pattern.compile("\\d*");
	/**
	 * Password mode lets only ASCII letters and digits into the box, and PasswordUtil.isValid
	 * still decides whether the value can be submitted.
	 */
	private static final Pattern PASSWORD = Pattern.compile("[A-Za-z0-9]*");
	private static final String[] MODE_NAMES = {"Frequency", "Password", "P2P"};

	private final int initialFrequency;
	private final boolean hasPassword;
	private final boolean linked;
	private final Button[] modeButtons = new Button[3];

	private int mode;
	private EditBox value;
	private Button setButton;
	private Button add1;
	private Button add10;
	private Button sub1;
	private Button sub10;

	protected AbstractInterdimensionalConfigScreen(Component title, int mode, int frequency, boolean hasPassword, boolean linked) {
		super(title);
		this.mode = mode;
		// Clamps the incoming value, so 123456 becomes 99999 and -5 becomes 0.
		this.initialFrequency = Math.max(0, Math.min(99999, frequency));
		this.hasPassword = hasPassword;
		this.linked = linked;
	}

	@Override
	protected void m_7856_() {
		int center = this.f_96543_ / 2;
		int top = this.f_96544_ / 2 - 55;
		for (int i = 0; i < modeButtons.length; i++) {
			// The lambda needs an effectively final copy of the loop index.
			int selected = i;
			// Buttons are 66 wide at 69-pixel steps from center - 102, so the three sit at -102,
			// -33 and 36 with 3-pixel gaps, and the row ends at center + 102.
			modeButtons[i] = this.m_142416_(Button.m_253074_(Component.m_237113_(MODE_NAMES[i]), button -> selectMode(selected))
					.m_252987_(center - 102 + i * 69, top, 66, 20).m_253136_());
		}

		this.value = this.m_142416_(new EditBox(this.f_96547_, center - 30, top + 34, 60, 20, Component.m_237119_()));
		// This responder can run before setButton exists, because setButton is assigned further
		// down, which is why updateSetButton checks for null.
		this.value.m_94151_(ignored -> updateSetButton());

		this.sub1 = addStepButton(center - 150, top + 28, -1);
		this.sub10 = addStepButton(center - 150, top + 52, -10);
		this.add1 = addStepButton(center + 100, top + 28, 1);
		this.add10 = addStepButton(center + 100, top + 52, 10);

		this.setButton = this.m_142416_(Button.m_253074_(Component.m_237115_("gui.wireless_redstone_plus.password.set"), button -> submit())
				.m_252987_(center - 40, top + 67, 80, 20).m_253136_());
		// This must run last because it touches the box, every step button and the set button.
		selectMode(mode);
	}

	private Button addStepButton(int x, int y, int amount) {
		return this.m_142416_(Button.m_253074_(Component.m_237119_(), button -> adjustFrequency(amount))
				.m_252987_(x, y, 50, 20).m_253136_());
	}

	private void selectMode(int selected) {
		this.mode = selected;
		for (int i = 0; i < modeButtons.length; i++) {
			// The selected mode's label is wrapped in square brackets.
			modeButtons[i].m_93666_(Component.m_237113_(i == mode ? "[" + MODE_NAMES[i] + "]" : MODE_NAMES[i]));
		}

		boolean frequency = mode == 0;
		boolean password = mode == 1;
		value.m_94194_(frequency || password);
		// Five digits fit the 99999 ceiling, so parsing cannot overflow an int.
		value.m_94199_(frequency ? 5 : 16);
		value.m_94153_(text -> frequency ? DIGITS.matcher(text).matches() : PASSWORD.matcher(text).matches());
		// Changing mode resets the box: frequency mode shows the clamped starting frequency and
		// password mode starts empty.
		value.m_94144_(frequency ? Integer.toString(initialFrequency) : "");

		add1.f_93624_ = frequency;
		add10.f_93624_ = frequency;
		sub1.f_93624_ = frequency;
		sub10.f_93624_ = frequency;
		updateStepLabels();
		updateSetButton();
	}

	private void adjustFrequency(int amount) {
		// A blank box counts as 0.
		int current = value.m_94155_().isBlank() ? 0 : Integer.parseInt(value.m_94155_());
		// Holding shift multiplies the step by 100
		int multiplier = m_96638_() ? 100 : 1;
		// The result is clamped, so 99950 plus 100 gives 99999, and 50 minus 1000 gives 0.
		value.m_94144_(Integer.toString(Math.max(0, Math.min(99999, current + amount * multiplier))));
	}

	private void updateStepLabels() {
		// This uses the same multiplier test as adjustFrequency, so the labels show the step that
		// a click would apply, for example -10 and +1000.
		int multiplier = m_96638_() ? 100 : 1;
		sub1.m_93666_(Component.m_237113_(Integer.toString(-multiplier)));
		sub10.m_93666_(Component.m_237113_(Integer.toString(-10 * multiplier)));
		add1.m_93666_(Component.m_237113_("+" + multiplier));
		add10.m_93666_(Component.m_237113_("+" + 10 * multiplier));
	}

	private void updateSetButton() {
		// The box's responder can call this before setButton has been created.
		if (setButton == null) {
			return;
		}
		setButton.f_93623_ = switch (mode) {
			case 0 -> !value.m_94155_().isBlank();
			// A blank password can be submitted only when one is already configured, and an empty
			// string is sent in that case. Otherwise the text must pass PasswordUtil.isValid. P2P
			// mode can always be submitted.
			case 1 -> value.m_94155_().isBlank() ? hasPassword : PasswordUtil.isValid(value.m_94155_());
			default -> true;
		};
	}

	private void submit() {
		// This guard makes the Enter key and the button follow the same rule.
		if (!setButton.f_93623_) {
			return;
		}
		// Outside frequency mode the starting frequency is sent back unchanged, and a password is
		// sent only in mode 1.
		int frequency = mode == 0 ? Integer.parseInt(value.m_94155_()) : initialFrequency;
		save(mode, frequency, mode == 1 ? value.m_94155_() : "");
		m_7379_();
	}

	/**
	 * Subclasses send the chosen values to their own target.
	 */
	protected abstract void save(int mode, int frequency, String password);

	@Override
	public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		// Enter
		if (keyCode == 257 && setButton.f_93623_) {
			submit();
			return true;
		}
		// Left or right shift
		if (keyCode == 340 || keyCode == 344) {
			updateStepLabels();
		}
		// Other keys, and shift presses, still reach the default handling.
		return super.m_7933_(keyCode, scanCode, modifiers);
	}

	@Override
	public boolean m_7920_(int keyCode, int scanCode, int modifiers) {
		// Releasing shift refreshes the labels too, so they go back to the normal steps.
		if (keyCode == 340 || keyCode == 344) {
			updateStepLabels();
		}
		return super.m_7920_(keyCode, scanCode, modifiers);
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		m_280273_(graphics);
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
		graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.f_96544_ / 2 - 78, 0xFFFFFF);
		// A status line under the box shows whether a password is set or whether P2P is linked,
		// and in P2P mode the subclass hint appears when it is not linked.
		if (mode == 1) {
			graphics.m_280137_(this.f_96547_, hasPassword ? "Password configured" : "No password configured",
					this.f_96543_ / 2, this.f_96544_ / 2 + 40, hasPassword ? 0x55FF55 : 0xAAAAAA);
		} else if (mode == 2) {
			graphics.m_280137_(this.f_96547_, linked ? "P2P linked" : p2pHint(),
					this.f_96543_ / 2, this.f_96544_ / 2 + 40, linked ? 0x55FF55 : 0xAAAAAA);
		}
	}

	protected abstract String p2pHint();

	@Override
	public boolean m_7043_() {
		return false;
	}
}
