package io.evtera.zen_engine.kotlin

import kotlinx.coroutines.CancellableContinuation

// Coroutines suspended on a native future, until its continuation callback resumes them.
internal val uniffiContinuationHandleMap = UniffiHandleMap<CancellableContinuation<Byte>>()
