/*
 * Holds state as public mutable fields with no methods. It has lists and maps with String keys,
 * Boolean flags that stay null until assigned, and a long series of code fields, most of them
 * strings. Any code holding an instance reads and writes these fields directly.
 */
package com.mob.tools.utils;

import java.util.ArrayList;
import java.util.HashMap;

public final class ParseFlags {
	public ArrayList<HashMap<String, Object>> synchronizedList;
	public HashMap<String, Object> packageMap;
	public HashMap<String, Object> protectedMap;
	public ArrayList<HashMap<String, Object>> transientList;
	public Boolean flagA;
	public Boolean switchFlag;
	public ArrayList<String> nativeList;
	public ArrayList<HashMap<String, String>> extendsList;
	public Boolean throwsFlag;
	public Boolean booleanFlag;
	public Boolean defaultFlag;
	public Boolean staticFlag;
	/**
	 * Shared constants; most string code fields below start with the same "-1", while intCode and
	 * constCode start with "-2".
	 */
	public static final String FAIL_CODE = "-1";
	public static final String ERROR_CODE = "-2";
	public int doubleCode = -1;
	public int returnCode = -2;
	public String intCode = "-2";
	public String newCode = "-1";
	public String tryCode = "-1";
	public String byteCode = "-1";
	public String caseCode = "-1";
	public String charCode = "-1";
	public String elseCode = "-1";
	public String gotoCode = "-1";
	public String longCode = "-1";
	public String voidCode = "-1";
	public String breakCode = "-1";
	public String catchCode = "-1";
	public String classCode = "-1";
	public String constCode = "-2";
	public String finalCode = "-1";
	public String throwCode = "-1";
	public String importCode = "-1";
	public String privateCode = "-1";
	public String abstractCode = "-1";
	public String continueCode = "-1";
	public String strictfpCode = "-1";
	public String volatileCode = "-1";
	public String interfaceCode = "-1";
	public String implementsCode = "-1";
	public String instanceofCode = "-1";
	/**
	 * Fields from here down have no initializer, so they start as null, or 0 for thisCode, until
	 * assigned.
	 */
	public String whileCode;
	public String finallyCode;
	public String superCode;
	public String publicCode;
	public int thisCode;
	public String forCode;
	public String shortCode;
	public String floatCode;
}
