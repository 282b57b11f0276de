/*
 * Tests engines and decisions end to end against the native library: loading by key, creating from
 * content, tracing, validation, custom-node callbacks, nested decisions, the nodesInContext
 * setting and use after close. Each decision is built by graph around a single middle node, and
 * each engine is closed by use.
 */
package io.evtera.zen_engine.kotlin

import kotlinx.coroutines.runBlocking
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue

// input -> middle -> output, where middle is the node given.
fun graph(middle: String, edgeTarget: String = "middle") = json("""{"nodes":[
    {"id":"in","name":"request","type":"inputNode"}, $middle,
    {"id":"out","name":"response","type":"outputNode"}],
    "edges":[{"id":"e1","sourceId":"in","targetId":"$edgeTarget"},{"id":"e2","sourceId":"middle","targetId":"out"}]}""")

/**
 * Gives the node the id middle, so that both of graph's edges connect to it.
 */
fun expressionNode(key: String, value: String) =
    """{"id":"middle","name":"calc","type":"expressionNode","content":{"expressions":[{"key":"$key","value":"$value"}]}}"""

/**
 * Multiplies price by qty into total; with the test context, 5 * 4 gives {"total":20.0}.
 */
val pricing = graph(expressionNode("total", "price * qty"))

/**
 * Returns null for an unknown key, which the engine reports as LoaderKeyNotFound.
 */
class Loader(private val decisions: Map<String, JsonBuffer>) : ZenDecisionLoaderCallback {
    override suspend fun load(key: String) = decisions[key]
}

class DecisionTest {
    private val context = json("""{"price":5,"qty":4}""")

    @Test
    fun engineEvaluatesLoadedDecision(): Unit = runBlocking {
        ZenEngine(Loader(mapOf("pricing" to pricing)), null).use { engine ->
            assertEquals("""{"total":20.0}""", engine.evaluate("pricing", context, null).result.text)
            val error = assertFailsWith<ZenException.LoaderKeyNotFound> { engine.evaluate("missing", context, null) }
            assertEquals("missing", error.key)
        }
    }

    @Test
    fun createdDecisionEvaluatesWithTrace(): Unit = runBlocking {
        ZenEngine(null, null).use { engine ->
            val response = engine.createDecision(pricing).evaluate(context, ZenEvaluateOptions(null, true))
            assertEquals("""{"total":20.0}""", response.result.text)
            val trace = response.trace!!
            // The trace map is keyed by node id; sorting by order lists the nodes in the sequence
            // they ran.
            assertEquals(listOf("request", "calc", "response"), trace.values.sortedBy { it.order }.map { it.name })
            assertEquals("""{"price":5,"qty":4}""", trace.getValue("middle").input.text)
            assertEquals("""{"total":20.0}""", trace.getValue("middle").output.text)
            // Malformed content fails in createDecision itself, not at evaluation.
            assertFailsWith<ZenException.JsonDeserializationFailed> { engine.createDecision(json("{nodes")) }
        }
    }

    @Test
    fun gottenDecisionEvaluatesLikeEngine(): Unit = runBlocking {
        ZenEngine(Loader(mapOf("pricing" to pricing)), null).use { engine ->
            assertEquals("""{"total":20.0}""", engine.getDecision("pricing").evaluate(context, null).result.text)
        }
    }

    @Test
    fun validateChecksEdges() {
        ZenEngine(null, null).use { engine ->
            engine.createDecision(pricing).validate()
            // The first edge points to a node that does not exist; createDecision still succeeds,
            // and only validate reports the problem, with the missing target named in the message.
            val broken = engine.createDecision(graph(expressionNode("total", "1"), edgeTarget = "nowhere"))
            assertTrue(assertFailsWith<ZenException.ValidationException> { broken.validate() }.v1.contains("nowhere"))
        }
    }

    @Test
    fun customNodeCallsHandler(): Unit = runBlocking {
        // Collects every request the handler receives, to check what the engine passes in.
        val requests = mutableListOf<ZenEngineHandlerRequest>()
        val handler = object : ZenCustomNodeCallback {
            override suspend fun handle(request: ZenEngineHandlerRequest): ZenEngineHandlerResponse {
                requests += request
                if (request.node.kind == "fail") throw ZenException.IsolateException("handler failed")
                if (request.node.kind == "crash") throw IllegalStateException("handler crashed")
                return ZenEngineHandlerResponse(json("""{"kind":"${request.node.kind}"}"""), null)
            }
        }
        // The %s fills in the node's kind, and config reaches the handler as node.config.
        val custom = """{"id":"middle","name":"tax","type":"customNode","content":{"kind":"%s","config":{"rate":2}}}"""
        ZenEngine(null, handler).use { engine ->
            assertEquals("""{"kind":"tax"}""", engine.createDecision(graph(custom.format("tax"))).evaluate(context, null).result.text)
            // The custom node receives the input node's output, which here is the context
            // unchanged.
            assertEquals("""{"price":5,"qty":4}""", requests[0].input.text)
            assertEquals("""{"rate":2}""", requests[0].node.config.text)
            val error = assertFailsWith<ZenException.IsolateException> {
                engine.createDecision(graph(custom.format("fail"))).evaluate(context, null)
            }
            assertEquals("handler failed", error.v1)
            // An exception that isn't a ZenException is wrapped: the caller gets an
            // EvaluationException whose message contains the original one.
            val crash = assertFailsWith<ZenException.EvaluationException> {
                engine.createDecision(graph(custom.format("crash"))).evaluate(context, null)
            }
            assertTrue(crash.v1.contains("handler crashed"))
        }
    }

    @Test
    fun decisionNodeNestsUpToMaxDepth(): Unit = runBlocking {
        // Loads the decision named by key and runs it as a node; self names itself, so it recurses
        // without end.
        val nested = """{"id":"middle","name":"sub","type":"decisionNode","content":{"key":"%s"}}"""
        val loader = Loader(mapOf("outer" to graph(nested.format("pricing")), "pricing" to pricing, "self" to graph(nested.format("self"))))
        ZenEngine(loader, null).use { engine ->
            assertEquals("""{"total":20.0}""", engine.evaluate("outer", context, null).result.text)
            // With a maximum depth of 3, the self-recursion stops with an EvaluationException
            // instead of looping.
            assertFailsWith<ZenException.EvaluationException> { engine.evaluate("self", context, ZenEvaluateOptions(3u, null)) }
        }
    }

    @Test
    fun nodesInContextExposesEarlierOutputs(): Unit = runBlocking {
        // The setting is engine-wide, so finally resets it, which keeps later tests unaffected.
        overrideConfig(ZenConfig(true))
        try {
            ZenEngine(null, null).use { engine ->
                val result = engine.createDecision(graph(expressionNode("seen", "\$nodes.request.qty"))).evaluate(context, null).result
                assertTrue(result.text.contains(""""seen":4"""), result.text)
            }
        } finally {
            overrideConfig(ZenConfig(false))
        }
    }

    @Test
    fun closedObjectFailsInKotlin() {
        // This engine is closed by hand instead of through use; any call after that fails on the
        // Kotlin side with IllegalStateException.
        val engine = ZenEngine(null, null)
        engine.close()
        assertFailsWith<IllegalStateException> { engine.createDecision(pricing) }
    }
}
