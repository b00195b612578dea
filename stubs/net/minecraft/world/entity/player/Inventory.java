/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** 36 main slots (0-8 the hotbar), then 4 armor slots (feet to head), then the off hand. */
public class Inventory implements Container {
    public static final int MAIN = 36, ARMOR = 36, OFFHAND = 40;
    private final ItemStack[] items = new ItemStack[41];
    public int selected;

    public Inventory() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    @Override public int getContainerSize() { return items.length; }
    @Override public ItemStack getItem(int i) { return items[i]; }
    @Override public void setItem(int i, ItemStack stack) { items[i] = stack; }
    @Override public void clearContent() { Arrays.fill(items, ItemStack.EMPTY); }

    /** Merges into like stacks, then fills empty main slots; false if some is left over. */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < MAIN && !stack.isEmpty(); i++) {
            ItemStack s = items[i];
            if (!s.isEmpty() && s.getItem() == stack.getItem() && s.getCount() < s.getItem().getMaxStackSize()) {
                int n = Math.min(stack.getCount(), s.getItem().getMaxStackSize() - s.getCount());
                s.grow(n);
                stack.shrink(n);
            }
        }
        for (int i = 0; i < MAIN && !stack.isEmpty(); i++) {
            if (items[i].isEmpty()) {
                items[i] = stack.copy();
                stack.setCount(0);
            }
        }
        return stack.isEmpty();
    }
}
