/*
 * Fills every declared BitState field with a repeatable pseudo-random long and keeps an identical
 * copy in before. It then runs one round over state with empty byte arrays and checks two fields
 * against formulas recomputed from the untouched copy.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;

public class PermuterTest
{
    private final BitState state = new BitState();
    private final BitState before = new BitState();

    @Before
    public void fillState() throws IllegalAccessException
    {
        long seed = 42;
        for (final Field field : BitState.class.getDeclaredFields()) {
            // Linear congruential step, wrapping modulo 2^64; seed 42 makes the values the same on
            // every run.
            seed = seed * 6364136223846793005L + 1442695040888963407L;
            // setLong succeeds only if each declared field accepts a long and is accessible here;
            // otherwise setup throws.
            field.setLong(state, seed);
            field.setLong(before, seed);
        }
    }

    @Test
    public void bitwiseRoundUpdatesTheStateAsWritten()
    {
        new BitwiseRound(state).permute(new byte[0], new byte[0]);
        final BitState b = before;
        // The expected value uses only pre-round values, so the check holds whatever order the
        // round writes its fields in.
        assertEquals((((b.blueZelkova ^ (b.blueNewt & ~b.ivy)) ^ b.blueCedar) ^ b.redFox) & b.pine, state.blueCedar);
        assertEquals((((b.cat ^ (b.ash & b.ivy)) ^ b.blueDate) ^ b.redVole) ^ b.redHazel ^ b.zebra, state.zebra);
    }

    @Test
    public void keccakRoundUpdatesTheStateAsWritten()
    {
        new KeccakRound(state).permute(new byte[0], new byte[0]);
        final BitState b = before;
        assertEquals(((b.wire52 ^ (b.wire0 | b.wire35)) ^ b.wire118) ^ b.wire61, state.wire61);
        assertEquals((b.wire66 ^ (b.wire62 & (b.wire17 ^ (b.wire155 & ~b.wire0)))) ^ b.wire9, state.wire9);
    }
}
