// Stand-in for rxhttp.wrapper.exception.ParseException (RxHttp), written from the app's calls:
// the error await() throws when the server's envelope carries a failing code; the app reads the
// code (extra getCode()) and the server's message (getMessage()).
package rxhttp.wrapper.exception;

import java.io.IOException;

public class ParseException extends IOException {

    private final String mErrorCode;

    public ParseException(String errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
    }

    /** The envelope's "code", as text. */
    public String getErrorCode() {
        return mErrorCode;
    }
}
