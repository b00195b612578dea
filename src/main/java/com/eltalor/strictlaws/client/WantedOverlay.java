/*
 * HUD layer that reads ClientWantedState each frame. It draws the wanted stars at 1.5× scale,
 * coloured by level, and draws the crime line at normal scale until the crime timer runs out.
 */
package com.eltalor.strictlaws.client;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;

/** 画面上部に指名手配の星(★)と、直前のクライムを1行表示。 */
public class WantedOverlay implements LayeredDraw.Layer {

    @Override
    public void render(GuiGraphics g, DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.options.hideGui || mc.player == null) return;

        int wanted = ClientWantedState.wanted;
        boolean showCrime = System.currentTimeMillis() < ClientWantedState.crimeUntilMillis;
        // Nothing is drawn when there is no wanted level and the crime timer has passed.
        if (wanted <= 0 && !showCrime) return;

        Font font = mc.font;
        g.pose().pushPose();
        g.pose().scale(1.5F, 1.5F, 1.0F);

        if (wanted > 0) {
            // The colour steps up with the level: 1 to 3 stars orange, 4 light red, 5 or more dark
            // red.
            int color = wanted >= 5 ? 0xAA0000 : (wanted >= 4 ? 0xFF5555 : 0xFFAA00);
            String stars = "★".repeat(wanted);
            // Pads the row to five slots with grey hollow stars; level 2, for example, draws ★★
            // then ☆☆☆.
            String empty = "☆".repeat(5 - wanted);
            g.drawString(font, stars, 5, 11, color, true);
            g.drawString(font, empty, 5 + font.width(stars), 11, 0x555555, true);
        }
        // Popped before the crime line, so that text is drawn unscaled at (8, 35).
        g.pose().popPose();

        if (showCrime) {
            g.drawString(font, ClientWantedState.crime, 8, 35, 0xFFFF55, true);
        }
    }
}
