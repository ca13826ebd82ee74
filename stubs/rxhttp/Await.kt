// Stand-in for rxhttp.Await (RxHttp), written from the app's calls: `toAwait<T>().await()`.
package rxhttp

interface Await<T> {

    /** Sends the request on Dispatchers.IO and returns the parsed response; cancellable. */
    suspend fun await(): T
}
