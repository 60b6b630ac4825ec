// Stand-in for android-ioc (com.android.pc): only the members this app calls; injects by reflection.
package com.android.pc.util;

import android.view.View;

import com.android.pc.ioc.inject.InjectBinder;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.view.listener.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Handler_Inject {

    public static void injectFragment(Object fragment, View root) {
        inject(fragment, root);
    }

    /** Fills the @InjectView fields of target from root, binds their listeners, then runs the @InjectInit methods. */
    public static void inject(final Object target, View root) {
        String pkg = root.getContext().getPackageName();
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                InjectView iv = f.getAnnotation(InjectView.class);
                if (iv == null) continue;
                int id = root.getResources().getIdentifier(f.getName(), "id", pkg);
                View v = id == 0 ? null : root.findViewById(id);
                try {
                    f.setAccessible(true);
                    f.set(target, v);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
                if (v == null) continue;
                for (InjectBinder b : iv.binders()) {
                    for (Class<?> l : b.listeners()) {
                        if (l != OnClick.class) continue;
                        final Method m = findMethod(target.getClass(), b.method(), View.class);
                        v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                call(m, target, view);
                            }
                        });
                    }
                }
            }
        }
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(InjectInit.class)) {
                    m.setAccessible(true);
                    call(m, target);
                }
            }
        }
    }

    private static Method findMethod(Class<?> c, String name, Class<?>... types) {
        for (; c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, types);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new IllegalArgumentException("no method " + name);
    }

    private static void call(Method m, Object target, Object... args) {
        try {
            m.invoke(target, args);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            if (t instanceof RuntimeException) throw (RuntimeException) t;
            if (t instanceof Error) throw (Error) t;
            throw new RuntimeException(t);
        }
    }
}
