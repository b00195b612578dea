/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.network.codec;

import java.util.function.Function;

/** Writes a value to a buffer and reads it back. */
public interface StreamCodec<B, V> {
    V decode(B buffer);

    void encode(B buffer, V value);

    @FunctionalInterface
    interface Function3<T1, T2, T3, R> {
        R apply(T1 a, T2 b, T3 c);
    }

    static <B, C, T1, T2, T3> StreamCodec<B, C> composite(StreamCodec<? super B, T1> codec1, Function<C, T1> getter1,
                                                           StreamCodec<? super B, T2> codec2, Function<C, T2> getter2,
                                                           StreamCodec<? super B, T3> codec3, Function<C, T3> getter3,
                                                           Function3<T1, T2, T3, C> factory) {
        return new StreamCodec<>() {
            @Override
            public C decode(B buffer) {
                T1 a = codec1.decode(buffer);
                T2 b = codec2.decode(buffer);
                T3 c = codec3.decode(buffer);
                return factory.apply(a, b, c);
            }

            @Override
            public void encode(B buffer, C value) {
                codec1.encode(buffer, getter1.apply(value));
                codec2.encode(buffer, getter2.apply(value));
                codec3.encode(buffer, getter3.apply(value));
            }
        };
    }
}
