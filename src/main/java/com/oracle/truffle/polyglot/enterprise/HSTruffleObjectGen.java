/*
 * Provides the ReflectionLibrary export for HSTruffleObject and registers it when this class is
 * initialized. Both variants accept any HSTruffleObject and forward each reflective send, message
 * plus arguments, to the object's own send method, so every library message is handled in that one
 * method. Neither variant keeps per-receiver state, so createCached and createUncached hand out
 * the shared CACHE and UNCACHED instances.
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

@GeneratedBy(HSTruffleObject.class)
final class HSTruffleObjectGen {

    private HSTruffleObjectGen() {
    }

    @GeneratedBy(HSTruffleObject.class)
    private static final class ReflectionLibraryExports extends LibraryExport<ReflectionLibrary> {

        private ReflectionLibraryExports() {
            super(ReflectionLibrary.class, HSTruffleObject.class, false, false, 0);
        }

        @Override
        protected ReflectionLibrary createUncached(Object receiverValue) {
            assert receiverValue instanceof HSTruffleObject;
            return UNCACHED;
        }

        @Override
        protected ReflectionLibrary createCached(Object receiverValue) {
            assert receiverValue instanceof HSTruffleObject;
            // One shared instance serves every receiver; Cached is marked unadoptable, so that
            // instance is not bound to a single parent node.
            return CACHE;
        }

        @GeneratedBy(HSTruffleObject.class)
        private static final class Cached extends ReflectionLibrary implements UnadoptableNode {

            protected Cached() {
            }

            @Override
            public boolean accepts(Object receiverValue) {
                assert !(receiverValue instanceof HSTruffleObject) || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiverValue) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                if (!(receiverValue instanceof HSTruffleObject)) {
                    return false;
                }

                return true;
            }

            @CompilerDirectives.TruffleBoundary
            public Object send(Object receiver_, Message message_, Object... arguments_) throws Exception {
                // With assertions enabled, a receiver that is not an HSTruffleObject fails here
                // rather than at the cast below.
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                final HSTruffleObject reducedReceiverValue = (HSTruffleObject) receiver_;
                return reducedReceiverValue.send(message_, arguments_);
            }
        }

        @GeneratedBy(HSTruffleObject.class)
        @DenyReplace
        private static final class Uncached extends ReflectionLibrary implements UnadoptableNode {

            protected Uncached() {
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiverValue) {
                assert !(receiverValue instanceof HSTruffleObject) || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiverValue) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                if (!(receiverValue instanceof HSTruffleObject)) {
                    return false;
                }

                return true;
            }

            @CompilerDirectives.TruffleBoundary
            public Object send(Object receiver_, Message message_, Object... arguments_) throws Exception {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                final HSTruffleObject reducedReceiverValue = (HSTruffleObject) receiver_;
                return reducedReceiverValue.send(message_, arguments_);
            }
        }

        /**
         * Both singletons are built when ReflectionLibraryExports is first initialized, which
         * happens at the registration below.
         */
        private static final Uncached UNCACHED = new Uncached();

        private static final Cached CACHE = new Cached();

    }

    static {
        // This runs before DYNAMIC_DISPATCH_LIBRARY_ below is set, since static initializers run
        // in textual order; the export constructors do not read that field, and only the accepts
        // assertions do.
        LibraryExport.register(HSTruffleObject.class, new ReflectionLibraryExports());
    }

    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);

}
