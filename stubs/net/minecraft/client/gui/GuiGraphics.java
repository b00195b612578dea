/* Stand-in for the game client (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

/** Draws the HUD; the stand-in keeps each string drawn, with its place and colour. */
public class GuiGraphics {
    public record Drawn(String text, int x, int y, int color) { }

    private final PoseStack pose = new PoseStack();
    private final List<Drawn> drawn = new ArrayList<>();

    public PoseStack pose() { return pose; }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        drawn.add(new Drawn(text, x, y, color));
        return x + font.width(text);
    }

    public List<Drawn> getDrawn() { return drawn; }
}
