/*
 * Bridges a host language service between native-image code and a service object in the Java VM
 * reached through JNI. StartPoint is the native-side proxy. Each overridden method encodes its
 * arguments with BinaryMarshallers into a Java byte array, calls the matching static EndPoint
 * method through cached JNI method IDs, and decodes any byte-array reply into an object.
 * EndPoint's JNI entry points run in the VM: they decode the bytes in the same order, call the
 * service whose handle arrives as the first argument, and encode the return value the same way.
 * Failures on the VM side come back wrapped in ForeignException and are rethrown as the original
 * throwable; the JNI lookups are shared through a static JNIData cache that the first StartPoint
 * fills.
 */
package com.oracle.truffle.polyglot.enterprise;

import com.oracle.truffle.api.CompilerDirectives;

import org.graalvm.jniutils.JNI;
import org.graalvm.jniutils.JNICalls;
import org.graalvm.jniutils.JNIEntryPoint;
import org.graalvm.jniutils.JNIMethodScope;
import org.graalvm.jniutils.JNIUtil;
import org.graalvm.nativebridge.BinaryInput;
import org.graalvm.nativebridge.BinaryMarshaller;
import org.graalvm.nativebridge.BinaryOutput;
import org.graalvm.nativebridge.ForeignException;
import org.graalvm.nativebridge.JNIClassCache;
import org.graalvm.nativebridge.JNIConfig;
import org.graalvm.nativeimage.StackValue;
import org.graalvm.nativeimage.UnmanagedMemory;
import org.graalvm.nativeimage.c.type.CCharPointer;
import org.graalvm.polyglot.impl.AbstractPolyglotImpl;

/**
 * Groups the native-side proxy and its VM-side entry points; createNativeToHS is the only way the
 * shown code obtains a proxy.
 */
final class HSHostLanguageServiceGen {
    /**
     * The env argument is used only by the StartPoint constructor to fill the JNIData cache on
     * first use; each later call gets its own env from JNIMethodScope.env() instead of keeping
     * this one.
     */
    static HSHostLanguageService createNativeToHS(final HSPolyglotObject polyglotImpl, final AbstractPolyglotImpl owner, final JNI.JNIEnv env) {
       return new StartPoint(polyglotImpl, owner, env);
    }
    /**
     * Native-side proxy: every service call becomes one static JNI call on EndPoint, and the first
     * argument is always the handle from the inherited hostServiceEndpoint, which EndPoint
     * receives as its receiver parameter.
     */
    private static final class StartPoint extends HSHostLanguageService {

       /**
        * These seven marshallers come from the same PolyglotJNIConfig with the same marker classes
        * as the fields of the same names in EndPoint, so bytes written on one side decode on the
        * other; changing a lookup here without the matching change there breaks the wire format.
        */
       private static final BinaryMarshaller<Error> errorMarshaller;
        private static final BinaryMarshaller<Object> objectWithHostContextMarshaller;
        private static final BinaryMarshaller<Object> objectWithInteropObjectMarshaller;
        private static final BinaryMarshaller<Object> objectWithTruffleFileMarshaller;
        private static final BinaryMarshaller<RuntimeException> runtimeExceptionWithInteropObjectMarshaller;
        private static final BinaryMarshaller<Throwable> throwableMarshaller;
        private static final BinaryMarshaller<Throwable> throwableWithInteropObjectMarshaller;

        static {
            // Runs once, when the class is initialized, so the marshaller lookups are not repeated
            // for each proxy or each call.
            JNIConfig jniConfig = PolyglotJNIConfig.getInstance();
            errorMarshaller = jniConfig.lookupMarshaller(Error.class);
            objectWithHostContextMarshaller = jniConfig.lookupMarshaller(Object.class, PolyglotJNIConfig.HostContext.class);
            objectWithInteropObjectMarshaller = jniConfig.lookupMarshaller(Object.class, PolyglotJNIConfig.InteropObject.class);
            objectWithTruffleFileMarshaller = jniConfig.lookupMarshaller(Object.class, PolyglotJNIConfig.TruffleFile.class);
            runtimeExceptionWithInteropObjectMarshaller = jniConfig.lookupMarshaller(RuntimeException.class, PolyglotJNIConfig.InteropObject.class);
            throwableMarshaller = jniConfig.lookupMarshaller(Throwable.class);
            throwableWithInteropObjectMarshaller = jniConfig.lookupMarshaller(Throwable.class, PolyglotJNIConfig.InteropObject.class);
        }

        /**
         * Points at the JNIData shared by all proxies, so each call reads method IDs without a
         * lookup.
         */
        final JNIData jniMethods_;
        /**
         * Holds the resolved EndPoint class and one JNI method ID for each entry point; building
         * it costs a class lookup plus fourteen method lookups, which is why it is cached.
         */
        static final class JNIData {

            final JNI.JClass endPointClass;
            final JNICalls.JNIMethod addToHostClassPathMethod;
            final JNICalls.JNIMethod allowsPublicAccessMethod;
            final JNICalls.JNIMethod createHostAdapterMethod;
            final JNICalls.JNIMethod findStaticClassMethod;
            final JNICalls.JNIMethod hostExitMethod;
            final JNICalls.JNIMethod isHostExceptionImplMethod;
            final JNICalls.JNIMethod isHostFunctionImplMethod;
            final JNICalls.JNIMethod isHostObjectImplMethod;
            final JNICalls.JNIMethod isHostProxyImplMethod;
            final JNICalls.JNIMethod isHostSymbolImplMethod;
            final JNICalls.JNIMethod throwHostLanguageExceptionMethod;
            final JNICalls.JNIMethod toHostExceptionMethod;
            final JNICalls.JNIMethod toHostResourceErrorMethod;
            final JNICalls.JNIMethod unboxHostExceptionMethod;

            JNIData(final JNI.JNIEnv env) {
                // Resolves the EndPoint class inside the VM; each findMethod below searches this
                // class for a static method with the given name and descriptor.
                endPointClass = JNIClassCache.lookupClass(env, EndPoint.class);
                // Each descriptor must match the EndPoint method exactly: here
                // (AbstractHostLanguageService, byte[]) returning void, V. If an EndPoint
                // parameter or return type changes and this string does not, the lookup fails
                // while the first StartPoint is being constructed.
                addToHostClassPathMethod = JNICalls.JNIMethod.findMethod(env, endPointClass, true, "addToHostClassPath", "(Lorg/graalvm/polyglot/impl/AbstractPolyglotImpl$AbstractHostLanguageService;[B)V");
                allowsPublicAccessMethod = JNICalls.JNIMethod.findMethod(env, endPointClass, true, "allowsPublicAccess", "(Lorg/graalvm/polyglot/impl/AbstractPolyglotImpl$AbstractHostLanguageService;)Z");
                createHostAdapterMethod = JNICalls.JNIMethod.findMethod(env, endPointClass, true, "createHostAdapter", "(Lorg/graalvm/polyglot/impl/AbstractPolyglotImpl$AbstractHostLanguageService;[B)[B");
                // Unlike the others, this descriptor carries a String before the byte array,
                // because the class name is passed as a separate VM string rather than marshalled,
                // and returns byte[] for the encoded result.
                findStaticClassMethod = JNICalls.JNIMethod.findMethod(env, endPointClass, true, "findStaticClass", "(Lorg/graalvm/polyglot/impl/AbstractPolyglotImpl$AbstractHostLanguageService;Ljava/lang/String;[B)[B");
                hostExitMethod = JNICalls.JNIMethod.findMethod(env, endPointClass, true, "hostExit", "(Lorg/graalvm/polyglot/impl/AbstractPolyglotImpl$AbstractHostLanguageService;I)V");
                // The five is…Impl descriptors share one shape, service plus byte[] returning
                // boolean Z, since each sends one marshalled object and gets back a primitive
                // answer.
                isHostExceptionImplMethod = JNICalls.JNIMethod.findMethod(env, endPointClass, true, "isHostExceptionImpl", "(Lorg/graalvm/polyglot/impl/AbstractPolyglotImpl$AbstractHostLanguageService;[B)Z");
                isHostFunctionImplMethod = JNICalls.JNIMethod.findMethod(env, endPointClass, true, "isHostFunctionImpl", "(Lorg/graalvm/polyglot/impl/AbstractPolyglotImpl$AbstractHostLanguageService;[B)Z");
                isHostObjectImplMethod = JNICalls.JNIMethod.findMethod(env, endPointClass, true, "isHostObjectImpl", "(Lorg/graalvm/polyglot/impl/AbstractPolyglotImpl$AbstractHostLanguageService;[B)Z");
                isHostProxyImplMethod = JNICalls.JNIMethod.findMethod(env, endPointClass, true, "isHostProxyImpl", "(Lorg/graalvm/polyglot/impl/AbstractPolyglotImpl$AbstractHostLanguageService;[B)Z");
                isHostSymbolImplMethod = JNICalls.JNIMethod.findMethod(env, endPointClass, true, "isHostSymbolImpl", "(Lorg/graalvm/polyglot/impl/AbstractPolyglotImpl$AbstractHostLanguageService;[B)Z");
                throwHostLanguageExceptionMethod = JNICalls.JNIMethod.findMethod(env, endPointClass, true, "throwHostLanguageException", "(Lorg/graalvm/polyglot/impl/AbstractPolyglotImpl$AbstractHostLanguageService;Ljava/lang/String;)V");
                // The three to… and unbox… lookups return byte[]: their exception or error results
                // come back marshalled and are decoded on the native side.
                toHostExceptionMethod = JNICalls.JNIMethod.findMethod(env, endPointClass, true, "toHostException", "(Lorg/graalvm/polyglot/impl/AbstractPolyglotImpl$AbstractHostLanguageService;[B)[B");
                toHostResourceErrorMethod = JNICalls.JNIMethod.findMethod(env, endPointClass, true, "toHostResourceError", "(Lorg/graalvm/polyglot/impl/AbstractPolyglotImpl$AbstractHostLanguageService;[B)[B");
                unboxHostExceptionMethod = JNICalls.JNIMethod.findMethod(env, endPointClass, true, "unboxHostException", "(Lorg/graalvm/polyglot/impl/AbstractPolyglotImpl$AbstractHostLanguageService;[B)[B");
            }

            /**
             * Stays null until the first StartPoint is constructed; after that, every proxy shares
             * the same instance.
             */
            static JNIData cache_;
        }

        StartPoint(HSPolyglotObject polyglotImpl, AbstractPolyglotImpl owner, JNI.JNIEnv env) {
            super(polyglotImpl,owner);
            // Reads the static field once into a local so the null test and the value stored in
            // jniMethods_ are the same object; only a null cache causes a new JNIData(env) to be
            // built and published.
            JNIData cache = JNIData.cache_;
            if (cache == null) {
                JNIData.cache_ = cache = new JNIData(env);
            }
            jniMethods_ = cache;
        }

        /**
         * Sends hostContext and truffleFile, in that order, as one byte array.
         * EndPoint.addToHostClassPath reads them back in the same order, so the two write calls
         * below must not be swapped.
         */
        @Override
        @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
        public void addToHostClassPath(final Object hostContext, final Object truffleFile) {
            try {
                final JNI.JNIEnv env = JNIMethodScope.env();
                // The 512-byte scratch buffer lives in this stack frame and disappears when the
                // method returns; that is why the copy into the Java array happens before
                // returning and why only a malloc'd buffer is freed.
                final CCharPointer stackBuffer = StackValue.get(512);
                int buffLen = 512;
                CCharPointer buffPtr = stackBuffer;
                try {
                    // Example: if hostContext infers 300 bytes and truffleFile 400, the sum 700
                    // exceeds 512, so a 700-byte native buffer is allocated; a sum of 512 or less
                    // keeps the stack buffer.
                    final int initialCapacity =
                            objectWithHostContextMarshaller.inferSize(hostContext)
                                  + objectWithTruffleFileMarshaller.inferSize(truffleFile);
                    // Only a larger inferred size triggers malloc; buffLen is updated so the
                    // output below is created with the real capacity of buffPtr.
                    if (initialCapacity > buffLen) {
                        buffLen = initialCapacity;
                        buffPtr = UnmanagedMemory.malloc(buffLen);
                    }
                    // The output writes into buffPtr; try-with-resources closes it before the
                    // finally block can free the memory it refers to.
                    try (BinaryOutput.CCharPointerBinaryOutput out = BinaryOutput.create(buffPtr, buffLen, false)) {
                        objectWithHostContextMarshaller.write(out, hostContext);
                        objectWithTruffleFileMarshaller.write(out, truffleFile);
                        // getPosition is the count of bytes actually written, which may be less
                        // than buffLen, so only that prefix is copied into the Java array.
                        final int byteArrayLen = out.getPosition();
                        // Allocates a Java byte array in the VM of exactly byteArrayLen bytes and
                        // fills it from the native buffer; this array is what EndPoint receives as
                        // data.
                        final JNI.JByteArray byteArray = JNIUtil.NewByteArray(env, byteArrayLen);
                        JNIUtil.SetByteArrayRegion(env, byteArray, 0, byteArrayLen, out.getAddress());
                        // Two JNI argument slots in the order the descriptor declares: slot 0 is
                        // the service handle and becomes EndPoint's receiver, slot 1 is the
                        // payload array.
                        final JNI.JValue jniArgs = StackValue.get(2, JNI.JValue.class);
                        jniArgs.addressOf(0).setJObject(hostServiceEndpoint.getHandle());
                        jniArgs.addressOf(1).setJObject(byteArray);
                        // Any exception raised by EndPoint or the service surfaces here as
                        // ForeignException via the JNICalls instance obtained from
                        // ForeignException.
                        ForeignException.getJNICalls().callStaticVoid(env, jniMethods_.endPointClass, jniMethods_.addToHostClassPathMethod, jniArgs);
                    }
                } finally {
                    // The pointer comparison tells a heap buffer from the stack buffer; the stack
                    // buffer must not be handed to UnmanagedMemory.free.
                    if (buffPtr != stackBuffer) {
                        UnmanagedMemory.free(buffPtr);
                    }
                }
            } catch (ForeignException foreignException) {
                // Rebuilds the VM-side throwable with throwableMarshaller and throws it; the
                // leading throw lets the compiler see that this branch does not fall through.
                throw foreignException.throwOriginalException(throwableMarshaller);
            }
        }

        /**
         * Needs no payload, so it skips the buffer work and passes only the handle, getting the
         * boolean back directly as a JNI boolean.
         */
        @Override
        @CompilerDirectives.TruffleBoundary
        public boolean allowsPublicAccess() {
            try {
                final JNI.JNIEnv env = JNIMethodScope.env();
                final JNI.JValue jniArgs = StackValue.get(1, JNI.JValue.class);
                jniArgs.addressOf(0).setJObject(hostServiceEndpoint.getHandle());
                boolean result = ForeignException.getJNICalls().callStaticBoolean(env, jniMethods_.endPointClass, jniMethods_.allowsPublicAccessMethod, jniArgs);
                return result;
            } catch (final ForeignException foreignException) {
                throw foreignException.throwOriginalException(throwableMarshaller);
            }
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public Object createHostAdapter(final Object hostContext, final Object[] p1, final Object p2) {
            try {
                final JNI.JNIEnv env = JNIMethodScope.env();
                // A 768-byte stack buffer, larger than the other methods use, to leave room for
                // the array elements.
                final CCharPointer stackBuffer = StackValue.get(768);
                int buffLen = 768;
                CCharPointer buffPtr = stackBuffer;
                try {
                    // Adds 4 bytes for the int count written before the array. The array term
                    // multiplies the inferred size of p1[0] by the length, so it is an estimate
                    // from the first element. Example: hostContext 20 bytes, three elements whose
                    // first infers 50, and p2 30 give 20+4+150+30 = 204, which fits in 768.
                    int initialCapacity = objectWithHostContextMarshaller.inferSize(hostContext);
                    initialCapacity += 4;

                    // The length test keeps p1[0] from being read on an empty array; for null or
                    // empty p1, only the 4-byte count is counted.
                    if (p1 != null && p1.length > 0) {
                        initialCapacity += p1.length * objectWithInteropObjectMarshaller.inferSize(p1[0]);
                    }

                    initialCapacity += objectWithInteropObjectMarshaller.inferSize(p2);
                    if (initialCapacity > buffLen) {
                        buffLen = initialCapacity;
                        buffPtr = UnmanagedMemory.malloc(buffLen);
                    }
                    try (BinaryOutput.CCharPointerBinaryOutput out = BinaryOutput.create(buffPtr, buffLen, false)) {
                        objectWithHostContextMarshaller.write(out, hostContext);
                        // Writes the length and then every element in index order; EndPoint reads
                        // exactly that many elements back.
                        if (p1 != null) {
                            out.writeInt(p1.length);
                            for (Object param : p1) {
                                objectWithInteropObjectMarshaller.write(out, param);
                            }
                        } else {
                            // -1 is the null marker that EndPoint.createHostAdapter checks before
                            // building an array.
                            out.writeInt(-1);
                        }
                        objectWithInteropObjectMarshaller.write(out, p2);
                        final int byteArrayLen = out.getPosition();
                        final JNI.JByteArray byteArray = JNIUtil.NewByteArray(env, byteArrayLen);
                        JNIUtil.SetByteArrayRegion(env, byteArray, 0, byteArrayLen, out.getAddress());
                        final JNI.JValue jniArgs = StackValue.get(2, JNI.JValue.class);
                        jniArgs.addressOf(0).setJObject(hostServiceEndpoint.getHandle());
                        jniArgs.addressOf(1).setJObject(byteArray);
                        // The reply is an encoded byte array from EndPoint; its length decides
                        // whether the current buffer can hold it.
                        final JNI.JByteArray resultArray = (JNI.JByteArray) ForeignException.getJNICalls().callStaticJObject(env, jniMethods_.endPointClass, jniMethods_.createHostAdapterMethod, jniArgs);
                        final int resultArrayLen = JNIUtil.GetArrayLength(env, resultArray);
                        // The request buffer is reused for the reply. Example: buffLen 768 and a
                        // 1000-byte reply free any earlier heap buffer (never the stack one) and
                        // malloc 1000 bytes; a 300-byte reply reuses the current buffer as is.
                        if (buffLen < resultArrayLen) {
                            if (buffPtr != stackBuffer) {
                                UnmanagedMemory.free(buffPtr);
                            }
                            buffLen = resultArrayLen;
                            buffPtr = UnmanagedMemory.malloc(buffLen);
                        }
                        // Copies the whole reply into native memory so the marshaller can read it;
                        // the input is limited to resultArrayLen bytes, not buffLen.
                        JNIUtil.GetByteArrayRegion(env, resultArray, 0, resultArrayLen, buffPtr);
                        final BinaryInput input = BinaryInput.create(buffPtr, resultArrayLen);
                        final Object result = objectWithInteropObjectMarshaller.read(input);
                        return result;
                    }
                } finally {
                    // After a resize, buffPtr already names the new allocation and the old one was
                    // freed above, so this frees each heap block once.
                    if (buffPtr != stackBuffer) {
                        UnmanagedMemory.free(buffPtr);
                    }
                }
            } catch (ForeignException foreignException) {
                throw foreignException.throwOriginalException(throwableMarshaller);
            }
        }

        /**
         * Only hostContext goes into the byte array. className is turned into a VM string by
         * createHSString and passed in its own argument slot, which is why three JNI slots are
         * used and why 256 bytes of stack usually suffice.
         */
        @Override
        @CompilerDirectives.TruffleBoundary
        public Object findStaticClass(final Object hostContext, final String className) {
            try {
                final JNI.JNIEnv env = JNIMethodScope.env();
                final CCharPointer stackBuffer = StackValue.get(256);
                int buffLen = 256;
                CCharPointer buffPtr = stackBuffer;
                try {
                    final int initialCapacity = objectWithHostContextMarshaller.inferSize(hostContext);
                    if (initialCapacity > buffLen) {
                        buffLen = initialCapacity;
                        buffPtr = UnmanagedMemory.malloc(buffLen);
                    }
                    try (BinaryOutput.CCharPointerBinaryOutput out = BinaryOutput.create(buffPtr, buffLen, false)) {
                        objectWithHostContextMarshaller.write(out, hostContext);
                        final int byteArrayLen = out.getPosition();
                        final JNI.JByteArray byteArray = JNIUtil.NewByteArray(env, byteArrayLen);
                        JNIUtil.SetByteArrayRegion(env, byteArray, 0, byteArrayLen, out.getAddress());
                        // Slot order is handle, class name, payload, matching the descriptor and
                        // EndPoint.findStaticClass(receiver, p0, data).
                        final JNI.JValue jniArgs = StackValue.get(3, JNI.JValue.class);
                        jniArgs.addressOf(0).setJObject(hostServiceEndpoint.getHandle());
                        jniArgs.addressOf(1).setJObject(JNIUtil.createHSString(env, className));
                        jniArgs.addressOf(2).setJObject(byteArray);
                        final JNI.JByteArray resultArray = (JNI.JByteArray) ForeignException.getJNICalls().callStaticJObject(env, jniMethods_.endPointClass, jniMethods_.findStaticClassMethod, jniArgs);
                        final int resultArrayLen = JNIUtil.GetArrayLength(env, resultArray);
                        if (buffLen < resultArrayLen) {
                            if (buffPtr != stackBuffer) {
                                UnmanagedMemory.free(buffPtr);
                            }
                            buffLen = resultArrayLen;
                            buffPtr = UnmanagedMemory.malloc(buffLen);
                        }
                        JNIUtil.GetByteArrayRegion(env, resultArray, 0, resultArrayLen, buffPtr);
                        final BinaryInput input = BinaryInput.create(buffPtr, resultArrayLen);
                        // The found class comes back marshalled as an interop object and is
                        // decoded from the reused or enlarged buffer.
                        final Object result = objectWithInteropObjectMarshaller.read(input);
                        return result;
                    }
                } finally {
                    if (buffPtr != stackBuffer) {
                        UnmanagedMemory.free(buffPtr);
                    }
                }
            } catch (ForeignException foreignException) {
                throw foreignException.throwOriginalException(throwableMarshaller);
            }
        }

        /**
         * Passes the exit code as a JNI int in slot 1; no buffer or marshalling is involved, so
         * only failures need decoding.
         */
        @Override
        public void hostExit(final int p0) {
            try {
                final JNI.JNIEnv env = JNIMethodScope.env();
                final JNI.JValue jniArgs = StackValue.get(2, JNI.JValue.class);
                jniArgs.addressOf(0).setJObject(hostServiceEndpoint.getHandle());
                jniArgs.addressOf(1).setInt(p0);
                ForeignException.getJNICalls().callStaticVoid(env, jniMethods_.endPointClass, jniMethods_.hostExitMethod, jniArgs);
            } catch (ForeignException foreignException) {
                throw foreignException.throwOriginalException(throwableMarshaller);
            }
        }

        /**
         * Sends one interop object and gets back the VM side's boolean verdict;
         * isHostFunctionImpl, isHostObjectImpl, isHostProxyImpl and isHostSymbolImpl below repeat
         * this pattern and differ only in the method ID they call.
         */
        @Override
        @CompilerDirectives.TruffleBoundary
        boolean isHostExceptionImpl(final Object interopObject) {
            try {
                final JNI.JNIEnv env = JNIMethodScope.env();
                final CCharPointer stackBuffer = StackValue.get(256);
                int buffLen = 256;
                CCharPointer buffPtr = stackBuffer;
                try {
                    // Example: an object inferring 180 bytes fits in 256 and stays on the stack;
                    // one inferring 300 causes a 300-byte malloc that the finally block frees.
                    final int initialCapacity = objectWithInteropObjectMarshaller.inferSize(interopObject);
                    if (initialCapacity > buffLen) {
                        buffLen = initialCapacity;
                        buffPtr = UnmanagedMemory.malloc(buffLen);
                    }
                    try (BinaryOutput.CCharPointerBinaryOutput out = BinaryOutput.create(buffPtr, buffLen, false)) {
                        objectWithInteropObjectMarshaller.write(out, interopObject);
                        final int byteArrayLen = out.getPosition();
                        final JNI.JByteArray byteArray = JNIUtil.NewByteArray(env, byteArrayLen);
                        JNIUtil.SetByteArrayRegion(env, byteArray, 0, byteArrayLen, out.getAddress());
                        final JNI.JValue jniArgs = StackValue.get(2, JNI.JValue.class);
                        jniArgs.addressOf(0).setJObject(hostServiceEndpoint.getHandle());
                        jniArgs.addressOf(1).setJObject(byteArray);
                        // The boolean is returned from inside the try, so the finally block still
                        // runs and releases any heap buffer.
                        boolean result = ForeignException.getJNICalls().callStaticBoolean(env, jniMethods_.endPointClass, jniMethods_.isHostExceptionImplMethod, jniArgs);
                        return result;
                    }
                } finally {
                    if (buffPtr != stackBuffer) {
                        UnmanagedMemory.free(buffPtr);
                    }
                }
            } catch (ForeignException foreignException) {
                throw foreignException.throwOriginalException(throwableMarshaller);
            }
        }

        /**
         * Same encoding as isHostExceptionImpl, dispatched through isHostFunctionImplMethod.
         */
        @Override
        @CompilerDirectives.TruffleBoundary
        boolean isHostFunctionImpl(final Object interopObject) {
            try {
                final JNI.JNIEnv env = JNIMethodScope.env();
                final CCharPointer stackBuffer = StackValue.get(256);
                int buffLen = 256;
                CCharPointer buffPtr = stackBuffer;
                try {
                    final int initialCapacity = objectWithInteropObjectMarshaller.inferSize(interopObject);
                    if (initialCapacity > buffLen) {
                        buffLen = initialCapacity;
                        buffPtr = UnmanagedMemory.malloc(buffLen);
                    }
                    try (BinaryOutput.CCharPointerBinaryOutput out = BinaryOutput.create(buffPtr, buffLen, false)) {
                        objectWithInteropObjectMarshaller.write(out, interopObject);
                        final int byteArrayLen = out.getPosition();
                        final JNI.JByteArray byteArray = JNIUtil.NewByteArray(env, byteArrayLen);
                        JNIUtil.SetByteArrayRegion(env, byteArray, 0, byteArrayLen, out.getAddress());
                        final JNI.JValue jniArgs = StackValue.get(2, JNI.JValue.class);
                        jniArgs.addressOf(0).setJObject(hostServiceEndpoint.getHandle());
                        jniArgs.addressOf(1).setJObject(byteArray);
                        boolean result = ForeignException.getJNICalls().callStaticBoolean(env, jniMethods_.endPointClass, jniMethods_.isHostFunctionImplMethod, jniArgs);
                        return result;
                    }
                } finally {
                    if (buffPtr != stackBuffer) {
                        UnmanagedMemory.free(buffPtr);
                    }
                }
            } catch (ForeignException foreignException) {
                throw foreignException.throwOriginalException(throwableMarshaller);
            }
        }

        /**
         * Same encoding as isHostExceptionImpl, dispatched through isHostObjectImplMethod.
         */
        @Override
        @CompilerDirectives.TruffleBoundary
        boolean isHostObjectImpl(final Object interopObject) {
            try {
                final JNI.JNIEnv env = JNIMethodScope.env();
                final CCharPointer stackBuffer = StackValue.get(256);
                int buffLen = 256;
                CCharPointer buffPtr = stackBuffer;
                try {
                    final int initialCapacity = objectWithInteropObjectMarshaller.inferSize(interopObject);
                    if (initialCapacity > buffLen) {
                        buffLen = initialCapacity;
                        buffPtr = UnmanagedMemory.malloc(buffLen);
                    }
                    try (BinaryOutput.CCharPointerBinaryOutput out = BinaryOutput.create(buffPtr, buffLen, false)) {
                        objectWithInteropObjectMarshaller.write(out, interopObject);
                        final int byteArrayLen = out.getPosition();
                        final JNI.JByteArray byteArray = JNIUtil.NewByteArray(env, byteArrayLen);
                        JNIUtil.SetByteArrayRegion(env, byteArray, 0, byteArrayLen, out.getAddress());
                        final JNI.JValue jniArgs = StackValue.get(2, JNI.JValue.class);
                        jniArgs.addressOf(0).setJObject(hostServiceEndpoint.getHandle());
                        jniArgs.addressOf(1).setJObject(byteArray);
                        boolean result = ForeignException.getJNICalls().callStaticBoolean(env, jniMethods_.endPointClass, jniMethods_.isHostObjectImplMethod, jniArgs);
                        return result;
                    }
                } finally {
                    if (buffPtr != stackBuffer) {
                        UnmanagedMemory.free(buffPtr);
                    }
                }
            } catch (ForeignException foreignException) {
                throw foreignException.throwOriginalException(throwableMarshaller);
            }
        }

        /**
         * Same encoding as isHostExceptionImpl, dispatched through isHostProxyImplMethod.
         */
        @Override
        @CompilerDirectives.TruffleBoundary
        boolean isHostProxyImpl(final Object interopObject) {
            try {
                final JNI.JNIEnv env = JNIMethodScope.env();
                final CCharPointer stackBuffer = StackValue.get(256);
                int buffLen = 256;
                CCharPointer buffPtr = stackBuffer;
                try {
                    final int initialCapacity = objectWithInteropObjectMarshaller.inferSize(interopObject);
                    if (initialCapacity > buffLen) {
                        buffLen = initialCapacity;
                        buffPtr = UnmanagedMemory.malloc(buffLen);
                    }
                    try (BinaryOutput.CCharPointerBinaryOutput out = BinaryOutput.create(buffPtr, buffLen, false)) {
                        objectWithInteropObjectMarshaller.write(out, interopObject);
                        final int byteArrayLen = out.getPosition();
                        final JNI.JByteArray byteArray = JNIUtil.NewByteArray(env, byteArrayLen);
                        JNIUtil.SetByteArrayRegion(env, byteArray, 0, byteArrayLen, out.getAddress());
                        final JNI.JValue jniArgs = StackValue.get(2, JNI.JValue.class);
                        jniArgs.addressOf(0).setJObject(hostServiceEndpoint.getHandle());
                        jniArgs.addressOf(1).setJObject(byteArray);
                        boolean result = ForeignException.getJNICalls().callStaticBoolean(env, jniMethods_.endPointClass, jniMethods_.isHostProxyImplMethod, jniArgs);
                        return result;
                    }
                } finally {
                    if (buffPtr != stackBuffer) {
                        UnmanagedMemory.free(buffPtr);
                    }
                }
            } catch (ForeignException foreignException) {
                throw foreignException.throwOriginalException(throwableMarshaller);
            }
        }

        /**
         * Same encoding as isHostExceptionImpl, dispatched through isHostSymbolImplMethod.
         */
        @Override
        @CompilerDirectives.TruffleBoundary
        boolean isHostSymbolImpl(final Object interopObject) {
            try {
                final JNI.JNIEnv env = JNIMethodScope.env();
                final CCharPointer stackBuffer = StackValue.get(256);
                int buffLen = 256;
                CCharPointer buffPtr = stackBuffer;
                try {
                    final int initialCapacity = objectWithInteropObjectMarshaller.inferSize(interopObject);
                    if (initialCapacity > buffLen) {
                        buffLen = initialCapacity;
                        buffPtr = UnmanagedMemory.malloc(buffLen);
                    }
                    try (BinaryOutput.CCharPointerBinaryOutput out = BinaryOutput.create(buffPtr, buffLen, false)) {
                        objectWithInteropObjectMarshaller.write(out, interopObject);
                        final int byteArrayLen = out.getPosition();
                        final JNI.JByteArray byteArray = JNIUtil.NewByteArray(env, byteArrayLen);
                        JNIUtil.SetByteArrayRegion(env, byteArray, 0, byteArrayLen, out.getAddress());
                        final JNI.JValue jniArgs = StackValue.get(2, JNI.JValue.class);
                        jniArgs.addressOf(0).setJObject(hostServiceEndpoint.getHandle());
                        jniArgs.addressOf(1).setJObject(byteArray);
                        boolean result = ForeignException.getJNICalls().callStaticBoolean(env, jniMethods_.endPointClass, jniMethods_.isHostSymbolImplMethod, jniArgs);
                        return result;
                    }
                } finally {
                    if (buffPtr != stackBuffer) {
                        UnmanagedMemory.free(buffPtr);
                    }
                }
            } catch (ForeignException foreignException) {
                throw foreignException.throwOriginalException(throwableMarshaller);
            }
        }

        /**
         * The message crosses as a VM string made by createHSString rather than through a
         * marshaller. Whatever the receiver throws returns as ForeignException and is rethrown
         * here in its original form.
         */
        @Override
        public void throwHostLanguageException(final String p0) {
            try {
                final JNI.JNIEnv env = JNIMethodScope.env();
                final JNI.JValue jniArgs = StackValue.get(2, JNI.JValue.class);
                jniArgs.addressOf(0).setJObject(hostServiceEndpoint.getHandle());
                jniArgs.addressOf(1).setJObject(JNIUtil.createHSString(env, p0));
                ForeignException.getJNICalls().callStaticVoid(env, jniMethods_.endPointClass, jniMethods_.throwHostLanguageExceptionMethod, jniArgs);
            } catch (ForeignException foreignException) {
                throw foreignException.throwOriginalException(throwableMarshaller);
            }
        }

        /**
         * Encodes hostContext and then throwable, both with marshallers that
         * EndPoint.toHostException reads in that order. The reply is a RuntimeException decoded
         * with the interop-object variant, which differs from the plain throwableMarshaller used
         * for the input.
         */
        @Override
        @CompilerDirectives.TruffleBoundary
        public RuntimeException toHostException(final Object hostContext, final Throwable throwable) {
            try {
                final JNI.JNIEnv env = JNIMethodScope.env();
                final CCharPointer stackBuffer = StackValue.get(512);
                int buffLen = 512;
                CCharPointer buffPtr = stackBuffer;
                try {
                    // Example: hostContext 100 bytes plus a throwable inferring 450 gives 550,
                    // over the 512-byte stack buffer, so 550 bytes are allocated.
                    int initialCapacity = objectWithHostContextMarshaller.inferSize(hostContext);
                    initialCapacity += throwableMarshaller.inferSize(throwable);
                    if (initialCapacity > buffLen) {
                        buffLen = initialCapacity;
                        buffPtr = UnmanagedMemory.malloc(buffLen);
                    }
                    try (BinaryOutput.CCharPointerBinaryOutput out = BinaryOutput.create(buffPtr, buffLen, false)) {
                        objectWithHostContextMarshaller.write(out, hostContext);
                        throwableMarshaller.write(out, throwable);
                        final int byteArrayLen = out.getPosition();
                        final JNI.JByteArray byteArray = JNIUtil.NewByteArray(env, byteArrayLen);
                        JNIUtil.SetByteArrayRegion(env, byteArray, 0, byteArrayLen, out.getAddress());
                        final JNI.JValue jniArgs = StackValue.get(2, JNI.JValue.class);
                        jniArgs.addressOf(0).setJObject(hostServiceEndpoint.getHandle());
                        jniArgs.addressOf(1).setJObject(byteArray);
                        final JNI.JByteArray resultArray = (JNI.JByteArray) ForeignException.getJNICalls().callStaticJObject(env, jniMethods_.endPointClass, jniMethods_.toHostExceptionMethod, jniArgs);
                        final int resultArrayLen = JNIUtil.GetArrayLength(env, resultArray);
                        if (buffLen < resultArrayLen) {
                            if (buffPtr != stackBuffer) {
                                UnmanagedMemory.free(buffPtr);
                            }
                            buffLen = resultArrayLen;
                            buffPtr = UnmanagedMemory.malloc(buffLen);
                        }
                        JNIUtil.GetByteArrayRegion(env, resultArray, 0, resultArrayLen, buffPtr);
                        final BinaryInput input = BinaryInput.create(buffPtr, resultArrayLen);
                        // runtimeExceptionWithInteropObjectMarshaller must match the marshaller
                        // EndPoint.toHostException writes with, or decoding misreads the bytes.
                        final RuntimeException result = runtimeExceptionWithInteropObjectMarshaller.read(input);
                        return result;
                    }
                } finally {
                    if (buffPtr != stackBuffer) {
                        UnmanagedMemory.free(buffPtr);
                    }
                }
            } catch (ForeignException foreignException) {
                throw foreignException.throwOriginalException(throwableMarshaller);
            }
        }

        /**
         * The input throwable is written with the interop-object throwable marshaller, and the
         * reply is decoded as an Error with errorMarshaller; EndPoint.toHostResourceError uses the
         * same two marshallers in mirror order.
         */
        @Override
        @CompilerDirectives.TruffleBoundary
        public Error toHostResourceError(final Throwable throwable) {
            try {
                final JNI.JNIEnv env = JNIMethodScope.env();
                final CCharPointer stackBuffer = StackValue.get(256);
                int buffLen = 256;
                CCharPointer buffPtr = stackBuffer;
                try {
                    final int initialCapacity = throwableWithInteropObjectMarshaller.inferSize(throwable);
                    if (initialCapacity > buffLen) {
                        buffLen = initialCapacity;
                        buffPtr = UnmanagedMemory.malloc(buffLen);
                    }
                    try (BinaryOutput.CCharPointerBinaryOutput out = BinaryOutput.create(buffPtr, buffLen, false)) {
                        throwableWithInteropObjectMarshaller.write(out, throwable);
                        final int byteArrayLen = out.getPosition();
                        final JNI.JByteArray byteArray = JNIUtil.NewByteArray(env, byteArrayLen);
                        JNIUtil.SetByteArrayRegion(env, byteArray, 0, byteArrayLen, out.getAddress());
                        final JNI.JValue jniArgs = StackValue.get(2, JNI.JValue.class);
                        jniArgs.addressOf(0).setJObject(hostServiceEndpoint.getHandle());
                        jniArgs.addressOf(1).setJObject(byteArray);
                        final JNI.JByteArray resultArray = (JNI.JByteArray) ForeignException.getJNICalls().callStaticJObject(env, jniMethods_.endPointClass, jniMethods_.toHostResourceErrorMethod, jniArgs);
                        final int resultArrayLen = JNIUtil.GetArrayLength(env, resultArray);
                        if (buffLen < resultArrayLen) {
                            if (buffPtr != stackBuffer) {
                                UnmanagedMemory.free(buffPtr);
                            }
                            buffLen = resultArrayLen;
                            buffPtr = UnmanagedMemory.malloc(buffLen);
                        }
                        JNIUtil.GetByteArrayRegion(env, resultArray, 0, resultArrayLen, buffPtr);
                        final BinaryInput input = BinaryInput.create(buffPtr, resultArrayLen);
                        final Error result = errorMarshaller.read(input);
                        return result;
                    }
                } finally {
                    if (buffPtr != stackBuffer) {
                        UnmanagedMemory.free(buffPtr);
                    }
                }
            } catch (ForeignException foreignException) {
                throw foreignException.throwOriginalException(throwableMarshaller);
            }
        }

        /**
         * Input and output use different marshallers: the throwable goes out with the
         * interop-object variant and the unboxed result comes back through the plain
         * throwableMarshaller, as EndPoint.unboxHostException writes it.
         */
        @Override
        @CompilerDirectives.TruffleBoundary
        public Throwable unboxHostException(final Throwable throwable) {
            try {
                final JNI.JNIEnv env = JNIMethodScope.env();
                final CCharPointer stackBuffer = StackValue.get(256);
                int buffLen = 256;
                CCharPointer buffPtr = stackBuffer;
                try {
                    final int initialCapacity = throwableWithInteropObjectMarshaller.inferSize(throwable);
                    if (initialCapacity > buffLen) {
                        buffLen = initialCapacity;
                        buffPtr = UnmanagedMemory.malloc(buffLen);
                    }
                    try (BinaryOutput.CCharPointerBinaryOutput out = BinaryOutput.create(buffPtr, buffLen, false)) {
                        throwableWithInteropObjectMarshaller.write(out, throwable);
                        final int byteArrayLen = out.getPosition();
                        final JNI.JByteArray byteArray = JNIUtil.NewByteArray(env, byteArrayLen);
                        JNIUtil.SetByteArrayRegion(env, byteArray, 0, byteArrayLen, out.getAddress());
                        final JNI.JValue jniArgs = StackValue.get(2, JNI.JValue.class);
                        jniArgs.addressOf(0).setJObject(hostServiceEndpoint.getHandle());
                        jniArgs.addressOf(1).setJObject(byteArray);
                        final JNI.JByteArray resultArray = (JNI.JByteArray) ForeignException.getJNICalls().callStaticJObject(env, jniMethods_.endPointClass, jniMethods_.unboxHostExceptionMethod, jniArgs);
                        final int resultArrayLen = JNIUtil.GetArrayLength(env, resultArray);
                        if (buffLen < resultArrayLen) {
                            if (buffPtr != stackBuffer) {
                                UnmanagedMemory.free(buffPtr);
                            }
                            buffLen = resultArrayLen;
                            buffPtr = UnmanagedMemory.malloc(buffLen);
                        }
                        JNIUtil.GetByteArrayRegion(env, resultArray, 0, resultArrayLen, buffPtr);
                        final BinaryInput input = BinaryInput.create(buffPtr, resultArrayLen);
                        final Throwable result = throwableMarshaller.read(input);
                        return result;
                    }
                } finally {
                    if (buffPtr != stackBuffer) {
                        UnmanagedMemory.free(buffPtr);
                    }
                }
            } catch (ForeignException foreignException) {
                throw foreignException.throwOriginalException(throwableMarshaller);
            }
        }

    }

    /**
     * VM-side entry points invoked through the JNI method IDs cached in JNIData. Each receives the
     * service object as receiver and, for most methods, the marshalled arguments as data; any
     * Throwable is wrapped in ForeignException so StartPoint can rethrow the original.
     */
    private static class EndPoint {

        /**
         * Mirrors StartPoint's marshaller set, looked up from the same config with the same marker
         * classes, so both sides agree on each encoding.
         */
        private static final BinaryMarshaller<Error> errorMarshaller;
        private static final BinaryMarshaller<Object> objectWithHostContextMarshaller;
        private static final BinaryMarshaller<Object> objectWithInteropObjectMarshaller;
        private static final BinaryMarshaller<Object> objectWithTruffleFileMarshaller;
        private static final BinaryMarshaller<RuntimeException> runtimeExceptionWithInteropObjectMarshaller;
        private static final BinaryMarshaller<Throwable> throwableMarshaller;
        private static final BinaryMarshaller<Throwable> throwableWithInteropObjectMarshaller;

        static {
            JNIConfig jniConfig = PolyglotJNIConfig.getInstance();
            errorMarshaller = jniConfig.lookupMarshaller(Error.class);
            objectWithHostContextMarshaller = jniConfig.lookupMarshaller(Object.class, PolyglotJNIConfig.HostContext.class);
            objectWithInteropObjectMarshaller = jniConfig.lookupMarshaller(Object.class, PolyglotJNIConfig.InteropObject.class);
            objectWithTruffleFileMarshaller = jniConfig.lookupMarshaller(Object.class, PolyglotJNIConfig.TruffleFile.class);
            runtimeExceptionWithInteropObjectMarshaller = jniConfig.lookupMarshaller(RuntimeException.class, PolyglotJNIConfig.InteropObject.class);
            throwableMarshaller = jniConfig.lookupMarshaller(Throwable.class);
            throwableWithInteropObjectMarshaller = jniConfig.lookupMarshaller(Throwable.class, PolyglotJNIConfig.InteropObject.class);
        }

        /**
         * Reads hostContext and then truffleFile in the order StartPoint.addToHostClassPath wrote
         * them before calling the service.
         */
        @JNIEntryPoint
        static void addToHostClassPath(final AbstractPolyglotImpl.AbstractHostLanguageService receiver, final byte[] data) {
            try {
                final BinaryInput in = BinaryInput.create(data);
                final Object hostContext = objectWithHostContextMarshaller.read(in);
                final Object truffleFile = objectWithTruffleFileMarshaller.read(in);
                receiver.addToHostClassPath(hostContext, truffleFile);
            } catch (final Throwable throwable) {
                // Catches every Throwable, errors included, so nothing but a ForeignException
                // leaves the entry point; throwableMarshaller encodes the cause for StartPoint to
                // rebuild.
                throw ForeignException.forThrowable(throwable, throwableMarshaller);
            }

        }

        @JNIEntryPoint
        static boolean allowsPublicAccess(final AbstractPolyglotImpl.AbstractHostLanguageService receiver) {
            try {
                return receiver.allowsPublicAccess();
            } catch (final Throwable throwable) {
                throw ForeignException.forThrowable(throwable, throwableMarshaller);
            }
        }

        /**
         * Decodes hostContext, an int count and the elements, then the final interop object, in
         * the order StartPoint.createHostAdapter wrote them, and returns the adapter encoded with
         * the interop-object marshaller.
         */
        @JNIEntryPoint
        static byte[] createHostAdapter(final AbstractPolyglotImpl.AbstractHostLanguageService receiver, final byte[] data) {
            try {
                final BinaryInput in = BinaryInput.create(data);
                final Object p0 = objectWithHostContextMarshaller.read(in);
                Object[] p1;
                // -1 restores a null array; any other count, 0 included, builds an array of that
                // many elements read one after another.
                int numberValues = in.readInt();
                if (numberValues == -1) {
                    p1 = null;
                } else {
                    p1 = new Object[numberValues];
                    for (int i1 = 0; i1 < numberValues; i1++) { 
                        p1[i1] = objectWithInteropObjectMarshaller.read(in);
                    }
                }
                final Object interopObject = objectWithInteropObjectMarshaller.read(in);
                final Object result = receiver.createHostAdapter(p0, p1, interopObject);
                // The inferred result size picks the output: when it fits within the incoming data
                // array's length, that array is passed to BinaryOutput.create instead of
                // allocating. Example: 120 bytes of data and a result inferring 200 create a new
                // 200-byte output.
                int size = objectWithInteropObjectMarshaller.inferSize(result);
                BinaryOutput out = null;
                if (size > data.length) {
                    out = BinaryOutput.ByteArrayBinaryOutput.create(size);
                } else {
                    out = BinaryOutput.create(data);
                }
                objectWithInteropObjectMarshaller.write(out, result);
                // Both branches produce an output that is cast to ByteArrayBinaryOutput; getArray
                // yields the byte[] that StartPoint reads with GetArrayLength and
                // GetByteArrayRegion.
                return ((BinaryOutput.ByteArrayBinaryOutput) out).getArray();
            } catch (final Throwable throwable) {
                throw ForeignException.forThrowable(throwable, throwableMarshaller);
            }
        }

        /**
         * The class name arrives as a plain String p0 and hostContext comes from data; the
         * receiver call passes them as (hostContext, className), the reverse of the JNI argument
         * order.
         */
        @JNIEntryPoint
        static byte[] findStaticClass(final AbstractPolyglotImpl.AbstractHostLanguageService receiver, final String p0, final byte[] data) {
            try {
                final BinaryInput in = BinaryInput.create(data);
                final Object p1 = objectWithHostContextMarshaller.read(in);
                final Object result = receiver.findStaticClass(p1, p0);
                int size = objectWithInteropObjectMarshaller.inferSize(result);
                BinaryOutput out = null;
                if (size > data.length) {
                    out = BinaryOutput.ByteArrayBinaryOutput.create(size);
                } else {
                    out = BinaryOutput.create(data);
                }
                objectWithInteropObjectMarshaller.write(out, result);
                return ((BinaryOutput.ByteArrayBinaryOutput) out).getArray();
            } catch (final Throwable throwable) {
                throw ForeignException.forThrowable(throwable, throwableMarshaller);
            }
        }

        /**
         * Forwards the exit code unchanged; only a Throwable from the receiver is turned into a
         * ForeignException.
         */
        @JNIEntryPoint
        static void hostExit(final AbstractPolyglotImpl.AbstractHostLanguageService receiver, final int p0) {
            try {
                receiver.hostExit(p0);
            } catch (final Throwable throwable) {
                throw ForeignException.forThrowable(throwable, throwableMarshaller);
            }
        }

        /**
         * Decodes one interop object and asks the receiver's isHostException, not an Impl method,
         * for the boolean that goes back through JNI. The four entry points after it do the same
         * with isHostFunction, isHostObject, isHostProxy and isHostSymbol.
         */
        @JNIEntryPoint
        static boolean isHostExceptionImpl(final AbstractPolyglotImpl.AbstractHostLanguageService receiver, final byte[] data) {
            try {
                final BinaryInput in = BinaryInput.create(data);
                final Object interopObject = objectWithInteropObjectMarshaller.read(in);
                return receiver.isHostException(interopObject);
            } catch (final Throwable throwable) {
                throw ForeignException.forThrowable(throwable, throwableMarshaller);
            }
        }

        @JNIEntryPoint
        static boolean isHostFunctionImpl(final AbstractPolyglotImpl.AbstractHostLanguageService receiver, final byte[] data) {
            try {
                final BinaryInput in = BinaryInput.create(data);
                final Object interopObject = objectWithInteropObjectMarshaller.read(in);
                return receiver.isHostFunction(interopObject);
            } catch (final Throwable throwable) {
                throw ForeignException.forThrowable(throwable, throwableMarshaller);
            }
        }

        @JNIEntryPoint
        static boolean isHostObjectImpl(final AbstractPolyglotImpl.AbstractHostLanguageService receiver, final byte[] data) {
            try {
                final BinaryInput in = BinaryInput.create(data);
                final Object interopObject = objectWithInteropObjectMarshaller.read(in);
                return receiver.isHostObject(interopObject);
            } catch (final Throwable throwable) {
                throw ForeignException.forThrowable(throwable, throwableMarshaller);
            }
        }

        @JNIEntryPoint
        static boolean isHostProxyImpl(final AbstractPolyglotImpl.AbstractHostLanguageService receiver, final byte[] data) {
            try {
                final BinaryInput in = BinaryInput.create(data);
                final Object interopObject = objectWithInteropObjectMarshaller.read(in);
                return receiver.isHostProxy(interopObject);
            } catch (final Throwable throwable) {
                throw ForeignException.forThrowable(throwable, throwableMarshaller);
            }
        }

        @JNIEntryPoint
        static boolean isHostSymbolImpl(final AbstractPolyglotImpl.AbstractHostLanguageService receiver, final byte[] data) {
            try {
                final BinaryInput in = BinaryInput.create(data);
                final Object interopObject = objectWithInteropObjectMarshaller.read(in);
                return receiver.isHostSymbol(interopObject);
            } catch (final Throwable throwable) {
                throw ForeignException.forThrowable(throwable, throwableMarshaller);
            }
        }

        /**
         * Passes the VM string straight to the receiver; any exception it throws is encoded for
         * the native side by the catch below.
         */
        @JNIEntryPoint
        static void throwHostLanguageException(final AbstractPolyglotImpl.AbstractHostLanguageService receiver, final String p0) {
            try {
                receiver.throwHostLanguageException(p0);
            } catch (final Throwable throwable) {
                throw ForeignException.forThrowable(throwable, throwableMarshaller);
            }
        }

        /**
         * Reads hostContext and then the throwable, matching the write order in
         * StartPoint.toHostException, and encodes the resulting RuntimeException with the
         * interop-object variant that StartPoint decodes with.
         */
        @JNIEntryPoint
        static byte[] toHostException(final AbstractPolyglotImpl.AbstractHostLanguageService receiver, final byte[] data) {
            try {
                final BinaryInput in = BinaryInput.create(data);
                final Object p0 = objectWithHostContextMarshaller.read(in);
                final Throwable throwable = throwableMarshaller.read(in);
                final RuntimeException result = receiver.toHostException(p0, throwable);
                int size = runtimeExceptionWithInteropObjectMarshaller.inferSize(result);
                BinaryOutput out = null;
                if (size > data.length) {
                    out = BinaryOutput.ByteArrayBinaryOutput.create(size);
                } else {
                    out = BinaryOutput.create(data);
                }
                runtimeExceptionWithInteropObjectMarshaller.write(out, result);
                return ((BinaryOutput.ByteArrayBinaryOutput) out).getArray();
            } catch (final Throwable throwable) {
                throw ForeignException.forThrowable(throwable, throwableMarshaller);
            }
        }

        /**
         * The decoded value is a Throwable despite the local's name; the receiver's Error result
         * is encoded with errorMarshaller, the marshaller StartPoint.toHostResourceError reads
         * with.
         */
        @JNIEntryPoint
        static byte[] toHostResourceError(final AbstractPolyglotImpl.AbstractHostLanguageService receiver, final byte[] data) {
            try {
                final BinaryInput in = BinaryInput.create(data);
                final Throwable interopObject = throwableWithInteropObjectMarshaller.read(in);
                final Error result = receiver.toHostResourceError(interopObject);
                int size = errorMarshaller.inferSize(result);
                BinaryOutput out = null;
                if (size > data.length) {
                    out = BinaryOutput.ByteArrayBinaryOutput.create(size);
                } else {
                    out = BinaryOutput.create(data);
                }
                errorMarshaller.write(out, result);
                return ((BinaryOutput.ByteArrayBinaryOutput) out).getArray();
            } catch (final Throwable throwable) {
                throw ForeignException.forThrowable(throwable, throwableMarshaller);
            }
        }

        /**
         * Decodes with the interop-object throwable marshaller and encodes the unboxed result with
         * the plain throwableMarshaller, the reverse pairing of the native side's write and read.
         */
        @JNIEntryPoint
        static byte[] unboxHostException(final AbstractPolyglotImpl.AbstractHostLanguageService receiver, final byte[] data) {
            try {
                final BinaryInput in = BinaryInput.create(data);
                final Throwable interopObject = throwableWithInteropObjectMarshaller.read(in);
                final Throwable result = receiver.unboxHostException(interopObject);
                int size = throwableMarshaller.inferSize(result);
                BinaryOutput out = null;
                if (size > data.length) {
                    out = BinaryOutput.ByteArrayBinaryOutput.create(size);
                } else {
                    out = BinaryOutput.create(data);
                }
                throwableMarshaller.write(out, result);
                return ((BinaryOutput.ByteArrayBinaryOutput) out).getArray();
            } catch (final Throwable throwable) {
                throw ForeignException.forThrowable(throwable, throwableMarshaller);
            }
        }

    }

}
