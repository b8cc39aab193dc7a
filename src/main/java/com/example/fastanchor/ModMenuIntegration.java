/*
 * Gives Mod Menu this screen's constructor, so the screen opens with the calling screen as its
 * parent.
 */
package com.example.fastanchor;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public final class ModMenuIntegration implements ModMenuApi {
	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		return FastAnchorConfigScreen::new;
	}
}
