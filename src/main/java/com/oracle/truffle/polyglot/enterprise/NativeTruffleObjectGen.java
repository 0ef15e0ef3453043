/*
 * Registers the ReflectionLibrary export for NativeTruffleObject when this class is initialized.
 * The cached and uncached libraries both accept any NativeTruffleObject and pass every message,
 * with its arguments, to the receiver's own send method. All interop behavior of the object is
 * therefore decided there. Neither variant keeps per-receiver state, which lets one instance of
 * each be shared.
 */
package com.oracle.truffle.polyglot.enterprise;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.library.Message;
import com.oracle.truffle.api.library.ReflectionLibrary;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.UnadoptableNode;

@GeneratedBy(NativeTruffleObject.class)
final class NativeTruffleObjectGen {

    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    private NativeTruffleObjectGen() {
    }

    static {
        LibraryExport.register(NativeTruffleObject.class, new ReflectionLibraryExports());
    }

    @GeneratedBy(NativeTruffleObject.class)
    private static final class ReflectionLibraryExports extends LibraryExport<ReflectionLibrary> {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * A single cached instance is shared by all receivers; it is unadoptable, so it never
         * takes a parent in any node tree that uses it.
         */
        private static final Cached CACHE = new Cached();

        private ReflectionLibraryExports() {
            super(ReflectionLibrary.class, NativeTruffleObject.class, false, false, 0);
        }

        @Override
        protected ReflectionLibrary createUncached(Object receiver) {
            assert receiver instanceof NativeTruffleObject;
            return UNCACHED;
        }

        @Override
        protected ReflectionLibrary createCached(Object receiver) {
            assert receiver instanceof NativeTruffleObject;
            // Returns the shared instance instead of creating one per receiver, since accepts
            // depends only on the receiver's class.
            return CACHE;
        }

        @GeneratedBy(NativeTruffleObject.class)
        private static final class Cached extends ReflectionLibrary implements UnadoptableNode {

            protected Cached() {
            }

            @Override
            public boolean accepts(Object receiver_) {
                assert !(receiver_ instanceof NativeTruffleObject) || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                // The assertion requires that no NativeTruffleObject uses dynamic dispatch, since
                // this export is bound to the class directly.
                return receiver_ instanceof NativeTruffleObject;
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object send(Object receiver_, Message message, Object... arguments) throws Exception {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                NativeTruffleObject receiver = (NativeTruffleObject) receiver_;
                // Runs behind a Truffle boundary in both variants, so the forwarded send is not
                // inlined into compiled code.
                return receiver.send(message, arguments);
            }
        }

        @GeneratedBy(NativeTruffleObject.class)
        @DenyReplace
        private static final class Uncached extends ReflectionLibrary implements UnadoptableNode {

            protected Uncached() {
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver_) {
                assert !(receiver_ instanceof NativeTruffleObject) || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver_ instanceof NativeTruffleObject;
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object send(Object receiver_, Message message, Object... arguments) throws Exception {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                NativeTruffleObject receiver = (NativeTruffleObject) receiver_;
                // Identical to the cached send; any exception thrown by the receiver's send
                // propagates to the caller as it is.
                return receiver.send(message, arguments);
            }
        }
    }
}
