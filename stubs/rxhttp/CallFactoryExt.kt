// Stand-in for RxHttp's CallFactory extensions (rxhttp.toAwait, rxhttp.toAwaitString), written
// from the app's calls:
// - toAwait<T>(): the response envelope unwrapped to T (BaseRxHttp.wrapBaseResponse);
// - toAwait(parser): the response read by that parser;
// - toAwaitString(): the raw body text (non-2xx throws IOException).
package rxhttp

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Response
import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.parse.Parser
import java.io.IOException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
inline fun <reified T> CallFactory.toAwait(): Await<T> = toAwait(BaseRxHttp.wrapBaseResponse<T>(typeOf<T>().javaType))

fun <T> CallFactory.toAwait(parser: Parser<T>): Await<T> = CallAwait(this, parser)

fun CallFactory.toAwaitString(): Await<String> = toAwait(Parser { response: Response ->
    val text = response.body?.string() ?: ""
    if (!response.isSuccessful) {
        // A failing status throws a plain IOException in this stub, while RxHttp throws its
        // HttpStatusCodeException, an IOException that carries the status.
        throw IOException("HTTP ${response.code} ${response.message} for ${response.request.url}")
    }
    text
})

private class CallAwait<T>(private val factory: CallFactory, private val parser: Parser<T>) : Await<T> {

    override suspend fun await(): T = withContext(Dispatchers.IO) {
        val call = factory.newCall()
        // cancels the call as soon as the awaiting coroutine is cancelled
        val watcher = launch(start = CoroutineStart.UNDISPATCHED) {
            try {
                awaitCancellation()
            } finally {
                call.cancel()
            }
        }
        try {
            call.execute().use { parser.onParse(it) }
        } finally {
            watcher.cancel()
        }
    }
}
