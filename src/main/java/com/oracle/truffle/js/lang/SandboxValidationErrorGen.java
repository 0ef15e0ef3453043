/*
 * Exposes SandboxValidationError objects to Truffle interop by forwarding InteropLibrary messages
 * to the object's own methods. A static initializer registers the export when the class is
 * initialized. After that, every lookup returns one of two shared instances, whatever the
 * receiver. Both instances accept a receiver by an instanceof check, cast it, and delegate
 * getExceptionType, hasLanguage, getLanguage and toDisplayString. The uncached instance runs every
 * message behind a TruffleBoundary, while the cached instance does so only for toDisplayString.
 */
package com.oracle.truffle.js.lang;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.ExceptionType;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.UnadoptableNode;

@GeneratedBy(SandboxValidationError.class)
final class SandboxValidationErrorGen {

    /**
     * Resolved once and used only inside the accepts assertions, to confirm that a
     * SandboxValidationError receiver does not also supply its own dynamic dispatch target.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    static {
        // Library lookups for SandboxValidationError find this export through the registration, so
        // it runs once, when the class is initialized.
        LibraryExport.register(SandboxValidationError.class, new InteropLibraryExports());
    }

    /**
     * Never instantiated; the class only holds the registration and the nested export.
     */
    private SandboxValidationErrorGen() {
    }

    @GeneratedBy(SandboxValidationError.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        /**
         * Neither instance keeps per-receiver state, so a single object of each kind serves every
         * receiver.
         */
        private static final Uncached UNCACHED = new Uncached();
        private static final Cached CACHE = new Cached();

        private InteropLibraryExports() {
            // Binds the export to InteropLibrary and to SandboxValidationError as the receiver
            // class.
            super(InteropLibrary.class, SandboxValidationError.class, false, false, 0);
        }

        @Override
        protected InteropLibrary createUncached(Object receiver) {
            // Checked only when assertions are enabled; otherwise any receiver gets the same
            // shared instance.
            assert receiver instanceof SandboxValidationError;
            InteropLibrary uncached = UNCACHED;
            return uncached;
        }

        @Override
        protected InteropLibrary createCached(Object receiver) {
            assert receiver instanceof SandboxValidationError;
            return CACHE;
        }

        @GeneratedBy(SandboxValidationError.class)
        @DenyReplace
        private static final class Uncached extends InteropLibrary implements UnadoptableNode {

            protected Uncached() {
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver) {
                // For a non-matching receiver the assertion passes trivially. For a matching one
                // it fails if the receiver reports a dynamic dispatch class. Acceptance is by
                // instanceof, so subclasses are accepted too.
                assert !(receiver instanceof SandboxValidationError) || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver instanceof SandboxValidationError;
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public ExceptionType getExceptionType(Object receiver) throws UnsupportedMessageException {
                // With assertions on, each message calls accepts again and so repeats the dispatch
                // check.
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // An UnsupportedMessageException thrown by the receiver's own method propagates
                // unchanged to the caller.
                return ((SandboxValidationError) receiver).getExceptionType();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasLanguage(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((SandboxValidationError) receiver).hasLanguage();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((SandboxValidationError) receiver).getLanguage();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object toDisplayString(Object receiver, boolean allowSideEffects) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // The allowSideEffects flag is passed through unchanged, so the receiver decides
                // what it may compute.
                return ((SandboxValidationError) receiver).toDisplayString(allowSideEffects);
            }
        }

        @GeneratedBy(SandboxValidationError.class)
        private static final class Cached extends InteropLibrary implements UnadoptableNode {

            protected Cached() {
            }

            @Override
            public boolean accepts(Object receiver) {
                // Same assertion as in Uncached. The runtime answer depends only on the receiver's
                // type.
                assert !(receiver instanceof SandboxValidationError) || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver instanceof SandboxValidationError;
            }

            @Override
            public ExceptionType getExceptionType(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((SandboxValidationError) receiver).getExceptionType();
            }

            @Override
            public boolean hasLanguage(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((SandboxValidationError) receiver).hasLanguage();
            }

            @Override
            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((SandboxValidationError) receiver).getLanguage();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object toDisplayString(Object receiver, boolean allowSideEffects) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((SandboxValidationError) receiver).toDisplayString(allowSideEffects);
            }
        }
    }
}
