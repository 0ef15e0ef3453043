/*
 * Adapts the polyglot host-language service to values that live as JNI-backed objects. Each
 * is-host check first filters to HSTruffleObject or HSTruffleException and only then asks the
 * abstract, boundary-marked implementation. Stack-trace helpers recognize host interop frames by
 * class and method names. Conversions that need a local host class or object throw
 * UnsupportedOperationException, and calls the service never expects throw shouldNotReachHere. The
 * host-service endpoint sits in a volatile field that release clears and bindToContext lazily
 * recreates.
 */
package com.oracle.truffle.polyglot.enterprise;

import static com.oracle.truffle.api.CompilerDirectives.shouldNotReachHere;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.polyglot.enterprise.GuestHostLanguage.GuestHostLanguageContext;

import java.lang.reflect.Type;
import java.util.function.Predicate;

import org.graalvm.jniutils.JNI.JNIEnv;
import org.graalvm.jniutils.JNI.JObject;
import org.graalvm.polyglot.impl.AbstractPolyglotImpl;
import org.graalvm.polyglot.impl.AbstractPolyglotImpl.AbstractHostLanguageService;

/**
 * The {@code HostLanguageService} HotSpot representation. Host value checks only accept
 * {@code HSTruffleObject} and {@code HSTruffleException} instances.
 */
abstract class HSHostLanguageService extends AbstractHostLanguageService {
    /**
     * Set by the constructor, cleared by release and refilled by bindToContext; volatile so that
     * the double-checked read in bindToContext sees a fully built object.
     */
    volatile HSPolyglotObject hostServiceEndpoint;

    HSHostLanguageService(HSPolyglotObject endpoint, AbstractPolyglotImpl engine) {
        super(engine);
        this.hostServiceEndpoint = endpoint;
    }

    /**
     * Short-circuits in the order object, function, exception; symbols and proxies are not counted
     * as host values here.
     */
    @Override
    public final boolean isHostValue(Object value) {
        return isHostObject(value) || isHostFunction(value) || isHostException(value);
    }

    @Override
    public final boolean isHostException(Object value) {
        // The type test runs first, so values of any other class return false without crossing
        // into the boundary-marked check; the same pattern repeats in the four checks below.
        return (value instanceof HSTruffleObject || value instanceof HSTruffleException) && isHostExceptionImpl(value);
    }

    @TruffleBoundary
    abstract boolean isHostExceptionImpl(Object value);

    @Override
    public final boolean isHostFunction(Object value) {
        return (value instanceof HSTruffleObject || value instanceof HSTruffleException) && isHostFunctionImpl(value);
    }

    @TruffleBoundary
    abstract boolean isHostFunctionImpl(Object value);

    @Override
    public final boolean isHostObject(Object value) {
        return (value instanceof HSTruffleObject || value instanceof HSTruffleException) && isHostObjectImpl(value);
    }

    @TruffleBoundary
    abstract boolean isHostObjectImpl(Object value);

    @Override
    public final boolean isHostSymbol(Object value) {
        return (value instanceof HSTruffleObject || value instanceof HSTruffleException) && isHostSymbolImpl(value);
    }

    @TruffleBoundary
    abstract boolean isHostSymbolImpl(Object value);

    @Override
    public final boolean isHostProxy(Object value) {
        return (value instanceof HSTruffleObject || value instanceof HSTruffleException) && isHostProxyImpl(value);
    }

    @TruffleBoundary
    abstract boolean isHostProxyImpl(Object value);

    @TruffleBoundary
    @Override
    public abstract Object findStaticClass(Object languageContext, String classValue);

    @TruffleBoundary
    @Override
    public abstract Object createHostAdapter(Object languageContext, Object[] types, Object classOverrides);

    @TruffleBoundary
    @Override
    public abstract void addToHostClassPath(Object languageContext, Object uri);

    @Override
    public final void initializeHostContext(Object host, Object context, Object hostLanguageContext, ClassLoader contextClassLoader, Predicate<String> hostLookupAllowed,
                    boolean hostExit, boolean hostCreateThread) {
        // The cast fails with ClassCastException for a context that is not a
        // GuestHostLanguageContext; the class loader, lookup predicate and flags are ignored.
        GuestHostLanguageContext ctx = (GuestHostLanguageContext) context;
        // Only the outer context of the host is recorded on the guest context.
        ctx.internalOuterContext = EnterpriseEngineAccessor.ENGINE.getOuterContext(host);
    }

    @TruffleBoundary
    @Override
    public abstract RuntimeException toHostException(Object o, Throwable rootCause);

    @TruffleBoundary
    @Override
    public abstract Error toHostResourceError(Throwable o);

    @TruffleBoundary
    @Override
    public abstract Throwable unboxHostException(Throwable e);

    /**
     * Skips reflective invocation frames; returns the number of skipped frames if the next frame
     * is a guest-to-host interop call, otherwise -1.
     */
    @Override
    public final int findNextGuestToHostStackTraceElement(StackTraceElement element, StackTraceElement[] stackTrace, int index) {
        StackTraceElement current = element;
        int next = index;
        // Walks forward while frames are reflective, e.g. with element Method.invoke,
        // stackTrace[index] DelegatingMethodAccessorImpl.invoke and stackTrace[index+1]
        // MethodReflectImpl.reflectInvoke, current ends on reflectInvoke with next = index + 2, so
        // 2 is returned; the next < length test stops at the array end, leaving a reflective frame
        // that the check below rejects.
        while (isGuestToHostReflectiveCall(current) && next < stackTrace.length) {
            current = stackTrace[next++];
        }
        if (isGuestToHostCallFromHostInterop(current)) {
            // An interop frame passed directly as element yields 0 because the loop never
            // advances.
            return next - index;
        }
        return -1;
    }

    /**
     * The cases fall through to one shared test, so each listed class counts only when the method
     * name begins with invoke.
     */
    private static boolean isGuestToHostReflectiveCall(StackTraceElement element) {
        switch (element.getClassName()) {
            case "sun.reflect.NativeMethodAccessorImpl":
            case "sun.reflect.DelegatingMethodAccessorImpl":
            case "jdk.internal.reflect.NativeMethodAccessorImpl":
            case "jdk.internal.reflect.DelegatingMethodAccessorImpl":
            case "java.lang.reflect.Method":
                if (element.getMethodName().startsWith("invoke")) {
                    return true;
                }
        }
        return false;
    }

    /**
     * Matches by exact class name plus a fixed method, except GuestToHostCalls where every method
     * matches; the default branch accepts executeImpl on any class whose name starts with
     * GuestToHostCodeCache$.
     */
    private static boolean isGuestToHostCallFromHostInterop(StackTraceElement element) {
        switch (element.getClassName()) {
            case "com.oracle.truffle.host.HostMethodDesc$SingleMethod$MHBase":
                return element.getMethodName().equals("invokeHandle");
            case "com.oracle.truffle.host.HostMethodDesc$SingleMethod$MethodReflectImpl":
                return element.getMethodName().equals("reflectInvoke");
            case "com.oracle.truffle.host.HostObject$GuestToHostCalls":
                return true;   // any method from GuestToHostCalls class.
            default:
                return element.getClassName().startsWith("com.oracle.truffle.host.GuestToHostCodeCache$") && element.getMethodName().equals("executeImpl");
        }
    }

    /**
     * Operations that would need a real host class or host object are rejected through
     * unsupported().
     */
    @Override
    public final Object asHostStaticClass(Object languageContext, Class<?> value) {
        throw unsupported();
    }

    @Override
    public final Object unboxHostObject(Object seondaryValue) {
        throw unsupported();
    }

    @Override
    public final Object toHostObject(Object hostContext, Object value) {
        throw unsupported();
    }

    @Override
    public final Object toGuestValue(Object guestContext, Object hostValue, boolean hasHierarchyAccess) {
        // Only boxed primitives, String or a TruffleObject pass and are returned unchanged; e.g. a
        // java.util.ArrayList reaches unsupported() and throws UnsupportedOperationException.
        if (!isGuestPrimitive(hostValue) && !(hostValue instanceof TruffleObject)) {
            throw unsupported();
        }
        return hostValue;
    }

    @Override
    public final Object migrateValue(Object currentHostContext, Object guestValue, Object targetHostContext) {
        // Host objects and symbols throw shouldNotReachHere; other TruffleObjects yield null when
        // a target context is given, and primitives pass through unchanged after the interop
        // validity assertion.
        if (isHostObject(guestValue) || isHostSymbol(guestValue)) {
            throw shouldNotReachHere();
        } else if (guestValue instanceof TruffleObject) {
            if (targetHostContext == null) {
                throw shouldNotReachHere();
            }
            return null;
        } else {
            assert InteropLibrary.isValidValue(guestValue);
            return guestValue;
        }
    }

    @TruffleBoundary
    @Override
    public abstract boolean allowsPublicAccess();

    /**
     * This and the following entry points are not expected for this service, so reaching them is
     * treated as an internal error.
     */
    @Override
    public final Object asHostDynamicClass(Object language, Class<?> type) {
        throw shouldNotReachHere();
    }

    @Override
    public final Object findDynamicClass(Object language, String classValue) {
        throw shouldNotReachHere();
    }

    @Override
    public final <T> T toHostType(Object languageContext, Object value, Object languageType, Object hostContext, Class<T> rawType, Type genericType) {
        throw shouldNotReachHere();
    }

    @Override
    public final Object unboxProxyObject(Object potentialProxy) {
        throw shouldNotReachHere();
    }

    @Override
    public final void pin(Object object) {
        throw shouldNotReachHere();
    }

    @Override
    public final void release() {
        // Dropping the endpoint lets a later bindToContext attach a new one.
        hostServiceEndpoint = null;
    }

    final void bindToContext(JNIEnv env, JObject hostServiceJNIObject) {
        // Double-checked locking: the unsynchronized read skips the lock once bound, and the
        // second read under the lock keeps two racing threads from both creating an endpoint; when
        // already bound, the passed JNI object is ignored.
        if (hostServiceEndpoint == null) {
            synchronized (this) {
                if (hostServiceEndpoint == null) {
                    hostServiceEndpoint = new HSPolyglotObject(env, hostServiceJNIObject);
                }
            }
        }
    }

    private static boolean isGuestPrimitive(Object value) {
        // Covers the eight boxed Java primitive types plus String; any other value, including
        // null, gives false.
        return value instanceof Integer || value instanceof Double || value instanceof Long || value instanceof Float || value instanceof Boolean || value instanceof Character ||
                        value instanceof Byte ||
                        value instanceof Short || value instanceof String;
    }

    /**
     * Declared to return RuntimeException so callers can write throw unsupported();
     * transferToInterpreterAndInvalidate first invalidates compiled code so the exception path
     * runs in the interpreter.
     */
    private static RuntimeException unsupported() {
        CompilerDirectives.transferToInterpreterAndInvalidate();
        throw new UnsupportedOperationException("Not supported in a spawned isolate.");
    }
}
