// Stand-in for the response parser the app registers with RxHttp (reached through
// BaseRxHttp.wrapBaseResponse and toAwait<T>()), written from the app's calls. It unwraps the
// backend's envelope {"code": ..., "message": "...", "data": ...}: code 200 gives data read as the
// awaited type (data null or absent gives null; a String type gets a JSON string's value, or the
// JSON text of any other data); any other code throws ParseException(code, message). A non-2xx HTTP
// status or a body that is not such an envelope throws IOException.
package rxhttp.wrapper.parse;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.hjq.gson.factory.GsonFactory;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.wrapper.exception.ParseException;

public class ResponseParser<T> implements Parser<T> {

    /** The envelope's code for success. */
    public static final String SUCCESS_CODE = "200";

    private final Type mType;

    public ResponseParser(Type type) {
        mType = type;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T onParse(Response response) throws IOException {
        ResponseBody body = response.body();
        String text = body == null ? "" : body.string();
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code() + " " + response.message() + " for " + response.request().url());
        }
        JsonObject envelope;
        try {
            JsonElement root = JsonParser.parseString(text);
            if (!root.isJsonObject() || !root.getAsJsonObject().has("code")) {
                throw new IOException("Not a response envelope from " + response.request().url() + ": " + text);
            }
            envelope = root.getAsJsonObject();
        } catch (JsonParseException e) {
            throw new IOException("Not JSON from " + response.request().url() + ": " + text, e);
        }

        String code = envelope.get("code").getAsString();
        JsonElement message = envelope.get("message");
        if (!SUCCESS_CODE.equals(code)) {
            throw new ParseException(code, message == null || message.isJsonNull() ? null : message.getAsString());
        }
        JsonElement data = envelope.get("data");
        if (data == null || data.isJsonNull()) {
            return null;
        }
        if (mType == String.class) {
            return (T) (data.isJsonPrimitive() ? data.getAsString() : data.toString());
        }
        try {
            return GsonFactory.getSingletonGson().fromJson(data, mType);
        } catch (JsonParseException e) {
            throw new IOException("Cannot read data as " + mType + " from " + response.request().url(), e);
        }
    }
}
