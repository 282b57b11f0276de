package io.evtera.zen_engine.kotlin

/**
 * Runs the decision's customNode nodes; a ZenException thrown here reaches the caller unchanged.
 */
public interface ZenCustomNodeCallback {
    @Throws(ZenException::class)
    suspend fun handle(request: ZenEngineHandlerRequest): ZenEngineHandlerResponse
}
