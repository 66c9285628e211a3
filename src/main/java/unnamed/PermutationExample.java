/*
 * Fills every declared field of a BitState with values from a linear congruential sequence,
 * applies BitwiseRound and then KeccakRound to that same state with empty input and output arrays,
 * and prints four fields as 16-digit hex.
 */
package unnamed;

import java.lang.reflect.Field;

/** Fills a BitState, runs BitwiseRound then KeccakRound over it, and prints a few of its words. */
public final class PermutationExample
{
    public static void main(final String[] args) throws IllegalAccessException
    {
        final BitState state = new BitState();
        long seed = 0x9E3779B97F4A7C15L;
        for (final Field field : BitState.class.getDeclaredFields()) {
            // Multiplication and addition wrap modulo 2^64 in Java long arithmetic.
            seed = seed * 6364136223846793005L + 1442695040888963407L;
            field.setLong(state, seed);
        }
        new BitwiseRound(state).permute(new byte[0], new byte[0]);
        new KeccakRound(state).permute(new byte[0], new byte[0]);
        System.out.printf("blueCedar = %016x%n", state.blueCedar);
        System.out.printf("zebra     = %016x%n", state.zebra);
        System.out.printf("wire61    = %016x%n", state.wire61);
        System.out.printf("wire9     = %016x%n", state.wire9);
    }
}
