package unnamed;

/** One permutation round over a state; the rounds here work on a shared BitState. */
interface Permuter
{
    void permute(byte[] input, byte[] output);
}
