/*
 * Carries execution-event queries across an isolate boundary over JNI. The factory always returns
 * a StartPoint. Each of its overrides casts the event to a NativeObject, enters that object's
 * isolate, and calls a static native method with the isolate thread id and the event's handle.
 * Each native method binds by JNI symbol name to an EndPoint entry point. That entry point
 * resolves the handle back to the event, asks the real dispatch delegate, and returns the answer
 * as a Java byte array, a Java string or a boolean. StartPoint decodes the bytes with a marshaller
 * looked up the same way as EndPoint's, and errors come back as ForeignException.
 */
package com.oracle.truffle.polyglot.enterprise;

import java.util.List;

import com.oracle.truffle.polyglot.enterprise.PolyglotJNIConfig.PolyglotExceptionReceiver;
import com.oracle.truffle.polyglot.enterprise.PolyglotJNIConfig.SourceSectionReceiver;
import com.oracle.truffle.polyglot.enterprise.PolyglotJNIConfig.ValueReceiver;
import com.oracle.truffle.polyglot.enterprise.PolyglotJNIConfig.ValuesList;

import org.graalvm.jniutils.JNI.JByteArray;
import org.graalvm.jniutils.JNI.JClass;
import org.graalvm.jniutils.JNI.JNIEnv;
import org.graalvm.jniutils.JNI.JObject;
import org.graalvm.jniutils.JNI.JString;
import org.graalvm.jniutils.JNIMethodScope;
import org.graalvm.jniutils.JNIUtil;
import org.graalvm.nativebridge.BinaryInput;
import org.graalvm.nativebridge.BinaryMarshaller;
import org.graalvm.nativebridge.BinaryOutput;
import org.graalvm.nativebridge.BinaryOutput.CCharPointerBinaryOutput;
import org.graalvm.nativebridge.ForeignException;
import org.graalvm.nativebridge.JNIConfig;
import org.graalvm.nativebridge.NativeIsolateThread;
import org.graalvm.nativebridge.NativeObject;
import org.graalvm.nativebridge.NativeObjectHandles;
import org.graalvm.nativebridge.TypeLiteral;
import org.graalvm.nativeimage.ImageInfo;
import org.graalvm.nativeimage.StackValue;
import org.graalvm.nativeimage.c.function.CEntryPoint;
import org.graalvm.nativeimage.c.function.CEntryPoint.IsolateThreadContext;
import org.graalvm.nativeimage.c.type.CCharPointer;
import org.graalvm.polyglot.impl.AbstractPolyglotImpl;
import org.graalvm.polyglot.impl.AbstractPolyglotImpl.AbstractExecutionEventDispatch;
import org.graalvm.word.WordFactory;

final class NativeExecutionEventDispatchGen {

    /**
     * Returns a StartPoint, the same type that createNativeToNative returns, so the choice made in
     * create does not change which dispatcher is built.
     */
    static NativeExecutionEventDispatch createHSToNative(AbstractPolyglotImpl polyglotImpl) {
        return new StartPoint(polyglotImpl);
    }

    static NativeExecutionEventDispatch createNativeToNative(AbstractPolyglotImpl polyglotImpl) {
        return new StartPoint(polyglotImpl);
    }

    /**
     * Chooses the factory by ImageInfo.inImageCode(), which is true when this code runs as part of
     * a native image. Both branches construct a StartPoint, so either path yields the same
     * behaviour.
     */
    static NativeExecutionEventDispatch create(AbstractPolyglotImpl polyglotImpl) {
        if (ImageInfo.inImageCode()) {
            return createNativeToNative(polyglotImpl);
        } else {
            return createHSToNative(polyglotImpl);
        }
    }

    /**
     * Caller side of the bridge. Every method enters the event's isolate for one native call and
     * leaves it in finally, so the isolate thread is released even when the call or the decoding
     * throws.
     */
    private static final class StartPoint extends NativeExecutionEventDispatch {

        /**
         * These are marshallers for the four results that travel as bytes, plus one for errors.
         * Each lookup pairs a Java type with an annotation class, so the decoding here agrees with
         * what EndPoint encodes using the same pairs.
         */
        private static final BinaryMarshaller<List<Object>> listOfObjectWithValuesListMarshaller;
        private static final BinaryMarshaller<Object> objectWithSourceSectionReceiverMarshaller;
        private static final BinaryMarshaller<Object> objectWithValueReceiverMarshaller;
        private static final BinaryMarshaller<RuntimeException> runtimeExceptionWithPolyglotExceptionReceiverMarshaller;
        private static final BinaryMarshaller<Throwable> throwableMarshaller;

        static {
            // The marshallers are resolved once, during class initialization. If a lookup throws
            // here, initialization fails and no StartPoint can be constructed.
            JNIConfig jniConfig = PolyglotJNIConfig.getInstance();
            // The anonymous TypeLiteral subclass captures the generic type List<Object>, which a
            // plain class literal cannot express.
            listOfObjectWithValuesListMarshaller = jniConfig.lookupMarshaller(
                            new TypeLiteral<List<Object>>() {
                            },
                            ValuesList.class);
            objectWithSourceSectionReceiverMarshaller = jniConfig.lookupMarshaller(Object.class, SourceSectionReceiver.class);
            objectWithValueReceiverMarshaller = jniConfig.lookupMarshaller(Object.class, ValueReceiver.class);
            runtimeExceptionWithPolyglotExceptionReceiverMarshaller = jniConfig.lookupMarshaller(RuntimeException.class, PolyglotExceptionReceiver.class);
            throwableMarshaller = jniConfig.lookupMarshaller(Throwable.class);
        }

        StartPoint(AbstractPolyglotImpl polyglotImpl) {
            super(polyglotImpl);
        }

        /**
         * Returns the event's exception by decoding the native bytes with the marshaller
         * registered for RuntimeException under PolyglotExceptionReceiver.
         */
        @Override
        public RuntimeException getExecutionEventException(Object executionEvent) {
            // A non-NativeObject event fails here with ClassCastException, before any isolate is
            // entered.
            NativeObject nativeObject = (NativeObject) executionEvent;
            // Enters the isolate that owns the event. The returned thread supplies the id that the
            // native method needs, and every path below reaches leave() in finally.
            NativeIsolateThread isolateThread = nativeObject.getIsolate().enter();
            try {
                // Only a long handle that names the event inside the isolate crosses the boundary,
                // never the object itself. The entry point resolves that handle.
                byte[] bytes = getExecutionEventException0(isolateThread.getIsolateThreadId(), nativeObject.getHandle());
                // Wraps the returned array for reading. Its layout must match what the EndPoint
                // marshaller of the same type wrote.
                BinaryInput in = BinaryInput.create(bytes);
                return runtimeExceptionWithPolyglotExceptionReceiverMarshaller.read(in);
            } catch (ForeignException e) {
                // A ForeignException wraps a throwable raised on the isolate side. The original
                // throwable is rebuilt with throwableMarshaller and surfaces to the caller in
                // place of the wrapper.
                throw e.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        /**
         * Follows the same round trip as getExecutionEventException, but the bytes decode into a
         * List<Object> through the marshaller annotated with ValuesList.
         */
        @Override
        public List<Object> getExecutionEventInputValues(Object executionEvent) {
            NativeObject nativeObject = (NativeObject) executionEvent;
            NativeIsolateThread isolateThread = nativeObject.getIsolate().enter();
            try {
                byte[] bytes = getExecutionEventInputValues0(isolateThread.getIsolateThreadId(), nativeObject.getHandle());
                BinaryInput in = BinaryInput.create(bytes);
                return listOfObjectWithValuesListMarshaller.read(in);
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        /**
         * Decodes the event's location through the SourceSectionReceiver marshaller. The declared
         * type is Object, so the concrete value is whatever that marshaller reads back.
         */
        @Override
        public Object getExecutionEventLocation(Object executionEvent) {
            NativeObject nativeObject = (NativeObject) executionEvent;
            NativeIsolateThread isolateThread = nativeObject.getIsolate().enter();
            try {
                byte[] bytes = getExecutionEventLocation0(isolateThread.getIsolateThreadId(), nativeObject.getHandle());
                BinaryInput in = BinaryInput.create(bytes);
                return objectWithSourceSectionReceiverMarshaller.read(in);
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        /**
         * Decodes the event's return value with the ValueReceiver marshaller, following the same
         * enter, call, decode and leave order as the other byte-based queries.
         */
        @Override
        public Object getExecutionEventReturnValue(Object executionEvent) {
            NativeObject nativeObject = (NativeObject) executionEvent;
            NativeIsolateThread isolateThread = nativeObject.getIsolate().enter();
            try {
                byte[] bytes = getExecutionEventReturnValue0(isolateThread.getIsolateThreadId(), nativeObject.getHandle());
                BinaryInput in = BinaryInput.create(bytes);
                return objectWithValueReceiverMarshaller.read(in);
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        /**
         * Needs no marshaller, because the native method returns a Java String directly. The entry
         * point builds that string with JNIUtil.createHSString.
         */
        @Override
        public String getExecutionEventRootName(Object executionEvent) {
            NativeObject nativeObject = (NativeObject) executionEvent;
            NativeIsolateThread isolateThread = nativeObject.getIsolate().enter();
            try {
                return getExecutionEventRootName0(isolateThread.getIsolateThreadId(), nativeObject.getHandle());
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        /**
         * Each boolean query gets its answer as a primitive JNI return value, so no bytes are
         * decoded. Only the error path uses throwableMarshaller.
         */
        @Override
        public boolean isExecutionEventExpression(Object executionEvent) {
            NativeObject nativeObject = (NativeObject) executionEvent;
            NativeIsolateThread isolateThread = nativeObject.getIsolate().enter();
            try {
                return isExecutionEventExpression0(isolateThread.getIsolateThreadId(), nativeObject.getHandle());
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        /**
         * Has the same shape as isExecutionEventExpression, and forwards to the
         * isExecutionEventRoot0 entry point.
         */
        @Override
        public boolean isExecutionEventRoot(Object executionEvent) {
            NativeObject nativeObject = (NativeObject) executionEvent;
            NativeIsolateThread isolateThread = nativeObject.getIsolate().enter();
            try {
                return isExecutionEventRoot0(isolateThread.getIsolateThreadId(), nativeObject.getHandle());
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        /**
         * Has the same shape as the other boolean queries, and forwards to
         * isExecutionEventStatement0.
         */
        @Override
        public boolean isExecutionEventStatement(Object executionEvent) {
            NativeObject nativeObject = (NativeObject) executionEvent;
            NativeIsolateThread isolateThread = nativeObject.getIsolate().enter();
            try {
                return isExecutionEventStatement0(isolateThread.getIsolateThreadId(), nativeObject.getHandle());
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        /**
         * Each native method binds by JNI symbol to an EndPoint entry point. That entry point's
         * CEntryPoint name is Java_ plus this nested class's mangled name, with $ written as
         * _00024, plus the method name. The isolate thread id always comes first and the event
         * handle second.
         */
        private static native byte[] getExecutionEventException0(long isolateThreadId, long executionEventHandle);

        private static native byte[] getExecutionEventInputValues0(long isolateThreadId, long executionEventHandle);

        private static native byte[] getExecutionEventLocation0(long isolateThreadId, long executionEventHandle);

        private static native byte[] getExecutionEventReturnValue0(long isolateThreadId, long executionEventHandle);

        /**
         * The only native method that returns a Java object other than byte[]. The string is
         * created on the isolate side, so nothing is decoded here.
         */
        private static native String getExecutionEventRootName0(long isolateThreadId, long executionEventHandle);

        /**
         * If the entry point fails, it returns false with a Java exception pending. JNI throws
         * that exception on return, so callers never see the false as a real answer.
         */
        private static native boolean isExecutionEventExpression0(long isolateThreadId, long executionEventHandle);

        private static native boolean isExecutionEventRoot0(long isolateThreadId, long executionEventHandle);

        private static native boolean isExecutionEventStatement0(long isolateThreadId, long executionEventHandle);
    }

    private static final class EndPoint {

        private static final BinaryMarshaller<List<Object>> listOfObjectWithValuesListMarshaller;
        private static final BinaryMarshaller<Object> objectWithSourceSectionReceiverMarshaller;
        private static final BinaryMarshaller<Object> objectWithValueReceiverMarshaller;
        private static final BinaryMarshaller<RuntimeException> runtimeExceptionWithPolyglotExceptionReceiverMarshaller;
        private static final BinaryMarshaller<Throwable> throwableMarshaller;

        static {
            // Performs the same lookups as StartPoint, so each result is written here with the
            // marshaller that its reader on the other side uses.
            JNIConfig jniConfig = PolyglotJNIConfig.getInstance();
            listOfObjectWithValuesListMarshaller = jniConfig.lookupMarshaller(
                            new TypeLiteral<List<Object>>() {
                            },
                            ValuesList.class);
            objectWithSourceSectionReceiverMarshaller = jniConfig.lookupMarshaller(Object.class, SourceSectionReceiver.class);
            objectWithValueReceiverMarshaller = jniConfig.lookupMarshaller(Object.class, ValueReceiver.class);
            runtimeExceptionWithPolyglotExceptionReceiverMarshaller = jniConfig.lookupMarshaller(RuntimeException.class, PolyglotExceptionReceiver.class);
            throwableMarshaller = jniConfig.lookupMarshaller(Throwable.class);
        }

        /**
         * The entry point is included only when PolyglotIsolateGuestFeatureEnabled allows it. Its
         * name binds it to StartPoint.getExecutionEventException0.
         */
        @SuppressWarnings("unused")
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeExecutionEventDispatchGen_00024StartPoint_getExecutionEventException0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static JByteArray getExecutionEventException(JNIEnv env, JClass receiverClazz,
                        @IsolateThreadContext long isolateThreadId, long executionEventHandle) {
            // The scope is opened before the try, so the catch block can still store a null result
            // on it after try-with-resources has closed it.
            JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeExecutionEventDispatchGen::getExecutionEventException", env);
            try (JNIMethodScope sc = scope) {
                // Turns the handle back into the event object. The delegate and receiver are then
                // resolved from that event, and the query runs on the delegate with the receiver
                // rather than with the event itself.
                Object executionEvent = NativeObjectHandles.resolve(executionEventHandle, Object.class);
                AbstractExecutionEventDispatch delegate = NativeExecutionEventDispatch.resolveNativeDelegate(executionEvent);
                Object receiver = NativeExecutionEventDispatch.resolveReceiver(executionEvent);
                // Results of up to 256 bytes are written into a stack buffer, and larger ones get
                // a separately created output. For example, an inferred size of 100 uses the stack
                // buffer, while 300 makes 300 > 256 true and creates an output sized 300.
                final int expectedResultSize = 256;
                // The stack buffer is reserved on every call, even when the result later proves
                // too large to use it.
                CCharPointer buffer = StackValue.get(expectedResultSize);
                RuntimeException __result = delegate.getExecutionEventException(receiver);
                // inferSize gives the encoded length before any writing happens, and only that
                // length decides which output is used.
                final int __size = runtimeExceptionWithPolyglotExceptionReceiverMarshaller.inferSize(__result);
                CCharPointerBinaryOutput output = __size > expectedResultSize ? CCharPointerBinaryOutput.create(__size) : BinaryOutput.create(buffer, expectedResultSize, false);
                try {
                    runtimeExceptionWithPolyglotExceptionReceiverMarshaller.write(output, __result);
                    // getPosition is the number of bytes actually written. The Java array
                    // therefore gets exactly that many bytes, even when the 256-byte buffer is
                    // only partly filled.
                    int resultSize = output.getPosition();
                    // Creates the Java byte[] and copies the encoded bytes into it from the
                    // output's native address.
                    JByteArray result = JNIUtil.NewByteArray(env, resultSize);
                    JNIUtil.SetByteArrayRegion(env, result, 0, resultSize, output.getAddress());
                    // The array is stored in the scope rather than returned directly, and it is
                    // read back from the scope after the scope has closed.
                    scope.setObjectResult(result);
                } finally {
                    // Closing in finally releases the output whichever branch created it,
                    // including when write throws partway.
                    output.close();
                }
            } catch (Throwable ex) {
                // Encodes the throwable with throwableMarshaller and leaves it pending as a Java
                // exception. The null result set next means no array is returned alongside it.
                ForeignException.forThrowable(ex, throwableMarshaller).throwUsingJNI(env);
                scope.setObjectResult(WordFactory.<JObject> nullPointer());
            }
            // Yields the array on success, or the null pointer stored in the catch block.
            return (JByteArray) scope.getObjectResult();
        }

        /**
         * Mirrors getExecutionEventException but serves getExecutionEventInputValues0, encoding
         * the delegate's list with the ValuesList marshaller.
         */
        @SuppressWarnings("unused")
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeExecutionEventDispatchGen_00024StartPoint_getExecutionEventInputValues0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static JByteArray getExecutionEventInputValues(JNIEnv env, JClass receiverClazz,
                        @IsolateThreadContext long isolateThreadId, long executionEventHandle) {
            JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeExecutionEventDispatchGen::getExecutionEventInputValues", env);
            try (JNIMethodScope sc = scope) {
                Object executionEvent = NativeObjectHandles.resolve(executionEventHandle, Object.class);
                AbstractExecutionEventDispatch delegate = NativeExecutionEventDispatch.resolveNativeDelegate(executionEvent);
                Object receiver = NativeExecutionEventDispatch.resolveReceiver(executionEvent);
                final int expectedResultSize = 256;
                CCharPointer buffer = StackValue.get(expectedResultSize);
                List<Object> __result = delegate.getExecutionEventInputValues(receiver);
                // The list's inferred size picks between the stack buffer and its own output. A
                // list that encodes to more than 256 bytes always takes the second branch.
                final int __size = listOfObjectWithValuesListMarshaller.inferSize(__result);
                CCharPointerBinaryOutput output = __size > expectedResultSize ? CCharPointerBinaryOutput.create(__size) : BinaryOutput.create(buffer, expectedResultSize, false);
                try {
                    listOfObjectWithValuesListMarshaller.write(output, __result);
                    int resultSize = output.getPosition();
                    JByteArray result = JNIUtil.NewByteArray(env, resultSize);
                    JNIUtil.SetByteArrayRegion(env, result, 0, resultSize, output.getAddress());
                    scope.setObjectResult(result);
                } finally {
                    output.close();
                }
            } catch (Throwable ex) {
                ForeignException.forThrowable(ex, throwableMarshaller).throwUsingJNI(env);
                scope.setObjectResult(WordFactory.<JObject> nullPointer());
            }
            return (JByteArray) scope.getObjectResult();
        }

        /**
         * Serves getExecutionEventLocation0 and encodes the location with the
         * SourceSectionReceiver marshaller, using the same buffer rules.
         */
        @SuppressWarnings("unused")
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeExecutionEventDispatchGen_00024StartPoint_getExecutionEventLocation0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static JByteArray getExecutionEventLocation(JNIEnv env, JClass receiverClazz,
                        @IsolateThreadContext long isolateThreadId, long executionEventHandle) {
            JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeExecutionEventDispatchGen::getExecutionEventLocation", env);
            try (JNIMethodScope sc = scope) {
                Object executionEvent = NativeObjectHandles.resolve(executionEventHandle, Object.class);
                AbstractExecutionEventDispatch delegate = NativeExecutionEventDispatch.resolveNativeDelegate(executionEvent);
                Object receiver = NativeExecutionEventDispatch.resolveReceiver(executionEvent);
                final int expectedResultSize = 256;
                CCharPointer buffer = StackValue.get(expectedResultSize);
                Object __result = delegate.getExecutionEventLocation(receiver);
                final int __size = objectWithSourceSectionReceiverMarshaller.inferSize(__result);
                CCharPointerBinaryOutput output = __size > expectedResultSize ? CCharPointerBinaryOutput.create(__size) : BinaryOutput.create(buffer, expectedResultSize, false);
                try {
                    objectWithSourceSectionReceiverMarshaller.write(output, __result);
                    int resultSize = output.getPosition();
                    JByteArray result = JNIUtil.NewByteArray(env, resultSize);
                    JNIUtil.SetByteArrayRegion(env, result, 0, resultSize, output.getAddress());
                    scope.setObjectResult(result);
                } finally {
                    output.close();
                }
            } catch (Throwable ex) {
                ForeignException.forThrowable(ex, throwableMarshaller).throwUsingJNI(env);
                scope.setObjectResult(WordFactory.<JObject> nullPointer());
            }
            return (JByteArray) scope.getObjectResult();
        }

        /**
         * Serves getExecutionEventReturnValue0 and encodes the delegate's return value with the
         * ValueReceiver marshaller.
         */
        @SuppressWarnings("unused")
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeExecutionEventDispatchGen_00024StartPoint_getExecutionEventReturnValue0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static JByteArray getExecutionEventReturnValue(JNIEnv env, JClass receiverClazz,
                        @IsolateThreadContext long isolateThreadId, long executionEventHandle) {
            JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeExecutionEventDispatchGen::getExecutionEventReturnValue", env);
            try (JNIMethodScope sc = scope) {
                Object executionEvent = NativeObjectHandles.resolve(executionEventHandle, Object.class);
                AbstractExecutionEventDispatch delegate = NativeExecutionEventDispatch.resolveNativeDelegate(executionEvent);
                Object receiver = NativeExecutionEventDispatch.resolveReceiver(executionEvent);
                final int expectedResultSize = 256;
                CCharPointer buffer = StackValue.get(expectedResultSize);
                Object __result = delegate.getExecutionEventReturnValue(receiver);
                final int __size = objectWithValueReceiverMarshaller.inferSize(__result);
                CCharPointerBinaryOutput output = __size > expectedResultSize ? CCharPointerBinaryOutput.create(__size) : BinaryOutput.create(buffer, expectedResultSize, false);
                try {
                    objectWithValueReceiverMarshaller.write(output, __result);
                    int resultSize = output.getPosition();
                    JByteArray result = JNIUtil.NewByteArray(env, resultSize);
                    JNIUtil.SetByteArrayRegion(env, result, 0, resultSize, output.getAddress());
                    scope.setObjectResult(result);
                } finally {
                    output.close();
                }
            } catch (Throwable ex) {
                ForeignException.forThrowable(ex, throwableMarshaller).throwUsingJNI(env);
                scope.setObjectResult(WordFactory.<JObject> nullPointer());
            }
            return (JByteArray) scope.getObjectResult();
        }

        /**
         * Returns a Java string instead of bytes. The delegate's String is converted with
         * JNIUtil.createHSString and handed back through the scope, with no buffer or marshaller
         * involved.
         */
        @SuppressWarnings("unused")
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeExecutionEventDispatchGen_00024StartPoint_getExecutionEventRootName0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static JString getExecutionEventRootName(JNIEnv env, JClass receiverClazz,
                        @IsolateThreadContext long isolateThreadId, long executionEventHandle) {
            JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeExecutionEventDispatchGen::getExecutionEventRootName", env);
            try (JNIMethodScope sc = scope) {
                Object executionEvent = NativeObjectHandles.resolve(executionEventHandle, Object.class);
                AbstractExecutionEventDispatch delegate = NativeExecutionEventDispatch.resolveNativeDelegate(executionEvent);
                Object receiver = NativeExecutionEventDispatch.resolveReceiver(executionEvent);
                String __result = delegate.getExecutionEventRootName(receiver);
                JString toJava = JNIUtil.createHSString(env, __result);
                scope.setObjectResult(toJava);
            } catch (Throwable ex) {
                ForeignException.forThrowable(ex, throwableMarshaller).throwUsingJNI(env);
                scope.setObjectResult(WordFactory.<JObject> nullPointer());
            }
            // Holds the created string on success, or null after a caught throwable.
            return (JString) scope.getObjectResult();
        }

        @SuppressWarnings("unused")
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeExecutionEventDispatchGen_00024StartPoint_isExecutionEventExpression0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static boolean isExecutionEventExpression(JNIEnv env, JClass receiverClazz,
                        @IsolateThreadContext long isolateThreadId, long executionEventHandle) {
            // Here the scope itself is the try resource, because the boolean is returned directly
            // and the catch block never needs to store anything on the scope.
            try (JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeExecutionEventDispatchGen::isExecutionEventExpression", env)) {
                Object executionEvent = NativeObjectHandles.resolve(executionEventHandle, Object.class);
                AbstractExecutionEventDispatch delegate = NativeExecutionEventDispatch.resolveNativeDelegate(executionEvent);
                Object receiver = NativeExecutionEventDispatch.resolveReceiver(executionEvent);
                return delegate.isExecutionEventExpression(receiver);
            } catch (Throwable ex) {
                ForeignException.forThrowable(ex, throwableMarshaller).throwUsingJNI(env);
            }
            // Reached only after a throwable was caught and made pending. The pending exception is
            // thrown on return to Java, so this false never reaches the caller as an answer.
            return false;
        }

        @SuppressWarnings("unused")
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeExecutionEventDispatchGen_00024StartPoint_isExecutionEventRoot0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static boolean isExecutionEventRoot(JNIEnv env, JClass receiverClazz,
                        @IsolateThreadContext long isolateThreadId, long executionEventHandle) {
            try (JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeExecutionEventDispatchGen::isExecutionEventRoot", env)) {
                Object executionEvent = NativeObjectHandles.resolve(executionEventHandle, Object.class);
                AbstractExecutionEventDispatch delegate = NativeExecutionEventDispatch.resolveNativeDelegate(executionEvent);
                Object receiver = NativeExecutionEventDispatch.resolveReceiver(executionEvent);
                return delegate.isExecutionEventRoot(receiver);
            } catch (Throwable ex) {
                ForeignException.forThrowable(ex, throwableMarshaller).throwUsingJNI(env);
            }
            // Like the expression query, this is reached only on failure, and the pending
            // exception replaces the result.
            return false;
        }

        @SuppressWarnings("unused")
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeExecutionEventDispatchGen_00024StartPoint_isExecutionEventStatement0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static boolean isExecutionEventStatement(JNIEnv env, JClass receiverClazz,
                        @IsolateThreadContext long isolateThreadId, long executionEventHandle) {
            try (JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeExecutionEventDispatchGen::isExecutionEventStatement", env)) {
                Object executionEvent = NativeObjectHandles.resolve(executionEventHandle, Object.class);
                AbstractExecutionEventDispatch delegate = NativeExecutionEventDispatch.resolveNativeDelegate(executionEvent);
                Object receiver = NativeExecutionEventDispatch.resolveReceiver(executionEvent);
                return delegate.isExecutionEventStatement(receiver);
            } catch (Throwable ex) {
                ForeignException.forThrowable(ex, throwableMarshaller).throwUsingJNI(env);
            }
            // Reached only on failure, and the pending exception is what the caller receives.
            return false;
        }
    }

}
