/*
 * Turns the print framework's result callbacks into calls on an InvocationHandler. The callback
 * types are not interfaces, so a java.lang.reflect.Proxy cannot stand in for them. Each override
 * sends its callback, its own Method and its arguments through call, and the handler's return
 * value is dropped.
 */
package android.print;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;

/**
 * Makes PrintDocumentAdapter's layout and write result callbacks, whose constructors the SDK keeps
 * out of reach outside this package, and hands every callback to an InvocationHandler as the method
 * called with its arguments, as a proxy would.
 */
public final class PrintCallbacks {

    public static PrintDocumentAdapter.LayoutResultCallback forLayout(InvocationHandler handler) {
        return new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                // The boolean changed reaches the handler boxed as a Boolean in the argument
                // array.
                call(handler, this, PrintDocumentAdapter.LayoutResultCallback.class, "onLayoutFinished",
                        new Class<?>[]{PrintDocumentInfo.class, boolean.class}, info, changed);
            }

            @Override
            public void onLayoutFailed(CharSequence error) {
                call(handler, this, PrintDocumentAdapter.LayoutResultCallback.class, "onLayoutFailed",
                        new Class<?>[]{CharSequence.class}, error);
            }

            @Override
            public void onLayoutCancelled() {
                // With no varargs given, the handler gets an empty argument array. A Proxy would
                // pass null here.
                call(handler, this, PrintDocumentAdapter.LayoutResultCallback.class, "onLayoutCancelled", new Class<?>[0]);
            }
        };
    }

    public static PrintDocumentAdapter.WriteResultCallback forWrite(InvocationHandler handler) {
        return new PrintDocumentAdapter.WriteResultCallback() {
            @Override
            public void onWriteFinished(PageRange[] pages) {
                call(handler, this, PrintDocumentAdapter.WriteResultCallback.class, "onWriteFinished",
                        new Class<?>[]{PageRange[].class}, (Object) pages);
            }

            @Override
            public void onWriteFailed(CharSequence error) {
                call(handler, this, PrintDocumentAdapter.WriteResultCallback.class, "onWriteFailed",
                        new Class<?>[]{CharSequence.class}, error);
            }

            @Override
            public void onWriteCancelled() {
                call(handler, this, PrintDocumentAdapter.WriteResultCallback.class, "onWriteCancelled", new Class<?>[0]);
            }
        };
    }

    private static void call(InvocationHandler handler, Object callback, Class<?> type, String name,
                             Class<?>[] parameterTypes, Object... args) {
        try {
            // getMethod finds only public methods, so the name and parameter types must match a
            // declared callback exactly. Otherwise NoSuchMethodException is thrown, and the last
            // catch wraps it.
            Method method = type.getMethod(name, parameterTypes);
            handler.invoke(callback, method, args);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new UndeclaredThrowableException(t);
        }
    }
}
