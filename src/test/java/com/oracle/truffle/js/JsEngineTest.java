/*
 * Runs JavaScript snippets on GraalVM's polyglot engine and compares each result with a known
 * value. eval builds a new js-and-wasm context with all access plus key=value options, and str
 * turns an array result into comma-joined text. Tests that need state across several evals build
 * their own Context instead. The first test checks where the engine's node classes are loaded
 * from.
 */
package com.oracle.truffle.js;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.graalvm.polyglot.Context;
import org.graalvm.polyglot.PolyglotException;
import org.graalvm.polyglot.SandboxPolicy;
import org.graalvm.polyglot.Source;
import org.graalvm.polyglot.Value;
import org.graalvm.polyglot.io.ByteSequence;
import org.junit.jupiter.api.Test;

/** JavaScript evaluated through the engine, with the project's engine classes. */
class JsEngineTest {

    /**
     * Each call gets its own fresh context; every option must contain '=', since it is split at
     * the first one into key and value.
     */
    private static Value eval(String code, String... options) {
        Context.Builder builder = Context.newBuilder("js", "wasm").allowExperimentalOptions(true).allowAllAccess(true);
        for (String option : options) {
            builder.option(option.substring(0, option.indexOf('=')), option.substring(option.indexOf('=') + 1));
        }
        return builder.build().eval("js", code);
    }

    private static String str(String code, String... options) {
        Value value = eval(code, options);
        return value.hasArrayElements() ? value.invokeMember("join").asString() : value.toString();
    }

    @Test
    void engineRunsTheProjectsClasses() throws Exception {
        eval("(1 && 2) >= 1");
        Path classes = Paths.get("target", "classes").toAbsolutePath();
        for (String name : new String[]{"com.oracle.truffle.js.nodes.binary.JSAndNodeGen",
                "com.oracle.truffle.js.nodes.binary.JSGreaterOrEqualNodeGen",
                "com.oracle.truffle.polyglot.enterprise.EnterprisePolyglotImpl"}) {
            Path from = Paths.get(Class.forName(name).getProtectionDomain().getCodeSource().getLocation().toURI());
            // Each class's code source location must be exactly target/classes under the working
            // directory.
            assertEquals(classes, from, name);
        }
    }

    @Test
    void operatorsAndConversions() {
        // 0 && 1 gives 0, 1 && 2 gives 2, null ?? 5 gives 5 and '' || 'x' gives x.
        assertEquals("0,2,5,x", str("[0 && 1, 1 && 2, null ?? 5, '' || 'x']"));
        assertEquals("true,false,true,false", str("[10n >= '9', '8' >= 9n, 2 >= 1.5, 'a' >= 'b']"));
        // Number trims whitespace and reads hex, a blank string becomes 0, and a numeric separator
        // inside a string gives NaN.
        assertEquals("31,0,NaN,12", str("[Number('0x1f'), Number('  '), Number('1_0'), +' 12 ']"));
        assertEquals("object,v,k", str("var o = {k: 'v'}; [typeof Object(1n), o[{toString() {return 'k'}}], Object.keys(o)[0]]"));
        // Index 4294967294 is the largest array index, so length becomes 4294967295; a negative
        // length throws RangeError.
        assertEquals("4294967295,RangeError", str("var a = []; a[4294967294] = 1; var r = [a.length];"
                + "try { a.length = -1 } catch (e) { r.push(e.name) } r"));
        // BigInt arithmetic stays exact past 64 bits, BigInt(1.5) throws RangeError, and mixing a
        // BigInt with a number throws TypeError.
        assertEquals("18446744073709551616,RangeError,TypeError", str("var r = [2n ** 64n]; try { BigInt(1.5) } catch (e) { r.push(e.name) }"
                + "try { 1n + 1 } catch (e) { r.push(e.name) } r"));
    }

    @Test
    void elementAndPropertyAccess() {
        assertEquals("3,2,b,,1,2", str("var t = new Int8Array([1, 2, 3]); var a = [1, , 3];"
                + "[t[2], 'abc'.length - 1, 'abc'[1], a[1], ...[1, 2]]"));
        assertEquals("7,true", str("class A { #x = 7; getX() { return this.#x } static has(o) { return #x in o } }"
                + "class B extends A { constructor() { super(); this.y = this.getX() } }"
                + "var b = new B(); [b.y, A.has(b)]"));
        assertEquals("ReferenceError", str("class C extends Object { constructor() { this.x = 1; super() } }"
                + "try { new C() } catch (e) { e.name }"));
        // In a sloppy function with simple parameters, arguments[0] is linked to a, so a reads 9;
        // length counts both values passed.
        assertEquals("9,2", str("function f(a) { arguments[0] = 9; return [a, arguments.length] } f(1, 2)"));
        Context context = Context.create("js");
        context.eval("js", "var g = 1;");
        // The context keeps the global var g, so a later let g in another script is a
        // redeclaration and fails with SyntaxError.
        PolyglotException e = assertThrows(PolyglotException.class, () -> context.eval("js", "let g = 2;"));
        assertTrue(e.getMessage().contains("SyntaxError"), e.getMessage());
    }

    @Test
    void iteration() {
        assertEquals("1,2,3,a,b,k1,k2", str("var m = new Map([['a', 1], ['b', 2]]); var r = [...new Set([1, 2, 3]), ...m.keys()];"
                + "for (var k in {k1: 1, k2: 2}) r.push(k); r"));
        assertEquals("4,8", str("Iterator.from([1, 2, 3, 4]).filter(x => x % 2 == 0).map(x => x * 2).toArray()",
                "js.ecmascript-version=staging"));
        Context context = Context.create("js");
        context.eval("js", "var s = 0; (async () => { for await (const x of [1, Promise.resolve(2), 3]) s += x })()");
        // The loop adds 1 + 2 + 3; its awaits have run by the time the second eval reads s, as the
        // value 6 shows.
        assertEquals(6, context.eval("js", "s").asInt());
    }

    @Test
    void collections() {
        // union gives 1,2,3, intersection 2 and symmetricDifference 1,3, joined with '|' to keep
        // them apart.
        assertEquals("1,2,3|2|1,3", str("var a = new Set([1, 2]), b = new Set([2, 3]);"
                + "[[...a.union(b)], [...a.intersection(b)], [...a.symmetricDifference(b)]].join('|')",
                "js.ecmascript-version=staging"));
        assertEquals("odd:1,3 even:2", str("var g = Object.groupBy([1, 2, 3], x => x % 2 ? 'odd' : 'even');"
                + "var m = Map.groupBy([1, 2, 3], x => x % 2); `odd:${g.odd} even:${m.get(0)}`"));
    }

    @Test
    void numbersAndBuffers() {
        // Math.round rounds halves upward, so 2.5 gives 3 and -2.5 gives -2, while -0.4 rounds to
        // negative zero.
        assertEquals("3,-2,-0", str("[Math.round(2.5), Math.round(-2.5), Object.is(Math.round(-0.4), -0) ? '-0' : '0']"));
        // sumPrecise keeps the 1e-16 that plain left-to-right addition of 1e20 + 1e-16 - 1e20
        // would lose.
        assertEquals("1e-16,0", str("[Math.sumPrecise([1e20, 1e-16, -1e20]), Math.sumPrecise([])]", "js.ecmascript-version=staging"));
        assertEquals("-1,2,10", str("[...new Int32Array([10, -1, 2]).sort()]"));
        // After the resize to 16 bytes, a Uint8Array and a DataView that start at offset 4 each
        // cover 16 - 4 = 12 bytes.
        assertEquals("8,16,12,12", str("var b = new ArrayBuffer(8, {maxByteLength: 16}); var r = [b.byteLength]; b.resize(16);"
                + "var t = new Uint8Array(b, 4); var v = new DataView(b, 4); r.push(b.byteLength, t.length, v.byteLength); r"));
        // A numeric string is formatted at full precision rather than through a double, and the
        // BigInt 2^53 + 1 keeps its last digit.
        assertEquals("12,345,678,901,234,567,890.5|9,007,199,254,740,993", str("var f = new Intl.NumberFormat('en-US', {maximumFractionDigits: 3});"
                + "f.format('12345678901234567890.5') + '|' + f.format(9007199254740993n)"));
    }

    @Test
    void moduleImportMeta() throws Exception {
        Context context = Context.create("js");
        Source module = Source.newBuilder("js", "export const x = 1; import.meta.url", "meta.mjs").build();
        assertTrue(context.eval(module).toString().endsWith("meta.mjs"));
    }

    @Test
    void textEncoding() {
        assertEquals("104,195,169|hé", str("var b = new TextEncoder().encode('hé'); [...b].join(',') + '|' + new TextDecoder().decode(b)",
                "js.text-encoding=true"));
        // 0xff is not valid UTF-8: a fatal decoder throws TypeError, while a default one gives
        // U+FFFD.
        assertEquals("TypeError|\uFFFD", str("var bad = new Uint8Array([0xff]); var r = [];"
                + "try { new TextDecoder('utf-8', {fatal: true}).decode(bad) } catch (e) { r.push(e.name) }"
                + "r.push(new TextDecoder().decode(bad)); r.join('|')", "js.text-encoding=true"));
    }

    @Test
    void temporal() {
        // Adding a month to the last day of January clamps to the leap day.
        assertEquals("2024-02-29", str("Temporal.PlainDate.from('2024-01-31').add({months: 1}).toString()", "js.temporal=true"));
        assertEquals("01:30:00|2024-03-01T10:00:00|PT26H", str("[Temporal.PlainTime.from('23:30').add({hours: 2}),"
                + "Temporal.PlainDateTime.from('2024-02-29T10:00').add({days: 1}),"
                + "Temporal.Duration.from({days: 1, hours: 2}).round({largestUnit: 'hours'})].join('|')", "js.temporal=true"));
        // An hour after 01:30 at offset -08:00 is 03:30 at offset -07:00, as the zone skips 02:00
        // to 03:00.
        assertEquals("2024-03-10T03:30:00-07:00[America/Los_Angeles]", str("Temporal.ZonedDateTime.from("
                + "'2024-03-10T01:30:00-08:00[America/Los_Angeles]').add({hours: 1}).toString()", "js.temporal=true"));
    }

    @Test
    void shadowRealmAsyncContextDecorators() {
        // The realm has its own globals, so z set outside is undefined inside and joins as empty
        // text.
        assertEquals("3,", str("globalThis.z = 5; var r = new ShadowRealm(); [r.evaluate('1 + 2'), r.evaluate('globalThis.z')]",
                "js.shadow-realm=true"));
        assertEquals("a,", str("var v = new AsyncContext.Variable(); [v.run('a', () => v.get()), v.get()]",
                "js.async-context=true"));
        // The decorator sees kind method and name m, then swaps in a method that doubles the
        // result, 1 to 2.
        assertEquals("method:m,2", str("var seen; function dec(f, ctx) { seen = ctx.kind + ':' + ctx.name; return function() { return f.call(this) * 2 } }"
                + "class K { @dec m() { return 1 } } [seen, new K().m()]", "js.ecmascript-version=staging"));
    }

    @Test
    void hostByteSequenceReadsBuffer() {
        ByteSequence bytes = eval("new Uint8Array([1, 2, 250]).buffer").as(ByteSequence.class);
        assertEquals(3, bytes.length());
        // subSequence(1, 3) takes bytes 1 and 2; 250 lies outside Java's byte range, hence the
        // (byte) cast.
        assertArrayEquals(new byte[]{2, (byte) 250}, bytes.subSequence(1, 3).toByteArray());
    }

    @Test
    void webAssemblyFromJsBytes() {
        String add = "new Uint8Array([0,97,115,109,1,0,0,0, 1,7,1,96,2,127,127,1,127, 3,2,1,0, 7,7,1,3,97,100,100,0,0,"
                + "10,9,1,7,0,32,0,32,1,106,11])";
        // The bytes form a module whose exported add is expected to give 5 for 2 and 3.
        assertEquals(5, eval("new WebAssembly.Instance(new WebAssembly.Module(" + add + ")).exports.add(2, 3)",
                "js.webassembly=true").asInt());
        assertEquals("CompileError", str("try { new WebAssembly.Module(new Uint8Array([1, 2])) } catch (e) { e.name }",
                "js.webassembly=true"));
    }

    @Test
    void constrainedSandboxRefusesStagingVersion() {
        // The builder is reused: the first build succeeds, and adding the staging option then
        // makes build itself throw.
        Context.Builder builder = Context.newBuilder("js").sandbox(SandboxPolicy.CONSTRAINED)
                .out(new ByteArrayOutputStream()).err(new ByteArrayOutputStream());
        try (Context context = builder.build()) {
            assertEquals(3, context.eval("js", "1 + 2").asInt());
        }
        PolyglotException e = assertThrows(PolyglotException.class, () -> builder.option("js.ecmascript-version", "staging").build().eval("js", "1"));
        assertTrue(e.getMessage().startsWith("The validation for the given sandbox policy CONSTRAINED failed. The js.ecmascript-version option"
                + " may only be set to \"staging\" in sandbox policy TRUSTED."), e.getMessage());
    }
}
