/*
 * Gives code on one side of a JNI boundary a java.nio.file.Path whose operations run on a Path
 * object held on the other side. StartPoint holds the JNI handle of that remote Path. For each
 * Path method it packs the handle and the arguments into a JValue array and calls the matching
 * static method of EndPoint through cached JNI method IDs. EndPoint calls the real Path and
 * returns its result: Path results come back as handles that StartPoint wraps again, while String
 * and LinkOption varargs and URI results cross as byte arrays written by BinaryMarshaller.
 * Throwables raised by the real Path travel back as ForeignException and are rethrown on the
 * calling side.
 */
package com.oracle.truffle.polyglot.enterprise;

import static org.graalvm.jniutils.JNIUtil.GetArrayLength;
import static org.graalvm.jniutils.JNIUtil.GetByteArrayRegion;
import static org.graalvm.jniutils.JNIUtil.NewByteArray;
import static org.graalvm.jniutils.JNIUtil.SetByteArrayRegion;
import static org.graalvm.jniutils.JNIUtil.createHSArray;
import static org.graalvm.jniutils.JNIUtil.createHSString;
import static org.graalvm.jniutils.JNIUtil.createString;
import static org.graalvm.nativebridge.JNIClassCache.lookupClass;

import java.io.IOException;
import java.net.URI;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.util.Iterator;

import org.graalvm.jniutils.HSObject;
import org.graalvm.jniutils.JNI;
import org.graalvm.jniutils.JNI.JByteArray;
import org.graalvm.jniutils.JNI.JClass;
import org.graalvm.jniutils.JNI.JNIEnv;
import org.graalvm.jniutils.JNI.JObject;
import org.graalvm.jniutils.JNI.JObjectArray;
import org.graalvm.jniutils.JNI.JString;
import org.graalvm.jniutils.JNICalls.JNIMethod;
import org.graalvm.jniutils.JNIEntryPoint;
import org.graalvm.jniutils.JNIMethodScope;
import org.graalvm.nativebridge.BinaryInput;
import org.graalvm.nativebridge.BinaryMarshaller;
import org.graalvm.nativebridge.BinaryOutput;
import org.graalvm.nativebridge.BinaryOutput.ByteArrayBinaryOutput;
import org.graalvm.nativebridge.ForeignException;
import org.graalvm.nativebridge.JNIConfig;
import org.graalvm.nativeimage.StackValue;
import org.graalvm.nativeimage.UnmanagedMemory;
import org.graalvm.nativeimage.c.type.CCharPointer;
import org.graalvm.word.WordFactory;

/**
 * Holds the calling-side proxy and the JNI entry points it targets; createNativeToHS is its only
 * member not declared private.
 */
final class HSPathGen {

    /**
     * Wraps a JNI handle to a Path in a new StartPoint. It is used for the first handle and again
     * for every non-null Path result, so each call returns a new wrapper rather than a cached one.
     */
    static HSPath createNativeToHS(JNIEnv env, JObject nativeHandle) {
        return new StartPoint(env, nativeHandle);
    }

    /**
     * Proxy whose Path methods each forward to EndPoint with getHandle() as the first argument. It
     * keeps no path data of its own, so every query, even isAbsolute or toString, is a JNI round
     * trip.
     */
    private static final class StartPoint extends HSPath {

        /**
         * JNI binary class name given to createHSArray as the element type when resolve(Path,
         * Path...) builds a Path array for the other side.
         */
        private static final String PATH_BINARY_NAME = "java/nio/file/Path";

        /**
         * These marshallers encode the elements of the String and LinkOption varargs and decode
         * the URI and Throwable values that cross as bytes.
         */
        private static final BinaryMarshaller<LinkOption> linkOptionMarshaller;
        private static final BinaryMarshaller<String> stringMarshaller;

        private static final BinaryMarshaller<Throwable> throwableMarshaller;
        private static final BinaryMarshaller<URI> uRIMarshaller;
        static {
            // EndPoint looks up the same four marshallers from the same PolyglotJNIConfig, so
            // bytes written on one side are read with the matching marshaller on the other.
            final JNIConfig config = PolyglotJNIConfig.getInstance();
            linkOptionMarshaller = config.lookupMarshaller(LinkOption.class);
            stringMarshaller = config.lookupMarshaller(String.class);
            throwableMarshaller = config.lookupMarshaller(Throwable.class);
            uRIMarshaller = config.lookupMarshaller(URI.class);
        }

        /**
         * Class reference and method IDs for EndPoint, shared by all instances through
         * JNIData.cache.
         */
        final JNIData jniMethods_;

        /**
         * Holds the EndPoint class and one JNIMethod per entry point, resolved once and then
         * reused by every StartPoint.
         */
        static final class JNIData {

            /**
             * Stays null until the first StartPoint constructor fills it; later instances reuse
             * that object.
             */
            static JNIData cache;

            final JClass endPointClass;
            final JNIMethod compareToMethod;
            final JNIMethod endsWithMethod2;
            final JNIMethod endsWithMethod3;
            final JNIMethod equalsImplMethod;
            final JNIMethod getFileNameMethod;
            final JNIMethod getNameMethod;
            final JNIMethod getNameCountMethod;
            final JNIMethod getParentMethod;
            final JNIMethod getRootMethod;
            final JNIMethod hashCodeImplMethod;
            final JNIMethod isAbsoluteMethod;
            final JNIMethod iteratorMethod;
            final JNIMethod normalizeMethod;
            final JNIMethod relativizeMethod;
            final JNIMethod resolveMethod2;
            final JNIMethod resolveMethod3;
            final JNIMethod resolveMethod4;
            final JNIMethod resolveMethod5;
            final JNIMethod resolveSiblingMethod2;
            final JNIMethod resolveSiblingMethod3;
            final JNIMethod startsWithMethod2;
            final JNIMethod startsWithMethod3;
            final JNIMethod subpathMethod;
            final JNIMethod toAbsolutePathMethod;
            final JNIMethod toRealPathMethod;
            final JNIMethod toStringMethod;
            final JNIMethod toUriMethod;

            /**
             * Each lookup names a static EndPoint method and its JNI descriptor, and the
             * descriptor must match the Java signature in EndPoint or the method cannot be found.
             * Every descriptor begins with Ljava/nio/file/Path; because each EndPoint method takes
             * the receiver Path as its first parameter.
             */
            JNIData(JNIEnv env) {
                // lookupClass resolves EndPoint in the given environment; every call made by
                // StartPoint targets this class.
                endPointClass = lookupClass(env, EndPoint.class);
                compareToMethod = JNIMethod.findMethod(env, endPointClass, true, "compareTo", "(Ljava/nio/file/Path;Ljava/nio/file/Path;)I");
                endsWithMethod2 = JNIMethod.findMethod(env, endPointClass, true, "endsWith", "(Ljava/nio/file/Path;Ljava/lang/String;)Z");
                endsWithMethod3 = JNIMethod.findMethod(env, endPointClass, true, "endsWith", "(Ljava/nio/file/Path;Ljava/nio/file/Path;)Z");
                equalsImplMethod = JNIMethod.findMethod(env, endPointClass, true, "equalsImpl", "(Ljava/nio/file/Path;Ljava/lang/Object;)Z");
                getFileNameMethod = JNIMethod.findMethod(env, endPointClass, true, "getFileName", "(Ljava/nio/file/Path;)Ljava/nio/file/Path;");
                getNameMethod = JNIMethod.findMethod(env, endPointClass, true, "getName", "(Ljava/nio/file/Path;I)Ljava/nio/file/Path;");
                getNameCountMethod = JNIMethod.findMethod(env, endPointClass, true, "getNameCount", "(Ljava/nio/file/Path;)I");
                getParentMethod = JNIMethod.findMethod(env, endPointClass, true, "getParent", "(Ljava/nio/file/Path;)Ljava/nio/file/Path;");
                getRootMethod = JNIMethod.findMethod(env, endPointClass, true, "getRoot", "(Ljava/nio/file/Path;)Ljava/nio/file/Path;");
                hashCodeImplMethod = JNIMethod.findMethod(env, endPointClass, true, "hashCodeImpl", "(Ljava/nio/file/Path;)I");
                isAbsoluteMethod = JNIMethod.findMethod(env, endPointClass, true, "isAbsolute", "(Ljava/nio/file/Path;)Z");
                iteratorMethod = JNIMethod.findMethod(env, endPointClass, true, "iterator", "(Ljava/nio/file/Path;)Ljava/util/Iterator;");
                normalizeMethod = JNIMethod.findMethod(env, endPointClass, true, "normalize", "(Ljava/nio/file/Path;)Ljava/nio/file/Path;");
                relativizeMethod = JNIMethod.findMethod(env, endPointClass, true, "relativize", "(Ljava/nio/file/Path;Ljava/nio/file/Path;)Ljava/nio/file/Path;");
                resolveMethod2 = JNIMethod.findMethod(env, endPointClass, true, "resolve", "(Ljava/nio/file/Path;Ljava/lang/String;)Ljava/nio/file/Path;");
                // The [B parameter carries the marshalled String varargs, not a String array. The
                // byte layout is written by resolve(String, String...) and read by
                // EndPoint.resolve(Path, String, byte[]).
                resolveMethod3 = JNIMethod.findMethod(env, endPointClass, true, "resolve", "(Ljava/nio/file/Path;Ljava/lang/String;[B)Ljava/nio/file/Path;");
                resolveMethod4 = JNIMethod.findMethod(env, endPointClass, true, "resolve", "(Ljava/nio/file/Path;Ljava/nio/file/Path;)Ljava/nio/file/Path;");
                // Path varargs cross as a real object array because each element is already a JNI
                // handle, unlike the String and LinkOption varargs.
                resolveMethod5 = JNIMethod.findMethod(env, endPointClass, true, "resolve", "(Ljava/nio/file/Path;Ljava/nio/file/Path;[Ljava/nio/file/Path;)Ljava/nio/file/Path;");
                resolveSiblingMethod2 = JNIMethod.findMethod(env, endPointClass, true, "resolveSibling", "(Ljava/nio/file/Path;Ljava/lang/String;)Ljava/nio/file/Path;");
                resolveSiblingMethod3 = JNIMethod.findMethod(env, endPointClass, true, "resolveSibling", "(Ljava/nio/file/Path;Ljava/nio/file/Path;)Ljava/nio/file/Path;");
                startsWithMethod2 = JNIMethod.findMethod(env, endPointClass, true, "startsWith", "(Ljava/nio/file/Path;Ljava/lang/String;)Z");
                startsWithMethod3 = JNIMethod.findMethod(env, endPointClass, true, "startsWith", "(Ljava/nio/file/Path;Ljava/nio/file/Path;)Z");
                subpathMethod = JNIMethod.findMethod(env, endPointClass, true, "subpath", "(Ljava/nio/file/Path;II)Ljava/nio/file/Path;");
                toAbsolutePathMethod = JNIMethod.findMethod(env, endPointClass, true, "toAbsolutePath", "(Ljava/nio/file/Path;)Ljava/nio/file/Path;");
                // LinkOption varargs cross as bytes too, with the same count-then-elements layout
                // as the String variant.
                toRealPathMethod = JNIMethod.findMethod(env, endPointClass, true, "toRealPath", "(Ljava/nio/file/Path;[B)Ljava/nio/file/Path;");
                toStringMethod = JNIMethod.findMethod(env, endPointClass, true, "toString", "(Ljava/nio/file/Path;)Ljava/lang/String;");
                // The return type is [B, the marshalled URI, which StartPoint.toUri decodes into a
                // local URI.
                toUriMethod = JNIMethod.findMethod(env, endPointClass, true, "toUri", "(Ljava/nio/file/Path;)[B");
            }
        }

        /**
         * Passes the handle to HSPath, then makes sure the JNI lookups exist. The first instance
         * performs all lookups using its own env.
         */
        StartPoint(JNIEnv env, JObject nativeObjectHandle) {
            super(env, nativeObjectHandle);
            // Reads the static field once into a local, so the null check and the value stored in
            // jniMethods_ are the same object.
            JNIData cache = JNIData.cache;
            if (cache == null) {
                cache = JNIData.cache = new JNIData(env);
            }
            this.jniMethods_ = cache;
        }

        /**
         * Sends this handle and the handle of other to EndPoint.compareTo, and returns the remote
         * int unchanged.
         */
        @Override
        public int compareTo(java.nio.file.Path other) {
            try {
                // Takes the JNI environment from the current JNIMethodScope on each call rather
                // than keeping the env given at construction.
                JNIEnv jniEnv = JNIMethodScope.env();
                // Argument block on the native stack: slot 0 holds this path's handle and slot 1
                // the argument. The block lives only until this method returns.
                JNI.JValue jniMethodArgs = StackValue.get(2, JNI.JValue.class);
                JNI.JValue jniMethodArgs_1 = jniMethodArgs.addressOf(0);
                jniMethodArgs_1.setJObject(getHandle());
                jniMethodArgs_1 = jniMethodArgs.addressOf(1);
                // other must be null or an HSObject, since only its handle crosses. Null becomes a
                // null JNI reference, so the remote compareTo receives null.
                jniMethodArgs_1.setJObject((other == null) ? WordFactory.nullPointer() : ((HSObject) other).getHandle());
                // The remote call completes before this line returns. A Throwable thrown in
                // EndPoint arrives here as ForeignException.
                int result = ForeignException.getJNICalls().callStaticInt(jniEnv, jniMethods_.endPointClass, jniMethods_.compareToMethod, jniMethodArgs);
                return result;
            } catch (ForeignException e) {
                // Rebuilds the remote Throwable with throwableMarshaller, so callers see the
                // original exception rather than ForeignException.
                throw e.throwOriginalException(throwableMarshaller);
            }
        }

        /**
         * The String is turned into a new JNI string by createHSString before the call, and the
         * remote Path does the matching.
         */
        @Override
        public boolean endsWith(String other) {
            try {
                JNIEnv jniEnv = JNIMethodScope.env();
                JNI.JValue jniMethodArgs = StackValue.get(2, JNI.JValue.class);
                JNI.JValue jniMethodArgs_1 = jniMethodArgs.addressOf(0);
                jniMethodArgs_1.setJObject(getHandle());
                jniMethodArgs_1 = jniMethodArgs.addressOf(1);
                // The string crosses as a new JNI string, not as a handle of an HSObject, so no
                // cast is needed here.
                jniMethodArgs_1.setJObject(createHSString(jniEnv, other));
                boolean result = ForeignException.getJNICalls().callStaticBoolean(jniEnv, jniMethods_.endPointClass, jniMethods_.endsWithMethod2, jniMethodArgs);
                return result;
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            }
        }

        /**
         * Same call shape as compareTo; other must be null or an HSObject.
         */
        @Override
        public boolean endsWith(java.nio.file.Path other) {
            try {
                JNIEnv jniEnv = JNIMethodScope.env();
                JNI.JValue jniMethodArgs = StackValue.get(2, JNI.JValue.class);
                JNI.JValue jniMethodArgs_1 = jniMethodArgs.addressOf(0);
                jniMethodArgs_1.setJObject(getHandle());
                jniMethodArgs_1 = jniMethodArgs.addressOf(1);
                jniMethodArgs_1.setJObject((other == null) ? WordFactory.nullPointer() : ((HSObject) other).getHandle());
                boolean result = ForeignException.getJNICalls().callStaticBoolean(jniEnv, jniMethods_.endPointClass, jniMethods_.endsWithMethod3, jniMethodArgs);
                return result;
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            }
        }

        /**
         * Backs equals for this proxy. The remote side runs Path.equals against the object behind
         * the handle of arg_1.
         */
        @Override
        boolean equalsImpl(Object arg_1) {
            try {
                JNIEnv jniEnv = JNIMethodScope.env();
                JNI.JValue jniMethodArgs = StackValue.get(2, JNI.JValue.class);
                JNI.JValue jniMethodArgs_1 = jniMethodArgs.addressOf(0);
                jniMethodArgs_1.setJObject(getHandle());
                jniMethodArgs_1 = jniMethodArgs.addressOf(1);
                // An arg_1 that is neither null nor an HSObject fails here with
                // ClassCastException, before any JNI call is made.
                jniMethodArgs_1.setJObject((arg_1 == null) ? WordFactory.nullPointer() : ((HSObject) arg_1).getHandle());
                boolean result = ForeignException.getJNICalls().callStaticBoolean(jniEnv, jniMethods_.endPointClass, jniMethods_.equalsImplMethod, jniMethodArgs);
                return result;
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            }
        }

        /**
         * A null JObject result, which Path.getFileName gives for a path with no elements, maps to
         * Java null. Any other result becomes a new StartPoint.
         */
        @Override
        public java.nio.file.Path getFileName() {
            try {
                JNIEnv jniEnv = JNIMethodScope.env();
                JNI.JValue jniMethodArgs = StackValue.get(1, JNI.JValue.class);
                JNI.JValue jniMethodArgs_1 = jniMethodArgs.addressOf(0);
                jniMethodArgs_1.setJObject(getHandle());
                JObject result = ForeignException.getJNICalls().callStaticJObject(jniEnv, jniMethods_.endPointClass, jniMethods_.getFileNameMethod, jniMethodArgs);
                return result.isNonNull() ? createNativeToHS(jniEnv, result) : null;
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            }
        }

        /**
         * index crosses as a JNI int in slot 1. Bounds are checked only by the remote Path, and
         * its exception is rethrown here.
         */
        @Override
        public java.nio.file.Path getName(int index) {
            try {
                JNIEnv jniEnv = JNIMethodScope.env();
                JNI.JValue jniMethodArgs = StackValue.get(2, JNI.JValue.class);
                JNI.JValue jniMethodArgs_1 = jniMethodArgs.addressOf(0);
                jniMethodArgs_1.setJObject(getHandle());
                jniMethodArgs_1 = jniMethodArgs.addressOf(1);
                jniMethodArgs_1.setInt(index);
                JObject result = ForeignException.getJNICalls().callStaticJObject(jniEnv, jniMethods_.endPointClass, jniMethods_.getNameMethod, jniMethodArgs);
                return result.isNonNull() ? createNativeToHS(jniEnv, result) : null;
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            }
        }

        /**
         * Each call asks the remote Path again; the count is not cached.
         */
        @Override
        public int getNameCount() {
            try {
                JNIEnv jniEnv = JNIMethodScope.env();
                JNI.JValue jniMethodArgs = StackValue.get(1, JNI.JValue.class);
                JNI.JValue jniMethodArgs_1 = jniMethodArgs.addressOf(0);
                jniMethodArgs_1.setJObject(getHandle());
                int result = ForeignException.getJNICalls().callStaticInt(jniEnv, jniMethods_.endPointClass, jniMethods_.getNameCountMethod, jniMethodArgs);
                return result;
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            }
        }

        /**
         * A root or single-element path has no parent, so the remote side returns null and this
         * method returns null instead of wrapping it.
         */
        @Override
        public java.nio.file.Path getParent() {
            try {
                JNIEnv jniEnv = JNIMethodScope.env();
                JNI.JValue jniMethodArgs = StackValue.get(1, JNI.JValue.class);
                JNI.JValue jniMethodArgs_1 = jniMethodArgs.addressOf(0);
                jniMethodArgs_1.setJObject(getHandle());
                JObject result = ForeignException.getJNICalls().callStaticJObject(jniEnv, jniMethods_.endPointClass, jniMethods_.getParentMethod, jniMethodArgs);
                return result.isNonNull() ? createNativeToHS(jniEnv, result) : null;
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            }
        }

        /**
         * Null from the remote getRoot, as for a relative path, stays null here.
         */
        @Override
        public java.nio.file.Path getRoot() {
            try {
                JNIEnv jniEnv = JNIMethodScope.env();
                JNI.JValue jniMethodArgs = StackValue.get(1, JNI.JValue.class);
                JNI.JValue jniMethodArgs_1 = jniMethodArgs.addressOf(0);
                jniMethodArgs_1.setJObject(getHandle());
                JObject result = ForeignException.getJNICalls().callStaticJObject(jniEnv, jniMethods_.endPointClass, jniMethods_.getRootMethod, jniMethodArgs);
                return result.isNonNull() ? createNativeToHS(jniEnv, result) : null;
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            }
        }

        /**
         * Returns the remote Path's hashCode, so two wrappers of equal remote paths produce the
         * same hash.
         */
        @Override
        int hashCodeImpl() {
            try {
                JNIEnv jniEnv = JNIMethodScope.env();
                JNI.JValue jniMethodArgs = StackValue.get(1, JNI.JValue.class);
                JNI.JValue jniMethodArgs_1 = jniMethodArgs.addressOf(0);
                jniMethodArgs_1.setJObject(getHandle());
                int result = ForeignException.getJNICalls().callStaticInt(jniEnv, jniMethods_.endPointClass, jniMethods_.hashCodeImplMethod, jniMethodArgs);
                return result;
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            }
        }

        /**
         * One-slot call; the answer comes from the remote Path's own rules.
         */
        @Override
        public boolean isAbsolute() {
            try {
                JNIEnv jniEnv = JNIMethodScope.env();
                JNI.JValue jniMethodArgs = StackValue.get(1, JNI.JValue.class);
                JNI.JValue jniMethodArgs_1 = jniMethodArgs.addressOf(0);
                jniMethodArgs_1.setJObject(getHandle());
                boolean result = ForeignException.getJNICalls().callStaticBoolean(jniEnv, jniMethods_.endPointClass, jniMethods_.isAbsoluteMethod, jniMethodArgs);
                return result;
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            }
        }

        /**
         * The returned iterator is itself a proxy built by HSPathIteratorGen around the remote
         * iterator's handle, so each step is also a JNI call.
         */
        @Override
        public Iterator<java.nio.file.Path> iterator() {
            try {
                JNIEnv jniEnv = JNIMethodScope.env();
                JNI.JValue jniMethodArgs = StackValue.get(1, JNI.JValue.class);
                JNI.JValue jniMethodArgs_1 = jniMethodArgs.addressOf(0);
                jniMethodArgs_1.setJObject(getHandle());
                JObject result = ForeignException.getJNICalls().callStaticJObject(jniEnv, jniMethods_.endPointClass, jniMethods_.iteratorMethod, jniMethodArgs);
                return result.isNonNull() ? HSPathIteratorGen.createNativeToHS(jniEnv, result) : null;
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            }
        }

        /**
         * Normalization happens remotely, and the result is a new wrapper around the remote
         * normalized Path.
         */
        @Override
        public java.nio.file.Path normalize() {
            try {
                JNIEnv jniEnv = JNIMethodScope.env();
                JNI.JValue jniMethodArgs = StackValue.get(1, JNI.JValue.class);
                JNI.JValue jniMethodArgs_1 = jniMethodArgs.addressOf(0);
                jniMethodArgs_1.setJObject(getHandle());
                JObject result = ForeignException.getJNICalls().callStaticJObject(jniEnv, jniMethods_.endPointClass, jniMethods_.normalizeMethod, jniMethodArgs);
                return result.isNonNull() ? createNativeToHS(jniEnv, result) : null;
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            }
        }

        /**
         * Both paths cross as handles. A remote exception such as IllegalArgumentException for
         * mismatched path kinds comes back through the catch.
         */
        @Override
        public java.nio.file.Path relativize(java.nio.file.Path other) {
            try {
                JNIEnv jniEnv = JNIMethodScope.env();
                JNI.JValue jniMethodArgs = StackValue.get(2, JNI.JValue.class);
                JNI.JValue jniMethodArgs_1 = jniMethodArgs.addressOf(0);
                jniMethodArgs_1.setJObject(getHandle());
                jniMethodArgs_1 = jniMethodArgs.addressOf(1);
                jniMethodArgs_1.setJObject((other == null) ? WordFactory.nullPointer() : ((HSObject) other).getHandle());
                JObject result = ForeignException.getJNICalls().callStaticJObject(jniEnv, jniMethods_.endPointClass, jniMethods_.relativizeMethod, jniMethodArgs);
                return result.isNonNull() ? createNativeToHS(jniEnv, result) : null;
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            }
        }

        @Override
        public java.nio.file.Path resolve(String other) {
            try {
                JNIEnv jniEnv = JNIMethodScope.env();
                JNI.JValue jniMethodArgs = StackValue.get(2, JNI.JValue.class);
                JNI.JValue jniMethodArgs_1 = jniMethodArgs.addressOf(0);
                jniMethodArgs_1.setJObject(getHandle());
                jniMethodArgs_1 = jniMethodArgs.addressOf(1);
                jniMethodArgs_1.setJObject(createHSString(jniEnv, other));
                JObject result = ForeignException.getJNICalls().callStaticJObject(jniEnv, jniMethods_.endPointClass, jniMethods_.resolveMethod2, jniMethodArgs);
                return result.isNonNull() ? createNativeToHS(jniEnv, result) : null;
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            }
        }

        /**
         * The strings in more are not sent as a JNI array but written into one byte array: a
         * 4-byte count, or -1 when more is null, followed by each string through stringMarshaller.
         */
        public java.nio.file.Path resolve(String first,
                        String... more) {
            try {
                JNIEnv jniEnv = JNIMethodScope.env();
                // 256-byte scratch buffer on the native stack, used whenever the size estimate
                // fits.
                CCharPointer stackData = StackValue.get(256);
                // Size estimate: 4 bytes for the count plus more.length times the inferred size of
                // more[0]. Example: three strings inferred at 20 bytes give 4 + 3 * 20 = 64, which
                // fits the stack buffer; thirty inferred at 10 give 304, which takes the malloc
                // path. The length check keeps more[0] from being read on an empty array.
                int size = 4 + ((more != null && more.length > 0) ? (more.length * stringMarshaller.inferSize(more[0])) : 0);
                CCharPointer heapData;
                int dataSize;
                // Above 256 bytes the buffer comes from unmanaged memory sized exactly to the
                // estimate; otherwise the full 256 stack bytes are offered as capacity.
                if (size > 256) {
                    heapData = UnmanagedMemory.malloc(size);
                    dataSize = size;
                } else {
                    heapData = stackData;
                    dataSize = 256;
                }
                try {
                    JByteArray jniArray_1;
                    // Output over heapData, which is either the stack buffer or the malloc'ed one.
                    // The try-with-resources closes it after its bytes are copied into the Java
                    // array.
                    try (BinaryOutput.CCharPointerBinaryOutput out = BinaryOutput.create(heapData, dataSize, false)) {
                        {
                            if (more != null) {
                                out.writeInt(more.length);
                                for (String e : more) {
                                    stringMarshaller.write(out, e);
                                }
                            } else {
                                // -1 marks a null array, distinct from 0 for an empty one, so
                                // EndPoint can pass null through to Path.resolve.
                                out.writeInt(-1);
                            }
                        }
                        // The position is the number of bytes actually written, which can be less
                        // than the buffer capacity, and only those bytes are copied.
                        int outSize = out.getPosition();
                        jniArray_1 = NewByteArray(jniEnv, outSize);
                        // Copies the encoded bytes into a new Java byte array, the form that the
                        // [B parameter of the entry point expects.
                        SetByteArrayRegion(jniEnv, jniArray_1, 0, outSize, out.getAddress());
                    }
                    // Three slots: this handle, first as a JNI string, then the encoded byte
                    // array.
                    JNI.JValue jniMethodArgs = StackValue.get(3, JNI.JValue.class);
                    JNI.JValue jniMethodArgs_1 = jniMethodArgs.addressOf(0);
                    jniMethodArgs_1.setJObject(getHandle());
                    jniMethodArgs_1 = jniMethodArgs.addressOf(1);
                    jniMethodArgs_1.setJObject(createHSString(jniEnv, first));
                    jniMethodArgs_1 = jniMethodArgs.addressOf(2);
                    jniMethodArgs_1.setJObject(jniArray_1);
                    JObject result = ForeignException.getJNICalls().callStaticJObject(jniEnv, jniMethods_.endPointClass, jniMethods_.resolveMethod3, jniMethodArgs);
                    return result.isNonNull() ? createNativeToHS(jniEnv, result) : null;
                } finally {
                    if (heapData != stackData) {
                        UnmanagedMemory.free(heapData);
                    }
                }
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            }
        }

        /**
         * Single-Path resolve: other crosses as a handle, so it must be null or an HSObject.
         */
        @Override
        public java.nio.file.Path resolve(java.nio.file.Path other) {
            try {
                JNIEnv jniEnv = JNIMethodScope.env();
                JNI.JValue jniMethodArgs = StackValue.get(2, JNI.JValue.class);
                JNI.JValue jniMethodArgs_1 = jniMethodArgs.addressOf(0);
                jniMethodArgs_1.setJObject(getHandle());
                jniMethodArgs_1 = jniMethodArgs.addressOf(1);
                jniMethodArgs_1.setJObject((other == null) ? WordFactory.nullPointer() : ((HSObject) other).getHandle());
                JObject result = ForeignException.getJNICalls().callStaticJObject(jniEnv, jniMethods_.endPointClass, jniMethods_.resolveMethod4, jniMethodArgs);
                return result.isNonNull() ? createNativeToHS(jniEnv, result) : null;
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            }
        }

        /**
         * Path varargs cross as an object array of handles, built by createHSArray from all
         * more.length elements with PATH_BINARY_NAME as the element class.
         */
        public java.nio.file.Path resolve(java.nio.file.Path first,
                        java.nio.file.Path... more) {
            try {
                JNIEnv jniEnv = JNIMethodScope.env();
                JObjectArray jniArray_1 = createHSArray(jniEnv, more, 0, more.length, PATH_BINARY_NAME);
                JNI.JValue jniMethodArgs = StackValue.get(3, JNI.JValue.class);
                JNI.JValue jniMethodArgs_1 = jniMethodArgs.addressOf(0);
                jniMethodArgs_1.setJObject(getHandle());
                jniMethodArgs_1 = jniMethodArgs.addressOf(1);
                // first, like the other single Path arguments, must be null or an HSObject.
                jniMethodArgs_1.setJObject((first == null) ? WordFactory.nullPointer() : ((HSObject) first).getHandle());
                jniMethodArgs_1 = jniMethodArgs.addressOf(2);
                jniMethodArgs_1.setJObject(jniArray_1);
                JObject result = ForeignException.getJNICalls().callStaticJObject(jniEnv, jniMethods_.endPointClass, jniMethods_.resolveMethod5, jniMethodArgs);
                return result.isNonNull() ? createNativeToHS(jniEnv, result) : null;
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            }
        }

        /**
         * The String crosses via createHSString; the sibling is computed against the remote Path's
         * parent.
         */
        @Override
        public java.nio.file.Path resolveSibling(String other) {
            try {
                JNIEnv jniEnv = JNIMethodScope.env();
                JNI.JValue jniMethodArgs = StackValue.get(2, JNI.JValue.class);
                JNI.JValue jniMethodArgs_1 = jniMethodArgs.addressOf(0);
                jniMethodArgs_1.setJObject(getHandle());
                jniMethodArgs_1 = jniMethodArgs.addressOf(1);
                jniMethodArgs_1.setJObject(createHSString(jniEnv, other));
                JObject result = ForeignException.getJNICalls().callStaticJObject(jniEnv, jniMethods_.endPointClass, jniMethods_.resolveSiblingMethod2, jniMethodArgs);
                return result.isNonNull() ? createNativeToHS(jniEnv, result) : null;
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            }
        }

        /**
         * Path variant of resolveSibling; the result is a new wrapper around the remote Path.
         */
        @Override
        public java.nio.file.Path resolveSibling(java.nio.file.Path other) {
            try {
                JNIEnv jniEnv = JNIMethodScope.env();
                JNI.JValue jniMethodArgs = StackValue.get(2, JNI.JValue.class);
                JNI.JValue jniMethodArgs_1 = jniMethodArgs.addressOf(0);
                jniMethodArgs_1.setJObject(getHandle());
                jniMethodArgs_1 = jniMethodArgs.addressOf(1);
                jniMethodArgs_1.setJObject((other == null) ? WordFactory.nullPointer() : ((HSObject) other).getHandle());
                JObject result = ForeignException.getJNICalls().callStaticJObject(jniEnv, jniMethods_.endPointClass, jniMethods_.resolveSiblingMethod3, jniMethodArgs);
                return result.isNonNull() ? createNativeToHS(jniEnv, result) : null;
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            }
        }

        /**
         * The string is matched against the remote Path's name elements, not compared character by
         * character here.
         */
        @Override
        public boolean startsWith(String other) {
            try {
                JNIEnv jniEnv = JNIMethodScope.env();
                JNI.JValue jniMethodArgs = StackValue.get(2, JNI.JValue.class);
                JNI.JValue jniMethodArgs_1 = jniMethodArgs.addressOf(0);
                jniMethodArgs_1.setJObject(getHandle());
                jniMethodArgs_1 = jniMethodArgs.addressOf(1);
                jniMethodArgs_1.setJObject(createHSString(jniEnv, other));
                boolean result = ForeignException.getJNICalls().callStaticBoolean(jniEnv, jniMethods_.endPointClass, jniMethods_.startsWithMethod2, jniMethodArgs);
                return result;
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            }
        }

        /**
         * The handle of other is compared remotely, so other must be null or an HSObject.
         */
        @Override
        public boolean startsWith(java.nio.file.Path other) {
            try {
                JNIEnv jniEnv = JNIMethodScope.env();
                JNI.JValue jniMethodArgs = StackValue.get(2, JNI.JValue.class);
                JNI.JValue jniMethodArgs_1 = jniMethodArgs.addressOf(0);
                jniMethodArgs_1.setJObject(getHandle());
                jniMethodArgs_1 = jniMethodArgs.addressOf(1);
                jniMethodArgs_1.setJObject((other == null) ? WordFactory.nullPointer() : ((HSObject) other).getHandle());
                boolean result = ForeignException.getJNICalls().callStaticBoolean(jniEnv, jniMethods_.endPointClass, jniMethods_.startsWithMethod3, jniMethodArgs);
                return result;
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            }
        }

        /**
         * Both indexes cross as JNI ints in slots 1 and 2, and their validation is left to the
         * remote Path.
         */
        @Override
        public java.nio.file.Path subpath(int beginIndex,
                        int endIndex) {
            try {
                JNIEnv jniEnv = JNIMethodScope.env();
                JNI.JValue jniMethodArgs = StackValue.get(3, JNI.JValue.class);
                JNI.JValue jniMethodArgs_1 = jniMethodArgs.addressOf(0);
                jniMethodArgs_1.setJObject(getHandle());
                jniMethodArgs_1 = jniMethodArgs.addressOf(1);
                jniMethodArgs_1.setInt(beginIndex);
                jniMethodArgs_1 = jniMethodArgs.addressOf(2);
                jniMethodArgs_1.setInt(endIndex);
                JObject result = ForeignException.getJNICalls().callStaticJObject(jniEnv, jniMethods_.endPointClass, jniMethods_.subpathMethod, jniMethodArgs);
                return result.isNonNull() ? createNativeToHS(jniEnv, result) : null;
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            }
        }

        /**
         * Resolution against a working directory happens on the remote side, not in this process.
         */
        @Override
        public java.nio.file.Path toAbsolutePath() {
            try {
                JNIEnv jniEnv = JNIMethodScope.env();
                JNI.JValue jniMethodArgs = StackValue.get(1, JNI.JValue.class);
                JNI.JValue jniMethodArgs_1 = jniMethodArgs.addressOf(0);
                jniMethodArgs_1.setJObject(getHandle());
                JObject result = ForeignException.getJNICalls().callStaticJObject(jniEnv, jniMethods_.endPointClass, jniMethods_.toAbsolutePathMethod, jniMethodArgs);
                return result.isNonNull() ? createNativeToHS(jniEnv, result) : null;
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            }
        }

        /**
         * Encodes options with the same count-then-elements layout as resolve(String, String...),
         * using linkOptionMarshaller. A remote failure, such as an IOException from the real
         * toRealPath, returns as ForeignException and is rethrown through throwOriginalException.
         */
        @Override
        public java.nio.file.Path toRealPath(LinkOption... options) throws IOException {
            try {
                JNIEnv jniEnv = JNIMethodScope.env();
                CCharPointer stackData = StackValue.get(256);
                // Example: two options with an inferred size of 4 bytes each give 4 + 2 * 4 = 12,
                // so the 256-byte stack buffer is used. The length check keeps options[0] from
                // being read when no options are given.
                int size = 4 + ((options != null && options.length > 0) ? (options.length * linkOptionMarshaller.inferSize(options[0])) : 0);
                CCharPointer heapData;
                int dataSize;
                if (size > 256) {
                    heapData = UnmanagedMemory.malloc(size);
                    dataSize = size;
                } else {
                    heapData = stackData;
                    dataSize = 256;
                }
                try {
                    JByteArray jniArray_1;
                    try (BinaryOutput.CCharPointerBinaryOutput out = BinaryOutput.create(heapData, dataSize, false)) {
                        {
                            // A null options array is written as -1 so EndPoint can rebuild null
                            // rather than an empty array.
                            if (options != null) {
                                out.writeInt(options.length);
                                for (LinkOption e : options) {
                                    linkOptionMarshaller.write(out, e);
                                }
                            } else {
                                out.writeInt(-1);
                            }
                        }
                        int outSize = out.getPosition();
                        jniArray_1 = NewByteArray(jniEnv, outSize);
                        SetByteArrayRegion(jniEnv, jniArray_1, 0, outSize, out.getAddress());
                    }
                    // Two slots: this handle and the encoded options. The LinkOption objects
                    // themselves never cross.
                    JNI.JValue jniMethodArgs = StackValue.get(2, JNI.JValue.class);
                    JNI.JValue jniMethodArgs_1 = jniMethodArgs.addressOf(0);
                    jniMethodArgs_1.setJObject(getHandle());
                    jniMethodArgs_1 = jniMethodArgs.addressOf(1);
                    jniMethodArgs_1.setJObject(jniArray_1);
                    JObject result = ForeignException.getJNICalls().callStaticJObject(jniEnv, jniMethods_.endPointClass, jniMethods_.toRealPathMethod, jniMethodArgs);
                    return result.isNonNull() ? createNativeToHS(jniEnv, result) : null;
                } finally {
                    if (heapData != stackData) {
                        UnmanagedMemory.free(heapData);
                    }
                }
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            }
        }

        /**
         * The remote String arrives as a JString, and createString copies it into a local String.
         */
        @Override
        public String toString() {
            try {
                JNIEnv jniEnv = JNIMethodScope.env();
                JNI.JValue jniMethodArgs = StackValue.get(1, JNI.JValue.class);
                JNI.JValue jniMethodArgs_1 = jniMethodArgs.addressOf(0);
                jniMethodArgs_1.setJObject(getHandle());
                String result = createString(jniEnv, (JString) ForeignException.getJNICalls().callStaticJObject(jniEnv, jniMethods_.endPointClass, jniMethods_.toStringMethod, jniMethodArgs));
                return result;
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            }
        }

        /**
         * Unlike the other calls, the result is not a handle. EndPoint.toUri marshals the URI into
         * bytes, and this method copies them into native memory and decodes a local URI with
         * uRIMarshaller.
         */
        @Override
        public java.net.URI toUri() {
            try {
                JNIEnv jniEnv = JNIMethodScope.env();
                // Reserved before the call, so the copy below needs no malloc for encodings up to
                // 256 bytes.
                CCharPointer stackData = StackValue.get(256);
                JNI.JValue jniMethodArgs = StackValue.get(1, JNI.JValue.class);
                JNI.JValue jniMethodArgs_1 = jniMethodArgs.addressOf(0);
                jniMethodArgs_1.setJObject(getHandle());
                JByteArray jniArray_1 = (JByteArray) ForeignException.getJNICalls().callStaticJObject(jniEnv, jniMethods_.endPointClass, jniMethods_.toUriMethod, jniMethodArgs);
                // The buffer is sized from the actual array length, not from an estimate.
                int size = GetArrayLength(jniEnv, jniArray_1);
                // Example: a 300-byte encoding exceeds 256 and gets a malloc'ed 300-byte buffer,
                // while a 100-byte encoding uses the stack buffer.
                CCharPointer heapData = size <= 256 ? stackData : UnmanagedMemory.malloc(size);
                try {
                    // Copies all size bytes out of the Java array first, because BinaryInput reads
                    // from native memory.
                    GetByteArrayRegion(jniEnv, jniArray_1, 0, size, heapData);
                    BinaryInput in = BinaryInput.create(heapData, size);
                    return uRIMarshaller.read(in);
                } finally {
                    // The heap buffer is released even when decoding throws.
                    if (heapData != stackData) {
                        UnmanagedMemory.free(heapData);
                    }
                }
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            }
        }
    }

    /**
     * Static JNI targets on the side that owns the real Path. Each receives the Path as instance,
     * calls the matching Path method (equals and hashCode for the Impl variants), and converts any
     * Throwable into a ForeignException so it can cross back. Names and signatures must stay in
     * step with the descriptors in StartPoint.JNIData.
     */
    private static class EndPoint {

        private static final BinaryMarshaller<LinkOption> linkOptionMarshaller;
        private static final BinaryMarshaller<String> stringMarshaller;

        private static final BinaryMarshaller<Throwable> throwableMarshaller;
        private static final BinaryMarshaller<URI> uRIMarshaller;
        static {
            final JNIConfig config = PolyglotJNIConfig.getInstance();
            linkOptionMarshaller = config.lookupMarshaller(LinkOption.class);
            stringMarshaller = config.lookupMarshaller(String.class);
            throwableMarshaller = config.lookupMarshaller(Throwable.class);
            uRIMarshaller = config.lookupMarshaller(URI.class);
        }

        /**
         * In this code, each JNIEntryPoint method is reached only through the method IDs cached in
         * StartPoint.JNIData, never by a direct Java call.
         */
        @JNIEntryPoint
        static int compareTo(java.nio.file.Path instance, java.nio.file.Path other) {
            try {
                return instance.compareTo(other);
            } catch (Throwable t) {
                // forThrowable encodes t with throwableMarshaller, and StartPoint's catch decodes
                // it with the matching marshaller.
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        /**
         * other is a String built from the JNI string that StartPoint created.
         */
        @JNIEntryPoint
        static boolean endsWith(java.nio.file.Path instance, String other) {
            try {
                return instance.endsWith(other);
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        /**
         * other is the object behind the handle StartPoint sent, or null.
         */
        @JNIEntryPoint
        static boolean endsWith(java.nio.file.Path instance, java.nio.file.Path other) {
            try {
                return instance.endsWith(other);
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        @JNIEntryPoint
        static boolean equalsImpl(java.nio.file.Path instance, Object arg_1) {
            try {
                // Plain Path.equals on the object behind the handle. StartPoint.equalsImpl sends a
                // handle, so arg_1 is that object or null.
                return instance.equals(arg_1);
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        /**
         * May return null; StartPoint maps the resulting null reference back to null.
         */
        @JNIEntryPoint
        static java.nio.file.Path getFileName(java.nio.file.Path instance) {
            try {
                return instance.getFileName();
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        /**
         * An out-of-range index throws here and is sent back through the catch.
         */
        @JNIEntryPoint
        static java.nio.file.Path getName(java.nio.file.Path instance, int index) {
            try {
                return instance.getName(index);
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        /**
         * The plain int result crosses directly; it is not wrapped.
         */
        @JNIEntryPoint
        static int getNameCount(java.nio.file.Path instance) {
            try {
                return instance.getNameCount();
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        /**
         * A null parent is returned as a null reference and stays null on the caller's side.
         */
        @JNIEntryPoint
        static java.nio.file.Path getParent(java.nio.file.Path instance) {
            try {
                return instance.getParent();
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        /**
         * A relative path yields null here, as with getParent.
         */
        @JNIEntryPoint
        static java.nio.file.Path getRoot(java.nio.file.Path instance) {
            try {
                return instance.getRoot();
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        @JNIEntryPoint
        static int hashCodeImpl(java.nio.file.Path instance) {
            try {
                // hashCodeImpl maps to Path.hashCode, so the proxy's hash equals the real path's
                // hash.
                return instance.hashCode();
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        /**
         * The boolean crosses directly as a JNI boolean.
         */
        @JNIEntryPoint
        static boolean isAbsolute(java.nio.file.Path instance) {
            try {
                return instance.isAbsolute();
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        @JNIEntryPoint
        static Iterator<java.nio.file.Path> iterator(java.nio.file.Path instance) {
            try {
                // Returns the real iterator; StartPoint.iterator wraps its handle with
                // HSPathIteratorGen.
                return instance.iterator();
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        /**
         * The normalized Path goes back as a handle, which StartPoint wraps in a new proxy.
         */
        @JNIEntryPoint
        static java.nio.file.Path normalize(java.nio.file.Path instance) {
            try {
                return instance.normalize();
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        /**
         * Both arguments are real Paths on this side, so Path.relativize sees plain objects.
         */
        @JNIEntryPoint
        static java.nio.file.Path relativize(java.nio.file.Path instance, java.nio.file.Path other) {
            try {
                return instance.relativize(other);
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        /**
         * Single-String resolve; no byte decoding is needed because the string crossed as a JNI
         * string.
         */
        @JNIEntryPoint
        static java.nio.file.Path resolve(java.nio.file.Path instance, String other) {
            try {
                return instance.resolve(other);
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        /**
         * Decodes the byte array written by StartPoint.resolve(String, String...): a 4-byte count,
         * then that many strings.
         */
        @JNIEntryPoint
        static java.nio.file.Path resolve(java.nio.file.Path instance, String first,
                        byte[] data) {
            try {
                // Reads the bytes in the order the writer used.
                final BinaryInput in = BinaryInput.create(data);
                String[] args;
                {
                    final int len = in.readInt();
                    // -1 restores a null varargs array, while any other count, including 0, builds
                    // an array of that length. Example: a count of 2 followed by two encoded
                    // strings gives a two-element args.
                    if (len != -1) {
                        args = new String[len];
                        for (int i = 0; i < len; i++) {
                            args[i] = stringMarshaller.read(in);
                        }
                    } else {
                        args = null;
                    }
                }
                // Passes args as the varargs array directly, so a decoded null reaches
                // Path.resolve as a null array.
                return instance.resolve(first, args);
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        /**
         * Single-Path resolve; other is the object behind the handle StartPoint sent.
         */
        @JNIEntryPoint
        static java.nio.file.Path resolve(java.nio.file.Path instance, java.nio.file.Path other) {
            try {
                return instance.resolve(other);
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        /**
         * more arrives as a real Path array created by createHSArray and is passed to Path.resolve
         * as is.
         */
        @JNIEntryPoint
        static java.nio.file.Path resolve(java.nio.file.Path instance, java.nio.file.Path first,
                        java.nio.file.Path[] more) {
            try {
                return instance.resolve(first, more);
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        /**
         * Sibling resolution runs here against the real Path's parent.
         */
        @JNIEntryPoint
        static java.nio.file.Path resolveSibling(java.nio.file.Path instance, String other) {
            try {
                return instance.resolveSibling(other);
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        /**
         * Path variant of resolveSibling; the result crosses back as a handle.
         */
        @JNIEntryPoint
        static java.nio.file.Path resolveSibling(java.nio.file.Path instance, java.nio.file.Path other) {
            try {
                return instance.resolveSibling(other);
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        /**
         * Prefix test on name elements, done entirely on this side.
         */
        @JNIEntryPoint
        static boolean startsWith(java.nio.file.Path instance, String other) {
            try {
                return instance.startsWith(other);
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        /**
         * other is the object behind the handle StartPoint sent.
         */
        @JNIEntryPoint
        static boolean startsWith(java.nio.file.Path instance, java.nio.file.Path other) {
            try {
                return instance.startsWith(other);
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        @JNIEntryPoint
        static java.nio.file.Path subpath(java.nio.file.Path instance, int beginIndex,
                        int endIndex) {
            try {
                // Bounds errors from subpath go back through the catch like any other Throwable.
                return instance.subpath(beginIndex, endIndex);
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        @JNIEntryPoint
        static java.nio.file.Path toAbsolutePath(java.nio.file.Path instance) {
            try {
                // The absolute form is computed on this side, and the result crosses back as a
                // handle.
                return instance.toAbsolutePath();
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        /**
         * Same decoding as the String variant, with each element read by linkOptionMarshaller.
         */
        @JNIEntryPoint
        static java.nio.file.Path toRealPath(java.nio.file.Path instance,
                        byte[] data) {
            try {
                final BinaryInput in = BinaryInput.create(data);
                LinkOption[] args;
                {
                    // A count of -1 yields null args; any other count, including 0, yields an
                    // array of that length.
                    final int len = in.readInt();
                    if (len != -1) {
                        args = new LinkOption[len];
                        for (int i = 0; i < len; i++) {
                            args[i] = linkOptionMarshaller.read(in);
                        }
                    } else {
                        args = null;
                    }
                }
                // An IOException thrown here is caught below and sent back as ForeignException.
                return instance.toRealPath(args);
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        @JNIEntryPoint
        static String toString(java.nio.file.Path instance) {
            try {
                // The returned String is converted to a JString when it crosses back, and
                // StartPoint reads it with createString.
                return instance.toString();
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        /**
         * The URI crosses as bytes: the array is presized with inferSize, filled by uRIMarshaller
         * and decoded by StartPoint.toUri.
         */
        @JNIEntryPoint
        static byte[] toUri(java.nio.file.Path instance) {
            try {
                final URI retVal = instance.toUri();
                final ByteArrayBinaryOutput out = ByteArrayBinaryOutput.create(uRIMarshaller.inferSize(retVal));
                uRIMarshaller.write(out, retVal);
                // StartPoint reads the length of this array with GetArrayLength to size its copy
                // buffer.
                return out.getArray();
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }
    }
}
