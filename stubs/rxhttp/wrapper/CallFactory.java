// Stand-in for rxhttp.wrapper.CallFactory (RxHttp), written from the app's calls: what the
// toAwait extensions work on (every RxHttp request is one).
package rxhttp.wrapper;

import okhttp3.Call;

public interface CallFactory {

    /** A new, not yet executed, okhttp call for this request. */
    Call newCall();
}
