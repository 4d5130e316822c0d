/*
 * A Kotlin Random whose only source is the calling thread's ThreadLocalRandom, so each thread
 * draws from its own generator.
 */
package unnamed;

import java.util.concurrent.ThreadLocalRandom;

import kotlin.random.Random;

// Written for ApiGatedProvider, which hands it out on newer SDKs: random numbers from the calling thread's ThreadLocalRandom.
final class ModernProvider extends Random {
    /**
     * A bitCount of 8 shifts right by 24, giving 0 to 255.
     */
    @Override
    public int nextBits(int bitCount) {
        // The upper bitCount bits of a random int; none for a count of 0.
        return bitCount == 0 ? 0 : ThreadLocalRandom.current().nextInt() >>> (32 - bitCount);
    }
}
