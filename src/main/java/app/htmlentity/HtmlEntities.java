/*
 * Decodes the body of an HTML character reference, the text between & and ;, into one char. A
 * static table filled once at class load holds the named references, while #x… and #… forms are
 * parsed as hexadecimal or decimal numbers and cast to char. Anything that cannot be decoded
 * yields char 0, so a caller cannot tell a failure from a reference that really decodes to 0, such
 * as #0.
 */
package app.htmlentity;

import java.util.HashMap;
import java.util.Map;

public class HtmlEntities {
    /**
     * Filled by the static block below with 253 put calls; lookups are case-sensitive, so Alpha
     * and alpha are separate keys and AMP is not found.
     */
    public static final Map<String, Character> entities = new HashMap<>();

    // 预定义常用的 HTML 实体
    // Latin-1 符号
    static {

        // One entry per code point from U+00A0 to U+00BF in order, so nbsp through iquest cover
        // all 32 values.
        entities.put("nbsp", '\u00A0');
        entities.put("iexcl", '\u00A1');
        entities.put("cent", '\u00A2');
        entities.put("pound", '\u00A3');
        entities.put("curren", '\u00A4');
        entities.put("yen", '\u00A5');
        entities.put("brvbar", '\u00A6');
        entities.put("sect", '\u00A7');
        entities.put("uml", '\u00A8');
        entities.put("copy", '\u00A9');
        entities.put("ordf", '\u00AA');
        entities.put("laquo", '\u00AB');
        entities.put("not", '\u00AC');
        entities.put("shy", '\u00AD');
        entities.put("reg", '\u00AE');
        entities.put("macr", '\u00AF');
        entities.put("deg", '\u00B0');
        entities.put("plusmn", '\u00B1');
        entities.put("sup2", '\u00B2');
        entities.put("sup3", '\u00B3');
        entities.put("acute", '\u00B4');
        entities.put("micro", '\u00B5');
        entities.put("para", '\u00B6');
        entities.put("middot", '\u00B7');
        entities.put("cedil", '\u00B8');
        entities.put("sup1", '\u00B9');
        entities.put("ordm", '\u00BA');
        entities.put("raquo", '\u00BB');
        entities.put("frac14", '\u00BC');
        entities.put("frac12", '\u00BD');
        entities.put("frac34", '\u00BE');
        entities.put("iquest", '\u00BF');
     // Latin-1 符号
        // 变音符号
        entities.put("Agrave", '\u00C0');
        // This block, begun by Agrave just above, runs without gaps from U+00C0 to U+00FF, 64
        // entries, with times and divide in sequence among the letters.
        entities.put("Aacute", '\u00C1');
        entities.put("Acirc", '\u00C2');
        entities.put("Atilde", '\u00C3');
        entities.put("Auml", '\u00C4');
        entities.put("Aring", '\u00C5');
        entities.put("AElig", '\u00C6');
        entities.put("Ccedil", '\u00C7');
        entities.put("Egrave", '\u00C8');
        entities.put("Eacute", '\u00C9');
        entities.put("Ecirc", '\u00CA');
        entities.put("Euml", '\u00CB');
        entities.put("Igrave", '\u00CC');
        entities.put("Iacute", '\u00CD');
        entities.put("Icirc", '\u00CE');
        entities.put("Iuml", '\u00CF');
        entities.put("ETH", '\u00D0');
        entities.put("Ntilde", '\u00D1');
        entities.put("Ograve", '\u00D2');
        entities.put("Oacute", '\u00D3');
        entities.put("Ocirc", '\u00D4');
        entities.put("Otilde", '\u00D5');
        entities.put("Ouml", '\u00D6');
        entities.put("times", '\u00D7');
        entities.put("Oslash", '\u00D8');
        entities.put("Ugrave", '\u00D9');
        entities.put("Uacute", '\u00DA');
        entities.put("Ucirc", '\u00DB');
        entities.put("Uuml", '\u00DC');
        entities.put("Yacute", '\u00DD');
        entities.put("THORN", '\u00DE');
        entities.put("szlig", '\u00DF');
        entities.put("agrave", '\u00E0');
        entities.put("aacute", '\u00E1');
        entities.put("acirc", '\u00E2');
        entities.put("atilde", '\u00E3');
        entities.put("auml", '\u00E4');
        entities.put("aring", '\u00E5');
        entities.put("aelig", '\u00E6');
        entities.put("ccedil", '\u00E7');
        entities.put("egrave", '\u00E8');
        entities.put("eacute", '\u00E9');
        entities.put("ecirc", '\u00EA');
        entities.put("euml", '\u00EB');
        entities.put("igrave", '\u00EC');
        entities.put("iacute", '\u00ED');
        entities.put("icirc", '\u00EE');
        entities.put("iuml", '\u00EF');
        entities.put("eth", '\u00F0');
        entities.put("ntilde", '\u00F1');
        entities.put("ograve", '\u00F2');
        entities.put("oacute", '\u00F3');
        entities.put("ocirc", '\u00F4');
        entities.put("otilde", '\u00F5');
        entities.put("ouml", '\u00F6');
        entities.put("divide", '\u00F7');
        entities.put("oslash", '\u00F8');
        entities.put("ugrave", '\u00F9');
        entities.put("uacute", '\u00FA');
        entities.put("ucirc", '\u00FB');
        entities.put("uuml", '\u00FC');
        entities.put("yacute", '\u00FD');
        entities.put("thorn", '\u00FE');
        entities.put("yuml", '\u00FF');
     // 变音符号
        // 拉丁扩展 - B
        entities.put("fnof", '\u0192');
     // 拉丁扩展 - B
        // 希腊字母
        entities.put("Alpha", '\u0391');
        // The uppercase run, begun by Alpha just above, goes up to Omega at U+03A9.
        entities.put("Beta", '\u0392');
        entities.put("Gamma", '\u0393');
        entities.put("Delta", '\u0394');
        entities.put("Epsilon", '\u0395');
        entities.put("Zeta", '\u0396');
        entities.put("Eta", '\u0397');
        entities.put("Theta", '\u0398');
        entities.put("Iota", '\u0399');
        entities.put("Kappa", '\u039A');
        entities.put("Lambda", '\u039B');
        entities.put("Mu", '\u039C');
        entities.put("Nu", '\u039D');
        entities.put("Xi", '\u039E');
        entities.put("Omicron", '\u039F');
        entities.put("Pi", '\u03A0');
        entities.put("Rho", '\u03A1');
        // U+03A2 is skipped, since Rho is U+03A1 and Sigma U+03A3, so the uppercase run has 24
        // entries rather than 25.
        entities.put("Sigma", '\u03A3');
        entities.put("Tau", '\u03A4');
        entities.put("Upsilon", '\u03A5');
        entities.put("Phi", '\u03A6');
        entities.put("Chi", '\u03A7');
        entities.put("Psi", '\u03A8');
        entities.put("Omega", '\u03A9');
        // Lowercase runs U+03B1 to U+03C9 with no gap; sigmaf sits at U+03C2, just before sigma.
        entities.put("alpha", '\u03B1');
        entities.put("beta", '\u03B2');
        entities.put("gamma", '\u03B3');
        entities.put("delta", '\u03B4');
        entities.put("epsilon", '\u03B5');
        entities.put("zeta", '\u03B6');
        entities.put("eta", '\u03B7');
        entities.put("theta", '\u03B8');
        entities.put("iota", '\u03B9');
        entities.put("kappa", '\u03BA');
        entities.put("lambda", '\u03BB');
        entities.put("mu", '\u03BC');
        entities.put("nu", '\u03BD');
        entities.put("xi", '\u03BE');
        entities.put("omicron", '\u03BF');
        entities.put("pi", '\u03C0');
        entities.put("rho", '\u03C1');
        entities.put("sigmaf", '\u03C2');
        entities.put("sigma", '\u03C3');
        entities.put("tau", '\u03C4');
        entities.put("upsilon", '\u03C5');
        entities.put("phi", '\u03C6');
        entities.put("chi", '\u03C7');
        entities.put("psi", '\u03C8');
        entities.put("omega", '\u03C9');
        // Three further Greek-block entries outside the contiguous runs above.
        entities.put("thetasym", '\u03D1');
        entities.put("upsih", '\u03D2');
        entities.put("piv", '\u03D6');
     // 希腊字母
        // 常用标点
        entities.put("bull", '\u2022');
        // The six punctuation entries, begun by bull above, lie between U+2022 and U+2044 and are
        // not contiguous.
        entities.put("hellip", '\u2026');
        entities.put("prime", '\u2032');
        entities.put("Prime", '\u2033');
        entities.put("oline", '\u203E');
        entities.put("frasl", '\u2044');
     // 常用标点
        // 字母符号
        entities.put("weierp", '\u2118');
        // Insertion order is not code point order here, with weierp at U+2118 before image at
        // U+2111; a HashMap keeps no order, so this changes nothing.
        entities.put("image", '\u2111');
        entities.put("real", '\u211C');
        entities.put("trade", '\u2122');
        entities.put("alefsym", '\u2135');
     // 字母符号
        // 箭头
        entities.put("larr", '\u2190');
        // Single arrows use U+2190 to U+2194 and double arrows U+21D0 to U+21D4, with crarr at
        // U+21B5 between them.
        entities.put("uarr", '\u2191');
        entities.put("rarr", '\u2192');
        entities.put("darr", '\u2193');
        entities.put("harr", '\u2194');
        entities.put("crarr", '\u21B5');
        entities.put("lArr", '\u21D0');
        entities.put("uArr", '\u21D1');
        entities.put("rArr", '\u21D2');
        entities.put("dArr", '\u21D3');
        entities.put("hArr", '\u21D4');
     // 箭头
        // 数学符号
        entities.put("forall", '\u2200');
        // The 38 math entries, from forall at U+2200 above to sdot at U+22C5, skip many code
        // points in that range.
        entities.put("part", '\u2202');
        entities.put("exist", '\u2203');
        entities.put("empty", '\u2205');
        entities.put("nabla", '\u2207');
        entities.put("isin", '\u2208');
        entities.put("notin", '\u2209');
        entities.put("ni", '\u220B');
        entities.put("prod", '\u220F');
        entities.put("sum", '\u2211');
        entities.put("minus", '\u2212');
        entities.put("lowast", '\u2217');
        entities.put("radic", '\u221A');
        entities.put("prop", '\u221D');
        entities.put("infin", '\u221E');
        entities.put("ang", '\u2220');
        entities.put("and", '\u2227');
        entities.put("or", '\u2228');
        entities.put("cap", '\u2229');
        entities.put("cup", '\u222A');
        entities.put("int", '\u222B');
        entities.put("there4", '\u2234');
        entities.put("sim", '\u223C');
        entities.put("cong", '\u2245');
        entities.put("asymp", '\u2248');
        entities.put("ne", '\u2260');
        entities.put("equiv", '\u2261');
        entities.put("le", '\u2264');
        entities.put("ge", '\u2265');
        entities.put("sub", '\u2282');
        entities.put("sup", '\u2283');
        entities.put("nsub", '\u2284');
        entities.put("sube", '\u2286');
        entities.put("supe", '\u2287');
        entities.put("oplus", '\u2295');
        entities.put("otimes", '\u2297');
        entities.put("perp", '\u22A5');
        entities.put("sdot", '\u22C5');
     // 数学符号
        // 技术符号
        entities.put("lceil", '\u2308');
        entities.put("rceil", '\u2309');
        entities.put("lfloor", '\u230A');
        entities.put("rfloor", '\u230B');
        // lang and rang decode to U+2329 and U+232A, not to the ASCII < and >.
        entities.put("lang", '\u2329');
        entities.put("rang", '\u232A');
     // 技术符号
        // 其它符号
        entities.put("loz", '\u25CA');
        // Four card suits plus loz just above, all within U+25CA to U+2666.
        entities.put("spades", '\u2660');
        entities.put("clubs", '\u2663');
        entities.put("hearts", '\u2665');
        entities.put("diams", '\u2666');
     // 其它符号
        // 特殊符号
        entities.put("quot", '\"');
        // quot, amp, apos, lt and gt are the only ASCII results and are written as character
        // literals; the rest of this block is scattered code points from U+0152 to U+20AC.
        entities.put("amp", '&');
        entities.put("apos", '\'');
        entities.put("lt", '<');
        entities.put("gt", '>');
        entities.put("OElig", '\u0152');
        entities.put("oelig", '\u0153');
        entities.put("Scaron", '\u0160');
        entities.put("scaron", '\u0161');
        entities.put("Yuml", '\u0178');
        entities.put("circ", '\u02C6');
        entities.put("tilde", '\u02DC');
        // Three spacing characters, none of which is the ASCII space U+0020.
        entities.put("ensp", '\u2002');
        entities.put("emsp", '\u2003');
        entities.put("thinsp", '\u2009');
        // These four decode to zero-width or direction-mark code points, so a decoded result can
        // look empty when printed.
        entities.put("zwnj", '\u200C');
        entities.put("zwj", '\u200D');
        entities.put("lrm", '\u200E');
        entities.put("rlm", '\u200F');
        entities.put("ndash", '\u2013');
        entities.put("mdash", '\u2014');
        entities.put("lsquo", '\u2018');
        entities.put("rsquo", '\u2019');
        entities.put("sbquo", '\u201A');
        entities.put("ldquo", '\u201C');
        entities.put("rdquo", '\u201D');
        entities.put("bdquo", '\u201E');
        entities.put("dagger", '\u2020');
        entities.put("Dagger", '\u2021');
        entities.put("permil", '\u2030');
        entities.put("lsaquo", '\u2039');
        entities.put("rsaquo", '\u203A');
        // Last entry; class initialization completes this block before any call to decodeEntity
        // can run.
        entities.put("euro", '\u20AC');
     // 特殊符号
    }

    /**
     * 解码 HTML 实体
     *
     * @param entity 要解码的实体（不包括 & 和 ;）
     * @return 解码后的字符，如果无法解码则返回 0
     */
    public static char decodeEntity(String entity) {
        // Only a lowercase x marks hex: #X41 falls to the decimal branch, where parseInt rejects
        // X41 and the result is 0. A null entity throws NullPointerException here.
        if (entity.startsWith("#x")) {
            // 十六进制数字实体
            try {
                // Example: #x41 parses 41 as 65 and returns 'A'. Values above 0xFFFF keep only
                // their low 16 bits, so #x1F600 gives 0xF600.
                return (char) Integer.parseInt(entity.substring(2), 16);
            } catch (NumberFormatException e) {
                // Reached for an empty or non-hex tail such as #x or #xZZ.
                return 0;
            }
        } else if (entity.startsWith("#")) {
            // 十进制数字实体
            try {
                // parseInt also accepts a sign, so #-1 becomes (char) -1, which is 0xFFFF; #65
                // gives 'A'.
                return (char) Integer.parseInt(entity.substring(1));
            } catch (NumberFormatException e) {
                return 0;
            }
        } else {
            // 命名实体
            Character ch = entities.get(entity);
            // Unknown names and the empty string both fall through to 0; names are matched
            // exactly, with no trimming.
            return ch != null ? ch : 0;
        }
    }
}
