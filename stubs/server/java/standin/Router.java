/* Stand-in backend: routes on Host header + method + normalised path to the per-area handlers. */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/** Register with add("appserver.example", "GET", "sms-code", req -> ...); a route answers a JSON object or a String. */
public class Router {
    public static final String APP = "appserver.example";

    public interface Route {
        Object handle(Req req) throws Exception;
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final State state;

    Router(State state) {
        this.state = state;
    }

    public void add(String host, String method, String path, Route route) {
        routes.put(host + " " + method + " " + path, route);
    }

    void handle(HttpExchange ex) {
        int code = 200;
        String body;
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
            synchronized (state) {
                Req req = new Req(host, ex.getRequestMethod(), ex.getRequestURI().getRawPath(),
                        ex.getRequestURI().getRawQuery(), ex.getRequestHeaders(), ex.getRequestBody(), state);
                Route route = routes.get(host + " " + req.method + " " + req.path);
                if (route == null) {
                    code = 404;
                    body = "stand-in: no route for " + req.method + " " + host + " " + req.path;
                    System.err.println(body);
                } else {
                    Object answer;
                    try {
                        answer = route.handle(req);
                    } catch (Req.NeedLogin e) {
                        answer = Answer.needLogin();
                    }
                    body = answer instanceof String ? (String) answer
                            : JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            body = "stand-in: " + e;
        }
        try {
            byte[] bytes = State.utf8(body);
            ex.getResponseHeaders().set("Content-Type", code == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
            ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }
}
