/*
 * Lets source-section queries such as lines, columns, char indices, code text, equality and
 * hashing run on an object that lives in another isolate. StartPoint implements the dispatch on
 * the calling side: it casts the receiver to a NativeObject, enters that object's isolate, and
 * passes the isolate thread id and the object's handle to a static native method. EndPoint holds
 * the matching C entry points on the other side: each resolves the handle, finds the delegate
 * dispatch and the real receiver, and runs the same query on them. Ints and booleans cross the
 * boundary directly, getCode's text crosses as a byte array written and read with the CharSequence
 * marshaller, and toString's text crosses as a JNI string. A failure on the entry side is wrapped
 * in a ForeignException and thrown through JNI, and the calling side catches it and rethrows the
 * exception it carries.
 */
package com.oracle.truffle.polyglot.enterprise;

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
import org.graalvm.nativeimage.ImageInfo;
import org.graalvm.nativeimage.StackValue;
import org.graalvm.nativeimage.c.function.CEntryPoint;
import org.graalvm.nativeimage.c.type.CCharPointer;
import org.graalvm.polyglot.impl.AbstractPolyglotImpl;
import org.graalvm.word.WordFactory;

/**
 * Groups the entry side (EndPoint), the calling side (StartPoint) and the factories that hand out
 * a StartPoint as a NativeSourceSectionDispatch.
 */
final class NativeSourceSectionDispatchGen {

    /**
     * Every entry point follows one pattern: open a JNI method scope, resolve the handle, split
     * the resolved object into delegate and receiver, call the delegate, and on any Throwable
     * report it through JNI. The names follow JNI mangling, where _00024 encodes '$', so each one
     * binds to the matching native method on StartPoint, such as StartPoint.equals0.
     */
    private static final class EndPoint {

        /**
         * Encodes any Throwable caught in an entry point into the ForeignException that is thrown
         * back through JNI.
         */
        private static final BinaryMarshaller<Throwable> throwableMarshaller;
        /**
         * Used only by getCode, to turn the delegate's CharSequence into bytes.
         */
        private static final BinaryMarshaller<CharSequence> charSequenceMarshaller;

        static {
            // Both marshallers come from the same config that StartPoint uses, so the bytes
            // getCode writes here match what StartPoint.getCode reads back.
            JNIConfig config = PolyglotJNIConfig.getInstance();
            charSequenceMarshaller = config.lookupMarshaller(CharSequence.class);
            throwableMarshaller = config.lookupMarshaller(Throwable.class);
        }

        /**
         * The include class decides whether Native Image builds this entry point into the image.
         * The IsolateThreadContext parameter is the thread id StartPoint passes after entering the
         * isolate, and env and clazz are the usual JNI arguments for a static native method.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeSourceSectionDispatchGen_00024StartPoint_equals0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static boolean equals(
                JNI.JNIEnv env,
                JNI.JClass clazz,
                @CEntryPoint.IsolateThreadContext long isolateThreadId,
                long handle,
                long otherHandle) {
            // try-with-resources closes the scope on both the normal and the failing path, and the
            // name given here labels the scope for this method.
            try (JNIMethodScope __truffle_jni_scope = ForeignException.openJNIMethodScope("NativeSourceSectionDispatchGen::equals", env)) {
                // The handle comes from NativeObject.getHandle on the calling side, and resolving
                // it as Object leaves the unwrapping to NativeSourceSectionDispatch.
                Object receiverObject = NativeObjectHandles.resolve(handle, Object.class);
                // The delegate and the receiver are both derived from the same resolved object, so
                // the call below runs on the dispatch that belongs to that receiver.
                AbstractPolyglotImpl.AbstractSourceSectionDispatch __truffle_jni_delegate = NativeSourceSectionDispatch.resolveNativeDelegate(receiverObject);
                Object __truffle_jni_receiver = NativeSourceSectionDispatch.resolveReceiver(receiverObject);
                // otherHandle is 0 when StartPoint.equals got a null argument, and it is resolved
                // through the same path as the receiver handle.
                Object otherObject = NativeObjectHandles.resolve(otherHandle, Object.class);
                // Only the receiver part of the other object is used, so the receiver's delegate
                // alone decides equality.
                Object other = NativeSourceSectionDispatch.resolveReceiver(otherObject);
                return __truffle_jni_delegate.equals(__truffle_jni_receiver, other);
            } catch (Throwable t) {
                // Any Throwable, including errors from resolving handles, is encoded with
                // throwableMarshaller and thrown through env, and false is then what this entry
                // point returns to JNI.
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                return false;
            }
        }

        /**
         * Same pattern as equals with a single handle, and the delegate's int goes back to the
         * caller unchanged.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeSourceSectionDispatchGen_00024StartPoint_getCharEndIndex0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static int getCharEndIndex(
                JNI.JNIEnv env,
                JNI.JClass clazz,
                @CEntryPoint.IsolateThreadContext long isolateThreadId,
                long handle) {
            // The scope label names this method, which lets a failure in this call be told apart
            // from the others.
            try (JNIMethodScope __truffle_jni_scope = ForeignException.openJNIMethodScope("NativeSourceSectionDispatchGen::getCharEndIndex", env)) {
                Object receiverObject = NativeObjectHandles.resolve(handle, Object.class);
                AbstractPolyglotImpl.AbstractSourceSectionDispatch __truffle_jni_delegate = NativeSourceSectionDispatch.resolveNativeDelegate(receiverObject);
                Object __truffle_jni_receiver = NativeSourceSectionDispatch.resolveReceiver(receiverObject);
                return __truffle_jni_delegate.getCharEndIndex(__truffle_jni_receiver);
            } catch (Throwable t) {
                // On failure the exception is thrown through JNI and 0 is returned to satisfy the
                // int signature.
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                return 0;
            }
        }

        /**
         * Returns the delegate's start character index for the resolved section, with no
         * conversion across the boundary.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeSourceSectionDispatchGen_00024StartPoint_getCharIndex0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static int getCharIndex(
                JNI.JNIEnv env,
                JNI.JClass clazz,
                @CEntryPoint.IsolateThreadContext long isolateThreadId,
                long handle) {
            // The scope is closed when the try ends, after the int has been computed.
            try (JNIMethodScope __truffle_jni_scope = ForeignException.openJNIMethodScope("NativeSourceSectionDispatchGen::getCharIndex", env)) {
                Object receiverObject = NativeObjectHandles.resolve(handle, Object.class);
                AbstractPolyglotImpl.AbstractSourceSectionDispatch __truffle_jni_delegate = NativeSourceSectionDispatch.resolveNativeDelegate(receiverObject);
                Object __truffle_jni_receiver = NativeSourceSectionDispatch.resolveReceiver(receiverObject);
                return __truffle_jni_delegate.getCharIndex(__truffle_jni_receiver);
            } catch (Throwable t) {
                // Same failure path as getCharEndIndex: encode the Throwable, throw it through
                // env, return 0.
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                return 0;
            }
        }

        /**
         * Returns the delegate's character length for the resolved section.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeSourceSectionDispatchGen_00024StartPoint_getCharLength0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static int getCharLength(
                JNI.JNIEnv env,
                JNI.JClass clazz,
                @CEntryPoint.IsolateThreadContext long isolateThreadId,
                long handle) {
            // Any Throwable inside the try, including one from resolve, reaches the catch below.
            try (JNIMethodScope __truffle_jni_scope = ForeignException.openJNIMethodScope("NativeSourceSectionDispatchGen::getCharLength", env)) {
                Object receiverObject = NativeObjectHandles.resolve(handle, Object.class);
                AbstractPolyglotImpl.AbstractSourceSectionDispatch __truffle_jni_delegate = NativeSourceSectionDispatch.resolveNativeDelegate(receiverObject);
                Object __truffle_jni_receiver = NativeSourceSectionDispatch.resolveReceiver(receiverObject);
                return __truffle_jni_delegate.getCharLength(__truffle_jni_receiver);
            } catch (Throwable t) {
                // Reports the Throwable through JNI and returns 0.
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                return 0;
            }
        }

        /**
         * Unlike the int and boolean entry points, this one returns an object, so the result is
         * parked in the scope and returned only after the scope has closed.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeSourceSectionDispatchGen_00024StartPoint_getCode0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static JNI.JByteArray getCode(
                JNI.JNIEnv env,
                JNI.JClass clazz,
                @CEntryPoint.IsolateThreadContext long isolateThreadId,
                long handle) {
            // The scope is opened before the try, not inside its header, so that the catch block
            // and the return after the try can still reach it.
            JNIMethodScope __truffle_jni_scope = ForeignException.openJNIMethodScope("NativeSourceSectionDispatchGen::getCode", env);
            try (__truffle_jni_scope) {
                Object receiverObject = NativeObjectHandles.resolve(handle, Object.class);
                AbstractPolyglotImpl.AbstractSourceSectionDispatch __truffle_native_delegate = NativeSourceSectionDispatch.resolveNativeDelegate(receiverObject);
                Object __truffle_native_receiver = NativeSourceSectionDispatch.resolveReceiver(receiverObject);
                // A 256-byte stack buffer is reserved up front so that short code text can be
                // marshalled without a heap allocation.
                CCharPointer __truffle_no_alloc_buffer = StackValue.get(256);
                // The delegate is called only after the buffer exists, and its CharSequence is
                // never sent as an object, only as marshalled bytes.
                CharSequence res = __truffle_native_delegate.getCode(__truffle_native_receiver);
                // inferSize gives the byte count the marshaller expects for res and picks the
                // buffer below: an estimate of 100 uses the 256-byte stack buffer, while 1000 is
                // over 256 and gets a 1000-byte heap buffer.
                int size = charSequenceMarshaller.inferSize(res);
                // Small results are marshalled into the stack buffer, larger ones into a heap allocated buffer.
                try (BinaryOutput.CCharPointerBinaryOutput __truffle_jni_marshaller_output = size > 256 ? BinaryOutput.CCharPointerBinaryOutput.create(size) : BinaryOutput.create(__truffle_no_alloc_buffer, 256, false)) {
                    // Writes res with the same marshaller that StartPoint.getCode reads with, so
                    // the two sides agree on the layout.
                    charSequenceMarshaller.write(__truffle_jni_marshaller_output, res);
                    // The output position counts the bytes actually written, which can be fewer
                    // than the buffer's capacity, such as 40 bytes written into the 256-byte stack
                    // buffer.
                    int writtenSize = __truffle_jni_marshaller_output.getPosition();
                    // Only writtenSize bytes go into the new Java array, so unused buffer space is
                    // not sent back.
                    JNI.JByteArray byteArray = JNIUtil.NewByteArray(env, writtenSize);
                    JNIUtil.SetByteArrayRegion(env, byteArray, 0, writtenSize, __truffle_jni_marshaller_output.getAddress());
                    // The array is stored in the scope rather than returned here; the return after
                    // the try reads it once the output buffer and the scope have both closed.
                    __truffle_jni_scope.setObjectResult(byteArray);
                }
            } catch (Throwable t) {
                // The catch covers failures from the delegate, from marshalling and from creating
                // or filling the byte array.
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                // A null result goes back after the exception has been thrown through JNI.
                __truffle_jni_scope.setObjectResult((JNI.JObject) WordFactory.nullPointer());
            }
            // Reads the stored result after the try-with-resources has closed the scope, which
            // makes this the only return for both the success and the failure path.
            return (JNI.JByteArray) __truffle_jni_scope.getObjectResult();
        }

        /**
         * Returns the delegate's end column for the resolved section.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeSourceSectionDispatchGen_00024StartPoint_getEndColumn0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static int getEndColumn(
                JNI.JNIEnv env,
                JNI.JClass clazz,
                @CEntryPoint.IsolateThreadContext long isolateThreadId,
                long handle) {
            // The label passed here identifies this entry point's scope.
            try (JNIMethodScope __truffle_jni_scope = ForeignException.openJNIMethodScope("NativeSourceSectionDispatchGen::getEndColumn", env)) {
                Object receiverObject = NativeObjectHandles.resolve(handle, Object.class);
                AbstractPolyglotImpl.AbstractSourceSectionDispatch __truffle_jni_delegate = NativeSourceSectionDispatch.resolveNativeDelegate(receiverObject);
                Object __truffle_jni_receiver = NativeSourceSectionDispatch.resolveReceiver(receiverObject);
                return __truffle_jni_delegate.getEndColumn(__truffle_jni_receiver);
            } catch (Throwable t) {
                // Failure path: encode, throw through env, then return 0.
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                return 0;
            }
        }

        /**
         * Returns the delegate's end line for the resolved section.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeSourceSectionDispatchGen_00024StartPoint_getEndLine0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static int getEndLine(
                JNI.JNIEnv env,
                JNI.JClass clazz,
                @CEntryPoint.IsolateThreadContext long isolateThreadId,
                long handle) {
            // Resolving the handle and calling the delegate both happen inside the scope.
            try (JNIMethodScope __truffle_jni_scope = ForeignException.openJNIMethodScope("NativeSourceSectionDispatchGen::getEndLine", env)) {
                Object receiverObject = NativeObjectHandles.resolve(handle, Object.class);
                AbstractPolyglotImpl.AbstractSourceSectionDispatch __truffle_jni_delegate = NativeSourceSectionDispatch.resolveNativeDelegate(receiverObject);
                Object __truffle_jni_receiver = NativeSourceSectionDispatch.resolveReceiver(receiverObject);
                return __truffle_jni_delegate.getEndLine(__truffle_jni_receiver);
            } catch (Throwable t) {
                // Any Throwable is reported through JNI, and 0 is returned.
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                return 0;
            }
        }

        /**
         * Returns the delegate's start column for the resolved section.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeSourceSectionDispatchGen_00024StartPoint_getStartColumn0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static int getStartColumn(
                JNI.JNIEnv env,
                JNI.JClass clazz,
                @CEntryPoint.IsolateThreadContext long isolateThreadId,
                long handle) {
            // Opens this method's scope, which is closed when the try ends.
            try (JNIMethodScope __truffle_jni_scope = ForeignException.openJNIMethodScope("NativeSourceSectionDispatchGen::getStartColumn", env)) {
                Object receiverObject = NativeObjectHandles.resolve(handle, Object.class);
                AbstractPolyglotImpl.AbstractSourceSectionDispatch __truffle_jni_delegate = NativeSourceSectionDispatch.resolveNativeDelegate(receiverObject);
                Object __truffle_jni_receiver = NativeSourceSectionDispatch.resolveReceiver(receiverObject);
                return __truffle_jni_delegate.getStartColumn(__truffle_jni_receiver);
            } catch (Throwable t) {
                // Reports the Throwable through JNI and returns 0.
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                return 0;
            }
        }

        /**
         * Returns the delegate's start line for the resolved section.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeSourceSectionDispatchGen_00024StartPoint_getStartLine0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static int getStartLine(
                JNI.JNIEnv env,
                JNI.JClass clazz,
                @CEntryPoint.IsolateThreadContext long isolateThreadId,
                long handle) {
            // Same resolve and delegate sequence as the other int queries.
            try (JNIMethodScope __truffle_jni_scope = ForeignException.openJNIMethodScope("NativeSourceSectionDispatchGen::getStartLine", env)) {
                Object receiverObject = NativeObjectHandles.resolve(handle, Object.class);
                AbstractPolyglotImpl.AbstractSourceSectionDispatch __truffle_jni_delegate = NativeSourceSectionDispatch.resolveNativeDelegate(receiverObject);
                Object __truffle_jni_receiver = NativeSourceSectionDispatch.resolveReceiver(receiverObject);
                return __truffle_jni_delegate.getStartLine(__truffle_jni_receiver);
            } catch (Throwable t) {
                // Reports the Throwable through JNI and returns 0.
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                return 0;
            }
        }

        /**
         * Reports whether the resolved section has character index data, as the delegate answers.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeSourceSectionDispatchGen_00024StartPoint_hasCharIndex0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static boolean hasCharIndex(
                JNI.JNIEnv env,
                JNI.JClass clazz,
                @CEntryPoint.IsolateThreadContext long isolateThreadId,
                long handle) {
            // Opens the scope under this method's name.
            try (JNIMethodScope __truffle_jni_scope = ForeignException.openJNIMethodScope("NativeSourceSectionDispatchGen::hasCharIndex", env)) {
                Object receiverObject = NativeObjectHandles.resolve(handle, Object.class);
                AbstractPolyglotImpl.AbstractSourceSectionDispatch __truffle_jni_delegate = NativeSourceSectionDispatch.resolveNativeDelegate(receiverObject);
                Object __truffle_jni_receiver = NativeSourceSectionDispatch.resolveReceiver(receiverObject);
                return __truffle_jni_delegate.hasCharIndex(__truffle_jni_receiver);
            } catch (Throwable t) {
                // On failure the Throwable is thrown through JNI and false is returned.
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                return false;
            }
        }

        /**
         * Reports whether the resolved section has column data, as the delegate answers.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeSourceSectionDispatchGen_00024StartPoint_hasColumns0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static boolean hasColumns(
                JNI.JNIEnv env,
                JNI.JClass clazz,
                @CEntryPoint.IsolateThreadContext long isolateThreadId,
                long handle) {
            // Resolve, split and call follow the same order as in the other boolean queries.
            try (JNIMethodScope __truffle_jni_scope = ForeignException.openJNIMethodScope("NativeSourceSectionDispatchGen::hasColumns", env)) {
                Object receiverObject = NativeObjectHandles.resolve(handle, Object.class);
                AbstractPolyglotImpl.AbstractSourceSectionDispatch __truffle_jni_delegate = NativeSourceSectionDispatch.resolveNativeDelegate(receiverObject);
                Object __truffle_jni_receiver = NativeSourceSectionDispatch.resolveReceiver(receiverObject);
                return __truffle_jni_delegate.hasColumns(__truffle_jni_receiver);
            } catch (Throwable t) {
                // On failure the Throwable is thrown through JNI and false is returned.
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                return false;
            }
        }

        /**
         * Reports whether the resolved section has line data, as the delegate answers.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeSourceSectionDispatchGen_00024StartPoint_hasLines0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static boolean hasLines(
                JNI.JNIEnv env,
                JNI.JClass clazz,
                @CEntryPoint.IsolateThreadContext long isolateThreadId,
                long handle) {
            // Opens the scope under this method's name.
            try (JNIMethodScope __truffle_jni_scope = ForeignException.openJNIMethodScope("NativeSourceSectionDispatchGen::hasLines", env)) {
                Object receiverObject = NativeObjectHandles.resolve(handle, Object.class);
                AbstractPolyglotImpl.AbstractSourceSectionDispatch __truffle_jni_delegate = NativeSourceSectionDispatch.resolveNativeDelegate(receiverObject);
                Object __truffle_jni_receiver = NativeSourceSectionDispatch.resolveReceiver(receiverObject);
                return __truffle_jni_delegate.hasLines(__truffle_jni_receiver);
            } catch (Throwable t) {
                // On failure the Throwable is thrown through JNI and false is returned.
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                return false;
            }
        }

        /**
         * The hash is computed by the delegate on the resolved receiver, so it can be used
         * alongside the delegate's equals.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeSourceSectionDispatchGen_00024StartPoint_hashCode0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static int hashCode(
                JNI.JNIEnv env,
                JNI.JClass clazz,
                @CEntryPoint.IsolateThreadContext long isolateThreadId,
                long handle) {
            // The scope is labelled hashCode and closed when the try ends.
            try (JNIMethodScope __truffle_jni_scope = ForeignException.openJNIMethodScope("NativeSourceSectionDispatchGen::hashCode", env)) {
                Object receiverObject = NativeObjectHandles.resolve(handle, Object.class);
                AbstractPolyglotImpl.AbstractSourceSectionDispatch __truffle_jni_delegate = NativeSourceSectionDispatch.resolveNativeDelegate(receiverObject);
                Object __truffle_jni_receiver = NativeSourceSectionDispatch.resolveReceiver(receiverObject);
                return __truffle_jni_delegate.hashCode(__truffle_jni_receiver);
            } catch (Throwable t) {
                // Reports the Throwable through JNI and returns 0.
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                return 0;
            }
        }

        /**
         * Reports whether the resolved section is available, as the delegate answers.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeSourceSectionDispatchGen_00024StartPoint_isAvailable0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static boolean isAvailable(
                JNI.JNIEnv env,
                JNI.JClass clazz,
                @CEntryPoint.IsolateThreadContext long isolateThreadId,
                long handle) {
            // Opens the scope under this method's name.
            try (JNIMethodScope __truffle_jni_scope = ForeignException.openJNIMethodScope("NativeSourceSectionDispatchGen::isAvailable", env)) {
                Object receiverObject = NativeObjectHandles.resolve(handle, Object.class);
                AbstractPolyglotImpl.AbstractSourceSectionDispatch __truffle_jni_delegate = NativeSourceSectionDispatch.resolveNativeDelegate(receiverObject);
                Object __truffle_jni_receiver = NativeSourceSectionDispatch.resolveReceiver(receiverObject);
                return __truffle_jni_delegate.isAvailable(__truffle_jni_receiver);
            } catch (Throwable t) {
                // On failure the Throwable is thrown through JNI and false is returned.
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                return false;
            }
        }

        /**
         * Returns text as a JNI string built directly from the delegate's String, so unlike
         * getCode no marshaller or byte buffer is involved.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeSourceSectionDispatchGen_00024StartPoint_toString0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static JNI.JString toString(
                JNI.JNIEnv env,
                JNI.JClass clazz,
                @CEntryPoint.IsolateThreadContext long isolateThreadId,
                long handle) {
            // The scope is declared before the try so that the catch and the final return can
            // store and read its object result.
            JNIMethodScope __truffle_jni_scope = ForeignException.openJNIMethodScope("NativeSourceSectionDispatchGen::toString", env);
            try (__truffle_jni_scope) {
                Object receiverObject = NativeObjectHandles.resolve(handle, Object.class);
                AbstractPolyglotImpl.AbstractSourceSectionDispatch __truffle_native_delegate = NativeSourceSectionDispatch.resolveNativeDelegate(receiverObject);
                Object __truffle_native_receiver = NativeSourceSectionDispatch.resolveReceiver(receiverObject);
                // The JNI string is created while the scope is still open and stored as the
                // scope's result instead of being returned here.
                __truffle_jni_scope.setObjectResult(JNIUtil.createHSString(env, __truffle_native_delegate.toString(__truffle_native_receiver)));
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                // Stores null as the result once the exception has been thrown through JNI.
                __truffle_jni_scope.setObjectResult((JNI.JObject) WordFactory.nullPointer());
            }
            // The stored string, or null after a failure, is read once the scope has been closed.
            return (JNI.JString) __truffle_jni_scope.getObjectResult();
        }

    }

    /**
     * Calling side of the bridge. Every override casts the receiver to NativeObject, enters its
     * isolate, calls the matching static native method with the thread id and handle, and leaves
     * the isolate in a finally block.
     */
    private static final class StartPoint extends NativeSourceSectionDispatch {

        /**
         * Turns a caught ForeignException back into the exception it carries before rethrowing.
         */
        private static final BinaryMarshaller<Throwable> throwableMarshaller;
        /**
         * Decodes getCode's byte array, and must match the marshaller EndPoint uses to encode it.
         */
        private static final BinaryMarshaller<CharSequence> charSequenceMarshaller;

        static {
            // Looked up from the same config as EndPoint's copies, so both sides share one byte
            // format.
            JNIConfig config = PolyglotJNIConfig.getInstance();
            charSequenceMarshaller = config.lookupMarshaller(CharSequence.class);
            throwableMarshaller = config.lookupMarshaller(Throwable.class);
        }

        /**
         * The AbstractPolyglotImpl is only passed up to NativeSourceSectionDispatch and is not
         * kept here.
         */
        StartPoint(AbstractPolyglotImpl receiver) {
            super(receiver);
        }

        /**
         * arg0 must be null or a NativeObject, otherwise the cast throws ClassCastException before
         * any native call is made.
         */
        @Override
        public boolean equals(Object receiver, Object arg0) {
            // The receiver must be a NativeObject, because its isolate and its handle are both
            // taken from it.
            NativeObject __truffle_native_receiver = (NativeObject) receiver;
            // enter is called before the try, so leave runs only when the enter succeeded.
            NativeIsolateThread isolateEnter = __truffle_native_receiver.getIsolate().enter();
            try {
                // A null argument is sent as handle 0L, since the native signature can only carry
                // a long.
                return equals0(isolateEnter.getIsolateThreadId(), __truffle_native_receiver.getHandle(), arg0 != null ? ((NativeObject) arg0).getHandle() : 0L);
            } catch (ForeignException t) {
                // Uses throwableMarshaller to rebuild the exception raised on the entry side and
                // rethrows it in place of the ForeignException.
                throw t.throwOriginalException(throwableMarshaller);
            } finally {
                // Leaving in finally releases the isolate thread on both the returning and the
                // throwing path.
                isolateEnter.leave();
            }
        }

        /**
         * Sends the receiver's handle across and returns the int from getCharEndIndex0 unchanged.
         */
        @Override
        public int getCharEndIndex(Object receiver) {
            NativeObject __truffle_native_receiver = (NativeObject) receiver;
            NativeIsolateThread isolateEnter = __truffle_native_receiver.getIsolate().enter();
            try {
                return getCharEndIndex0(isolateEnter.getIsolateThreadId(), __truffle_native_receiver.getHandle());
            } catch (ForeignException t) {
                // Only ForeignException is translated here; any other exception passes through
                // untouched, after leave has run.
                throw t.throwOriginalException(throwableMarshaller);
            } finally {
                isolateEnter.leave();
            }
        }

        /**
         * Same enter, call and leave sequence as getCharEndIndex, for the start character index.
         */
        @Override
        public int getCharIndex(Object receiver) {
            NativeObject __truffle_native_receiver = (NativeObject) receiver;
            NativeIsolateThread isolateEnter = __truffle_native_receiver.getIsolate().enter();
            try {
                // The thread id has to come from this enter, because the entry point uses it as
                // its isolate thread context.
                return getCharIndex0(isolateEnter.getIsolateThreadId(), __truffle_native_receiver.getHandle());
            } catch (ForeignException t) {
                throw t.throwOriginalException(throwableMarshaller);
            } finally {
                isolateEnter.leave();
            }
        }

        /**
         * Returns the section's character length, computed on the other side of the boundary.
         */
        @Override
        public int getCharLength(Object receiver) {
            NativeObject __truffle_native_receiver = (NativeObject) receiver;
            NativeIsolateThread isolateEnter = __truffle_native_receiver.getIsolate().enter();
            try {
                // Passes the handle and returns the int result unchanged.
                return getCharLength0(isolateEnter.getIsolateThreadId(), __truffle_native_receiver.getHandle());
            } catch (ForeignException t) {
                throw t.throwOriginalException(throwableMarshaller);
            } finally {
                isolateEnter.leave();
            }
        }

        /**
         * Text comes back as bytes and is decoded here, mirroring the writes in EndPoint.getCode.
         */
        @Override
        @SuppressWarnings("unchecked")
        public CharSequence getCode(Object receiver) {
            NativeObject __truffle_native_receiver = (NativeObject) receiver;
            // The isolate is entered before the try so that the finally block only leaves what was
            // entered.
            NativeIsolateThread thread = __truffle_native_receiver.getIsolate().enter();
            try {
                // The array holds only the bytes the entry point wrote, because it copied no more
                // than writtenSize.
                byte[] result = getCode0(thread.getIsolateThreadId(), __truffle_native_receiver.getHandle());
                BinaryInput input = BinaryInput.create(result);
                // Reads the CharSequence with the marshaller that EndPoint used to write it.
                CharSequence ret8802 = charSequenceMarshaller.read(input);
                return ret8802;
            } catch (ForeignException t) {
                // Decoding runs inside the try, but only a ForeignException is translated here.
                throw t.throwOriginalException(throwableMarshaller);
            } finally {
                thread.leave();
            }
        }

        /**
         * Returns the section's end column by the shared enter, call and leave sequence.
         */
        @Override
        public int getEndColumn(Object receiver) {
            NativeObject __truffle_native_receiver = (NativeObject) receiver;
            NativeIsolateThread isolateEnter = __truffle_native_receiver.getIsolate().enter();
            try {
                return getEndColumn0(isolateEnter.getIsolateThreadId(), __truffle_native_receiver.getHandle());
            } catch (ForeignException t) {
                throw t.throwOriginalException(throwableMarshaller);
            } finally {
                isolateEnter.leave();
            }
        }

        /**
         * Returns the section's end line by the shared enter, call and leave sequence.
         */
        @Override
        public int getEndLine(Object receiver) {
            NativeObject __truffle_native_receiver = (NativeObject) receiver;
            NativeIsolateThread isolateEnter = __truffle_native_receiver.getIsolate().enter();
            try {
                return getEndLine0(isolateEnter.getIsolateThreadId(), __truffle_native_receiver.getHandle());
            } catch (ForeignException t) {
                throw t.throwOriginalException(throwableMarshaller);
            } finally {
                isolateEnter.leave();
            }
        }

        /**
         * Returns the section's start column by the shared enter, call and leave sequence.
         */
        @Override
        public int getStartColumn(Object receiver) {
            NativeObject __truffle_native_receiver = (NativeObject) receiver;
            NativeIsolateThread isolateEnter = __truffle_native_receiver.getIsolate().enter();
            try {
                return getStartColumn0(isolateEnter.getIsolateThreadId(), __truffle_native_receiver.getHandle());
            } catch (ForeignException t) {
                throw t.throwOriginalException(throwableMarshaller);
            } finally {
                isolateEnter.leave();
            }
        }

        /**
         * Returns the section's start line by the shared enter, call and leave sequence.
         */
        @Override
        public int getStartLine(Object receiver) {
            NativeObject __truffle_native_receiver = (NativeObject) receiver;
            NativeIsolateThread isolateEnter = __truffle_native_receiver.getIsolate().enter();
            try {
                return getStartLine0(isolateEnter.getIsolateThreadId(), __truffle_native_receiver.getHandle());
            } catch (ForeignException t) {
                throw t.throwOriginalException(throwableMarshaller);
            } finally {
                isolateEnter.leave();
            }
        }

        /**
         * Returns the boolean from hasCharIndex0 without any conversion.
         */
        @Override
        public boolean hasCharIndex(Object receiver) {
            NativeObject __truffle_native_receiver = (NativeObject) receiver;
            NativeIsolateThread isolateEnter = __truffle_native_receiver.getIsolate().enter();
            try {
                return hasCharIndex0(isolateEnter.getIsolateThreadId(), __truffle_native_receiver.getHandle());
            } catch (ForeignException t) {
                throw t.throwOriginalException(throwableMarshaller);
            } finally {
                isolateEnter.leave();
            }
        }

        /**
         * Returns the boolean from hasColumns0 without any conversion.
         */
        @Override
        public boolean hasColumns(Object receiver) {
            NativeObject __truffle_native_receiver = (NativeObject) receiver;
            NativeIsolateThread isolateEnter = __truffle_native_receiver.getIsolate().enter();
            try {
                return hasColumns0(isolateEnter.getIsolateThreadId(), __truffle_native_receiver.getHandle());
            } catch (ForeignException t) {
                throw t.throwOriginalException(throwableMarshaller);
            } finally {
                isolateEnter.leave();
            }
        }

        /**
         * Returns the boolean from hasLines0 without any conversion.
         */
        @Override
        public boolean hasLines(Object receiver) {
            NativeObject __truffle_native_receiver = (NativeObject) receiver;
            NativeIsolateThread isolateEnter = __truffle_native_receiver.getIsolate().enter();
            try {
                return hasLines0(isolateEnter.getIsolateThreadId(), __truffle_native_receiver.getHandle());
            } catch (ForeignException t) {
                throw t.throwOriginalException(throwableMarshaller);
            } finally {
                isolateEnter.leave();
            }
        }

        /**
         * The hash is the one the delegate computes on the other side, not one derived from the
         * NativeObject itself.
         */
        @Override
        public int hashCode(Object receiver) {
            NativeObject __truffle_native_receiver = (NativeObject) receiver;
            NativeIsolateThread isolateEnter = __truffle_native_receiver.getIsolate().enter();
            try {
                return hashCode0(isolateEnter.getIsolateThreadId(), __truffle_native_receiver.getHandle());
            } catch (ForeignException t) {
                throw t.throwOriginalException(throwableMarshaller);
            } finally {
                isolateEnter.leave();
            }
        }

        /**
         * Returns the boolean from isAvailable0 without any conversion.
         */
        @Override
        public boolean isAvailable(Object receiver) {
            NativeObject __truffle_native_receiver = (NativeObject) receiver;
            NativeIsolateThread isolateEnter = __truffle_native_receiver.getIsolate().enter();
            try {
                return isAvailable0(isolateEnter.getIsolateThreadId(), __truffle_native_receiver.getHandle());
            } catch (ForeignException t) {
                throw t.throwOriginalException(throwableMarshaller);
            } finally {
                isolateEnter.leave();
            }
        }

        /**
         * toString0 hands back a Java String directly, so nothing is decoded here, unlike in
         * getCode.
         */
        @Override
        @SuppressWarnings("unchecked")
        public String toString(Object receiver) {
            // The receiver has to be a NativeObject for its isolate and its handle to be read.
            NativeObject __truffle_native_receiver = (NativeObject) receiver;
            NativeIsolateThread thread = __truffle_native_receiver.getIsolate().enter();
            try {
                String result = toString0(thread.getIsolateThreadId(), __truffle_native_receiver.getHandle());
                return result;
            } catch (ForeignException t) {
                // Rebuilds and rethrows the exception raised on the entry side, as in the other
                // overrides.
                throw t.throwOriginalException(throwableMarshaller);
            } finally {
                thread.leave();
            }
        }

        /**
         * Bound to EndPoint.equals. The third argument is the other object's handle, or 0 when
         * equals was given null.
         */
        private static native boolean equals0(
                long isolateThreadId,
                long handle,
                long arg0);

        private static native int getCharEndIndex0(
                long isolateThreadId,
                long handle);

        private static native int getCharIndex0(
                long isolateThreadId,
                long handle);

        private static native int getCharLength0(
                long isolateThreadId,
                long handle);

        /**
         * Bound to EndPoint.getCode, which returns the marshalled bytes of the code text.
         */
        private static native byte[] getCode0(
                long isolateThreadId,
                long handle);

        private static native int getEndColumn0(
                long isolateThreadId,
                long handle);

        private static native int getEndLine0(
                long isolateThreadId,
                long handle);

        private static native int getStartColumn0(
                long isolateThreadId,
                long handle);

        private static native int getStartLine0(
                long isolateThreadId,
                long handle);

        private static native boolean hasCharIndex0(
                long isolateThreadId,
                long handle);

        private static native boolean hasColumns0(
                long isolateThreadId,
                long handle);

        private static native boolean hasLines0(
                long isolateThreadId,
                long handle);

        private static native int hashCode0(
                long isolateThreadId,
                long handle);

        private static native boolean isAvailable0(
                long isolateThreadId,
                long handle);

        /**
         * Bound to EndPoint.toString, which returns a JNI string built on the entry side.
         */
        private static native String toString0(
                long isolateThreadId,
                long handle);

    }

    /**
     * Returns a StartPoint for the branch of create taken outside image code.
     */
    static NativeSourceSectionDispatch createHSToNative(AbstractPolyglotImpl receiver) {
        return new StartPoint(receiver);
    }

    /**
     * Returns a StartPoint as well, so this factory and createHSToNative produce the same type.
     */
    static NativeSourceSectionDispatch createNativeToNative(AbstractPolyglotImpl receiver) {
        return new StartPoint(receiver);
    }

    /**
     * Chooses a factory by whether the code runs inside a native image. Since both factories build
     * a StartPoint, the caller gets the same calling-side bridge either way.
     */
    static NativeSourceSectionDispatch create(AbstractPolyglotImpl receiver) {
        // inImageCode is true when running inside a built native image, which selects
        // createNativeToNative.
        if (ImageInfo.inImageCode()) {
            return createNativeToNative(receiver);
        } else {
            return createHSToNative(receiver);
        }
    }

}
