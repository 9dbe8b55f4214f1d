/*
 * Builds a fixed 1125-byte array without listing its bytes literally. A fills the array one index
 * at a time: at each index it tries a short run of candidate values and keeps the first one for
 * which sha1_32 over the whole array equals a stored 32-bit constant. sha1_32 is the only helper;
 * it hashes the full array with SHA-1 and packs the first four digest bytes into an int. The array
 * is local to each call, so no state is shared between calls. The steps must run in index order,
 * because each constant is compared against the array exactly as the earlier steps left it.
 */
package com.faceunity.auth;

import java.security.MessageDigest;

/**
 * The class has no fields, and both methods are static, so callers use authpack.A() directly.
 * Every call repeats the whole search from an all-zero array and hands back a new array rather
 * than a cached one, so a caller that changes the returned bytes does not affect later calls.
 */
public class authpack {
    /**
     * 逐字节重建：对每个位置依次尝试候选值，直到整个数组的 SHA-1 前 32 位与期望值一致。
     */
    public static byte[] A() {
        // The length 1125 sets both the size of the result and the input to every digest. Each
        // check hashes all 1125 bytes, so the indices not yet reached still hold the zeros Java
        // puts in a new array, and those zeros are part of every comparison made before the last
        // index.
        byte[] d = new byte[1125];
        // For index 0 the hashed input is the candidate followed by 1124 zero bytes. The bounds 51
        // and 72 give 21 candidates, 51 through 71, because the upper bound is exclusive. The loop
        // stops at the first value whose digest prefix equals the constant, so d[0] keeps that
        // value for every later step.
        for (int i = 51; i < 72; i++) {
            // (byte) i keeps the low eight bits of i. Every bound in this method lies between -128
            // and 128, and the upper bound is never reached, so the cast never wraps and the
            // stored byte always equals i as a signed value.
            d[0] = (byte) i;
            // The break is what fixes d[0]. Without it the loop would run on and leave 71, the
            // last candidate, in place. Every later check hashes d[0] too, so a different value
            // here changes the input that each later constant is compared against.
            if (sha1_32(d) == 1907982498) break;
        }
        // Index 1 tries the 16 values -118 through -103. A negative int cast to byte keeps its
        // two's-complement pattern, so -118 is stored as 0x8A, and SHA-1 reads that byte as the
        // unsigned value 138. The comparison itself is between two ints and does not depend on how
        // the byte is signed.
        for (int i = -118; i < -102; i++) {
            d[1] = (byte) i;
            if (sha1_32(d) == -1980237123) break;
        }
        // From here on, each check hashes the bytes already fixed at lower indices, then the
        // current candidate, then zeros beyond it. The constant for index 2 therefore only matches
        // if d[0] and d[1] have taken their matched values first; running these blocks out of
        // order changes every digest.
        for (int i = -49; i < -23; i++) {
            d[2] = (byte) i;
            if (sha1_32(d) == 485420620) break;
        }
        // If none of the nine candidates 36 through 44 matched, the loop would end with d[3]
        // holding 44, the last value tried. Nothing records or reports the miss: A carries on with
        // the next index and returns whatever the array holds at the end.
        for (int i = 36; i < 45; i++) {
            d[3] = (byte) i;
            if (sha1_32(d) == 230505981) break;
        }
        // Each candidate costs one full SHA-1 over 1125 bytes plus one MessageDigest lookup inside
        // sha1_32. This index needs at most nine such digests, 85 through 93, and stops sooner if
        // an earlier value matches.
        for (int i = 85; i < 94; i++) {
            d[4] = (byte) i;
            if (sha1_32(d) == -488468262) break;
        }
        // The loop walks the 19 candidates 22 through 40 upward and breaks at the first hit, so if
        // two values in the range happened to give the same 32-bit prefix, the lower one would be
        // kept. Only the top four bytes of the 20-byte digest are compared.
        for (int i = 22; i < 41; i++) {
            d[5] = (byte) i;
            if (sha1_32(d) == 1803490950) break;
        }
        // The candidate range for index 6 is -30 through -18, 13 values. As at every index, a
        // candidate that fails is not undone before the next try; it is simply overwritten by the
        // next assignment to d[6].
        for (int i = -30; i < -17; i++) {
            d[6] = (byte) i;
            if (sha1_32(d) == 1232389709) break;
        }
        // Indices 7 and 10 share the range -100 through -83, 18 values, but their constants
        // differ. By the time index 10 is checked, the hashed array also holds the values chosen
        // for indices 8 and 9.
        for (int i = -100; i < -82; i++) {
            d[7] = (byte) i;
            if (sha1_32(d) == -274262215) break;
        }
        for (int i = 77; i < 93; i++) {
            d[8] = (byte) i;
            if (sha1_32(d) == 1619378263) break;
        }
        for (int i = 48; i < 70; i++) {
            d[9] = (byte) i;
            if (sha1_32(d) == 855742672) break;
        }
        // At index 10 the range repeats that of index 7, while the array holds eleven fixed or
        // candidate bytes before the zero tail. The constant here is also reused at the next
        // index, which is what lets that loop stop on a value that leaves the digest unchanged.
        for (int i = -100; i < -82; i++) {
            d[10] = (byte) i;
            if (sha1_32(d) == -77439780) break;
        }
        // The constant repeats the one for index 10. Once index 10 has matched, the array with
        // d[11] still at its allocated value already gives that prefix. So this loop stops at the
        // first candidate in 0 through 8 whose write leaves the hashed input as it was; any value
        // that changes the input changes the digest.
        for (int i = 0; i < 9; i++) {
            d[11] = (byte) i;
            if (sha1_32(d) == -77439780) break;
        }
        for (int i = -39; i < -15; i++) {
            d[12] = (byte) i;
            if (sha1_32(d) == 615967149) break;
        }
        // The range holds only 29, so the loop body runs once: d[13] becomes 29, and the loop
        // exits after that single pass whatever the digest comparison yields.
        for (int i = 29; i < 30; i++) {
            d[13] = (byte) i;
            if (sha1_32(d) == -1393027711) break;
        }
        // Index 14 allows 24 candidates, 38 through 61, one of the wider ranges in this method. In
        // the worst case that means 24 hashes of the full 1125 bytes before the loop gives up and
        // leaves 61 in place.
        for (int i = 38; i < 62; i++) {
            d[14] = (byte) i;
            if (sha1_32(d) == 821306436) break;
        }
        // For index 15 the candidates are -99 through -74, 26 values, all stored as bytes with the
        // top bit set. The constant is compared after each store, so the digest always covers the
        // newest candidate together with the fifteen bytes already fixed.
        for (int i = -99; i < -73; i++) {
            d[15] = (byte) i;
            if (sha1_32(d) == 554893115) break;
        }
        for (int i = 18; i < 23; i++) {
            d[16] = (byte) i;
            if (sha1_32(d) == -213148658) break;
        }
        // The six candidates for index 17 run from 30 to 35. Because the loop variable is an int
        // and only its cast is written, changing a bound to 128 or above would wrap the stored
        // byte to a negative value instead of failing.
        for (int i = 30; i < 36; i++) {
            d[17] = (byte) i;
            if (sha1_32(d) == 1692258508) break;
        }
        for (int i = 44; i < 61; i++) {
            d[18] = (byte) i;
            if (sha1_32(d) == 1818855959) break;
        }
        for (int i = 33; i < 43; i++) {
            d[19] = (byte) i;
            if (sha1_32(d) == 1631482300) break;
        }
        // Index 20 tries 78 through 103, 26 values. Changing the value kept at any index below
        // this one would change every constant from here to the end, since each of them is matched
        // against a digest that includes those earlier bytes.
        for (int i = 78; i < 104; i++) {
            d[20] = (byte) i;
            if (sha1_32(d) == 1932008905) break;
        }
        for (int i = 83; i < 95; i++) {
            d[21] = (byte) i;
            if (sha1_32(d) == -737910923) break;
        }
        for (int i = 66; i < 74; i++) {
            d[22] = (byte) i;
            if (sha1_32(d) == 720787931) break;
        }
        // Seven candidates, -64 through -58, for index 23. The bounds at each index bracket the
        // value being searched for; they also limit the work, because a search over all 256 byte
        // values at every index would cost far more digests.
        for (int i = -64; i < -57; i++) {
            d[23] = (byte) i;
            if (sha1_32(d) == 1372013851) break;
        }
        for (int i = 89; i < 105; i++) {
            d[24] = (byte) i;
            if (sha1_32(d) == 1098001604) break;
        }
        for (int i = 7; i < 29; i++) {
            d[25] = (byte) i;
            if (sha1_32(d) == 2006252205) break;
        }
        for (int i = 41; i < 55; i++) {
            d[26] = (byte) i;
            if (sha1_32(d) == 1401369853) break;
        }
        for (int i = 13; i < 19; i++) {
            d[27] = (byte) i;
            if (sha1_32(d) == 1204818828) break;
        }
        for (int i = 99; i < 110; i++) {
            d[28] = (byte) i;
            if (sha1_32(d) == 939191592) break;
        }
        // The range for index 29 starts at -128, the smallest byte. The cast of -128 gives the
        // pattern 0x80, so the loop covers -128 through -108, 21 candidates, without any wrap at
        // the low end.
        for (int i = -128; i < -107; i++) {
            d[29] = (byte) i;
            if (sha1_32(d) == -1995375179) break;
        }
        for (int i = -33; i < -17; i++) {
            d[30] = (byte) i;
            if (sha1_32(d) == 340183391) break;
        }
        for (int i = -44; i < -28; i++) {
            d[31] = (byte) i;
            if (sha1_32(d) == -1083901662) break;
        }
        // Index 32 again begins at the smallest byte and tries 12 values, -128 through -117. The
        // loop variable and the stored byte agree in sign across the whole range, so no unsigned
        // conversion is needed before the assignment.
        for (int i = -128; i < -116; i++) {
            d[32] = (byte) i;
            if (sha1_32(d) == -1526133461) break;
        }
        // Only three candidates, -95 through -93, for index 33. If the first matches, the array
        // gets one digest for this index; if none does, d[33] ends as -93 after three digests.
        for (int i = -95; i < -92; i++) {
            d[33] = (byte) i;
            if (sha1_32(d) == -1081760965) break;
        }
        // Index 34 also has three candidates, 69 through 71. Short ranges like this one and the
        // previous one keep the number of digests low; the total work of A is the sum of the
        // candidates actually tried at each index.
        for (int i = 69; i < 72; i++) {
            d[34] = (byte) i;
            if (sha1_32(d) == 1299675272) break;
        }
        for (int i = -94; i < -80; i++) {
            d[35] = (byte) i;
            if (sha1_32(d) == -1244754482) break;
        }
        for (int i = -57; i < -43; i++) {
            d[36] = (byte) i;
            if (sha1_32(d) == 169140940) break;
        }
        for (int i = -78; i < -69; i++) {
            d[37] = (byte) i;
            if (sha1_32(d) == 1337725759) break;
        }
        for (int i = -120; i < -106; i++) {
            d[38] = (byte) i;
            if (sha1_32(d) == -1940800997) break;
        }
        for (int i = -108; i < -86; i++) {
            d[39] = (byte) i;
            if (sha1_32(d) == 581921531) break;
        }
        // The range for index 40 crosses zero: -1 through 9, 11 values. The comparison is the same
        // for negative and non-negative candidates, since the cast only affects how the byte is
        // stored, not how the loop tests the result.
        for (int i = -1; i < 10; i++) {
            d[40] = (byte) i;
            if (sha1_32(d) == 2135681646) break;
        }
        for (int i = -20; i < -4; i++) {
            d[41] = (byte) i;
            if (sha1_32(d) == -930244494) break;
        }
        for (int i = 40; i < 68; i++) {
            d[42] = (byte) i;
            if (sha1_32(d) == -695614850) break;
        }
        for (int i = 57; i < 74; i++) {
            d[43] = (byte) i;
            if (sha1_32(d) == 1882582287) break;
        }
        for (int i = -86; i < -63; i++) {
            d[44] = (byte) i;
            if (sha1_32(d) == 1002595446) break;
        }
        for (int i = -61; i < -48; i++) {
            d[45] = (byte) i;
            if (sha1_32(d) == -1161251385) break;
        }
        for (int i = 52; i < 65; i++) {
            d[46] = (byte) i;
            if (sha1_32(d) == -1295942964) break;
        }
        // Index 47 allows 27 candidates, 95 through 121. The first value whose digest prefix
        // matches ends the loop, so the actual cost here depends on where in the range the
        // matching value lies.
        for (int i = 95; i < 122; i++) {
            d[47] = (byte) i;
            if (sha1_32(d) == 401551539) break;
        }
        for (int i = -79; i < -69; i++) {
            d[48] = (byte) i;
            if (sha1_32(d) == 201832553) break;
        }
        for (int i = 97; i < 115; i++) {
            d[49] = (byte) i;
            if (sha1_32(d) == -1685203090) break;
        }
        for (int i = 98; i < 121; i++) {
            d[50] = (byte) i;
            if (sha1_32(d) == -1028869615) break;
        }
        // Index 51 reaches the top of the byte range: 120 through 127, eight values. The bound 128
        // is exclusive, so i never reaches a value that the cast would turn into -128.
        for (int i = 120; i < 128; i++) {
            d[51] = (byte) i;
            if (sha1_32(d) == -227052465) break;
        }
        for (int i = 24; i < 51; i++) {
            d[52] = (byte) i;
            if (sha1_32(d) == -290636302) break;
        }
        for (int i = 68; i < 90; i++) {
            d[53] = (byte) i;
            if (sha1_32(d) == 866190854) break;
        }
        for (int i = 64; i < 78; i++) {
            d[54] = (byte) i;
            if (sha1_32(d) == 737272774) break;
        }
        // Index 55 tries 24 candidates, -53 through -30. The array past index 55 is still zero
        // while this index is searched, so the constant here is the prefix of the hash of 56
        // chosen bytes followed by 1069 zeros.
        for (int i = -53; i < -29; i++) {
            d[55] = (byte) i;
            if (sha1_32(d) == -260120811) break;
        }
        for (int i = 29; i < 47; i++) {
            d[56] = (byte) i;
            if (sha1_32(d) == 1938158806) break;
        }
        for (int i = -32; i < -4; i++) {
            d[57] = (byte) i;
            if (sha1_32(d) == 671021953) break;
        }
        for (int i = -84; i < -67; i++) {
            d[58] = (byte) i;
            if (sha1_32(d) == 2129135188) break;
        }
        // Sixteen candidates, -11 through 4, for index 59; the range spans zero and includes both
        // negative and positive values. The loop is written the same way as every other one,
        // differing only in its bounds and its constant.
        for (int i = -11; i < 5; i++) {
            d[59] = (byte) i;
            if (sha1_32(d) == -237528383) break;
        }
        for (int i = 76; i < 96; i++) {
            d[60] = (byte) i;
            if (sha1_32(d) == 93479619) break;
        }
        for (int i = -27; i < -3; i++) {
            d[61] = (byte) i;
            if (sha1_32(d) == 363294319) break;
        }
        for (int i = -54; i < -39; i++) {
            d[62] = (byte) i;
            if (sha1_32(d) == 76776886) break;
        }
        // Index 63 has four candidates, 72 through 75. Each loop reads no state other than d and
        // its own bounds and constant, so any two loops interact only through the bytes they have
        // written.
        for (int i = 72; i < 76; i++) {
            d[63] = (byte) i;
            if (sha1_32(d) == -234630427) break;
        }
        for (int i = -20; i < -12; i++) {
            d[64] = (byte) i;
            if (sha1_32(d) == 109022606) break;
        }
        for (int i = 45; i < 59; i++) {
            d[65] = (byte) i;
            if (sha1_32(d) == -1471824495) break;
        }
        for (int i = 52; i < 78; i++) {
            d[66] = (byte) i;
            if (sha1_32(d) == 1944994951) break;
        }
        for (int i = -128; i < -106; i++) {
            d[67] = (byte) i;
            if (sha1_32(d) == -1146277646) break;
        }
        for (int i = -55; i < -39; i++) {
            d[68] = (byte) i;
            if (sha1_32(d) == -587858540) break;
        }
        // Ten candidates, -4 through 5, for index 69. As at every index, if sha1_32 returned 0
        // because its digest failed, this loop would only stop early when its constant is 0;
        // otherwise it would run to the end and leave 5.
        for (int i = -4; i < 6; i++) {
            d[69] = (byte) i;
            if (sha1_32(d) == -893802796) break;
        }
        for (int i = -104; i < -90; i++) {
            d[70] = (byte) i;
            if (sha1_32(d) == -79687010) break;
        }
        for (int i = 17; i < 38; i++) {
            d[71] = (byte) i;
            if (sha1_32(d) == 1886441366) break;
        }
        for (int i = -45; i < -29; i++) {
            d[72] = (byte) i;
            if (sha1_32(d) == -1978695552) break;
        }
        // Only two candidates for index 73, -65 and -64. If -65 matches, the loop stops after one
        // digest; otherwise -64 is written and kept whether or not it matches.
        for (int i = -65; i < -63; i++) {
            d[73] = (byte) i;
            if (sha1_32(d) == -393370888) break;
        }
        for (int i = -65; i < -60; i++) {
            d[74] = (byte) i;
            if (sha1_32(d) == 3883315) break;
        }
        for (int i = -117; i < -101; i++) {
            d[75] = (byte) i;
            if (sha1_32(d) == 751856596) break;
        }
        // Index 76 tries 1 through 26, 26 values. The full array is rehashed for every candidate,
        // even though only one byte changed since the last digest; sha1_32 takes no offset or
        // length, so it always covers all 1125 bytes.
        for (int i = 1; i < 27; i++) {
            d[76] = (byte) i;
            if (sha1_32(d) == -669511750) break;
        }
        for (int i = -64; i < -53; i++) {
            d[77] = (byte) i;
            if (sha1_32(d) == 4836114) break;
        }
        for (int i = -15; i < -4; i++) {
            d[78] = (byte) i;
            if (sha1_32(d) == -1411118084) break;
        }
        for (int i = 54; i < 73; i++) {
            d[79] = (byte) i;
            if (sha1_32(d) == 1152231103) break;
        }
        for (int i = -91; i < -61; i++) {
            d[80] = (byte) i;
            if (sha1_32(d) == 136970304) break;
        }
        for (int i = -85; i < -71; i++) {
            d[81] = (byte) i;
            if (sha1_32(d) == 1775473244) break;
        }
        for (int i = -56; i < -41; i++) {
            d[82] = (byte) i;
            if (sha1_32(d) == -421749956) break;
        }
        // Twenty-six candidates, -112 through -87, for index 83. Lowering or raising these bounds
        // only matters if the matching value would fall outside them; within the range, the first
        // match decides d[83] regardless of the bounds.
        for (int i = -112; i < -86; i++) {
            d[83] = (byte) i;
            if (sha1_32(d) == -855721239) break;
        }
        for (int i = -2; i < 11; i++) {
            d[84] = (byte) i;
            if (sha1_32(d) == 262903664) break;
        }
        for (int i = 27; i < 34; i++) {
            d[85] = (byte) i;
            if (sha1_32(d) == 1843300626) break;
        }
        for (int i = -46; i < -34; i++) {
            d[86] = (byte) i;
            if (sha1_32(d) == -1882130531) break;
        }
        for (int i = 13; i < 39; i++) {
            d[87] = (byte) i;
            if (sha1_32(d) == -72727924) break;
        }
        for (int i = 57; i < 71; i++) {
            d[88] = (byte) i;
            if (sha1_32(d) == 879193505) break;
        }
        for (int i = -67; i < -50; i++) {
            d[89] = (byte) i;
            if (sha1_32(d) == -1626085707) break;
        }
        // The constant for index 90 repeats the one for index 89. Once index 89 has matched, the
        // array with d[90] still at its allocated value already gives that prefix. So this loop,
        // over -11 through 0, stops at the first candidate whose write leaves the hashed bytes as
        // they were.
        for (int i = -11; i < 1; i++) {
            d[90] = (byte) i;
            if (sha1_32(d) == -1626085707) break;
        }
        for (int i = -84; i < -63; i++) {
            d[91] = (byte) i;
            if (sha1_32(d) == -1853962125) break;
        }
        for (int i = 104; i < 112; i++) {
            d[92] = (byte) i;
            if (sha1_32(d) == 1366197981) break;
        }
        for (int i = -108; i < -94; i++) {
            d[93] = (byte) i;
            if (sha1_32(d) == 1551738516) break;
        }
        for (int i = -21; i < -4; i++) {
            d[94] = (byte) i;
            if (sha1_32(d) == -460692741) break;
        }
        // Index 95 tries 30 candidates, 12 through 41, among the widest ranges in A. Thirty full
        // digests is the most this index can cost, at 1125 bytes each.
        for (int i = 12; i < 42; i++) {
            d[95] = (byte) i;
            if (sha1_32(d) == 1402925385) break;
        }
        for (int i = -15; i < -6; i++) {
            d[96] = (byte) i;
            if (sha1_32(d) == -1128903770) break;
        }
        // The range for index 97 runs 108 through 127, 20 values, up to the largest byte. The
        // exclusive bound 128 keeps the cast from producing a negative byte.
        for (int i = 108; i < 128; i++) {
            d[97] = (byte) i;
            if (sha1_32(d) == 105638342) break;
        }
        for (int i = 48; i < 51; i++) {
            d[98] = (byte) i;
            if (sha1_32(d) == -697350807) break;
        }
        for (int i = 112; i < 126; i++) {
            d[99] = (byte) i;
            if (sha1_32(d) == 354524035) break;
        }
        for (int i = 89; i < 104; i++) {
            d[100] = (byte) i;
            if (sha1_32(d) == 1109189418) break;
        }
        for (int i = -119; i < -106; i++) {
            d[101] = (byte) i;
            if (sha1_32(d) == -1210978270) break;
        }
        for (int i = -122; i < -110; i++) {
            d[102] = (byte) i;
            if (sha1_32(d) == -1581601230) break;
        }
        for (int i = 2; i < 20; i++) {
            d[103] = (byte) i;
            if (sha1_32(d) == 236001024) break;
        }
        for (int i = -18; i < -5; i++) {
            d[104] = (byte) i;
            if (sha1_32(d) == -485860102) break;
        }
        for (int i = -122; i < -114; i++) {
            d[105] = (byte) i;
            if (sha1_32(d) == -528309435) break;
        }
        // Twenty-one candidates, 65 through 85, for index 106. The loop finds its value only
        // through the digest comparison; nothing else in the method writes d[106], so the value
        // left when this loop exits is final.
        for (int i = 65; i < 86; i++) {
            d[106] = (byte) i;
            if (sha1_32(d) == 1926439461) break;
        }
        for (int i = -50; i < -37; i++) {
            d[107] = (byte) i;
            if (sha1_32(d) == -2110672167) break;
        }
        for (int i = 8; i < 20; i++) {
            d[108] = (byte) i;
            if (sha1_32(d) == 698096243) break;
        }
        for (int i = 45; i < 71; i++) {
            d[109] = (byte) i;
            if (sha1_32(d) == 1944682152) break;
        }
        for (int i = -91; i < -76; i++) {
            d[110] = (byte) i;
            if (sha1_32(d) == -85860390) break;
        }
        for (int i = 25; i < 38; i++) {
            d[111] = (byte) i;
            if (sha1_32(d) == -1326338348) break;
        }
        // Index 112 tries only four values, 98 through 101. The four-byte prefix comes from
        // sha1_32, which packs the first four digest bytes big-endian into an int, so the constant
        // is a signed 32-bit number and may be negative.
        for (int i = 98; i < 102; i++) {
            d[112] = (byte) i;
            if (sha1_32(d) == 291179989) break;
        }
        for (int i = 51; i < 78; i++) {
            d[113] = (byte) i;
            if (sha1_32(d) == 576956250) break;
        }
        for (int i = -79; i < -66; i++) {
            d[114] = (byte) i;
            if (sha1_32(d) == -2128576359) break;
        }
        for (int i = -115; i < -97; i++) {
            d[115] = (byte) i;
            if (sha1_32(d) == 2141234858) break;
        }
        for (int i = 8; i < 31; i++) {
            d[116] = (byte) i;
            if (sha1_32(d) == 1626322419) break;
        }
        for (int i = -56; i < -48; i++) {
            d[117] = (byte) i;
            if (sha1_32(d) == -1987447274) break;
        }
        // Four candidates, -16 through -13, for index 118. The constant is compared with ==, so an
        // exact match of all 32 prefix bits is required; a near match counts as a miss.
        for (int i = -16; i < -12; i++) {
            d[118] = (byte) i;
            if (sha1_32(d) == 453536359) break;
        }
        for (int i = 50; i < 74; i++) {
            d[119] = (byte) i;
            if (sha1_32(d) == 594339265) break;
        }
        for (int i = 84; i < 99; i++) {
            d[120] = (byte) i;
            if (sha1_32(d) == -1436244451) break;
        }
        for (int i = -66; i < -57; i++) {
            d[121] = (byte) i;
            if (sha1_32(d) == -23458259) break;
        }
        for (int i = 70; i < 98; i++) {
            d[122] = (byte) i;
            if (sha1_32(d) == 616219233) break;
        }
        for (int i = -110; i < -94; i++) {
            d[123] = (byte) i;
            if (sha1_32(d) == -1287443170) break;
        }
        for (int i = -67; i < -51; i++) {
            d[124] = (byte) i;
            if (sha1_32(d) == -454016252) break;
        }
        // Index 125 tries 13 values, 56 through 68. The array is a local variable, so two threads
        // calling A at the same time each work on their own array and their own MessageDigest
        // objects.
        for (int i = 56; i < 69; i++) {
            d[125] = (byte) i;
            if (sha1_32(d) == 1963108899) break;
        }
        for (int i = 76; i < 85; i++) {
            d[126] = (byte) i;
            if (sha1_32(d) == 2014541525) break;
        }
        for (int i = -19; i < 4; i++) {
            d[127] = (byte) i;
            if (sha1_32(d) == 1060278778) break;
        }
        for (int i = -70; i < -55; i++) {
            d[128] = (byte) i;
            if (sha1_32(d) == -1318729641) break;
        }
        for (int i = -83; i < -73; i++) {
            d[129] = (byte) i;
            if (sha1_32(d) == -1291504254) break;
        }
        for (int i = -72; i < -54; i++) {
            d[130] = (byte) i;
            if (sha1_32(d) == -287101425) break;
        }
        for (int i = 52; i < 78; i++) {
            d[131] = (byte) i;
            if (sha1_32(d) == 1050047351) break;
        }
        for (int i = -128; i < -118; i++) {
            d[132] = (byte) i;
            if (sha1_32(d) == -1812937175) break;
        }
        for (int i = 5; i < 13; i++) {
            d[133] = (byte) i;
            if (sha1_32(d) == -689586155) break;
        }
        for (int i = -12; i < 8; i++) {
            d[134] = (byte) i;
            if (sha1_32(d) == 1554560999) break;
        }
        // The range holds only 83, so d[135] is set to 83 once and the loop ends after that single
        // pass. The digest is still computed for that one candidate.
        for (int i = 83; i < 84; i++) {
            d[135] = (byte) i;
            if (sha1_32(d) == -112704451) break;
        }
        for (int i = -34; i < -24; i++) {
            d[136] = (byte) i;
            if (sha1_32(d) == 251453498) break;
        }
        for (int i = -4; i < 14; i++) {
            d[137] = (byte) i;
            if (sha1_32(d) == 287437117) break;
        }
        for (int i = 111; i < 128; i++) {
            d[138] = (byte) i;
            if (sha1_32(d) == 1334221937) break;
        }
        for (int i = 9; i < 27; i++) {
            d[139] = (byte) i;
            if (sha1_32(d) == 344895607) break;
        }
        for (int i = 119; i < 128; i++) {
            d[140] = (byte) i;
            if (sha1_32(d) == -1974344838) break;
        }
        for (int i = 118; i < 125; i++) {
            d[141] = (byte) i;
            if (sha1_32(d) == -1189284152) break;
        }
        for (int i = -68; i < -56; i++) {
            d[142] = (byte) i;
            if (sha1_32(d) == -1935258512) break;
        }
        for (int i = -110; i < -102; i++) {
            d[143] = (byte) i;
            if (sha1_32(d) == -499985787) break;
        }
        // Index 144 has four candidates, 118 through 121. The searches are strictly sequential:
        // index 145 is not touched until this loop has either matched or run out of candidates.
        for (int i = 118; i < 122; i++) {
            d[144] = (byte) i;
            if (sha1_32(d) == 712117226) break;
        }
        for (int i = 14; i < 27; i++) {
            d[145] = (byte) i;
            if (sha1_32(d) == 456197915) break;
        }
        for (int i = 55; i < 58; i++) {
            d[146] = (byte) i;
            if (sha1_32(d) == 1055830947) break;
        }
        for (int i = -66; i < -51; i++) {
            d[147] = (byte) i;
            if (sha1_32(d) == -1373740312) break;
        }
        for (int i = -20; i < 10; i++) {
            d[148] = (byte) i;
            if (sha1_32(d) == -2138040064) break;
        }
        for (int i = -48; i < -18; i++) {
            d[149] = (byte) i;
            if (sha1_32(d) == -156563053) break;
        }
        for (int i = 53; i < 80; i++) {
            d[150] = (byte) i;
            if (sha1_32(d) == 1958936212) break;
        }
        for (int i = -121; i < -113; i++) {
            d[151] = (byte) i;
            if (sha1_32(d) == 1218254470) break;
        }
        // Eight candidates, 28 through 35, for index 152. Every later constant depends on the byte
        // kept here, so replacing this range or constant without recomputing all constants after
        // it would stop the later checks from matching.
        for (int i = 28; i < 36; i++) {
            d[152] = (byte) i;
            if (sha1_32(d) == -1440179445) break;
        }
        for (int i = -104; i < -93; i++) {
            d[153] = (byte) i;
            if (sha1_32(d) == 1443337419) break;
        }
        for (int i = -128; i < -111; i++) {
            d[154] = (byte) i;
            if (sha1_32(d) == -1385124325) break;
        }
        for (int i = 68; i < 88; i++) {
            d[155] = (byte) i;
            if (sha1_32(d) == 950125877) break;
        }
        for (int i = 39; i < 59; i++) {
            d[156] = (byte) i;
            if (sha1_32(d) == 901120547) break;
        }
        for (int i = 29; i < 36; i++) {
            d[157] = (byte) i;
            if (sha1_32(d) == 166633416) break;
        }
        for (int i = -26; i < -15; i++) {
            d[158] = (byte) i;
            if (sha1_32(d) == 549995628) break;
        }
        for (int i = 59; i < 80; i++) {
            d[159] = (byte) i;
            if (sha1_32(d) == -1826683682) break;
        }
        for (int i = -91; i < -74; i++) {
            d[160] = (byte) i;
            if (sha1_32(d) == -120457014) break;
        }
        for (int i = 31; i < 55; i++) {
            d[161] = (byte) i;
            if (sha1_32(d) == 1642991452) break;
        }
        // Index 162 tries seven values, 64 through 70. Bytes from index 163 onward are still zero
        // during this search, and the final index, 1124, is the first at which no zero tail
        // remains.
        for (int i = 64; i < 71; i++) {
            d[162] = (byte) i;
            if (sha1_32(d) == 2095320474) break;
        }
        for (int i = -94; i < -75; i++) {
            d[163] = (byte) i;
            if (sha1_32(d) == -1338171214) break;
        }
        for (int i = 38; i < 52; i++) {
            d[164] = (byte) i;
            if (sha1_32(d) == 52929286) break;
        }
        for (int i = -88; i < -78; i++) {
            d[165] = (byte) i;
            if (sha1_32(d) == -1458762761) break;
        }
        for (int i = -65; i < -52; i++) {
            d[166] = (byte) i;
            if (sha1_32(d) == -103156814) break;
        }
        for (int i = -90; i < -78; i++) {
            d[167] = (byte) i;
            if (sha1_32(d) == 133401836) break;
        }
        for (int i = -7; i < 2; i++) {
            d[168] = (byte) i;
            if (sha1_32(d) == 1360954243) break;
        }
        for (int i = -67; i < -46; i++) {
            d[169] = (byte) i;
            if (sha1_32(d) == -2102968415) break;
        }
        for (int i = 95; i < 116; i++) {
            d[170] = (byte) i;
            if (sha1_32(d) == 1433461686) break;
        }
        for (int i = 109; i < 128; i++) {
            d[171] = (byte) i;
            if (sha1_32(d) == -1703732247) break;
        }
        // Twelve candidates, -51 through -40, for index 172. The stored byte is the loop variable
        // after the cast, so the value kept is whichever i was current when the break ran, or -40
        // if the loop ran out.
        for (int i = -51; i < -39; i++) {
            d[172] = (byte) i;
            if (sha1_32(d) == 2110439022) break;
        }
        for (int i = -70; i < -60; i++) {
            d[173] = (byte) i;
            if (sha1_32(d) == 757869018) break;
        }
        for (int i = 51; i < 60; i++) {
            d[174] = (byte) i;
            if (sha1_32(d) == -575495084) break;
        }
        for (int i = -97; i < -94; i++) {
            d[175] = (byte) i;
            if (sha1_32(d) == 1837023084) break;
        }
        for (int i = 90; i < 115; i++) {
            d[176] = (byte) i;
            if (sha1_32(d) == -1720398524) break;
        }
        for (int i = -49; i < -37; i++) {
            d[177] = (byte) i;
            if (sha1_32(d) == -595343839) break;
        }
        for (int i = -38; i < -12; i++) {
            d[178] = (byte) i;
            if (sha1_32(d) == -223394511) break;
        }
        for (int i = 15; i < 33; i++) {
            d[179] = (byte) i;
            if (sha1_32(d) == -812889744) break;
        }
        for (int i = -128; i < -115; i++) {
            d[180] = (byte) i;
            if (sha1_32(d) == -1425306454) break;
        }
        for (int i = 25; i < 35; i++) {
            d[181] = (byte) i;
            if (sha1_32(d) == 176124488) break;
        }
        // Index 182 tries 26 values, -24 through 1, crossing zero. The digest comparison treats a
        // match on 0 exactly like any other, so a zero byte can be kept here as easily as a
        // non-zero one.
        for (int i = -24; i < 2; i++) {
            d[182] = (byte) i;
            if (sha1_32(d) == 625319611) break;
        }
        for (int i = -57; i < -33; i++) {
            d[183] = (byte) i;
            if (sha1_32(d) == -815502244) break;
        }
        for (int i = -9; i < 6; i++) {
            d[184] = (byte) i;
            if (sha1_32(d) == -1633630655) break;
        }
        for (int i = 5; i < 30; i++) {
            d[185] = (byte) i;
            if (sha1_32(d) == -241737896) break;
        }
        for (int i = 35; i < 59; i++) {
            d[186] = (byte) i;
            if (sha1_32(d) == -584583069) break;
        }
        for (int i = 61; i < 79; i++) {
            d[187] = (byte) i;
            if (sha1_32(d) == 429736226) break;
        }
        for (int i = 14; i < 28; i++) {
            d[188] = (byte) i;
            if (sha1_32(d) == 2008586647) break;
        }
        for (int i = -119; i < -94; i++) {
            d[189] = (byte) i;
            if (sha1_32(d) == 646766253) break;
        }
        for (int i = -26; i < -6; i++) {
            d[190] = (byte) i;
            if (sha1_32(d) == 147000256) break;
        }
        // Only 72 is in the range, so d[191] becomes 72 on the single pass, and the loop exits
        // whether or not the digest prefix equals the constant.
        for (int i = 72; i < 73; i++) {
            d[191] = (byte) i;
            if (sha1_32(d) == -564748391) break;
        }
        for (int i = -120; i < -97; i++) {
            d[192] = (byte) i;
            if (sha1_32(d) == 1910605505) break;
        }
        for (int i = 95; i < 107; i++) {
            d[193] = (byte) i;
            if (sha1_32(d) == -1834552291) break;
        }
        for (int i = 110; i < 123; i++) {
            d[194] = (byte) i;
            if (sha1_32(d) == -1672244123) break;
        }
        for (int i = 94; i < 114; i++) {
            d[195] = (byte) i;
            if (sha1_32(d) == -84481407) break;
        }
        for (int i = -34; i < -26; i++) {
            d[196] = (byte) i;
            if (sha1_32(d) == 1549323281) break;
        }
        for (int i = -38; i < -27; i++) {
            d[197] = (byte) i;
            if (sha1_32(d) == 1879194127) break;
        }
        for (int i = 66; i < 93; i++) {
            d[198] = (byte) i;
            if (sha1_32(d) == 1531639383) break;
        }
        for (int i = -71; i < -45; i++) {
            d[199] = (byte) i;
            if (sha1_32(d) == 387542803) break;
        }
        for (int i = -126; i < -99; i++) {
            d[200] = (byte) i;
            if (sha1_32(d) == -1869501335) break;
        }
        for (int i = -19; i < -10; i++) {
            d[201] = (byte) i;
            if (sha1_32(d) == -395558076) break;
        }
        // Index 202 covers 111 through 127, 17 values, up to the top of the byte range. The cast
        // stores each value unchanged, since none of them exceeds 127.
        for (int i = 111; i < 128; i++) {
            d[202] = (byte) i;
            if (sha1_32(d) == -1914442088) break;
        }
        for (int i = -8; i < 2; i++) {
            d[203] = (byte) i;
            if (sha1_32(d) == -557324755) break;
        }
        for (int i = -63; i < -52; i++) {
            d[204] = (byte) i;
            if (sha1_32(d) == 645245370) break;
        }
        for (int i = 122; i < 126; i++) {
            d[205] = (byte) i;
            if (sha1_32(d) == 1748669935) break;
        }
        for (int i = 50; i < 59; i++) {
            d[206] = (byte) i;
            if (sha1_32(d) == -1307504387) break;
        }
        for (int i = 83; i < 96; i++) {
            d[207] = (byte) i;
            if (sha1_32(d) == -343946173) break;
        }
        for (int i = 74; i < 89; i++) {
            d[208] = (byte) i;
            if (sha1_32(d) == -718720915) break;
        }
        for (int i = 114; i < 128; i++) {
            d[209] = (byte) i;
            if (sha1_32(d) == 1825967396) break;
        }
        for (int i = 38; i < 57; i++) {
            d[210] = (byte) i;
            if (sha1_32(d) == 1378317659) break;
        }
        for (int i = 26; i < 40; i++) {
            d[211] = (byte) i;
            if (sha1_32(d) == 1078314930) break;
        }
        for (int i = 103; i < 127; i++) {
            d[212] = (byte) i;
            if (sha1_32(d) == 222481291) break;
        }
        for (int i = -6; i < 8; i++) {
            d[213] = (byte) i;
            if (sha1_32(d) == -1257497922) break;
        }
        for (int i = 30; i < 39; i++) {
            d[214] = (byte) i;
            if (sha1_32(d) == -924397628) break;
        }
        // Six candidates, -128 through -123, for index 215, starting at the smallest byte. The
        // candidate is written before the digest is taken, because sha1_32 reads the array, not
        // the loop variable.
        for (int i = -128; i < -122; i++) {
            d[215] = (byte) i;
            if (sha1_32(d) == 668015399) break;
        }
        for (int i = -23; i < -13; i++) {
            d[216] = (byte) i;
            if (sha1_32(d) == 1433820988) break;
        }
        for (int i = -81; i < -66; i++) {
            d[217] = (byte) i;
            if (sha1_32(d) == -465577027) break;
        }
        for (int i = 97; i < 104; i++) {
            d[218] = (byte) i;
            if (sha1_32(d) == -1718958121) break;
        }
        for (int i = -49; i < -19; i++) {
            d[219] = (byte) i;
            if (sha1_32(d) == -1433087384) break;
        }
        for (int i = 51; i < 72; i++) {
            d[220] = (byte) i;
            if (sha1_32(d) == 1212190893) break;
        }
        for (int i = 19; i < 40; i++) {
            d[221] = (byte) i;
            if (sha1_32(d) == -1089226342) break;
        }
        for (int i = 3; i < 18; i++) {
            d[222] = (byte) i;
            if (sha1_32(d) == -1987640477) break;
        }
        for (int i = 77; i < 83; i++) {
            d[223] = (byte) i;
            if (sha1_32(d) == 531236245) break;
        }
        for (int i = 85; i < 95; i++) {
            d[224] = (byte) i;
            if (sha1_32(d) == 1472678327) break;
        }
        for (int i = -72; i < -61; i++) {
            d[225] = (byte) i;
            if (sha1_32(d) == -1555326779) break;
        }
        // The constant for index 226 repeats the one for index 225. The loop over -1 through 9
        // therefore stops at the first candidate that leaves the hashed array unchanged from how
        // index 225 left it, since any other value alters the digest input.
        for (int i = -1; i < 10; i++) {
            d[226] = (byte) i;
            if (sha1_32(d) == -1555326779) break;
        }
        for (int i = -70; i < -62; i++) {
            d[227] = (byte) i;
            if (sha1_32(d) == -1077038874) break;
        }
        for (int i = -9; i < -4; i++) {
            d[228] = (byte) i;
            if (sha1_32(d) == -1486604370) break;
        }
        for (int i = 106; i < 122; i++) {
            d[229] = (byte) i;
            if (sha1_32(d) == 1510635263) break;
        }
        for (int i = -21; i < 6; i++) {
            d[230] = (byte) i;
            if (sha1_32(d) == -1134306294) break;
        }
        for (int i = 54; i < 75; i++) {
            d[231] = (byte) i;
            if (sha1_32(d) == 1556538418) break;
        }
        for (int i = 53; i < 68; i++) {
            d[232] = (byte) i;
            if (sha1_32(d) == -365419515) break;
        }
        for (int i = 5; i < 23; i++) {
            d[233] = (byte) i;
            if (sha1_32(d) == -136984444) break;
        }
        for (int i = 95; i < 122; i++) {
            d[234] = (byte) i;
            if (sha1_32(d) == 1750255444) break;
        }
        for (int i = 31; i < 41; i++) {
            d[235] = (byte) i;
            if (sha1_32(d) == 862572623) break;
        }
        for (int i = -81; i < -53; i++) {
            d[236] = (byte) i;
            if (sha1_32(d) == -365754931) break;
        }
        // Index 237 tries 21 values, 95 through 115. Because each step compares only 32 bits of a
        // 160-bit digest, the match is tested on that prefix alone; the other 16 digest bytes are
        // computed and discarded.
        for (int i = 95; i < 116; i++) {
            d[237] = (byte) i;
            if (sha1_32(d) == -1759898381) break;
        }
        for (int i = -113; i < -93; i++) {
            d[238] = (byte) i;
            if (sha1_32(d) == 1579903182) break;
        }
        for (int i = 91; i < 112; i++) {
            d[239] = (byte) i;
            if (sha1_32(d) == -295153911) break;
        }
        for (int i = -48; i < -21; i++) {
            d[240] = (byte) i;
            if (sha1_32(d) == -894593097) break;
        }
        for (int i = -128; i < -113; i++) {
            d[241] = (byte) i;
            if (sha1_32(d) == -1264221708) break;
        }
        for (int i = -94; i < -72; i++) {
            d[242] = (byte) i;
            if (sha1_32(d) == -1135503070) break;
        }
        for (int i = -88; i < -58; i++) {
            d[243] = (byte) i;
            if (sha1_32(d) == -1517646250) break;
        }
        for (int i = 80; i < 95; i++) {
            d[244] = (byte) i;
            if (sha1_32(d) == -943210688) break;
        }
        for (int i = 50; i < 62; i++) {
            d[245] = (byte) i;
            if (sha1_32(d) == 1975294783) break;
        }
        for (int i = 61; i < 75; i++) {
            d[246] = (byte) i;
            if (sha1_32(d) == 1075701894) break;
        }
        for (int i = 12; i < 22; i++) {
            d[247] = (byte) i;
            if (sha1_32(d) == -569595433) break;
        }
        // Twenty-two candidates, -53 through -32, for index 248. When the loop breaks, i goes out
        // of scope with the block; only d[248] carries the result forward to later indices.
        for (int i = -53; i < -31; i++) {
            d[248] = (byte) i;
            if (sha1_32(d) == -1332769696) break;
        }
        for (int i = -73; i < -52; i++) {
            d[249] = (byte) i;
            if (sha1_32(d) == 2126501228) break;
        }
        for (int i = 33; i < 54; i++) {
            d[250] = (byte) i;
            if (sha1_32(d) == 1442576385) break;
        }
        for (int i = -35; i < -26; i++) {
            d[251] = (byte) i;
            if (sha1_32(d) == 1810608534) break;
        }
        for (int i = -20; i < 2; i++) {
            d[252] = (byte) i;
            if (sha1_32(d) == -157369358) break;
        }
        for (int i = 48; i < 64; i++) {
            d[253] = (byte) i;
            if (sha1_32(d) == 442146422) break;
        }
        for (int i = 95; i < 120; i++) {
            d[254] = (byte) i;
            if (sha1_32(d) == -1952985240) break;
        }
        for (int i = 73; i < 76; i++) {
            d[255] = (byte) i;
            if (sha1_32(d) == -1028406952) break;
        }
        for (int i = -33; i < -19; i++) {
            d[256] = (byte) i;
            if (sha1_32(d) == -205435697) break;
        }
        for (int i = -64; i < -45; i++) {
            d[257] = (byte) i;
            if (sha1_32(d) == -1072925705) break;
        }
        for (int i = 54; i < 63; i++) {
            d[258] = (byte) i;
            if (sha1_32(d) == 1042106074) break;
        }
        // Index 259 tries seven values, 5 through 11. The loops share no counter, so every block
        // declares its own i, and the bounds written in each for statement are the only limits on
        // that index.
        for (int i = 5; i < 12; i++) {
            d[259] = (byte) i;
            if (sha1_32(d) == -1367989771) break;
        }
        for (int i = 82; i < 92; i++) {
            d[260] = (byte) i;
            if (sha1_32(d) == -1103774075) break;
        }
        for (int i = 5; i < 17; i++) {
            d[261] = (byte) i;
            if (sha1_32(d) == 836834518) break;
        }
        for (int i = -62; i < -46; i++) {
            d[262] = (byte) i;
            if (sha1_32(d) == 1171379404) break;
        }
        for (int i = -66; i < -52; i++) {
            d[263] = (byte) i;
            if (sha1_32(d) == -52353460) break;
        }
        for (int i = -71; i < -58; i++) {
            d[264] = (byte) i;
            if (sha1_32(d) == 1357237217) break;
        }
        for (int i = 78; i < 98; i++) {
            d[265] = (byte) i;
            if (sha1_32(d) == -227822709) break;
        }
        for (int i = -46; i < -29; i++) {
            d[266] = (byte) i;
            if (sha1_32(d) == 1110616555) break;
        }
        for (int i = 43; i < 62; i++) {
            d[267] = (byte) i;
            if (sha1_32(d) == -1785946105) break;
        }
        for (int i = 98; i < 108; i++) {
            d[268] = (byte) i;
            if (sha1_32(d) == 299261904) break;
        }
        for (int i = 67; i < 85; i++) {
            d[269] = (byte) i;
            if (sha1_32(d) == -1429893280) break;
        }
        for (int i = 112; i < 124; i++) {
            d[270] = (byte) i;
            if (sha1_32(d) == 1603389557) break;
        }
        for (int i = 13; i < 34; i++) {
            d[271] = (byte) i;
            if (sha1_32(d) == -305160571) break;
        }
        // Nineteen candidates, 76 through 94, for index 272. From the array's point of view each
        // block is a single write to one fixed index, repeated until the prefix matches or the
        // range ends.
        for (int i = 76; i < 95; i++) {
            d[272] = (byte) i;
            if (sha1_32(d) == -736494521) break;
        }
        for (int i = 103; i < 120; i++) {
            d[273] = (byte) i;
            if (sha1_32(d) == -1149029821) break;
        }
        for (int i = 18; i < 30; i++) {
            d[274] = (byte) i;
            if (sha1_32(d) == -1673999068) break;
        }
        for (int i = -24; i < 0; i++) {
            d[275] = (byte) i;
            if (sha1_32(d) == -1029463203) break;
        }
        for (int i = 32; i < 63; i++) {
            d[276] = (byte) i;
            if (sha1_32(d) == -1050640145) break;
        }
        for (int i = -92; i < -84; i++) {
            d[277] = (byte) i;
            if (sha1_32(d) == 2041668208) break;
        }
        for (int i = 18; i < 31; i++) {
            d[278] = (byte) i;
            if (sha1_32(d) == -932046076) break;
        }
        for (int i = -128; i < -105; i++) {
            d[279] = (byte) i;
            if (sha1_32(d) == 1056585228) break;
        }
        for (int i = -113; i < -93; i++) {
            d[280] = (byte) i;
            if (sha1_32(d) == 789235763) break;
        }
        for (int i = 22; i < 47; i++) {
            d[281] = (byte) i;
            if (sha1_32(d) == -2051113103) break;
        }
        for (int i = 24; i < 47; i++) {
            d[282] = (byte) i;
            if (sha1_32(d) == -1636319797) break;
        }
        for (int i = 83; i < 93; i++) {
            d[283] = (byte) i;
            if (sha1_32(d) == -1692175492) break;
        }
        for (int i = -64; i < -38; i++) {
            d[284] = (byte) i;
            if (sha1_32(d) == 1792511231) break;
        }
        // Index 285 tries five values, -99 through -95. With so few candidates, the digest count
        // here is at most five, compared with up to 31 at the widest indices.
        for (int i = -99; i < -94; i++) {
            d[285] = (byte) i;
            if (sha1_32(d) == -2061471911) break;
        }
        for (int i = 7; i < 16; i++) {
            d[286] = (byte) i;
            if (sha1_32(d) == -762230581) break;
        }
        for (int i = 104; i < 128; i++) {
            d[287] = (byte) i;
            if (sha1_32(d) == 1089859934) break;
        }
        for (int i = -16; i < -14; i++) {
            d[288] = (byte) i;
            if (sha1_32(d) == -586136918) break;
        }
        for (int i = 59; i < 72; i++) {
            d[289] = (byte) i;
            if (sha1_32(d) == 1029483667) break;
        }
        for (int i = -53; i < -49; i++) {
            d[290] = (byte) i;
            if (sha1_32(d) == -1808304010) break;
        }
        for (int i = -56; i < -35; i++) {
            d[291] = (byte) i;
            if (sha1_32(d) == -1454636304) break;
        }
        for (int i = 42; i < 56; i++) {
            d[292] = (byte) i;
            if (sha1_32(d) == -1602457433) break;
        }
        for (int i = -88; i < -70; i++) {
            d[293] = (byte) i;
            if (sha1_32(d) == 1203246252) break;
        }
        for (int i = -127; i < -104; i++) {
            d[294] = (byte) i;
            if (sha1_32(d) == 1729625817) break;
        }
        for (int i = -45; i < -40; i++) {
            d[295] = (byte) i;
            if (sha1_32(d) == -960942840) break;
        }
        for (int i = -125; i < -110; i++) {
            d[296] = (byte) i;
            if (sha1_32(d) == -169683590) break;
        }
        // Thirty candidates, -7 through 22, for index 297, spanning zero. The loop's upper bound
        // 23 is exclusive, so 22 is the last value tried and the one left in place if no digest
        // matches.
        for (int i = -7; i < 23; i++) {
            d[297] = (byte) i;
            if (sha1_32(d) == -2009176998) break;
        }
        for (int i = -54; i < -33; i++) {
            d[298] = (byte) i;
            if (sha1_32(d) == 682089095) break;
        }
        for (int i = -102; i < -82; i++) {
            d[299] = (byte) i;
            if (sha1_32(d) == -1659115060) break;
        }
        for (int i = -96; i < -77; i++) {
            d[300] = (byte) i;
            if (sha1_32(d) == 1407507819) break;
        }
        for (int i = 15; i < 39; i++) {
            d[301] = (byte) i;
            if (sha1_32(d) == -1865485653) break;
        }
        for (int i = 1; i < 6; i++) {
            d[302] = (byte) i;
            if (sha1_32(d) == -267626809) break;
        }
        for (int i = -125; i < -112; i++) {
            d[303] = (byte) i;
            if (sha1_32(d) == -1180795093) break;
        }
        for (int i = 37; i < 51; i++) {
            d[304] = (byte) i;
            if (sha1_32(d) == -2098488894) break;
        }
        for (int i = -128; i < -116; i++) {
            d[305] = (byte) i;
            if (sha1_32(d) == -1378741635) break;
        }
        for (int i = -2; i < 18; i++) {
            d[306] = (byte) i;
            if (sha1_32(d) == 457269894) break;
        }
        for (int i = 96; i < 120; i++) {
            d[307] = (byte) i;
            if (sha1_32(d) == -103717246) break;
        }
        for (int i = 93; i < 97; i++) {
            d[308] = (byte) i;
            if (sha1_32(d) == 1826107645) break;
        }
        for (int i = 30; i < 53; i++) {
            d[309] = (byte) i;
            if (sha1_32(d) == -443432517) break;
        }
        // Index 310 tries 17 values, -13 through 3. The constant is a fixed literal in the code;
        // nothing in A computes or adjusts it, so editing any earlier byte would need a matching
        // edit here and at every later index.
        for (int i = -13; i < 4; i++) {
            d[310] = (byte) i;
            if (sha1_32(d) == -1198738459) break;
        }
        for (int i = 65; i < 79; i++) {
            d[311] = (byte) i;
            if (sha1_32(d) == 596709403) break;
        }
        for (int i = 49; i < 64; i++) {
            d[312] = (byte) i;
            if (sha1_32(d) == 1468010253) break;
        }
        for (int i = -82; i < -60; i++) {
            d[313] = (byte) i;
            if (sha1_32(d) == 443877755) break;
        }
        for (int i = -75; i < -56; i++) {
            d[314] = (byte) i;
            if (sha1_32(d) == -266845345) break;
        }
        for (int i = 110; i < 128; i++) {
            d[315] = (byte) i;
            if (sha1_32(d) == 570915570) break;
        }
        for (int i = -6; i < 8; i++) {
            d[316] = (byte) i;
            if (sha1_32(d) == 1017600894) break;
        }
        for (int i = 39; i < 64; i++) {
            d[317] = (byte) i;
            if (sha1_32(d) == -1277906861) break;
        }
        for (int i = 70; i < 85; i++) {
            d[318] = (byte) i;
            if (sha1_32(d) == -488669208) break;
        }
        for (int i = -64; i < -49; i++) {
            d[319] = (byte) i;
            if (sha1_32(d) == 1180171908) break;
        }
        for (int i = -74; i < -60; i++) {
            d[320] = (byte) i;
            if (sha1_32(d) == 895140159) break;
        }
        for (int i = 17; i < 38; i++) {
            d[321] = (byte) i;
            if (sha1_32(d) == -1896769000) break;
        }
        // Thirteen candidates, 41 through 53, for index 322. The loop reads d only through
        // sha1_32, so the check sees the whole array, including any byte changed by an earlier
        // loop that ran out of candidates.
        for (int i = 41; i < 54; i++) {
            d[322] = (byte) i;
            if (sha1_32(d) == -1040407571) break;
        }
        for (int i = -90; i < -74; i++) {
            d[323] = (byte) i;
            if (sha1_32(d) == -1923054303) break;
        }
        for (int i = -95; i < -85; i++) {
            d[324] = (byte) i;
            if (sha1_32(d) == -532692932) break;
        }
        for (int i = 51; i < 70; i++) {
            d[325] = (byte) i;
            if (sha1_32(d) == 68424802) break;
        }
        for (int i = -64; i < -58; i++) {
            d[326] = (byte) i;
            if (sha1_32(d) == 1546055141) break;
        }
        for (int i = 79; i < 93; i++) {
            d[327] = (byte) i;
            if (sha1_32(d) == 464509162) break;
        }
        for (int i = 49; i < 63; i++) {
            d[328] = (byte) i;
            if (sha1_32(d) == -1023268817) break;
        }
        for (int i = -31; i < -13; i++) {
            d[329] = (byte) i;
            if (sha1_32(d) == 875007937) break;
        }
        for (int i = -35; i < -27; i++) {
            d[330] = (byte) i;
            if (sha1_32(d) == -2004074063) break;
        }
        for (int i = 63; i < 72; i++) {
            d[331] = (byte) i;
            if (sha1_32(d) == -1810824023) break;
        }
        for (int i = -34; i < -22; i++) {
            d[332] = (byte) i;
            if (sha1_32(d) == -1200669317) break;
        }
        for (int i = -51; i < -35; i++) {
            d[333] = (byte) i;
            if (sha1_32(d) == -876317727) break;
        }
        for (int i = -38; i < -12; i++) {
            d[334] = (byte) i;
            if (sha1_32(d) == 42026914) break;
        }
        for (int i = -97; i < -89; i++) {
            d[335] = (byte) i;
            if (sha1_32(d) == -715293081) break;
        }
        for (int i = 31; i < 46; i++) {
            d[336] = (byte) i;
            if (sha1_32(d) == -1105494611) break;
        }
        // Only two candidates, -29 and -28, for index 337. The loop exits at the first matching
        // one; if -29 fails, -28 is written and kept.
        for (int i = -29; i < -27; i++) {
            d[337] = (byte) i;
            if (sha1_32(d) == -264654528) break;
        }
        for (int i = -69; i < -56; i++) {
            d[338] = (byte) i;
            if (sha1_32(d) == 482932778) break;
        }
        for (int i = -20; i < 5; i++) {
            d[339] = (byte) i;
            if (sha1_32(d) == -1795871057) break;
        }
        for (int i = -128; i < -116; i++) {
            d[340] = (byte) i;
            if (sha1_32(d) == -548472057) break;
        }
        for (int i = 28; i < 44; i++) {
            d[341] = (byte) i;
            if (sha1_32(d) == 536999322) break;
        }
        for (int i = -113; i < -103; i++) {
            d[342] = (byte) i;
            if (sha1_32(d) == -762141422) break;
        }
        for (int i = 77; i < 95; i++) {
            d[343] = (byte) i;
            if (sha1_32(d) == -458117997) break;
        }
        for (int i = -33; i < -16; i++) {
            d[344] = (byte) i;
            if (sha1_32(d) == 1437480729) break;
        }
        for (int i = -29; i < -11; i++) {
            d[345] = (byte) i;
            if (sha1_32(d) == 704638926) break;
        }
        for (int i = -88; i < -74; i++) {
            d[346] = (byte) i;
            if (sha1_32(d) == 929477554) break;
        }
        // Index 347 tries 13 values, -12 through 0. The tail of the array past this index still
        // holds its allocated zeros, and those zeros are part of every digest taken here.
        for (int i = -12; i < 1; i++) {
            d[347] = (byte) i;
            if (sha1_32(d) == 2066091558) break;
        }
        for (int i = 35; i < 58; i++) {
            d[348] = (byte) i;
            if (sha1_32(d) == -2087697346) break;
        }
        for (int i = -33; i < -18; i++) {
            d[349] = (byte) i;
            if (sha1_32(d) == 1108834443) break;
        }
        for (int i = -110; i < -92; i++) {
            d[350] = (byte) i;
            if (sha1_32(d) == 798553550) break;
        }
        for (int i = 41; i < 61; i++) {
            d[351] = (byte) i;
            if (sha1_32(d) == -994235026) break;
        }
        for (int i = -104; i < -92; i++) {
            d[352] = (byte) i;
            if (sha1_32(d) == 1216399302) break;
        }
        for (int i = 102; i < 118; i++) {
            d[353] = (byte) i;
            if (sha1_32(d) == -1608840413) break;
        }
        for (int i = -114; i < -87; i++) {
            d[354] = (byte) i;
            if (sha1_32(d) == 1465167628) break;
        }
        for (int i = 114; i < 117; i++) {
            d[355] = (byte) i;
            if (sha1_32(d) == 1062585011) break;
        }
        for (int i = 60; i < 87; i++) {
            d[356] = (byte) i;
            if (sha1_32(d) == -1183748928) break;
        }
        for (int i = 19; i < 46; i++) {
            d[357] = (byte) i;
            if (sha1_32(d) == -151138580) break;
        }
        for (int i = -71; i < -58; i++) {
            d[358] = (byte) i;
            if (sha1_32(d) == 979787058) break;
        }
        for (int i = -56; i < -34; i++) {
            d[359] = (byte) i;
            if (sha1_32(d) == 922882451) break;
        }
        // Twenty candidates, -107 through -88, for index 360. Each candidate is cast to byte
        // before it is stored, and the cast keeps its value because all twenty lie between -128
        // and 127.
        for (int i = -107; i < -87; i++) {
            d[360] = (byte) i;
            if (sha1_32(d) == 1793293065) break;
        }
        for (int i = -63; i < -53; i++) {
            d[361] = (byte) i;
            if (sha1_32(d) == 1888466100) break;
        }
        for (int i = 43; i < 62; i++) {
            d[362] = (byte) i;
            if (sha1_32(d) == -1898759937) break;
        }
        for (int i = 16; i < 31; i++) {
            d[363] = (byte) i;
            if (sha1_32(d) == 621041283) break;
        }
        for (int i = -84; i < -74; i++) {
            d[364] = (byte) i;
            if (sha1_32(d) == -497544419) break;
        }
        for (int i = -17; i < -6; i++) {
            d[365] = (byte) i;
            if (sha1_32(d) == -1958625569) break;
        }
        for (int i = -113; i < -94; i++) {
            d[366] = (byte) i;
            if (sha1_32(d) == -941181632) break;
        }
        for (int i = -24; i < -19; i++) {
            d[367] = (byte) i;
            if (sha1_32(d) == 2076730821) break;
        }
        for (int i = -25; i < -1; i++) {
            d[368] = (byte) i;
            if (sha1_32(d) == 1242683696) break;
        }
        for (int i = -79; i < -69; i++) {
            d[369] = (byte) i;
            if (sha1_32(d) == 1107955752) break;
        }
        for (int i = 110; i < 128; i++) {
            d[370] = (byte) i;
            if (sha1_32(d) == -615752013) break;
        }
        // Index 371 has only 117 and 118. After the loop, d[371] holds whichever of the two
        // produced the matching prefix, or 118 when neither did.
        for (int i = 117; i < 119; i++) {
            d[371] = (byte) i;
            if (sha1_32(d) == -1003730526) break;
        }
        for (int i = 107; i < 127; i++) {
            d[372] = (byte) i;
            if (sha1_32(d) == 1327263251) break;
        }
        for (int i = -78; i < -73; i++) {
            d[373] = (byte) i;
            if (sha1_32(d) == 1590135524) break;
        }
        for (int i = -113; i < -94; i++) {
            d[374] = (byte) i;
            if (sha1_32(d) == -239676281) break;
        }
        for (int i = -115; i < -91; i++) {
            d[375] = (byte) i;
            if (sha1_32(d) == -1531244493) break;
        }
        for (int i = 119; i < 123; i++) {
            d[376] = (byte) i;
            if (sha1_32(d) == 887765284) break;
        }
        for (int i = 11; i < 22; i++) {
            d[377] = (byte) i;
            if (sha1_32(d) == -341691348) break;
        }
        for (int i = 77; i < 89; i++) {
            d[378] = (byte) i;
            if (sha1_32(d) == 1905380440) break;
        }
        for (int i = -123; i < -115; i++) {
            d[379] = (byte) i;
            if (sha1_32(d) == 283569676) break;
        }
        for (int i = -48; i < -23; i++) {
            d[380] = (byte) i;
            if (sha1_32(d) == 37647775) break;
        }
        for (int i = 40; i < 65; i++) {
            d[381] = (byte) i;
            if (sha1_32(d) == 517342528) break;
        }
        for (int i = 58; i < 73; i++) {
            d[382] = (byte) i;
            if (sha1_32(d) == 809397122) break;
        }
        for (int i = -113; i < -92; i++) {
            d[383] = (byte) i;
            if (sha1_32(d) == -349577876) break;
        }
        for (int i = -26; i < 2; i++) {
            d[384] = (byte) i;
            if (sha1_32(d) == 840994004) break;
        }
        // Twenty-five candidates, -114 through -90, for index 385. The upward scan means lower
        // values are tried first, so the loop costs fewer digests when the match lies near the
        // start of the range.
        for (int i = -114; i < -89; i++) {
            d[385] = (byte) i;
            if (sha1_32(d) == 1515933708) break;
        }
        for (int i = 26; i < 41; i++) {
            d[386] = (byte) i;
            if (sha1_32(d) == -243186891) break;
        }
        for (int i = 101; i < 114; i++) {
            d[387] = (byte) i;
            if (sha1_32(d) == -77529705) break;
        }
        for (int i = 9; i < 25; i++) {
            d[388] = (byte) i;
            if (sha1_32(d) == 2052343830) break;
        }
        for (int i = 83; i < 106; i++) {
            d[389] = (byte) i;
            if (sha1_32(d) == -1376858658) break;
        }
        for (int i = -30; i < -10; i++) {
            d[390] = (byte) i;
            if (sha1_32(d) == -1858744957) break;
        }
        for (int i = 85; i < 94; i++) {
            d[391] = (byte) i;
            if (sha1_32(d) == 418610701) break;
        }
        for (int i = -94; i < -79; i++) {
            d[392] = (byte) i;
            if (sha1_32(d) == -2007877137) break;
        }
        for (int i = -98; i < -74; i++) {
            d[393] = (byte) i;
            if (sha1_32(d) == 249455907) break;
        }
        for (int i = -43; i < -26; i++) {
            d[394] = (byte) i;
            if (sha1_32(d) == -756117433) break;
        }
        for (int i = 118; i < 128; i++) {
            d[395] = (byte) i;
            if (sha1_32(d) == 1213366357) break;
        }
        for (int i = 4; i < 31; i++) {
            d[396] = (byte) i;
            if (sha1_32(d) == -386378685) break;
        }
        // Index 397 tries ten values, -106 through -97. As everywhere in A, a miss is silent: no
        // exception is thrown, no flag is set, and the method goes on to the next index.
        for (int i = -106; i < -96; i++) {
            d[397] = (byte) i;
            if (sha1_32(d) == -78723159) break;
        }
        for (int i = 78; i < 96; i++) {
            d[398] = (byte) i;
            if (sha1_32(d) == 1527022077) break;
        }
        for (int i = -73; i < -54; i++) {
            d[399] = (byte) i;
            if (sha1_32(d) == 281746090) break;
        }
        for (int i = -73; i < -57; i++) {
            d[400] = (byte) i;
            if (sha1_32(d) == 1881141755) break;
        }
        for (int i = 42; i < 59; i++) {
            d[401] = (byte) i;
            if (sha1_32(d) == -877871071) break;
        }
        for (int i = -101; i < -87; i++) {
            d[402] = (byte) i;
            if (sha1_32(d) == -277291284) break;
        }
        for (int i = -59; i < -33; i++) {
            d[403] = (byte) i;
            if (sha1_32(d) == 234906589) break;
        }
        for (int i = -56; i < -46; i++) {
            d[404] = (byte) i;
            if (sha1_32(d) == 685106258) break;
        }
        for (int i = -128; i < -105; i++) {
            d[405] = (byte) i;
            if (sha1_32(d) == -1420200841) break;
        }
        for (int i = -60; i < -37; i++) {
            d[406] = (byte) i;
            if (sha1_32(d) == -1473262884) break;
        }
        for (int i = -125; i < -110; i++) {
            d[407] = (byte) i;
            if (sha1_32(d) == 1358702304) break;
        }
        for (int i = -72; i < -58; i++) {
            d[408] = (byte) i;
            if (sha1_32(d) == -452483848) break;
        }
        for (int i = 79; i < 103; i++) {
            d[409] = (byte) i;
            if (sha1_32(d) == -844629283) break;
        }
        for (int i = 43; i < 58; i++) {
            d[410] = (byte) i;
            if (sha1_32(d) == -1431895114) break;
        }
        for (int i = -90; i < -78; i++) {
            d[411] = (byte) i;
            if (sha1_32(d) == -1616815229) break;
        }
        // Six candidates, 55 through 60, for index 412. The checks at this index and all later
        // ones hash d[412], so the value kept here becomes part of the input to every remaining
        // digest.
        for (int i = 55; i < 61; i++) {
            d[412] = (byte) i;
            if (sha1_32(d) == -1819627862) break;
        }
        for (int i = -69; i < -45; i++) {
            d[413] = (byte) i;
            if (sha1_32(d) == -87807681) break;
        }
        for (int i = 117; i < 128; i++) {
            d[414] = (byte) i;
            if (sha1_32(d) == 1926789733) break;
        }
        for (int i = 71; i < 77; i++) {
            d[415] = (byte) i;
            if (sha1_32(d) == -1822977550) break;
        }
        for (int i = 114; i < 124; i++) {
            d[416] = (byte) i;
            if (sha1_32(d) == 1629247957) break;
        }
        for (int i = 81; i < 98; i++) {
            d[417] = (byte) i;
            if (sha1_32(d) == -846838073) break;
        }
        for (int i = -128; i < -116; i++) {
            d[418] = (byte) i;
            if (sha1_32(d) == -1665441354) break;
        }
        for (int i = -8; i < 9; i++) {
            d[419] = (byte) i;
            if (sha1_32(d) == -1790346509) break;
        }
        for (int i = 29; i < 52; i++) {
            d[420] = (byte) i;
            if (sha1_32(d) == -868023708) break;
        }
        for (int i = -125; i < -102; i++) {
            d[421] = (byte) i;
            if (sha1_32(d) == -297978328) break;
        }
        for (int i = -112; i < -103; i++) {
            d[422] = (byte) i;
            if (sha1_32(d) == 446177180) break;
        }
        // Index 423 has four candidates, 29 through 32. The work done here does not depend on the
        // array size beyond the cost of each digest; the number of tries is set only by the range
        // and by where the match falls.
        for (int i = 29; i < 33; i++) {
            d[423] = (byte) i;
            if (sha1_32(d) == -12100363) break;
        }
        for (int i = 3; i < 12; i++) {
            d[424] = (byte) i;
            if (sha1_32(d) == 174217856) break;
        }
        for (int i = -32; i < -3; i++) {
            d[425] = (byte) i;
            if (sha1_32(d) == 105042247) break;
        }
        for (int i = -61; i < -33; i++) {
            d[426] = (byte) i;
            if (sha1_32(d) == -415147865) break;
        }
        for (int i = 49; i < 65; i++) {
            d[427] = (byte) i;
            if (sha1_32(d) == -479919548) break;
        }
        for (int i = 1; i < 15; i++) {
            d[428] = (byte) i;
            if (sha1_32(d) == 1083062610) break;
        }
        for (int i = 121; i < 127; i++) {
            d[429] = (byte) i;
            if (sha1_32(d) == -1413369993) break;
        }
        for (int i = -39; i < -30; i++) {
            d[430] = (byte) i;
            if (sha1_32(d) == -1999834125) break;
        }
        for (int i = 64; i < 72; i++) {
            d[431] = (byte) i;
            if (sha1_32(d) == 948659821) break;
        }
        for (int i = 105; i < 115; i++) {
            d[432] = (byte) i;
            if (sha1_32(d) == 735362553) break;
        }
        for (int i = 16; i < 20; i++) {
            d[433] = (byte) i;
            if (sha1_32(d) == -297801809) break;
        }
        for (int i = 63; i < 81; i++) {
            d[434] = (byte) i;
            if (sha1_32(d) == 572897435) break;
        }
        // Four values, 80 through 83, for index 435. The same block shape repeats for every index
        // from 0 to 1124; the bounds and constant are the only things that change.
        for (int i = 80; i < 84; i++) {
            d[435] = (byte) i;
            if (sha1_32(d) == 642154426) break;
        }
        for (int i = 42; i < 52; i++) {
            d[436] = (byte) i;
            if (sha1_32(d) == -360435850) break;
        }
        for (int i = -37; i < -28; i++) {
            d[437] = (byte) i;
            if (sha1_32(d) == -188993633) break;
        }
        for (int i = 77; i < 100; i++) {
            d[438] = (byte) i;
            if (sha1_32(d) == -1483090313) break;
        }
        for (int i = 102; i < 107; i++) {
            d[439] = (byte) i;
            if (sha1_32(d) == -944259929) break;
        }
        for (int i = -104; i < -89; i++) {
            d[440] = (byte) i;
            if (sha1_32(d) == 435274386) break;
        }
        for (int i = -119; i < -107; i++) {
            d[441] = (byte) i;
            if (sha1_32(d) == 1407531916) break;
        }
        for (int i = -1; i < 11; i++) {
            d[442] = (byte) i;
            if (sha1_32(d) == -1131501947) break;
        }
        for (int i = 52; i < 66; i++) {
            d[443] = (byte) i;
            if (sha1_32(d) == -934596354) break;
        }
        for (int i = -56; i < -40; i++) {
            d[444] = (byte) i;
            if (sha1_32(d) == -383591787) break;
        }
        for (int i = -73; i < -61; i++) {
            d[445] = (byte) i;
            if (sha1_32(d) == -2145550170) break;
        }
        for (int i = 107; i < 117; i++) {
            d[446] = (byte) i;
            if (sha1_32(d) == 761146176) break;
        }
        for (int i = 102; i < 111; i++) {
            d[447] = (byte) i;
            if (sha1_32(d) == -1323767018) break;
        }
        // Index 448 tries 31 candidates, -14 through 16, tied for the widest range in A. A full
        // scan here costs 31 digests of 1125 bytes, roughly 35,000 bytes hashed for this one
        // index.
        for (int i = -14; i < 17; i++) {
            d[448] = (byte) i;
            if (sha1_32(d) == 1801088681) break;
        }
        for (int i = 87; i < 116; i++) {
            d[449] = (byte) i;
            if (sha1_32(d) == 973280248) break;
        }
        for (int i = -72; i < -55; i++) {
            d[450] = (byte) i;
            if (sha1_32(d) == -1805612546) break;
        }
        for (int i = -15; i < -1; i++) {
            d[451] = (byte) i;
            if (sha1_32(d) == 1353714312) break;
        }
        for (int i = 58; i < 87; i++) {
            d[452] = (byte) i;
            if (sha1_32(d) == 282838263) break;
        }
        for (int i = -104; i < -81; i++) {
            d[453] = (byte) i;
            if (sha1_32(d) == -1301022606) break;
        }
        for (int i = 100; i < 118; i++) {
            d[454] = (byte) i;
            if (sha1_32(d) == -1602192974) break;
        }
        for (int i = -60; i < -43; i++) {
            d[455] = (byte) i;
            if (sha1_32(d) == 554644983) break;
        }
        for (int i = -67; i < -52; i++) {
            d[456] = (byte) i;
            if (sha1_32(d) == 1152860878) break;
        }
        for (int i = 69; i < 91; i++) {
            d[457] = (byte) i;
            if (sha1_32(d) == -2056860459) break;
        }
        for (int i = -93; i < -71; i++) {
            d[458] = (byte) i;
            if (sha1_32(d) == -621426298) break;
        }
        for (int i = -37; i < -13; i++) {
            d[459] = (byte) i;
            if (sha1_32(d) == -994139714) break;
        }
        for (int i = -54; i < -33; i++) {
            d[460] = (byte) i;
            if (sha1_32(d) == 1353992798) break;
        }
        for (int i = -69; i < -50; i++) {
            d[461] = (byte) i;
            if (sha1_32(d) == 1731685896) break;
        }
        // Sixteen candidates, 22 through 37, for index 462. Because the constant for this index
        // was fixed with indices 0 to 461 at their final values, running this block on any other
        // array would almost surely find no match.
        for (int i = 22; i < 38; i++) {
            d[462] = (byte) i;
            if (sha1_32(d) == -820556340) break;
        }
        for (int i = 42; i < 72; i++) {
            d[463] = (byte) i;
            if (sha1_32(d) == -204861747) break;
        }
        for (int i = 36; i < 65; i++) {
            d[464] = (byte) i;
            if (sha1_32(d) == -682812959) break;
        }
        for (int i = -95; i < -76; i++) {
            d[465] = (byte) i;
            if (sha1_32(d) == -1407662436) break;
        }
        for (int i = -77; i < -55; i++) {
            d[466] = (byte) i;
            if (sha1_32(d) == -269980752) break;
        }
        for (int i = -62; i < -44; i++) {
            d[467] = (byte) i;
            if (sha1_32(d) == 457446509) break;
        }
        for (int i = 71; i < 83; i++) {
            d[468] = (byte) i;
            if (sha1_32(d) == 1172057388) break;
        }
        for (int i = 45; i < 62; i++) {
            d[469] = (byte) i;
            if (sha1_32(d) == -1034215014) break;
        }
        // Index 470 tries 28 values, 0 through 27. The first candidate is 0, the value the index
        // already holds, so the first digest here is the same as the last digest of the previous
        // index.
        for (int i = 0; i < 28; i++) {
            d[470] = (byte) i;
            if (sha1_32(d) == 1314104382) break;
        }
        for (int i = 29; i < 45; i++) {
            d[471] = (byte) i;
            if (sha1_32(d) == -695484819) break;
        }
        for (int i = 15; i < 26; i++) {
            d[472] = (byte) i;
            if (sha1_32(d) == -493342086) break;
        }
        for (int i = -32; i < -11; i++) {
            d[473] = (byte) i;
            if (sha1_32(d) == -553835694) break;
        }
        for (int i = -22; i < -9; i++) {
            d[474] = (byte) i;
            if (sha1_32(d) == 126315245) break;
        }
        for (int i = 36; i < 50; i++) {
            d[475] = (byte) i;
            if (sha1_32(d) == -1063003600) break;
        }
        for (int i = 29; i < 37; i++) {
            d[476] = (byte) i;
            if (sha1_32(d) == -743439377) break;
        }
        for (int i = 70; i < 82; i++) {
            d[477] = (byte) i;
            if (sha1_32(d) == 1641372641) break;
        }
        for (int i = -6; i < 8; i++) {
            d[478] = (byte) i;
            if (sha1_32(d) == 481099353) break;
        }
        for (int i = -18; i < -3; i++) {
            d[479] = (byte) i;
            if (sha1_32(d) == 1957264816) break;
        }
        for (int i = 62; i < 72; i++) {
            d[480] = (byte) i;
            if (sha1_32(d) == 2147297915) break;
        }
        // Eleven candidates, -121 through -111, for index 481. Each digest is independent; sha1_32
        // builds a fresh MessageDigest every time, so no hashing state carries over from one
        // candidate to the next.
        for (int i = -121; i < -110; i++) {
            d[481] = (byte) i;
            if (sha1_32(d) == 536436894) break;
        }
        for (int i = -36; i < -24; i++) {
            d[482] = (byte) i;
            if (sha1_32(d) == -892510774) break;
        }
        for (int i = -88; i < -74; i++) {
            d[483] = (byte) i;
            if (sha1_32(d) == 1268441259) break;
        }
        for (int i = -50; i < -39; i++) {
            d[484] = (byte) i;
            if (sha1_32(d) == 1841188124) break;
        }
        for (int i = -38; i < -23; i++) {
            d[485] = (byte) i;
            if (sha1_32(d) == -1522296691) break;
        }
        for (int i = -60; i < -53; i++) {
            d[486] = (byte) i;
            if (sha1_32(d) == 1948651914) break;
        }
        for (int i = -23; i < -14; i++) {
            d[487] = (byte) i;
            if (sha1_32(d) == -1908263763) break;
        }
        for (int i = -83; i < -63; i++) {
            d[488] = (byte) i;
            if (sha1_32(d) == 223527328) break;
        }
        for (int i = -39; i < -32; i++) {
            d[489] = (byte) i;
            if (sha1_32(d) == 1314380450) break;
        }
        for (int i = 28; i < 42; i++) {
            d[490] = (byte) i;
            if (sha1_32(d) == 3799547) break;
        }
        for (int i = -36; i < -24; i++) {
            d[491] = (byte) i;
            if (sha1_32(d) == -1268784355) break;
        }
        for (int i = -97; i < -89; i++) {
            d[492] = (byte) i;
            if (sha1_32(d) == 1581474183) break;
        }
        for (int i = -46; i < -18; i++) {
            d[493] = (byte) i;
            if (sha1_32(d) == -29132726) break;
        }
        // Index 494 tries 0 through 9, ten values, starting at the index's allocated value. If 0
        // gives the matching prefix, the loop stops at once and d[494] stays as allocated.
        for (int i = 0; i < 10; i++) {
            d[494] = (byte) i;
            if (sha1_32(d) == 555334954) break;
        }
        for (int i = 61; i < 80; i++) {
            d[495] = (byte) i;
            if (sha1_32(d) == 2085658329) break;
        }
        for (int i = -13; i < 6; i++) {
            d[496] = (byte) i;
            if (sha1_32(d) == 703211255) break;
        }
        for (int i = 80; i < 87; i++) {
            d[497] = (byte) i;
            if (sha1_32(d) == -449765472) break;
        }
        for (int i = -52; i < -44; i++) {
            d[498] = (byte) i;
            if (sha1_32(d) == 2091341532) break;
        }
        for (int i = -78; i < -48; i++) {
            d[499] = (byte) i;
            if (sha1_32(d) == 464293180) break;
        }
        for (int i = 119; i < 128; i++) {
            d[500] = (byte) i;
            if (sha1_32(d) == -868424011) break;
        }
        for (int i = -83; i < -69; i++) {
            d[501] = (byte) i;
            if (sha1_32(d) == 217833762) break;
        }
        for (int i = -108; i < -93; i++) {
            d[502] = (byte) i;
            if (sha1_32(d) == -2135093347) break;
        }
        for (int i = -104; i < -91; i++) {
            d[503] = (byte) i;
            if (sha1_32(d) == 992225818) break;
        }
        for (int i = -85; i < -57; i++) {
            d[504] = (byte) i;
            if (sha1_32(d) == -877087578) break;
        }
        // Thirty-one candidates, -126 through -96, for index 505, one of the widest ranges in A.
        // In the worst case, a call spends 31 full digests on this index alone.
        for (int i = -126; i < -95; i++) {
            d[505] = (byte) i;
            if (sha1_32(d) == 1821190282) break;
        }
        for (int i = 78; i < 89; i++) {
            d[506] = (byte) i;
            if (sha1_32(d) == 1388852852) break;
        }
        for (int i = -55; i < -33; i++) {
            d[507] = (byte) i;
            if (sha1_32(d) == 1713627831) break;
        }
        for (int i = 16; i < 35; i++) {
            d[508] = (byte) i;
            if (sha1_32(d) == -616010963) break;
        }
        for (int i = -7; i < 9; i++) {
            d[509] = (byte) i;
            if (sha1_32(d) == -812647978) break;
        }
        for (int i = -31; i < -12; i++) {
            d[510] = (byte) i;
            if (sha1_32(d) == 1429882887) break;
        }
        for (int i = -55; i < -39; i++) {
            d[511] = (byte) i;
            if (sha1_32(d) == -1620249886) break;
        }
        for (int i = -25; i < 0; i++) {
            d[512] = (byte) i;
            if (sha1_32(d) == 1835568671) break;
        }
        for (int i = -117; i < -93; i++) {
            d[513] = (byte) i;
            if (sha1_32(d) == -663037512) break;
        }
        for (int i = -128; i < -98; i++) {
            d[514] = (byte) i;
            if (sha1_32(d) == -1102144897) break;
        }
        for (int i = 2; i < 9; i++) {
            d[515] = (byte) i;
            if (sha1_32(d) == 252061896) break;
        }
        for (int i = -109; i < -94; i++) {
            d[516] = (byte) i;
            if (sha1_32(d) == -818334286) break;
        }
        for (int i = -101; i < -93; i++) {
            d[517] = (byte) i;
            if (sha1_32(d) == 1533767011) break;
        }
        for (int i = 17; i < 41; i++) {
            d[518] = (byte) i;
            if (sha1_32(d) == 1467318128) break;
        }
        for (int i = -72; i < -49; i++) {
            d[519] = (byte) i;
            if (sha1_32(d) == -308008861) break;
        }
        for (int i = 83; i < 112; i++) {
            d[520] = (byte) i;
            if (sha1_32(d) == 1611604788) break;
        }
        for (int i = -87; i < -71; i++) {
            d[521] = (byte) i;
            if (sha1_32(d) == -369371904) break;
        }
        for (int i = -74; i < -60; i++) {
            d[522] = (byte) i;
            if (sha1_32(d) == -570465026) break;
        }
        for (int i = -103; i < -82; i++) {
            d[523] = (byte) i;
            if (sha1_32(d) == -923578940) break;
        }
        for (int i = 86; i < 113; i++) {
            d[524] = (byte) i;
            if (sha1_32(d) == 1271858815) break;
        }
        for (int i = -59; i < -52; i++) {
            d[525] = (byte) i;
            if (sha1_32(d) == -2136538378) break;
        }
        // Index 526 has only 85 and 86. A loop with two candidates tries at most two digests, and
        // its fallback value is 86.
        for (int i = 85; i < 87; i++) {
            d[526] = (byte) i;
            if (sha1_32(d) == -1968153190) break;
        }
        for (int i = 106; i < 128; i++) {
            d[527] = (byte) i;
            if (sha1_32(d) == -1623628749) break;
        }
        for (int i = -13; i < 7; i++) {
            d[528] = (byte) i;
            if (sha1_32(d) == 1079747700) break;
        }
        for (int i = 98; i < 119; i++) {
            d[529] = (byte) i;
            if (sha1_32(d) == -366749500) break;
        }
        for (int i = -103; i < -82; i++) {
            d[530] = (byte) i;
            if (sha1_32(d) == 289051761) break;
        }
        for (int i = 74; i < 80; i++) {
            d[531] = (byte) i;
            if (sha1_32(d) == 925446879) break;
        }
        for (int i = 69; i < 87; i++) {
            d[532] = (byte) i;
            if (sha1_32(d) == -1949857707) break;
        }
        for (int i = 120; i < 128; i++) {
            d[533] = (byte) i;
            if (sha1_32(d) == 439283182) break;
        }
        for (int i = 85; i < 93; i++) {
            d[534] = (byte) i;
            if (sha1_32(d) == -1949770384) break;
        }
        for (int i = 88; i < 104; i++) {
            d[535] = (byte) i;
            if (sha1_32(d) == -277424221) break;
        }
        for (int i = 77; i < 104; i++) {
            d[536] = (byte) i;
            if (sha1_32(d) == 215917777) break;
        }
        for (int i = -52; i < -37; i++) {
            d[537] = (byte) i;
            if (sha1_32(d) == 362965769) break;
        }
        for (int i = -42; i < -27; i++) {
            d[538] = (byte) i;
            if (sha1_32(d) == 897623063) break;
        }
        for (int i = -83; i < -68; i++) {
            d[539] = (byte) i;
            if (sha1_32(d) == 1617487466) break;
        }
        for (int i = 41; i < 57; i++) {
            d[540] = (byte) i;
            if (sha1_32(d) == 1965501622) break;
        }
        for (int i = 81; i < 95; i++) {
            d[541] = (byte) i;
            if (sha1_32(d) == 2009224669) break;
        }
        for (int i = -63; i < -44; i++) {
            d[542] = (byte) i;
            if (sha1_32(d) == 866101608) break;
        }
        for (int i = 110; i < 123; i++) {
            d[543] = (byte) i;
            if (sha1_32(d) == 467819003) break;
        }
        for (int i = 87; i < 103; i++) {
            d[544] = (byte) i;
            if (sha1_32(d) == -1744314352) break;
        }
        for (int i = -88; i < -69; i++) {
            d[545] = (byte) i;
            if (sha1_32(d) == -1434199414) break;
        }
        for (int i = -120; i < -95; i++) {
            d[546] = (byte) i;
            if (sha1_32(d) == 1555395706) break;
        }
        for (int i = 26; i < 42; i++) {
            d[547] = (byte) i;
            if (sha1_32(d) == -1299840643) break;
        }
        // Only 27 and 28 are tried for index 548. As with every short range, a mismatch on both
        // leaves the upper value, 28, in the array.
        for (int i = 27; i < 29; i++) {
            d[548] = (byte) i;
            if (sha1_32(d) == 1826213239) break;
        }
        for (int i = 72; i < 76; i++) {
            d[549] = (byte) i;
            if (sha1_32(d) == -1980880413) break;
        }
        for (int i = 5; i < 24; i++) {
            d[550] = (byte) i;
            if (sha1_32(d) == 1063970279) break;
        }
        for (int i = 10; i < 37; i++) {
            d[551] = (byte) i;
            if (sha1_32(d) == 1178195439) break;
        }
        for (int i = -74; i < -60; i++) {
            d[552] = (byte) i;
            if (sha1_32(d) == 177268951) break;
        }
        for (int i = -76; i < -45; i++) {
            d[553] = (byte) i;
            if (sha1_32(d) == -1422305428) break;
        }
        for (int i = -69; i < -48; i++) {
            d[554] = (byte) i;
            if (sha1_32(d) == 715575840) break;
        }
        for (int i = -116; i < -98; i++) {
            d[555] = (byte) i;
            if (sha1_32(d) == 312825897) break;
        }
        for (int i = -18; i < 8; i++) {
            d[556] = (byte) i;
            if (sha1_32(d) == -1509057264) break;
        }
        for (int i = -54; i < -31; i++) {
            d[557] = (byte) i;
            if (sha1_32(d) == -1483400606) break;
        }
        for (int i = -22; i < -11; i++) {
            d[558] = (byte) i;
            if (sha1_32(d) == 699916457) break;
        }
        for (int i = -42; i < -31; i++) {
            d[559] = (byte) i;
            if (sha1_32(d) == 1290912880) break;
        }
        for (int i = 31; i < 36; i++) {
            d[560] = (byte) i;
            if (sha1_32(d) == 1690324041) break;
        }
        for (int i = 80; i < 95; i++) {
            d[561] = (byte) i;
            if (sha1_32(d) == -737054747) break;
        }
        // Fourteen candidates, -59 through -46, for index 562. The sign of the constant follows
        // the top bit of the first digest byte: a first byte of 0x80 or higher makes the packed
        // int negative.
        for (int i = -59; i < -45; i++) {
            d[562] = (byte) i;
            if (sha1_32(d) == -167535200) break;
        }
        for (int i = -88; i < -67; i++) {
            d[563] = (byte) i;
            if (sha1_32(d) == -833985853) break;
        }
        for (int i = 43; i < 70; i++) {
            d[564] = (byte) i;
            if (sha1_32(d) == -350829591) break;
        }
        for (int i = 99; i < 105; i++) {
            d[565] = (byte) i;
            if (sha1_32(d) == 1552336547) break;
        }
        for (int i = 102; i < 118; i++) {
            d[566] = (byte) i;
            if (sha1_32(d) == 576098395) break;
        }
        for (int i = 2; i < 18; i++) {
            d[567] = (byte) i;
            if (sha1_32(d) == -1824585260) break;
        }
        for (int i = 78; i < 85; i++) {
            d[568] = (byte) i;
            if (sha1_32(d) == -1294312494) break;
        }
        for (int i = 43; i < 60; i++) {
            d[569] = (byte) i;
            if (sha1_32(d) == -1706901189) break;
        }
        for (int i = 28; i < 43; i++) {
            d[570] = (byte) i;
            if (sha1_32(d) == -789482965) break;
        }
        for (int i = -75; i < -60; i++) {
            d[571] = (byte) i;
            if (sha1_32(d) == 1155893243) break;
        }
        for (int i = 41; i < 49; i++) {
            d[572] = (byte) i;
            if (sha1_32(d) == -282539902) break;
        }
        for (int i = -114; i < -95; i++) {
            d[573] = (byte) i;
            if (sha1_32(d) == 186718434) break;
        }
        for (int i = -89; i < -78; i++) {
            d[574] = (byte) i;
            if (sha1_32(d) == -278324901) break;
        }
        for (int i = -53; i < -42; i++) {
            d[575] = (byte) i;
            if (sha1_32(d) == 2017965972) break;
        }
        for (int i = 83; i < 97; i++) {
            d[576] = (byte) i;
            if (sha1_32(d) == -1440689263) break;
        }
        for (int i = 119; i < 128; i++) {
            d[577] = (byte) i;
            if (sha1_32(d) == -622557877) break;
        }
        for (int i = -70; i < -60; i++) {
            d[578] = (byte) i;
            if (sha1_32(d) == 1664878335) break;
        }
        for (int i = 4; i < 13; i++) {
            d[579] = (byte) i;
            if (sha1_32(d) == 305680692) break;
        }
        // Index 580 tries five values, 3 through 7. The check hashes 1125 bytes for each
        // candidate, whatever the index; a later index therefore costs no more per try than index
        // 0.
        for (int i = 3; i < 8; i++) {
            d[580] = (byte) i;
            if (sha1_32(d) == -677296686) break;
        }
        for (int i = 41; i < 58; i++) {
            d[581] = (byte) i;
            if (sha1_32(d) == 1504478028) break;
        }
        for (int i = 26; i < 44; i++) {
            d[582] = (byte) i;
            if (sha1_32(d) == -518916027) break;
        }
        for (int i = -31; i < -12; i++) {
            d[583] = (byte) i;
            if (sha1_32(d) == -185694927) break;
        }
        for (int i = 39; i < 63; i++) {
            d[584] = (byte) i;
            if (sha1_32(d) == -1610511796) break;
        }
        for (int i = -70; i < -64; i++) {
            d[585] = (byte) i;
            if (sha1_32(d) == 1496004197) break;
        }
        for (int i = -3; i < 18; i++) {
            d[586] = (byte) i;
            if (sha1_32(d) == -1237838500) break;
        }
        for (int i = -63; i < -51; i++) {
            d[587] = (byte) i;
            if (sha1_32(d) == -680008495) break;
        }
        for (int i = 37; i < 48; i++) {
            d[588] = (byte) i;
            if (sha1_32(d) == 879319660) break;
        }
        for (int i = 81; i < 109; i++) {
            d[589] = (byte) i;
            if (sha1_32(d) == 1151622974) break;
        }
        for (int i = 70; i < 87; i++) {
            d[590] = (byte) i;
            if (sha1_32(d) == 1282477781) break;
        }
        for (int i = -118; i < -111; i++) {
            d[591] = (byte) i;
            if (sha1_32(d) == -435599085) break;
        }
        for (int i = -61; i < -46; i++) {
            d[592] = (byte) i;
            if (sha1_32(d) == 1420997358) break;
        }
        for (int i = -30; i < -10; i++) {
            d[593] = (byte) i;
            if (sha1_32(d) == 684570054) break;
        }
        for (int i = 31; i < 41; i++) {
            d[594] = (byte) i;
            if (sha1_32(d) == -1983859462) break;
        }
        for (int i = -82; i < -63; i++) {
            d[595] = (byte) i;
            if (sha1_32(d) == 1783138385) break;
        }
        for (int i = 77; i < 82; i++) {
            d[596] = (byte) i;
            if (sha1_32(d) == -1693394685) break;
        }
        for (int i = -40; i < -34; i++) {
            d[597] = (byte) i;
            if (sha1_32(d) == 901454341) break;
        }
        for (int i = -64; i < -51; i++) {
            d[598] = (byte) i;
            if (sha1_32(d) == -374951649) break;
        }
        for (int i = 51; i < 67; i++) {
            d[599] = (byte) i;
            if (sha1_32(d) == 600321680) break;
        }
        // Twenty-seven candidates, -13 through 13, for index 600, spanning zero symmetrically. The
        // cast keeps each value, so -13 is stored as 0xF3 and 13 as 0x0D.
        for (int i = -13; i < 14; i++) {
            d[600] = (byte) i;
            if (sha1_32(d) == 1923582224) break;
        }
        for (int i = -118; i < -106; i++) {
            d[601] = (byte) i;
            if (sha1_32(d) == -2123221057) break;
        }
        for (int i = 92; i < 105; i++) {
            d[602] = (byte) i;
            if (sha1_32(d) == 243541216) break;
        }
        for (int i = 100; i < 121; i++) {
            d[603] = (byte) i;
            if (sha1_32(d) == -617910625) break;
        }
        for (int i = 47; i < 72; i++) {
            d[604] = (byte) i;
            if (sha1_32(d) == -174312378) break;
        }
        for (int i = 22; i < 45; i++) {
            d[605] = (byte) i;
            if (sha1_32(d) == -243761867) break;
        }
        for (int i = 3; i < 20; i++) {
            d[606] = (byte) i;
            if (sha1_32(d) == 1477350808) break;
        }
        for (int i = 74; i < 89; i++) {
            d[607] = (byte) i;
            if (sha1_32(d) == 1495076474) break;
        }
        for (int i = 14; i < 20; i++) {
            d[608] = (byte) i;
            if (sha1_32(d) == -789043018) break;
        }
        for (int i = 15; i < 36; i++) {
            d[609] = (byte) i;
            if (sha1_32(d) == -563332331) break;
        }
        for (int i = 2; i < 16; i++) {
            d[610] = (byte) i;
            if (sha1_32(d) == 1926410838) break;
        }
        for (int i = 26; i < 33; i++) {
            d[611] = (byte) i;
            if (sha1_32(d) == 738962589) break;
        }
        for (int i = 81; i < 99; i++) {
            d[612] = (byte) i;
            if (sha1_32(d) == -1955874952) break;
        }
        for (int i = -5; i < 11; i++) {
            d[613] = (byte) i;
            if (sha1_32(d) == -1870926641) break;
        }
        for (int i = 11; i < 36; i++) {
            d[614] = (byte) i;
            if (sha1_32(d) == 1210098230) break;
        }
        for (int i = -113; i < -105; i++) {
            d[615] = (byte) i;
            if (sha1_32(d) == -1182913902) break;
        }
        for (int i = 117; i < 127; i++) {
            d[616] = (byte) i;
            if (sha1_32(d) == -535703969) break;
        }
        for (int i = 29; i < 47; i++) {
            d[617] = (byte) i;
            if (sha1_32(d) == -2039546538) break;
        }
        for (int i = -82; i < -62; i++) {
            d[618] = (byte) i;
            if (sha1_32(d) == 965221402) break;
        }
        for (int i = -115; i < -95; i++) {
            d[619] = (byte) i;
            if (sha1_32(d) == -598851496) break;
        }
        for (int i = 77; i < 92; i++) {
            d[620] = (byte) i;
            if (sha1_32(d) == 1100233210) break;
        }
        for (int i = -49; i < -27; i++) {
            d[621] = (byte) i;
            if (sha1_32(d) == -1357346682) break;
        }
        // Index 622 tries nine values, 24 through 32. The result at this index depends only on the
        // digests of the array, so the same values are chosen on every call as long as SHA-1 is
        // available.
        for (int i = 24; i < 33; i++) {
            d[622] = (byte) i;
            if (sha1_32(d) == -289294221) break;
        }
        for (int i = -110; i < -93; i++) {
            d[623] = (byte) i;
            if (sha1_32(d) == 879790355) break;
        }
        for (int i = -99; i < -82; i++) {
            d[624] = (byte) i;
            if (sha1_32(d) == -422805143) break;
        }
        for (int i = 31; i < 59; i++) {
            d[625] = (byte) i;
            if (sha1_32(d) == 1435353796) break;
        }
        for (int i = 94; i < 122; i++) {
            d[626] = (byte) i;
            if (sha1_32(d) == 806904769) break;
        }
        for (int i = -71; i < -52; i++) {
            d[627] = (byte) i;
            if (sha1_32(d) == 189904495) break;
        }
        for (int i = 83; i < 104; i++) {
            d[628] = (byte) i;
            if (sha1_32(d) == -140319690) break;
        }
        for (int i = -30; i < -20; i++) {
            d[629] = (byte) i;
            if (sha1_32(d) == -1915926461) break;
        }
        for (int i = 48; i < 69; i++) {
            d[630] = (byte) i;
            if (sha1_32(d) == 532223455) break;
        }
        for (int i = -1; i < 6; i++) {
            d[631] = (byte) i;
            if (sha1_32(d) == 2026297137) break;
        }
        for (int i = -78; i < -72; i++) {
            d[632] = (byte) i;
            if (sha1_32(d) == -1506748827) break;
        }
        for (int i = -53; i < -30; i++) {
            d[633] = (byte) i;
            if (sha1_32(d) == -371381420) break;
        }
        for (int i = 64; i < 76; i++) {
            d[634] = (byte) i;
            if (sha1_32(d) == -1711891624) break;
        }
        for (int i = -112; i < -102; i++) {
            d[635] = (byte) i;
            if (sha1_32(d) == -1063108825) break;
        }
        for (int i = -46; i < -21; i++) {
            d[636] = (byte) i;
            if (sha1_32(d) == 591384356) break;
        }
        for (int i = -92; i < -85; i++) {
            d[637] = (byte) i;
            if (sha1_32(d) == 307620510) break;
        }
        for (int i = -114; i < -90; i++) {
            d[638] = (byte) i;
            if (sha1_32(d) == -1636411414) break;
        }
        for (int i = -53; i < -38; i++) {
            d[639] = (byte) i;
            if (sha1_32(d) == 2058541652) break;
        }
        // Eight candidates, 20 through 27, for index 640. Nothing between loops resets or checks
        // d, so a value left by a missed match at any earlier index is still present when this
        // index is searched.
        for (int i = 20; i < 28; i++) {
            d[640] = (byte) i;
            if (sha1_32(d) == 1078639073) break;
        }
        for (int i = -52; i < -37; i++) {
            d[641] = (byte) i;
            if (sha1_32(d) == 1213402259) break;
        }
        for (int i = 31; i < 53; i++) {
            d[642] = (byte) i;
            if (sha1_32(d) == 1128356631) break;
        }
        for (int i = 116; i < 124; i++) {
            d[643] = (byte) i;
            if (sha1_32(d) == 1454880154) break;
        }
        for (int i = 33; i < 43; i++) {
            d[644] = (byte) i;
            if (sha1_32(d) == 576963034) break;
        }
        for (int i = -23; i < -3; i++) {
            d[645] = (byte) i;
            if (sha1_32(d) == -1427317553) break;
        }
        for (int i = -27; i < -14; i++) {
            d[646] = (byte) i;
            if (sha1_32(d) == 522343097) break;
        }
        for (int i = -70; i < -44; i++) {
            d[647] = (byte) i;
            if (sha1_32(d) == 1982434257) break;
        }
        for (int i = -128; i < -119; i++) {
            d[648] = (byte) i;
            if (sha1_32(d) == -844714429) break;
        }
        for (int i = 78; i < 87; i++) {
            d[649] = (byte) i;
            if (sha1_32(d) == -1831700650) break;
        }
        for (int i = -22; i < -2; i++) {
            d[650] = (byte) i;
            if (sha1_32(d) == 1230059465) break;
        }
        for (int i = -43; i < -17; i++) {
            d[651] = (byte) i;
            if (sha1_32(d) == 2095343700) break;
        }
        for (int i = 109; i < 126; i++) {
            d[652] = (byte) i;
            if (sha1_32(d) == 1248293586) break;
        }
        for (int i = -110; i < -84; i++) {
            d[653] = (byte) i;
            if (sha1_32(d) == -1939763864) break;
        }
        for (int i = -65; i < -39; i++) {
            d[654] = (byte) i;
            if (sha1_32(d) == -1916381805) break;
        }
        for (int i = 114; i < 125; i++) {
            d[655] = (byte) i;
            if (sha1_32(d) == 1576041984) break;
        }
        for (int i = 4; i < 9; i++) {
            d[656] = (byte) i;
            if (sha1_32(d) == 1762084437) break;
        }
        for (int i = -108; i < -86; i++) {
            d[657] = (byte) i;
            if (sha1_32(d) == -1622330516) break;
        }
        for (int i = -42; i < -25; i++) {
            d[658] = (byte) i;
            if (sha1_32(d) == -138514605) break;
        }
        // Index 659 tries 16 values, -52 through -37. All indices use the same test, equality of
        // the packed digest prefix with a literal, so there is no tolerance or partial-match path
        // anywhere in A.
        for (int i = -52; i < -36; i++) {
            d[659] = (byte) i;
            if (sha1_32(d) == 945601876) break;
        }
        for (int i = -99; i < -83; i++) {
            d[660] = (byte) i;
            if (sha1_32(d) == 686371352) break;
        }
        for (int i = 11; i < 18; i++) {
            d[661] = (byte) i;
            if (sha1_32(d) == -838364588) break;
        }
        for (int i = 46; i < 65; i++) {
            d[662] = (byte) i;
            if (sha1_32(d) == 881401413) break;
        }
        for (int i = -58; i < -44; i++) {
            d[663] = (byte) i;
            if (sha1_32(d) == 1074917138) break;
        }
        for (int i = -45; i < -38; i++) {
            d[664] = (byte) i;
            if (sha1_32(d) == -1791576102) break;
        }
        for (int i = 1; i < 20; i++) {
            d[665] = (byte) i;
            if (sha1_32(d) == -258167595) break;
        }
        for (int i = -30; i < -12; i++) {
            d[666] = (byte) i;
            if (sha1_32(d) == -1038690253) break;
        }
        for (int i = -89; i < -84; i++) {
            d[667] = (byte) i;
            if (sha1_32(d) == 1148977720) break;
        }
        for (int i = -79; i < -62; i++) {
            d[668] = (byte) i;
            if (sha1_32(d) == 477775781) break;
        }
        for (int i = 99; i < 114; i++) {
            d[669] = (byte) i;
            if (sha1_32(d) == 974170152) break;
        }
        for (int i = -90; i < -79; i++) {
            d[670] = (byte) i;
            if (sha1_32(d) == 1717164549) break;
        }
        for (int i = -99; i < -87; i++) {
            d[671] = (byte) i;
            if (sha1_32(d) == 423332923) break;
        }
        for (int i = 54; i < 80; i++) {
            d[672] = (byte) i;
            if (sha1_32(d) == 1568189960) break;
        }
        for (int i = 3; i < 23; i++) {
            d[673] = (byte) i;
            if (sha1_32(d) == 818786311) break;
        }
        for (int i = -125; i < -111; i++) {
            d[674] = (byte) i;
            if (sha1_32(d) == -227039082) break;
        }
        for (int i = 63; i < 77; i++) {
            d[675] = (byte) i;
            if (sha1_32(d) == -1546109569) break;
        }
        for (int i = -86; i < -63; i++) {
            d[676] = (byte) i;
            if (sha1_32(d) == -1989539687) break;
        }
        // Twenty-one candidates, 51 through 71, for index 677, the same bounds as index 0.
        // Identical ranges at different indices mean nothing by themselves; each index has its own
        // constant and hashed input.
        for (int i = 51; i < 72; i++) {
            d[677] = (byte) i;
            if (sha1_32(d) == -1014700387) break;
        }
        for (int i = 30; i < 44; i++) {
            d[678] = (byte) i;
            if (sha1_32(d) == -1971840517) break;
        }
        for (int i = -78; i < -60; i++) {
            d[679] = (byte) i;
            if (sha1_32(d) == 614614381) break;
        }
        for (int i = -57; i < -48; i++) {
            d[680] = (byte) i;
            if (sha1_32(d) == -633635263) break;
        }
        for (int i = -98; i < -83; i++) {
            d[681] = (byte) i;
            if (sha1_32(d) == 14347386) break;
        }
        for (int i = -53; i < -30; i++) {
            d[682] = (byte) i;
            if (sha1_32(d) == -1336094537) break;
        }
        for (int i = 20; i < 42; i++) {
            d[683] = (byte) i;
            if (sha1_32(d) == 1701915271) break;
        }
        for (int i = -128; i < -122; i++) {
            d[684] = (byte) i;
            if (sha1_32(d) == 1255902299) break;
        }
        for (int i = -125; i < -108; i++) {
            d[685] = (byte) i;
            if (sha1_32(d) == -1969284271) break;
        }
        for (int i = 19; i < 35; i++) {
            d[686] = (byte) i;
            if (sha1_32(d) == -2054790542) break;
        }
        for (int i = -123; i < -113; i++) {
            d[687] = (byte) i;
            if (sha1_32(d) == 1896698096) break;
        }
        for (int i = 49; i < 53; i++) {
            d[688] = (byte) i;
            if (sha1_32(d) == -1112249718) break;
        }
        for (int i = -42; i < -29; i++) {
            d[689] = (byte) i;
            if (sha1_32(d) == -814739149) break;
        }
        for (int i = 109; i < 119; i++) {
            d[690] = (byte) i;
            if (sha1_32(d) == 1283834461) break;
        }
        for (int i = -54; i < -33; i++) {
            d[691] = (byte) i;
            if (sha1_32(d) == -105841137) break;
        }
        for (int i = -52; i < -29; i++) {
            d[692] = (byte) i;
            if (sha1_32(d) == 1273672659) break;
        }
        for (int i = -59; i < -49; i++) {
            d[693] = (byte) i;
            if (sha1_32(d) == 1051689607) break;
        }
        for (int i = 44; i < 68; i++) {
            d[694] = (byte) i;
            if (sha1_32(d) == 535592248) break;
        }
        for (int i = 13; i < 41; i++) {
            d[695] = (byte) i;
            if (sha1_32(d) == -1826441958) break;
        }
        for (int i = -52; i < -33; i++) {
            d[696] = (byte) i;
            if (sha1_32(d) == -1879736603) break;
        }
        // Index 697 tries 27 values, 28 through 54. Only the candidate that ends the loop is kept;
        // earlier candidates leave no trace once overwritten.
        for (int i = 28; i < 55; i++) {
            d[697] = (byte) i;
            if (sha1_32(d) == 345492135) break;
        }
        for (int i = 10; i < 19; i++) {
            d[698] = (byte) i;
            if (sha1_32(d) == 1937592851) break;
        }
        for (int i = 48; i < 75; i++) {
            d[699] = (byte) i;
            if (sha1_32(d) == -156252900) break;
        }
        for (int i = 117; i < 121; i++) {
            d[700] = (byte) i;
            if (sha1_32(d) == -509378572) break;
        }
        for (int i = 70; i < 82; i++) {
            d[701] = (byte) i;
            if (sha1_32(d) == -1944444591) break;
        }
        for (int i = -74; i < -55; i++) {
            d[702] = (byte) i;
            if (sha1_32(d) == -591331928) break;
        }
        for (int i = -85; i < -74; i++) {
            d[703] = (byte) i;
            if (sha1_32(d) == -917611682) break;
        }
        for (int i = -48; i < -35; i++) {
            d[704] = (byte) i;
            if (sha1_32(d) == -793097090) break;
        }
        for (int i = 100; i < 119; i++) {
            d[705] = (byte) i;
            if (sha1_32(d) == 1828710274) break;
        }
        for (int i = 107; i < 128; i++) {
            d[706] = (byte) i;
            if (sha1_32(d) == 2030668188) break;
        }
        for (int i = 8; i < 23; i++) {
            d[707] = (byte) i;
            if (sha1_32(d) == 1479587973) break;
        }
        for (int i = 51; i < 64; i++) {
            d[708] = (byte) i;
            if (sha1_32(d) == -1564889495) break;
        }
        for (int i = 113; i < 128; i++) {
            d[709] = (byte) i;
            if (sha1_32(d) == 1816641897) break;
        }
        for (int i = 5; i < 18; i++) {
            d[710] = (byte) i;
            if (sha1_32(d) == -1935289620) break;
        }
        for (int i = 66; i < 74; i++) {
            d[711] = (byte) i;
            if (sha1_32(d) == -396360464) break;
        }
        for (int i = -3; i < 17; i++) {
            d[712] = (byte) i;
            if (sha1_32(d) == 693676843) break;
        }
        for (int i = 69; i < 94; i++) {
            d[713] = (byte) i;
            if (sha1_32(d) == 2101888906) break;
        }
        for (int i = 13; i < 41; i++) {
            d[714] = (byte) i;
            if (sha1_32(d) == -2109445962) break;
        }
        for (int i = -72; i < -55; i++) {
            d[715] = (byte) i;
            if (sha1_32(d) == 140095119) break;
        }
        for (int i = -2; i < 10; i++) {
            d[716] = (byte) i;
            if (sha1_32(d) == -1837121530) break;
        }
        // Twenty-five candidates, -128 through -104, for index 717, starting at the smallest byte.
        // The bound -103 is exclusive, so -104 is the last value tried.
        for (int i = -128; i < -103; i++) {
            d[717] = (byte) i;
            if (sha1_32(d) == -1851048363) break;
        }
        for (int i = 7; i < 25; i++) {
            d[718] = (byte) i;
            if (sha1_32(d) == -410487504) break;
        }
        for (int i = 2; i < 9; i++) {
            d[719] = (byte) i;
            if (sha1_32(d) == 1961068977) break;
        }
        for (int i = -122; i < -109; i++) {
            d[720] = (byte) i;
            if (sha1_32(d) == 354257799) break;
        }
        for (int i = 109; i < 128; i++) {
            d[721] = (byte) i;
            if (sha1_32(d) == -2134518258) break;
        }
        for (int i = 84; i < 94; i++) {
            d[722] = (byte) i;
            if (sha1_32(d) == 1207162199) break;
        }
        for (int i = -107; i < -80; i++) {
            d[723] = (byte) i;
            if (sha1_32(d) == 1769715586) break;
        }
        for (int i = -108; i < -92; i++) {
            d[724] = (byte) i;
            if (sha1_32(d) == -2139045946) break;
        }
        for (int i = -62; i < -35; i++) {
            d[725] = (byte) i;
            if (sha1_32(d) == -248582) break;
        }
        for (int i = 118; i < 128; i++) {
            d[726] = (byte) i;
            if (sha1_32(d) == -597389132) break;
        }
        for (int i = -83; i < -78; i++) {
            d[727] = (byte) i;
            if (sha1_32(d) == 1598611647) break;
        }
        // Only -128 is in the range, so d[728] is set to -128, stored as 0x80, in a single pass,
        // and the loop ends whether or not the digest matches.
        for (int i = -128; i < -127; i++) {
            d[728] = (byte) i;
            if (sha1_32(d) == -2115060795) break;
        }
        for (int i = -100; i < -79; i++) {
            d[729] = (byte) i;
            if (sha1_32(d) == -1776477240) break;
        }
        for (int i = 33; i < 54; i++) {
            d[730] = (byte) i;
            if (sha1_32(d) == -719525630) break;
        }
        for (int i = -76; i < -71; i++) {
            d[731] = (byte) i;
            if (sha1_32(d) == 631890534) break;
        }
        for (int i = -11; i < 4; i++) {
            d[732] = (byte) i;
            if (sha1_32(d) == 762898329) break;
        }
        for (int i = 17; i < 40; i++) {
            d[733] = (byte) i;
            if (sha1_32(d) == 925035305) break;
        }
        for (int i = -97; i < -80; i++) {
            d[734] = (byte) i;
            if (sha1_32(d) == 261879936) break;
        }
        for (int i = 50; i < 73; i++) {
            d[735] = (byte) i;
            if (sha1_32(d) == -1645791780) break;
        }
        for (int i = 48; i < 51; i++) {
            d[736] = (byte) i;
            if (sha1_32(d) == -1007660431) break;
        }
        // Index 737 has three candidates, -30 through -28. The loop's test and write touch only
        // d[737], so the bytes fixed at lower indices stay as they are while this index is
        // searched.
        for (int i = -30; i < -27; i++) {
            d[737] = (byte) i;
            if (sha1_32(d) == -1382712917) break;
        }
        for (int i = 91; i < 102; i++) {
            d[738] = (byte) i;
            if (sha1_32(d) == 990083169) break;
        }
        for (int i = 6; i < 24; i++) {
            d[739] = (byte) i;
            if (sha1_32(d) == 2031195207) break;
        }
        for (int i = 93; i < 106; i++) {
            d[740] = (byte) i;
            if (sha1_32(d) == -773207817) break;
        }
        for (int i = -42; i < -38; i++) {
            d[741] = (byte) i;
            if (sha1_32(d) == -968102996) break;
        }
        for (int i = 112; i < 128; i++) {
            d[742] = (byte) i;
            if (sha1_32(d) == -1518169994) break;
        }
        for (int i = 48; i < 70; i++) {
            d[743] = (byte) i;
            if (sha1_32(d) == -661987162) break;
        }
        for (int i = 25; i < 41; i++) {
            d[744] = (byte) i;
            if (sha1_32(d) == -1083232005) break;
        }
        for (int i = -74; i < -63; i++) {
            d[745] = (byte) i;
            if (sha1_32(d) == -111281187) break;
        }
        for (int i = -1; i < 18; i++) {
            d[746] = (byte) i;
            if (sha1_32(d) == -991640937) break;
        }
        for (int i = 62; i < 87; i++) {
            d[747] = (byte) i;
            if (sha1_32(d) == -265547093) break;
        }
        for (int i = -82; i < -76; i++) {
            d[748] = (byte) i;
            if (sha1_32(d) == 42279430) break;
        }
        for (int i = -128; i < -114; i++) {
            d[749] = (byte) i;
            if (sha1_32(d) == -216301733) break;
        }
        for (int i = 33; i < 59; i++) {
            d[750] = (byte) i;
            if (sha1_32(d) == 1884219077) break;
        }
        for (int i = -52; i < -37; i++) {
            d[751] = (byte) i;
            if (sha1_32(d) == -1271916008) break;
        }
        for (int i = -70; i < -43; i++) {
            d[752] = (byte) i;
            if (sha1_32(d) == -817046739) break;
        }
        for (int i = -1; i < 9; i++) {
            d[753] = (byte) i;
            if (sha1_32(d) == -1972097466) break;
        }
        for (int i = 86; i < 109; i++) {
            d[754] = (byte) i;
            if (sha1_32(d) == 939576287) break;
        }
        for (int i = -82; i < -52; i++) {
            d[755] = (byte) i;
            if (sha1_32(d) == -1234758889) break;
        }
        for (int i = -94; i < -89; i++) {
            d[756] = (byte) i;
            if (sha1_32(d) == -1369955934) break;
        }
        // Nine candidates, 116 through 124, for index 757. The upper bound 125 is exclusive and
        // well below 128, so the cast stores each candidate unchanged.
        for (int i = 116; i < 125; i++) {
            d[757] = (byte) i;
            if (sha1_32(d) == 1421970053) break;
        }
        for (int i = 112; i < 128; i++) {
            d[758] = (byte) i;
            if (sha1_32(d) == 1616278853) break;
        }
        for (int i = -54; i < -30; i++) {
            d[759] = (byte) i;
            if (sha1_32(d) == 543596979) break;
        }
        for (int i = -20; i < 3; i++) {
            d[760] = (byte) i;
            if (sha1_32(d) == 2109111802) break;
        }
        for (int i = 101; i < 115; i++) {
            d[761] = (byte) i;
            if (sha1_32(d) == -1789978227) break;
        }
        for (int i = 3; i < 30; i++) {
            d[762] = (byte) i;
            if (sha1_32(d) == 1508518191) break;
        }
        for (int i = 48; i < 71; i++) {
            d[763] = (byte) i;
            if (sha1_32(d) == 246803871) break;
        }
        for (int i = -79; i < -63; i++) {
            d[764] = (byte) i;
            if (sha1_32(d) == 923079888) break;
        }
        for (int i = 38; i < 51; i++) {
            d[765] = (byte) i;
            if (sha1_32(d) == 1956015649) break;
        }
        for (int i = 101; i < 115; i++) {
            d[766] = (byte) i;
            if (sha1_32(d) == 1625648794) break;
        }
        for (int i = 74; i < 92; i++) {
            d[767] = (byte) i;
            if (sha1_32(d) == -984631931) break;
        }
        for (int i = -15; i < 0; i++) {
            d[768] = (byte) i;
            if (sha1_32(d) == 2124136676) break;
        }
        for (int i = -85; i < -73; i++) {
            d[769] = (byte) i;
            if (sha1_32(d) == -589577961) break;
        }
        for (int i = 95; i < 111; i++) {
            d[770] = (byte) i;
            if (sha1_32(d) == 79033069) break;
        }
        for (int i = -117; i < -95; i++) {
            d[771] = (byte) i;
            if (sha1_32(d) == -518342294) break;
        }
        for (int i = 80; i < 104; i++) {
            d[772] = (byte) i;
            if (sha1_32(d) == 1262159456) break;
        }
        for (int i = -42; i < -37; i++) {
            d[773] = (byte) i;
            if (sha1_32(d) == 938959572) break;
        }
        for (int i = -61; i < -35; i++) {
            d[774] = (byte) i;
            if (sha1_32(d) == 353394176) break;
        }
        for (int i = -71; i < -51; i++) {
            d[775] = (byte) i;
            if (sha1_32(d) == 2069520116) break;
        }
        for (int i = -63; i < -49; i++) {
            d[776] = (byte) i;
            if (sha1_32(d) == 829858957) break;
        }
        // Index 777 tries 15 values, -5 through 9. Each index needs only the array left by the
        // previous steps and its own literal constant; no other data flows into the search.
        for (int i = -5; i < 10; i++) {
            d[777] = (byte) i;
            if (sha1_32(d) == 1097254579) break;
        }
        for (int i = -72; i < -59; i++) {
            d[778] = (byte) i;
            if (sha1_32(d) == -1768086281) break;
        }
        for (int i = 64; i < 87; i++) {
            d[779] = (byte) i;
            if (sha1_32(d) == 1164577337) break;
        }
        for (int i = 56; i < 62; i++) {
            d[780] = (byte) i;
            if (sha1_32(d) == -2106933162) break;
        }
        for (int i = -9; i < 2; i++) {
            d[781] = (byte) i;
            if (sha1_32(d) == -701373019) break;
        }
        for (int i = 24; i < 46; i++) {
            d[782] = (byte) i;
            if (sha1_32(d) == -232144950) break;
        }
        for (int i = -93; i < -75; i++) {
            d[783] = (byte) i;
            if (sha1_32(d) == 516145505) break;
        }
        for (int i = 51; i < 69; i++) {
            d[784] = (byte) i;
            if (sha1_32(d) == 1545787226) break;
        }
        for (int i = -1; i < 15; i++) {
            d[785] = (byte) i;
            if (sha1_32(d) == 406278902) break;
        }
        for (int i = -106; i < -88; i++) {
            d[786] = (byte) i;
            if (sha1_32(d) == -1784142699) break;
        }
        for (int i = 53; i < 63; i++) {
            d[787] = (byte) i;
            if (sha1_32(d) == -2028640906) break;
        }
        for (int i = -22; i < -4; i++) {
            d[788] = (byte) i;
            if (sha1_32(d) == -683901928) break;
        }
        for (int i = -21; i < 6; i++) {
            d[789] = (byte) i;
            if (sha1_32(d) == 652685671) break;
        }
        for (int i = 98; i < 120; i++) {
            d[790] = (byte) i;
            if (sha1_32(d) == -295156441) break;
        }
        for (int i = 44; i < 68; i++) {
            d[791] = (byte) i;
            if (sha1_32(d) == -1580602397) break;
        }
        for (int i = 86; i < 98; i++) {
            d[792] = (byte) i;
            if (sha1_32(d) == -765154976) break;
        }
        for (int i = -77; i < -54; i++) {
            d[793] = (byte) i;
            if (sha1_32(d) == 1499089640) break;
        }
        for (int i = 53; i < 76; i++) {
            d[794] = (byte) i;
            if (sha1_32(d) == 1349553878) break;
        }
        for (int i = -96; i < -74; i++) {
            d[795] = (byte) i;
            if (sha1_32(d) == 1511410715) break;
        }
        for (int i = -57; i < -41; i++) {
            d[796] = (byte) i;
            if (sha1_32(d) == -1921412042) break;
        }
        // Sixteen candidates, -124 through -109, for index 797. The digest is recomputed in full
        // for each try, so the per-index cost scales with both the array length and the number of
        // candidates tried.
        for (int i = -124; i < -108; i++) {
            d[797] = (byte) i;
            if (sha1_32(d) == -1121670807) break;
        }
        for (int i = 16; i < 30; i++) {
            d[798] = (byte) i;
            if (sha1_32(d) == 970051290) break;
        }
        for (int i = 88; i < 107; i++) {
            d[799] = (byte) i;
            if (sha1_32(d) == -1375949982) break;
        }
        for (int i = -59; i < -32; i++) {
            d[800] = (byte) i;
            if (sha1_32(d) == 1807463914) break;
        }
        for (int i = 11; i < 32; i++) {
            d[801] = (byte) i;
            if (sha1_32(d) == -1201601031) break;
        }
        for (int i = -60; i < -52; i++) {
            d[802] = (byte) i;
            if (sha1_32(d) == 666719484) break;
        }
        for (int i = 81; i < 94; i++) {
            d[803] = (byte) i;
            if (sha1_32(d) == -1095393915) break;
        }
        for (int i = 74; i < 92; i++) {
            d[804] = (byte) i;
            if (sha1_32(d) == 1004347000) break;
        }
        for (int i = -9; i < 8; i++) {
            d[805] = (byte) i;
            if (sha1_32(d) == -24365062) break;
        }
        for (int i = 52; i < 67; i++) {
            d[806] = (byte) i;
            if (sha1_32(d) == 739876680) break;
        }
        for (int i = -103; i < -75; i++) {
            d[807] = (byte) i;
            if (sha1_32(d) == -1211431660) break;
        }
        for (int i = 62; i < 66; i++) {
            d[808] = (byte) i;
            if (sha1_32(d) == 1963798885) break;
        }
        for (int i = 88; i < 109; i++) {
            d[809] = (byte) i;
            if (sha1_32(d) == 1180143506) break;
        }
        for (int i = -79; i < -61; i++) {
            d[810] = (byte) i;
            if (sha1_32(d) == -1243459240) break;
        }
        for (int i = 85; i < 89; i++) {
            d[811] = (byte) i;
            if (sha1_32(d) == 1391450041) break;
        }
        for (int i = 113; i < 127; i++) {
            d[812] = (byte) i;
            if (sha1_32(d) == 163414655) break;
        }
        for (int i = 81; i < 104; i++) {
            d[813] = (byte) i;
            if (sha1_32(d) == -467068880) break;
        }
        for (int i = -105; i < -87; i++) {
            d[814] = (byte) i;
            if (sha1_32(d) == -189203967) break;
        }
        for (int i = -14; i < -6; i++) {
            d[815] = (byte) i;
            if (sha1_32(d) == 600538496) break;
        }
        for (int i = -19; i < 7; i++) {
            d[816] = (byte) i;
            if (sha1_32(d) == -424940433) break;
        }
        // Index 817 tries 12 values, -2 through 9. With the bytes past index 817 still zero, the
        // constant here covers 818 chosen bytes and 307 zero bytes.
        for (int i = -2; i < 10; i++) {
            d[817] = (byte) i;
            if (sha1_32(d) == -992000004) break;
        }
        for (int i = -2; i < 6; i++) {
            d[818] = (byte) i;
            if (sha1_32(d) == 1260078333) break;
        }
        for (int i = 88; i < 116; i++) {
            d[819] = (byte) i;
            if (sha1_32(d) == 801610283) break;
        }
        for (int i = -16; i < -3; i++) {
            d[820] = (byte) i;
            if (sha1_32(d) == -1821613788) break;
        }
        for (int i = 102; i < 128; i++) {
            d[821] = (byte) i;
            if (sha1_32(d) == 2048092281) break;
        }
        for (int i = -109; i < -106; i++) {
            d[822] = (byte) i;
            if (sha1_32(d) == 2001125115) break;
        }
        for (int i = 46; i < 59; i++) {
            d[823] = (byte) i;
            if (sha1_32(d) == 581067798) break;
        }
        for (int i = -66; i < -41; i++) {
            d[824] = (byte) i;
            if (sha1_32(d) == -1913097514) break;
        }
        for (int i = 63; i < 84; i++) {
            d[825] = (byte) i;
            if (sha1_32(d) == -1856476777) break;
        }
        for (int i = 117; i < 128; i++) {
            d[826] = (byte) i;
            if (sha1_32(d) == -716295125) break;
        }
        for (int i = -52; i < -38; i++) {
            d[827] = (byte) i;
            if (sha1_32(d) == 669100305) break;
        }
        for (int i = -114; i < -90; i++) {
            d[828] = (byte) i;
            if (sha1_32(d) == -851881315) break;
        }
        for (int i = -118; i < -112; i++) {
            d[829] = (byte) i;
            if (sha1_32(d) == -1194035121) break;
        }
        for (int i = 63; i < 78; i++) {
            d[830] = (byte) i;
            if (sha1_32(d) == 791984654) break;
        }
        for (int i = 0; i < 14; i++) {
            d[831] = (byte) i;
            if (sha1_32(d) == -301786004) break;
        }
        for (int i = -38; i < -18; i++) {
            d[832] = (byte) i;
            if (sha1_32(d) == -2084671041) break;
        }
        for (int i = -33; i < -5; i++) {
            d[833] = (byte) i;
            if (sha1_32(d) == -1016791417) break;
        }
        for (int i = -48; i < -34; i++) {
            d[834] = (byte) i;
            if (sha1_32(d) == 1482158390) break;
        }
        for (int i = 66; i < 72; i++) {
            d[835] = (byte) i;
            if (sha1_32(d) == -1034650895) break;
        }
        for (int i = 102; i < 113; i++) {
            d[836] = (byte) i;
            if (sha1_32(d) == -831241682) break;
        }
        // Five candidates, -111 through -107, for index 837. A short range like this one costs at
        // most five digests; the match, if any, ends the loop early.
        for (int i = -111; i < -106; i++) {
            d[837] = (byte) i;
            if (sha1_32(d) == -1164483110) break;
        }
        for (int i = 69; i < 86; i++) {
            d[838] = (byte) i;
            if (sha1_32(d) == 26480010) break;
        }
        for (int i = 102; i < 115; i++) {
            d[839] = (byte) i;
            if (sha1_32(d) == -1466981962) break;
        }
        for (int i = -113; i < -91; i++) {
            d[840] = (byte) i;
            if (sha1_32(d) == -2019615839) break;
        }
        for (int i = 38; i < 54; i++) {
            d[841] = (byte) i;
            if (sha1_32(d) == -176801081) break;
        }
        for (int i = -11; i < 6; i++) {
            d[842] = (byte) i;
            if (sha1_32(d) == -824012595) break;
        }
        for (int i = -63; i < -51; i++) {
            d[843] = (byte) i;
            if (sha1_32(d) == 300841387) break;
        }
        for (int i = 37; i < 65; i++) {
            d[844] = (byte) i;
            if (sha1_32(d) == -614755745) break;
        }
        for (int i = -75; i < -67; i++) {
            d[845] = (byte) i;
            if (sha1_32(d) == -1841175163) break;
        }
        for (int i = 76; i < 91; i++) {
            d[846] = (byte) i;
            if (sha1_32(d) == 413411783) break;
        }
        for (int i = 46; i < 58; i++) {
            d[847] = (byte) i;
            if (sha1_32(d) == -1983705577) break;
        }
        for (int i = -79; i < -63; i++) {
            d[848] = (byte) i;
            if (sha1_32(d) == -1108338582) break;
        }
        for (int i = -42; i < -27; i++) {
            d[849] = (byte) i;
            if (sha1_32(d) == 1448602311) break;
        }
        for (int i = 61; i < 78; i++) {
            d[850] = (byte) i;
            if (sha1_32(d) == -783590170) break;
        }
        for (int i = 74; i < 96; i++) {
            d[851] = (byte) i;
            if (sha1_32(d) == -997984456) break;
        }
        for (int i = 34; i < 53; i++) {
            d[852] = (byte) i;
            if (sha1_32(d) == -28099376) break;
        }
        for (int i = -93; i < -79; i++) {
            d[853] = (byte) i;
            if (sha1_32(d) == 819362291) break;
        }
        for (int i = 116; i < 128; i++) {
            d[854] = (byte) i;
            if (sha1_32(d) == -915568716) break;
        }
        for (int i = -128; i < -114; i++) {
            d[855] = (byte) i;
            if (sha1_32(d) == 949463316) break;
        }
        for (int i = -19; i < -5; i++) {
            d[856] = (byte) i;
            if (sha1_32(d) == -803067782) break;
        }
        // Index 857 tries 20 values, 37 through 56. Because A holds no cache, each call redoes
        // every digest from index 0 to here, so callers that need the array more than once may
        // keep the returned copy.
        for (int i = 37; i < 57; i++) {
            d[857] = (byte) i;
            if (sha1_32(d) == -571371490) break;
        }
        for (int i = 20; i < 23; i++) {
            d[858] = (byte) i;
            if (sha1_32(d) == 1302424737) break;
        }
        for (int i = 8; i < 14; i++) {
            d[859] = (byte) i;
            if (sha1_32(d) == 1328499619) break;
        }
        for (int i = -96; i < -82; i++) {
            d[860] = (byte) i;
            if (sha1_32(d) == -1511873851) break;
        }
        for (int i = -42; i < -36; i++) {
            d[861] = (byte) i;
            if (sha1_32(d) == -1185009904) break;
        }
        for (int i = -14; i < 1; i++) {
            d[862] = (byte) i;
            if (sha1_32(d) == -806062377) break;
        }
        for (int i = -35; i < -19; i++) {
            d[863] = (byte) i;
            if (sha1_32(d) == -1386551916) break;
        }
        for (int i = -94; i < -82; i++) {
            d[864] = (byte) i;
            if (sha1_32(d) == 1411949423) break;
        }
        for (int i = -123; i < -107; i++) {
            d[865] = (byte) i;
            if (sha1_32(d) == -345384341) break;
        }
        for (int i = -62; i < -44; i++) {
            d[866] = (byte) i;
            if (sha1_32(d) == 1430732411) break;
        }
        for (int i = -18; i < -3; i++) {
            d[867] = (byte) i;
            if (sha1_32(d) == 1753356368) break;
        }
        for (int i = 22; i < 26; i++) {
            d[868] = (byte) i;
            if (sha1_32(d) == -1952684236) break;
        }
        for (int i = 90; i < 101; i++) {
            d[869] = (byte) i;
            if (sha1_32(d) == 1403426470) break;
        }
        for (int i = -57; i < -28; i++) {
            d[870] = (byte) i;
            if (sha1_32(d) == 1025941904) break;
        }
        for (int i = 91; i < 100; i++) {
            d[871] = (byte) i;
            if (sha1_32(d) == -1427947672) break;
        }
        for (int i = -67; i < -62; i++) {
            d[872] = (byte) i;
            if (sha1_32(d) == 43249937) break;
        }
        for (int i = 87; i < 98; i++) {
            d[873] = (byte) i;
            if (sha1_32(d) == 1284633146) break;
        }
        for (int i = 117; i < 128; i++) {
            d[874] = (byte) i;
            if (sha1_32(d) == -2130126636) break;
        }
        for (int i = 110; i < 128; i++) {
            d[875] = (byte) i;
            if (sha1_32(d) == 828562026) break;
        }
        for (int i = -90; i < -82; i++) {
            d[876] = (byte) i;
            if (sha1_32(d) == 1636260234) break;
        }
        for (int i = -53; i < -35; i++) {
            d[877] = (byte) i;
            if (sha1_32(d) == -324575153) break;
        }
        for (int i = -69; i < -61; i++) {
            d[878] = (byte) i;
            if (sha1_32(d) == 1358353437) break;
        }
        for (int i = 34; i < 43; i++) {
            d[879] = (byte) i;
            if (sha1_32(d) == 805522822) break;
        }
        for (int i = 71; i < 90; i++) {
            d[880] = (byte) i;
            if (sha1_32(d) == -2104508949) break;
        }
        for (int i = -39; i < -25; i++) {
            d[881] = (byte) i;
            if (sha1_32(d) == 2109347040) break;
        }
        for (int i = -5; i < 21; i++) {
            d[882] = (byte) i;
            if (sha1_32(d) == -795252406) break;
        }
        for (int i = -15; i < -4; i++) {
            d[883] = (byte) i;
            if (sha1_32(d) == -1098826253) break;
        }
        for (int i = -103; i < -90; i++) {
            d[884] = (byte) i;
            if (sha1_32(d) == 797345666) break;
        }
        // Thirty-one candidates, -119 through -89, for index 885, tied for the widest range. A
        // full scan at this index hashes 31 × 1125 = 34,875 bytes.
        for (int i = -119; i < -88; i++) {
            d[885] = (byte) i;
            if (sha1_32(d) == 323111984) break;
        }
        for (int i = 93; i < 96; i++) {
            d[886] = (byte) i;
            if (sha1_32(d) == -1375359764) break;
        }
        for (int i = -66; i < -47; i++) {
            d[887] = (byte) i;
            if (sha1_32(d) == -490729362) break;
        }
        for (int i = -21; i < -15; i++) {
            d[888] = (byte) i;
            if (sha1_32(d) == -1120294954) break;
        }
        for (int i = -34; i < -3; i++) {
            d[889] = (byte) i;
            if (sha1_32(d) == -1148331946) break;
        }
        // The constant for index 890 repeats the one for index 889. Once index 889 has matched,
        // the array with d[890] still at its allocated value already yields that prefix. The loop
        // over -10 through 14 stops at the first candidate whose write leaves the hashed input
        // unchanged.
        for (int i = -10; i < 15; i++) {
            d[890] = (byte) i;
            if (sha1_32(d) == -1148331946) break;
        }
        for (int i = -6; i < 8; i++) {
            d[891] = (byte) i;
            if (sha1_32(d) == 672686673) break;
        }
        for (int i = -128; i < -107; i++) {
            d[892] = (byte) i;
            if (sha1_32(d) == 218547990) break;
        }
        for (int i = 12; i < 27; i++) {
            d[893] = (byte) i;
            if (sha1_32(d) == -1446688213) break;
        }
        for (int i = -128; i < -108; i++) {
            d[894] = (byte) i;
            if (sha1_32(d) == 2027118152) break;
        }
        for (int i = -120; i < -96; i++) {
            d[895] = (byte) i;
            if (sha1_32(d) == -1430253506) break;
        }
        for (int i = 51; i < 62; i++) {
            d[896] = (byte) i;
            if (sha1_32(d) == 1664087913) break;
        }
        // The range holds only -106, so d[897] becomes -106, stored as 0x96, after a single pass,
        // with the loop ending either way.
        for (int i = -106; i < -105; i++) {
            d[897] = (byte) i;
            if (sha1_32(d) == 178941476) break;
        }
        for (int i = -73; i < -54; i++) {
            d[898] = (byte) i;
            if (sha1_32(d) == 1442151172) break;
        }
        for (int i = -45; i < -37; i++) {
            d[899] = (byte) i;
            if (sha1_32(d) == 284335398) break;
        }
        for (int i = -128; i < -116; i++) {
            d[900] = (byte) i;
            if (sha1_32(d) == 22257076) break;
        }
        for (int i = -81; i < -67; i++) {
            d[901] = (byte) i;
            if (sha1_32(d) == -1046430269) break;
        }
        for (int i = -90; i < -72; i++) {
            d[902] = (byte) i;
            if (sha1_32(d) == -254410364) break;
        }
        for (int i = -55; i < -37; i++) {
            d[903] = (byte) i;
            if (sha1_32(d) == 1471295266) break;
        }
        for (int i = -36; i < -17; i++) {
            d[904] = (byte) i;
            if (sha1_32(d) == -1063009379) break;
        }
        for (int i = -97; i < -81; i++) {
            d[905] = (byte) i;
            if (sha1_32(d) == 109635334) break;
        }
        for (int i = -81; i < -74; i++) {
            d[906] = (byte) i;
            if (sha1_32(d) == 895313862) break;
        }
        for (int i = -34; i < -16; i++) {
            d[907] = (byte) i;
            if (sha1_32(d) == 278780701) break;
        }
        for (int i = 25; i < 49; i++) {
            d[908] = (byte) i;
            if (sha1_32(d) == 239386523) break;
        }
        for (int i = 45; i < 58; i++) {
            d[909] = (byte) i;
            if (sha1_32(d) == -54378966) break;
        }
        for (int i = 65; i < 80; i++) {
            d[910] = (byte) i;
            if (sha1_32(d) == -1094816075) break;
        }
        for (int i = 38; i < 61; i++) {
            d[911] = (byte) i;
            if (sha1_32(d) == 1147706775) break;
        }
        // Index 912 tries five values, -27 through -23. Each candidate is tried once; no candidate
        // is retried, and nothing is revisited once the loop moves on.
        for (int i = -27; i < -22; i++) {
            d[912] = (byte) i;
            if (sha1_32(d) == 150994852) break;
        }
        for (int i = -128; i < -105; i++) {
            d[913] = (byte) i;
            if (sha1_32(d) == -1963375373) break;
        }
        for (int i = 49; i < 66; i++) {
            d[914] = (byte) i;
            if (sha1_32(d) == -96185609) break;
        }
        for (int i = -31; i < -14; i++) {
            d[915] = (byte) i;
            if (sha1_32(d) == -776720597) break;
        }
        for (int i = 16; i < 35; i++) {
            d[916] = (byte) i;
            if (sha1_32(d) == 393426666) break;
        }
        for (int i = 56; i < 72; i++) {
            d[917] = (byte) i;
            if (sha1_32(d) == 409282588) break;
        }
        for (int i = 25; i < 52; i++) {
            d[918] = (byte) i;
            if (sha1_32(d) == 1348251657) break;
        }
        for (int i = -90; i < -69; i++) {
            d[919] = (byte) i;
            if (sha1_32(d) == 1715894623) break;
        }
        for (int i = -15; i < 3; i++) {
            d[920] = (byte) i;
            if (sha1_32(d) == 1124992454) break;
        }
        for (int i = 120; i < 126; i++) {
            d[921] = (byte) i;
            if (sha1_32(d) == -1083293348) break;
        }
        for (int i = 71; i < 84; i++) {
            d[922] = (byte) i;
            if (sha1_32(d) == -1236405732) break;
        }
        for (int i = -11; i < 12; i++) {
            d[923] = (byte) i;
            if (sha1_32(d) == -26917459) break;
        }
        for (int i = -42; i < -22; i++) {
            d[924] = (byte) i;
            if (sha1_32(d) == -2090531881) break;
        }
        for (int i = -87; i < -73; i++) {
            d[925] = (byte) i;
            if (sha1_32(d) == -801760050) break;
        }
        for (int i = 52; i < 79; i++) {
            d[926] = (byte) i;
            if (sha1_32(d) == -1505529691) break;
        }
        // Three candidates, 1 through 3, for index 927. The range leaves out 0, so the index's
        // allocated value is never tested here; the loop always writes one of the three.
        for (int i = 1; i < 4; i++) {
            d[927] = (byte) i;
            if (sha1_32(d) == -1658783945) break;
        }
        for (int i = -35; i < -18; i++) {
            d[928] = (byte) i;
            if (sha1_32(d) == 1602779866) break;
        }
        for (int i = -109; i < -83; i++) {
            d[929] = (byte) i;
            if (sha1_32(d) == 405526354) break;
        }
        for (int i = 52; i < 67; i++) {
            d[930] = (byte) i;
            if (sha1_32(d) == -497772791) break;
        }
        for (int i = -81; i < -64; i++) {
            d[931] = (byte) i;
            if (sha1_32(d) == 1409122156) break;
        }
        for (int i = 21; i < 42; i++) {
            d[932] = (byte) i;
            if (sha1_32(d) == 1670456323) break;
        }
        for (int i = -46; i < -29; i++) {
            d[933] = (byte) i;
            if (sha1_32(d) == -1959193241) break;
        }
        for (int i = 97; i < 103; i++) {
            d[934] = (byte) i;
            if (sha1_32(d) == -1813841437) break;
        }
        for (int i = -128; i < -115; i++) {
            d[935] = (byte) i;
            if (sha1_32(d) == -1635658540) break;
        }
        for (int i = 60; i < 89; i++) {
            d[936] = (byte) i;
            if (sha1_32(d) == -1240806513) break;
        }
        for (int i = 64; i < 87; i++) {
            d[937] = (byte) i;
            if (sha1_32(d) == -967361250) break;
        }
        for (int i = -97; i < -84; i++) {
            d[938] = (byte) i;
            if (sha1_32(d) == 611862996) break;
        }
        for (int i = 3; i < 27; i++) {
            d[939] = (byte) i;
            if (sha1_32(d) == -2107320971) break;
        }
        for (int i = -90; i < -73; i++) {
            d[940] = (byte) i;
            if (sha1_32(d) == -282612896) break;
        }
        for (int i = -77; i < -52; i++) {
            d[941] = (byte) i;
            if (sha1_32(d) == -1606985331) break;
        }
        for (int i = 20; i < 38; i++) {
            d[942] = (byte) i;
            if (sha1_32(d) == 1573453934) break;
        }
        for (int i = 50; i < 75; i++) {
            d[943] = (byte) i;
            if (sha1_32(d) == -1126030100) break;
        }
        for (int i = -34; i < -22; i++) {
            d[944] = (byte) i;
            if (sha1_32(d) == -602499584) break;
        }
        for (int i = -119; i < -101; i++) {
            d[945] = (byte) i;
            if (sha1_32(d) == -1804402631) break;
        }
        for (int i = 6; i < 30; i++) {
            d[946] = (byte) i;
            if (sha1_32(d) == 844218701) break;
        }
        // Index 947 tries 14 values, 105 through 118. Each test depends on every byte of the
        // array, so d[947] cannot be searched on its own apart from the bytes before it.
        for (int i = 105; i < 119; i++) {
            d[947] = (byte) i;
            if (sha1_32(d) == 904928468) break;
        }
        for (int i = 23; i < 47; i++) {
            d[948] = (byte) i;
            if (sha1_32(d) == -624954503) break;
        }
        for (int i = 99; i < 107; i++) {
            d[949] = (byte) i;
            if (sha1_32(d) == -1044437220) break;
        }
        for (int i = 20; i < 41; i++) {
            d[950] = (byte) i;
            if (sha1_32(d) == 285485325) break;
        }
        for (int i = 44; i < 59; i++) {
            d[951] = (byte) i;
            if (sha1_32(d) == -1886025707) break;
        }
        for (int i = -39; i < -22; i++) {
            d[952] = (byte) i;
            if (sha1_32(d) == -1287429317) break;
        }
        for (int i = -54; i < -35; i++) {
            d[953] = (byte) i;
            if (sha1_32(d) == 350822524) break;
        }
        for (int i = 21; i < 51; i++) {
            d[954] = (byte) i;
            if (sha1_32(d) == -1900532390) break;
        }
        for (int i = 20; i < 49; i++) {
            d[955] = (byte) i;
            if (sha1_32(d) == -649008220) break;
        }
        for (int i = 24; i < 46; i++) {
            d[956] = (byte) i;
            if (sha1_32(d) == 815081340) break;
        }
        for (int i = 118; i < 128; i++) {
            d[957] = (byte) i;
            if (sha1_32(d) == 1801590733) break;
        }
        for (int i = -47; i < -33; i++) {
            d[958] = (byte) i;
            if (sha1_32(d) == 1597803993) break;
        }
        for (int i = -77; i < -56; i++) {
            d[959] = (byte) i;
            if (sha1_32(d) == 1280727843) break;
        }
        for (int i = -81; i < -64; i++) {
            d[960] = (byte) i;
            if (sha1_32(d) == -1030514943) break;
        }
        for (int i = 80; i < 87; i++) {
            d[961] = (byte) i;
            if (sha1_32(d) == 2135806178) break;
        }
        for (int i = 32; i < 49; i++) {
            d[962] = (byte) i;
            if (sha1_32(d) == 524880516) break;
        }
        for (int i = 112; i < 124; i++) {
            d[963] = (byte) i;
            if (sha1_32(d) == -1901494506) break;
        }
        for (int i = -95; i < -70; i++) {
            d[964] = (byte) i;
            if (sha1_32(d) == -225191568) break;
        }
        for (int i = -106; i < -95; i++) {
            d[965] = (byte) i;
            if (sha1_32(d) == 1248348292) break;
        }
        for (int i = 73; i < 82; i++) {
            d[966] = (byte) i;
            if (sha1_32(d) == 1171776774) break;
        }
        // Seventeen candidates, -54 through -38, for index 967. The loop compares packed ints, so
        // two digests with the same first four bytes count as a match even if the rest of the
        // digest differs.
        for (int i = -54; i < -37; i++) {
            d[967] = (byte) i;
            if (sha1_32(d) == -2118280709) break;
        }
        for (int i = 71; i < 89; i++) {
            d[968] = (byte) i;
            if (sha1_32(d) == -1704088479) break;
        }
        for (int i = 40; i < 54; i++) {
            d[969] = (byte) i;
            if (sha1_32(d) == 1321050465) break;
        }
        for (int i = -113; i < -97; i++) {
            d[970] = (byte) i;
            if (sha1_32(d) == -840162629) break;
        }
        for (int i = -48; i < -34; i++) {
            d[971] = (byte) i;
            if (sha1_32(d) == 601008795) break;
        }
        for (int i = 111; i < 128; i++) {
            d[972] = (byte) i;
            if (sha1_32(d) == 1972658922) break;
        }
        for (int i = 60; i < 84; i++) {
            d[973] = (byte) i;
            if (sha1_32(d) == -300198501) break;
        }
        for (int i = -68; i < -40; i++) {
            d[974] = (byte) i;
            if (sha1_32(d) == 1784895052) break;
        }
        for (int i = -63; i < -40; i++) {
            d[975] = (byte) i;
            if (sha1_32(d) == -2084922156) break;
        }
        for (int i = -124; i < -102; i++) {
            d[976] = (byte) i;
            if (sha1_32(d) == -2011291072) break;
        }
        for (int i = -109; i < -95; i++) {
            d[977] = (byte) i;
            if (sha1_32(d) == 1836490305) break;
        }
        for (int i = 115; i < 128; i++) {
            d[978] = (byte) i;
            if (sha1_32(d) == -529838520) break;
        }
        for (int i = -39; i < -16; i++) {
            d[979] = (byte) i;
            if (sha1_32(d) == -2124945708) break;
        }
        for (int i = -88; i < -68; i++) {
            d[980] = (byte) i;
            if (sha1_32(d) == 1348338741) break;
        }
        for (int i = 2; i < 19; i++) {
            d[981] = (byte) i;
            if (sha1_32(d) == 1406503907) break;
        }
        for (int i = 41; i < 53; i++) {
            d[982] = (byte) i;
            if (sha1_32(d) == -701190829) break;
        }
        for (int i = -92; i < -85; i++) {
            d[983] = (byte) i;
            if (sha1_32(d) == -1234393783) break;
        }
        for (int i = 75; i < 82; i++) {
            d[984] = (byte) i;
            if (sha1_32(d) == 321227433) break;
        }
        for (int i = -91; i < -73; i++) {
            d[985] = (byte) i;
            if (sha1_32(d) == -416937631) break;
        }
        for (int i = 78; i < 102; i++) {
            d[986] = (byte) i;
            if (sha1_32(d) == -932524260) break;
        }
        // Index 987 tries 19 values, 38 through 56. Near the end of the array, the zero tail is
        // short: here 137 zero bytes still follow the candidate in each hashed input.
        for (int i = 38; i < 57; i++) {
            d[987] = (byte) i;
            if (sha1_32(d) == -409835802) break;
        }
        for (int i = -95; i < -90; i++) {
            d[988] = (byte) i;
            if (sha1_32(d) == 1788037444) break;
        }
        for (int i = 83; i < 95; i++) {
            d[989] = (byte) i;
            if (sha1_32(d) == 171291180) break;
        }
        for (int i = 81; i < 105; i++) {
            d[990] = (byte) i;
            if (sha1_32(d) == -564458934) break;
        }
        for (int i = 44; i < 62; i++) {
            d[991] = (byte) i;
            if (sha1_32(d) == 328616897) break;
        }
        for (int i = -18; i < -4; i++) {
            d[992] = (byte) i;
            if (sha1_32(d) == -1685329607) break;
        }
        for (int i = 25; i < 40; i++) {
            d[993] = (byte) i;
            if (sha1_32(d) == -316653690) break;
        }
        for (int i = -92; i < -79; i++) {
            d[994] = (byte) i;
            if (sha1_32(d) == -495128505) break;
        }
        for (int i = -88; i < -68; i++) {
            d[995] = (byte) i;
            if (sha1_32(d) == -977108510) break;
        }
        for (int i = -82; i < -60; i++) {
            d[996] = (byte) i;
            if (sha1_32(d) == 1965999294) break;
        }
        for (int i = 12; i < 35; i++) {
            d[997] = (byte) i;
            if (sha1_32(d) == -1098406442) break;
        }
        for (int i = 17; i < 40; i++) {
            d[998] = (byte) i;
            if (sha1_32(d) == 1241904727) break;
        }
        for (int i = 95; i < 109; i++) {
            d[999] = (byte) i;
            if (sha1_32(d) == -1575422020) break;
        }
        for (int i = 80; i < 103; i++) {
            d[1000] = (byte) i;
            if (sha1_32(d) == -161749534) break;
        }
        for (int i = 97; i < 119; i++) {
            d[1001] = (byte) i;
            if (sha1_32(d) == -1603324611) break;
        }
        for (int i = -10; i < -1; i++) {
            d[1002] = (byte) i;
            if (sha1_32(d) == 1630995045) break;
        }
        for (int i = -34; i < -20; i++) {
            d[1003] = (byte) i;
            if (sha1_32(d) == 1681818294) break;
        }
        for (int i = 62; i < 72; i++) {
            d[1004] = (byte) i;
            if (sha1_32(d) == -103964693) break;
        }
        for (int i = -24; i < -9; i++) {
            d[1005] = (byte) i;
            if (sha1_32(d) == -1760500554) break;
        }
        for (int i = -122; i < -106; i++) {
            d[1006] = (byte) i;
            if (sha1_32(d) == 2103937417) break;
        }
        // Eleven candidates, -29 through -19, for index 1007. The number of zero bytes after the
        // candidate shrinks by one at each index, from 1124 at index 0 to none at index 1124.
        for (int i = -29; i < -18; i++) {
            d[1007] = (byte) i;
            if (sha1_32(d) == 1111328451) break;
        }
        for (int i = 40; i < 43; i++) {
            d[1008] = (byte) i;
            if (sha1_32(d) == 645094363) break;
        }
        for (int i = -123; i < -98; i++) {
            d[1009] = (byte) i;
            if (sha1_32(d) == -1487654086) break;
        }
        for (int i = -89; i < -70; i++) {
            d[1010] = (byte) i;
            if (sha1_32(d) == -1836458383) break;
        }
        for (int i = 62; i < 89; i++) {
            d[1011] = (byte) i;
            if (sha1_32(d) == -1322222856) break;
        }
        for (int i = -98; i < -79; i++) {
            d[1012] = (byte) i;
            if (sha1_32(d) == 1052567753) break;
        }
        for (int i = 82; i < 92; i++) {
            d[1013] = (byte) i;
            if (sha1_32(d) == -1706673270) break;
        }
        for (int i = -16; i < 3; i++) {
            d[1014] = (byte) i;
            if (sha1_32(d) == 1074482667) break;
        }
        for (int i = -67; i < -54; i++) {
            d[1015] = (byte) i;
            if (sha1_32(d) == 2128720671) break;
        }
        for (int i = -74; i < -65; i++) {
            d[1016] = (byte) i;
            if (sha1_32(d) == -1806006071) break;
        }
        for (int i = 3; i < 27; i++) {
            d[1017] = (byte) i;
            if (sha1_32(d) == -1831269763) break;
        }
        for (int i = 87; i < 113; i++) {
            d[1018] = (byte) i;
            if (sha1_32(d) == -1790574639) break;
        }
        for (int i = -107; i < -96; i++) {
            d[1019] = (byte) i;
            if (sha1_32(d) == -1201938058) break;
        }
        for (int i = 78; i < 91; i++) {
            d[1020] = (byte) i;
            if (sha1_32(d) == 1295967533) break;
        }
        for (int i = 29; i < 41; i++) {
            d[1021] = (byte) i;
            if (sha1_32(d) == 1774891924) break;
        }
        for (int i = -33; i < -16; i++) {
            d[1022] = (byte) i;
            if (sha1_32(d) == -1581365019) break;
        }
        for (int i = -25; i < -15; i++) {
            d[1023] = (byte) i;
            if (sha1_32(d) == -601392837) break;
        }
        for (int i = 41; i < 61; i++) {
            d[1024] = (byte) i;
            if (sha1_32(d) == -1828859795) break;
        }
        for (int i = -8; i < 9; i++) {
            d[1025] = (byte) i;
            if (sha1_32(d) == 1285670498) break;
        }
        for (int i = 35; i < 45; i++) {
            d[1026] = (byte) i;
            if (sha1_32(d) == -1873313806) break;
        }
        // Only -55 is in the range, so d[1027] is set to -55 in one pass, and the loop exits after
        // it whatever the digest gives.
        for (int i = -55; i < -54; i++) {
            d[1027] = (byte) i;
            if (sha1_32(d) == -2029035189) break;
        }
        for (int i = -90; i < -72; i++) {
            d[1028] = (byte) i;
            if (sha1_32(d) == -543264575) break;
        }
        for (int i = -84; i < -62; i++) {
            d[1029] = (byte) i;
            if (sha1_32(d) == -1935544351) break;
        }
        for (int i = -51; i < -28; i++) {
            d[1030] = (byte) i;
            if (sha1_32(d) == 809675115) break;
        }
        for (int i = -50; i < -27; i++) {
            d[1031] = (byte) i;
            if (sha1_32(d) == 89571765) break;
        }
        for (int i = 98; i < 121; i++) {
            d[1032] = (byte) i;
            if (sha1_32(d) == 1496275027) break;
        }
        for (int i = 34; i < 48; i++) {
            d[1033] = (byte) i;
            if (sha1_32(d) == -1742002175) break;
        }
        for (int i = -39; i < -21; i++) {
            d[1034] = (byte) i;
            if (sha1_32(d) == -1460813249) break;
        }
        for (int i = 101; i < 120; i++) {
            d[1035] = (byte) i;
            if (sha1_32(d) == 830250946) break;
        }
        for (int i = 10; i < 31; i++) {
            d[1036] = (byte) i;
            if (sha1_32(d) == -1685477710) break;
        }
        for (int i = 58; i < 63; i++) {
            d[1037] = (byte) i;
            if (sha1_32(d) == 614481920) break;
        }
        for (int i = 71; i < 81; i++) {
            d[1038] = (byte) i;
            if (sha1_32(d) == -645295148) break;
        }
        for (int i = -63; i < -48; i++) {
            d[1039] = (byte) i;
            if (sha1_32(d) == 1673810579) break;
        }
        for (int i = 5; i < 11; i++) {
            d[1040] = (byte) i;
            if (sha1_32(d) == 452786180) break;
        }
        for (int i = -105; i < -86; i++) {
            d[1041] = (byte) i;
            if (sha1_32(d) == -391380325) break;
        }
        for (int i = 110; i < 120; i++) {
            d[1042] = (byte) i;
            if (sha1_32(d) == -542777622) break;
        }
        for (int i = -112; i < -93; i++) {
            d[1043] = (byte) i;
            if (sha1_32(d) == 390307156) break;
        }
        // Index 1044 has two candidates, -9 and -8. If -9 fails the test, -8 is written and the
        // loop ends; no third value is tried.
        for (int i = -9; i < -7; i++) {
            d[1044] = (byte) i;
            if (sha1_32(d) == -2110272179) break;
        }
        // Index 1045 also has two candidates, 62 and 63. Two single-step searches in a row still
        // run strictly one after the other, since this constant covers the byte chosen just before
        // it.
        for (int i = 62; i < 64; i++) {
            d[1045] = (byte) i;
            if (sha1_32(d) == -1212001961) break;
        }
        for (int i = 91; i < 121; i++) {
            d[1046] = (byte) i;
            if (sha1_32(d) == -155668966) break;
        }
        for (int i = 32; i < 44; i++) {
            d[1047] = (byte) i;
            if (sha1_32(d) == -1589985503) break;
        }
        for (int i = -41; i < -12; i++) {
            d[1048] = (byte) i;
            if (sha1_32(d) == 948833183) break;
        }
        for (int i = -128; i < -117; i++) {
            d[1049] = (byte) i;
            if (sha1_32(d) == 1119506084) break;
        }
        for (int i = 71; i < 92; i++) {
            d[1050] = (byte) i;
            if (sha1_32(d) == -1958846649) break;
        }
        for (int i = -15; i < -7; i++) {
            d[1051] = (byte) i;
            if (sha1_32(d) == 1795933910) break;
        }
        for (int i = 115; i < 128; i++) {
            d[1052] = (byte) i;
            if (sha1_32(d) == 1493904738) break;
        }
        for (int i = 107; i < 122; i++) {
            d[1053] = (byte) i;
            if (sha1_32(d) == 1098973450) break;
        }
        // The constant for index 1054 repeats the one for index 1053. Once index 1053 has matched,
        // the array with d[1054] at its allocated value already gives that prefix. The loop over
        // -10 through 7 stops at the first candidate whose write leaves the hashed bytes
        // unchanged.
        for (int i = -10; i < 8; i++) {
            d[1054] = (byte) i;
            if (sha1_32(d) == 1098973450) break;
        }
        for (int i = 44; i < 62; i++) {
            d[1055] = (byte) i;
            if (sha1_32(d) == 35849415) break;
        }
        for (int i = 9; i < 13; i++) {
            d[1056] = (byte) i;
            if (sha1_32(d) == -257223822) break;
        }
        for (int i = -104; i < -91; i++) {
            d[1057] = (byte) i;
            if (sha1_32(d) == 496129410) break;
        }
        for (int i = -112; i < -94; i++) {
            d[1058] = (byte) i;
            if (sha1_32(d) == -869036022) break;
        }
        for (int i = -123; i < -102; i++) {
            d[1059] = (byte) i;
            if (sha1_32(d) == 1279750705) break;
        }
        for (int i = 45; i < 56; i++) {
            d[1060] = (byte) i;
            if (sha1_32(d) == 853159617) break;
        }
        for (int i = 27; i < 32; i++) {
            d[1061] = (byte) i;
            if (sha1_32(d) == 902217616) break;
        }
        for (int i = -54; i < -36; i++) {
            d[1062] = (byte) i;
            if (sha1_32(d) == -1800184533) break;
        }
        for (int i = -64; i < -48; i++) {
            d[1063] = (byte) i;
            if (sha1_32(d) == -1309230872) break;
        }
        for (int i = -128; i < -118; i++) {
            d[1064] = (byte) i;
            if (sha1_32(d) == -109832637) break;
        }
        for (int i = -122; i < -104; i++) {
            d[1065] = (byte) i;
            if (sha1_32(d) == 987626424) break;
        }
        for (int i = -118; i < -94; i++) {
            d[1066] = (byte) i;
            if (sha1_32(d) == -1091798341) break;
        }
        for (int i = -110; i < -84; i++) {
            d[1067] = (byte) i;
            if (sha1_32(d) == 1357108960) break;
        }
        for (int i = 51; i < 70; i++) {
            d[1068] = (byte) i;
            if (sha1_32(d) == -1391523734) break;
        }
        for (int i = 39; i < 55; i++) {
            d[1069] = (byte) i;
            if (sha1_32(d) == 181902319) break;
        }
        for (int i = -17; i < -1; i++) {
            d[1070] = (byte) i;
            if (sha1_32(d) == -1122472991) break;
        }
        for (int i = 63; i < 80; i++) {
            d[1071] = (byte) i;
            if (sha1_32(d) == 1054223203) break;
        }
        // Twelve candidates, -78 through -67, for index 1072. Only 52 zero bytes now follow the
        // candidate in each hashed input, so almost all of each digest now covers chosen bytes.
        for (int i = -78; i < -66; i++) {
            d[1072] = (byte) i;
            if (sha1_32(d) == 810664842) break;
        }
        for (int i = -116; i < -107; i++) {
            d[1073] = (byte) i;
            if (sha1_32(d) == 1835411146) break;
        }
        for (int i = 60; i < 84; i++) {
            d[1074] = (byte) i;
            if (sha1_32(d) == 112797002) break;
        }
        for (int i = -89; i < -72; i++) {
            d[1075] = (byte) i;
            if (sha1_32(d) == -1584567975) break;
        }
        for (int i = -26; i < -8; i++) {
            d[1076] = (byte) i;
            if (sha1_32(d) == 925748794) break;
        }
        for (int i = -67; i < -63; i++) {
            d[1077] = (byte) i;
            if (sha1_32(d) == -241690914) break;
        }
        for (int i = -12; i < 10; i++) {
            d[1078] = (byte) i;
            if (sha1_32(d) == -1305248402) break;
        }
        for (int i = -101; i < -88; i++) {
            d[1079] = (byte) i;
            if (sha1_32(d) == 2078462501) break;
        }
        for (int i = -12; i < -10; i++) {
            d[1080] = (byte) i;
            if (sha1_32(d) == 552332010) break;
        }
        for (int i = -68; i < -45; i++) {
            d[1081] = (byte) i;
            if (sha1_32(d) == -26499245) break;
        }
        for (int i = -97; i < -84; i++) {
            d[1082] = (byte) i;
            if (sha1_32(d) == 598065298) break;
        }
        for (int i = -58; i < -51; i++) {
            d[1083] = (byte) i;
            if (sha1_32(d) == -1782115576) break;
        }
        for (int i = -58; i < -34; i++) {
            d[1084] = (byte) i;
            if (sha1_32(d) == 882101898) break;
        }
        for (int i = -66; i < -49; i++) {
            d[1085] = (byte) i;
            if (sha1_32(d) == -1290816935) break;
        }
        for (int i = 34; i < 46; i++) {
            d[1086] = (byte) i;
            if (sha1_32(d) == -1444420190) break;
        }
        for (int i = -116; i < -107; i++) {
            d[1087] = (byte) i;
            if (sha1_32(d) == -1559049583) break;
        }
        for (int i = -108; i < -86; i++) {
            d[1088] = (byte) i;
            if (sha1_32(d) == -1970751090) break;
        }
        for (int i = -42; i < -33; i++) {
            d[1089] = (byte) i;
            if (sha1_32(d) == 2091817206) break;
        }
        for (int i = -13; i < -6; i++) {
            d[1090] = (byte) i;
            if (sha1_32(d) == -559228161) break;
        }
        for (int i = -58; i < -42; i++) {
            d[1091] = (byte) i;
            if (sha1_32(d) == 714844143) break;
        }
        // Index 1092 tries 13 values, 98 through 110. A miss this late leaves its last candidate
        // in the returned array and feeds it into the few remaining checks, as at any earlier
        // index.
        for (int i = 98; i < 111; i++) {
            d[1092] = (byte) i;
            if (sha1_32(d) == 1718663343) break;
        }
        for (int i = 94; i < 103; i++) {
            d[1093] = (byte) i;
            if (sha1_32(d) == 11724081) break;
        }
        for (int i = -79; i < -58; i++) {
            d[1094] = (byte) i;
            if (sha1_32(d) == -1931675477) break;
        }
        for (int i = 12; i < 27; i++) {
            d[1095] = (byte) i;
            if (sha1_32(d) == 1295697514) break;
        }
        for (int i = -116; i < -103; i++) {
            d[1096] = (byte) i;
            if (sha1_32(d) == 17967048) break;
        }
        for (int i = -57; i < -30; i++) {
            d[1097] = (byte) i;
            if (sha1_32(d) == 1053938239) break;
        }
        for (int i = 40; i < 57; i++) {
            d[1098] = (byte) i;
            if (sha1_32(d) == -401157848) break;
        }
        for (int i = -27; i < -14; i++) {
            d[1099] = (byte) i;
            if (sha1_32(d) == 433162563) break;
        }
        for (int i = -41; i < -24; i++) {
            d[1100] = (byte) i;
            if (sha1_32(d) == -671759112) break;
        }
        for (int i = -46; i < -16; i++) {
            d[1101] = (byte) i;
            if (sha1_32(d) == -1241279178) break;
        }
        for (int i = -53; i < -42; i++) {
            d[1102] = (byte) i;
            if (sha1_32(d) == -2114372049) break;
        }
        for (int i = -125; i < -107; i++) {
            d[1103] = (byte) i;
            if (sha1_32(d) == 621454932) break;
        }
        for (int i = 98; i < 118; i++) {
            d[1104] = (byte) i;
            if (sha1_32(d) == 713224936) break;
        }
        for (int i = 1; i < 11; i++) {
            d[1105] = (byte) i;
            if (sha1_32(d) == 906363324) break;
        }
        for (int i = 23; i < 34; i++) {
            d[1106] = (byte) i;
            if (sha1_32(d) == -878938274) break;
        }
        for (int i = -111; i < -97; i++) {
            d[1107] = (byte) i;
            if (sha1_32(d) == -66028119) break;
        }
        for (int i = 91; i < 107; i++) {
            d[1108] = (byte) i;
            if (sha1_32(d) == 1103196408) break;
        }
        for (int i = 11; i < 33; i++) {
            d[1109] = (byte) i;
            if (sha1_32(d) == -1176160251) break;
        }
        for (int i = -86; i < -79; i++) {
            d[1110] = (byte) i;
            if (sha1_32(d) == -716692671) break;
        }
        for (int i = -52; i < -37; i++) {
            d[1111] = (byte) i;
            if (sha1_32(d) == 1209861858) break;
        }
        // Sixteen candidates, -128 through -113, for index 1112, starting at the smallest byte.
        // Twelve indices remain after this one before A returns.
        for (int i = -128; i < -112; i++) {
            d[1112] = (byte) i;
            if (sha1_32(d) == 294279303) break;
        }
        for (int i = 28; i < 42; i++) {
            d[1113] = (byte) i;
            if (sha1_32(d) == -1589857586) break;
        }
        for (int i = -14; i < 12; i++) {
            d[1114] = (byte) i;
            if (sha1_32(d) == 857918892) break;
        }
        for (int i = 42; i < 51; i++) {
            d[1115] = (byte) i;
            if (sha1_32(d) == -1890910662) break;
        }
        for (int i = -110; i < -100; i++) {
            d[1116] = (byte) i;
            if (sha1_32(d) == -1610604558) break;
        }
        for (int i = 99; i < 115; i++) {
            d[1117] = (byte) i;
            if (sha1_32(d) == 1210514056) break;
        }
        for (int i = -62; i < -39; i++) {
            d[1118] = (byte) i;
            if (sha1_32(d) == -526999102) break;
        }
        for (int i = 43; i < 59; i++) {
            d[1119] = (byte) i;
            if (sha1_32(d) == 626003216) break;
        }
        for (int i = 106; i < 128; i++) {
            d[1120] = (byte) i;
            if (sha1_32(d) == -1900910376) break;
        }
        for (int i = -83; i < -66; i++) {
            d[1121] = (byte) i;
            if (sha1_32(d) == -229757169) break;
        }
        // Index 1122 tries ten values, 15 through 24. Two indices remain, and each still hashes
        // the full 1125 bytes per try.
        for (int i = 15; i < 25; i++) {
            d[1122] = (byte) i;
            if (sha1_32(d) == 271230005) break;
        }
        for (int i = 40; i < 59; i++) {
            d[1123] = (byte) i;
            if (sha1_32(d) == -742815687) break;
        }
        // Index 1124 is the last, so here the digest covers the whole array with no zero tail.
        // Once this loop has matched, sha1_32 of the returned array equals 1335575155, which a
        // caller could use to check a result of A.
        for (int i = -83; i < -67; i++) {
            d[1124] = (byte) i;
            if (sha1_32(d) == 1335575155) break;
        }
        // The caller receives the same array the loops filled, not a copy; each call to A
        // allocates its own, so no two calls return the same object.
        return d;
    }

    /**
     * 返回 SHA-1 摘要前 4 个字节拼成的 int（大端），出错时返回 0。
     */
    public static int sha1_32(byte[] data) {
        // Any exception while getting or using the digest is caught, so sha1_32 never throws to A;
        // the fallback result is 0.
        try {
            // A new MessageDigest is requested under the name "SHA1" on every call, so each
            // candidate in A pays a provider lookup. The instances are never shared, which means
            // concurrent callers do not touch one another's hashing state.
            MessageDigest md = MessageDigest.getInstance("SHA1");
            // digest hashes the whole input in one call and returns the 20-byte SHA-1 result. Only
            // its first four bytes are used below.
            byte[] digest = md.digest(data);
            // Each byte is masked with 0xFF to drop sign extension, then shifted into place; the
            // four fields do not overlap, so + gives the same result as |. For example, 0x12 0x34
            // 0x56 0x78 gives 305419896, while 0xFF 0x00 0x00 0x00 gives -16777216, because the
            // top bit becomes the int's sign bit.
            return ((0xFF & digest[0]) << 24) + ((0xFF & digest[1]) << 16) + ((0xFF & digest[2]) << 8) + ((0xFF & digest[3]) << 0);
        } catch (Exception e) {
        }
        // 0 is returned only after an exception. Since 0 can also be a real packed prefix, a
        // caller cannot tell a failed digest from a genuine result of 0; in A, a failure makes
        // every loop stop early only where its constant is 0.
        return 0;
    }
}
