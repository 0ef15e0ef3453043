/*
 * Resolves a calendar-like value to a TruffleString calendar slot value through two
 * specializations chosen by type. JSTemporalCalendarHolder instances go to
 * doJSTemporalCalendarHolder, which uses no cached state. Any other value goes to doOther, which
 * uses a PropertyGetNode for the TemporalConstants.CALENDAR key and a
 * ToTemporalCalendarSlotValueNode made by createWithISO8601. Each specialization sets its own bit
 * in state_0_ and both can be active at once, so execute tries the holder case first and then
 * doOther. A value that matches neither active case goes to executeAndSpecialize, which enables
 * the fitting case and runs it.
 */
package com.oracle.truffle.js.nodes.temporal;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.strings.TruffleString;
import com.oracle.truffle.js.nodes.JSGuards;
import com.oracle.truffle.js.nodes.access.PropertyGetNode;
import com.oracle.truffle.js.runtime.builtins.temporal.JSTemporalCalendarHolder;
import com.oracle.truffle.js.runtime.util.TemporalConstants;

import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(GetTemporalCalendarSlotValueWithISODefaultNode.class)
public final class GetTemporalCalendarSlotValueWithISODefaultNodeGen extends GetTemporalCalendarSlotValueWithISODefaultNode {

    /**
     * Bit 0b1 marks the holder specialization and 0b10 the doOther one. For example, a node that
     * has seen a plain object and later a holder holds 0b11.
     */
    @CompilerDirectives.CompilationFinal private int state_0_;
    @Node.Child private PropertyGetNode other_getCalendar_;
    @Node.Child private ToTemporalCalendarSlotValueNode other_toCalendarSlotValue_;

    private GetTemporalCalendarSlotValueWithISODefaultNodeGen() {
    }

    @Override
    public TruffleString execute(Object calendarLike) {
        int state_0 = this.state_0_;
        if (state_0 != 0) {
            if ((state_0 & 0b1) != 0 /* is-active doJSTemporalCalendarHolder(JSTemporalCalendarHolder) */ && (calendarLike instanceof JSTemporalCalendarHolder)) {
                JSTemporalCalendarHolder calendarLikeJSTemporalCalendarHolder_ = (JSTemporalCalendarHolder) calendarLike;
                return doJSTemporalCalendarHolder(calendarLikeJSTemporalCalendarHolder_);
            }
            if ((state_0 & 0b10) != 0 /* is-active doOther(Object, PropertyGetNode, ToTemporalCalendarSlotValueNode) */) {
                PropertyGetNode getCalendar__ = this.other_getCalendar_;
                if (getCalendar__ != null) {
                    ToTemporalCalendarSlotValueNode toCalendarSlotValue__ = this.other_toCalendarSlotValue_;
                    // The negated guard keeps a holder out of doOther even when only 0b10 is set.
                    // Such a holder falls through to specialization, which adds 0b1.
                    if (toCalendarSlotValue__ != null && !(JSGuards.isJSTemporalCalendarHolder(calendarLike))) {
                        return doOther(calendarLike, getCalendar__, toCalendarSlotValue__);
                    }
                }
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(calendarLike);
    }

    private TruffleString executeAndSpecialize(Object calendarLike) {
        int state_0 = this.state_0_;
        // Holders need no cached nodes, so this case only sets its bit before delegating.
        if (calendarLike instanceof JSTemporalCalendarHolder) {
            JSTemporalCalendarHolder calendarLikeJSTemporalCalendarHolder_ = (JSTemporalCalendarHolder) calendarLike;
            this.state_0_ = state_0 = state_0 | 0b1;
            return doJSTemporalCalendarHolder(calendarLikeJSTemporalCalendarHolder_);
        }
        if (!(JSGuards.isJSTemporalCalendarHolder(calendarLike))) {
            PropertyGetNode getCalendar = insert(PropertyGetNode.create(TemporalConstants.CALENDAR, getJSContext()));
            Objects.requireNonNull(getCalendar, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            // Each fence makes a child's construction visible before its reference is stored in
            // the field read by execute.
            VarHandle.storeStoreFence();
            this.other_getCalendar_ = getCalendar;
            ToTemporalCalendarSlotValueNode toCalendarSlotValue = insert(ToTemporalCalendarSlotValueNode.createWithISO8601());
            Objects.requireNonNull(toCalendarSlotValue, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            VarHandle.storeStoreFence();
            this.other_toCalendarSlotValue_ = toCalendarSlotValue;
            this.state_0_ = state_0 = state_0 | 0b10;
            return doOther(calendarLike, getCalendar, toCalendarSlotValue);
        }
        // Reached only when neither guard holds, which needs a value that fails the instanceof
        // test yet passes JSGuards.isJSTemporalCalendarHolder.
        throw new UnsupportedSpecializationException(this, null, calendarLike);
    }

    @NeverDefault
    public static GetTemporalCalendarSlotValueWithISODefaultNode create() {
        return new GetTemporalCalendarSlotValueWithISODefaultNodeGen();
    }

}
