/*
 * Fifty-four string constants whose values are their own names in lower case, lm_001 through
 * lm_054.
 */
package com.ixnolix.main.app.common.config;

public interface UmengConfig {
    /**
     * The numbering has no gaps and uses three-digit zero padding, so the names sort in numeric
     * order and each maps to exactly one value.
     */
    String LM_001 ="lm_001";
    String LM_002 ="lm_002";
    String LM_003 ="lm_003";
    String LM_004 ="lm_004";
    String LM_005 ="lm_005";
    String LM_006 ="lm_006";
    String LM_007 ="lm_007";
    String LM_008 ="lm_008";
    String LM_009 ="lm_009";
    String LM_010 ="lm_010";
    String LM_011 ="lm_011";
    String LM_012 ="lm_012";
    String LM_013 ="lm_013";
    String LM_014 ="lm_014";
    String LM_015 ="lm_015";
    String LM_016 ="lm_016";
    String LM_017 ="lm_017";
    String LM_018 ="lm_018";
    String LM_019 ="lm_019";
    String LM_020 ="lm_020";
    String LM_021 ="lm_021";
    String LM_022 ="lm_022";
    String LM_023 ="lm_023";
    String LM_024 ="lm_024";
    String LM_025 ="lm_025";
    String LM_026 ="lm_026";
    String LM_027 ="lm_027";
    String LM_028 ="lm_028";
    String LM_029 ="lm_029";
    String LM_030 ="lm_030";
    String LM_031 ="lm_031";
    String LM_032 ="lm_032";
    String LM_033 ="lm_033";
    String LM_034 ="lm_034";
    String LM_035 ="lm_035";
    String LM_036 ="lm_036";
    String LM_037 ="lm_037";
    String LM_038 ="lm_038";
    String LM_039 ="lm_039";
    String LM_040 ="lm_040";
    String LM_041 ="lm_041";
    String LM_042 ="lm_042";
    String LM_043 ="lm_043";
    String LM_044 ="lm_044";
    String LM_045 ="lm_045";
    String LM_046 ="lm_046";
    String LM_047 ="lm_047";
    String LM_048 ="lm_048";
    String LM_049 ="lm_049";
    String LM_050 ="lm_050";
    String LM_051 ="lm_051";
    String LM_052 ="lm_052";
    String LM_053 ="lm_053";
    /**
     * Highest number in the sequence. No two constants share a value, so each one identifies a
     * single key unambiguously.
     */
    String LM_054 ="lm_054";
}
