package app.proxy;

import base.ReflectionTarget;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Forwards each call to the method with the same name and parameter types on the target, looked up
 * on the declaring class as resolved by the target's class loader.
 */
public final class ReflectiveInvocationHandler implements InvocationHandler {
    public final Object target;

    public ReflectiveInvocationHandler(ReflectionTarget target) {
        this.target = target;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return getMethod(method).invoke(target, args);
        } catch (InvocationTargetException e) {
            // Rethrows the target's own exception so the proxy's caller never sees the reflective
            // wrapper.
            throw e.getTargetException();
        } catch (ReflectiveOperationException e) {
            // Lookup and access failures become unchecked, naming the method that failed.
            throw new RuntimeException("Reflection failed for method " + method, e);
        }
    }

    /** Resolves the given method on the class loaded through the target's class loader. */
    private Method getMethod(Method method) throws ReflectiveOperationException {
        Class<?> targetClass = target.getClass();
        ClassLoader targetClassLoader = targetClass.getClassLoader();
        // Resolving by name through the target's loader lets the interface come from a different
        // loader; true runs static initialization. getDeclaredMethod finds only methods declared
        // on that class, not inherited ones.
        Class<?> actualClass = Class.forName(method.getDeclaringClass().getName(), true, targetClassLoader);
        return actualClass.getDeclaredMethod(method.getName(), method.getParameterTypes());
    }
}
