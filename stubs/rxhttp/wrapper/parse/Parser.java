// Stand-in for rxhttp.wrapper.parse.Parser (RxHttp), written from the app's calls: turns the
// response into the awaited value (BaseRxHttp.wrapBaseResponse gives the app's one).
package rxhttp.wrapper.parse;

import java.io.IOException;

import okhttp3.Response;

public interface Parser<T> {

    T onParse(Response response) throws IOException;
}
