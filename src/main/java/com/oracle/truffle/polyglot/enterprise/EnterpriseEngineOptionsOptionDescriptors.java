/*
 * Describes the eight engine options held in EnterpriseEngineOptions, answering lookups by name,
 * sandbox-policy queries and full enumeration. get turns a name into a newly built descriptor or
 * null, getSandboxPolicy leans on get to assert that the name is known, and iterator rebuilds
 * every descriptor on each call. The same help text, usage syntax, category and stability are
 * written out both in get and in iterator. An edit to one option must therefore be made in both
 * places, or lookups and listings will disagree.
 */
package com.oracle.truffle.polyglot.enterprise;

import com.oracle.truffle.api.TruffleOptionDescriptors;
import com.oracle.truffle.api.dsl.GeneratedBy;

import java.util.Iterator;
import java.util.List;

import org.graalvm.options.OptionCategory;
import org.graalvm.options.OptionDescriptor;
import org.graalvm.options.OptionStability;
import org.graalvm.polyglot.SandboxPolicy;

@GeneratedBy(EnterpriseEngineOptions.class)
final class EnterpriseEngineOptionsOptionDescriptors implements TruffleOptionDescriptors {
    @Override
    public OptionDescriptor get(String optionName) {
        // The prefix test runs before the switch, so any name under engine.IsolateOption, for
        // example "engine.IsolateOption.foo", returns the descriptor keyed "engine.IsolateOption"
        // rather than one for the full name. A name such as "engine.IsolateOptionX" has no dot,
        // fails both tests and falls through the switch to null.
        if (optionName.startsWith("engine.IsolateOption.") || optionName.equals("engine.IsolateOption")) {
            return OptionDescriptor.newBuilder(EnterpriseEngineOptions.IsolateOption, "engine.IsolateOption")
                .deprecated(false)
                .help("Isolate VM options.")
                .usageSyntax("")
                .category(OptionCategory.EXPERT)
                .stability(OptionStability.STABLE)
                .build();
        }
        // Every other option needs an exact match. Each call builds a new descriptor, so two
        // lookups of the same name return distinct objects built from the same values.
        switch (optionName) {
            case "engine.HostCallStackHeadRoom": {
                // Usage syntax strings, such as the lower bound 1 here and 0 for the interpreter
                // headroom, are only text for users; nothing in this class parses or enforces
                // them.
                return OptionDescriptor.newBuilder(EnterpriseEngineOptions.HostCallStackHeadRoom, "engine.HostCallStackHeadRoom")
                    .deprecated(false)
                    .help("Stack space headroom for calls to the host.")
                    .usageSyntax("[1, inf)<B>|<KB>|<MB>|<GB>")
                    .category(OptionCategory.EXPERT)
                    .stability(OptionStability.STABLE)
                    .build();
            }
            case "engine.InterpreterCallStackHeadRoom": {
                return OptionDescriptor.newBuilder(EnterpriseEngineOptions.InterpreterCallStackHeadRoom, "engine.InterpreterCallStackHeadRoom")
                    .deprecated(false)
                    .help("Stack space headroom for any interpreter call. Supported only in the AOT mode.")
                    .usageSyntax("[0, inf)<B>|<KB>|<MB>|<GB>")
                    .category(OptionCategory.EXPERT)
                    .stability(OptionStability.STABLE)
                    .build();
            }
            // This is the only option in category INTERNAL. Together with IsolateMemoryProtection
            // it is one of the two marked EXPERIMENTAL; all the others are STABLE.
            case "engine.IsolateLibrary": {
                return OptionDescriptor.newBuilder(EnterpriseEngineOptions.IsolateLibrary, "engine.IsolateLibrary")
                    .deprecated(false)
                    .help("Path to the isolate library.")
                    .usageSyntax("<path>")
                    .category(OptionCategory.INTERNAL)
                    .stability(OptionStability.EXPERIMENTAL)
                    .build();
            }
            case "engine.IsolateMemoryProtection": {
                return OptionDescriptor.newBuilder(EnterpriseEngineOptions.IsolateMemoryProtection, "engine.IsolateMemoryProtection")
                    .deprecated(false)
                    .help("Enable memory protection for the isolate.")
                    .usageSyntax("true|false")
                    .category(OptionCategory.EXPERT)
                    .stability(OptionStability.EXPERIMENTAL)
                    .build();
            }
            // USER category, like SpawnIsolate and UntrustedCodeMitigation; the headroom,
            // memory-protection and isolate-VM options are EXPERT instead.
            case "engine.MaxIsolateMemory": {
                return OptionDescriptor.newBuilder(EnterpriseEngineOptions.MaxIsolateMemory, "engine.MaxIsolateMemory")
                    .deprecated(false)
                    .help("Set maximum polyglot isolate heap size. This is a hard limit for the size of the isolate heap including both guest applications retained data and data allocated by the runtime.")
                    .usageSyntax("[32MB, inf)<B>|<KB>|<MB>|<GB>")
                    .category(OptionCategory.USER)
                    .stability(OptionStability.STABLE)
                    .build();
            }
            case "engine.SpawnIsolate": {
                return OptionDescriptor.newBuilder(EnterpriseEngineOptions.SpawnIsolate, "engine.SpawnIsolate")
                    .deprecated(false)
                    .help("Spawn an isolate with isolated heap for this engine. Can be set to true or false or to the set of languages that should be initialized.")
                    .usageSyntax("true|false|<language>,<language>,...")
                    .category(OptionCategory.USER)
                    .stability(OptionStability.STABLE)
                    .build();
            }
            case "engine.UntrustedCodeMitigation": {
                return OptionDescriptor.newBuilder(EnterpriseEngineOptions.UntrustedCodeMitigation, "engine.UntrustedCodeMitigation")
                    .deprecated(false)
                    .help("Enable untrusted code execution defenses.")
                    .usageSyntax("none|hardware|software")
                    .category(OptionCategory.USER)
                    .stability(OptionStability.STABLE)
                    .build();
            }
        }
        // Names that match neither the prefix nor a case yield null, which is what lets the
        // assertion in getSandboxPolicy flag unknown names.
        return null;
    }

    @Override
    public SandboxPolicy getSandboxPolicy(String optionName) {
        // This check runs only with assertions enabled, and it builds a throwaway descriptor. With
        // assertions off, an unknown name is not rejected and falls through to UNTRUSTED.
        assert get(optionName) != null : "Unknown option " + optionName;
        // Uses the same prefix-or-exact test as get, so every isolate sub-option, such as
        // "engine.IsolateOption.foo", gets CONSTRAINED.
        if (optionName.startsWith("engine.IsolateOption.") ||
                        optionName.equals("engine.IsolateOption")) {
            return SandboxPolicy.CONSTRAINED;
        }
        // Each of the seven other options reports UNTRUSTED.
        return SandboxPolicy.UNTRUSTED;
    }

    @Override
    public Iterator<OptionDescriptor> iterator() {
        // Returns an iterator over an immutable List.of that holds all eight descriptors in name
        // order and is rebuilt on every call. IsolateOption appears once, under its base name
        // only, and calling remove on the iterator throws UnsupportedOperationException.
        return List.of(
                        OptionDescriptor.newBuilder(EnterpriseEngineOptions.HostCallStackHeadRoom, "engine.HostCallStackHeadRoom").deprecated(false).help("Stack space headroom for calls to the host.").usageSyntax("[1, inf)<B>|<KB>|<MB>|<GB>").category(OptionCategory.EXPERT).stability(OptionStability.STABLE).build(),
                        OptionDescriptor.newBuilder(EnterpriseEngineOptions.InterpreterCallStackHeadRoom, "engine.InterpreterCallStackHeadRoom").deprecated(false).help("Stack space headroom for any interpreter call. Supported only in the AOT mode.").usageSyntax(
                                        "[0, inf)<B>|<KB>|<MB>|<GB>").category(OptionCategory.EXPERT).stability(OptionStability.STABLE).build(),
                        OptionDescriptor.newBuilder(EnterpriseEngineOptions.IsolateLibrary, "engine.IsolateLibrary").deprecated(false).help("Path to the isolate library.").usageSyntax("<path>").category(
                                        OptionCategory.INTERNAL).stability(OptionStability.EXPERIMENTAL).build(),
                        OptionDescriptor.newBuilder(EnterpriseEngineOptions.IsolateMemoryProtection, "engine.IsolateMemoryProtection").deprecated(false).help("Enable memory protection for the isolate.").usageSyntax(
                                        "true|false").category(OptionCategory.EXPERT).stability(OptionStability.EXPERIMENTAL).build(),
                        OptionDescriptor.newBuilder(EnterpriseEngineOptions.IsolateOption, "engine.IsolateOption").deprecated(false).help("Isolate VM options.").usageSyntax("").category(
                                        OptionCategory.EXPERT).stability(OptionStability.STABLE).build(),
                        OptionDescriptor.newBuilder(EnterpriseEngineOptions.MaxIsolateMemory, "engine.MaxIsolateMemory").deprecated(false).help(
                                        "Set maximum polyglot isolate heap size. This is a hard limit for the size of the isolate heap including both guest applications retained data and data allocated by the runtime.").usageSyntax("[32MB, inf)<B>|<KB>|<MB>|<GB>").category(
                                                        OptionCategory.USER).stability(OptionStability.STABLE).build(),
                        OptionDescriptor.newBuilder(EnterpriseEngineOptions.SpawnIsolate, "engine.SpawnIsolate").deprecated(false).help(
                                        "Spawn an isolate with isolated heap for this engine. Can be set to true or false or to the set of languages that should be initialized.").usageSyntax("true|false|<language>,<language>,...").category(
                                                        OptionCategory.USER).stability(OptionStability.STABLE).build(),
                        OptionDescriptor.newBuilder(EnterpriseEngineOptions.UntrustedCodeMitigation, "engine.UntrustedCodeMitigation").deprecated(false).help("Enable untrusted code execution defenses.").usageSyntax(
                                        "none|hardware|software").category(OptionCategory.USER).stability(OptionStability.STABLE).build()).iterator();
    }
}
