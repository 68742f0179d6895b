// Stand-in for the app server's account store: users kept in memory while the server runs.
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The users of the stand-in server, by id. Every new user gets a copy of the default config
 * (config.json beside this class) and no features.
 */
public class UserStore {

    private static final Map<String, User> users = new ConcurrentHashMap<>();
    private static final AtomicLong nextId = new AtomicLong(10001);
    private static final SecureRandom random = new SecureRandom();
    private static Map<String, String> defaultConfig;

    /**
     * A feature granted to a user; expireTime (milliseconds since 1970) is null when it never
     * expires.
     */
    public static class Feature {
        public final String feature;
        public final Long expireTime;

        public Feature(String feature, Long expireTime) {
            this.feature = feature;
            this.expireTime = expireTime;
        }
    }

    public static class User {
        public final String userId;
        public final String userName;
        public final String password;
        public final Map<String, String> config;
        public final List<Feature> features = new ArrayList<>();

        User(String userId, String userName, String password, Map<String, String> config) {
            this.userId = userId;
            this.userName = userName;
            this.password = password;
            this.config = config;
        }

        /**
         * Grants the feature until expireTime (null: for good), replacing an earlier grant of it.
         */
        public synchronized void addFeature(String feature, Long expireTime) {
            features.removeIf(f -> f.feature.equals(feature));
            features.add(new Feature(feature, expireTime));
        }

        /**
         * The login data the account service answers: id, name, config and features.
         */
        public synchronized Map<String, Object> loginData() {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userId", userId);
            data.put("userName", userName);
            data.put("config", config);
            data.put("features", new ArrayList<>(features));
            return data;
        }
    }

    /**
     * A new user with a generated user name and password.
     */
    public static User create() {
        String userId = String.valueOf(nextId.getAndIncrement());
        User user = new User(userId, "user" + userId, Long.toHexString(random.nextLong()), new LinkedHashMap<>(defaultConfig()));
        users.put(userId, user);
        return user;
    }

    public static User findById(String userId) {
        return userId == null ? null : users.get(userId);
    }

    public static User findByName(String userName) {
        for (User user : users.values()) {
            if (user.userName.equals(userName)) {
                return user;
            }
        }
        return null;
    }

    private static synchronized Map<String, String> defaultConfig() {
        if (defaultConfig == null) {
            defaultConfig = StubServer.GSON.fromJson(StubServer.resource("config.json"),
                    new TypeToken<Map<String, String>>() { }.getType());
        }
        return defaultConfig;
    }
}
