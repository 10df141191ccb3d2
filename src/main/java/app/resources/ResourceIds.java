/*
 * Holds fixed int tables, each an ATTRS_n array, together with int constants ATTRS_n_INDEX_k whose
 * value k is a position in the array that shares the number n, as in ATTRS_24[ATTRS_24_INDEX_3],
 * which yields 2130968673. There are no methods and no instance state; every field is static, so
 * all code that loads this class shares the same arrays. The int constants are compile-time
 * constants and can be read without initializing the class. The first read of any array field runs
 * the static initializer, which builds every array at once. Only the shared number n in the two
 * names ties a constant to its array, so the compiler will not stop a constant of one array from
 * indexing another.
 */
package app.resources;

/**
 * Styled attribute id arrays ({@code ATTRS_n}) and the positions of single attributes
 * within them ({@code ATTRS_n_INDEX_k} is position k of {@code ATTRS_n}).
 */
public abstract class ResourceIds
{
    /**
     * In every shown constant the value equals the trailing number k of its name, and k is always
     * below the length of ATTRS_n. These are compile-time constants, so javac copies their values
     * into the classes that use them; changing one has no effect on those classes until they are
     * rebuilt. Constants for different arrays are interleaved, so nothing depends on their
     * declaration order.
     */
    public static final int ATTRS_20_INDEX_6 = 6;
    /**
     * ATTRS_34 has 3 entries and positions 0 to 2 are all named. ATTRS_34_INDEX_0 selects
     * 2130968818.
     */
    public static final int ATTRS_34_INDEX_0 = 0;
    /**
     * ATTRS_74 has 7 entries and all positions are named. ATTRS_74_INDEX_3 selects 2130969660.
     */
    public static final int ATTRS_74_INDEX_3 = 3;
    /**
     * ATTRS_99 has 5 entries and all positions are named. ATTRS_99_INDEX_4 selects its last entry,
     * 2130969633.
     */
    public static final int ATTRS_99_INDEX_4 = 4;
    /**
     * ATTRS_118 constants cover positions 2 to 6 only. ATTRS_118_INDEX_3 selects 2130968673, and
     * positions 0, 1 and 7 have no name here.
     */
    public static final int ATTRS_118_INDEX_3 = 3;
    /**
     * ATTRS_133_INDEX_32 selects ATTRS_133[32], which is 2130969041. The entries 2130969035 to
     * 2130969042 fill positions 26 to 33.
     */
    public static final int ATTRS_133_INDEX_32 = 32;
    /**
     * ATTRS_136 has 9 entries and positions 0 to 8 are all named. ATTRS_136_INDEX_6 selects
     * 16843087.
     */
    public static final int ATTRS_136_INDEX_6 = 6;
    /**
     * ATTRS_20[7] is 2130968681, not ATTRS_20[0] + 7 (2130968660). The entries also skip
     * 2130968680 between positions 6 and 7, so a value cannot be found by offsetting from the
     * first entry.
     */
    public static final int ATTRS_20_INDEX_7 = 7;
    /**
     * ATTRS_34[1] is 2130969402, which is also the only entry of ATTRS_108, where it sits at
     * position 0. Applying this constant to ATTRS_108, whose length is 1, throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int ATTRS_34_INDEX_1 = 1;
    /**
     * ATTRS_74[4] is 2130969661. Positions 3 to 6 hold the consecutive values 2130969660 to
     * 2130969663, so within that run each step in position adds one to the value; positions 0 to 2
     * do not follow it.
     */
    public static final int ATTRS_74_INDEX_4 = 4;
    /**
     * ATTRS_80 constants cover 0 to 4 and 6 to 10. ATTRS_80_INDEX_6 selects 2130968768.
     */
    public static final int ATTRS_80_INDEX_0 = 0;
    /**
     * ATTRS_118[4] is 2130968698. ATTRS_118 and ATTRS_24 agree at positions 0 to 4, so this is
     * also ATTRS_24[ATTRS_24_INDEX_4]. They differ from position 5 on (2130968931 here, 2130968699
     * in ATTRS_24), so equal constants beyond 4 select different values.
     */
    public static final int ATTRS_118_INDEX_4 = 4;
    /**
     * ATTRS_133[33] is 2130969042. The next two values, 2130969043 and 2130969044, are in
     * ATTRS_134 but not in ATTRS_133, and ATTRS_133 jumps to 2130969050 at position 34.
     */
    public static final int ATTRS_133_INDEX_33 = 33;
    /**
     * ATTRS_136[7] is 2130968673. ATTRS_88 holds that value at position 0, ATTRS_77 and ATTRS_100
     * at position 1 and ATTRS_24 at position 3, so this constant locates it only within ATTRS_136.
     */
    public static final int ATTRS_136_INDEX_7 = 7;
    /**
     * ATTRS_20[8] is 2130968682. Positions 7 to 17 hold the unbroken run 2130968681 to 2130968691,
     * so in that span ATTRS_20[k] is 2130968674 + k; for k = 8 that gives 2130968682.
     */
    public static final int ATTRS_20_INDEX_8 = 8;
    public static final int ATTRS_34_INDEX_2 = 2;
    public static final int ATTRS_74_INDEX_5 = 5;
    /**
     * ATTRS_80[1] is 2130968737. Positions 1 to 4 hold 2130968737, 2130968739, 2130968741 and
     * 2130968742, so neighbouring positions differ by 2, 2 and 1, not by a fixed step.
     */
    public static final int ATTRS_80_INDEX_1 = 1;
    /**
     * ATTRS_100 has 16 entries and positions 0 to 15 are all named. ATTRS_100_INDEX_2 selects
     * 2130969026, which is position 9 in ATTRS_75.
     */
    public static final int ATTRS_100_INDEX_0 = 0;
    public static final int ATTRS_118_INDEX_5 = 5;
    /**
     * ATTRS_133[34] is 2130969050. Positions 34 to 39 hold the consecutive values 2130969050 to
     * 2130969055, so in that span ATTRS_133[k] is 2130969016 + k.
     */
    public static final int ATTRS_133_INDEX_34 = 34;
    /**
     * ATTRS_136[8] is 2130969651, the last entry, so no position above ATTRS_136_INDEX_8 is valid
     * for ATTRS_136.
     */
    public static final int ATTRS_136_INDEX_8 = 8;
    public static final int ATTRS_20_INDEX_9 = 9;
    /**
     * ATTRS_28_INDEX_0 selects 2130968757. The other ten positions of ATTRS_28 have no constant.
     */
    public static final int ATTRS_28_INDEX_0 = 0;
    public static final int ATTRS_74_INDEX_6 = 6;
    public static final int ATTRS_80_INDEX_2 = 2;
    /**
     * ATTRS_100[1] is 2130968673. Positions 0 to 2 hold 2130968620, 2130968673 and 2130969026,
     * wide jumps that come before the denser values from position 3 on.
     */
    public static final int ATTRS_100_INDEX_1 = 1;
    /**
     * ATTRS_118[6] is 2130969633. The next position, 7, has no constant and holds 2130969641.
     */
    public static final int ATTRS_118_INDEX_6 = 6;
    public static final int ATTRS_133_INDEX_35 = 35;
    public static final int ATTRS_20_INDEX_10 = 10;
    public static final int ATTRS_80_INDEX_3 = 3;
    public static final int ATTRS_100_INDEX_2 = 2;
    /**
     * Constants for ATTRS_131 skip positions 11, 13 and 15 of its 16 entries. ATTRS_131_INDEX_12
     * still means position 12, not the twelfth declared constant.
     */
    public static final int ATTRS_131_INDEX_0 = 0;
    public static final int ATTRS_133_INDEX_36 = 36;
    public static final int ATTRS_20_INDEX_11 = 11;
    /**
     * ATTRS_75[0] is 16842964. ATTRS_11 also opens with this value, while ATTRS_102 holds it at
     * position 1, so the same value sits at different positions in different arrays.
     */
    public static final int ATTRS_75_INDEX_0 = 0;
    public static final int ATTRS_80_INDEX_4 = 4;
    /**
     * ATTRS_100[3] is 2130969225. From here to position 14 the values climb in uneven steps
     * (2130969225, 2130969226, 2130969231, 2130969232, ...), so no constant can be derived by
     * adding to another.
     */
    public static final int ATTRS_100_INDEX_3 = 3;
    /**
     * ATTRS_119 constants skip position 1 of its 30 entries. ATTRS_119_INDEX_0 selects 16842766.
     */
    public static final int ATTRS_119_INDEX_0 = 0;
    /**
     * ATTRS_131[1] is 16842902. Positions 0 to 3 hold 16842901 to 16842904 in sequence, but
     * 16842905 does not appear, so ATTRS_131[4] is 16842906.
     */
    public static final int ATTRS_131_INDEX_1 = 1;
    public static final int ATTRS_133_INDEX_37 = 37;
    public static final int ATTRS_20_INDEX_12 = 12;
    /**
     * ATTRS_30 constants skip positions 2 and 38. ATTRS_30_INDEX_3 selects 16842923.
     */
    public static final int ATTRS_30_INDEX_0 = 0;
    /**
     * ATTRS_75[1] is 16843191. Positions 1 to 4 of ATTRS_75 equal positions 0 to 3 of ATTRS_78
     * (16843191 to 16843194), so for these four values the ATTRS_75 position is one higher than
     * the ATTRS_78 position.
     */
    public static final int ATTRS_75_INDEX_1 = 1;
    public static final int ATTRS_80_INDEX_6 = 6;
    public static final int ATTRS_100_INDEX_4 = 4;
    public static final int ATTRS_119_INDEX_2 = 2;
    public static final int ATTRS_131_INDEX_2 = 2;
    public static final int ATTRS_133_INDEX_38 = 38;
    public static final int ATTRS_20_INDEX_13 = 13;
    /**
     * ATTRS_30[1] is 16842901, the value ATTRS_131 holds at position 0. The unnamed ATTRS_30[2] is
     * 16842904, which ATTRS_131 holds at position 3 and ATTRS_136 at position 1.
     */
    public static final int ATTRS_30_INDEX_1 = 1;
    public static final int ATTRS_75_INDEX_2 = 2;
    public static final int ATTRS_80_INDEX_7 = 7;
    public static final int ATTRS_100_INDEX_5 = 5;
    public static final int ATTRS_119_INDEX_3 = 3;
    public static final int ATTRS_131_INDEX_3 = 3;
    public static final int ATTRS_133_INDEX_39 = 39;
    public static final int ATTRS_20_INDEX_14 = 14;
    public static final int ATTRS_30_INDEX_3 = 3;
    public static final int ATTRS_75_INDEX_3 = 3;
    public static final int ATTRS_80_INDEX_8 = 8;
    public static final int ATTRS_100_INDEX_6 = 6;
    public static final int ATTRS_119_INDEX_4 = 4;
    /**
     * ATTRS_131[4] is 16842906, which is also ATTRS_133[1]. The same value sits at positions 4 and
     * 1 of the two arrays, so each constant works only with the array named in it.
     */
    public static final int ATTRS_131_INDEX_4 = 4;
    public static final int ATTRS_133_INDEX_40 = 40;
    public static final int ATTRS_20_INDEX_15 = 15;
    public static final int ATTRS_30_INDEX_4 = 4;
    public static final int ATTRS_75_INDEX_4 = 4;
    /**
     * ATTRS_80[9] is 2130969056, a value that ATTRS_133 does not contain: ATTRS_133[39] is
     * 2130969055 and ATTRS_133[40] is 2130969057.
     */
    public static final int ATTRS_80_INDEX_9 = 9;
    public static final int ATTRS_100_INDEX_7 = 7;
    /**
     * ATTRS_119[5] is 2130969165, the first ATTRS_119 entry above 16843487; positions 0 to 4 all
     * hold smaller values.
     */
    public static final int ATTRS_119_INDEX_5 = 5;
    public static final int ATTRS_131_INDEX_5 = 5;
    public static final int ATTRS_133_INDEX_41 = 41;
    public static final int ATTRS_20_INDEX_16 = 16;
    public static final int ATTRS_30_INDEX_5 = 5;
    public static final int ATTRS_75_INDEX_5 = 5;
    /**
     * ATTRS_80[10] is 2130969927, the last entry. Positions 8 to 10 jump from 2130969049 to
     * 2130969056 to 2130969927.
     */
    public static final int ATTRS_80_INDEX_10 = 10;
    public static final int ATTRS_100_INDEX_8 = 8;
    public static final int ATTRS_119_INDEX_6 = 6;
    public static final int ATTRS_131_INDEX_6 = 6;
    /**
     * ATTRS_133[42] is 2130969062 and position 43 holds 2130969170. Neighbours that differ by 108
     * show again that positions and values are not linked by a formula.
     */
    public static final int ATTRS_133_INDEX_42 = 42;
    public static final int ATTRS_20_INDEX_17 = 17;
    public static final int ATTRS_30_INDEX_6 = 6;
    /**
     * ATTRS_75[6] is 2130968673 and ATTRS_75[7] is 2130968674. ATTRS_121 holds the same pair at
     * positions 4 and 5, and ATTRS_50 at positions 1 and 2.
     */
    public static final int ATTRS_75_INDEX_6 = 6;
    public static final int ATTRS_100_INDEX_9 = 9;
    public static final int ATTRS_119_INDEX_7 = 7;
    public static final int ATTRS_131_INDEX_7 = 7;
    public static final int ATTRS_133_INDEX_43 = 43;
    /**
     * ATTRS_20[18] is 2130969186, which is 495 above ATTRS_20[17] (2130968691). That gap ends the
     * run of consecutive values at position 17.
     */
    public static final int ATTRS_20_INDEX_18 = 18;
    public static final int ATTRS_30_INDEX_7 = 7;
    public static final int ATTRS_75_INDEX_7 = 7;
    public static final int ATTRS_100_INDEX_10 = 10;
    public static final int ATTRS_119_INDEX_8 = 8;
    public static final int ATTRS_131_INDEX_8 = 8;
    public static final int ATTRS_133_INDEX_44 = 44;
    public static final int ATTRS_20_INDEX_19 = 19;
    public static final int ATTRS_30_INDEX_8 = 8;
    /**
     * ATTRS_75[8] is 2130968937, a value that ATTRS_116 does not contain: ATTRS_116 goes from
     * 2130968936 straight to 2130968938.
     */
    public static final int ATTRS_75_INDEX_8 = 8;
    public static final int ATTRS_100_INDEX_11 = 11;
    public static final int ATTRS_119_INDEX_9 = 9;
    public static final int ATTRS_131_INDEX_9 = 9;
    public static final int ATTRS_133_INDEX_45 = 45;
    public static final int ATTRS_20_INDEX_20 = 20;
    public static final int ATTRS_30_INDEX_9 = 9;
    /**
     * ATTRS_75[9] is 2130969026. ATTRS_100 holds it at position 2 and ATTRS_114 and ATTRS_121 at
     * position 6, so each array needs its own constant for the same value.
     */
    public static final int ATTRS_75_INDEX_9 = 9;
    /**
     * ATTRS_83 has two entries. ATTRS_83_INDEX_1 selects 2130969927, which is also the last entry
     * of ATTRS_80.
     */
    public static final int ATTRS_83_INDEX_0 = 0;
    public static final int ATTRS_100_INDEX_12 = 12;
    public static final int ATTRS_119_INDEX_10 = 10;
    /**
     * ATTRS_131[10] is 16843692. It is the last named position before 11, which holds 16844165.
     */
    public static final int ATTRS_131_INDEX_10 = 10;
    public static final int ATTRS_133_INDEX_46 = 46;
    public static final int ATTRS_20_INDEX_21 = 21;
    public static final int ATTRS_30_INDEX_10 = 10;
    public static final int ATTRS_75_INDEX_10 = 10;
    public static final int ATTRS_83_INDEX_1 = 1;
    /**
     * ATTRS_100[13] is 2130969253, the same value as ATTRS_78[9], which is the last entry of
     * ATTRS_78.
     */
    public static final int ATTRS_100_INDEX_13 = 13;
    public static final int ATTRS_119_INDEX_11 = 11;
    public static final int ATTRS_131_INDEX_12 = 12;
    public static final int ATTRS_133_INDEX_47 = 47;
    public static final int ATTRS_20_INDEX_22 = 22;
    public static final int ATTRS_30_INDEX_11 = 11;
    /**
     * ATTRS_75[11] is 2130969192. ATTRS_75 holds 2130969190 at position 10 but not 2130969191,
     * which ATTRS_30 holds at position 34.
     */
    public static final int ATTRS_75_INDEX_11 = 11;
    public static final int ATTRS_100_INDEX_14 = 14;
    public static final int ATTRS_119_INDEX_12 = 12;
    /**
     * ATTRS_131[14] is 2130969774. ATTRS_131 positions 12 to 15 hold 2130969131, 2130969140,
     * 2130969774 and 2130969830, and ATTRS_18 holds these four at positions 16, 17, 20 and 21.
     */
    public static final int ATTRS_131_INDEX_14 = 14;
    public static final int ATTRS_133_INDEX_48 = 48;
    public static final int ATTRS_20_INDEX_23 = 23;
    public static final int ATTRS_30_INDEX_12 = 12;
    public static final int ATTRS_75_INDEX_12 = 12;
    /**
     * ATTRS_84 has exactly two entries, 2130969633 and 2130969641, at positions 0 and 1.
     */
    public static final int ATTRS_84_INDEX_0 = 0;
    /**
     * ATTRS_100[15] is 2130969432, its last entry; ATTRS_102 holds the same value at position 28.
     */
    public static final int ATTRS_100_INDEX_15 = 15;
    public static final int ATTRS_119_INDEX_13 = 13;
    public static final int ATTRS_133_INDEX_49 = 49;
    public static final int ATTRS_20_INDEX_24 = 24;
    public static final int ATTRS_30_INDEX_13 = 13;
    /**
     * ATTRS_49 has two entries and both positions are named. ATTRS_49_INDEX_1 selects 2130968697.
     */
    public static final int ATTRS_49_INDEX_0 = 0;
    public static final int ATTRS_75_INDEX_13 = 13;
    /**
     * ATTRS_84[1] is 2130969641. The pair 2130969633 and 2130969641 also sits at positions 3 and 4
     * of ATTRS_23, 6 and 7 of ATTRS_101 and ATTRS_118, and 8 and 9 of ATTRS_121.
     */
    public static final int ATTRS_84_INDEX_1 = 1;
    public static final int ATTRS_119_INDEX_14 = 14;
    /**
     * ATTRS_132 has one entry, so 0 is its only valid position.
     */
    public static final int ATTRS_132_INDEX_0 = 0;
    public static final int ATTRS_133_INDEX_50 = 50;
    /**
     * ATTRS_20[25] is 2130969930, one below the final entry and far above 2130969511 at position
     * 24.
     */
    public static final int ATTRS_20_INDEX_25 = 25;
    public static final int ATTRS_30_INDEX_14 = 14;
    public static final int ATTRS_49_INDEX_1 = 1;
    public static final int ATTRS_75_INDEX_14 = 14;
    public static final int ATTRS_119_INDEX_15 = 15;
    public static final int ATTRS_133_INDEX_51 = 51;
    public static final int ATTRS_20_INDEX_26 = 26;
    public static final int ATTRS_30_INDEX_15 = 15;
    public static final int ATTRS_75_INDEX_15 = 15;
    public static final int ATTRS_119_INDEX_16 = 16;
    /**
     * ATTRS_133 constants from 0 to 61 and from 64 to 73 are spread across this block rather than
     * grouped.
     */
    public static final int ATTRS_133_INDEX_0 = 0;
    public static final int ATTRS_133_INDEX_52 = 52;
    public static final int ATTRS_30_INDEX_16 = 16;
    /**
     * ATTRS_75[16] is 2130969607. ATTRS_30 holds that value at position 36 and ATTRS_50 at
     * position 12.
     */
    public static final int ATTRS_75_INDEX_16 = 16;
    /**
     * ATTRS_86 has 3 entries and all are named. ATTRS_86_INDEX_2 selects 2130969347, which is also
     * ATTRS_87[2].
     */
    public static final int ATTRS_86_INDEX_0 = 0;
    public static final int ATTRS_119_INDEX_17 = 17;
    public static final int ATTRS_133_INDEX_1 = 1;
    public static final int ATTRS_133_INDEX_53 = 53;
    public static final int ATTRS_30_INDEX_17 = 17;
    /**
     * ATTRS_51 has one entry, so 0 is its only valid position.
     */
    public static final int ATTRS_51_INDEX_0 = 0;
    public static final int ATTRS_75_INDEX_19 = 19;
    public static final int ATTRS_86_INDEX_1 = 1;
    public static final int ATTRS_119_INDEX_18 = 18;
    /**
     * ATTRS_133[2] is 16843039. That value opens ATTRS_24 and ATTRS_118, and sits at position 4 of
     * ATTRS_30 and position 3 of ATTRS_102.
     */
    public static final int ATTRS_133_INDEX_2 = 2;
    public static final int ATTRS_133_INDEX_54 = 54;
    public static final int ATTRS_30_INDEX_18 = 18;
    /**
     * ATTRS_75[20] is 2130969713. Positions 19 and 20 hold 2130969712 and 2130969713, a pair that
     * ATTRS_114 holds at positions 10 and 11.
     */
    public static final int ATTRS_75_INDEX_20 = 20;
    public static final int ATTRS_86_INDEX_2 = 2;
    public static final int ATTRS_119_INDEX_19 = 19;
    /**
     * ATTRS_133[3] is 16843071, which ATTRS_136 holds at position 4.
     */
    public static final int ATTRS_133_INDEX_3 = 3;
    public static final int ATTRS_133_INDEX_55 = 55;
    /**
     * ATTRS_23_INDEX_0 selects 16843072. Positions 3 and 4 have no constant.
     */
    public static final int ATTRS_23_INDEX_0 = 0;
    public static final int ATTRS_30_INDEX_19 = 19;
    /**
     * ATTRS_75[21] is 2130969884, the last entry of ATTRS_75.
     */
    public static final int ATTRS_75_INDEX_21 = 21;
    public static final int ATTRS_119_INDEX_20 = 20;
    public static final int ATTRS_133_INDEX_4 = 4;
    public static final int ATTRS_133_INDEX_56 = 56;
    /**
     * ATTRS_23[1] is 2130968904. ATTRS_23[0], 16843072, is also ATTRS_27[1].
     */
    public static final int ATTRS_23_INDEX_1 = 1;
    public static final int ATTRS_30_INDEX_20 = 20;
    /**
     * ATTRS_87 has 3 entries and all are named. Its positions 1 and 2 hold the same values as
     * those of ATTRS_86, while position 0 differs.
     */
    public static final int ATTRS_87_INDEX_0 = 0;
    public static final int ATTRS_119_INDEX_21 = 21;
    public static final int ATTRS_133_INDEX_5 = 5;
    public static final int ATTRS_133_INDEX_57 = 57;
    public static final int ATTRS_23_INDEX_2 = 2;
    public static final int ATTRS_30_INDEX_21 = 21;
    /**
     * ATTRS_76 has 4 entries and positions 0 to 3 are all named.
     */
    public static final int ATTRS_76_INDEX_0 = 0;
    public static final int ATTRS_87_INDEX_1 = 1;
    /**
     * ATTRS_108 has one entry, so 0 is its only valid position.
     */
    public static final int ATTRS_108_INDEX_0 = 0;
    public static final int ATTRS_119_INDEX_22 = 22;
    /**
     * ATTRS_133[6] is 16843098, the last entry below 2130968720. Position 7 starts the stretch of
     * much larger values.
     */
    public static final int ATTRS_133_INDEX_6 = 6;
    public static final int ATTRS_133_INDEX_58 = 58;
    public static final int ATTRS_30_INDEX_22 = 22;
    /**
     * ATTRS_55 has 3 entries and positions 0 to 2 are all named.
     */
    public static final int ATTRS_55_INDEX_0 = 0;
    /**
     * ATTRS_76[1] is 2130968775. ATTRS_76 and ATTRS_31 both contain 2130969630 and 2130969667, at
     * positions 2 and 3 here but at 4 and 6 in ATTRS_31.
     */
    public static final int ATTRS_76_INDEX_1 = 1;
    public static final int ATTRS_87_INDEX_2 = 2;
    public static final int ATTRS_119_INDEX_23 = 23;
    /**
     * ATTRS_133[7] is 2130968720. Positions 7 to 17 hold the unbroken run 2130968720 to
     * 2130968730, so in that span ATTRS_133[k] is 2130968713 + k; ATTRS_133_INDEX_12, for example,
     * selects 2130968725.
     */
    public static final int ATTRS_133_INDEX_7 = 7;
    /**
     * ATTRS_133[59] is 2130969575. Positions 59 to 61 hold the consecutive values 2130969575 to
     * 2130969577.
     */
    public static final int ATTRS_133_INDEX_59 = 59;
    /**
     * ATTRS_24 constants run 0 to 21, then 23. ATTRS_24_INDEX_23 selects 2130969646, the last
     * entry.
     */
    public static final int ATTRS_24_INDEX_0 = 0;
    public static final int ATTRS_30_INDEX_23 = 23;
    public static final int ATTRS_55_INDEX_1 = 1;
    public static final int ATTRS_76_INDEX_2 = 2;
    /**
     * ATTRS_109 has two entries and both positions are named.
     */
    public static final int ATTRS_109_INDEX_0 = 0;
    /**
     * ATTRS_119[24] is 2130969899, which ATTRS_21 holds at position 7. ATTRS_119 continues with
     * 2130969900 and 2130969901, while ATTRS_21 continues with 2130969902.
     */
    public static final int ATTRS_119_INDEX_24 = 24;
    public static final int ATTRS_133_INDEX_8 = 8;
    public static final int ATTRS_133_INDEX_60 = 60;
    public static final int ATTRS_24_INDEX_1 = 1;
    public static final int ATTRS_30_INDEX_24 = 24;
    public static final int ATTRS_55_INDEX_2 = 2;
    public static final int ATTRS_76_INDEX_3 = 3;
    /**
     * ATTRS_88 has 3 entries and all are named. ATTRS_88_INDEX_1 selects 2130968819.
     */
    public static final int ATTRS_88_INDEX_0 = 0;
    public static final int ATTRS_109_INDEX_1 = 1;
    public static final int ATTRS_119_INDEX_25 = 25;
    public static final int ATTRS_133_INDEX_9 = 9;
    public static final int ATTRS_133_INDEX_61 = 61;
    public static final int ATTRS_24_INDEX_2 = 2;
    public static final int ATTRS_30_INDEX_25 = 25;
    public static final int ATTRS_88_INDEX_1 = 1;
    public static final int ATTRS_119_INDEX_26 = 26;
    public static final int ATTRS_133_INDEX_10 = 10;
    /**
     * ATTRS_133 jumps from INDEX_61 to INDEX_64. Positions 62 and 63 exist in the array but have
     * no constant.
     */
    public static final int ATTRS_133_INDEX_64 = 64;
    /**
     * ATTRS_24[3] is 2130968673. ATTRS_24_INDEX_3 and ATTRS_118_INDEX_3 are both 3 and both select
     * this value, because the two arrays agree at that position.
     */
    public static final int ATTRS_24_INDEX_3 = 3;
    public static final int ATTRS_30_INDEX_26 = 26;
    /**
     * ATTRS_77 constants start at 1, not 0. ATTRS_77_INDEX_1 selects 2130968673.
     */
    public static final int ATTRS_77_INDEX_1 = 1;
    public static final int ATTRS_88_INDEX_2 = 2;
    public static final int ATTRS_119_INDEX_27 = 27;
    public static final int ATTRS_133_INDEX_11 = 11;
    /**
     * ATTRS_133[65] is 2130969693. Positions 64 to 70 hold 2130969692 to 2130969698, so in that
     * span ATTRS_133[k] is 2130969628 + k.
     */
    public static final int ATTRS_133_INDEX_65 = 65;
    public static final int ATTRS_24_INDEX_4 = 4;
    public static final int ATTRS_30_INDEX_27 = 27;
    /**
     * ATTRS_77[2] is 2130968966. Positions 2 to 5 hold 2130968966 to 2130968969 in sequence, so
     * ATTRS_77_INDEX_5 selects 2130968969.
     */
    public static final int ATTRS_77_INDEX_2 = 2;
    /**
     * ATTRS_111_INDEX_0 selects 16842948, the first and smallest entry.
     */
    public static final int ATTRS_111_INDEX_0 = 0;
    public static final int ATTRS_119_INDEX_28 = 28;
    public static final int ATTRS_133_INDEX_12 = 12;
    public static final int ATTRS_133_INDEX_66 = 66;
    public static final int ATTRS_24_INDEX_5 = 5;
    public static final int ATTRS_30_INDEX_28 = 28;
    public static final int ATTRS_77_INDEX_3 = 3;
    /**
     * ATTRS_89 has 5 entries and positions 0 to 4 are all named.
     */
    public static final int ATTRS_89_INDEX_0 = 0;
    /**
     * ATTRS_119[29] is 2130969908, which is also ATTRS_70[2], the last entry of that three-entry
     * array.
     */
    public static final int ATTRS_119_INDEX_29 = 29;
    public static final int ATTRS_133_INDEX_13 = 13;
    public static final int ATTRS_133_INDEX_67 = 67;
    public static final int ATTRS_24_INDEX_6 = 6;
    public static final int ATTRS_30_INDEX_29 = 29;
    public static final int ATTRS_77_INDEX_4 = 4;
    /**
     * ATTRS_89[1] is 2130969368. ATTRS_89[2] jumps to 2130969500, which ATTRS_114 holds at
     * position 9 and ATTRS_22 at position 12.
     */
    public static final int ATTRS_89_INDEX_1 = 1;
    public static final int ATTRS_133_INDEX_14 = 14;
    public static final int ATTRS_133_INDEX_68 = 68;
    public static final int ATTRS_24_INDEX_7 = 7;
    public static final int ATTRS_30_INDEX_30 = 30;
    /**
     * ATTRS_77[5] is 2130968969. ATTRS_77[6], which lies between this constant and
     * ATTRS_77_INDEX_7, holds 2130969507.
     */
    public static final int ATTRS_77_INDEX_5 = 5;
    public static final int ATTRS_89_INDEX_2 = 2;
    /**
     * ATTRS_113 has one entry, so 0 is its only valid position.
     */
    public static final int ATTRS_113_INDEX_0 = 0;
    public static final int ATTRS_133_INDEX_15 = 15;
    public static final int ATTRS_133_INDEX_69 = 69;
    public static final int ATTRS_24_INDEX_8 = 8;
    public static final int ATTRS_30_INDEX_31 = 31;
    public static final int ATTRS_77_INDEX_7 = 7;
    public static final int ATTRS_89_INDEX_3 = 3;
    /**
     * ATTRS_121 has 10 entries and positions 0 to 9 are all named.
     */
    public static final int ATTRS_121_INDEX_0 = 0;
    public static final int ATTRS_133_INDEX_16 = 16;
    public static final int ATTRS_133_INDEX_70 = 70;
    /**
     * ATTRS_24[9] is 2130968704, two above ATTRS_24[8]. The value between them, 2130968703, is the
     * single entry of ATTRS_113 and is not in ATTRS_24. So positions 4 to 8 hold 2130968694 + k,
     * but positions 9 to 12 hold 2130968695 + k.
     */
    public static final int ATTRS_24_INDEX_9 = 9;
    /**
     * ATTRS_30[32] is 2130969045. The run 2130968821 to 2130968827 fills positions 25 to 31, so
     * this is the first entry after that run.
     */
    public static final int ATTRS_30_INDEX_32 = 32;
    public static final int ATTRS_77_INDEX_8 = 8;
    public static final int ATTRS_89_INDEX_4 = 4;
    public static final int ATTRS_121_INDEX_1 = 1;
    public static final int ATTRS_133_INDEX_17 = 17;
    public static final int ATTRS_133_INDEX_71 = 71;
    public static final int ATTRS_24_INDEX_10 = 10;
    public static final int ATTRS_30_INDEX_33 = 33;
    public static final int ATTRS_77_INDEX_9 = 9;
    public static final int ATTRS_121_INDEX_2 = 2;
    public static final int ATTRS_133_INDEX_18 = 18;
    public static final int ATTRS_133_INDEX_72 = 72;
    public static final int ATTRS_24_INDEX_11 = 11;
    public static final int ATTRS_30_INDEX_34 = 34;
    /**
     * ATTRS_77[10] is 2130969959, the last entry. Positions 8 to 10 hold the consecutive values
     * 2130969957 to 2130969959.
     */
    public static final int ATTRS_77_INDEX_10 = 10;
    /**
     * ATTRS_116 has 10 entries and positions 0 to 9 are all named.
     */
    public static final int ATTRS_116_INDEX_0 = 0;
    public static final int ATTRS_121_INDEX_3 = 3;
    public static final int ATTRS_133_INDEX_19 = 19;
    public static final int ATTRS_133_INDEX_73 = 73;
    public static final int ATTRS_24_INDEX_12 = 12;
    public static final int ATTRS_30_INDEX_35 = 35;
    /**
     * ATTRS_116[1] is 2130968933. ATTRS_116 holds 2130968932 to 2130968936 at positions 0 to 4 and
     * 2130968938 to 2130968942 at positions 5 to 9. So ATTRS_116[k] is 2130968932 + k up to
     * position 4 and 2130968933 + k from position 5.
     */
    public static final int ATTRS_116_INDEX_1 = 1;
    public static final int ATTRS_121_INDEX_4 = 4;
    public static final int ATTRS_133_INDEX_20 = 20;
    /**
     * ATTRS_24[13] is 2130969148. It stands alone between the run ending at 2130968707 and the run
     * 2130969370 to 2130969372 at positions 14 to 16.
     */
    public static final int ATTRS_24_INDEX_13 = 13;
    public static final int ATTRS_30_INDEX_36 = 36;
    /**
     * ATTRS_78 has 10 entries and positions 0 to 9 are all named.
     */
    public static final int ATTRS_78_INDEX_0 = 0;
    public static final int ATTRS_116_INDEX_2 = 2;
    public static final int ATTRS_121_INDEX_5 = 5;
    public static final int ATTRS_133_INDEX_21 = 21;
    /**
     * ATTRS_134 has 3 entries and positions 0 to 2 are all named.
     */
    public static final int ATTRS_134_INDEX_0 = 0;
    public static final int ATTRS_24_INDEX_14 = 14;
    public static final int ATTRS_30_INDEX_37 = 37;
    public static final int ATTRS_78_INDEX_1 = 1;
    public static final int ATTRS_116_INDEX_3 = 3;
    public static final int ATTRS_121_INDEX_6 = 6;
    public static final int ATTRS_133_INDEX_22 = 22;
    /**
     * ATTRS_134[1] is 2130969043. ATTRS_134[0] is 16842804, which also opens ATTRS_17, ATTRS_18,
     * ATTRS_30, ATTRS_87, ATTRS_114, ATTRS_115 and ATTRS_136.
     */
    public static final int ATTRS_134_INDEX_1 = 1;
    public static final int ATTRS_24_INDEX_15 = 15;
    public static final int ATTRS_30_INDEX_39 = 39;
    public static final int ATTRS_78_INDEX_2 = 2;
    public static final int ATTRS_116_INDEX_4 = 4;
    /**
     * ATTRS_121[7] is 2130969422. The next two positions, 8 and 9, hold 2130969633 and 2130969641.
     */
    public static final int ATTRS_121_INDEX_7 = 7;
    public static final int ATTRS_133_INDEX_23 = 23;
    public static final int ATTRS_134_INDEX_2 = 2;
    public static final int ATTRS_24_INDEX_16 = 16;
    public static final int ATTRS_30_INDEX_40 = 40;
    public static final int ATTRS_78_INDEX_3 = 3;
    public static final int ATTRS_116_INDEX_5 = 5;
    public static final int ATTRS_121_INDEX_8 = 8;
    public static final int ATTRS_133_INDEX_24 = 24;
    /**
     * ATTRS_24[17] is 2130969524. Positions 17 to 19 hold 2130969524, 2130969526 and 2130969527,
     * which ATTRS_61 holds at positions 3 to 5. ATTRS_61 then adds 2130969529, so ATTRS_24[20],
     * 2130969531, is ATTRS_61[7], not ATTRS_61[6].
     */
    public static final int ATTRS_24_INDEX_17 = 17;
    public static final int ATTRS_30_INDEX_41 = 41;
    public static final int ATTRS_78_INDEX_4 = 4;
    public static final int ATTRS_116_INDEX_6 = 6;
    public static final int ATTRS_121_INDEX_9 = 9;
    public static final int ATTRS_133_INDEX_25 = 25;
    /**
     * ATTRS_20 constants cover its full length of 27. ATTRS_20_INDEX_0 selects 2130968653.
     */
    public static final int ATTRS_20_INDEX_0 = 0;
    public static final int ATTRS_24_INDEX_18 = 18;
    public static final int ATTRS_78_INDEX_5 = 5;
    public static final int ATTRS_116_INDEX_7 = 7;
    public static final int ATTRS_133_INDEX_26 = 26;
    public static final int ATTRS_136_INDEX_0 = 0;
    /**
     * ATTRS_20[1] is 2130968665. Positions 0 to 2 hold 2130968653, 2130968665 and 2130968675, with
     * gaps of 12 and 10 before the consecutive stretch that starts at position 2.
     */
    public static final int ATTRS_20_INDEX_1 = 1;
    public static final int ATTRS_24_INDEX_19 = 19;
    public static final int ATTRS_78_INDEX_6 = 6;
    public static final int ATTRS_116_INDEX_8 = 8;
    public static final int ATTRS_133_INDEX_27 = 27;
    public static final int ATTRS_136_INDEX_1 = 1;
    public static final int ATTRS_20_INDEX_2 = 2;
    public static final int ATTRS_24_INDEX_20 = 20;
    public static final int ATTRS_78_INDEX_7 = 7;
    /**
     * ATTRS_99[0] is 16843093. ATTRS_99 ends with 2130969633 but does not contain 2130969641,
     * unlike ATTRS_84.
     */
    public static final int ATTRS_99_INDEX_0 = 0;
    public static final int ATTRS_116_INDEX_9 = 9;
    public static final int ATTRS_133_INDEX_28 = 28;
    public static final int ATTRS_136_INDEX_2 = 2;
    public static final int ATTRS_20_INDEX_3 = 3;
    public static final int ATTRS_24_INDEX_21 = 21;
    /**
     * ATTRS_33 has two entries and both positions are named.
     */
    public static final int ATTRS_33_INDEX_0 = 0;
    /**
     * ATTRS_74[0] is 16843296, which ATTRS_115 holds at position 5.
     */
    public static final int ATTRS_74_INDEX_0 = 0;
    public static final int ATTRS_78_INDEX_8 = 8;
    public static final int ATTRS_99_INDEX_1 = 1;
    public static final int ATTRS_133_INDEX_29 = 29;
    public static final int ATTRS_136_INDEX_3 = 3;
    public static final int ATTRS_20_INDEX_4 = 4;
    public static final int ATTRS_24_INDEX_23 = 23;
    public static final int ATTRS_33_INDEX_1 = 1;
    public static final int ATTRS_74_INDEX_1 = 1;
    public static final int ATTRS_78_INDEX_9 = 9;
    /**
     * ATTRS_99[2] is 16843173, which also opens ATTRS_37 and ATTRS_59.
     */
    public static final int ATTRS_99_INDEX_2 = 2;
    public static final int ATTRS_133_INDEX_30 = 30;
    public static final int ATTRS_136_INDEX_4 = 4;
    public static final int ATTRS_20_INDEX_5 = 5;
    public static final int ATTRS_74_INDEX_2 = 2;
    public static final int ATTRS_99_INDEX_3 = 3;
    /**
     * ATTRS_118[2] is 16843840, which ATTRS_24 holds at the same position, 2.
     */
    public static final int ATTRS_118_INDEX_2 = 2;
    public static final int ATTRS_133_INDEX_31 = 31;
    /**
     * ATTRS_136[5] is 16843072, which ATTRS_135 holds at position 1.
     */
    public static final int ATTRS_136_INDEX_5 = 5;
    /**
     * Entries within every array below are in ascending numeric order, with no value repeated
     * inside one array. A new entry has to go where its value sorts, and that shifts every later
     * position by one. Every ATTRS_n_INDEX_k constant at or after the insertion point then names
     * the wrong slot and must be renumbered. The arrays are public static final, but final fixes
     * only the reference, so an element written through any reference is seen by every reader of
     * the array.
     */
    public static final int[] ATTRS_1 = { 2130968664, 2130968671, 2130968672, 2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130968919, 2130968960, 2130968991, 2130968992, 2130969026, 2130969169, 2130969177, 2130969183, 2130969184, 2130969190, 2130969210, 2130969235, 2130969365, 2130969501, 2130969562, 2130969581, 2130969582, 2130969720, 2130969724, 2130969869, 2130969883 };
    /**
     * ATTRS_2 has a single entry, and the same value also opens ATTRS_44, ATTRS_69 and ATTRS_102.
     */
    public static final int[] ATTRS_2 = { 16842931 };
    /**
     * ATTRS_3 holds only 16843071, so 0 is its one valid position. The same value is ATTRS_27[0].
     */
    public static final int[] ATTRS_3 = { 16843071 };
    /**
     * ATTRS_4 has length zero and no INDEX constant refers to it. Any element access such as
     * ATTRS_4[0] throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] ATTRS_4 = new int[0];
    /**
     * ATTRS_5 has six entries and no INDEX constant here. Five of them (2130968664, 2130968671,
     * 2130969169, 2130969724, 2130969883) also appear in ATTRS_1, but ATTRS_5[2], 2130968828, does
     * not, so the shared values sit at different positions in the two arrays.
     */
    public static final int[] ATTRS_5 = { 2130968664, 2130968671, 2130968828, 2130969169, 2130969724, 2130969883 };
    public static final int[] ATTRS_6 = { 2130969060, 2130969217 };
    /**
     * ATTRS_7 has eight entries; its first, 16842994, is position 1 of both ATTRS_129 and
     * ATTRS_143.
     */
    public static final int[] ATTRS_7 = { 16842994, 2130968740, 2130968743, 2130969354, 2130969355, 2130969496, 2130969656, 2130969664 };
    /**
     * Same contents, in the same order, as ATTRS_124, but declared as a separate array. The two
     * are equal by Arrays.equals and not by ==. Editing one leaves the other unchanged, so
     * positions used for one array must not be assumed for the other after either changes.
     */
    public static final int[] ATTRS_8 = { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
    /**
     * ATTRS_9 holds 16842960 and 16843161. 16842960 opens ATTRS_123, ATTRS_138 and ATTRS_143, and
     * is position 1 of ATTRS_39, ATTRS_42 and ATTRS_56.
     */
    public static final int[] ATTRS_9 = { 16842960, 16843161 };
    public static final int[] ATTRS_10 = { 16843161, 16843849, 16843850, 16843851 };
    /**
     * ATTRS_11 has nine entries. 2130969026 sits at position 3, and positions 5 to 7 hold
     * 2130969343 to 2130969345.
     */
    public static final int[] ATTRS_11 = { 16842964, 16843919, 16844096, 2130969026, 2130969061, 2130969343, 2130969344, 2130969345, 2130969710 };
    public static final int[] ATTRS_12 = { 2130969701, 2130969702, 2130969706, 2130969707 };
    /**
     * ATTRS_13 holds three consecutive values, so ATTRS_13[k] is 2130969339 + k for k from 0 to 2.
     */
    public static final int[] ATTRS_13 = { 2130969339, 2130969340, 2130969341 };
    /**
     * Empty like ATTRS_4 but a separate array object, so ATTRS_14 == ATTRS_4 is false. No INDEX
     * constant refers to it.
     */
    public static final int[] ATTRS_14 = new int[0];
    public static final int[] ATTRS_15 = { 16843033, 2130969687, 2130969866, 2130969867 };
    /**
     * ATTRS_16 opens with 16843074, which ATTRS_127 holds at position 2; its other three entries
     * are the run 2130969860 to 2130969862.
     */
    public static final int[] ATTRS_16 = { 16843074, 2130969860, 2130969861, 2130969862 };
    public static final int[] ATTRS_17 = { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
    /**
     * ATTRS_18 has 22 entries. Positions 1 to 5 hold 2130968657 to 2130968661. 2130969008 does not
     * appear, so 2130969007 at position 9 is followed by 2130969009 at position 10.
     */
    public static final int[] ATTRS_18 = { 16842804, 2130968657, 2130968658, 2130968659, 2130968660, 2130968661, 2130969004, 2130969005, 2130969006, 2130969007, 2130969009, 2130969010, 2130969011, 2130969012, 2130969030, 2130969095, 2130969131, 2130969140, 2130969267, 2130969347, 2130969774, 2130969830 };
    /**
     * No INDEX constant names a position in ATTRS_19, so a position in it must be counted from
     * this list. Positions 2 to 14 hold 2130968579 to 2130968591. 2130968592 is skipped, so
     * position 15 holds 2130968593.
     */
    public static final int[] ATTRS_19 = { 16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968622, 2130968629, 2130968630, 2130968631, 2130968632, 2130968655, 2130968713, 2130968732, 2130968733, 2130968734, 2130968735, 2130968736, 2130968745, 2130968746, 2130968774, 2130968785, 2130968841, 2130968842, 2130968843, 2130968845, 2130968846, 2130968847, 2130968848, 2130968873, 2130968875, 2130968897, 2130968929, 2130968982, 2130968987, 2130968988, 2130968994, 2130968999, 2130969017, 2130969018, 2130969022, 2130969023, 2130969025, 2130969183, 2130969204, 2130969350, 2130969351, 2130969352, 2130969353, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969532, 2130969533, 2130969534, 2130969561, 2130969563, 2130969590, 2130969592, 2130969593, 2130969594, 2130969621, 2130969626, 2130969628, 2130969629, 2130969675, 2130969676, 2130969736, 2130969797, 2130969799, 2130969800, 2130969801, 2130969803, 2130969804, 2130969805, 2130969806, 2130969817, 2130969818, 2130969886, 2130969887, 2130969889, 2130969890, 2130969932, 2130969947, 2130969948, 2130969949, 2130969950, 2130969951, 2130969952, 2130969953, 2130969954, 2130969955, 2130969956 };
    /**
     * ATTRS_20 has 27 entries, and every position from 0 to 26 has a constant. ATTRS_20_INDEX_26
     * selects the last entry, 2130969931.
     */
    public static final int[] ATTRS_20 = { 2130968653, 2130968665, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130969186, 2130969187, 2130969266, 2130969424, 2130969428, 2130969509, 2130969511, 2130969930, 2130969931 };
    public static final int[] ATTRS_21 = { 16843065, 2130969174, 2130969211, 2130969216, 2130969439, 2130969647, 2130969649, 2130969899, 2130969902, 2130969909 };
    /**
     * ATTRS_22 has 17 entries. Positions 3 to 9 hold the run 2130969079 to 2130969085, so in that
     * span ATTRS_22[k] is 2130969076 + k.
     */
    public static final int[] ATTRS_22 = { 2130968627, 2130968673, 2130969026, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969178, 2130969433, 2130969500, 2130969524, 2130969526, 2130969527, 2130969604 };
    /**
     * ATTRS_23 has 5 entries. Only positions 0 to 2 have constants.
     */
    public static final int[] ATTRS_23 = { 16843072, 2130968904, 2130969229, 2130969633, 2130969641 };
    /**
     * ATTRS_24 has 24 entries. Positions 0 to 21 and 23 have constants. Position 22, holding
     * 2130969641, has none.
     */
    public static final int[] ATTRS_24 = { 16843039, 16843040, 16843840, 2130968673, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968704, 2130968705, 2130968706, 2130968707, 2130969148, 2130969370, 2130969371, 2130969372, 2130969524, 2130969526, 2130969527, 2130969531, 2130969633, 2130969641, 2130969646 };
    public static final int[] ATTRS_25 = { 2130968636 };
    public static final int[] ATTRS_26 = { 2130969589, 2130969644 };
    /**
     * ATTRS_27 has 13 entries. It shares 2130968920, 2130968921, 2130968923, 2130968924 and
     * 2130968926 with ATTRS_117, which adds 2130968922 and 2130968925. So 2130968923 is
     * ATTRS_27[10] but ATTRS_117[3].
     */
    public static final int[] ATTRS_27 = { 16843071, 16843072, 2130968749, 2130968750, 2130968751, 2130968753, 2130968754, 2130968755, 2130968920, 2130968921, 2130968923, 2130968924, 2130968926 };
    /**
     * ATTRS_28 has 11 entries, but only position 0 has a constant.
     */
    public static final int[] ATTRS_28 = { 2130968757, 2130968758, 2130968759, 2130968760, 2130968761, 2130968762, 2130968763, 2130968764, 2130968765, 2130968766, 2130968767 };
    public static final int[] ATTRS_29 = { 16843016, 2130968771, 2130968772, 2130968773 };
    /**
     * ATTRS_30 has 42 entries, positions 0 to 41. Only positions 2 and 38 lack a constant.
     * ATTRS_30_INDEX_37 selects 2130969633 and ATTRS_30_INDEX_39 selects 2130969652.
     */
    public static final int[] ATTRS_30 = { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968777, 2130968778, 2130968782, 2130968783, 2130968786, 2130968787, 2130968788, 2130968790, 2130968791, 2130968792, 2130968793, 2130968794, 2130968795, 2130968796, 2130968801, 2130968802, 2130968803, 2130968805, 2130968821, 2130968822, 2130968823, 2130968824, 2130968825, 2130968826, 2130968827, 2130969045, 2130969175, 2130969191, 2130969196, 2130969607, 2130969633, 2130969641, 2130969652, 2130969819, 2130969835 };
    public static final int[] ATTRS_31 = { 2130968776, 2130968797, 2130968798, 2130968799, 2130969630, 2130969665, 2130969667 };
    public static final int[] ATTRS_32 = { 2130969212, 2130969214, 2130969215 };
    public static final int[] ATTRS_33 = { 2130968817, 2130968820 };
    public static final int[] ATTRS_34 = { 2130968818, 2130969402, 2130969631 };
    public static final int[] ATTRS_35 = { 2130968832, 2130968833, 2130968834, 2130968927, 2130969063, 2130969064, 2130969065, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969078, 2130969142, 2130969427, 2130969615, 2130969617, 2130969711, 2130969869, 2130969871, 2130969872, 2130969879, 2130969882, 2130969885 };
    public static final int[] ATTRS_36 = { 2130969277, 2130969278 };
    public static final int[] ATTRS_37 = { 16843173, 16843551, 16844359, 2130968637, 2130969259 };
    /**
     * ATTRS_38 has four entries. Its first two are ATTRS_80[0] and ATTRS_80[1], but its third,
     * 2130968747, is ATTRS_80[5].
     */
    public static final int[] ATTRS_38 = { 16843015, 2130968737, 2130968747, 2130968748 };
    /**
     * ATTRS_39 and ATTRS_42 agree at positions 0 to 12, up to 16843072. ATTRS_42 then has 16843189
     * and 16843190, so 16843551 is ATTRS_39[13] but ATTRS_42[15]. No INDEX constant refers to
     * either array.
     */
    public static final int[] ATTRS_39 = { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968641, 2130968644, 2130968693, 2130968694, 2130968695, 2130968769, 2130968909, 2130968910, 2130969003, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969164, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969337, 2130969342, 2130969490, 2130969491, 2130969540, 2130969548, 2130969554, 2130969584, 2130969585, 2130969586, 2130969912, 2130969914, 2130969916, 2130969937 };
    /**
     * ATTRS_40 starts with 16842948, as ATTRS_39 does. Its position 1, however, is 16842965 rather
     * than 16842960, so the positions of the two arrays part after the first entry.
     */
    public static final int[] ATTRS_40 = { 16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968693, 2130968694, 2130968695, 2130968769, 2130968809, 2130968810, 2130968811, 2130968812, 2130968813, 2130968906, 2130968909, 2130968910, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969164, 2130969271, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969337, 2130969338, 2130969342 };
    public static final int[] ATTRS_41 = { 2130968912, 2130969553 };
    public static final int[] ATTRS_42 = { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968641, 2130968644, 2130968693, 2130968694, 2130968695, 2130968769, 2130968905, 2130968909, 2130968910, 2130968980, 2130969003, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969164, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969321, 2130969322, 2130969323, 2130969324, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969337, 2130969342, 2130969490, 2130969491, 2130969540, 2130969548, 2130969554, 2130969586, 2130969699, 2130969914, 2130969916 };
    public static final int[] ATTRS_43 = { 2130969258, 2130969709 };
    public static final int[] ATTRS_44 = { 16842931, 2130969274, 2130969275, 2130969276, 2130969325, 2130969335, 2130969336 };
    /**
     * ATTRS_45 has 11 entries. Positions 1 to 6 hold 2130968954 to 2130968959, and 2130968960 does
     * not appear, so position 7 holds 2130968961.
     */
    public static final int[] ATTRS_45 = { 2130968652, 2130968954, 2130968955, 2130968956, 2130968957, 2130968958, 2130968959, 2130968961, 2130968962, 2130968963, 2130969435 };
    public static final int[] ATTRS_46 = { 2130968650, 2130968651, 2130968692, 2130968840, 2130969008, 2130969147, 2130969674, 2130969841 };
    /**
     * ATTRS_47 holds only 2130969026. Other arrays hold that value at different positions: 12 in
     * ATTRS_1, 3 in ATTRS_11, 2 in ATTRS_22, 1 in ATTRS_48, 4 in ATTRS_50 and 8 in ATTRS_102.
     */
    public static final int[] ATTRS_47 = { 2130969026 };
    public static final int[] ATTRS_48 = { 2130968831, 2130969026, 2130969071, 2130969072, 2130969175, 2130969652, 2130969657 };
    public static final int[] ATTRS_49 = { 2130968696, 2130968697 };
    /**
     * ATTRS_50 has 17 entries. Positions 13 and 14 hold 2130969633 and 2130969641, and position 15
     * holds 2130969652.
     */
    public static final int[] ATTRS_50 = { 16842766, 2130968673, 2130968674, 2130968712, 2130969026, 2130969045, 2130969086, 2130969087, 2130969175, 2130969189, 2130969426, 2130969579, 2130969607, 2130969633, 2130969641, 2130969652, 2130969925 };
    /**
     * ATTRS_51 holds the single value that also opens ATTRS_49. ATTRS_51_INDEX_0 and
     * ATTRS_49_INDEX_0 are both 0 only because each indexes its own array.
     */
    public static final int[] ATTRS_51 = { 2130968696 };
    public static final int[] ATTRS_52 = { 2130969246, 2130969348 };
    /**
     * ATTRS_53 holds seven consecutive values, so ATTRS_53[k] is 2130969132 + k for k from 0 to 6.
     */
    public static final int[] ATTRS_53 = { 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138 };
    /**
     * ATTRS_54 has ten entries. 2130969140 at position 7 also appears in ATTRS_18 and ATTRS_131.
     */
    public static final int[] ATTRS_54 = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969130, 2130969139, 2130969140, 2130969141, 2130969921 };
    public static final int[] ATTRS_55 = { 16843017, 16843264, 2130969144 };
    /**
     * ATTRS_56 and ATTRS_57 both start with 16842755. ATTRS_57 does not contain 16842960, so
     * 16842961 is ATTRS_56[2] but ATTRS_57[1].
     */
    public static final int[] ATTRS_56 = { 16842755, 16842960, 16842961 };
    public static final int[] ATTRS_57 = { 16842755, 16842961 };
    public static final int[] ATTRS_58 = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
    public static final int[] ATTRS_59 = { 16843173, 16844052 };
    public static final int[] ATTRS_60 = { 2130968639, 2130968708, 2130968731, 2130968928, 2130968949, 2130969205, 2130969206, 2130969207, 2130969208, 2130969522, 2130969609, 2130969610, 2130969612, 2130969939 };
    public static final int[] ATTRS_61 = { 2130969370, 2130969371, 2130969372, 2130969524, 2130969526, 2130969527, 2130969529, 2130969531 };
    public static final int[] ATTRS_62 = { 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968953, 2130969146, 2130969490, 2130969492, 2130969912, 2130969914, 2130969916 };
    /**
     * ATTRS_63 and ATTRS_65 have 21 entries each and agree at positions 0 to 15. From position 16
     * the ATTRS_65 value is one lower: ATTRS_63[16] is 2130969941 and ATTRS_65[16] is 2130969940.
     * ATTRS_65 ends at 2130969944, where ATTRS_63 ends at 2130969945.
     */
    public static final int[] ATTRS_63 = { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968953, 2130969146, 2130969490, 2130969492, 2130969914, 2130969916, 2130969941, 2130969942, 2130969943, 2130969944, 2130969945 };
    public static final int[] ATTRS_64 = { 2130968953, 2130969003, 2130969146, 2130969256, 2130969492, 2130969540, 2130969542, 2130969543, 2130969544, 2130969545, 2130969668, 2130969914 };
    public static final int[] ATTRS_65 = { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968953, 2130969146, 2130969490, 2130969492, 2130969914, 2130969916, 2130969940, 2130969941, 2130969942, 2130969943, 2130969944 };
    public static final int[] ATTRS_66 = { 2130969146, 2130969492, 2130969493, 2130969494, 2130969512, 2130969514, 2130969515, 2130969918, 2130969919, 2130969920, 2130969934, 2130969935, 2130969936 };
    public static final int[] ATTRS_67 = { 16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968693, 2130968694, 2130968695, 2130968769, 2130968909, 2130968910, 2130969164, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969337, 2130969342, 2130969425, 2130969430, 2130969438, 2130969442 };
    public static final int[] ATTRS_68 = { 16842927, 16842948, 16843046, 16843047, 16843048, 2130968992, 2130968997, 2130969431, 2130969650 };
    public static final int[] ATTRS_69 = { 16842931, 16842996, 16842997, 16843137 };
    public static final int[] ATTRS_70 = { 2130969209, 2130969213, 2130969908 };
    public static final int[] ATTRS_71 = { 16843436, 16843437 };
    /**
     * ATTRS_72 holds 2130968666 to 2130968669 at positions 0 to 3 and then 2130968673. So
     * ATTRS_72[k] is 2130968666 + k only up to position 3.
     */
    public static final int[] ATTRS_72 = { 2130968666, 2130968667, 2130968668, 2130968669, 2130968673 };
    /**
     * ATTRS_73 holds six consecutive values, so ATTRS_73[k] is 2130969374 + k for k from 0 to 5.
     */
    public static final int[] ATTRS_73 = { 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379 };
    public static final int[] ATTRS_74 = { 16843296, 16843916, 2130969016, 2130969660, 2130969661, 2130969662, 2130969663 };
    /**
     * ATTRS_75 has 22 entries. Positions 0 to 16 and 19 to 21 have constants, while 17 and 18
     * (2130969633 and 2130969641) have none. ATTRS_75_INDEX_19 therefore selects 2130969712, and
     * nothing can be inferred from counting the declared constants.
     */
    public static final int[] ATTRS_75 = { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968673, 2130968674, 2130968937, 2130969026, 2130969190, 2130969192, 2130969193, 2130969194, 2130969197, 2130969198, 2130969607, 2130969633, 2130969641, 2130969712, 2130969713, 2130969884 };
    public static final int[] ATTRS_76 = { 16842766, 2130968775, 2130969630, 2130969667 };
    /**
     * ATTRS_77 has 11 entries. Positions 0 and 6 have no constant. ATTRS_77_INDEX_7 selects
     * 2130969591.
     */
    public static final int[] ATTRS_77 = { 16843277, 2130968673, 2130968966, 2130968967, 2130968968, 2130968969, 2130969507, 2130969591, 2130969957, 2130969958, 2130969959 };
    public static final int[] ATTRS_78 = { 16843191, 16843192, 16843193, 16843194, 2130969227, 2130969239, 2130969240, 2130969247, 2130969248, 2130969253 };
    /**
     * ATTRS_79 has 13 entries. Its first value, 16843237, is ATTRS_30[6] and ATTRS_75[5]. Its
     * values at positions 2 and 6, 2130968777 and 2130968782, are ATTRS_30[7] and ATTRS_30[9].
     */
    public static final int[] ATTRS_79 = { 16843237, 2130968752, 2130968777, 2130968779, 2130968780, 2130968781, 2130968782, 2130969607, 2130969633, 2130969641, 2130969703, 2130969712, 2130969713 };
    /**
     * ATTRS_80 has 11 entries. Every position except 5, which holds 2130968747, has a constant.
     */
    public static final int[] ATTRS_80 = { 16843015, 2130968737, 2130968739, 2130968741, 2130968742, 2130968747, 2130968768, 2130968784, 2130969049, 2130969056, 2130969927 };
    public static final int[] ATTRS_81 = { 2130969704, 2130969705 };
    public static final int[] ATTRS_82 = { 2130968993, 2130968995, 2130968996, 2130968998, 2130969268 };
    /**
     * ATTRS_83[0], 2130968747, is the value that ATTRS_80 holds at its unnamed position 5 and
     * ATTRS_38 holds at position 2.
     */
    public static final int[] ATTRS_83 = { 2130968747, 2130969927 };
    public static final int[] ATTRS_84 = { 2130969633, 2130969641 };
    public static final int[] ATTRS_85 = { 2130969845, 2130969846, 2130969847, 2130969848, 2130969903, 2130969904, 2130969905 };
    public static final int[] ATTRS_86 = { 16843958, 16844159, 2130969347 };
    public static final int[] ATTRS_87 = { 16842804, 16844159, 2130969347 };
    public static final int[] ATTRS_88 = { 2130968673, 2130968819, 2130969257 };
    public static final int[] ATTRS_89 = { 2130969366, 2130969368, 2130969500, 2130969721, 2130969870 };
    /**
     * ATTRS_90 has six entries. ATTRS_91 contains the first five, but not 16843232, so ATTRS_90[5]
     * has no match there. ATTRS_91 goes on to 16843233 at position 7.
     */
    public static final int[] ATTRS_90 = { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
    public static final int[] ATTRS_91 = { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968638, 2130968913, 2130969197, 2130969198, 2130969510, 2130969648, 2130969892 };
    public static final int[] ATTRS_92 = { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969578, 2130969714 };
    public static final int[] ATTRS_93 = { 2130969443, 2130969444, 2130969445, 2130969446, 2130969447, 2130969448 };
    public static final int[] ATTRS_94 = { 2130968641, 2130968644, 2130969003, 2130969489, 2130969491, 2130969540, 2130969584, 2130969585, 2130969586, 2130969914 };
    public static final int[] ATTRS_95 = { 2130969513, 2130969516 };
    public static final int[] ATTRS_96 = { 2130968647, 2130968950, 2130969271, 2130969450, 2130969490, 2130969653 };
    public static final int[] ATTRS_97 = { 2130968970, 2130969272 };
    /**
     * ATTRS_98 holds three consecutive values, so ATTRS_98[k] is 2130969771 + k for k from 0 to 2.
     */
    public static final int[] ATTRS_98 = { 2130969771, 2130969772, 2130969773 };
    public static final int[] ATTRS_99 = { 16843093, 16843097, 16843173, 2130969369, 2130969633 };
    public static final int[] ATTRS_100 = { 2130968620, 2130968673, 2130969026, 2130969225, 2130969226, 2130969231, 2130969232, 2130969236, 2130969237, 2130969238, 2130969250, 2130969251, 2130969252, 2130969253, 2130969265, 2130969432 };
    public static final int[] ATTRS_101 = { 2130969167, 2130969234, 2130969434, 2130969524, 2130969529, 2130969531, 2130969633, 2130969641 };
    /**
     * ATTRS_102 has no INDEX constant here. It holds 2130969633 and 2130969641 at positions 29 and
     * 30, inside the array, with five more entries after them.
     */
    public static final int[] ATTRS_102 = { 16842931, 16842964, 16842973, 16843039, 2130968715, 2130968995, 2130968996, 2130969014, 2130969026, 2130969167, 2130969226, 2130969228, 2130969230, 2130969231, 2130969232, 2130969233, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969249, 2130969251, 2130969253, 2130969254, 2130969432, 2130969633, 2130969641, 2130969715, 2130969716, 2130969717, 2130969718, 2130969893 };
    public static final int[] ATTRS_103 = { 2130968816, 2130969769 };
    /**
     * ATTRS_104 has 19 entries. Positions 11 to 15 hold 2130969682 to 2130969686, and positions 16
     * to 18 hold 2130969894 to 2130969896.
     */
    public static final int[] ATTRS_104 = { 2130968654, 2130969000, 2130969001, 2130969002, 2130969346, 2130969421, 2130969429, 2130969495, 2130969505, 2130969518, 2130969608, 2130969682, 2130969683, 2130969684, 2130969685, 2130969686, 2130969894, 2130969895, 2130969896 };
    public static final int[] ATTRS_105 = { 16843126, 16843465, 2130969521 };
    public static final int[] ATTRS_106 = { 2130969700 };
    public static final int[] ATTRS_107 = { 16842972, 16843551, 2130969313, 2130969490, 2130969937 };
    public static final int[] ATTRS_108 = { 2130969402 };
    public static final int[] ATTRS_109 = { 2130969440, 2130969929 };
    public static final int[] ATTRS_110 = { 2130969523, 2130969530 };
    /**
     * ATTRS_111 has 12 entries. Only position 0 has a constant.
     */
    public static final int[] ATTRS_111 = { 16842948, 16842987, 16842993, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969273, 2130969606, 2130969673, 2130969688 };
    public static final int[] ATTRS_112 = { 2130969219 };
    public static final int[] ATTRS_113 = { 2130968703 };
    public static final int[] ATTRS_114 = { 16842804, 16843087, 16843088, 2130968673, 2130968971, 2130968974, 2130969026, 2130969143, 2130969176, 2130969500, 2130969712, 2130969713, 2130969868 };
    /**
     * ATTRS_115 has 29 entries and no INDEX constant. It holds 2130968673 at position 11, while
     * ATTRS_24 holds it at 3 and ATTRS_88 at 0.
     */
    public static final int[] ATTRS_115 = { 16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968642, 2130968643, 2130968656, 2130968663, 2130968673, 2130968821, 2130968903, 2130968973, 2130969149, 2130969167, 2130969176, 2130969199, 2130969270, 2130969587, 2130969588, 2130969618, 2130969619, 2130969620, 2130969719, 2130969728, 2130969926, 2130969938 };
    public static final int[] ATTRS_116 = { 2130968932, 2130968933, 2130968934, 2130968935, 2130968936, 2130968938, 2130968939, 2130968940, 2130968941, 2130968942 };
    /**
     * ATTRS_117 has 11 entries. Positions 0 to 6 are the run 2130968920 to 2130968926, so in that
     * span ATTRS_117[k] is 2130968920 + k.
     */
    public static final int[] ATTRS_117 = { 2130968920, 2130968921, 2130968922, 2130968923, 2130968924, 2130968925, 2130968926, 2130969633, 2130969641, 2130969712, 2130969713 };
    /**
     * ATTRS_118 has 8 entries. Only positions 2 to 6 have constants.
     */
    public static final int[] ATTRS_118 = { 16843039, 16843040, 16843840, 2130968673, 2130968698, 2130968931, 2130969633, 2130969641 };
    /**
     * ATTRS_119 has 30 entries. Every position from 0 to 29 has a constant except 1, which holds
     * 16842788.
     */
    public static final int[] ATTRS_119 = { 16842766, 16842788, 16843078, 16843486, 16843487, 2130969165, 2130969166, 2130969260, 2130969263, 2130969441, 2130969842, 2130969843, 2130969844, 2130969849, 2130969850, 2130969851, 2130969855, 2130969856, 2130969857, 2130969858, 2130969859, 2130969863, 2130969864, 2130969865, 2130969899, 2130969900, 2130969901, 2130969906, 2130969907, 2130969908 };
    public static final int[] ATTRS_120 = { 2130969670, 2130969671, 2130969672 };
    public static final int[] ATTRS_121 = { 16843039, 2130968613, 2130968645, 2130968670, 2130968673, 2130968674, 2130969026, 2130969422, 2130969633, 2130969641 };
    public static final int[] ATTRS_122 = { 16842930, 16843126, 16843131, 16843362, 2130969562 };
    public static final int[] ATTRS_123 = { 16842960, 2130968911 };
    /**
     * Matches ATTRS_8 element for element. No INDEX constant is declared for either array.
     */
    public static final int[] ATTRS_124 = { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
    /**
     * ATTRS_125 holds only 16843161, which is ATTRS_9[1] and ATTRS_10[0].
     */
    public static final int[] ATTRS_125 = { 16843161 };
    public static final int[] ATTRS_126 = { 2130968975 };
    /**
     * ATTRS_127 has 14 entries. Positions 8 to 10 hold 2130969852 to 2130969854, and positions 12
     * and 13 hold 2130969910 and 2130969911.
     */
    public static final int[] ATTRS_127 = { 16843044, 16843045, 16843074, 2130969655, 2130969681, 2130969732, 2130969733, 2130969737, 2130969852, 2130969853, 2130969854, 2130969897, 2130969910, 2130969911 };
    /**
     * ATTRS_128 holds only 2130969927, which is the last entry of both ATTRS_80 and ATTRS_83.
     */
    public static final int[] ATTRS_128 = { 2130969927 };
    public static final int[] ATTRS_129 = { 16842754, 16842994, 16843087 };
    /**
     * ATTRS_130 has 27 entries from 2130969740 to 2130969768. 2130969762 and 2130969765 do not
     * appear, so ATTRS_130[k] is 2130969740 + k only for k up to 21. ATTRS_130[22] is 2130969763
     * and ATTRS_130[26] is 2130969768.
     */
    public static final int[] ATTRS_130 = { 2130969740, 2130969741, 2130969742, 2130969743, 2130969744, 2130969745, 2130969746, 2130969747, 2130969748, 2130969749, 2130969750, 2130969751, 2130969752, 2130969753, 2130969754, 2130969755, 2130969756, 2130969757, 2130969758, 2130969759, 2130969760, 2130969761, 2130969763, 2130969764, 2130969766, 2130969767, 2130969768 };
    /**
     * ATTRS_131 has 16 entries. Positions 0 to 10, 12 and 14 have constants, and 11, 13 and 15
     * have none. ATTRS_131_INDEX_12 selects 2130969131.
     */
    public static final int[] ATTRS_131 = { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969131, 2130969140, 2130969774, 2130969830 };
    public static final int[] ATTRS_132 = { 2130969825 };
    /**
     * ATTRS_133 has 74 entries, so positions run from 0 to 73 and ATTRS_133_INDEX_73 names the
     * last one. Positions 62 and 63, holding 2130969633 and 2130969641, have no constant here.
     * Those two values also sit in ATTRS_24, ATTRS_30, ATTRS_75 and other arrays at different
     * positions, so a position taken from one array is never valid for another.
     */
    public static final int[] ATTRS_133 = { 16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729, 2130968730, 2130968943, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130968951, 2130968952, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969057, 2130969058, 2130969062, 2130969170, 2130969171, 2130969172, 2130969173, 2130969179, 2130969180, 2130969181, 2130969182, 2130969535, 2130969536, 2130969537, 2130969538, 2130969539, 2130969550, 2130969551, 2130969552, 2130969575, 2130969576, 2130969577, 2130969633, 2130969641, 2130969692, 2130969693, 2130969694, 2130969695, 2130969696, 2130969697, 2130969698, 2130969725, 2130969726, 2130969727 };
    public static final int[] ATTRS_134 = { 16842804, 2130969043, 2130969044 };
    /**
     * ATTRS_135 has no INDEX constant. Positions 5 to 10 hold 2130968914 to 2130968919, the same
     * run that ATTRS_1 holds at positions 3 to 8.
     */
    public static final int[] ATTRS_135 = { 16842927, 16843072, 2130968738, 2130968829, 2130968830, 2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130968919, 2130969365, 2130969367, 2130969423, 2130969432, 2130969498, 2130969499, 2130969562, 2130969720, 2130969722, 2130969723, 2130969869, 2130969873, 2130969874, 2130969875, 2130969876, 2130969877, 2130969878, 2130969880, 2130969881 };
    public static final int[] ATTRS_136 = { 16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968673, 2130969651 };
    /**
     * ATTRS_137 has 12 entries: 16843552 to 16843560 at positions 0 to 8, then 16843770, 16843840
     * and 2130969912. ATTRS_62 opens with 16843551, so it holds the first eleven of these one
     * position later.
     */
    public static final int[] ATTRS_137 = { 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969912 };
    public static final int[] ATTRS_138 = { 16842960, 2130968662, 2130968907, 2130968908, 2130969020, 2130969272, 2130969487, 2130969540, 2130969689, 2130969913, 2130969915 };
    /**
     * ATTRS_139 starts with 2130968911, the second entry of ATTRS_123, followed by the run
     * 2130969600 to 2130969603.
     */
    public static final int[] ATTRS_139 = { 2130968911, 2130969600, 2130969601, 2130969602, 2130969603 };
    public static final int[] ATTRS_140 = { 16842752, 16842970, 2130969525, 2130969528, 2130969840 };
    /**
     * ATTRS_141 holds 16842964, 2130968673 and 2130968674, the values that ATTRS_75 holds at
     * positions 0, 6 and 7.
     */
    public static final int[] ATTRS_141 = { 16842964, 2130968673, 2130968674 };
    /**
     * ATTRS_142 holds only 16842948, the first entry of ATTRS_39, ATTRS_40, ATTRS_42, ATTRS_67 and
     * ATTRS_111.
     */
    public static final int[] ATTRS_142 = { 16842948 };
    /**
     * ATTRS_143 holds 16842960, 16842994 and 16842995. ATTRS_129 shares only 16842994, which sits
     * at position 1 in both arrays.
     */
    public static final int[] ATTRS_143 = { 16842960, 16842994, 16842995 };
}
