/* Stand-in for the game client (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.client.gui;

/** The default font: every glyph is 6 pixels wide. */
public class Font {

    public int width(String text) { return text.codePointCount(0, text.length()) * 6; }
}
