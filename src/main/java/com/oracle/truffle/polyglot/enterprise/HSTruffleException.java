/*
 * Truffle exception wrapping a HotSpot-side object: interop messages go to the wrapped reference,
 * except isException, answered true, and throwException, which throws this wrapper itself.
 */
package com.oracle.truffle.polyglot.enterprise;

import com.oracle.truffle.api.exception.AbstractTruffleException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.api.library.ExportMessage;

@ExportLibrary(value = InteropLibrary.class, delegateTo = "reference")
final class HSTruffleException extends AbstractTruffleException {

    private static final long serialVersionUID = 0L;

    final HSTruffleObject reference;

    HSTruffleException(HSTruffleObject reference) {
        this.reference = reference;
    }

    @ExportMessage
    boolean isException() {
        return true;
    }

    @ExportMessage
    RuntimeException throwException() {
        // Declared to return an exception, but it throws this wrapper directly, so it never
        // returns normally.
        throw this;
    }

}
