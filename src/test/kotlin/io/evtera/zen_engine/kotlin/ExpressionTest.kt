/*
 * Tests the standalone expression functions and the compiled expression classes, and defines the
 * json and text helpers that DecisionTest also uses.
 */
package io.evtera.zen_engine.kotlin

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertTrue

/**
 * Encodes the text as UTF-8, and text decodes data with UTF-8, so JSON text round-trips unchanged.
 */
fun json(text: String) = JsonBuffer(text.toByteArray())

val JsonBuffer.text get() = String(data)

class ExpressionTest {
    @Test
    fun evaluatesExpressionAgainstContext() {
        // Numbers come back as floats, so 1 + 2 reads 3.0.
        assertEquals("3.0", evaluateExpression("a + b", json("""{"a":1,"b":2}""")).text)
    }

    @Test
    fun expressionErrorsComeBackAsZenExceptions() {
        // An incomplete expression raises an EvaluationException with a non-empty message, while
        // invalid context JSON raises JsonDeserializationFailed instead.
        val error = assertFailsWith<ZenException.EvaluationException> { evaluateExpression("a +", json("{}")) }
        assertTrue(error.v1.isNotEmpty())
        assertFailsWith<ZenException.JsonDeserializationFailed> { evaluateExpression("a", json("{a:")) }
    }

    @Test
    fun unaryExpressionTestsDollar() {
        // With $ at 15 the test passes > 10; with 5 it fails.
        assertTrue(evaluateUnaryExpression("> 10", json("""{"$":15}""")))
        assertFalse(evaluateUnaryExpression("> 10", json("""{"$":5}""")))
    }

    @Test
    fun compiledExpressionEvaluatesEachContext() {
        ZenExpression.compile("price * qty").use { expression ->
            assertEquals("6.0", expression.evaluate(json("""{"price":2,"qty":3}""")).text)
            assertEquals("20.0", expression.evaluate(json("""{"price":5,"qty":4}""")).text)
        }
        assertFailsWith<ZenException.EvaluationException> { ZenExpression.compile("price *") }
    }

    @Test
    fun compiledUnaryExpressionEvaluatesEachContext() {
        // The >= bound is inclusive: 5 passes and 4 does not.
        ZenExpressionUnary.compile(">= 5").use { expression ->
            assertTrue(expression.evaluate(json("""{"$":5}""")))
            assertFalse(expression.evaluate(json("""{"$":4}""")))
        }
    }
}
