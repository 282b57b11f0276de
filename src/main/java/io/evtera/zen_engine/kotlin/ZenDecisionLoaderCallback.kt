package io.evtera.zen_engine.kotlin

/**
 * Loads a decision's JSON content by its key, or returns null when there is none.
 */
public interface ZenDecisionLoaderCallback {
    @Throws(ZenException::class)
    suspend fun load(key: String): JsonBuffer?
}
