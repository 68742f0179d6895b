// Stand-in for the app server's billing service: /api/pay/products, /order, /check and /merge.
package stubserver;

import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Lists the plans of products.json, creates orders per user and answers their state. No payment
 * channel reaches this stand-in, so an order stays unpaid unless a test sets Order.paid; the first
 * check of a paid order grants the plan's features. A merge moves the features of another account,
 * whose password must match and which holds some, to the asking user.
 */
public class PayHandler implements HttpHandler {

    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final AtomicLong nextOrderNo = new AtomicLong(1);
    public static final Map<String, Order> orders = new ConcurrentHashMap<>();
    private static List<Product> products;

    static class Product {
        String id;
        String name;
        double price;
        List<ProductFeature> productFeatures;
    }

    static class ProductFeature {
        String feature;
        boolean limitAmount;
        String amountDesc;
        boolean limitExpireTime;
        int expireDays;
    }

    public static class Order {
        public final String orderNo;
        public final String userId;
        public final Product product;
        public final String payType;
        public volatile boolean paid;
        boolean granted;

        Order(String orderNo, String userId, Product product, String payType) {
            this.orderNo = orderNo;
            this.userId = userId;
            this.product = product;
            this.payType = payType;
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = StubServer.query(exchange);
        UserStore.User user = UserStore.findById(query.get("userId"));
        if (user == null) {
            StubServer.answer(exchange, false, "用户不存在", null);
        } else if (path.equals("/api/pay/products")) {
            StubServer.answer(exchange, true, "", products());
        } else if (path.equals("/api/pay/order")) {
            Product product = findProduct(query.get("productId"));
            if (product == null) {
                StubServer.answer(exchange, false, "商品不存在", null);
                return;
            }
            Order order = new Order("NO" + System.currentTimeMillis() + nextOrderNo.getAndIncrement(), user.userId, product, query.get("payType"));
            orders.put(order.orderNo, order);
            StubServer.answer(exchange, true, "下单成功", order.orderNo);
        } else if (path.equals("/api/pay/check")) {
            Order order = orders.get(String.valueOf(query.get("orderNo")));
            if (order == null || !order.userId.equals(user.userId)) {
                StubServer.answer(exchange, false, "订单不存在", null);
            } else if (!order.paid) {
                StubServer.answer(exchange, false, "订单未支付", null);
            } else {
                grantOnce(user, order);
                StubServer.answer(exchange, true, "支付成功", user.loginData());
            }
        } else if (path.equals("/api/pay/merge")) {
            UserStore.User other = UserStore.findByName(query.get("userName"));
            if (other == null || !other.password.equals(query.get("password"))) {
                StubServer.answer(exchange, false, "账号或密码错误", null);
            } else if (other == user) {
                StubServer.answer(exchange, false, "不能合并当前账号", null);
            } else if (other.features.isEmpty()) {
                StubServer.answer(exchange, false, "该账号没有可合并的会员", null);
            } else {
                synchronized (other) {
                    for (UserStore.Feature feature : other.features) {
                        grant(user, feature.feature, feature.expireTime);
                    }
                    other.features.clear();
                }
                StubServer.answer(exchange, true, "合并成功", user.loginData());
            }
        } else {
            StubServer.answer(exchange, false, "未知接口", null);
        }
    }

    private static synchronized void grantOnce(UserStore.User user, Order order) {
        if (order.granted) {
            return;
        }
        order.granted = true;
        for (ProductFeature feature : order.product.productFeatures) {
            grant(user, feature.feature, feature.limitExpireTime ? System.currentTimeMillis() + feature.expireDays * DAY : null);
        }
    }

    /**
     * Grants the feature until expireTime (null: for good) unless the user holds it longer already.
     */
    private static void grant(UserStore.User user, String feature, Long expireTime) {
        synchronized (user) {
            for (UserStore.Feature held : user.features) {
                if (held.feature.equals(feature) && (held.expireTime == null || expireTime != null && held.expireTime >= expireTime)) {
                    return;
                }
            }
            user.addFeature(feature, expireTime);
        }
    }

    private static Product findProduct(String productId) {
        for (Product product : products()) {
            if (product.id.equals(productId)) {
                return product;
            }
        }
        return null;
    }

    private static synchronized List<Product> products() {
        if (products == null) {
            products = StubServer.GSON.fromJson(StubServer.resource("products.json"), new TypeToken<List<Product>>() { }.getType());
        }
        return products;
    }
}
