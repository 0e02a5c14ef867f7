package com.wa.sdk;

import com.wa.sdk.common.model.WACallback;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;

/** Records the outcome a callback got ("ok", "err", "cancel"); makes recording test doubles. */
public class Rec<T> implements WACallback<T> {
    public String out = "";
    public int code;
    public String msg;
    public T data;
    public Throwable error;

    public void onSuccess(int c, String m, T d) {
        out = "ok"; code = c; msg = m; data = d;
    }

    public void onCancel() {
        out = "cancel";
    }

    public void onError(int c, String m, T d, Throwable t) {
        out = "err"; code = c; msg = m; data = d; error = t;
    }

    /** A double of an interface: logs each method name into calls, then runs h (if any). */
    public static <I> I fake(Class<I> type, List<String> calls, InvocationHandler h) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            calls.add(m.getName());
            return h == null ? null : h.invoke(p, m, a);
        }));
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> cache() throws Exception {
        return (Map<String, Object>) TestSupport.getStatic(com.wa.sdk.core.WAComponentFactory.class, "sComponents");
    }

    /** The component table's plaf map of one module (changes last until TestSupport.reset). */
    @SuppressWarnings("unchecked")
    public static Map<String, ?> table(String module) throws Exception {
        return ((Map<String, Map<String, ?>>) get(com.wa.sdk.core.WASdkProperties.getInstance(), "mComponents")).get(module);
    }


    public static Object get(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
