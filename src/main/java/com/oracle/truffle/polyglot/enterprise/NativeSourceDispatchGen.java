/*
 * Routes source-dispatch calls across an isolate boundary over JNI: StartPoint implements
 * NativeSourceDispatch on the calling side, and each of its overrides enters the receiver's
 * isolate and calls a static native method whose JNI name binds it to the matching @CEntryPoint
 * function in EndPoint. EndPoint turns the incoming long handle back into an object with
 * NativeObjectHandles.resolve, asks NativeSourceDispatch for the delegate and receiver behind it,
 * runs the real AbstractSourceDispatch method, and sends the answer back as a primitive, a JNI
 * string or byte array, or a new handle. Results of type ByteSequence, CharSequence, URI and URL
 * travel as bytes written by a BinaryMarshaller on one side and read by the marshaller for the
 * same type on the other. A Throwable raised on the EndPoint side is marshalled and thrown through
 * JNI, then rethrown as the original exception by StartPoint. The create methods pick a factory by
 * ImageInfo.inImageCode, and both factories build a StartPoint.
 */
package com.oracle.truffle.polyglot.enterprise;

import static org.graalvm.nativebridge.ForeignException.forThrowable;
import static org.graalvm.nativebridge.ForeignException.openJNIMethodScope;
import static org.graalvm.nativebridge.NativeObjectHandles.resolve;
import static org.graalvm.word.WordFactory.nullPointer;

import java.io.InputStream;
import java.io.Reader;
import java.net.URI;
import java.net.URL;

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
import org.graalvm.nativebridge.ForeignException;
import org.graalvm.nativebridge.JNIConfig;
import org.graalvm.nativebridge.NativeIsolateThread;
import org.graalvm.nativebridge.NativeObject;
import org.graalvm.nativebridge.NativeObjectHandles;
import org.graalvm.nativeimage.ImageInfo;
import org.graalvm.nativeimage.StackValue;
import org.graalvm.nativeimage.c.function.CEntryPoint;
import org.graalvm.nativeimage.c.function.CEntryPoint.IsolateThreadContext;
import org.graalvm.nativeimage.c.type.CCharPointer;
import org.graalvm.polyglot.impl.AbstractPolyglotImpl;
import org.graalvm.polyglot.impl.AbstractPolyglotImpl.AbstractSourceDispatch;
import org.graalvm.polyglot.io.ByteSequence;

/**
 * Holds both halves of the bridge: EndPoint, the receiving side, and StartPoint, the calling side.
 * The StartPoint natives and the EndPoint entry points must change together, since each pair is
 * tied only by the JNI symbol name and the argument list.
 */
final class NativeSourceDispatchGen {

    /**
     * Receiving side of the bridge. Each method here is a C entry point that JNI binds to one
     * native method of StartPoint; the JNIEnv and JClass arguments are the two leading parameters
     * JNI passes to a static native method, so the Java-visible arguments start at the isolate
     * thread.
     */
    private static final class EndPoint {

        /**
         * Encodes the ByteSequence returned by getBytes into the byte array sent back; StartPoint
         * decodes it with the ByteSequence marshaller it looks up from the same config, so the two
         * lookups have to stay in step.
         */
        private static final BinaryMarshaller<ByteSequence> byteSequenceMarshaller;
        /**
         * Encodes the CharSequence results of both getCharacters entry points; StartPoint reads
         * them back with its own CharSequence marshaller.
         */
        private static final BinaryMarshaller<CharSequence> charSequenceMarshaller;
        /**
         * Serializes any Throwable caught in an entry point into the ForeignException that is
         * thrown back through JNI; StartPoint uses its Throwable marshaller to rebuild the
         * original exception.
         */
        private static final BinaryMarshaller<Throwable> throwableMarshaller;
        /**
         * Encodes the URI result of getURI into bytes for the caller.
         */
        private static final BinaryMarshaller<URI> uRIMarshaller;
        /**
         * Encodes the URL result of getURL into bytes for the caller.
         */
        private static final BinaryMarshaller<URL> uRLMarshaller;

        static {
            // All five marshallers come from the shared PolyglotJNIConfig instance, looked up once
            // per type when EndPoint is initialized, so every entry point reuses them without
            // further lookups.
            JNIConfig config = PolyglotJNIConfig.getInstance();
            byteSequenceMarshaller = config.lookupMarshaller(ByteSequence.class);
            charSequenceMarshaller = config.lookupMarshaller(CharSequence.class);
            throwableMarshaller = config.lookupMarshaller(Throwable.class);
            uRIMarshaller = config.lookupMarshaller(URI.class);
            uRLMarshaller = config.lookupMarshaller(URL.class);
        }

        /**
         * The symbol name follows JNI mangling: "_00024" encodes the '$' of the nested StartPoint
         * class and the trailing "0" matches the native method name, so this function is bound to
         * StartPoint.equals0. The include supplier decides whether the entry point is put into the
         * image at all.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeSourceDispatchGen_00024StartPoint_equals0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static boolean equals(JNIEnv env, JClass c, @IsolateThreadContext long isolateThread, long handle, long otherHandle) {
            // Opening the method scope attaches this call to the given JNIEnv under a name used
            // for this entry point; it is closed by try-with-resources even when the delegate
            // throws.
            try (JNIMethodScope __ = openJNIMethodScope("NativeSourceDispatchGen::equals", env)) {
                // The handle is the long the caller took from its NativeObject; resolve maps it
                // back to the object registered in this isolate's handle table.
                Object source = resolve(handle, Object.class);
                // The delegate is chosen from the first source only and is given both receivers,
                // so comparing two sources uses the dispatch of the left one; a null other source
                // arrives here as handle 0L.
                return NativeSourceDispatch.resolveNativeDelegate(source).equals(NativeSourceDispatch.resolveReceiver(source), NativeSourceDispatch.resolveReceiver(resolve(otherHandle, Object.class)));
            } catch (Throwable t) {
                // Any failure, including one from resolving a handle, is converted into a
                // ForeignException carrying the marshalled Throwable and thrown into the calling
                // VM through JNI instead of propagating out of the C entry point.
                forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                // A value must still be returned after the JNI exception is set; false is a
                // placeholder the caller never sees because the pending exception surfaces on the
                // StartPoint side first.
                return false;
            }
        }

        /**
         * Returns the source's raw byte array as a Java byte[] in the calling VM, without going
         * through a marshaller, unlike getBytes which encodes a ByteSequence.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeSourceDispatchGen_00024StartPoint_getByteArray0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static JByteArray getByteArray(JNIEnv env, JClass c, @IsolateThreadContext long isolateThread, long handle) {
            // The scope is kept in a variable outside the try so that the object result stored on
            // it can be read after try-with-resources has closed it.
            JNIMethodScope scope = openJNIMethodScope("NativeSourceDispatchGen::getByteArray", env);
            try (final JNIMethodScope closeableScope = scope) {
                Object source = resolve(handle, Object.class);
                // createHSArray builds a byte array object in the calling VM from the delegate's
                // byte[], giving a JNI reference that can be returned directly.
                JObject __result = JNIUtil.createHSArray(env, NativeSourceDispatch.resolveNativeDelegate(source).getByteArray(NativeSourceDispatch.resolveReceiver(source)));
                // Object results are parked on the scope rather than returned from inside the try;
                // getObjectResult below reads whatever the scope holds once it has been closed.
                scope.setObjectResult(__result);
            } catch (Throwable t) {
                forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                // On failure the stored result is reset to a null pointer so the value returned
                // alongside the pending JNI exception is a null reference.
                scope.setObjectResult(nullPointer());
            }
            // Reads the result back from the scope after it is closed and casts it to the declared
            // JNI return type.
            return (JByteArray) scope.getObjectResult();
        }

        /**
         * Sends the source's ByteSequence as a marshalled byte array, which StartPoint.getBytes
         * decodes with the ByteSequence marshaller.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeSourceDispatchGen_00024StartPoint_getBytes0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static JByteArray getBytes(JNIEnv env, JClass c, @IsolateThreadContext long isolateThread, long handle) {
            JNIMethodScope scope = openJNIMethodScope("NativeSourceDispatchGen::getBytes", env);
            try (final JNIMethodScope closeableScope = scope) {
                Object source = resolve(handle, Object.class);
                AbstractSourceDispatch delegate = NativeSourceDispatch.resolveNativeDelegate(source);
                Object receiver = NativeSourceDispatch.resolveReceiver(source);
                // Reserves 256 bytes on the native stack of this call as a scratch buffer for
                // small results; the memory is released when the method returns, so nothing may
                // keep its address afterwards.
                CCharPointer buffer = StackValue.get(256);
                // The delegate is called after the stack buffer is reserved, so the buffer exists
                // whether or not the result fits in it.
                ByteSequence result = delegate.getBytes(receiver);
                final BinaryOutput.CCharPointerBinaryOutput out;
                // inferSize estimates how many bytes the marshaller needs for this value and
                // decides which output buffer is used.
                int __size = byteSequenceMarshaller.inferSize(result);
                // Results whose inferred size exceeds 256 get an output sized to that estimate;
                // for example an inferred 1000 bytes creates a 1000-byte output, while an inferred
                // 40 bytes writes into the 256-byte stack buffer instead.
                if (__size > 256) {
                    out = BinaryOutput.CCharPointerBinaryOutput.create(__size);
                } else {
                    // Wraps the stack buffer as an output with a capacity of 256 bytes, the same
                    // size passed to StackValue.get above.
                    out = BinaryOutput.create(buffer, 256, false);
                }
                // The output is closed by try-with-resources once its bytes have been copied into
                // the Java array, which releases any separately created buffer.
                try (final BinaryOutput.CCharPointerBinaryOutput closeableOut = out) {
                    // Writes the encoded ByteSequence into the chosen output starting at position
                    // 0.
                    byteSequenceMarshaller.write(closeableOut, result);
                    // The position after writing is the count of bytes actually written, not the
                    // buffer capacity; for a value that encodes to 40 bytes in the 256-byte stack
                    // buffer, the array below has length 40.
                    int __arrayLength = closeableOut.getPosition();
                    // Allocates a Java byte array of exactly the written length in the calling VM.
                    JByteArray __byteArray = JNIUtil.NewByteArray(env, __arrayLength);
                    // Copies the written bytes from the output's native address into the new
                    // array; out and closeableOut are the same object, so either address is the
                    // one written to.
                    JNIUtil.SetByteArrayRegion(env, __byteArray, 0, __arrayLength, out.getAddress());
                    // The array reference is stored on the method scope and returned after the
                    // scope closes, like the other object-returning entry points.
                    scope.setObjectResult(__byteArray);
                }
            } catch (Throwable t) {
                forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                scope.setObjectResult(nullPointer());
            }
            return (JByteArray) scope.getObjectResult();
        }

        /**
         * The "__JJ" suffix is the JNI overload signature for getCharacters0(long, long), which
         * tells this entry point apart from the overload that also takes an int.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeSourceDispatchGen_00024StartPoint_getCharacters0__JJ", include = PolyglotIsolateGuestFeatureEnabled.class)
        static JByteArray getCharacters(JNIEnv env, JClass c, @IsolateThreadContext long isolateThread, long handle) {
            JNIMethodScope scope = openJNIMethodScope("NativeSourceDispatchGen::getCharacters", env);
            try (final JNIMethodScope closeableScope = scope) {
                Object source = resolve(handle, Object.class);
                AbstractSourceDispatch delegate = NativeSourceDispatch.resolveNativeDelegate(source);
                Object receiver = NativeSourceDispatch.resolveReceiver(source);
                CCharPointer buffer = StackValue.get(256);
                // The whole CharSequence from the delegate is encoded with the CharSequence
                // marshaller, using the same stack-or-sized buffer choice as getBytes.
                CharSequence result = delegate.getCharacters(receiver);
                final BinaryOutput.CCharPointerBinaryOutput out;
                // Example of the buffer choice: an inferred size of 256 still uses the stack
                // buffer, since only sizes strictly greater than 256 get their own output.
                int __size = charSequenceMarshaller.inferSize(result);
                if (__size > 256) {
                    out = BinaryOutput.CCharPointerBinaryOutput.create(__size);
                } else {
                    out = BinaryOutput.create(buffer, 256, false);
                }
                try (final BinaryOutput.CCharPointerBinaryOutput closeableOut = out) {
                    charSequenceMarshaller.write(closeableOut, result);
                    int __arrayLength = closeableOut.getPosition();
                    JByteArray __byteArray = JNIUtil.NewByteArray(env, __arrayLength);
                    JNIUtil.SetByteArrayRegion(env, __byteArray, 0, __arrayLength, out.getAddress());
                    scope.setObjectResult(__byteArray);
                }
            } catch (Throwable t) {
                forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                scope.setObjectResult(nullPointer());
            }
            return (JByteArray) scope.getObjectResult();
        }

        /**
         * The "__JJI" suffix binds this entry point to getCharacters0(long, long, int), the
         * overload carrying an extra int index.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeSourceDispatchGen_00024StartPoint_getCharacters0__JJI", include = PolyglotIsolateGuestFeatureEnabled.class)
        static JByteArray getCharacters(JNIEnv env, JClass c, @IsolateThreadContext long isolateThread, long handle, int index) {
            JNIMethodScope scope = openJNIMethodScope("NativeSourceDispatchGen::getCharacters", env);
            try (final JNIMethodScope closeableScope = scope) {
                Object source = resolve(handle, Object.class);
                AbstractSourceDispatch delegate = NativeSourceDispatch.resolveNativeDelegate(source);
                Object receiver = NativeSourceDispatch.resolveReceiver(source);
                CCharPointer buffer = StackValue.get(256);
                // The index is passed through unchanged to the delegate's two-argument
                // getCharacters; its result is encoded exactly like the one-argument form.
                CharSequence result = delegate.getCharacters(receiver, index);
                final BinaryOutput.CCharPointerBinaryOutput out;
                int __size = charSequenceMarshaller.inferSize(result);
                if (__size > 256) {
                    out = BinaryOutput.CCharPointerBinaryOutput.create(__size);
                } else {
                    out = BinaryOutput.create(buffer, 256, false);
                }
                try (final BinaryOutput.CCharPointerBinaryOutput closeableOut = out) {
                    charSequenceMarshaller.write(closeableOut, result);
                    int __arrayLength = closeableOut.getPosition();
                    JByteArray __byteArray = JNIUtil.NewByteArray(env, __arrayLength);
                    JNIUtil.SetByteArrayRegion(env, __byteArray, 0, __arrayLength, out.getAddress());
                    scope.setObjectResult(__byteArray);
                }
            } catch (Throwable t) {
                forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                scope.setObjectResult(nullPointer());
            }
            return (JByteArray) scope.getObjectResult();
        }

        /**
         * Passes the caller's charIndex through as index and returns the delegate's int column
         * number directly, with no marshalling.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeSourceDispatchGen_00024StartPoint_getColumnNumber0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static int getColumnNumber(JNIEnv env, JClass c, @IsolateThreadContext long isolateThread, long handle, int index) {
            try (JNIMethodScope __ = openJNIMethodScope("NativeSourceDispatchGen::getColumnNumber", env)) {
                Object source = resolve(handle, Object.class);
                // Primitive results are returned from inside the try, before the scope closes,
                // since no JNI object reference has to outlive it.
                return NativeSourceDispatch.resolveNativeDelegate(source).getColumnNumber(NativeSourceDispatch.resolveReceiver(source), index);
            } catch (Throwable t) {
                forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                // Zero is only a placeholder returned with the pending JNI exception; the caller
                // rethrows instead of using it.
                return 0;
            }
        }

        /**
         * Returns the source's InputStream as a handle rather than a copy of its contents, so
         * reads on the caller's side go back into this isolate through NativeInputStreamGen.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeSourceDispatchGen_00024StartPoint_getInputStream0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static long getInputStream(JNIEnv env, JClass c, @IsolateThreadContext long isolateThread, long handle) {
            try (JNIMethodScope __ = openJNIMethodScope("NativeSourceDispatchGen::getInputStream", env)) {
                Object source = resolve(handle, Object.class);
                // NativeObjectHandles.create registers the stream in this isolate's handle table
                // and returns the long that StartPoint wraps in a NativeObject.
                return NativeObjectHandles.create(NativeSourceDispatch.resolveNativeDelegate(source).getInputStream(NativeSourceDispatch.resolveReceiver(source)));
            } catch (Throwable t) {
                forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                // On failure 0L is returned with the pending JNI exception; on the StartPoint side
                // a 0L handle would otherwise mean a null stream.
                return 0L;
            }
        }

        /**
         * Returns the delegate's language string as a JNI string created in the calling VM.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeSourceDispatchGen_00024StartPoint_getLanguage0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static JString getLanguage(JNIEnv env, JClass c, @IsolateThreadContext long isolateThread, long handle) {
            JNIMethodScope scope = openJNIMethodScope("NativeSourceDispatchGen::getLanguage", env);
            try (final JNIMethodScope closeableScope = scope) {
                Object source = resolve(handle, Object.class);
                // createHSString converts the Java String into a string object of the calling VM
                // so it can be returned as a JString.
                JObject __result = JNIUtil.createHSString(env, NativeSourceDispatch.resolveNativeDelegate(source).getLanguage(NativeSourceDispatch.resolveReceiver(source)));
                scope.setObjectResult(__result);
            } catch (Throwable t) {
                forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                scope.setObjectResult(nullPointer());
            }
            return (JString) scope.getObjectResult();
        }

        /**
         * Returns the delegate's int length for the resolved source directly as the JNI result.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeSourceDispatchGen_00024StartPoint_getLength0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static int getLength(JNIEnv env, JClass c, @IsolateThreadContext long isolateThread, long handle) {
            try (JNIMethodScope __ = openJNIMethodScope("NativeSourceDispatchGen::getLength", env)) {
                Object source = resolve(handle, Object.class);
                return NativeSourceDispatch.resolveNativeDelegate(source).getLength(NativeSourceDispatch.resolveReceiver(source));
            } catch (Throwable t) {
                forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                return 0;
            }
        }

        /**
         * Returns the delegate's line count for the resolved source.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeSourceDispatchGen_00024StartPoint_getLineCount0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static int getLineCount(JNIEnv env, JClass c, @IsolateThreadContext long isolateThread, long handle) {
            try (JNIMethodScope __ = openJNIMethodScope("NativeSourceDispatchGen::getLineCount", env)) {
                Object source = resolve(handle, Object.class);
                return NativeSourceDispatch.resolveNativeDelegate(source).getLineCount(NativeSourceDispatch.resolveReceiver(source));
            } catch (Throwable t) {
                forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                return 0;
            }
        }

        /**
         * The int argument is the caller's lineNumber, passed unchanged to the delegate's
         * getLineLength.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeSourceDispatchGen_00024StartPoint_getLineLength0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static int getLineLength(JNIEnv env, JClass c, @IsolateThreadContext long isolateThread, long handle, int index) {
            try (JNIMethodScope __ = openJNIMethodScope("NativeSourceDispatchGen::getLineLength", env)) {
                Object source = resolve(handle, Object.class);
                return NativeSourceDispatch.resolveNativeDelegate(source).getLineLength(NativeSourceDispatch.resolveReceiver(source), index);
            } catch (Throwable t) {
                forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                return 0;
            }
        }

        /**
         * The int argument is the caller's charIndex, passed unchanged to the delegate's
         * getLineNumber.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeSourceDispatchGen_00024StartPoint_getLineNumber0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static int getLineNumber(JNIEnv env, JClass c, @IsolateThreadContext long isolateThread, long handle, int index) {
            try (JNIMethodScope __ = openJNIMethodScope("NativeSourceDispatchGen::getLineNumber", env)) {
                Object source = resolve(handle, Object.class);
                return NativeSourceDispatch.resolveNativeDelegate(source).getLineNumber(NativeSourceDispatch.resolveReceiver(source), index);
            } catch (Throwable t) {
                forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                return 0;
            }
        }

        /**
         * The int argument is the caller's lineNumber, passed unchanged to the delegate's
         * getLineStartOffset.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeSourceDispatchGen_00024StartPoint_getLineStartOffset0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static int getLineStartOffset(JNIEnv env, JClass c, @IsolateThreadContext long isolateThread, long handle, int index) {
            try (JNIMethodScope __ = openJNIMethodScope("NativeSourceDispatchGen::getLineStartOffset", env)) {
                Object source = resolve(handle, Object.class);
                return NativeSourceDispatch.resolveNativeDelegate(source).getLineStartOffset(NativeSourceDispatch.resolveReceiver(source), index);
            } catch (Throwable t) {
                forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                return 0;
            }
        }

        /**
         * Returns the delegate's MIME type string converted to a JString in the calling VM.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeSourceDispatchGen_00024StartPoint_getMimeType0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static JString getMimeType(JNIEnv env, JClass c, @IsolateThreadContext long isolateThread, long handle) {
            JNIMethodScope scope = openJNIMethodScope("NativeSourceDispatchGen::getMimeType", env);
            try (final JNIMethodScope closeableScope = scope) {
                Object source = resolve(handle, Object.class);
                JObject __result = JNIUtil.createHSString(env, NativeSourceDispatch.resolveNativeDelegate(source).getMimeType(NativeSourceDispatch.resolveReceiver(source)));
                scope.setObjectResult(__result);
            } catch (Throwable t) {
                forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                scope.setObjectResult(nullPointer());
            }
            return (JString) scope.getObjectResult();
        }

        /**
         * Returns the delegate's name string converted to a JString in the calling VM.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeSourceDispatchGen_00024StartPoint_getName0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static JString getName(JNIEnv env, JClass c, @IsolateThreadContext long isolateThread, long handle) {
            JNIMethodScope scope = openJNIMethodScope("NativeSourceDispatchGen::getName", env);
            try (final JNIMethodScope closeableScope = scope) {
                Object source = resolve(handle, Object.class);
                JObject __result = JNIUtil.createHSString(env, NativeSourceDispatch.resolveNativeDelegate(source).getName(NativeSourceDispatch.resolveReceiver(source)));
                scope.setObjectResult(__result);
            } catch (Throwable t) {
                forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                scope.setObjectResult(nullPointer());
            }
            return (JString) scope.getObjectResult();
        }

        /**
         * Returns the delegate's path string converted to a JString in the calling VM.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeSourceDispatchGen_00024StartPoint_getPath0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static JString getPath(JNIEnv env, JClass c, @IsolateThreadContext long isolateThread, long handle) {
            JNIMethodScope scope = openJNIMethodScope("NativeSourceDispatchGen::getPath", env);
            try (final JNIMethodScope closeableScope = scope) {
                Object source = resolve(handle, Object.class);
                JObject __result = JNIUtil.createHSString(env, NativeSourceDispatch.resolveNativeDelegate(source).getPath(NativeSourceDispatch.resolveReceiver(source)));
                scope.setObjectResult(__result);
            } catch (Throwable t) {
                forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                scope.setObjectResult(nullPointer());
            }
            return (JString) scope.getObjectResult();
        }

        /**
         * Like getInputStream, hands back the Reader as a handle that StartPoint wraps with
         * NativeReaderGen, so characters are read from this isolate on demand.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeSourceDispatchGen_00024StartPoint_getReader0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static long getReader(JNIEnv env, JClass c, @IsolateThreadContext long isolateThread, long handle) {
            try (JNIMethodScope __ = openJNIMethodScope("NativeSourceDispatchGen::getReader", env)) {
                Object source = resolve(handle, Object.class);
                // The new handle keeps the Reader registered in this isolate's handle table for as
                // long as the caller uses it.
                return NativeObjectHandles.create(NativeSourceDispatch.resolveNativeDelegate(source).getReader(NativeSourceDispatch.resolveReceiver(source)));
            } catch (Throwable t) {
                forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                return 0L;
            }
        }

        /**
         * Sends the source URI through the URI marshaller as a byte array, using the same 256-byte
         * stack buffer or sized output choice as getBytes.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeSourceDispatchGen_00024StartPoint_getURI0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static JByteArray getURI(JNIEnv env, JClass c, @IsolateThreadContext long isolateThread, long handle) {
            JNIMethodScope scope = openJNIMethodScope("NativeSourceDispatchGen::getURI", env);
            try (final JNIMethodScope closeableScope = scope) {
                Object source = resolve(handle, Object.class);
                AbstractSourceDispatch delegate = NativeSourceDispatch.resolveNativeDelegate(source);
                Object receiver = NativeSourceDispatch.resolveReceiver(source);
                CCharPointer buffer = StackValue.get(256);
                // The URI is fetched after the stack buffer is reserved and before its encoded
                // size is inferred.
                URI result = delegate.getURI(receiver);
                final BinaryOutput.CCharPointerBinaryOutput out;
                int __size = uRIMarshaller.inferSize(result);
                if (__size > 256) {
                    out = BinaryOutput.CCharPointerBinaryOutput.create(__size);
                } else {
                    out = BinaryOutput.create(buffer, 256, false);
                }
                try (final BinaryOutput.CCharPointerBinaryOutput closeableOut = out) {
                    uRIMarshaller.write(closeableOut, result);
                    int __arrayLength = closeableOut.getPosition();
                    JByteArray __byteArray = JNIUtil.NewByteArray(env, __arrayLength);
                    JNIUtil.SetByteArrayRegion(env, __byteArray, 0, __arrayLength, out.getAddress());
                    scope.setObjectResult(__byteArray);
                }
            } catch (Throwable t) {
                forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                scope.setObjectResult(nullPointer());
            }
            return (JByteArray) scope.getObjectResult();
        }

        /**
         * Sends the source URL through the URL marshaller as a byte array, with the same buffer
         * choice and copy into an exact-length Java array.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeSourceDispatchGen_00024StartPoint_getURL0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static JByteArray getURL(JNIEnv env, JClass c, @IsolateThreadContext long isolateThread, long handle) {
            JNIMethodScope scope = openJNIMethodScope("NativeSourceDispatchGen::getURL", env);
            try (final JNIMethodScope closeableScope = scope) {
                Object source = resolve(handle, Object.class);
                AbstractSourceDispatch delegate = NativeSourceDispatch.resolveNativeDelegate(source);
                Object receiver = NativeSourceDispatch.resolveReceiver(source);
                CCharPointer buffer = StackValue.get(256);
                // The URL comes from the delegate of the resolved source and is encoded with
                // uRLMarshaller below.
                URL result = delegate.getURL(receiver);
                final BinaryOutput.CCharPointerBinaryOutput out;
                int __size = uRLMarshaller.inferSize(result);
                if (__size > 256) {
                    out = BinaryOutput.CCharPointerBinaryOutput.create(__size);
                } else {
                    out = BinaryOutput.create(buffer, 256, false);
                }
                try (final BinaryOutput.CCharPointerBinaryOutput closeableOut = out) {
                    uRLMarshaller.write(closeableOut, result);
                    int __arrayLength = closeableOut.getPosition();
                    JByteArray __byteArray = JNIUtil.NewByteArray(env, __arrayLength);
                    JNIUtil.SetByteArrayRegion(env, __byteArray, 0, __arrayLength, out.getAddress());
                    scope.setObjectResult(__byteArray);
                }
            } catch (Throwable t) {
                forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                scope.setObjectResult(nullPointer());
            }
            return (JByteArray) scope.getObjectResult();
        }

        /**
         * Returns the delegate's hasBytes answer for the resolved source as a JNI boolean.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeSourceDispatchGen_00024StartPoint_hasBytes0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static boolean hasBytes(JNIEnv env, JClass c, @IsolateThreadContext long isolateThread, long handle) {
            try (JNIMethodScope __ = openJNIMethodScope("NativeSourceDispatchGen::hasBytes", env)) {
                Object source = resolve(handle, Object.class);
                return NativeSourceDispatch.resolveNativeDelegate(source).hasBytes(NativeSourceDispatch.resolveReceiver(source));
            } catch (Throwable t) {
                forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                return false;
            }
        }

        /**
         * Returns the delegate's hasCharacters answer for the resolved source.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeSourceDispatchGen_00024StartPoint_hasCharacters0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static boolean hasCharacters(JNIEnv env, JClass c, @IsolateThreadContext long isolateThread, long handle) {
            try (JNIMethodScope __ = openJNIMethodScope("NativeSourceDispatchGen::hasCharacters", env)) {
                Object source = resolve(handle, Object.class);
                return NativeSourceDispatch.resolveNativeDelegate(source).hasCharacters(NativeSourceDispatch.resolveReceiver(source));
            } catch (Throwable t) {
                forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                return false;
            }
        }

        /**
         * Returns the delegate's hashCode for the receiver resolved from the handle, so the hash
         * is computed in this isolate.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeSourceDispatchGen_00024StartPoint_hashCode0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static int hashCode(JNIEnv env, JClass c, @IsolateThreadContext long isolateThread, long handle) {
            try (JNIMethodScope __ = openJNIMethodScope("NativeSourceDispatchGen::hashCode", env)) {
                Object source = resolve(handle, Object.class);
                return NativeSourceDispatch.resolveNativeDelegate(source).hashCode(NativeSourceDispatch.resolveReceiver(source));
            } catch (Throwable t) {
                forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                return 0;
            }
        }

        /**
         * Returns the delegate's isCached flag for the resolved source.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeSourceDispatchGen_00024StartPoint_isCached0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static boolean isCached(JNIEnv env, JClass c, @IsolateThreadContext long isolateThread, long handle) {
            try (JNIMethodScope __ = openJNIMethodScope("NativeSourceDispatchGen::isCached", env)) {
                Object source = resolve(handle, Object.class);
                return NativeSourceDispatch.resolveNativeDelegate(source).isCached(NativeSourceDispatch.resolveReceiver(source));
            } catch (Throwable t) {
                forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                return false;
            }
        }

        /**
         * Returns the delegate's isInteractive flag for the resolved source.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeSourceDispatchGen_00024StartPoint_isInteractive0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static boolean isInteractive(JNIEnv env, JClass c, @IsolateThreadContext long isolateThread, long handle) {
            try (JNIMethodScope __ = openJNIMethodScope("NativeSourceDispatchGen::isInteractive", env)) {
                Object source = resolve(handle, Object.class);
                return NativeSourceDispatch.resolveNativeDelegate(source).isInteractive(NativeSourceDispatch.resolveReceiver(source));
            } catch (Throwable t) {
                forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                return false;
            }
        }

        /**
         * Returns the delegate's isInternal flag for the resolved source.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeSourceDispatchGen_00024StartPoint_isInternal0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static boolean isInternal(JNIEnv env, JClass c, @IsolateThreadContext long isolateThread, long handle) {
            try (JNIMethodScope __ = openJNIMethodScope("NativeSourceDispatchGen::isInternal", env)) {
                Object source = resolve(handle, Object.class);
                return NativeSourceDispatch.resolveNativeDelegate(source).isInternal(NativeSourceDispatch.resolveReceiver(source));
            } catch (Throwable t) {
                forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                return false;
            }
        }

        /**
         * Returns the delegate's string form of the source as a JString, so toString on the
         * calling side reflects the object in this isolate.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeSourceDispatchGen_00024StartPoint_toString0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static JString toString(JNIEnv env, JClass c, @IsolateThreadContext long isolateThread, long handle) {
            JNIMethodScope scope = openJNIMethodScope("NativeSourceDispatchGen::toString", env);
            try (final JNIMethodScope closeableScope = scope) {
                Object source = resolve(handle, Object.class);
                JObject __result = JNIUtil.createHSString(env, NativeSourceDispatch.resolveNativeDelegate(source).toString(NativeSourceDispatch.resolveReceiver(source)));
                scope.setObjectResult(__result);
            } catch (Throwable t) {
                forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                scope.setObjectResult(nullPointer());
            }
            return (JString) scope.getObjectResult();
        }
    }

    /**
     * Calling side of the bridge. Each override takes a source that must be a NativeObject, enters
     * that object's isolate, calls the native counterpart with the isolate thread id and the
     * object's handle, decodes the result, and leaves the isolate in a finally block.
     */
    private static final class StartPoint extends NativeSourceDispatch {

        /**
         * Decodes the byte array returned by getBytes0; it must match the marshaller EndPoint used
         * to write it.
         */
        private static final BinaryMarshaller<ByteSequence> byteSequenceMarshaller;
        private static final BinaryMarshaller<CharSequence> charSequenceMarshaller;
        /**
         * Rebuilds the original Throwable from a ForeignException thrown by any native call.
         */
        private static final BinaryMarshaller<Throwable> throwableMarshaller;
        private static final BinaryMarshaller<URI> uRIMarshaller;
        private static final BinaryMarshaller<URL> uRLMarshaller;

        static {
            // Looked up once from the same PolyglotJNIConfig instance as EndPoint, so the encoding
            // and decoding marshallers for each type agree.
            JNIConfig config = PolyglotJNIConfig.getInstance();
            byteSequenceMarshaller = config.lookupMarshaller(ByteSequence.class);
            charSequenceMarshaller = config.lookupMarshaller(CharSequence.class);
            throwableMarshaller = config.lookupMarshaller(Throwable.class);
            uRIMarshaller = config.lookupMarshaller(URI.class);
            uRLMarshaller = config.lookupMarshaller(URL.class);
        }

        /**
         * The origin is handed to NativeSourceDispatch unchanged; this class adds no state of its
         * own beyond the static marshallers.
         */
        StartPoint(AbstractPolyglotImpl origin) {
            super(origin);
        }

        /**
         * Both arguments must be NativeObjects when non-null, and the isolate entered is the one
         * of the first source, so the other source's handle is looked up in that isolate's table.
         */
        @Override
        public boolean equals(Object source, Object otherSource) {
            NativeObject ref = (NativeObject) source;
            // Entering the receiver's isolate yields the thread whose id is passed as the first
            // native argument, matching the isolate-thread parameter of the entry point.
            NativeIsolateThread __thread = ref.getIsolate().enter();
            try {
                // A null other source is sent as handle 0L rather than dereferenced; a non-null
                // one is cast to NativeObject and its handle is sent.
                return NativeSourceDispatchGen.StartPoint.equals0(__thread.getIsolateThreadId(), ref.getHandle(), otherSource != null ? ((NativeObject) otherSource).getHandle() : 0L);
            } catch (ForeignException fe) {
                // A ForeignException means the entry point failed; throwOriginalException decodes
                // the marshalled Throwable and throws it, so callers see the original exception
                // rather than the bridge wrapper.
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                // Leaving in finally pairs with the enter above on every path, including when the
                // native call throws.
                __thread.leave();
            }
        }

        /**
         * The native call returns a Java byte[] built on the other side, so no decoding step is
         * needed here.
         */
        @Override
        public byte[] getByteArray(Object source) {
            NativeObject ref = (NativeObject) source;
            NativeIsolateThread __thread = ref.getIsolate().enter();
            try {
                return NativeSourceDispatchGen.StartPoint.getByteArray0(__thread.getIsolateThreadId(), ref.getHandle());
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                __thread.leave();
            }
        }

        /**
         * Decodes the marshalled byte array back into a ByteSequence with the same-type marshaller
         * used by EndPoint.getBytes.
         */
        @Override
        public ByteSequence getBytes(Object source) {
            NativeObject ref = (NativeObject) source;
            NativeIsolateThread __thread = ref.getIsolate().enter();
            try {
                // BinaryInput reads over the byte array returned by getBytes0; its length is
                // exactly the number of bytes EndPoint wrote.
                BinaryInput in = BinaryInput.create(NativeSourceDispatchGen.StartPoint.getBytes0(__thread.getIsolateThreadId(), ref.getHandle()));
                // Decoding happens while the isolate is still entered, before finally calls leave.
                ByteSequence __result = byteSequenceMarshaller.read(in);
                return __result;
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                __thread.leave();
            }
        }

        /**
         * Decodes the whole-source CharSequence sent by the getCharacters0 overload without an
         * index.
         */
        @Override
        public CharSequence getCharacters(Object source) {
            NativeObject ref = (NativeObject) source;
            NativeIsolateThread __thread = ref.getIsolate().enter();
            try {
                BinaryInput in = BinaryInput.create(NativeSourceDispatchGen.StartPoint.getCharacters0(__thread.getIsolateThreadId(), ref.getHandle()));
                CharSequence __result = charSequenceMarshaller.read(in);
                return __result;
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                __thread.leave();
            }
        }

        /**
         * Passes index through to the getCharacters0 overload with an int and decodes its
         * CharSequence result the same way.
         */
        @Override
        public CharSequence getCharacters(Object source, int index) {
            NativeObject ref = (NativeObject) source;
            NativeIsolateThread __thread = ref.getIsolate().enter();
            try {
                BinaryInput in = BinaryInput.create(NativeSourceDispatchGen.StartPoint.getCharacters0(__thread.getIsolateThreadId(), ref.getHandle(), index));
                CharSequence __result = charSequenceMarshaller.read(in);
                return __result;
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                __thread.leave();
            }
        }

        /**
         * Returns the int column number from the native call unchanged; a failure surfaces as the
         * original exception, never as the placeholder 0.
         */
        @Override
        public int getColumnNumber(Object source, int charIndex) {
            NativeObject ref = (NativeObject) source;
            NativeIsolateThread __thread = ref.getIsolate().enter();
            try {
                return NativeSourceDispatchGen.StartPoint.getColumnNumber0(__thread.getIsolateThreadId(), ref.getHandle(), charIndex);
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                __thread.leave();
            }
        }

        /**
         * Wraps the returned handle in a stream object rather than copying data, so each read
         * later crosses back into the source's isolate.
         */
        @Override
        public InputStream getInputStream(Object source) {
            NativeObject ref = (NativeObject) source;
            NativeIsolateThread __thread = ref.getIsolate().enter();
            try {
                // The native call returns a handle in the source's isolate, or 0L.
                long __returnValue = NativeSourceDispatchGen.StartPoint.getInputStream0(__thread.getIsolateThreadId(), ref.getHandle());
                // A 0L handle yields null; any other handle becomes a NativeObject in the same
                // isolate as the source and is wrapped by NativeInputStreamGen.
                InputStream __result = __returnValue != 0L ? NativeInputStreamGen.create(new NativeObject(ref.getIsolate(), __returnValue)) : null;
                return __result;
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                __thread.leave();
            }
        }

        /**
         * The JNI string returned by getLanguage0 already arrives as a Java String, so it is
         * returned as is.
         */
        @Override
        public String getLanguage(Object source) {
            NativeObject ref = (NativeObject) source;
            NativeIsolateThread __thread = ref.getIsolate().enter();
            try {
                String __result = NativeSourceDispatchGen.StartPoint.getLanguage0(__thread.getIsolateThreadId(), ref.getHandle());
                return __result;
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                __thread.leave();
            }
        }

        /**
         * Returns the int length from the native call unchanged.
         */
        @Override
        public int getLength(Object source) {
            NativeObject ref = (NativeObject) source;
            NativeIsolateThread __thread = ref.getIsolate().enter();
            try {
                return NativeSourceDispatchGen.StartPoint.getLength0(__thread.getIsolateThreadId(), ref.getHandle());
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                __thread.leave();
            }
        }

        @Override
        public int getLineCount(Object source) {
            NativeObject ref = (NativeObject) source;
            NativeIsolateThread __thread = ref.getIsolate().enter();
            try {
                return NativeSourceDispatchGen.StartPoint.getLineCount0(__thread.getIsolateThreadId(), ref.getHandle());
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                __thread.leave();
            }
        }

        /**
         * The lineNumber argument travels as the int parameter of getLineLength0.
         */
        @Override
        public int getLineLength(Object source, int lineNumber) {
            NativeObject ref = (NativeObject) source;
            NativeIsolateThread __thread = ref.getIsolate().enter();
            try {
                return NativeSourceDispatchGen.StartPoint.getLineLength0(__thread.getIsolateThreadId(), ref.getHandle(), lineNumber);
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                __thread.leave();
            }
        }

        @Override
        public int getLineNumber(Object source, int charIndex) {
            NativeObject ref = (NativeObject) source;
            NativeIsolateThread __thread = ref.getIsolate().enter();
            try {
                return NativeSourceDispatchGen.StartPoint.getLineNumber0(__thread.getIsolateThreadId(), ref.getHandle(), charIndex);
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                __thread.leave();
            }
        }

        @Override
        public int getLineStartOffset(Object source, int lineNumber) {
            NativeObject ref = (NativeObject) source;
            NativeIsolateThread __thread = ref.getIsolate().enter();
            try {
                return NativeSourceDispatchGen.StartPoint.getLineStartOffset0(__thread.getIsolateThreadId(), ref.getHandle(), lineNumber);
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                __thread.leave();
            }
        }

        /**
         * Returns the MIME type string from getMimeType0 as is.
         */
        @Override
        public String getMimeType(Object source) {
            NativeObject ref = (NativeObject) source;
            NativeIsolateThread __thread = ref.getIsolate().enter();
            try {
                String __result = NativeSourceDispatchGen.StartPoint.getMimeType0(__thread.getIsolateThreadId(), ref.getHandle());
                return __result;
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                __thread.leave();
            }
        }

        @Override
        public String getName(Object source) {
            NativeObject ref = (NativeObject) source;
            NativeIsolateThread __thread = ref.getIsolate().enter();
            try {
                String __result = NativeSourceDispatchGen.StartPoint.getName0(__thread.getIsolateThreadId(), ref.getHandle());
                return __result;
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                __thread.leave();
            }
        }

        @Override
        public String getPath(Object source) {
            NativeObject ref = (NativeObject) source;
            NativeIsolateThread __thread = ref.getIsolate().enter();
            try {
                String __result = NativeSourceDispatchGen.StartPoint.getPath0(__thread.getIsolateThreadId(), ref.getHandle());
                return __result;
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                __thread.leave();
            }
        }

        /**
         * Same handle scheme as getInputStream: 0L maps to null and any other handle is wrapped by
         * NativeReaderGen.
         */
        @Override
        public Reader getReader(Object source) {
            NativeObject ref = (NativeObject) source;
            NativeIsolateThread __thread = ref.getIsolate().enter();
            try {
                long __returnValue = NativeSourceDispatchGen.StartPoint.getReader0(__thread.getIsolateThreadId(), ref.getHandle());
                // The new NativeObject reuses the source's isolate, since the Reader handle was
                // created in that isolate's table.
                Reader __result = __returnValue != 0L ? NativeReaderGen.create(new NativeObject(ref.getIsolate(), __returnValue)) : null;
                return __result;
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                __thread.leave();
            }
        }

        /**
         * Decodes the URI from the byte array of getURI0 with the URI marshaller.
         */
        @Override
        public URI getURI(Object source) {
            NativeObject ref = (NativeObject) source;
            NativeIsolateThread __thread = ref.getIsolate().enter();
            try {
                BinaryInput in = BinaryInput.create(NativeSourceDispatchGen.StartPoint.getURI0(__thread.getIsolateThreadId(), ref.getHandle()));
                URI __result = uRIMarshaller.read(in);
                return __result;
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                __thread.leave();
            }
        }

        /**
         * Decodes the URL from the byte array of getURL0 with the URL marshaller.
         */
        @Override
        public URL getURL(Object source) {
            NativeObject ref = (NativeObject) source;
            NativeIsolateThread __thread = ref.getIsolate().enter();
            try {
                BinaryInput in = BinaryInput.create(NativeSourceDispatchGen.StartPoint.getURL0(__thread.getIsolateThreadId(), ref.getHandle()));
                URL __result = uRLMarshaller.read(in);
                return __result;
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                __thread.leave();
            }
        }

        /**
         * Returns the boolean from hasBytes0 unchanged.
         */
        @Override
        public boolean hasBytes(Object source) {
            NativeObject ref = (NativeObject) source;
            NativeIsolateThread __thread = ref.getIsolate().enter();
            try {
                return NativeSourceDispatchGen.StartPoint.hasBytes0(__thread.getIsolateThreadId(), ref.getHandle());
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                __thread.leave();
            }
        }

        @Override
        public boolean hasCharacters(Object source) {
            NativeObject ref = (NativeObject) source;
            NativeIsolateThread __thread = ref.getIsolate().enter();
            try {
                return NativeSourceDispatchGen.StartPoint.hasCharacters0(__thread.getIsolateThreadId(), ref.getHandle());
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                __thread.leave();
            }
        }

        /**
         * The hash is the one computed by the delegate in the source's isolate, returned
         * unchanged.
         */
        @Override
        public int hashCode(Object source) {
            NativeObject ref = (NativeObject) source;
            NativeIsolateThread __thread = ref.getIsolate().enter();
            try {
                return NativeSourceDispatchGen.StartPoint.hashCode0(__thread.getIsolateThreadId(), ref.getHandle());
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                __thread.leave();
            }
        }

        @Override
        public boolean isCached(Object source) {
            NativeObject ref = (NativeObject) source;
            NativeIsolateThread __thread = ref.getIsolate().enter();
            try {
                return NativeSourceDispatchGen.StartPoint.isCached0(__thread.getIsolateThreadId(), ref.getHandle());
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                __thread.leave();
            }
        }

        @Override
        public boolean isInteractive(Object source) {
            NativeObject ref = (NativeObject) source;
            NativeIsolateThread __thread = ref.getIsolate().enter();
            try {
                return NativeSourceDispatchGen.StartPoint.isInteractive0(__thread.getIsolateThreadId(), ref.getHandle());
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                __thread.leave();
            }
        }

        @Override
        public boolean isInternal(Object source) {
            NativeObject ref = (NativeObject) source;
            NativeIsolateThread __thread = ref.getIsolate().enter();
            try {
                return NativeSourceDispatchGen.StartPoint.isInternal0(__thread.getIsolateThreadId(), ref.getHandle());
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                __thread.leave();
            }
        }

        /**
         * Returns the string form computed in the source's isolate.
         */
        @Override
        public String toString(Object source) {
            NativeObject ref = (NativeObject) source;
            NativeIsolateThread __thread = ref.getIsolate().enter();
            try {
                String __result = NativeSourceDispatchGen.StartPoint.toString0(__thread.getIsolateThreadId(), ref.getHandle());
                return __result;
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                __thread.leave();
            }
        }

        /**
         * Each native method below is implemented by the EndPoint entry point whose JNI symbol
         * name mangles this class and method name; the first argument is the isolate thread id
         * from enter().
         */
        private static native boolean equals0(long isolate, long sourceHandle, long otherHandle);

        private static native byte[] getByteArray0(long isolate, long receiverHandle);

        /**
         * Returns a marshalled ByteSequence, not the raw source bytes that getByteArray0 returns.
         */
        private static native byte[] getBytes0(long isolate, long receiverHandle);

        /**
         * Overloaded with the int variant below; JNI tells them apart by the "__JJ" and "__JJI"
         * signature suffixes on the entry point names.
         */
        private static native byte[] getCharacters0(long isolate, long receiverHandle);

        private static native byte[] getCharacters0(long isolate, long receiverHandle, int index);

        private static native int getColumnNumber0(long isolate, long receiverHandle, int charIndex);

        /**
         * Returns a handle in the source's isolate, or 0L, which StartPoint.getInputStream maps to
         * null.
         */
        private static native long getInputStream0(long isolate, long receiverHandle);

        private static native String getLanguage0(long isolate, long receiverHandle);

        private static native int getLength0(long isolate, long receiverHandle);

        private static native int getLineCount0(long isolate, long receiverHandle);

        private static native int getLineLength0(long isolate, long receiverHandle, int lineNumber);

        private static native int getLineNumber0(long isolate, long receiverHandle, int charIndex);

        private static native int getLineStartOffset0(long isolate, long receiverHandle, int lineNumber);

        private static native String getMimeType0(long isolate, long receiverHandle);

        private static native String getName0(long isolate, long receiverHandle);

        private static native String getPath0(long isolate, long receiverHandle);

        private static native long getReader0(long isolate, long receiverHandle);

        private static native byte[] getURI0(long isolate, long receiverHandle);

        private static native byte[] getURL0(long isolate, long receiverHandle);

        private static native boolean hasBytes0(long isolate, long receiverHandle);

        private static native boolean hasCharacters0(long isolate, long receiverHandle);

        private static native int hashCode0(long isolate, long sourceHandle);

        private static native boolean isCached0(long isolate, long receiverHandle);

        private static native boolean isInteractive0(long isolate, long receiverHandle);

        private static native boolean isInternal0(long isolate, long receiverHandle);

        private static native String toString0(long isolate, long sourceHandle);
    }

    /**
     * Builds a StartPoint for callers outside image code; create selects it when
     * ImageInfo.inImageCode is false.
     */
    static NativeSourceDispatch createHSToNative(AbstractPolyglotImpl origin) {
        return new StartPoint(origin);
    }

    /**
     * Builds a StartPoint for callers running in image code; it constructs the same class as
     * createHSToNative.
     */
    static NativeSourceDispatch createNativeToNative(AbstractPolyglotImpl origin) {
        return new StartPoint(origin);
    }

    /**
     * Entry used by the rest of the package to get a dispatch bound to this bridge for the given
     * origin.
     */
    static NativeSourceDispatch create(AbstractPolyglotImpl origin) {
        // ImageInfo.inImageCode reports whether the current code runs inside a native image, and
        // that picks which factory is called.
        return ImageInfo.inImageCode() ? createNativeToNative(origin) : createHSToNative(origin);
    }
}
