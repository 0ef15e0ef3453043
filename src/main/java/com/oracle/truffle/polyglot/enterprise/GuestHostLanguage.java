/*
 * Defines a language whose contexts hold one field and whose job is to register a single
 * host-language service, built once per language instance from the polyglot impl and JNI
 * environment.
 */
package com.oracle.truffle.polyglot.enterprise;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;

import org.graalvm.jniutils.JNI;
import org.graalvm.polyglot.impl.AbstractPolyglotImpl;

final class GuestHostLanguage extends TruffleLanguage<GuestHostLanguage.GuestHostLanguageContext> {

    private final AbstractPolyglotImpl.AbstractHostLanguageService guestToHost;

    GuestHostLanguage(AbstractPolyglotImpl impl, JNI.JNIEnv jniEnv) {
        this.guestToHost = HSHostLanguageServiceGen.createNativeToHS(null, impl, jniEnv);
    }

    @Override
    protected GuestHostLanguageContext createContext(Env env) {
        // The same service object is registered in every context this language instance creates,
        // so those contexts share it.
        env.registerService(guestToHost);
        return new GuestHostLanguageContext();
    }

    @Override
    protected boolean isThreadAccessAllowed(Thread thread, boolean singleThreaded) {
        return true;
    }

    @Override
    protected boolean patchContext(GuestHostLanguageContext context, Env newEnv) {
        return true;
    }

    static final class GuestHostLanguageContext {

        /**
         * Compiled code may treat this value as a constant, so writes made after compilation are
         * not guaranteed to be seen by that code.
         */
        @CompilerDirectives.CompilationFinal Object internalOuterContext;

        GuestHostLanguageContext() {
        }

    }
}
