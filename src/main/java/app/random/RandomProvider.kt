/*
 * Serves this RandomSource's Random from a ThreadLocalCache built with 10.
 */
package app.random

import app.http.ThreadLocalCache
import java.util.Random

class RandomProvider : RandomSource() {

    private val pool = ThreadLocalCache(10)

    /**
     * Each read casts the pool's value to java.util.Random.
     */
    override val random: Random
        get() = pool.get() as Random

}
