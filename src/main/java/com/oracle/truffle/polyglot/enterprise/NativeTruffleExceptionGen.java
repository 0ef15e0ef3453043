/*
 * Registers the InteropLibrary export for NativeTruffleException when this class is initialized.
 * Both library variants are wrapped by createDelegate, so only isException and throwException run
 * on the exception itself. Every other message is forwarded to the wrapped reference through
 * getDelegateExportLibrary and readDelegateExport. The cached variant keeps a child InteropLibrary
 * specialized for the reference it was created with. The uncached variant looks up an uncached
 * library for each reference on every call.
 */
package com.oracle.truffle.polyglot.enterprise;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.Library;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.UnadoptableNode;
import com.oracle.truffle.api.utilities.FinalBitSet;

@GeneratedBy(NativeTruffleException.class)
final class NativeTruffleExceptionGen {

    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    private NativeTruffleExceptionGen() {
    }

    static {
        // The static initializer performs the registration, so the export is visible to library
        // lookup only once this class has been initialized.
        LibraryExport.register(NativeTruffleException.class, new InteropLibraryExports());
    }

    @GeneratedBy(NativeTruffleException.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        /**
         * Marks the two messages the exception implements itself; any message outside this set is
         * treated as delegated and sent to the reference.
         */
        static final FinalBitSet ENABLED_MESSAGES = createMessageBitSet(INTEROP_LIBRARY_, "isException", "throwException");

        private static final Uncached UNCACHED = new Uncached();

        private InteropLibraryExports() {
            super(InteropLibrary.class, NativeTruffleException.class, false, false, 0);
        }

        @Override
        protected InteropLibrary createUncached(Object receiver) {
            assert receiver instanceof NativeTruffleException;
            // The uncached library holds no receiver state, so one shared instance serves every
            // receiver.
            return createDelegate(INTEROP_LIBRARY_, UNCACHED);
        }

        @Override
        protected InteropLibrary createCached(Object receiver) {
            assert receiver instanceof NativeTruffleException;
            // Each cached library is built for one receiver, because its child library is created
            // for that receiver's reference.
            return createDelegate(INTEROP_LIBRARY_, new Cached(receiver));
        }

        @GeneratedBy(NativeTruffleException.class)
        private static final class Cached extends InteropLibrary implements DelegateExport {

            @Node.Child private InteropLibrary receiverReferenceInteropLibrary_;

            protected Cached(Object delegate) {
                NativeTruffleException receiverCasted = (NativeTruffleException) delegate;
                // The child is specialized on the reference at creation, which is why accepts
                // below must recheck the reference of each new receiver.
                this.receiverReferenceInteropLibrary_ = INTEROP_LIBRARY_.create(receiverCasted.reference);
            }

            @Override
            public FinalBitSet getDelegateExportMessages() {
                return ENABLED_MESSAGES;
            }

            @Override
            public Object readDelegateExport(Object receiver) {
                // Supplies the wrapped reference as the object that delegated messages are sent
                // to.
                return ((NativeTruffleException) receiver).reference;
            }

            @Override
            public Library getDelegateExportLibrary(Object receiver) {
                return this.receiverReferenceInteropLibrary_;
            }

            @Override
            public boolean accepts(Object receiver_) {
                assert !(receiver_ instanceof NativeTruffleException) || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                if (!(receiver_ instanceof NativeTruffleException)) {
                    return false;
                }
                NativeTruffleException receiver = (NativeTruffleException) receiver_;
                // Rejects a receiver whose reference the specialized child cannot handle, so the
                // caller builds a new cached library instead of sending the message through a
                // mismatched child.
                if (!this.receiverReferenceInteropLibrary_.accepts(receiver.reference)) {
                    return false;
                }
                return true;
            }

            @Override
            public boolean isException(Object receiver_) {
                assert receiver_ instanceof NativeTruffleException : "Invalid library usage. Library does not accept given receiver.";
                NativeTruffleException receiver = (NativeTruffleException) receiver_;
                // Always true, so interop code treats this object as an exception without
                // consulting the reference.
                return receiver.isException();
            }

            @Override
            public RuntimeException throwException(Object receiver_) throws UnsupportedMessageException {
                assert receiver_ instanceof NativeTruffleException : "Invalid library usage. Library does not accept given receiver.";
                NativeTruffleException receiver = (NativeTruffleException) receiver_;
                // The exception's throwException throws the exception itself, so this call never
                // returns normally and the return only satisfies the signature.
                return receiver.throwException();
            }
        }

        @GeneratedBy(NativeTruffleException.class)
        @DenyReplace
        private static final class Uncached extends InteropLibrary implements DelegateExport, UnadoptableNode {

            protected Uncached() {
            }

            @Override
            public FinalBitSet getDelegateExportMessages() {
                return ENABLED_MESSAGES;
            }

            @Override
            public Object readDelegateExport(Object receiver) {
                return ((NativeTruffleException) receiver).reference;
            }

            @Override
            public Library getDelegateExportLibrary(Object receiver) {
                // Looks up an uncached library for the current reference on each call, since no
                // child is kept.
                return INTEROP_LIBRARY_.getUncached(receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver_) {
                assert !(receiver_ instanceof NativeTruffleException) || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                // Only the receiver's class is checked here, because delegated messages resolve
                // their library per call.
                return receiver_ instanceof NativeTruffleException;
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isException(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                NativeTruffleException receiver = (NativeTruffleException) receiver_;
                return receiver.isException();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public RuntimeException throwException(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                NativeTruffleException receiver = (NativeTruffleException) receiver_;
                return receiver.throwException();
            }
        }
    }
}
