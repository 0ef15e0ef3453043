/*
 * Connects a polyglot FileSystem held in the HotSpot heap to code running inside a native image
 * isolate, using JNI calls. StartPoint is the native-side FileSystem. For each operation it turns
 * Path arguments into the JNI handles of their HSObject wrappers, packs options, attributes,
 * values and URIs into one byte array with BinaryMarshaller instances, and calls the matching
 * static method of EndPoint. EndPoint decodes that array in the same order and invokes the
 * FileSystem passed as self. It replies with a plain JNI value, a HotSpot object that StartPoint
 * wraps again, or an encoded byte array. Failures on either side travel as ForeignException, and
 * both classes take an identical set of marshallers from PolyglotJNIConfig so that byte layouts
 * agree.
 */
package com.oracle.truffle.polyglot.enterprise;

import static org.graalvm.nativeimage.CurrentIsolate.getIsolate;
import static org.graalvm.nativeimage.UnmanagedMemory.free;
import static org.graalvm.nativeimage.UnmanagedMemory.malloc;

import java.io.IOException;
import java.net.URI;
import java.nio.channels.SeekableByteChannel;
import java.nio.charset.Charset;
import java.nio.file.AccessMode;
import java.nio.file.CopyOption;
import java.nio.file.DirectoryStream;
import java.nio.file.LinkOption;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;
import java.util.Map;
import java.util.Set;

import org.graalvm.jniutils.HSObject;
import org.graalvm.jniutils.JNI.JByteArray;
import org.graalvm.jniutils.JNI.JClass;
import org.graalvm.jniutils.JNI.JNIEnv;
import org.graalvm.jniutils.JNI.JObject;
import org.graalvm.jniutils.JNI.JString;
import org.graalvm.jniutils.JNI.JValue;
import org.graalvm.jniutils.JNICalls.JNIMethod;
import org.graalvm.jniutils.JNIEntryPoint;
import org.graalvm.jniutils.JNIMethodScope;
import org.graalvm.jniutils.JNIUtil;
import org.graalvm.nativebridge.BinaryInput;
import org.graalvm.nativebridge.BinaryMarshaller;
import org.graalvm.nativebridge.BinaryOutput;
import org.graalvm.nativebridge.ForeignException;
import org.graalvm.nativebridge.JNIClassCache;
import org.graalvm.nativebridge.JNIConfig;
import org.graalvm.nativebridge.NativeIsolate;
import org.graalvm.nativebridge.NativeObjectHandles;
import org.graalvm.nativebridge.TypeLiteral;
import org.graalvm.nativeimage.StackValue;
import org.graalvm.nativeimage.c.type.CCharPointer;
import org.graalvm.polyglot.io.FileSystem;
import org.graalvm.word.WordFactory;

/**
 * Groups both ends of the bridge. It has no fields of its own, and its only member that is not
 * private is the createNativeToHS factory.
 */
final class HSFileSystemGen {

    /**
     * Wraps a JNI reference to a HotSpot FileSystem in a new StartPoint. env goes to HSFileSystem
     * and, on the first construction only, is used to resolve JNIData. Each forwarded call later
     * takes its own JNIEnv from JNIMethodScope instead.
     */
    static HSFileSystem createNativeToHS(JNIEnv env, JObject receiver) {
        return new StartPoint(env, receiver);
    }

    // Native-side proxy that forwards each FileSystem call to the static methods of EndPoint over JNI.
    private static final class StartPoint extends HSFileSystem {

        /**
         * Caches the JNI class reference and method IDs of EndPoint, so the lookups by name and
         * descriptor run once rather than on every forwarded call.
         */
        static final class JNIData {

            /**
             * Shared by all StartPoint instances. It is null until a constructor first fills it,
             * and a constructor that finds it set reuses that object.
             */
            static JNIData cache_;

            /**
             * EndPoint's class as obtained through JNIClassCache. Every forwarded call passes it
             * as the class of the static invocation, next to one of the method IDs below.
             */
            final JClass endPointClass;
            /**
             * One method ID per EndPoint entry point, named after the FileSystem operation it
             * serves and used only by the StartPoint method of the same name.
             */
            final JNIMethod checkAccessMethod;
            final JNIMethod copyMethod;
            final JNIMethod createDirectoryMethod;
            final JNIMethod createLinkMethod;
            final JNIMethod createSymbolicLinkMethod;
            final JNIMethod deleteMethod;
            final JNIMethod getEncodingMethod;
            final JNIMethod getMimeTypeMethod;
            final JNIMethod getPathSeparatorMethod;
            final JNIMethod getSeparatorMethod;
            final JNIMethod getTempDirectoryMethod;
            final JNIMethod isSameFileMethod;
            final JNIMethod moveMethod;
            final JNIMethod newByteChannelMethod;
            final JNIMethod newDirectoryStreamMethod;
            final JNIMethod parsePathStringMethod;
            /**
             * Both parsePath overloads have the same name in EndPoint, so they need separate IDs:
             * the one above for the String form, this one for the form that takes a marshalled
             * URI.
             */
            final JNIMethod parsePathBytesMethod;
            final JNIMethod readAttributesMethod;
            final JNIMethod readSymbolicLinkMethod;
            final JNIMethod setAttributeMethod;
            final JNIMethod setCurrentWorkingDirectoryMethod;
            final JNIMethod toAbsolutePathMethod;
            final JNIMethod toRealPathMethod;

            /**
             * Resolves every method eagerly. The true flag passed to findMethod asks for static
             * methods, matching the static entry points in EndPoint and the callStatic calls that
             * use these IDs.
             */
            JNIData(JNIEnv env) {
                // Goes through JNIClassCache rather than a fresh lookup each time, so repeated
                // JNIData construction would not have to look the class up again.
                this.endPointClass = JNIClassCache.lookupClass(env, EndPoint.class);
                // In each JNI descriptor the parenthesized part lists parameter types and the tail
                // is the return type: [B is a byte array, J a long, Z a boolean and V void. Here
                // checkAccess takes a FileSystem, a Path and one byte array holding both the
                // access-mode set and the link options, and returns nothing. Each descriptor must
                // match EndPoint's Java signature exactly for JNI to find the method.
                this.checkAccessMethod = JNIMethod.findMethod(env, this.endPointClass, true, "checkAccess", "(Lorg/graalvm/polyglot/io/FileSystem;Ljava/nio/file/Path;[B)V");
                this.copyMethod = JNIMethod.findMethod(env, this.endPointClass, true, "copy", "(Lorg/graalvm/polyglot/io/FileSystem;Ljava/nio/file/Path;Ljava/nio/file/Path;[B)V");
                this.createDirectoryMethod = JNIMethod.findMethod(env, this.endPointClass, true, "createDirectory", "(Lorg/graalvm/polyglot/io/FileSystem;Ljava/nio/file/Path;[B)V");
                this.createLinkMethod = JNIMethod.findMethod(env, this.endPointClass, true, "createLink", "(Lorg/graalvm/polyglot/io/FileSystem;Ljava/nio/file/Path;Ljava/nio/file/Path;)V");
                this.createSymbolicLinkMethod = JNIMethod.findMethod(env, this.endPointClass, true, "createSymbolicLink", "(Lorg/graalvm/polyglot/io/FileSystem;Ljava/nio/file/Path;Ljava/nio/file/Path;[B)V");
                this.deleteMethod = JNIMethod.findMethod(env, this.endPointClass, true, "delete", "(Lorg/graalvm/polyglot/io/FileSystem;Ljava/nio/file/Path;)V");
                this.getEncodingMethod = JNIMethod.findMethod(env, this.endPointClass, true, "getEncoding", "(Lorg/graalvm/polyglot/io/FileSystem;Ljava/nio/file/Path;)[B");
                this.getMimeTypeMethod = JNIMethod.findMethod(env, this.endPointClass, true, "getMimeType", "(Lorg/graalvm/polyglot/io/FileSystem;Ljava/nio/file/Path;)Ljava/lang/String;");
                this.getPathSeparatorMethod = JNIMethod.findMethod(env, this.endPointClass, true, "getPathSeparator", "(Lorg/graalvm/polyglot/io/FileSystem;)Ljava/lang/String;");
                this.getSeparatorMethod = JNIMethod.findMethod(env, this.endPointClass, true, "getSeparator", "(Lorg/graalvm/polyglot/io/FileSystem;)Ljava/lang/String;");
                this.getTempDirectoryMethod = JNIMethod.findMethod(env, this.endPointClass, true, "getTempDirectory", "(Lorg/graalvm/polyglot/io/FileSystem;)Ljava/nio/file/Path;");
                this.isSameFileMethod = JNIMethod.findMethod(env, this.endPointClass, true, "isSameFile", "(Lorg/graalvm/polyglot/io/FileSystem;Ljava/nio/file/Path;Ljava/nio/file/Path;[B)Z");
                this.moveMethod = JNIMethod.findMethod(env, this.endPointClass, true, "move", "(Lorg/graalvm/polyglot/io/FileSystem;Ljava/nio/file/Path;Ljava/nio/file/Path;[B)V");
                this.newByteChannelMethod = JNIMethod.findMethod(env, this.endPointClass, true, "newByteChannel", "(Lorg/graalvm/polyglot/io/FileSystem;Ljava/nio/file/Path;[B)Ljava/nio/channels/SeekableByteChannel;");
                // The two J slots carry longs: the raw value of the calling isolate and the native
                // handle of the directory filter. The filter stays a number because it is an
                // object inside the isolate, not in HotSpot.
                this.newDirectoryStreamMethod = JNIMethod.findMethod(env, this.endPointClass, true, "newDirectoryStream", "(Lorg/graalvm/polyglot/io/FileSystem;JLjava/nio/file/Path;J)Ljava/nio/file/DirectoryStream;");
                this.parsePathStringMethod = JNIMethod.findMethod(env, this.endPointClass, true, "parsePath", "(Lorg/graalvm/polyglot/io/FileSystem;Ljava/lang/String;)Ljava/nio/file/Path;");
                // Differs from the line above only in the parameter type: [B selects the overload
                // that decodes a URI, and Ljava/lang/String; selects the one that takes the string
                // directly.
                this.parsePathBytesMethod = JNIMethod.findMethod(env, this.endPointClass, true, "parsePath", "(Lorg/graalvm/polyglot/io/FileSystem;[B)Ljava/nio/file/Path;");
                this.readAttributesMethod = JNIMethod.findMethod(env, this.endPointClass, true, "readAttributes", "(Lorg/graalvm/polyglot/io/FileSystem;Ljava/nio/file/Path;Ljava/lang/String;[B)[B");
                this.readSymbolicLinkMethod = JNIMethod.findMethod(env, this.endPointClass, true, "readSymbolicLink", "(Lorg/graalvm/polyglot/io/FileSystem;Ljava/nio/file/Path;)Ljava/nio/file/Path;");
                this.setAttributeMethod = JNIMethod.findMethod(env, this.endPointClass, true, "setAttribute", "(Lorg/graalvm/polyglot/io/FileSystem;Ljava/nio/file/Path;Ljava/lang/String;[B)V");
                this.setCurrentWorkingDirectoryMethod = JNIMethod.findMethod(env, this.endPointClass, true, "setCurrentWorkingDirectory", "(Lorg/graalvm/polyglot/io/FileSystem;Ljava/nio/file/Path;)V");
                this.toAbsolutePathMethod = JNIMethod.findMethod(env, this.endPointClass, true, "toAbsolutePath", "(Lorg/graalvm/polyglot/io/FileSystem;Ljava/nio/file/Path;)Ljava/nio/file/Path;");
                this.toRealPathMethod = JNIMethod.findMethod(env, this.endPointClass, true, "toRealPath", "(Lorg/graalvm/polyglot/io/FileSystem;Ljava/nio/file/Path;[B)Ljava/nio/file/Path;");
            }

        }

        /**
         * Marshallers for values that have no direct JNI form. EndPoint looks up the same set, so
         * each value is written here and read there with one layout.
         */
        private static final BinaryMarshaller<Charset> charsetMarshaller;
        private static final BinaryMarshaller<CopyOption> copyOptionMarshaller;
        private static final BinaryMarshaller<FileAttribute<?>> fileAttributeOfObjectMarshaller;
        private static final BinaryMarshaller<LinkOption> linkOptionMarshaller;
        /**
         * Looked up together with PolyglotJNIConfig.FileAttributeMap, which lets the config supply
         * a marshaller chosen for attribute maps instead of any one registered for Map<String,
         * Object>.
         */
        private static final BinaryMarshaller<Map<String, Object>> mapOfStringObjectWithFileAttributeMapMarshaller;
        private static final BinaryMarshaller<Object> objectWithFileAttributeValueMarshaller;
        private static final BinaryMarshaller<Set<? extends AccessMode>> setOfExtendsAccessModeMarshaller;
        private static final BinaryMarshaller<Set<? extends OpenOption>> setOfExtendsOpenOptionMarshaller;
        /**
         * Decodes failures that EndPoint encoded with forThrowable. Every catch block in
         * StartPoint uses it to rebuild the exception raised in HotSpot.
         */
        private static final BinaryMarshaller<Throwable> throwableMarshaller;
        private static final BinaryMarshaller<URI> uRIMarshaller;
        /**
         * This instance's reference to the shared JNIData. Every forwarded call reads the EndPoint
         * class and method IDs from it.
         */
        final JNIData jniMethods_;

        static {
            // Runs once, when StartPoint is initialized. All marshallers come from the single
            // PolyglotJNIConfig instance, and the static final fields keep them for the life of
            // the class.
            JNIConfig config = PolyglotJNIConfig.getInstance();
            charsetMarshaller = config.lookupMarshaller(Charset.class);
            copyOptionMarshaller = config.lookupMarshaller(CopyOption.class);
            // An anonymous TypeLiteral subclass records the generic type FileAttribute<?> at
            // runtime, which a plain Class literal cannot express.
            fileAttributeOfObjectMarshaller = config.lookupMarshaller(new TypeLiteral<FileAttribute<?>>() {
            });
            linkOptionMarshaller = config.lookupMarshaller(LinkOption.class);
            mapOfStringObjectWithFileAttributeMapMarshaller = config.lookupMarshaller(new TypeLiteral<Map<String, Object>>() {
            },
                            PolyglotJNIConfig.FileAttributeMap.class);
            // setAttribute takes its value as Object. Pairing Object.class with
            // PolyglotJNIConfig.FileAttributeValue lets the config pick the marshaller meant for
            // attribute values rather than one for any Object.
            objectWithFileAttributeValueMarshaller = config.lookupMarshaller(Object.class,
                            PolyglotJNIConfig.FileAttributeValue.class);
            setOfExtendsAccessModeMarshaller = config.lookupMarshaller(new TypeLiteral<Set<? extends AccessMode>>() {
            });
            setOfExtendsOpenOptionMarshaller = config.lookupMarshaller(new TypeLiteral<Set<? extends OpenOption>>() {
            });
            throwableMarshaller = config.lookupMarshaller(Throwable.class);
            uRIMarshaller = config.lookupMarshaller(URI.class);
        }

        /**
         * Hands env and receiver to HSFileSystem first, then attaches the shared JNIData and
         * creates it on first use.
         */
        StartPoint(JNIEnv env, JObject receiver) {
            super(env, receiver);
            JNIData methods = JNIData.cache_;
            // The chained assignment fills the static cache and the local variable together. A
            // later StartPoint finds the cache set and skips all the lookups.
            if (methods == null) {
                methods = JNIData.cache_ = new JNIData(env);
            }
            this.jniMethods_ = methods;
        }

        /**
         * Sends the access-mode set and the link options together in one byte array, because JNI
         * has no direct form for either; the path travels as its HotSpot handle. The layout is the
         * set, then an int count, then each option, and EndPoint.checkAccess reads them back in
         * that order.
         */
        @Override
        public void checkAccess(Path path, Set<? extends AccessMode> arg0, LinkOption... arg1) throws IOException {
            try {
                // A JNIEnv is valid only on the thread it belongs to. It is therefore fetched from
                // the current JNIMethodScope on each call instead of being kept in the proxy.
                JNIEnv env = JNIMethodScope.env();
                // 2048 / 4 gives 512 bytes. Methods that marshal a value in addition to their
                // varargs (checkAccess, newByteChannel, setAttribute) reserve 512; the rest
                // reserve 256.
                int bufferSize = 2048 / 4;
                // Stack memory for the usual small case. It is released when the method returns,
                // which is why the finally block frees only heap blocks.
                CCharPointer buffer_ = StackValue.get(bufferSize);
                // Estimates the encoded size as the set's inferred size, four bytes for the count,
                // and the first option's inferred size times the array length. For example, a set
                // estimated at 20 bytes and two options at 8 each give 20 + 4 + 16 = 40 bytes,
                // which fits the 512-byte stack buffer. A null or empty array adds only the count.
                int parameterBufferSize_ = setOfExtendsAccessModeMarshaller.inferSize(arg0) + Integer.BYTES + ((arg1 != null && arg1.length > 0)
                                ? arg1.length * linkOptionMarshaller.inferSize(arg1[0])
                                : 0);
                CCharPointer parameterBuffer_;
                int currentBufferSize_;
                // Only an estimate larger than the stack buffer leads to a heap block, sized to
                // exactly the estimate. The finally block tells the two cases apart by comparing
                // the pointer with buffer_.
                if (parameterBufferSize_ > bufferSize) {
                    currentBufferSize_ = parameterBufferSize_;
                    parameterBuffer_ = (CCharPointer) malloc(currentBufferSize_);
                } else {
                    currentBufferSize_ = bufferSize;
                    parameterBuffer_ = buffer_;
                }
                try {
                    JByteArray arg0Buffer_;
                    // Writes into the chosen native memory. The try-with-resources closes the
                    // output once its bytes have been copied into the HotSpot array and before the
                    // JNI call is made.
                    try (BinaryOutput.CCharPointerBinaryOutput out = BinaryOutput.create(parameterBuffer_, currentBufferSize_, false)) {
                        // The set must be written ahead of the count. EndPoint.checkAccess reads
                        // in this order, so any change here needs the same change there.
                        setOfExtendsAccessModeMarshaller.write(out, arg0);
                        // A null array writes -1, while an empty one writes 0 and arrives as a
                        // zero-length array. This lets EndPoint hand the FileSystem either null or
                        // an empty array, matching what the native caller passed.
                        if (arg1 != null) {
                            out.writeInt(arg1.length);
                            for (LinkOption e : arg1) {
                                linkOptionMarshaller.write(out, e);
                            }
                        } else {
                            out.writeInt(-1);
                        }
                        // The position after writing is the real encoded length, which can be
                        // smaller than the buffer. Only that many bytes go into the new HotSpot
                        // array.
                        int arg0Size = out.getPosition();
                        arg0Buffer_ = JNIUtil.NewByteArray(env, arg0Size);
                        // Copies from out.getAddress() rather than from parameterBuffer_, so the
                        // bytes are taken from wherever the output holds them.
                        JNIUtil.SetByteArrayRegion(env, arg0Buffer_, 0, arg0Size, out.getAddress());
                    }
                    // Three JNI argument slots, in the order of the checkAccess descriptor:
                    // receiver, path, encoded buffer.
                    JValue args_ = StackValue.get(3, JValue.class);
                    // The receiver handle kept by HSFileSystem becomes the FileSystem self
                    // parameter of EndPoint.checkAccess.
                    args_.addressOf(0).setJObject(getHandle());
                    // A non-null path must be an HSObject, because only its HotSpot handle can
                    // cross. Any other Path implementation fails here with ClassCastException. A
                    // null path is sent as a null reference.
                    args_.addressOf(1).setJObject(path != null ? ((HSObject) path).getHandle() : (JObject) WordFactory.nullPointer());
                    args_.addressOf(2).setJObject(arg0Buffer_);
                    // Invokes EndPoint through the JNI helpers that ForeignException supplies. An
                    // exception thrown on the HotSpot side arrives at the outer catch as a
                    // ForeignException.
                    ForeignException.getJNICalls().callStaticVoid(env, jniMethods_.endPointClass, jniMethods_.checkAccessMethod, args_);
                } finally {
                    // Frees only a heap block. The comparison with buffer_ keeps stack memory from
                    // being freed, and the finally releases the heap block even when the call
                    // throws.
                    if (parameterBuffer_ != buffer_) {
                        free(parameterBuffer_);
                    }
                }

            } catch (ForeignException fe) {
                // Rebuilds the exception raised by the HotSpot FileSystem, decoded with
                // throwableMarshaller, and rethrows it in place of the ForeignException wrapper.
                throw fe.throwOriginalException(throwableMarshaller);
            }

        }

        /**
         * Forwards a copy between two HotSpot paths. Only the CopyOption array is marshalled; the
         * paths go as handles in slots 1 and 2 and the encoded options in slot 3, matching the
         * copy descriptor.
         */
        @Override
        public void copy(Path arg0, Path arg1, CopyOption... arg2) throws IOException {
            try {
                JNIEnv env = JNIMethodScope.env();
                // 256 bytes on the stack. With no set or value to encode, the estimate covers just
                // the count and the options.
                int bufferSize = 1024 / 4;
                CCharPointer buffer_ = StackValue.get(bufferSize);
                // For three options whose first one infers to 4 bytes, the estimate is 4 + 3 * 4 =
                // 16 bytes. Only the first element is measured, so the estimate treats every
                // option as encoding to that same size.
                int parameterBufferSize_ = Integer.BYTES + ((arg2 != null && arg2.length > 0)
                                ? arg2.length * copyOptionMarshaller.inferSize(arg2[0])
                                : 0);
                CCharPointer parameterBuffer_;
                int currentBufferSize_;
                if (parameterBufferSize_ > bufferSize) {
                    currentBufferSize_ = parameterBufferSize_;
                    parameterBuffer_ = (CCharPointer) malloc(currentBufferSize_);
                } else {
                    currentBufferSize_ = bufferSize;
                    parameterBuffer_ = buffer_;
                }
                try {
                    JByteArray arg1Buffer_;
                    try (BinaryOutput.CCharPointerBinaryOutput out = BinaryOutput.create(parameterBuffer_, currentBufferSize_, false)) {
                        if (arg2 != null) {
                            out.writeInt(arg2.length);
                            for (CopyOption e : arg2) {
                                copyOptionMarshaller.write(out, e);
                            }
                        } else {
                            out.writeInt(-1);
                        }
                        int arg1Size = out.getPosition();
                        arg1Buffer_ = JNIUtil.NewByteArray(env, arg1Size);
                        JNIUtil.SetByteArrayRegion(env, arg1Buffer_, 0, arg1Size, out.getAddress());
                    }
                    // Four slots here, because copy has two paths ahead of the buffer.
                    JValue args_ = StackValue.get(4, JValue.class);
                    args_.addressOf(0).setJObject(getHandle());
                    args_.addressOf(1).setJObject(arg0 != null ? ((HSObject) arg0).getHandle() : (JObject) WordFactory.nullPointer());
                    args_.addressOf(2).setJObject(arg1 != null ? ((HSObject) arg1).getHandle() : (JObject) WordFactory.nullPointer());
                    args_.addressOf(3).setJObject(arg1Buffer_);
                    // A void call: apart from a thrown exception, nothing comes back from
                    // EndPoint.copy.
                    ForeignException.getJNICalls().callStaticVoid(env, jniMethods_.endPointClass, jniMethods_.copyMethod, args_);
                } finally {
                    if (parameterBuffer_ != buffer_) {
                        free(parameterBuffer_);
                    }
                }

            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            }

        }

        /**
         * Creates a directory through the HotSpot FileSystem. The FileAttribute varargs travel as
         * a count plus one marshalled entry per attribute, with the path as a handle.
         */
        @Override
        public void createDirectory(Path arg0, FileAttribute<?>... arg1) throws IOException {
            try {
                JNIEnv env = JNIMethodScope.env();
                int bufferSize = 1024 / 4;
                CCharPointer buffer_ = StackValue.get(bufferSize);
                // An attribute can encode to more bytes than an option. The 256-byte stack buffer
                // therefore gives way to a heap block once the count plus length times the first
                // attribute's estimate passes 256.
                int parameterBufferSize_ = Integer.BYTES + ((arg1 != null && arg1.length > 0)
                                ? arg1.length * fileAttributeOfObjectMarshaller.inferSize(arg1[0])
                                : 0);
                CCharPointer parameterBuffer_;
                int currentBufferSize_;
                if (parameterBufferSize_ > bufferSize) {
                    currentBufferSize_ = parameterBufferSize_;
                    parameterBuffer_ = (CCharPointer) malloc(currentBufferSize_);
                } else {
                    currentBufferSize_ = bufferSize;
                    parameterBuffer_ = buffer_;
                }
                try {
                    JByteArray arg1Buffer_;
                    try (BinaryOutput.CCharPointerBinaryOutput out = BinaryOutput.create(parameterBuffer_, currentBufferSize_, false)) {
                        if (arg1 != null) {
                            out.writeInt(arg1.length);
                            for (FileAttribute e : arg1) {
                                fileAttributeOfObjectMarshaller.write(out, e);
                            }
                        } else {
                            out.writeInt(-1);
                        }
                        int arg1Size = out.getPosition();
                        arg1Buffer_ = JNIUtil.NewByteArray(env, arg1Size);
                        JNIUtil.SetByteArrayRegion(env, arg1Buffer_, 0, arg1Size, out.getAddress());
                    }
                    JValue args_ = StackValue.get(3, JValue.class);
                    args_.addressOf(0).setJObject(getHandle());
                    args_.addressOf(1).setJObject(arg0 != null ? ((HSObject) arg0).getHandle() : (JObject) WordFactory.nullPointer());
                    args_.addressOf(2).setJObject(arg1Buffer_);
                    ForeignException.getJNICalls().callStaticVoid(env, jniMethods_.endPointClass, jniMethods_.createDirectoryMethod, args_);
                } finally {
                    if (parameterBuffer_ != buffer_) {
                        free(parameterBuffer_);
                    }
                }

            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            }

        }

        /**
         * Has no value that needs marshalling, so there is no buffer handling: both paths go
         * straight into the argument slots as handles or null references.
         */
        @Override
        public void createLink(Path arg0, Path arg1) throws IOException {
            try {
                JNIEnv env = JNIMethodScope.env();
                JValue args_ = StackValue.get(3, JValue.class);
                args_.addressOf(0).setJObject(getHandle());
                args_.addressOf(1).setJObject(arg0 != null ? ((HSObject) arg0).getHandle() : (JObject) WordFactory.nullPointer());
                args_.addressOf(2).setJObject(arg1 != null ? ((HSObject) arg1).getHandle() : (JObject) WordFactory.nullPointer());
                ForeignException.getJNICalls().callStaticVoid(env, jniMethods_.endPointClass, jniMethods_.createLinkMethod, args_);
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            }

        }

        /**
         * Link and target are forwarded as handles in descriptor order, and only the attributes
         * are encoded. EndPoint.createSymbolicLink rebuilds the attribute array before calling the
         * FileSystem.
         */
        @Override
        public void createSymbolicLink(Path arg0, Path arg1, FileAttribute<?>... arg2) throws IOException {
            try {
                JNIEnv env = JNIMethodScope.env();
                int bufferSize = 1024 / 4;
                CCharPointer buffer_ = StackValue.get(bufferSize);
                int parameterBufferSize_ = Integer.BYTES + ((arg2 != null && arg2.length > 0)
                                ? arg2.length * fileAttributeOfObjectMarshaller.inferSize(arg2[0])
                                : 0);
                CCharPointer parameterBuffer_;
                int currentBufferSize_;
                if (parameterBufferSize_ > bufferSize) {
                    currentBufferSize_ = parameterBufferSize_;
                    parameterBuffer_ = (CCharPointer) malloc(currentBufferSize_);
                } else {
                    currentBufferSize_ = bufferSize;
                    parameterBuffer_ = buffer_;
                }
                try {
                    // The encoded attributes travel in slot 3, after the two path handles.
                    JByteArray arg2Buffer_;
                    try (BinaryOutput.CCharPointerBinaryOutput out = BinaryOutput.create(parameterBuffer_, currentBufferSize_, false)) {
                        if (arg2 != null) {
                            out.writeInt(arg2.length);
                            for (FileAttribute e : arg2) {
                                fileAttributeOfObjectMarshaller.write(out, e);
                            }
                        } else {
                            out.writeInt(-1);
                        }
                        int arg2Size = out.getPosition();
                        arg2Buffer_ = JNIUtil.NewByteArray(env, arg2Size);
                        JNIUtil.SetByteArrayRegion(env, arg2Buffer_, 0, arg2Size, out.getAddress());
                    }
                    JValue args_ = StackValue.get(4, JValue.class);
                    args_.addressOf(0).setJObject(getHandle());
                    args_.addressOf(1).setJObject(arg0 != null ? ((HSObject) arg0).getHandle() : (JObject) WordFactory.nullPointer());
                    args_.addressOf(2).setJObject(arg1 != null ? ((HSObject) arg1).getHandle() : (JObject) WordFactory.nullPointer());
                    args_.addressOf(3).setJObject(arg2Buffer_);
                    ForeignException.getJNICalls().callStaticVoid(env, jniMethods_.endPointClass, jniMethods_.createSymbolicLinkMethod, args_);
                } finally {
                    if (parameterBuffer_ != buffer_) {
                        free(parameterBuffer_);
                    }
                }

            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            }

        }

        /**
         * Only the path crosses, as a handle or a null reference; nothing needs encoding or
         * freeing.
         */
        @Override
        public void delete(Path arg0) throws IOException {
            try {
                JNIEnv env = JNIMethodScope.env();
                JValue args_ = StackValue.get(2, JValue.class);
                args_.addressOf(0).setJObject(getHandle());
                args_.addressOf(1).setJObject(arg0 != null ? ((HSObject) arg0).getHandle() : (JObject) WordFactory.nullPointer());
                ForeignException.getJNICalls().callStaticVoid(env, jniMethods_.endPointClass, jniMethods_.deleteMethod, args_);
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            }

        }

        /**
         * Here the marshalling runs the other way. The Charset comes back as an encoded byte
         * array, which is copied into native memory and decoded there.
         */
        @Override
        public Charset getEncoding(Path arg0) {
            try {
                JNIEnv env = JNIMethodScope.env();
                // A 256-byte stack buffer for the reply rather than for parameters, since
                // getEncoding sends only handles.
                int bufferSize = 1024 / 4;
                CCharPointer buffer_ = StackValue.get(bufferSize);
                JValue args_ = StackValue.get(2, JValue.class);
                args_.addressOf(0).setJObject(getHandle());
                args_.addressOf(1).setJObject(arg0 != null ? ((HSObject) arg0).getHandle() : (JObject) WordFactory.nullPointer());
                // The cast holds because the getEncoding descriptor returns [B, the bytes
                // EndPoint.getEncoding produced with charsetMarshaller.
                JByteArray hsResult_ = (JByteArray) ForeignException.getJNICalls().callStaticJObject(env, jniMethods_.endPointClass, jniMethods_.getEncodingMethod, args_);
                // The reply's length decides whether it fits on the stack.
                int hsResultSize_ = JNIUtil.GetArrayLength(env, hsResult_);
                CCharPointer hsResultBuffer_;
                // A 40-byte reply goes into the stack buffer. A 300-byte reply gets a 300-byte
                // heap block, which the finally frees because it differs from buffer_.
                if (hsResultSize_ <= bufferSize) {
                    hsResultBuffer_ = buffer_;
                } else {
                    hsResultBuffer_ = (CCharPointer) malloc(hsResultSize_);
                }
                try {
                    // Copies the whole reply out of the HotSpot array before decoding, so the
                    // decoder reads only native memory.
                    JNIUtil.GetByteArrayRegion(env, hsResult_, 0, hsResultSize_, hsResultBuffer_);
                    BinaryInput in = BinaryInput.create(hsResultBuffer_, hsResultSize_);
                    // Reads the layout that EndPoint.getEncoding wrote with its own
                    // charsetMarshaller, hence the requirement that both sides hold the same
                    // marshaller.
                    Charset res = charsetMarshaller.read(in);
                    return res;
                } finally {
                    if (hsResultBuffer_ != buffer_) {
                        free(hsResultBuffer_);
                    }
                }

            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            }

        }

        /**
         * Strings have a direct JNI form, so the result comes back as a JString with no buffer and
         * is turned into a native String.
         */
        @Override
        public String getMimeType(Path arg0) {
            try {
                JNIEnv env = JNIMethodScope.env();
                JValue args_ = StackValue.get(2, JValue.class);
                args_.addressOf(0).setJObject(getHandle());
                args_.addressOf(1).setJObject(arg0 != null ? ((HSObject) arg0).getHandle() : (JObject) WordFactory.nullPointer());
                JString hsResult_ = (JString) ForeignException.getJNICalls().callStaticJObject(env, jniMethods_.endPointClass, jniMethods_.getMimeTypeMethod, args_);
                // Builds the native String from the HotSpot string reference that
                // EndPoint.getMimeType returned.
                return JNIUtil.createString(env, hsResult_);
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            }

        }

        /**
         * Takes no path, so the only argument slot holds the receiver handle.
         */
        @Override
        public String getPathSeparator() {
            try {
                JNIEnv env = JNIMethodScope.env();
                JValue args_ = StackValue.get(1, JValue.class);
                args_.addressOf(0).setJObject(getHandle());
                JString hsResult_ = (JString) ForeignException.getJNICalls().callStaticJObject(env, jniMethods_.endPointClass, jniMethods_.getPathSeparatorMethod, args_);
                return JNIUtil.createString(env, hsResult_);
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            }

        }

        /**
         * Has the same shape as getPathSeparator, but is bound to the separator method ID.
         */
        @Override
        public String getSeparator() {
            try {
                JNIEnv env = JNIMethodScope.env();
                JValue args_ = StackValue.get(1, JValue.class);
                args_.addressOf(0).setJObject(getHandle());
                JString hsResult_ = (JString) ForeignException.getJNICalls().callStaticJObject(env, jniMethods_.endPointClass, jniMethods_.getSeparatorMethod, args_);
                return JNIUtil.createString(env, hsResult_);
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            }

        }

        /**
         * The temporary directory comes back as a HotSpot Path reference and is wrapped for use on
         * the native side.
         */
        @Override
        public Path getTempDirectory() {
            try {
                JNIEnv env = JNIMethodScope.env();
                JValue args_ = StackValue.get(1, JValue.class);
                args_.addressOf(0).setJObject(getHandle());
                JObject hsResult_ = ForeignException.getJNICalls().callStaticJObject(env, jniMethods_.endPointClass, jniMethods_.getTempDirectoryMethod, args_);
                // A null reference becomes a null Path; any other reference is wrapped through
                // HSPathGen.createNativeToHS.
                return hsResult_.isNonNull() ? HSPathGen.createNativeToHS(env, hsResult_) : null;
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            }

        }

        /**
         * The answer comes back as a JNI boolean, so, unlike getEncoding, no reply buffer is
         * needed even though the link options are still marshalled.
         */
        @Override
        public boolean isSameFile(Path arg0, Path arg1, LinkOption... arg2) throws IOException {
            try {
                JNIEnv env = JNIMethodScope.env();
                int bufferSize = 1024 / 4;
                CCharPointer buffer_ = StackValue.get(bufferSize);
                int parameterBufferSize_ = Integer.BYTES + ((arg2 != null && arg2.length > 0)
                                ? arg2.length * linkOptionMarshaller.inferSize(arg2[0])
                                : 0);
                CCharPointer parameterBuffer_;
                int currentBufferSize_;
                if (parameterBufferSize_ > bufferSize) {
                    currentBufferSize_ = parameterBufferSize_;
                    parameterBuffer_ = (CCharPointer) malloc(currentBufferSize_);
                } else {
                    currentBufferSize_ = bufferSize;
                    parameterBuffer_ = buffer_;
                }
                try {
                    JByteArray arg1Buffer_;
                    try (BinaryOutput.CCharPointerBinaryOutput out = BinaryOutput.create(parameterBuffer_, currentBufferSize_, false)) {
                        if (arg2 != null) {
                            out.writeInt(arg2.length);
                            for (LinkOption e : arg2) {
                                linkOptionMarshaller.write(out, e);
                            }
                        } else {
                            out.writeInt(-1);
                        }
                        int arg1Size = out.getPosition();
                        arg1Buffer_ = JNIUtil.NewByteArray(env, arg1Size);
                        JNIUtil.SetByteArrayRegion(env, arg1Buffer_, 0, arg1Size, out.getAddress());
                    }
                    JValue args_ = StackValue.get(4, JValue.class);
                    args_.addressOf(0).setJObject(getHandle());
                    args_.addressOf(1).setJObject(arg0 != null ? ((HSObject) arg0).getHandle() : (JObject) WordFactory.nullPointer());
                    args_.addressOf(2).setJObject(arg1 != null ? ((HSObject) arg1).getHandle() : (JObject) WordFactory.nullPointer());
                    args_.addressOf(3).setJObject(arg1Buffer_);
                    // callStaticBoolean matches the Z return of the isSameFile descriptor. The
                    // finally still frees a heap parameter block after this return.
                    boolean hsResult_ = ForeignException.getJNICalls().callStaticBoolean(env, jniMethods_.endPointClass, jniMethods_.isSameFileMethod, args_);
                    return hsResult_;
                } finally {
                    if (parameterBuffer_ != buffer_) {
                        free(parameterBuffer_);
                    }
                }

            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            }

        }

        /**
         * Mirrors copy, including the buffer handling and slot layout; it differs only in the
         * method ID it calls.
         */
        @Override
        public void move(Path arg0, Path arg1, CopyOption... arg2) throws IOException {
            try {
                JNIEnv env = JNIMethodScope.env();
                int bufferSize = 1024 / 4;
                CCharPointer buffer_ = StackValue.get(bufferSize);
                int parameterBufferSize_ = Integer.BYTES + ((arg2 != null && arg2.length > 0)
                                ? arg2.length * copyOptionMarshaller.inferSize(arg2[0])
                                : 0);
                CCharPointer parameterBuffer_;
                int currentBufferSize_;
                if (parameterBufferSize_ > bufferSize) {
                    currentBufferSize_ = parameterBufferSize_;
                    parameterBuffer_ = (CCharPointer) malloc(currentBufferSize_);
                } else {
                    currentBufferSize_ = bufferSize;
                    parameterBuffer_ = buffer_;
                }
                try {
                    JByteArray arg2Buffer_;
                    try (BinaryOutput.CCharPointerBinaryOutput out = BinaryOutput.create(parameterBuffer_, currentBufferSize_, false)) {
                        if (arg2 != null) {
                            out.writeInt(arg2.length);
                            for (CopyOption e : arg2) {
                                copyOptionMarshaller.write(out, e);
                            }
                        } else {
                            out.writeInt(-1);
                        }
                        int arg2Size = out.getPosition();
                        arg2Buffer_ = JNIUtil.NewByteArray(env, arg2Size);
                        JNIUtil.SetByteArrayRegion(env, arg2Buffer_, 0, arg2Size, out.getAddress());
                    }
                    JValue args_ = StackValue.get(4, JValue.class);
                    args_.addressOf(0).setJObject(getHandle());
                    args_.addressOf(1).setJObject(arg0 != null ? ((HSObject) arg0).getHandle() : (JObject) WordFactory.nullPointer());
                    args_.addressOf(2).setJObject(arg1 != null ? ((HSObject) arg1).getHandle() : (JObject) WordFactory.nullPointer());
                    args_.addressOf(3).setJObject(arg2Buffer_);
                    ForeignException.getJNICalls().callStaticVoid(env, jniMethods_.endPointClass, jniMethods_.moveMethod, args_);
                } finally {
                    if (parameterBuffer_ != buffer_) {
                        free(parameterBuffer_);
                    }
                }

            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            }

        }

        /**
         * Encodes the open-option set followed by the attribute count and the attributes. The
         * returned channel is a HotSpot object wrapped through HSSeekableByteChannelGen.
         */
        @Override
        public SeekableByteChannel newByteChannel(Path arg0, Set<? extends OpenOption> arg1, FileAttribute<?>... arg2) throws IOException {
            try {
                JNIEnv env = JNIMethodScope.env();
                // 512 bytes, since the option set is encoded in addition to the attribute array.
                int bufferSize = 2048 / 4;
                CCharPointer buffer_ = StackValue.get(bufferSize);
                // A set estimated at 12 bytes and two attributes at 30 each give 12 + 4 + 60 = 76
                // bytes, which stays within the stack buffer.
                int parameterBufferSize_ = setOfExtendsOpenOptionMarshaller.inferSize(arg1) + Integer.BYTES + ((arg2 != null && arg2.length > 0)
                                ? arg2.length * fileAttributeOfObjectMarshaller.inferSize(arg2[0])
                                : 0);
                CCharPointer parameterBuffer_;
                int currentBufferSize_;
                if (parameterBufferSize_ > bufferSize) {
                    currentBufferSize_ = parameterBufferSize_;
                    parameterBuffer_ = (CCharPointer) malloc(currentBufferSize_);
                } else {
                    currentBufferSize_ = bufferSize;
                    parameterBuffer_ = buffer_;
                }
                try {
                    JByteArray arg1Buffer_;
                    try (BinaryOutput.CCharPointerBinaryOutput out = BinaryOutput.create(parameterBuffer_, currentBufferSize_, false)) {
                        // The set precedes the count, the same order in which
                        // EndPoint.newByteChannel reads it.
                        setOfExtendsOpenOptionMarshaller.write(out, arg1);
                        if (arg2 != null) {
                            out.writeInt(arg2.length);
                            for (FileAttribute e : arg2) {
                                fileAttributeOfObjectMarshaller.write(out, e);
                            }
                        } else {
                            out.writeInt(-1);
                        }
                        int arg1Size = out.getPosition();
                        arg1Buffer_ = JNIUtil.NewByteArray(env, arg1Size);
                        JNIUtil.SetByteArrayRegion(env, arg1Buffer_, 0, arg1Size, out.getAddress());
                    }
                    JValue args_ = StackValue.get(3, JValue.class);
                    args_.addressOf(0).setJObject(getHandle());
                    args_.addressOf(1).setJObject(arg0 != null ? ((HSObject) arg0).getHandle() : (JObject) WordFactory.nullPointer());
                    args_.addressOf(2).setJObject(arg1Buffer_);
                    JObject hsResult_ = ForeignException.getJNICalls().callStaticJObject(env, jniMethods_.endPointClass, jniMethods_.newByteChannelMethod, args_);
                    // Wrapping happens inside the try, before the finally frees any heap parameter
                    // block. A null reference yields a null channel.
                    return hsResult_.isNonNull() ? HSSeekableByteChannelGen.createNativeToHS(env, hsResult_) : null;
                } finally {
                    if (parameterBuffer_ != buffer_) {
                        free(parameterBuffer_);
                    }
                }

            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            }

        }

        /**
         * The filter is an object inside this isolate, so it is not marshalled. It is registered
         * in NativeObjectHandles, and its long handle is sent together with this isolate's raw
         * value, from which EndPoint builds a filter bound to them.
         */
        @Override
        public DirectoryStream<Path> newDirectoryStream(Path arg0, DirectoryStream.Filter<? super Path> arg1) throws IOException {
            try {
                JNIEnv env = JNIMethodScope.env();
                JValue args_ = StackValue.get(4, JValue.class);
                args_.addressOf(0).setJObject(getHandle());
                // The raw value of the current isolate, sent as a long so that NativeIsolate.get
                // can find it on the HotSpot side.
                args_.addressOf(1).setLong(getIsolate().rawValue());
                args_.addressOf(2).setJObject(arg0 != null ? ((HSObject) arg0).getHandle() : (JObject) WordFactory.nullPointer());
                // Slot 3 holds the filter handle as a long; EndPoint treats 0 as no filter.
                args_.addressOf(3).setLong(NativeObjectHandles.create(arg1));
                JObject hsResult_ = ForeignException.getJNICalls().callStaticJObject(env, jniMethods_.endPointClass, jniMethods_.newDirectoryStreamMethod, args_);
                // The stream is a HotSpot object wrapped through HSDirectoryStreamGen, or null
                // when the reference is null.
                return hsResult_.isNonNull() ? HSDirectoryStreamGen.createNativeToHS(env, hsResult_) : null;
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            }

        }

        /**
         * The string crosses as a HotSpot string made by createHSString, so no buffer is involved;
         * the reply is wrapped like the other path results.
         */
        @Override
        public Path parsePath(String arg0) {
            try {
                JNIEnv env = JNIMethodScope.env();
                JValue args_ = StackValue.get(2, JValue.class);
                args_.addressOf(0).setJObject(getHandle());
                // Converts the native String into a HotSpot string reference that fills the String
                // parameter of the parsePath descriptor.
                args_.addressOf(1).setJObject(JNIUtil.createHSString(env, arg0));
                JObject hsResult_ = ForeignException.getJNICalls().callStaticJObject(env, jniMethods_.endPointClass, jniMethods_.parsePathStringMethod, args_);
                return hsResult_.isNonNull() ? HSPathGen.createNativeToHS(env, hsResult_) : null;
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            }

        }

        /**
         * A URI has no direct JNI form. It is marshalled into a byte array, and the byte-array
         * overload of EndPoint.parsePath is called.
         */
        @Override
        public Path parsePath(URI arg0) {
            try {
                JNIEnv env = JNIMethodScope.env();
                int bufferSize = 1024 / 4;
                CCharPointer buffer_ = StackValue.get(bufferSize);
                // There are no varargs here, so the estimate is just the URI's inferred size,
                // compared against the 256-byte stack buffer.
                int parameterBufferSize_ = uRIMarshaller.inferSize(arg0);
                CCharPointer parameterBuffer_;
                int currentBufferSize_;
                if (parameterBufferSize_ > bufferSize) {
                    currentBufferSize_ = parameterBufferSize_;
                    parameterBuffer_ = (CCharPointer) malloc(currentBufferSize_);
                } else {
                    currentBufferSize_ = bufferSize;
                    parameterBuffer_ = buffer_;
                }
                try {
                    JByteArray arg0Buffer_;
                    try (BinaryOutput.CCharPointerBinaryOutput out = BinaryOutput.create(parameterBuffer_, currentBufferSize_, false)) {
                        // The URI is the only content of the buffer; EndPoint reads it with
                        // uRIMarshaller before parsing.
                        uRIMarshaller.write(out, arg0);
                        int arg0Size = out.getPosition();
                        arg0Buffer_ = JNIUtil.NewByteArray(env, arg0Size);
                        JNIUtil.SetByteArrayRegion(env, arg0Buffer_, 0, arg0Size, out.getAddress());
                    }
                    JValue args_ = StackValue.get(2, JValue.class);
                    args_.addressOf(0).setJObject(getHandle());
                    args_.addressOf(1).setJObject(arg0Buffer_);
                    // Uses parsePathBytesMethod, whose descriptor takes [B, rather than the String
                    // variant.
                    JObject hsResult_ = ForeignException.getJNICalls().callStaticJObject(env, jniMethods_.endPointClass, jniMethods_.parsePathBytesMethod, args_);
                    return hsResult_.isNonNull() ? HSPathGen.createNativeToHS(env, hsResult_) : null;
                } finally {
                    if (parameterBuffer_ != buffer_) {
                        free(parameterBuffer_);
                    }
                }

            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            }

        }

        /**
         * Sends the link options out and gets the attribute map back as an encoded byte array. One
         * native buffer serves first for the parameters and then for the reply.
         */
        @Override
        public Map<String, Object> readAttributes(Path arg0, String arg1, LinkOption... arg2) throws IOException {
            try {
                JNIEnv env = JNIMethodScope.env();
                int bufferSize = 1024 / 4;
                CCharPointer buffer_ = StackValue.get(bufferSize);
                int parameterBufferSize_ = Integer.BYTES + ((arg2 != null && arg2.length > 0)
                                ? arg2.length * linkOptionMarshaller.inferSize(arg2[0])
                                : 0);
                CCharPointer parameterBuffer_;
                int currentBufferSize_;
                if (parameterBufferSize_ > bufferSize) {
                    currentBufferSize_ = parameterBufferSize_;
                    parameterBuffer_ = (CCharPointer) malloc(currentBufferSize_);
                } else {
                    currentBufferSize_ = bufferSize;
                    parameterBuffer_ = buffer_;
                }
                try {
                    JByteArray arg2Buffer_;
                    try (BinaryOutput.CCharPointerBinaryOutput out = BinaryOutput.create(parameterBuffer_, currentBufferSize_, false)) {
                        if (arg2 != null) {
                            out.writeInt(arg2.length);
                            for (LinkOption e : arg2) {
                                linkOptionMarshaller.write(out, e);
                            }
                        } else {
                            out.writeInt(-1);
                        }
                        int arg2Size = out.getPosition();
                        arg2Buffer_ = JNIUtil.NewByteArray(env, arg2Size);
                        JNIUtil.SetByteArrayRegion(env, arg2Buffer_, 0, arg2Size, out.getAddress());
                    }
                    JValue args_ = StackValue.get(4, JValue.class);
                    args_.addressOf(0).setJObject(getHandle());
                    args_.addressOf(1).setJObject(arg0 != null ? ((HSObject) arg0).getHandle() : (JObject) WordFactory.nullPointer());
                    // The attribute name travels as a HotSpot string in slot 2, between the path
                    // handle and the options buffer.
                    args_.addressOf(2).setJObject(JNIUtil.createHSString(env, arg1));
                    args_.addressOf(3).setJObject(arg2Buffer_);
                    // The [B reply, per the readAttributes descriptor, holds the map encoded by
                    // EndPoint.
                    JByteArray hsResult_ = (JByteArray) ForeignException.getJNICalls().callStaticJObject(env, jniMethods_.endPointClass, jniMethods_.readAttributesMethod, args_);
                    int hsResultSize_ = JNIUtil.GetArrayLength(env, hsResult_);
                    // The parameters already sit in arg2Buffer_, so the native buffer is free to
                    // take the reply. When the reply is larger, a heap block is replaced and the
                    // stack buffer is left unused. For example, a 256-byte stack buffer and a
                    // 900-byte reply lead to malloc(900), which the finally frees because it
                    // differs from buffer_.
                    if (currentBufferSize_ < hsResultSize_) {
                        if (parameterBuffer_ != buffer_) {
                            free(parameterBuffer_);
                        }
                        currentBufferSize_ = hsResultSize_;
                        parameterBuffer_ = (CCharPointer) malloc(currentBufferSize_);
                    }
                    // Only hsResultSize_ bytes are copied and decoded, even when the buffer is
                    // larger.
                    JNIUtil.GetByteArrayRegion(env, hsResult_, 0, hsResultSize_, parameterBuffer_);
                    BinaryInput in = BinaryInput.create(parameterBuffer_, hsResultSize_);
                    // Decoded with the attribute-map marshaller that matches the one
                    // EndPoint.readAttributes writes with.
                    Map<String, Object> res = mapOfStringObjectWithFileAttributeMapMarshaller.read(in);
                    return res;
                } finally {
                    // Covers both the original heap block and one allocated for the reply, because
                    // parameterBuffer_ points to whichever is current.
                    if (parameterBuffer_ != buffer_) {
                        free(parameterBuffer_);
                    }
                }

            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            }

        }

        /**
         * The link target comes back as a HotSpot Path reference and is wrapped in the same way as
         * the other path results.
         */
        @Override
        public Path readSymbolicLink(Path arg0) throws IOException {
            try {
                JNIEnv env = JNIMethodScope.env();
                JValue args_ = StackValue.get(2, JValue.class);
                args_.addressOf(0).setJObject(getHandle());
                args_.addressOf(1).setJObject(arg0 != null ? ((HSObject) arg0).getHandle() : (JObject) WordFactory.nullPointer());
                JObject hsResult_ = ForeignException.getJNICalls().callStaticJObject(env, jniMethods_.endPointClass, jniMethods_.readSymbolicLinkMethod, args_);
                return hsResult_.isNonNull() ? HSPathGen.createNativeToHS(env, hsResult_) : null;
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            }

        }

        /**
         * The attribute value is typed Object, so it is marshalled with the attribute-value
         * marshaller ahead of the link-option count. The name goes separately as a HotSpot string.
         */
        @Override
        public void setAttribute(Path arg0, String arg1, Object arg2, LinkOption... arg3) throws IOException {
            try {
                JNIEnv env = JNIMethodScope.env();
                int bufferSize = 2048 / 4;
                CCharPointer buffer_ = StackValue.get(bufferSize);
                // A value estimated at 16 bytes plus one 8-byte option gives 16 + 4 + 8 = 28
                // bytes.
                int parameterBufferSize_ = objectWithFileAttributeValueMarshaller.inferSize(arg2) + Integer.BYTES + ((arg3 != null && arg3.length > 0)
                                ? arg3.length * linkOptionMarshaller.inferSize(arg3[0])
                                : 0);
                CCharPointer parameterBuffer_;
                int currentBufferSize_;
                if (parameterBufferSize_ > bufferSize) {
                    currentBufferSize_ = parameterBufferSize_;
                    parameterBuffer_ = (CCharPointer) malloc(currentBufferSize_);
                } else {
                    currentBufferSize_ = bufferSize;
                    parameterBuffer_ = buffer_;
                }
                try {
                    JByteArray arg3Buffer_;
                    try (BinaryOutput.CCharPointerBinaryOutput out = BinaryOutput.create(parameterBuffer_, currentBufferSize_, false)) {
                        // The value is written first, and EndPoint.setAttribute reads it before
                        // the count.
                        objectWithFileAttributeValueMarshaller.write(out, arg2);
                        if (arg3 != null) {
                            out.writeInt(arg3.length);
                            for (LinkOption e : arg3) {
                                linkOptionMarshaller.write(out, e);
                            }
                        } else {
                            out.writeInt(-1);
                        }
                        int arg3Size = out.getPosition();
                        arg3Buffer_ = JNIUtil.NewByteArray(env, arg3Size);
                        JNIUtil.SetByteArrayRegion(env, arg3Buffer_, 0, arg3Size, out.getAddress());
                    }
                    JValue args_ = StackValue.get(4, JValue.class);
                    args_.addressOf(0).setJObject(getHandle());
                    args_.addressOf(1).setJObject(arg0 != null ? ((HSObject) arg0).getHandle() : (JObject) WordFactory.nullPointer());
                    // The attribute name fills slot 2, matching the String parameter of the
                    // setAttribute descriptor.
                    args_.addressOf(2).setJObject(JNIUtil.createHSString(env, arg1));
                    args_.addressOf(3).setJObject(arg3Buffer_);
                    ForeignException.getJNICalls().callStaticVoid(env, jniMethods_.endPointClass, jniMethods_.setAttributeMethod, args_);
                } finally {
                    if (parameterBuffer_ != buffer_) {
                        free(parameterBuffer_);
                    }
                }

            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            }

        }

        /**
         * Sends only the receiver and the path handle, and nothing comes back.
         */
        @Override
        public void setCurrentWorkingDirectory(Path arg0) {
            try {
                JNIEnv env = JNIMethodScope.env();
                JValue args_ = StackValue.get(2, JValue.class);
                args_.addressOf(0).setJObject(getHandle());
                args_.addressOf(1).setJObject(arg0 != null ? ((HSObject) arg0).getHandle() : (JObject) WordFactory.nullPointer());
                ForeignException.getJNICalls().callStaticVoid(env, jniMethods_.endPointClass, jniMethods_.setCurrentWorkingDirectoryMethod, args_);
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            }

        }

        /**
         * Takes no options, so no buffer is built: one path handle goes out and one path reference
         * comes back.
         */
        @Override
        public Path toAbsolutePath(Path arg0) {
            try {
                JNIEnv env = JNIMethodScope.env();
                JValue args_ = StackValue.get(2, JValue.class);
                args_.addressOf(0).setJObject(getHandle());
                args_.addressOf(1).setJObject(arg0 != null ? ((HSObject) arg0).getHandle() : (JObject) WordFactory.nullPointer());
                JObject hsResult_ = ForeignException.getJNICalls().callStaticJObject(env, jniMethods_.endPointClass, jniMethods_.toAbsolutePathMethod, args_);
                return hsResult_.isNonNull() ? HSPathGen.createNativeToHS(env, hsResult_) : null;
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            }

        }

        /**
         * Encodes the link options and returns the resolved path wrapped for the native side, or
         * null if the reference is null.
         */
        @Override
        public Path toRealPath(Path arg0, LinkOption... arg1) throws IOException {
            try {
                JNIEnv env = JNIMethodScope.env();
                int bufferSize = 1024 / 4;
                CCharPointer buffer_ = StackValue.get(bufferSize);
                int parameterBufferSize_ = Integer.BYTES + ((arg1 != null && arg1.length > 0)
                                ? arg1.length * linkOptionMarshaller.inferSize(arg1[0])
                                : 0);
                CCharPointer parameterBuffer_;
                int currentBufferSize_;
                if (parameterBufferSize_ > bufferSize) {
                    currentBufferSize_ = parameterBufferSize_;
                    parameterBuffer_ = (CCharPointer) malloc(currentBufferSize_);
                } else {
                    currentBufferSize_ = bufferSize;
                    parameterBuffer_ = buffer_;
                }
                try {
                    JByteArray arg1Buffer_;
                    try (BinaryOutput.CCharPointerBinaryOutput out = BinaryOutput.create(parameterBuffer_, currentBufferSize_, false)) {
                        if (arg1 != null) {
                            out.writeInt(arg1.length);
                            for (LinkOption e : arg1) {
                                linkOptionMarshaller.write(out, e);
                            }
                        } else {
                            out.writeInt(-1);
                        }
                        int arg1Size = out.getPosition();
                        arg1Buffer_ = JNIUtil.NewByteArray(env, arg1Size);
                        JNIUtil.SetByteArrayRegion(env, arg1Buffer_, 0, arg1Size, out.getAddress());
                    }
                    JValue args_ = StackValue.get(3, JValue.class);
                    args_.addressOf(0).setJObject(getHandle());
                    args_.addressOf(1).setJObject(arg0 != null ? ((HSObject) arg0).getHandle() : (JObject) WordFactory.nullPointer());
                    args_.addressOf(2).setJObject(arg1Buffer_);
                    JObject hsResult_ = ForeignException.getJNICalls().callStaticJObject(env, jniMethods_.endPointClass, jniMethods_.toRealPathMethod, args_);
                    return hsResult_.isNonNull() ? HSPathGen.createNativeToHS(env, hsResult_) : null;
                } finally {
                    if (parameterBuffer_ != buffer_) {
                        free(parameterBuffer_);
                    }
                }

            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            }

        }

    }

    // HotSpot-side entry points; a vararg length of -1 in the marshalled buffer stands for a null array.
    private static class EndPoint {

        /**
         * These must be the same marshallers StartPoint uses, because each value is encoded on one
         * side and decoded on the other with a single layout.
         */
        private static final BinaryMarshaller<Charset> charsetMarshaller;
        private static final BinaryMarshaller<CopyOption> copyOptionMarshaller;
        private static final BinaryMarshaller<FileAttribute<?>> fileAttributeOfObjectMarshaller;
        private static final BinaryMarshaller<LinkOption> linkOptionMarshaller;
        private static final BinaryMarshaller<Map<String, Object>> mapOfStringObjectWithFileAttributeMapMarshaller;
        private static final BinaryMarshaller<Object> objectWithFileAttributeValueMarshaller;
        private static final BinaryMarshaller<Set<? extends AccessMode>> setOfExtendsAccessModeMarshaller;
        private static final BinaryMarshaller<Set<? extends OpenOption>> setOfExtendsOpenOptionMarshaller;
        private static final BinaryMarshaller<Throwable> throwableMarshaller;
        private static final BinaryMarshaller<URI> uRIMarshaller;

        static {
            // Initialized separately from StartPoint's block, but from the same PolyglotJNIConfig
            // instance and in the same order.
            JNIConfig config = PolyglotJNIConfig.getInstance();
            charsetMarshaller = config.lookupMarshaller(Charset.class);
            copyOptionMarshaller = config.lookupMarshaller(CopyOption.class);
            fileAttributeOfObjectMarshaller = config.lookupMarshaller(new TypeLiteral<FileAttribute<?>>() {
            });
            linkOptionMarshaller = config.lookupMarshaller(LinkOption.class);
            mapOfStringObjectWithFileAttributeMapMarshaller = config.lookupMarshaller(new TypeLiteral<Map<String, Object>>() {
            },
                            PolyglotJNIConfig.FileAttributeMap.class);
            objectWithFileAttributeValueMarshaller = config.lookupMarshaller(Object.class,
                            PolyglotJNIConfig.FileAttributeValue.class);
            setOfExtendsAccessModeMarshaller = config.lookupMarshaller(new TypeLiteral<Set<? extends AccessMode>>() {
            });
            setOfExtendsOpenOptionMarshaller = config.lookupMarshaller(new TypeLiteral<Set<? extends OpenOption>>() {
            });
            throwableMarshaller = config.lookupMarshaller(Throwable.class);
            uRIMarshaller = config.lookupMarshaller(URI.class);
        }

        /**
         * Called from StartPoint.checkAccess through JNI. self is the HotSpot FileSystem, and arg0
         * is the path whose handle was sent.
         */
        @JNIEntryPoint
        static void checkAccess(FileSystem self, Path arg0, byte[] buffer) {
            try {
                // Wraps the array that StartPoint filled and starts reading at its beginning.
                BinaryInput in = BinaryInput.create(buffer);
                // The set is read first, matching StartPoint's write order.
                Set<? extends AccessMode> arg1 = setOfExtendsAccessModeMarshaller.read(in);
                // The count that StartPoint wrote: -1, 0 or the array length.
                int arg2Size = in.readInt();
                LinkOption[] arg2 = null;
                // A count of 0 yields an empty array; only -1 leaves the array null.
                if (arg2Size != -1) {
                    arg2 = new LinkOption[arg2Size];
                    for (int i = 0; i < arg2Size; i++) {
                        arg2[i] = linkOptionMarshaller.read(in);
                    }
                }
                // The FileSystem receives a null, empty or filled array, matching what the native
                // caller passed.
                self.checkAccess(arg0, arg1, arg2);
                return;
            } catch (Throwable t) {
                // Any throwable, checked or not, is encoded into a ForeignException so it can
                // cross JNI and be rebuilt by StartPoint's throwableMarshaller.
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        /**
         * Rebuilds the CopyOption array and forwards the copy. Both paths arrive as HotSpot
         * objects, so only the options need decoding.
         */
        @JNIEntryPoint
        static void copy(FileSystem self, Path arg0, Path arg1, byte[] buffer) {
            try {
                BinaryInput in = BinaryInput.create(buffer);
                int arg2Size = in.readInt();
                CopyOption[] arg2 = null;
                if (arg2Size != -1) {
                    arg2 = new CopyOption[arg2Size];
                    for (int i = 0; i < arg2Size; i++) {
                        arg2[i] = copyOptionMarshaller.read(in);
                    }
                }
                // The options are fully decoded before the FileSystem is called.
                self.copy(arg0, arg1, arg2);
                return;
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        /**
         * Rebuilds the attribute array from the count and entries, then creates the directory.
         */
        @JNIEntryPoint
        static void createDirectory(FileSystem self, Path arg0, byte[] buffer) {
            try {
                BinaryInput in = BinaryInput.create(buffer);
                int arg1Size = in.readInt();
                FileAttribute<?>[] arg1 = null;
                if (arg1Size != -1) {
                    // An array of FileAttribute<?> can be created because an unbounded wildcard
                    // type is reifiable.
                    arg1 = new FileAttribute<?>[arg1Size];
                    for (int i = 0; i < arg1Size; i++) {
                        arg1[i] = fileAttributeOfObjectMarshaller.read(in);
                    }
                }
                self.createDirectory(arg0, arg1);
                return;
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        /**
         * Both paths arrive as plain object arguments, so nothing is decoded.
         */
        @JNIEntryPoint
        static void createLink(FileSystem self, Path arg0, Path arg1) {
            try {
                self.createLink(arg0, arg1);
                return;
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        /**
         * Decodes the attributes after the two path arguments, as StartPoint.createSymbolicLink
         * encoded them.
         */
        @JNIEntryPoint
        static void createSymbolicLink(FileSystem self, Path arg0, Path arg1, byte[] buffer) {
            try {
                BinaryInput in = BinaryInput.create(buffer);
                int arg2Size = in.readInt();
                FileAttribute<?>[] arg2 = null;
                if (arg2Size != -1) {
                    arg2 = new FileAttribute<?>[arg2Size];
                    for (int i = 0; i < arg2Size; i++) {
                        arg2[i] = fileAttributeOfObjectMarshaller.read(in);
                    }
                }
                // Link, target and attributes are passed on in the order the FileSystem method
                // declares.
                self.createSymbolicLink(arg0, arg1, arg2);
                return;
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        /**
         * The path is the only argument, passed straight to the FileSystem.
         */
        @JNIEntryPoint
        static void delete(FileSystem self, Path arg0) {
            try {
                self.delete(arg0);
                return;
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        /**
         * A Charset has no JNI form, so the result is marshalled into a new byte array sized by
         * inferSize.
         */
        @JNIEntryPoint
        static byte[] getEncoding(FileSystem self, Path arg0) {
            try {
                Charset result = self.getEncoding(arg0);
                // Sized by the marshaller's estimate for this particular Charset.
                BinaryOutput out = BinaryOutput.ByteArrayBinaryOutput.create(charsetMarshaller.inferSize(result));
                charsetMarshaller.write(out, result);
                // The cast matches the ByteArrayBinaryOutput created above, and the array becomes
                // StartPoint's reply.
                return ((BinaryOutput.ByteArrayBinaryOutput) out).getArray();
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        /**
         * Returned as a Java String, which JNI hands back as a string reference.
         */
        @JNIEntryPoint
        static String getMimeType(FileSystem self, Path arg0) {
            try {
                String result = self.getMimeType(arg0);
                return result;
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        /**
         * Returns the separator string directly; StartPoint converts it to a native String.
         */
        @JNIEntryPoint
        static String getPathSeparator(FileSystem self) {
            try {
                String result = self.getPathSeparator();
                return result;
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        /**
         * Same shape as getPathSeparator, calling getSeparator instead.
         */
        @JNIEntryPoint
        static String getSeparator(FileSystem self) {
            try {
                String result = self.getSeparator();
                return result;
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        /**
         * The Path object itself is returned, and StartPoint wraps its reference.
         */
        @JNIEntryPoint
        static Path getTempDirectory(FileSystem self) {
            try {
                Path result = self.getTempDirectory();
                return result;
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        /**
         * Decodes the link options, then compares the two paths.
         */
        @JNIEntryPoint
        static boolean isSameFile(FileSystem self, Path arg0, Path arg1, byte[] buffer) {
            try {
                BinaryInput in = BinaryInput.create(buffer);
                int arg2Size = in.readInt();
                LinkOption[] arg2 = null;
                if (arg2Size != -1) {
                    arg2 = new LinkOption[arg2Size];
                    for (int i = 0; i < arg2Size; i++) {
                        arg2[i] = linkOptionMarshaller.read(in);
                    }
                }
                // The boolean result fills the Z return of the descriptor.
                boolean result = self.isSameFile(arg0, arg1, arg2);
                return result;
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        /**
         * Same decoding as copy, but ends in a move.
         */
        @JNIEntryPoint
        static void move(FileSystem self, Path arg0, Path arg1, byte[] buffer) {
            try {
                BinaryInput in = BinaryInput.create(buffer);
                int arg2Size = in.readInt();
                CopyOption[] arg2 = null;
                if (arg2Size != -1) {
                    arg2 = new CopyOption[arg2Size];
                    for (int i = 0; i < arg2Size; i++) {
                        arg2[i] = copyOptionMarshaller.read(in);
                    }
                }
                self.move(arg0, arg1, arg2);
                return;
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        /**
         * Open options are read before the attribute count, matching StartPoint's write order.
         */
        @JNIEntryPoint
        static SeekableByteChannel newByteChannel(FileSystem self, Path arg0, byte[] buffer) {
            try {
                BinaryInput in = BinaryInput.create(buffer);
                // Reads the set with the same marshaller that StartPoint used to write it.
                Set<? extends OpenOption> arg1 = setOfExtendsOpenOptionMarshaller.read(in);
                int arg2Size = in.readInt();
                FileAttribute<?>[] arg2 = null;
                if (arg2Size != -1) {
                    arg2 = new FileAttribute<?>[arg2Size];
                    for (int i = 0; i < arg2Size; i++) {
                        arg2[i] = fileAttributeOfObjectMarshaller.read(in);
                    }
                }
                // The channel object goes back to StartPoint as a reference.
                SeekableByteChannel result = self.newByteChannel(arg0, arg1, arg2);
                return result;
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        /**
         * isolateId and arg1Handle are the longs that StartPoint.newDirectoryStream put in slots 1
         * and 3.
         */
        @JNIEntryPoint
        static DirectoryStream<Path> newDirectoryStream(FileSystem self, long isolateId, Path arg0, long arg1Handle) {
            try {
                DirectoryStream.Filter<? super Path> arg1 = null;
                // 0 stands for no filter, in which case the FileSystem receives null.
                if (arg1Handle != 0L) {
                    // Builds a filter from the isolate found by NativeIsolate.get and the handle,
                    // through NativeDirectoryStreamFilterGen.
                    arg1 = NativeDirectoryStreamFilterGen.create(NativeIsolate.get(isolateId), arg1Handle);
                }
                // Returns the FileSystem's stream object, which StartPoint wraps.
                DirectoryStream<Path> result = self.newDirectoryStream(arg0, arg1);
                return result;
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        /**
         * The String overload: the argument arrives as a Java String and needs no decoding.
         */
        @JNIEntryPoint
        static Path parsePath(FileSystem self, String arg0) {
            try {
                Path result = self.parsePath(arg0);
                return result;
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        /**
         * The byte-array overload: decodes the URI that StartPoint marshalled and parses it.
         */
        @JNIEntryPoint
        static Path parsePath(FileSystem self, byte[] buffer) {
            try {
                BinaryInput in = BinaryInput.create(buffer);
                // The URI is the only value in the buffer.
                URI arg0 = uRIMarshaller.read(in);
                Path result = self.parsePath(arg0);
                return result;
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        /**
         * Decodes the options, reads the attributes, and returns the encoded map.
         */
        @JNIEntryPoint
        static byte[] readAttributes(FileSystem self, Path arg0, String arg1, byte[] buffer) {
            try {
                BinaryInput in = BinaryInput.create(buffer);
                int arg2Size = in.readInt();
                LinkOption[] arg2 = null;
                if (arg2Size != -1) {
                    arg2 = new LinkOption[arg2Size];
                    for (int i = 0; i < arg2Size; i++) {
                        arg2[i] = linkOptionMarshaller.read(in);
                    }
                }
                // The map returned by the FileSystem is encoded below into the reply array.
                Map<String, Object> result = self.readAttributes(arg0, arg1, arg2);
                BinaryOutput out;
                // Estimated size of the encoded map.
                int resultSmallbuffer_ = mapOfStringObjectWithFileAttributeMapMarshaller.inferSize(result);
                // All options have already been read, so the incoming array can be overwritten. A
                // new array is made only when the estimate exceeds it. For example, a 12-byte
                // parameter array and a 200-byte estimate lead to a new 200-byte array, while a
                // 20-byte estimate reuses the 12-byte array.
                if (resultSmallbuffer_ > buffer.length) {
                    out = BinaryOutput.ByteArrayBinaryOutput.create(resultSmallbuffer_);
                } else {
                    // Reuses StartPoint's parameter array as the output.
                    out = BinaryOutput.create(buffer);
                }
                mapOfStringObjectWithFileAttributeMapMarshaller.write(out, result);
                // The array is the reply that StartPoint.readAttributes decodes.
                return ((BinaryOutput.ByteArrayBinaryOutput) out).getArray();
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        /**
         * Returns the link target as a Path object for StartPoint to wrap.
         */
        @JNIEntryPoint
        static Path readSymbolicLink(FileSystem self, Path arg0) {
            try {
                Path result = self.readSymbolicLink(arg0);
                return result;
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        /**
         * Reads the value first, then the count and options, the order in which
         * StartPoint.setAttribute wrote them.
         */
        @JNIEntryPoint
        static void setAttribute(FileSystem self, Path arg0, String arg1, byte[] buffer) {
            try {
                BinaryInput in = BinaryInput.create(buffer);
                // Decoded with the attribute-value marshaller, which matches the one StartPoint
                // wrote with.
                Object arg2 = objectWithFileAttributeValueMarshaller.read(in);
                int arg3Size = in.readInt();
                LinkOption[] arg3 = null;
                if (arg3Size != -1) {
                    arg3 = new LinkOption[arg3Size];
                    for (int i = 0; i < arg3Size; i++) {
                        arg3[i] = linkOptionMarshaller.read(in);
                    }
                }
                // The name arrives as a Java String, and the decoded value and options follow it.
                self.setAttribute(arg0, arg1, arg2, arg3);
                return;
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        /**
         * Passes the path straight through; nothing is returned.
         */
        @JNIEntryPoint
        static void setCurrentWorkingDirectory(FileSystem self, Path arg0) {
            try {
                self.setCurrentWorkingDirectory(arg0);
                return;
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        /**
         * Returns the absolute Path object for StartPoint to wrap.
         */
        @JNIEntryPoint
        static Path toAbsolutePath(FileSystem self, Path arg0) {
            try {
                Path result = self.toAbsolutePath(arg0);
                return result;
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        /**
         * Decodes the link options and resolves the real path.
         */
        @JNIEntryPoint
        static Path toRealPath(FileSystem self, Path arg0, byte[] buffer) {
            try {
                BinaryInput in = BinaryInput.create(buffer);
                int arg1Size = in.readInt();
                LinkOption[] arg1 = null;
                if (arg1Size != -1) {
                    arg1 = new LinkOption[arg1Size];
                    for (int i = 0; i < arg1Size; i++) {
                        arg1[i] = linkOptionMarshaller.read(in);
                    }
                }
                // The resolved Path goes back as a reference, which StartPoint wraps or maps to
                // null.
                Path result = self.toRealPath(arg0, arg1);
                return result;
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

    }

}
