// Stand-in for the app server's account service: /api/user/register and /api/user/login.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * register creates a user and answers its login data with the generated password; login answers
 * the login data of a user whose stored password matches, and refuses anything else.
 */
public class AccountHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/api/user/register")) {
            UserStore.User user = UserStore.create();
            Map<String, Object> data = user.loginData();
            data.put("password", user.password);
            StubServer.answer(exchange, true, "注册成功", data);
        } else if (path.equals("/api/user/login")) {
            Map<String, String> query = StubServer.query(exchange);
            UserStore.User user = UserStore.findByName(query.get("userName"));
            if (user == null) {
                StubServer.answer(exchange, false, "用户不存在", null);
            } else if (!user.password.equals(query.get("password"))) {
                StubServer.answer(exchange, false, "密码错误", null);
            } else {
                StubServer.answer(exchange, true, "登录成功", user.loginData());
            }
        } else {
            StubServer.answer(exchange, false, "未知接口", null);
        }
    }
}
