// Evaluates a decision kept in a folder of decision files, one <key>.json each.
// Arguments: the folder, the key and the context JSON; prints the result JSON.
import io.evtera.zen_engine.kotlin.JsonBuffer
import io.evtera.zen_engine.kotlin.ZenDecisionLoaderCallback
import io.evtera.zen_engine.kotlin.ZenEngine
import java.io.File
import kotlinx.coroutines.runBlocking

class FolderLoader(private val folder: File) : ZenDecisionLoaderCallback {
    override suspend fun load(key: String): JsonBuffer? =
        File(folder, "$key.json").takeIf { it.isFile }?.let { JsonBuffer(it.readBytes()) }
}

fun main(args: Array<String>) = runBlocking {
    val (folder, key, context) = args
    ZenEngine(FolderLoader(File(folder)), null).use { engine ->
        println(String(engine.evaluate(key, JsonBuffer(context.toByteArray()), null).result.data))
    }
}
