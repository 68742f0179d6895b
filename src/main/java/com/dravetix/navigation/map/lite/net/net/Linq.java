package com.dravetix.navigation.map.lite.net.net;

import com.dravetix.navigation.map.lite.util.TextJoiner;

import java.util.ArrayList;
import java.util.List;

/**
 * A small chain over a list: map each item, then join the results into one string.
 */
public class Linq<T> {

    public interface Func<T, R> {
        R apply(T t);
    }

    private final List<T> items;

    private Linq(List<T> items) {
        this.items = items;
    }

    public static <T> Linq<T> of(List<T> items) {
        return new Linq<>(items);
    }

    public <R> Linq<R> map(Func<T, R> func) {
        List<R> result = new ArrayList<>();
        for (T item : items) {
            result.add(func.apply(item));
        }
        return new Linq<>(result);
    }

    public String join(String separator) {
        return TextJoiner.join(map(String::valueOf).items, separator);
    }
}
