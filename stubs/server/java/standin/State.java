/* Stand-in for the backend's database: in-memory data seeded from stubs/server/seed.json. */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Lists of records (fastjson maps) by name, as in seed.json, plus the SMS outbox and the tokens. */
public class State {
    /** "users" -> [{id, mobile, nick_name, ...}], and one list per area. Same object for the JVM's life. */
    public final JSONObject data = new JSONObject(true);
    /** Mobile -> last code sent. */
    public final Map<String, String> smsOutbox = new ConcurrentHashMap<>();
    /** Access token -> user id. */
    public final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    /** What the server received since the last reset (see StandInServer.requests()). */
    public final java.util.List<String> requests = java.util.Collections.synchronizedList(new java.util.ArrayList<>());

    State() {
        reset();
    }

    public synchronized void reset() {
        String text;
        try (InputStream in = State.class.getResourceAsStream("/seed.json")) {
            text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            throw new IllegalStateException("seed.json not on the class path", e);
        }
        data.clear();
        data.putAll(JSON.parseObject(text, Feature.OrderedField));
        smsOutbox.clear();
        tokens.clear();
        requests.clear();
    }

    /** The named list, made empty when the seed has none. */
    public synchronized JSONArray list(String name) {
        JSONArray list = data.getJSONArray(name);
        if (list == null) data.put(name, list = new JSONArray());
        return list;
    }

    /** First record of the list whose key has this value (compared as text), or null. */
    public synchronized JSONObject find(String name, String key, Object value) {
        if (value == null) return null;
        for (Object o : list(name)) {
            JSONObject row = (JSONObject) o;
            if (String.valueOf(value).equals(row.getString(key))) return row;
        }
        return null;
    }

    /** Largest "id" in the list plus one. */
    public int nextId(String name) {
        return nextId(name, "id");
    }

    /** One more than the highest value of the records' id field of that name. */
    public synchronized int nextId(String name, String key) {
        int max = 0;
        for (Object o : list(name)) max = Math.max(max, ((JSONObject) o).getIntValue(key));
        return max + 1;
    }

    public String newToken(int userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    /** The user the token was given to, or null. */
    public JSONObject userOfToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : find("users", "id", id);
    }

    static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
