/* Stand-in servers: turns route results into JSON trees with gson. */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

final class Json {
    private static final Gson GSON = new Gson();

    private Json() {
    }

    static JsonElement toTree(Object data) {
        if (data == null) {
            return JsonNull.INSTANCE;
        }
        if (data instanceof JsonElement) {
            return (JsonElement) data;
        }
        return GSON.toJsonTree(data);
    }
}
