/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag implements Tag {
    private final List<Tag> items = new ArrayList<>();

    @Override public byte getId() { return 9; }

    /**
     * Accepts a tag of any type, while the game's ListTag throws when the tag's type differs from
     * the list's.
     */
    public boolean add(Tag t) { return items.add(t); }
    public int size() { return items.size(); }
    public boolean isEmpty() { return items.isEmpty(); }
    public byte getElementType() { return items.isEmpty() ? 0 : items.get(0).getId(); }

    public CompoundTag getCompound(int i) {
        return i >= 0 && i < items.size() && items.get(i) instanceof CompoundTag c ? c : new CompoundTag();
    }

    @Override
    public ListTag copy() {
        ListTag l = new ListTag();
        for (Tag t : items) l.add(t.copy());
        return l;
    }

    @Override public String toString() { return items.toString(); }
}
