/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

/** The base attribute values of an entity type. */
public class AttributeSupplier {
    private final Map<Attribute, Double> values;

    private AttributeSupplier(Map<Attribute, Double> values) {
        this.values = Map.copyOf(values);
    }

    public boolean hasAttribute(Attribute a) { return values.containsKey(a); }

    public double getBaseValue(Attribute a) {
        Double v = values.get(a);
        if (v == null) throw new IllegalArgumentException("Can't find attribute " + a);
        return v;
    }

    public static class Builder {
        private final Map<Attribute, Double> values = new HashMap<>();

        public Builder add(Attribute a) { return add(a, a.getDefaultValue()); }

        public Builder add(Attribute a, double v) {
            values.put(a, v);
            return this;
        }

        /**
         * The builder can still be changed after build; the game's builder refuses changes once
         * built.
         */
        public AttributeSupplier build() { return new AttributeSupplier(values); }
    }
}
