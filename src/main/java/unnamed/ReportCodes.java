/*
 * Holds twelve string constants, eleven public and one private; several share one value, so
 * comparing by value cannot tell those apart.
 */
package unnamed;

public class ReportCodes {
    public static final String codeBytes = "000000";
    public static final String codeChar = "6";
    public static final String codeCase = "000000";
    public static final String codeDo = "000000";
    public static final String codeElse = "3";
    public static final String codeFor = "4";
    public static final String codeGoto = "40017";
    public static final String codeIf = "000000";
    public static final String codeInt = "000000";
    private static final String codeLong = "000000";
    public static final String codeNew = "000000";
    public static final String codeTry = "4";
}
