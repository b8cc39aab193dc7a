/*
 * Builds a settings screen in which each toggle, slider and arrow button edits one field of the
 * shared FastAnchorClient.config, saves it at once and relabels itself from the new value. Widgets
 * stack top to bottom in a 300-pixel-wide column with rows 29 pixels apart. The glowstone and
 * totem rows step through hotbar numbers 1–9 and skip whichever slot the other item uses. Closing
 * saves again and returns to the screen that opened this one.
 */
package com.example.fastanchor;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class FastAnchorConfigScreen extends class_437 {
	private final class_437 parent;
	/**
	 * These two value buttons are kept in fields so the −/+ handlers can relabel them after
	 * changing a slot.
	 */
	private class_4185 glowstoneSlotValueButton;
	private class_4185 totemSlotValueButton;
	private class_4185 chargeButton;
	private class_4185 messagesButton;

	public FastAnchorConfigScreen(class_437 parent) {
		super(class_2561.method_43471("screen.fastanchor.title"));
		this.parent = parent;
	}

	@Override
	protected void method_25426() {
		// Left edge of a 300-wide column centred on the screen; every row below is placed relative
		// to it.
		int x = field_22789 / 2 - 150;
		// The top row sits near the vertical centre, capped at height−230 and raised to at least
		// 34. At height 480, min(130, 250)=130; at height 240, min(10, 10)=10 is raised to 34,
		// keeping it below the title drawn at y=28.
		int y = Math.max(34, Math.min(field_22790 / 2 - 110, field_22790 - 230));

		method_37063(class_4185.method_46430(enabledText(), button -> {
					FastAnchorClient.config.enabled = !FastAnchorClient.config.enabled;
					FastAnchorClient.config.save();
					button.method_25355(enabledText());
				})
				.method_46434(x, y, 300, 20)
				.method_46431());
		y += 29;

		// The slider position is the delay divided by 500, so 250 ms starts at 0.5; both overrides
		// scale it back by 500 and round.
		method_37063(new class_357(x, y, 300, 20, delayText(FastAnchorClient.config.attackDelayMs),
				FastAnchorClient.config.attackDelayMs / 500.0) {
			@Override
			protected void method_25346() {
				// Relabels from the current position without touching config, e.g. 0.37 →
				// round(185.0) = 185.
				method_25355(delayText((int) Math.round(field_22753 * 500.0)));
			}

			@Override
			protected void method_25344() {
				// Stores and saves the same rounded value the label shows.
				FastAnchorClient.config.attackDelayMs = (int) Math.round(field_22753 * 500.0);
				FastAnchorClient.config.save();
			}
		});
		y += 29;

		// Passing the totem slot as the blocked slot makes glowstone stepping skip the slot totems
		// use.
		method_37063(class_4185.method_46430(class_2561.method_43470("−"), button -> {
					FastAnchorClient.config.glowstoneSlot =
							cycleSlot(FastAnchorClient.config.glowstoneSlot, FastAnchorClient.config.totemSlot, false);
					FastAnchorClient.config.save();
					glowstoneSlotValueButton.method_25355(glowstoneSlotText());
				})
				.method_46434(x, y, 42, 20)
				.method_46431());
		// Display-only button with a no-op handler; the arrow handlers run after init has assigned
		// this field.
		glowstoneSlotValueButton = method_37063(class_4185.method_46430(glowstoneSlotText(), button -> {})
				.method_46434(x + 44, y, 212, 20)
				.method_46431());
		method_37063(class_4185.method_46430(class_2561.method_43470("+"), button -> {
					FastAnchorClient.config.glowstoneSlot =
							cycleSlot(FastAnchorClient.config.glowstoneSlot, FastAnchorClient.config.totemSlot, true);
					FastAnchorClient.config.save();
					glowstoneSlotValueButton.method_25355(glowstoneSlotText());
				})
				.method_46434(x + 258, y, 42, 20)
				.method_46431());
		y += 29;

		// Same pattern mirrored: totem slot steps skip the glowstone slot.
		method_37063(class_4185.method_46430(class_2561.method_43470("−"), button -> {
					FastAnchorClient.config.totemSlot =
							cycleSlot(FastAnchorClient.config.totemSlot, FastAnchorClient.config.glowstoneSlot, false);
					FastAnchorClient.config.save();
					totemSlotValueButton.method_25355(totemSlotText());
				})
				.method_46434(x, y, 42, 20)
				.method_46431());
		totemSlotValueButton = method_37063(class_4185.method_46430(totemSlotText(), button -> {})
				.method_46434(x + 44, y, 212, 20)
				.method_46431());
		method_37063(class_4185.method_46430(class_2561.method_43470("+"), button -> {
					FastAnchorClient.config.totemSlot =
							cycleSlot(FastAnchorClient.config.totemSlot, FastAnchorClient.config.glowstoneSlot, true);
					FastAnchorClient.config.save();
					totemSlotValueButton.method_25355(totemSlotText());
				})
				.method_46434(x + 258, y, 42, 20)
				.method_46431());
		y += 29;

		method_37063(class_4185.method_46430(totemDetonationText(), button -> {
					FastAnchorClient.config.useTotemForDetonation = !FastAnchorClient.config.useTotemForDetonation;
					FastAnchorClient.config.save();
					button.method_25355(totemDetonationText());
				})
				.method_46434(x, y, 300, 20)
				.method_46431());
		y += 29;

		chargeButton = method_37063(class_4185.method_46430(chargeText(), button -> {
					FastAnchorConfig.ChargeMode[] modes = FastAnchorConfig.ChargeMode.values();
					// Modulo over the enum's declared order wraps from the last mode back to the
					// first.
					int nextIndex = (FastAnchorClient.config.chargeMode.ordinal() + 1) % modes.length;
					FastAnchorClient.config.chargeMode = modes[nextIndex];
					FastAnchorClient.config.save();
					button.method_25355(chargeText());
				})
				.method_46434(x, y, 300, 20)
				.method_46431());
		y += 29;

		messagesButton = method_37063(class_4185.method_46430(messagesText(), button -> {
					FastAnchorClient.config.showMessages = !FastAnchorClient.config.showMessages;
					FastAnchorClient.config.save();
					button.method_25355(messagesText());
				})
				.method_46434(x, y, 300, 20)
				.method_46431());
		// A larger 36-pixel gap sets the Done button apart from the option rows.
		y += 36;

		// Done uses the same close path as any other close, so it saves and returns to the parent.
		method_37063(class_4185.method_46430(class_2561.method_43471("screen.fastanchor.done"), button -> method_25419())
				.method_46434(field_22789 / 2 - 50, y, 100, 20)
				.method_46431());
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		// The translucent dark fill is drawn first, so the widgets drawn by super and the title
		// drawn afterward appear on top.
		context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
		super.method_25394(context, mouseX, mouseY, delta);
		context.method_27534(field_22793, field_22785, field_22789 / 2, 28, 0xFFFFFF);
	}

	@Override
	public void method_25419() {
		// Saves once more on close, even though each widget already saved its own change.
		FastAnchorClient.config.save();
		// Without a client reference the screen only saves and does not switch back.
		if (field_22787 != null) {
			field_22787.method_1507(parent);
		}
	}

	@Override
	public boolean method_25421() {
		return false;
	}

	private static class_2561 enabledText() {
		return class_2561.method_43471(FastAnchorClient.config.enabled
				? "screen.fastanchor.enabled"
				: "screen.fastanchor.disabled");
	}

	private static class_2561 delayText(int delayMs) {
		return class_2561.method_43469("screen.fastanchor.delay", delayMs);
	}

	private static class_2561 glowstoneSlotText() {
		return class_2561.method_43469("screen.fastanchor.glowstone_slot", FastAnchorClient.config.glowstoneSlot);
	}

	private static class_2561 totemSlotText() {
		return class_2561.method_43469("screen.fastanchor.totem_slot", FastAnchorClient.config.totemSlot);
	}

	// Steps through hotbar slots 1-9 (wrapping around), skipping the slot used by the other item.
	private static int cycleSlot(int currentSlot, int blockedSlot, boolean forward) {
		int candidate = currentSlot;
		for (int i = 0; i < 9; i++) {
			// Forward maps 9 to 9%9+1 = 1. Backward adds 7, which is −1 mod 9, so 1 becomes 8%9+1
			// = 9 and 3 becomes 2. Example: at 4 with 5 blocked, forward tries 5, skips it and
			// returns 6.
			candidate = forward ? candidate % 9 + 1 : (candidate + 7) % 9 + 1;
			if (candidate != blockedSlot) {
				return candidate;
			}
		}
		// Fallback when no candidate differed from the blocked slot: the slot stays unchanged.
		return currentSlot;
	}

	private static class_2561 chargeText() {
		// The mode label comes from a translation key built from the enum's binary class name plus
		// the constant's name, inserted into the charge-mode text.
		return class_2561.method_43469("screen.fastanchor.charge_mode",
				class_2561.method_43471("enum.com.example.fastanchor.FastAnchorConfig$ChargeMode."
						+ FastAnchorClient.config.chargeMode.name()));
	}

	private static class_2561 totemDetonationText() {
		return class_2561.method_43471(FastAnchorClient.config.useTotemForDetonation
				? "screen.fastanchor.totem_detonation_enabled"
				: "screen.fastanchor.totem_detonation_disabled");
	}

	private static class_2561 messagesText() {
		return class_2561.method_43471(FastAnchorClient.config.showMessages
				? "screen.fastanchor.messages_enabled"
				: "screen.fastanchor.messages_disabled");
	}
}
