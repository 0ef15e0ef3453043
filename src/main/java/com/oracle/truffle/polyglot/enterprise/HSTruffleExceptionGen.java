/*
 * Provides the InteropLibrary export for HSTruffleException and registers it when this class is
 * initialized. Each library instance is a delegating export. The messages listed in
 * ENABLED_MESSAGES, isException and throwException, run on the exception object, and other interop
 * messages go to the wrapped reference through a second InteropLibrary. The Cached variant keeps a
 * child library specialized to the reference it was created for. The single Uncached instance
 * fetches an uncached library for each receiver's reference on demand.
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

@GeneratedBy(HSTruffleException.class)
final class HSTruffleExceptionGen {

    private HSTruffleExceptionGen() {
    }

    @GeneratedBy(HSTruffleException.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            super(InteropLibrary.class, HSTruffleException.class, false, false, 0);
        }

        @Override
        protected InteropLibrary createUncached(Object receiverValue) {
            assert receiverValue instanceof HSTruffleException;
            // Every uncached request shares the one UNCACHED instance, which keeps no per-receiver
            // state.
            return createDelegate(INTEROP_LIBRARY_, UNCACHED);
        }

        @Override
        protected InteropLibrary createCached(Object receiverValue) {
            assert receiverValue instanceof HSTruffleException;
            // A new Cached is built for each receiver because it holds a library specialized to
            // that receiver's reference.
            final InteropLibrary target = createDelegate(INTEROP_LIBRARY_, new Cached(receiverValue));
            return target;
        }

        @GeneratedBy(HSTruffleException.class)
        private static final class Cached extends InteropLibrary implements LibraryExport.DelegateExport {

            /**
             * Library for the wrapped reference, held as a child node so it can specialize, and
             * used for every forwarded message.
             */
            @Node.Child private InteropLibrary receiverReferenceInteropLibrary_;

            protected Cached(Object receiverValue) {
                final HSTruffleException reducedReceiverValue = (HSTruffleException) receiverValue;
                receiverReferenceInteropLibrary_ = INTEROP_LIBRARY_.create(reducedReceiverValue.reference);
            }

            @Override
            public FinalBitSet getDelegateExportMessages() {
                return ENABLED_MESSAGES;
            }

            @Override
            public Object readDelegateExport(Object receiver) {
                return ((HSTruffleException) receiver).reference;
            }

            @Override
            public Library getDelegateExportLibrary(Object receiver) {
                return receiverReferenceInteropLibrary_;
            }

            @Override
            public boolean accepts(Object receiverValue) {
                // An exported receiver must not also supply dynamic dispatch; this check runs only
                // with assertions enabled.
                assert !(receiverValue instanceof HSTruffleException) || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiverValue) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                if (!(receiverValue instanceof HSTruffleException)) {
                    return false;
                }

                final HSTruffleException reducedReceiverValue = (HSTruffleException) receiverValue;
                // Acceptance also needs the child library to accept the reference; for a different
                // HSTruffleException whose reference that library rejects, this returns false and
                // the caller needs another library instance.
                if (!receiverReferenceInteropLibrary_.accepts(reducedReceiverValue.reference)) {
                    return false;
                }

                return true;
            }

            public boolean isException(Object receiver_) {
                assert receiver_ instanceof HSTruffleException : "Invalid library usage. Library does not accept given receiver.";
                final HSTruffleException reducedReceiverValue = (HSTruffleException) receiver_;
                return reducedReceiverValue.isException();
            }

            public RuntimeException throwException(Object receiver_) throws UnsupportedMessageException {
                assert receiver_ instanceof HSTruffleException : "Invalid library usage. Library does not accept given receiver.";
                final HSTruffleException reducedReceiverValue = (HSTruffleException) receiver_;
                return reducedReceiverValue.throwException();
            }
        }

        /**
         * Messages answered by HSTruffleException itself; any interop message outside this set
         * goes to the reference.
         */
        static final FinalBitSet ENABLED_MESSAGES = createMessageBitSet(INTEROP_LIBRARY_, "isException", "throwException");

        private static final Uncached UNCACHED = new Uncached();

        @GeneratedBy(HSTruffleException.class)
        @DenyReplace
        private static final class Uncached extends InteropLibrary implements LibraryExport.DelegateExport, UnadoptableNode {

            protected Uncached() {
            }

            @Override
            public FinalBitSet getDelegateExportMessages() {
                return ENABLED_MESSAGES;
            }

            @Override
            public Object readDelegateExport(Object receiver) {
                return ((HSTruffleException) receiver).reference;
            }

            @Override
            public Library getDelegateExportLibrary(Object receiver) {
                // Looked up for each receiver, since the uncached instance holds no per-reference
                // library.
                return INTEROP_LIBRARY_.getUncached(receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiverValue) {
                assert !(receiverValue instanceof HSTruffleException) || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiverValue) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                if (!(receiverValue instanceof HSTruffleException)) {
                    return false;
                }

                // Any HSTruffleException is accepted here, unlike the cached variant, because no
                // reference-specific state has to match.
                return true;
            }

            @CompilerDirectives.TruffleBoundary
            public boolean isException(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                final HSTruffleException reducedReceiverValue = (HSTruffleException) receiver_;
                return reducedReceiverValue.isException();
            }

            @CompilerDirectives.TruffleBoundary
            public RuntimeException throwException(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                final HSTruffleException reducedReceiverValue = (HSTruffleException) receiver_;
                return reducedReceiverValue.throwException();
            }
        }

    }

    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    static {
        // This runs after both factory fields above are set, because static initializers run in
        // textual order. Creating InteropLibraryExports then initializes ENABLED_MESSAGES and
        // UNCACHED, which read INTEROP_LIBRARY_.
        LibraryExport.register(HSTruffleException.class, new InteropLibraryExports());
    }

}
