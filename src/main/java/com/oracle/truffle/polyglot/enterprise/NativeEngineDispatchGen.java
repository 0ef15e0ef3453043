/*
 * Bridges engine operations across an isolate boundary so that an engine living in another isolate
 * can be driven through the NativeEngineDispatch API. StartPoint runs on the calling side: it
 * enters the receiver's isolate, passes the engine handle and arguments to a native method, and
 * turns the reply back into Java values. EndPoint holds the matching C entry points, whose
 * exported JNI-style names equal StartPoint's native methods. Each entry point resolves the engine
 * handle, calls the real engine dispatch, and returns the result as a handle, a string or a
 * marshalled byte array. Exceptions on the far side travel back as ForeignException and are
 * rethrown in their original form.
 */
package com.oracle.truffle.polyglot.enterprise;

import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.graalvm.jniutils.JNI;
import org.graalvm.jniutils.JNIMethodScope;
import org.graalvm.jniutils.JNIUtil;
import org.graalvm.nativebridge.BinaryInput;
import org.graalvm.nativebridge.BinaryMarshaller;
import org.graalvm.nativebridge.BinaryOutput;
import org.graalvm.nativebridge.ForeignException;
import org.graalvm.nativebridge.JNIConfig;
import org.graalvm.nativebridge.NativeIsolateThread;
import org.graalvm.nativebridge.NativeObject;
import org.graalvm.nativebridge.NativeObjectHandles;
import org.graalvm.nativebridge.TypeLiteral;
import org.graalvm.nativeimage.ImageInfo;
import org.graalvm.nativeimage.StackValue;
import org.graalvm.nativeimage.UnmanagedMemory;
import org.graalvm.nativeimage.c.function.CEntryPoint;
import org.graalvm.nativeimage.c.type.CCharPointer;
import org.graalvm.options.OptionDescriptors;
import org.graalvm.polyglot.SandboxPolicy;
import org.graalvm.polyglot.impl.AbstractPolyglotImpl;
import org.graalvm.word.WordFactory;

final class NativeEngineDispatchGen {

    /**
     * Returns the same StartPoint implementation as createNativeToNative; the two factories differ
     * only in which branch of create reaches them.
     */
    static NativeEngineDispatch createHSToNative(EnterprisePolyglotImpl delegate) {
        return new StartPoint(delegate);
    }

    static NativeEngineDispatch createNativeToNative(EnterprisePolyglotImpl delegate) {
        return new StartPoint(delegate);
    }

    /**
     * Picks the factory by whether the code runs inside a built image, as reported by
     * ImageInfo.inImageCode(). Both branches currently construct a StartPoint wrapping the given
     * delegate.
     */
    static NativeEngineDispatch create(EnterprisePolyglotImpl delegate) {
        if (ImageInfo.inImageCode()) {
            return createNativeToNative(delegate);
        } else {
            return createHSToNative(delegate);
        }
    }

    /**
     * Receiving side of the bridge. Each method is a C entry point whose name follows the JNI
     * encoding of StartPoint's native method (the "_00024" stands for the "$" of the nested class
     * name), so a call to a StartPoint native method lands here. The include argument limits each
     * entry point to builds where PolyglotIsolateGuestFeatureEnabled allows it.
     */
    private static final class EndPoint {

        /**
         * Marshallers used to encode results and decode arguments. They are looked up the same way
         * as in StartPoint, and must stay so: bytes written by one class are read by the other,
         * and a mismatch would corrupt decoding.
         */
        private static final BinaryMarshaller<Map<String, Object>> mapOfStringObjectWithInstrumentsMapMarshaller;
        private static final BinaryMarshaller<Map<String, Object>> mapOfStringObjectWithLanguagesMapMarshaller;
        private static final BinaryMarshaller<Object> objectWithNullMarshaller;
        private static final BinaryMarshaller<SandboxPolicy> sandboxPolicyMarshaller;
        private static final BinaryMarshaller<Throwable> throwableMarshaller;

        static {
            // Fills all five marshallers once, when the class is initialised, from the shared
            // PolyglotJNIConfig instance.
            JNIConfig config = PolyglotJNIConfig.getInstance();
            // The anonymous TypeLiteral subclass keeps the generic type Map<String, Object> at
            // runtime. The extra InstrumentsMap or LanguagesMap class picks which registered
            // marshaller for that type is returned.
            mapOfStringObjectWithInstrumentsMapMarshaller = config.lookupMarshaller(new TypeLiteral<Map<String, Object>>() {
            }, PolyglotJNIConfig.InstrumentsMap.class);
            mapOfStringObjectWithLanguagesMapMarshaller = config.lookupMarshaller(new TypeLiteral<Map<String, Object>>() {
            }, PolyglotJNIConfig.LanguagesMap.class);
            objectWithNullMarshaller = config.lookupMarshaller(Object.class, PolyglotJNIConfig.Null.class);
            sandboxPolicyMarshaller = config.lookupMarshaller(SandboxPolicy.class);
            throwableMarshaller = config.lookupMarshaller(Throwable.class);
        }

        /**
         * Target of StartPoint.attachExecutionListenerImpl0. The jniEnv long, marked as the
         * isolate thread context, is the isolate thread id passed by the caller. It returns a
         * handle to the listener object created by the engine, or 0 when an exception has been
         * raised.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeEngineDispatchGen_00024StartPoint_attachExecutionListenerImpl0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static long attachExecutionListenerImpl(
                JNI.JNIEnv env,
                @SuppressWarnings("unused") JNI.JClass cls,
                @CEntryPoint.IsolateThreadContext long jniEnv,
                long engineHandle,
                JNI.JObject onEnter,
                JNI.JObject onReturn,
                boolean includeExpressions,
                boolean includeStatements,
                boolean includeRoots,
                JNI.JObject sourceFilter,
                JNI.JObject rootNameFilter,
                boolean collectInputs,
                boolean collectReturnValues,
                boolean collectExceptions) {
            // Opening the scope ties every JNI call below to env and names the method for
            // exception reporting. Try-with-resources closes it on both normal and exceptional
            // exit.
            try (JNIMethodScope __ = ForeignException.openJNIMethodScope("NativeEngineDispatchGen::attachExecutionListenerImpl", env)) {
                // Turns the handle received from the caller back into the engine holder. The
                // holder then yields both the real dispatch and the receiver object the dispatch
                // methods expect.
                GuestPolyglotIsolateServices.EngineHolder engineHolder = NativeObjectHandles.resolve(engineHandle, GuestPolyglotIsolateServices.EngineHolder.class);
                AbstractPolyglotImpl.AbstractEngineDispatch delegate = NativeEngineDispatch.resolveDelegate(engineHolder);
                Object receiver = NativeEngineDispatch.resolveReceiver(engineHolder);
                Consumer<Object> onEnterHS;
                // A null JNI reference means the caller passed no callback. Null is forwarded
                // unchanged, so the engine sees a missing callback rather than a proxy. A non-null
                // reference is wrapped into a consumer that calls back across JNI through env. The
                // three filters below follow the same pattern.
                if (onEnter.isNonNull()) {
                    onEnterHS = HSExecutionEventConsumerGen.createNativeToHS(env, onEnter);
                } else {
                    onEnterHS = null;
                }
                Consumer<Object> onReturnHS;
                if (onReturn.isNonNull()) {
                    onReturnHS = HSExecutionEventConsumerGen.createNativeToHS(env, onReturn);
                } else {
                    onReturnHS = null;
                }
                Predicate<Object> sourceFilterHS;
                if (sourceFilter.isNonNull()) {
                    sourceFilterHS = HSSourcePredicateGen.createNativeToHS(env, sourceFilter);
                } else {
                    sourceFilterHS = null;
                }
                Predicate<String> rootNameFilterHS;
                if (rootNameFilter.isNonNull()) {
                    rootNameFilterHS = HSStringPredicateGen.createNativeToHS(env, rootNameFilter);
                } else {
                    rootNameFilterHS = null;
                }
                // The real listener attachment happens here, with the boolean selectors passed
                // through unchanged.
                Object res = delegate.attachExecutionListener(receiver, onEnterHS, onReturnHS, includeExpressions, includeStatements, includeRoots, sourceFilterHS, rootNameFilterHS, collectInputs, collectReturnValues, collectExceptions);
                // The result cannot cross the boundary as an object, so it is registered and its
                // numeric handle is returned. StartPoint wraps that number in a NativeObject.
                return NativeObjectHandles.create(res);
            } catch (Throwable t) {
                // Any throwable, including one from handle resolution, is marshalled with
                // throwableMarshaller and raised as a pending JNI exception in the caller.
                // StartPoint sees it as a ForeignException.
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                // The value returned here is ignored by the caller, because the pending exception
                // takes precedence. The 0 also reads as "no object" on the StartPoint side.
                return 0;
            }
        }

        /**
         * Target of StartPoint.closeImpl0. The close reason arrives as a byte array that
         * StartPoint encoded with objectWithNullMarshaller, and is decoded here with the matching
         * marshaller.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeEngineDispatchGen_00024StartPoint_closeImpl0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static void closeImpl(
                JNI.JNIEnv env,
                @SuppressWarnings("unused") JNI.JClass cls,
                @CEntryPoint.IsolateThreadContext long jniEnv,
                long engineHandle,
                boolean cancelIfExecuting,
                JNI.JByteArray array) {
            try (JNIMethodScope __ = ForeignException.openJNIMethodScope("NativeEngineDispatchGen::closeImpl", env)) {
                GuestPolyglotIsolateServices.EngineHolder engineHolder = NativeObjectHandles.resolve(engineHandle, GuestPolyglotIsolateServices.EngineHolder.class);
                AbstractPolyglotImpl.AbstractEngineDispatch delegate = NativeEngineDispatch.resolveDelegate(engineHolder);
                Object receiver = NativeEngineDispatch.resolveReceiver(engineHolder);
                // A 256-byte stack buffer avoids a heap allocation for the common small payload.
                CCharPointer buffer = StackValue.get(256);
                int len = JNIUtil.GetArrayLength(env, array);
                // Uses the stack buffer for payloads of at most 256 bytes and allocates unmanaged
                // memory otherwise. For example, a 40-byte reason is copied onto the stack, while
                // a 300-byte reason gets a malloc(300) block that the finally clause releases.
                CCharPointer ptr = len <= 256 ? buffer : UnmanagedMemory.malloc(len);
                try {
                    // Copies the whole Java byte array into native memory, so the marshaller reads
                    // from ptr rather than from the JNI array.
                    JNIUtil.GetByteArrayRegion(env, array, 0, len, ptr);
                    BinaryInput in = BinaryInput.create(ptr, len);
                    // Decoding has to happen before the finally block runs, because ptr may point
                    // to memory freed there.
                    Object reason = objectWithNullMarshaller.read(in);
                    delegate.close(receiver, reason, cancelIfExecuting);
                } finally {
                    // Only memory obtained from malloc is freed. The stack buffer goes away with
                    // the frame, and passing it to free would be invalid.
                    if (ptr != buffer) {
                        UnmanagedMemory.free(ptr);
                    }
                }
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
            }
        }

        /**
         * Target of StartPoint.getImplementationNameImpl0. It returns the engine's implementation
         * name as a JNI string in the caller's JVM, or a null reference after an exception.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeEngineDispatchGen_00024StartPoint_getImplementationNameImpl0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static JNI.JString getImplementationNameImpl(
                JNI.JNIEnv env,
                @SuppressWarnings("unused") JNI.JClass cls,
                @CEntryPoint.IsolateThreadContext long jniEnv,
                long engineHandle) {
            // The scope is kept in a variable so that the object result stored on it can be read
            // after the try-with-resources has closed the scope.
            JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeEngineDispatchGen::getImplementationNameImpl", env);
            try (JNIMethodScope __ = scope) {
                GuestPolyglotIsolateServices.EngineHolder engineHolder = NativeObjectHandles.resolve(engineHandle, GuestPolyglotIsolateServices.EngineHolder.class);
                AbstractPolyglotImpl.AbstractEngineDispatch delegate = NativeEngineDispatch.resolveDelegate(engineHolder);
                Object receiver = NativeEngineDispatch.resolveReceiver(engineHolder);
                String res = delegate.getImplementationName(receiver);
                // Builds a string object on the calling side through env. StartPoint's native
                // method therefore receives a plain String.
                JNI.JString jres = JNIUtil.createHSString(env, res);
                scope.setObjectResult(jres);
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                // On failure the stored result is reset to null, so the read after the try returns
                // a null reference alongside the pending exception.
                scope.setObjectResult(WordFactory.nullPointer());
            }
            // The result is read from the scope after it has closed, rather than returned from
            // inside the try. The scope is what carries the reference out past its own closing.
            return (JNI.JString) scope.getObjectResult();
        }

        /**
         * Target of StartPoint.getInstrumentsImpl0. It serialises the engine's instrument map into
         * a new Java byte array, which StartPoint decodes with the matching InstrumentsMap
         * marshaller.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeEngineDispatchGen_00024StartPoint_getInstrumentsImpl0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static JNI.JByteArray getInstrumentsImpl(
                JNI.JNIEnv env,
                @SuppressWarnings("unused") JNI.JClass cls,
                @CEntryPoint.IsolateThreadContext long jniEnv,
                long engineHandle) {
            JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeEngineDispatchGen::getInstrumentsImpl", env);
            try (JNIMethodScope __ = scope) {
                GuestPolyglotIsolateServices.EngineHolder engineHolder = NativeObjectHandles.resolve(engineHandle, GuestPolyglotIsolateServices.EngineHolder.class);
                AbstractPolyglotImpl.AbstractEngineDispatch delegate = NativeEngineDispatch.resolveDelegate(engineHolder);
                Object receiver = NativeEngineDispatch.resolveReceiver(engineHolder);
                // Stack scratch space, used only when the inferred size fits in 256 bytes.
                CCharPointer buffer = StackValue.get(256);
                Map<String, Object> res = delegate.getInstruments(receiver);
                // inferSize gives the expected encoded length. It is used only to choose the
                // output buffer. The length actually copied comes from the output position after
                // writing.
                int size = mapOfStringObjectWithInstrumentsMapMarshaller.inferSize(res);
                // Sizes above 256 get an output allocated for exactly that size; smaller ones
                // write into the stack buffer. For example, an inferred 1000 bytes allocates a
                // 1000-byte output, while 120 bytes reuses the 256-byte buffer. Either output is
                // closed by the try-with-resources when copying is done.
                try (BinaryOutput.CCharPointerBinaryOutput out = size > 256 ? BinaryOutput.CCharPointerBinaryOutput.create(size) : BinaryOutput.create(buffer, 256, false)) {
                    mapOfStringObjectWithInstrumentsMapMarshaller.write(out, res);
                    // The position after writing is the true encoded length, so only the bytes
                    // written are copied. The unused rest of the buffer is never sent.
                    int writeLen = out.getPosition();
                    // Allocates a Java byte array of exactly writeLen bytes in the caller's JVM
                    // and fills it from the native buffer.
                    JNI.JByteArray jres = JNIUtil.NewByteArray(env, writeLen);
                    JNIUtil.SetByteArrayRegion(env, jres, 0, writeLen, out.getAddress());
                    scope.setObjectResult(jres);
                }
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                scope.setObjectResult(WordFactory.nullPointer());
            }
            return (JNI.JByteArray) scope.getObjectResult();
        }

        /**
         * Target of StartPoint.getLanguagesImpl0. It follows the same sizing and copy steps as
         * getInstrumentsImpl, but encodes the language map with the LanguagesMap marshaller.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeEngineDispatchGen_00024StartPoint_getLanguagesImpl0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static JNI.JByteArray getLanguagesImpl(
                JNI.JNIEnv env,
                @SuppressWarnings("unused") JNI.JClass cls,
                @CEntryPoint.IsolateThreadContext long jniEnv,
                long engineHandle) {
            JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeEngineDispatchGen::getLanguagesImpl", env);
            try (JNIMethodScope __ = scope) {
                GuestPolyglotIsolateServices.EngineHolder engineHolder = NativeObjectHandles.resolve(engineHandle, GuestPolyglotIsolateServices.EngineHolder.class);
                AbstractPolyglotImpl.AbstractEngineDispatch delegate = NativeEngineDispatch.resolveDelegate(engineHolder);
                Object receiver = NativeEngineDispatch.resolveReceiver(engineHolder);
                CCharPointer buffer = StackValue.get(256);
                Map<String, Object> res = delegate.getLanguages(receiver);
                // Inferred size only picks between the 256-byte stack buffer and a dedicated
                // allocation; the copied length is taken from the output position.
                int size = mapOfStringObjectWithLanguagesMapMarshaller.inferSize(res);
                try (BinaryOutput.CCharPointerBinaryOutput out = size > 256 ? BinaryOutput.CCharPointerBinaryOutput.create(size) : BinaryOutput.create(buffer, 256, false)) {
                    mapOfStringObjectWithLanguagesMapMarshaller.write(out, res);
                    int writeLen = out.getPosition();
                    JNI.JByteArray jres = JNIUtil.NewByteArray(env, writeLen);
                    JNIUtil.SetByteArrayRegion(env, jres, 0, writeLen, out.getAddress());
                    scope.setObjectResult(jres);
                }
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                scope.setObjectResult(WordFactory.nullPointer());
            }
            return (JNI.JByteArray) scope.getObjectResult();
        }

        /**
         * Target of StartPoint.getOptions0. The option descriptors stay in this isolate and only a
         * handle to them is returned; StartPoint wraps it through NativeOptionDescriptorsGen. It
         * returns 0 after an exception.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeEngineDispatchGen_00024StartPoint_getOptions0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static long getOptions(
                JNI.JNIEnv env,
                @SuppressWarnings("unused") JNI.JClass cls,
                @CEntryPoint.IsolateThreadContext long jniEnv,
                long engineHandle) {
            try (JNIMethodScope __ = ForeignException.openJNIMethodScope("NativeEngineDispatchGen::getOptions", env)) {
                GuestPolyglotIsolateServices.EngineHolder engineHolder = NativeObjectHandles.resolve(engineHandle, GuestPolyglotIsolateServices.EngineHolder.class);
                AbstractPolyglotImpl.AbstractEngineDispatch delegate = NativeEngineDispatch.resolveDelegate(engineHolder);
                Object receiver = NativeEngineDispatch.resolveReceiver(engineHolder);
                Object res = delegate.getOptions(receiver);
                return NativeObjectHandles.create(res);
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                return 0;
            }
        }

        /**
         * Target of StartPoint.getSandboxPolicy0. The policy is marshalled into a byte array with
         * the same 256-byte stack or dedicated-buffer choice used for the maps.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeEngineDispatchGen_00024StartPoint_getSandboxPolicy0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static JNI.JByteArray getSandboxPolicy(
                JNI.JNIEnv env,
                @SuppressWarnings("unused") JNI.JClass cls,
                @CEntryPoint.IsolateThreadContext long jniEnv,
                long engineHandle) {
            JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeEngineDispatchGen::getSandboxPolicy", env);
            try (JNIMethodScope __ = scope) {
                GuestPolyglotIsolateServices.EngineHolder engineHolder = NativeObjectHandles.resolve(engineHandle, GuestPolyglotIsolateServices.EngineHolder.class);
                AbstractPolyglotImpl.AbstractEngineDispatch delegate = NativeEngineDispatch.resolveDelegate(engineHolder);
                Object receiver = NativeEngineDispatch.resolveReceiver(engineHolder);
                CCharPointer buffer = StackValue.get(256);
                SandboxPolicy res = delegate.getSandboxPolicy(receiver);
                int size = sandboxPolicyMarshaller.inferSize(res);
                try (BinaryOutput.CCharPointerBinaryOutput out = size > 256 ? BinaryOutput.CCharPointerBinaryOutput.create(size) : BinaryOutput.create(buffer, 256, false)) {
                    // Writing must come before reading the position, because the position is the
                    // length copied into the Java array.
                    sandboxPolicyMarshaller.write(out, res);
                    int writeLen = out.getPosition();
                    JNI.JByteArray jres = JNIUtil.NewByteArray(env, writeLen);
                    JNIUtil.SetByteArrayRegion(env, jres, 0, writeLen, out.getAddress());
                    scope.setObjectResult(jres);
                }
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                scope.setObjectResult(WordFactory.nullPointer());
            }
            return (JNI.JByteArray) scope.getObjectResult();
        }

        /**
         * Target of StartPoint.getVersion0. It returns the version string as a JNI string created
         * through env, or a null reference when an exception is pending.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeEngineDispatchGen_00024StartPoint_getVersion0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static JNI.JString getVersion(
                JNI.JNIEnv env,
                @SuppressWarnings("unused") JNI.JClass cls,
                @CEntryPoint.IsolateThreadContext long jniEnv,
                long engineHandle) {
            JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeEngineDispatchGen::getVersion", env);
            try (JNIMethodScope __ = scope) {
                GuestPolyglotIsolateServices.EngineHolder engineHolder = NativeObjectHandles.resolve(engineHandle, GuestPolyglotIsolateServices.EngineHolder.class);
                AbstractPolyglotImpl.AbstractEngineDispatch delegate = NativeEngineDispatch.resolveDelegate(engineHolder);
                Object receiver = NativeEngineDispatch.resolveReceiver(engineHolder);
                String res = delegate.getVersion(receiver);
                JNI.JString jres = JNIUtil.createHSString(env, res);
                scope.setObjectResult(jres);
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                scope.setObjectResult(WordFactory.nullPointer());
            }
            return (JNI.JString) scope.getObjectResult();
        }

        /**
         * Target of StartPoint.onEngineCollectedImpl0. It forwards the collection notice to the
         * real engine dispatch; no value is returned, so failures surface only as a pending JNI
         * exception.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeEngineDispatchGen_00024StartPoint_onEngineCollectedImpl0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static void onEngineCollectedImpl(
                JNI.JNIEnv env,
                @SuppressWarnings("unused") JNI.JClass cls,
                @CEntryPoint.IsolateThreadContext long jniEnv,
                long engineHandle) {
            try (JNIMethodScope __ = ForeignException.openJNIMethodScope("NativeEngineDispatchGen::onEngineCollectedImpl", env)) {
                GuestPolyglotIsolateServices.EngineHolder engineHolder = NativeObjectHandles.resolve(engineHandle, GuestPolyglotIsolateServices.EngineHolder.class);
                AbstractPolyglotImpl.AbstractEngineDispatch delegate = NativeEngineDispatch.resolveDelegate(engineHolder);
                Object receiver = NativeEngineDispatch.resolveReceiver(engineHolder);
                delegate.onEngineCollected(receiver);
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
            }
        }

        /**
         * Target of StartPoint.requirePublicInstrumentImpl0. It converts the JNI name to a String,
         * asks the engine for the instrument, and returns a handle to it, or 0 after an exception.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeEngineDispatchGen_00024StartPoint_requirePublicInstrumentImpl0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static long requirePublicInstrumentImpl(
                JNI.JNIEnv env,
                @SuppressWarnings("unused") JNI.JClass cls,
                @CEntryPoint.IsolateThreadContext long jniEnv,
                long engineHandle,
                JNI.JString name) {
            try (JNIMethodScope __ = ForeignException.openJNIMethodScope("NativeEngineDispatchGen::requirePublicInstrumentImpl", env)) {
                GuestPolyglotIsolateServices.EngineHolder engineHolder = NativeObjectHandles.resolve(engineHandle, GuestPolyglotIsolateServices.EngineHolder.class);
                AbstractPolyglotImpl.AbstractEngineDispatch delegate = NativeEngineDispatch.resolveDelegate(engineHolder);
                Object receiver = NativeEngineDispatch.resolveReceiver(engineHolder);
                // The JNI string reference is valid only during this call, so it is copied into a
                // Java String before use.
                String nameHS = JNIUtil.createString(env, name);
                Object res = delegate.requirePublicInstrument(receiver, nameHS);
                return NativeObjectHandles.create(res);
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                return 0;
            }
        }

        /**
         * Target of StartPoint.requirePublicLanguageImpl0. It follows the same steps as
         * requirePublicInstrumentImpl but looks up a language, returning its handle or 0 after an
         * exception.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeEngineDispatchGen_00024StartPoint_requirePublicLanguageImpl0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static long requirePublicLanguageImpl(
                JNI.JNIEnv env,
                @SuppressWarnings("unused") JNI.JClass cls,
                @CEntryPoint.IsolateThreadContext long jniEnv,
                long engineHandle,
                JNI.JString name) {
            try (JNIMethodScope __ = ForeignException.openJNIMethodScope("NativeEngineDispatchGen::requirePublicLanguageImpl", env)) {
                GuestPolyglotIsolateServices.EngineHolder engineHolder = NativeObjectHandles.resolve(engineHandle, GuestPolyglotIsolateServices.EngineHolder.class);
                AbstractPolyglotImpl.AbstractEngineDispatch delegate = NativeEngineDispatch.resolveDelegate(engineHolder);
                Object receiver = NativeEngineDispatch.resolveReceiver(engineHolder);
                String nameHS = JNIUtil.createString(env, name);
                Object res = delegate.requirePublicLanguage(receiver, nameHS);
                return NativeObjectHandles.create(res);
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                return 0;
            }
        }

        /**
         * Target of StartPoint.shutdownImpl0. It forwards the shutdown to the real engine
         * dispatch, and reports failure only through a pending JNI exception.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeEngineDispatchGen_00024StartPoint_shutdownImpl0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static void shutdownImpl(
                JNI.JNIEnv env,
                @SuppressWarnings("unused") JNI.JClass cls,
                @CEntryPoint.IsolateThreadContext long jniEnv,
                long engineHandle) {
            try (JNIMethodScope __ = ForeignException.openJNIMethodScope("NativeEngineDispatchGen::shutdownImpl", env)) {
                GuestPolyglotIsolateServices.EngineHolder engineHolder = NativeObjectHandles.resolve(engineHandle, GuestPolyglotIsolateServices.EngineHolder.class);
                AbstractPolyglotImpl.AbstractEngineDispatch delegate = NativeEngineDispatch.resolveDelegate(engineHolder);
                Object receiver = NativeEngineDispatch.resolveReceiver(engineHolder);
                delegate.shutdown(receiver);
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
            }
        }
    }

    /**
     * Calling side of the bridge. Every receiver passed in must be a NativeObject: its isolate is
     * entered for the call, and its handle identifies the engine on the other side. Each method
     * enters the isolate, calls one native method, rebuilds the result, maps ForeignException back
     * to the original throwable, and always leaves the isolate.
     */
    private static final class StartPoint extends NativeEngineDispatch {

        /**
         * The same marshaller lookups as in EndPoint, so both sides encode and decode every
         * payload in the same way.
         */
        private static final BinaryMarshaller<Map<String, Object>> mapOfStringObjectWithInstrumentsMapMarshaller;
        private static final BinaryMarshaller<Map<String, Object>> mapOfStringObjectWithLanguagesMapMarshaller;
        private static final BinaryMarshaller<Object> objectWithNullMarshaller;
        private static final BinaryMarshaller<SandboxPolicy> sandboxPolicyMarshaller;
        private static final BinaryMarshaller<Throwable> throwableMarshaller;

        static {
            JNIConfig config = PolyglotJNIConfig.getInstance();
            mapOfStringObjectWithInstrumentsMapMarshaller = config.lookupMarshaller(new TypeLiteral<Map<String, Object>>() {
            }, PolyglotJNIConfig.InstrumentsMap.class);
            mapOfStringObjectWithLanguagesMapMarshaller = config.lookupMarshaller(new TypeLiteral<Map<String, Object>>() {
            }, PolyglotJNIConfig.LanguagesMap.class);
            objectWithNullMarshaller = config.lookupMarshaller(Object.class, PolyglotJNIConfig.Null.class);
            sandboxPolicyMarshaller = config.lookupMarshaller(SandboxPolicy.class);
            throwableMarshaller = config.lookupMarshaller(Throwable.class);
        }

        /**
         * The delegate is handed to the NativeEngineDispatch superclass.
         */
        StartPoint(EnterprisePolyglotImpl delegate) {
            super(delegate);
        }

        /**
         * Forwards listener attachment to the other isolate. The callbacks and filters are passed
         * as Java objects, and EndPoint wraps each non-null one in a proxy that calls back here.
         */
        @Override
        Object attachExecutionListenerImpl(Object receiver, Consumer<Object> onEnter, Consumer<Object> onReturn, boolean includeExpressions, boolean includeStatements, boolean includeRoots,
                Predicate<Object> sourceFilter, Predicate<String> rootNameFilter, boolean collectInputs, boolean collectReturnValues, boolean collectExceptions) {
            // The cast fails with ClassCastException for any receiver that is not a NativeObject,
            // before any isolate is entered.
            NativeObject nativeObjectReceiver = (NativeObject) receiver;
            // Entering binds the current thread to the receiver's isolate. The returned thread id
            // is the first native argument, which EndPoint receives as its isolate thread context.
            NativeIsolateThread isolateThread = nativeObjectReceiver.getIsolate().enter();
            try {
                long result = attachExecutionListenerImpl0(isolateThread.getIsolateThreadId(),
                        nativeObjectReceiver.getHandle(),
                        onEnter,
                        onReturn,
                        includeExpressions,
                        includeStatements,
                        includeRoots,
                        sourceFilter,
                        rootNameFilter,
                        collectInputs,
                        collectReturnValues,
                        collectExceptions);
                // A handle of 0 means no object was returned and maps to null. Any other handle is
                // wrapped together with the same isolate, so later calls on the result enter the
                // right isolate.
                return result != 0 ? new NativeObject(nativeObjectReceiver.getIsolate(), result) : null;
            } catch (ForeignException fe) {
                // ForeignException carries the far-side throwable in marshalled form.
                // throwOriginalException decodes it with throwableMarshaller and throws it, so the
                // caller sees the original exception type rather than the wrapper.
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                // Leaving in finally keeps enter and leave paired on every path, including when an
                // exception is thrown.
                isolateThread.leave();
            }
        }

        /**
         * Resolved by name to EndPoint.attachExecutionListenerImpl, whose parameter list after the
         * env and class arguments matches this signature.
         */
        private static native long attachExecutionListenerImpl0(long jniEnv,
                long engineHandle,
                Consumer<Object> onEnter,
                Consumer<Object> onReturn,
                boolean includeExpressions,
                boolean includeStatements,
                boolean includeRoots,
                Predicate<Object> sourceFilter,
                Predicate<String> rootNameFilter,
                boolean collectInputs,
                boolean collectReturnValues,
                boolean collectExceptions);

        /**
         * Sends the close request across. The close reason can be an arbitrary object, so it
         * travels as bytes encoded with objectWithNullMarshaller instead of as a handle.
         */
        @Override
        void closeImpl(Object receiver, Object reason, boolean cancelIfExecuting) {
            NativeObject nativeObjectReceiver = (NativeObject) receiver;
            NativeIsolateThread isolateThread = nativeObjectReceiver.getIsolate().enter();
            try {
                // The output is created with the inferred size as its starting capacity, then the
                // reason is written into it. getArray then supplies the bytes that
                // EndPoint.closeImpl copies into native memory and decodes.
                int arraySize = objectWithNullMarshaller.inferSize(reason);
                BinaryOutput.ByteArrayBinaryOutput out = BinaryOutput.ByteArrayBinaryOutput.create(arraySize);
                objectWithNullMarshaller.write(out, reason);
                // cancelIfExecuting is passed through unchanged; its effect depends on the
                // engine's close on the other side.
                closeImpl0(isolateThread.getIsolateThreadId(),
                        nativeObjectReceiver.getHandle(),
                        cancelIfExecuting,
                        out.getArray());
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        private static native void closeImpl0(long jniEnv,
                long engineHandle,
                boolean cancelIfExecuting,
                byte[] reason);

        /**
         * Returns the implementation name, already a String when the native call returns, because
         * EndPoint builds the string on this side.
         */
        @Override
        String getImplementationNameImpl(Object receiver) {
            NativeObject nativeObjectReceiver = (NativeObject) receiver;
            NativeIsolateThread isolateThread = nativeObjectReceiver.getIsolate().enter();
            try {
                String result = getImplementationNameImpl0(isolateThread.getIsolateThreadId(),
                        nativeObjectReceiver.getHandle());
                return result;
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        private static native String getImplementationNameImpl0(long jniEnv,
                long engineHandle);

        /**
         * Fetches the instrument map as a byte array and decodes it here. The map's contents are
         * produced by the InstrumentsMap marshaller rather than shared with the other isolate.
         */
        @Override
        Map<String, Object> getInstrumentsImpl(Object receiver) {
            NativeObject nativeObjectReceiver = (NativeObject) receiver;
            NativeIsolateThread isolateThread = nativeObjectReceiver.getIsolate().enter();
            try {
                byte[] array = getInstrumentsImpl0(isolateThread.getIsolateThreadId(),
                        nativeObjectReceiver.getHandle());
                // The array holds exactly the bytes EndPoint wrote, so the decoder reads the whole
                // payload with no trailing slack.
                BinaryInput binaryInput = BinaryInput.create(array);
                Map<String, Object> result = mapOfStringObjectWithInstrumentsMapMarshaller.read(binaryInput);
                return result;
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        private static native byte[] getInstrumentsImpl0(long jniEnv,
                long engineHandle);

        /**
         * Like getInstrumentsImpl, but decodes the byte array with the LanguagesMap marshaller
         * into the language map.
         */
        @Override
        Map<String, Object> getLanguagesImpl(Object receiver) {
            NativeObject nativeObjectReceiver = (NativeObject) receiver;
            NativeIsolateThread isolateThread = nativeObjectReceiver.getIsolate().enter();
            try {
                byte[] array = getLanguagesImpl0(isolateThread.getIsolateThreadId(),
                        nativeObjectReceiver.getHandle());
                BinaryInput binaryInput = BinaryInput.create(array);
                Map<String, Object> result = mapOfStringObjectWithLanguagesMapMarshaller.read(binaryInput);
                return result;
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        private static native byte[] getLanguagesImpl0(long jniEnv,
                long engineHandle);

        /**
         * Wraps the returned handle in descriptors bound to the receiver's isolate, so later
         * descriptor calls are again forwarded across.
         */
        @Override
        public OptionDescriptors getOptions(Object receiver) {
            NativeObject nativeObjectReceiver = (NativeObject) receiver;
            NativeIsolateThread isolateThread = nativeObjectReceiver.getIsolate().enter();
            try {
                long result = getOptions0(isolateThread.getIsolateThreadId(),
                        nativeObjectReceiver.getHandle());
                // A 0 handle yields null; any other handle is passed, together with the isolate,
                // to NativeOptionDescriptorsGen.create.
                return result != 0 ? NativeOptionDescriptorsGen.create(nativeObjectReceiver.getIsolate(), result) : null;
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        private static native long getOptions0(long jniEnv,
                long engineHandle);

        /**
         * Decodes the sandbox policy from the byte array EndPoint marshalled with the matching
         * SandboxPolicy marshaller.
         */
        @Override
        public SandboxPolicy getSandboxPolicy(Object receiver) {
            NativeObject nativeObjectReceiver = (NativeObject) receiver;
            NativeIsolateThread isolateThread = nativeObjectReceiver.getIsolate().enter();
            try {
                byte[] array = getSandboxPolicy0(isolateThread.getIsolateThreadId(),
                        nativeObjectReceiver.getHandle());
                BinaryInput binaryInput = BinaryInput.create(array);
                SandboxPolicy result = sandboxPolicyMarshaller.read(binaryInput);
                return result;
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        private static native byte[] getSandboxPolicy0(long jniEnv,
                long engineHandle);

        /**
         * Returns the version string built on this side by EndPoint, or rethrows the original
         * exception raised by the engine.
         */
        @Override
        public String getVersion(Object receiver) {
            NativeObject nativeObjectReceiver = (NativeObject) receiver;
            NativeIsolateThread isolateThread = nativeObjectReceiver.getIsolate().enter();
            try {
                String result = getVersion0(isolateThread.getIsolateThreadId(),
                        nativeObjectReceiver.getHandle());
                return result;
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        private static native String getVersion0(long jniEnv,
                long engineHandle);

        /**
         * Forwards the engine-collected notice. It still enters and leaves the receiver's isolate
         * like every other call.
         */
        @Override
        void onEngineCollectedImpl(Object receiver) {
            NativeObject nativeObjectReceiver = (NativeObject) receiver;
            NativeIsolateThread isolateThread = nativeObjectReceiver.getIsolate().enter();
            try {
                onEngineCollectedImpl0(isolateThread.getIsolateThreadId(),
                        nativeObjectReceiver.getHandle());
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        private static native void onEngineCollectedImpl0(long jniEnv,
                long engineHandle);

        /**
         * Asks the other isolate for a public instrument by name. A nonzero handle comes back
         * wrapped as a NativeObject bound to the receiver's isolate, and 0 becomes null.
         */
        @Override
        Object requirePublicInstrumentImpl(Object receiver, String name) {
            NativeObject nativeObjectReceiver = (NativeObject) receiver;
            NativeIsolateThread isolateThread = nativeObjectReceiver.getIsolate().enter();
            try {
                long result = requirePublicInstrumentImpl0(isolateThread.getIsolateThreadId(),
                        nativeObjectReceiver.getHandle(),
                        name);
                // The wrapper reuses the receiver's isolate, because EndPoint created the handle
                // in that same isolate.
                return result != 0 ? new NativeObject(nativeObjectReceiver.getIsolate(), result) : null;
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        private static native long requirePublicInstrumentImpl0(long jniEnv,
                long engineHandle,
                String name);

        /**
         * Same pattern as requirePublicInstrumentImpl, applied to languages. The name String is
         * converted to a Java String again on the EndPoint side.
         */
        @Override
        Object requirePublicLanguageImpl(Object receiver, String name) {
            NativeObject nativeObjectReceiver = (NativeObject) receiver;
            NativeIsolateThread isolateThread = nativeObjectReceiver.getIsolate().enter();
            try {
                long result = requirePublicLanguageImpl0(isolateThread.getIsolateThreadId(),
                        nativeObjectReceiver.getHandle(),
                        name);
                return result != 0 ? new NativeObject(nativeObjectReceiver.getIsolate(), result) : null;
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        private static native long requirePublicLanguageImpl0(long jniEnv,
                long engineHandle,
                String name);

        /**
         * Forwards engine shutdown. Exceptions from the far side come back as their original type
         * through throwOriginalException.
         */
        @Override
        void shutdownImpl(Object receiver) {
            NativeObject nativeObjectReceiver = (NativeObject) receiver;
            NativeIsolateThread isolateThread = nativeObjectReceiver.getIsolate().enter();
            try {
                shutdownImpl0(isolateThread.getIsolateThreadId(),
                        nativeObjectReceiver.getHandle());
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        /**
         * Resolved by name to EndPoint.shutdownImpl, which takes only the isolate thread id and
         * the engine handle.
         */
        private static native void shutdownImpl0(long jniEnv,
                long engineHandle);

    }
}
