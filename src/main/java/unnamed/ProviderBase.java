/*
 * Each createProvider call wraps a new java.util.Random in a Kotlin Random, so callers never share
 * a generator.
 */
package unnamed;

import kotlin.random.Random;
import kotlin.random.PlatformRandomKt;

// Written for ApiGatedProvider, which extends it: the platform's default source of random numbers, for SDKs without a newer one.
public class ProviderBase {
    public Random createProvider() {
        return PlatformRandomKt.asKotlinRandom(new java.util.Random());
    }
}
