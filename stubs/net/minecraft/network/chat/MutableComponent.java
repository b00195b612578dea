/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.ChatFormatting;

/** Text, or a translation key, with its formatting. */
public class MutableComponent implements Component {
    private final String text;
    private final List<ChatFormatting> style = new ArrayList<>();

    MutableComponent(String text) {
        this.text = text;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        style.addAll(Arrays.asList(formats));
        return this;
    }


    @Override public String getString() { return text; }
    @Override public String toString() { return style.isEmpty() ? text : text + " " + style; }
}
