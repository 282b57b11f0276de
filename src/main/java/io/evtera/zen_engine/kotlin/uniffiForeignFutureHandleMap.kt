package io.evtera.zen_engine.kotlin

import kotlinx.coroutines.Job

// The jobs of running callback methods, until the native side frees their futures.
internal val uniffiForeignFutureHandleMap = UniffiHandleMap<Job>()
