/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.ChatFormatting;

/** Text, or a translation key, with its formatting. */
public class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;
    private final List<ChatFormatting> style = new ArrayList<>();

    MutableComponent(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        style.addAll(Arrays.asList(formats));
        return this;
    }

    public List<ChatFormatting> getStyle() { return style; }
    public boolean isTranslatable() { return translatable; }

    @Override public String getString() { return text; }
    @Override public String toString() { return style.isEmpty() ? text : text + " " + style; }
}
