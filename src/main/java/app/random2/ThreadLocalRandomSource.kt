/*
 * Draws random numbers from ThreadLocalRandom, so each calling thread uses its own generator;
 * until is exclusive.
 */
package app.random2

import app.random.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

internal class ThreadLocalRandomSource : RandomSource() {
    override fun nextIntInRange(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)
    override val random: Random get() = ThreadLocalRandom.current()
}
