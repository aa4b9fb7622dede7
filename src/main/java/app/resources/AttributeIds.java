/*
 * Holds fixed tables of integer ids, one int array per set, plus int constants that name positions
 * inside some of those arrays. A caller that reads values back by position has to pair each array
 * with its own constants, because one id can sit at a different position in each set that holds
 * it. The class has no methods and no changing state: each array is built once when the class
 * initialises, and every index constant is a compile-time value. Within every set the ids are in
 * ascending numeric order, so adding an id anywhere but the end shifts the positions of all later
 * entries.
 */
package app.resources;

/**
 * Attribute id sets used when reading styled attributes. Each set is followed by
 * the positions of its entries within that set.
 */
public final class AttributeIds {

    /**
     * Twenty-nine entries with no index constants, so a positional read here uses a literal
     * position counted from zero. For example, 2130968965 is at position 12 here but at position 3
     * of Set11, position 1 of Set21 and position 6 of Set77. A position taken from one set
     * therefore never carries over to another. Because only the array reference is final, every
     * reader shares this one array object, so its elements must be treated as read-only.
     */
    public static final int[] styleable_Set01 = new int[]{2130968699, 2130968706, 2130968707, 2130968876, 2130968877,
            2130968878, 2130968879, 2130968880, 2130968881, 2130968918, 2130968938, 2130968939, 2130968965, 2130969052,
            2130969058, 2130969064, 2130969065, 2130969068, 2130969087, 2130969104, 2130969224, 2130969290, 2130969336,
            2130969344, 2130969345, 2130969456, 2130969459, 2130969567, 2130969577};

    /**
     * A single entry. The same id is also at position 0 of Set32 and Set46, so position 0 gives
     * this id in all three sets.
     */
    public static final int[] styleable_Set02 = new int[]{16842931};

    /**
     * A single entry. The same id is position 0 of Set24 but position 3 of Set90, where three
     * smaller ids come before it.
     */
    public static final int[] styleable_Set03 = new int[]{16843071};

    /**
     * Length zero and no index constants. The field is a real array rather than null, so taking
     * its length works, but any element access throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] styleable_Set04 = new int[0];

    /**
     * Six entries. The first two ids match positions 0 and 1 of Set01, but later shared ids drift:
     * 2130969052 is position 3 here and position 13 in Set01.
     */
    public static final int[] styleable_Set05 = new int[]{2130968699, 2130968706, 2130968834, 2130969052, 2130969459,
            2130969577};

    public static final int[] styleable_Set06 = new int[]{2130968985, 2130969091};

    /**
     * Eight entries with no constants. The first id is below every other id in the set, so in
     * ascending order it takes position 0.
     */
    public static final int[] styleable_Set07 = new int[]{16842994, 2130968760, 2130968761, 2130969212, 2130969213,
            2130969287, 2130969413, 2130969415};

    /**
     * Same six ids in the same order as Set79. The two fields are separate array objects, so a
     * reference comparison between them is false while Arrays.equals is true, and a change to one
     * would not show in the other.
     */
    public static final int[] styleable_Set08 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

    /**
     * Two entries. 16843161 is position 1 here, position 0 of Set10 and the only entry of Set80,
     * so this id has no fixed position across sets.
     */
    public static final int[] styleable_Set09 = new int[]{16842960, 16843161};

    public static final int[] styleable_Set10 = new int[]{16843161, 16843849, 16843850, 16843851};

    /**
     * Eight entries, and the constants below name every position from 0 to 7. Each constant's
     * value equals the position it names, so styleable_Set11_index3 selects 2130968965.
     */
    public static final int[] styleable_Set11 = new int[]{16842964, 16843919, 16844096, 2130968965, 2130968986,
            2130969203, 2130969204, 2130969450};
    /**
     * Each index constant is a static final int with a literal value, so the Java compiler copies
     * the number into any class that uses it. After a value changes here, callers compiled earlier
     * still use the old position until they are recompiled.
     */
    public static final int styleable_Set11_index0 = 0;
    public static final int styleable_Set11_index1 = 1;
    public static final int styleable_Set11_index2 = 2;
    public static final int styleable_Set11_index3 = 3;
    public static final int styleable_Set11_index4 = 4;
    public static final int styleable_Set11_index5 = 5;
    public static final int styleable_Set11_index6 = 6;
    public static final int styleable_Set11_index7 = 7;

    public static final int[] styleable_Set12 = new int[]{2130969444, 2130969445, 2130969447, 2130969448};

    /**
     * Two entries, both named: index0 selects 2130969200 and index1 selects 2130969201.
     */
    public static final int[] styleable_Set13 = new int[]{2130969200, 2130969201};
    public static final int styleable_Set13_index0 = 0;
    public static final int styleable_Set13_index1 = 1;

    public static final int[] styleable_Set14 = new int[]{16843033, 2130969433, 2130969565, 2130969566};

    public static final int[] styleable_Set15 = new int[]{16843074, 2130969559, 2130969560, 2130969561};

    /**
     * Seven entries with no constants. Its first id, 16842804, also opens Set17, Set25, Set60,
     * Set88 and Set90, so it is position 0 in each of them.
     */
    public static final int[] styleable_Set16 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666,
            16843667};

    /**
     * Twenty-two entries with no constants. Its last four ids are also the last four of Set85, at
     * different positions: 2130969032 is position 16 here and position 12 there.
     */
    public static final int[] styleable_Set17 = new int[]{16842804, 2130968693, 2130968694, 2130968695, 2130968696,
            2130968697, 2130968949, 2130968950, 2130968951, 2130968952, 2130968954, 2130968955, 2130968956, 2130968957,
            2130968968, 2130969008, 2130969032, 2130969041, 2130969127, 2130969206, 2130969500, 2130969534};

    /**
     * A hundred and twenty-seven entries, more than any other set here, and no index constants, so
     * any read from it needs a literal position counted with care.
     */
    public static final int[] styleable_Set18 = new int[]{16842839, 16842926, 2130968578, 2130968579, 2130968580,
            2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589,
            2130968590, 2130968592, 2130968593, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600,
            2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609,
            2130968610, 2130968611, 2130968615, 2130968655, 2130968656, 2130968657, 2130968658, 2130968692, 2130968736,
            2130968753, 2130968754, 2130968755, 2130968756, 2130968757, 2130968763, 2130968764, 2130968790, 2130968797,
            2130968840, 2130968841, 2130968842, 2130968843, 2130968844, 2130968845, 2130968846, 2130968854, 2130968855,
            2130968864, 2130968889, 2130968933, 2130968934, 2130968935, 2130968941, 2130968943, 2130968959, 2130968960,
            2130968962, 2130968963, 2130968964, 2130969064, 2130969082, 2130969208, 2130969209, 2130969210, 2130969211,
            2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222,
            2130969313, 2130969314, 2130969315, 2130969335, 2130969337, 2130969353, 2130969355, 2130969356, 2130969357,
            2130969391, 2130969392, 2130969393, 2130969394, 2130969425, 2130969426, 2130969467, 2130969511, 2130969513,
            2130969514, 2130969515, 2130969517, 2130969518, 2130969519, 2130969520, 2130969528, 2130969529, 2130969579,
            2130969580, 2130969581, 2130969582, 2130969610, 2130969625, 2130969626, 2130969627, 2130969628, 2130969629,
            2130969630, 2130969631, 2130969632, 2130969633, 2130969634};

    /**
     * Seven entries, each named by a constant from 0 to 6 in array order.
     */
    public static final int[] styleable_Set19 = new int[]{2130968700, 2130968710, 2130968712, 2130969066, 2130969250,
            2130969294, 2130969609};
    public static final int styleable_Set19_index0 = 0;
    public static final int styleable_Set19_index1 = 1;
    public static final int styleable_Set19_index2 = 2;
    public static final int styleable_Set19_index3 = 3;
    public static final int styleable_Set19_index4 = 4;
    public static final int styleable_Set19_index5 = 5;
    public static final int styleable_Set19_index6 = 6;

    /**
     * Eleven entries with no constants. Its last three ids, at positions 8 to 10, are all of
     * Set44, where they sit at positions 0 to 2.
     */
    public static final int[] styleable_Set20 = new int[]{2130968708, 2130968965, 2130968996, 2130968997, 2130968998,
            2130968999, 2130969000, 2130969059, 2130969306, 2130969308, 2130969309};

    /**
     * Twelve entries, all named by constants 0 to 11. Its first two ids match positions 0 and 1 of
     * Set20, so those two positions give the same ids in both sets, while the later entries
     * differ.
     */
    public static final int[] styleable_Set21 = new int[]{2130968708, 2130968965, 2130969096, 2130969099, 2130969101,
            2130969102, 2130969105, 2130969117, 2130969118, 2130969119, 2130969126, 2130969258};
    public static final int styleable_Set21_index0 = 0;
    public static final int styleable_Set21_index1 = 1;
    public static final int styleable_Set21_index2 = 2;
    public static final int styleable_Set21_index3 = 3;
    public static final int styleable_Set21_index4 = 4;
    public static final int styleable_Set21_index5 = 5;
    public static final int styleable_Set21_index6 = 6;
    public static final int styleable_Set21_index7 = 7;
    public static final int styleable_Set21_index8 = 8;
    public static final int styleable_Set21_index9 = 9;
    public static final int styleable_Set21_index10 = 10;
    public static final int styleable_Set21_index11 = 11;

    /**
     * Thirteen entries. The constants run from 0 to 11, and the last position, 12, holds
     * 2130969405, which a caller can only reach by a literal position.
     */
    public static final int[] styleable_Set22 = new int[]{16843840, 2130968708, 2130968719, 2130968720, 2130968721,
            2130968722, 2130968723, 2130968725, 2130968726, 2130968727, 2130969046, 2130969402, 2130969405};
    public static final int styleable_Set22_index0 = 0;
    public static final int styleable_Set22_index1 = 1;
    public static final int styleable_Set22_index2 = 2;
    public static final int styleable_Set22_index3 = 3;
    public static final int styleable_Set22_index4 = 4;
    public static final int styleable_Set22_index5 = 5;
    public static final int styleable_Set22_index6 = 6;
    public static final int styleable_Set22_index7 = 7;
    public static final int styleable_Set22_index8 = 8;
    public static final int styleable_Set22_index9 = 9;
    public static final int styleable_Set22_index10 = 10;
    public static final int styleable_Set22_index11 = 11;

    public static final int[] styleable_Set23 = new int[]{2130968659};

    /**
     * Thirteen entries with no constants. Its first id is the sole entry of Set03 and its second
     * is position 1 of Set89.
     */
    public static final int[] styleable_Set24 = new int[]{16843071, 16843072, 2130968768, 2130968769, 2130968770,
            2130968772, 2130968773, 2130968774, 2130968882, 2130968883, 2130968884, 2130968885, 2130968886};

    /**
     * Forty-one entries. Constants name positions 0 to 36 and 38 to 40; position 37 holds
     * 2130969405, with no constant for it. For example, index36 selects 2130969402 and index38
     * selects 2130969410.
     */
    public static final int[] styleable_Set25 = new int[]{16842804, 16842904, 16842923, 16843039, 16843087, 16843237,
            2130968793, 2130968794, 2130968795, 2130968796, 2130968798, 2130968799, 2130968800, 2130968802, 2130968803,
            2130968804, 2130968805, 2130968806, 2130968807, 2130968808, 2130968813, 2130968814, 2130968815, 2130968817,
            2130968827, 2130968828, 2130968829, 2130968830, 2130968831, 2130968832, 2130968833, 2130968977, 2130969057,
            2130969070, 2130969074, 2130969377, 2130969402, 2130969405, 2130969410, 2130969530, 2130969539};
    public static final int styleable_Set25_index0 = 0;
    public static final int styleable_Set25_index1 = 1;
    public static final int styleable_Set25_index2 = 2;
    public static final int styleable_Set25_index3 = 3;
    public static final int styleable_Set25_index4 = 4;
    public static final int styleable_Set25_index5 = 5;
    public static final int styleable_Set25_index6 = 6;
    public static final int styleable_Set25_index7 = 7;
    public static final int styleable_Set25_index8 = 8;
    public static final int styleable_Set25_index9 = 9;
    public static final int styleable_Set25_index10 = 10;
    public static final int styleable_Set25_index11 = 11;
    public static final int styleable_Set25_index12 = 12;
    public static final int styleable_Set25_index13 = 13;
    public static final int styleable_Set25_index14 = 14;
    public static final int styleable_Set25_index15 = 15;
    public static final int styleable_Set25_index16 = 16;
    public static final int styleable_Set25_index17 = 17;
    public static final int styleable_Set25_index18 = 18;
    public static final int styleable_Set25_index19 = 19;
    public static final int styleable_Set25_index20 = 20;
    public static final int styleable_Set25_index21 = 21;
    public static final int styleable_Set25_index22 = 22;
    public static final int styleable_Set25_index23 = 23;
    public static final int styleable_Set25_index24 = 24;
    public static final int styleable_Set25_index25 = 25;
    public static final int styleable_Set25_index26 = 26;
    public static final int styleable_Set25_index27 = 27;
    public static final int styleable_Set25_index28 = 28;
    public static final int styleable_Set25_index29 = 29;
    public static final int styleable_Set25_index30 = 30;
    public static final int styleable_Set25_index31 = 31;
    public static final int styleable_Set25_index32 = 32;
    public static final int styleable_Set25_index33 = 33;
    public static final int styleable_Set25_index34 = 34;
    public static final int styleable_Set25_index35 = 35;
    public static final int styleable_Set25_index36 = 36;
    public static final int styleable_Set25_index38 = 38;
    public static final int styleable_Set25_index39 = 39;
    public static final int styleable_Set25_index40 = 40;

    /**
     * Seven entries, all named by constants 0 to 6. Two of its ids also appear in Set52, where
     * 2130969395 moves from position 4 to 1 and 2130969417 moves from position 6 to 2.
     */
    public static final int[] styleable_Set26 = new int[]{2130968792, 2130968809, 2130968810, 2130968811, 2130969395,
            2130969416, 2130969417};
    public static final int styleable_Set26_index0 = 0;
    public static final int styleable_Set26_index1 = 1;
    public static final int styleable_Set26_index2 = 2;
    public static final int styleable_Set26_index3 = 3;
    public static final int styleable_Set26_index4 = 4;
    public static final int styleable_Set26_index5 = 5;
    public static final int styleable_Set26_index6 = 6;

    /**
     * Seventeen entries with no constants, most of them in a single run of nearby ids.
     */
    public static final int[] styleable_Set27 = new int[]{2130968837, 2130968838, 2130968887, 2130968987, 2130968988,
            2130968989, 2130968990, 2130968991, 2130968992, 2130968993, 2130969253, 2130969384, 2130969386, 2130969451,
            2130969567, 2130969568, 2130969578};

    public static final int[] styleable_Set28 = new int[]{2130969135, 2130969136};

    public static final int[] styleable_Set29 = new int[]{16843173, 16843551, 16844359, 2130968660, 2130969123};

    public static final int[] styleable_Set30 = new int[]{16843015, 2130968758, 2130968765, 2130968766};

    public static final int[] styleable_Set31 = new int[]{2130969122, 2130969449};

    /**
     * Seven entries with no constants. It opens with the same id as Set02 and Set46.
     */
    public static final int[] styleable_Set32 = new int[]{16842931, 2130969132, 2130969133, 2130969134, 2130969183,
            2130969195, 2130969196};

    public static final int[] styleable_Set33 = new int[]{2130968669, 2130968670, 2130968713, 2130968839, 2130968953,
            2130969045, 2130969424, 2130969549};

    /**
     * Five entries with no constants. 2130968965 is position 0 here, the same id that sits at
     * position 12 of Set01.
     */
    public static final int[] styleable_Set34 = new int[]{2130968965, 2130968994, 2130969057, 2130969410, 2130969414};

    /**
     * Two entries, both named. Set37 holds only this set's first id, and it is position 0 in both
     * sets, so index0 of either set selects the same id.
     */
    public static final int[] styleable_Set35 = new int[]{2130968717, 2130968718};
    public static final int styleable_Set35_index0 = 0;
    public static final int styleable_Set35_index1 = 1;

    /**
     * Seventeen entries with no constants. It shares several ids with Set25 and Set51, always at
     * different positions.
     */
    public static final int[] styleable_Set36 = new int[]{16842766, 2130968708, 2130968709, 2130968735, 2130968965,
            2130968977, 2130969001, 2130969002, 2130969057, 2130969067, 2130969252, 2130969343, 2130969377, 2130969402,
            2130969405, 2130969410, 2130969606};

    public static final int[] styleable_Set37 = new int[]{2130968717};
    public static final int styleable_Set37_index0 = 0;

    public static final int[] styleable_Set38 = new int[]{2130969113, 2130969207};
    public static final int styleable_Set38_index0 = 0;
    public static final int styleable_Set38_index1 = 1;

    /**
     * Seven consecutive ids from 2130969033 to 2130969039 with no constants, so position n here
     * holds 2130969033 plus n.
     */
    public static final int[] styleable_Set39 = new int[]{2130969033, 2130969034, 2130969035, 2130969036, 2130969037,
            2130969038, 2130969039};

    public static final int[] styleable_Set40 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144,
            2130969031, 2130969040, 2130969041, 2130969042, 2130969604};

    /**
     * Three entries, all named by constants 0 to 2.
     */
    public static final int[] styleable_Set41 = new int[]{16843017, 16843264, 2130969043};
    public static final int styleable_Set41_index0 = 0;
    public static final int styleable_Set41_index1 = 1;
    public static final int styleable_Set41_index2 = 2;

    public static final int[] styleable_Set42 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
            16843265, 16843275, 16844048, 16844049, 16844050, 16844051};

    public static final int[] styleable_Set43 = new int[]{16843173, 16844052};

    /**
     * Three entries with no constants. The same three ids fill positions 8 to 10 of Set20.
     */
    public static final int[] styleable_Set44 = new int[]{2130969306, 2130969308, 2130969309};

    public static final int[] styleable_Set45 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048,
            2130968939, 2130968942, 2130969257, 2130969409};

    public static final int[] styleable_Set46 = new int[]{16842931, 16842996, 16842997, 16843137};

    public static final int[] styleable_Set47 = new int[]{16843436, 16843437};

    public static final int[] styleable_Set48 = new int[]{2130968701, 2130968702, 2130968703, 2130968704};

    /**
     * Five consecutive ids from 2130969226 to 2130969230, so position n holds 2130969226 plus n.
     */
    public static final int[] styleable_Set49 = new int[]{2130969226, 2130969227, 2130969228, 2130969229, 2130969230};

    /**
     * A single entry, named by index0.
     */
    public static final int[] styleable_Set50 = new int[]{16843296};
    public static final int styleable_Set50_index0 = 0;

    /**
     * Twenty-one entries. Constants name positions 0 to 16 and 19 to 20; positions 17 and 18 hold
     * 2130969402 and 2130969405 and have no constants. Its first, seventh and eighth ids make up
     * Set92 at positions 0 to 2.
     */
    public static final int[] styleable_Set51 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237,
            2130968708, 2130968709, 2130968896, 2130968965, 2130969068, 2130969071, 2130969072, 2130969073, 2130969075,
            2130969076, 2130969377, 2130969402, 2130969405, 2130969452, 2130969453};
    public static final int styleable_Set51_index0 = 0;
    public static final int styleable_Set51_index1 = 1;
    public static final int styleable_Set51_index2 = 2;
    public static final int styleable_Set51_index3 = 3;
    public static final int styleable_Set51_index4 = 4;
    public static final int styleable_Set51_index5 = 5;
    public static final int styleable_Set51_index6 = 6;
    public static final int styleable_Set51_index7 = 7;
    public static final int styleable_Set51_index8 = 8;
    public static final int styleable_Set51_index9 = 9;
    public static final int styleable_Set51_index10 = 10;
    public static final int styleable_Set51_index11 = 11;
    public static final int styleable_Set51_index12 = 12;
    public static final int styleable_Set51_index13 = 13;
    public static final int styleable_Set51_index14 = 14;
    public static final int styleable_Set51_index15 = 15;
    public static final int styleable_Set51_index16 = 16;
    public static final int styleable_Set51_index19 = 19;
    public static final int styleable_Set51_index20 = 20;

    public static final int[] styleable_Set52 = new int[]{2130968791, 2130969395, 2130969417};

    /**
     * Nine entries. The constants start at position 1, so the id at position 0, 16843277, has no
     * name and is reached only by a literal 0.
     */
    public static final int[] styleable_Set53 = new int[]{16843277, 2130968922, 2130968923, 2130968924, 2130968925,
            2130969354, 2130969635, 2130969636, 2130969637};
    public static final int styleable_Set53_index1 = 1;
    public static final int styleable_Set53_index2 = 2;
    public static final int styleable_Set53_index3 = 3;
    public static final int styleable_Set53_index4 = 4;
    public static final int styleable_Set53_index5 = 5;
    public static final int styleable_Set53_index6 = 6;
    public static final int styleable_Set53_index7 = 7;
    public static final int styleable_Set53_index8 = 8;

    /**
     * Ten entries, all named by constants 0 to 9. The first four ids are positions 1 to 4 of
     * Set51, so each is one position lower here: 16843191 is index0 here and index1 in Set51.
     */
    public static final int[] styleable_Set54 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969097,
            2130969106, 2130969107, 2130969114, 2130969115, 2130969119};
    public static final int styleable_Set54_index0 = 0;
    public static final int styleable_Set54_index1 = 1;
    public static final int styleable_Set54_index2 = 2;
    public static final int styleable_Set54_index3 = 3;
    public static final int styleable_Set54_index4 = 4;
    public static final int styleable_Set54_index5 = 5;
    public static final int styleable_Set54_index6 = 6;
    public static final int styleable_Set54_index7 = 7;
    public static final int styleable_Set54_index8 = 8;
    public static final int styleable_Set54_index9 = 9;

    /**
     * Ten entries with no constants. It ends with the same two ids as Set51, but at positions 8
     * and 9 instead of 19 and 20.
     */
    public static final int[] styleable_Set55 = new int[]{16843237, 2130968771, 2130968793, 2130968795, 2130969377,
            2130969402, 2130969405, 2130969446, 2130969452, 2130969453};

    /**
     * Same ids and constants as Set57, but a separate array object. Code that tells the sets apart
     * by reference sees two sets, while comparing contents sees one.
     */
    public static final int[] styleable_Set56 = new int[]{2130968765, 2130969607};
    public static final int styleable_Set56_index0 = 0;
    public static final int styleable_Set56_index1 = 1;

    public static final int[] styleable_Set57 = new int[]{2130968765, 2130969607};
    public static final int styleable_Set57_index0 = 0;
    public static final int styleable_Set57_index1 = 1;

    /**
     * Two entries, both named. Its ids are the first two of Set74, where no constants name them,
     * so index0 and index1 from this set are the named way to reach those positions.
     */
    public static final int[] styleable_Set58 = new int[]{2130969402, 2130969405};
    public static final int styleable_Set58_index0 = 0;
    public static final int styleable_Set58_index1 = 1;

    /**
     * Two entries, both named. 16844159 is index0 here but index1 in Set60, because Set60 puts
     * 16842804 in front; using this set's constant with Set60 would read the wrong id.
     */
    public static final int[] styleable_Set59 = new int[]{16844159, 2130969206};
    public static final int styleable_Set59_index0 = 0;
    public static final int styleable_Set59_index1 = 1;

    /**
     * Three entries, all named by constants 0 to 2.
     */
    public static final int[] styleable_Set60 = new int[]{16842804, 16844159, 2130969206};
    public static final int styleable_Set60_index0 = 0;
    public static final int styleable_Set60_index1 = 1;
    public static final int styleable_Set60_index2 = 2;

    public static final int[] styleable_Set61 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};

    /**
     * Twenty-three entries with no constants. Its first id, 16842754, is also position 0 of Set83.
     */
    public static final int[] styleable_Set62 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230,
            16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968612, 2130968614,
            2130968661, 2130968875, 2130969075, 2130969076, 2130969295, 2130969408, 2130969584};

    public static final int[] styleable_Set63 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056,
            16843057, 2130969342, 2130969454};

    /**
     * Twenty-one entries with no constants. It ends with 2130969258, the same last id as Set21.
     */
    public static final int[] styleable_Set64 = new int[]{16842964, 16842973, 16843039, 2130968965, 2130969051,
            2130969096, 2130969098, 2130969100, 2130969101, 2130969102, 2130969103, 2130969106, 2130969107, 2130969108,
            2130969109, 2130969110, 2130969111, 2130969112, 2130969116, 2130969119, 2130969258};

    public static final int[] styleable_Set65 = new int[]{16843126, 16843465, 2130969303};

    public static final int[] styleable_Set66 = new int[]{2130969443};

    public static final int[] styleable_Set67 = new int[]{2130969608};

    public static final int[] styleable_Set68 = new int[]{2130969305, 2130969311};

    /**
     * Twelve entries with no constants. Its first id is the only entry of Set93.
     */
    public static final int[] styleable_Set69 = new int[]{16842948, 16842987, 16842993, 2130969003, 2130969004,
            2130969005, 2130969006, 2130969007, 2130969131, 2130969373, 2130969423, 2130969434};

    public static final int[] styleable_Set70 = new int[]{2130969093};

    public static final int[] styleable_Set71 = new int[]{2130968724};
    public static final int styleable_Set71_index0 = 0;

    /**
     * Seventeen entries with no constants. 16843296, its third entry, is the only entry of Set50,
     * so it is position 2 here and position 0 there.
     */
    public static final int[] styleable_Set72 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968827,
            2130968866, 2130968928, 2130969047, 2130969077, 2130969128, 2130969350, 2130969351, 2130969389, 2130969390,
            2130969455, 2130969463, 2130969616};

    /**
     * Ten entries, all named by constants 0 to 9. The ids are not one unbroken run: 2130968896
     * lies between positions 4 and 5 but belongs to Set51, not this set.
     */
    public static final int[] styleable_Set73 = new int[]{2130968891, 2130968892, 2130968893, 2130968894, 2130968895,
            2130968897, 2130968898, 2130968899, 2130968900, 2130968901};
    public static final int styleable_Set73_index0 = 0;
    public static final int styleable_Set73_index1 = 1;
    public static final int styleable_Set73_index2 = 2;
    public static final int styleable_Set73_index3 = 3;
    public static final int styleable_Set73_index4 = 4;
    public static final int styleable_Set73_index5 = 5;
    public static final int styleable_Set73_index6 = 6;
    public static final int styleable_Set73_index7 = 7;
    public static final int styleable_Set73_index8 = 8;
    public static final int styleable_Set73_index9 = 9;

    /**
     * Four entries. Constants name only positions 2 and 3, which hold 2130969452 and 2130969453;
     * positions 0 and 1 hold the ids that Set58 names with its own constants.
     */
    public static final int[] styleable_Set74 = new int[]{2130969402, 2130969405, 2130969452, 2130969453};
    public static final int styleable_Set74_index2 = 2;
    public static final int styleable_Set74_index3 = 3;

    public static final int[] styleable_Set75 = new int[]{16842788, 16843078, 16843486, 16843487, 2130969049,
            2130969050, 2130969124, 2130969125, 2130969550, 2130969551, 2130969552, 2130969556, 2130969557, 2130969558,
            2130969589, 2130969590, 2130969591, 2130969592};

    public static final int[] styleable_Set76 = new int[]{2130969420, 2130969421, 2130969422};

    /**
     * Eight entries, all named by constants 0 to 7. 2130968965 is index6 here.
     */
    public static final int[] styleable_Set77 = new int[]{16843039, 2130968613, 2130968665, 2130968705, 2130968708,
            2130968709, 2130968965, 2130969248};
    public static final int styleable_Set77_index0 = 0;
    public static final int styleable_Set77_index1 = 1;
    public static final int styleable_Set77_index2 = 2;
    public static final int styleable_Set77_index3 = 3;
    public static final int styleable_Set77_index4 = 4;
    public static final int styleable_Set77_index5 = 5;
    public static final int styleable_Set77_index6 = 6;
    public static final int styleable_Set77_index7 = 7;

    public static final int[] styleable_Set78 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969336};

    public static final int[] styleable_Set79 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

    /**
     * A single entry, which also appears at position 1 of Set09 and position 0 of Set10.
     */
    public static final int[] styleable_Set80 = new int[]{16843161};

    /**
     * Fourteen entries with no constants, starting with three ids below all the others.
     */
    public static final int[] styleable_Set81 = new int[]{16843044, 16843045, 16843074, 2130969412, 2130969427,
            2130969465, 2130969466, 2130969468, 2130969553, 2130969554, 2130969555, 2130969588, 2130969593, 2130969594};

    public static final int[] styleable_Set82 = new int[]{2130969607};

    public static final int[] styleable_Set83 = new int[]{16842754, 16842994, 16843087};

    /**
     * Twenty-five entries, all named by constants 0 to 24. Positions 0 to 21 hold the consecutive
     * ids 2130969469 to 2130969490, but the next entry is 2130969492. So index21 selects
     * 2130969490 and index22 selects 2130969492, and counting from the first id stops matching at
     * position 22.
     */
    public static final int[] styleable_Set84 = new int[]{2130969469, 2130969470, 2130969471, 2130969472, 2130969473,
            2130969474, 2130969475, 2130969476, 2130969477, 2130969478, 2130969479, 2130969480, 2130969481, 2130969482,
            2130969483, 2130969484, 2130969485, 2130969486, 2130969487, 2130969488, 2130969489, 2130969490, 2130969492,
            2130969493, 2130969494};
    public static final int styleable_Set84_index0 = 0;
    public static final int styleable_Set84_index1 = 1;
    public static final int styleable_Set84_index2 = 2;
    public static final int styleable_Set84_index3 = 3;
    public static final int styleable_Set84_index4 = 4;
    public static final int styleable_Set84_index5 = 5;
    public static final int styleable_Set84_index6 = 6;
    public static final int styleable_Set84_index7 = 7;
    public static final int styleable_Set84_index8 = 8;
    public static final int styleable_Set84_index9 = 9;
    public static final int styleable_Set84_index10 = 10;
    public static final int styleable_Set84_index11 = 11;
    public static final int styleable_Set84_index12 = 12;
    public static final int styleable_Set84_index13 = 13;
    public static final int styleable_Set84_index14 = 14;
    public static final int styleable_Set84_index15 = 15;
    public static final int styleable_Set84_index16 = 16;
    public static final int styleable_Set84_index17 = 17;
    public static final int styleable_Set84_index18 = 18;
    public static final int styleable_Set84_index19 = 19;
    public static final int styleable_Set84_index20 = 20;
    public static final int styleable_Set84_index21 = 21;
    public static final int styleable_Set84_index22 = 22;
    public static final int styleable_Set84_index23 = 23;
    public static final int styleable_Set84_index24 = 24;

    /**
     * Sixteen entries. Constants name positions 0 to 10, 12 and 14; positions 11, 13 and 15 hold
     * 16844165, 2130969041 and 2130969534 and have no constants. The last four ids are also the
     * last four of Set17.
     */
    public static final int[] styleable_Set85 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907,
            16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969032, 2130969041, 2130969500,
            2130969534};
    public static final int styleable_Set85_index0 = 0;
    public static final int styleable_Set85_index1 = 1;
    public static final int styleable_Set85_index2 = 2;
    public static final int styleable_Set85_index3 = 3;
    public static final int styleable_Set85_index4 = 4;
    public static final int styleable_Set85_index5 = 5;
    public static final int styleable_Set85_index6 = 6;
    public static final int styleable_Set85_index7 = 7;
    public static final int styleable_Set85_index8 = 8;
    public static final int styleable_Set85_index9 = 9;
    public static final int styleable_Set85_index10 = 10;
    public static final int styleable_Set85_index12 = 12;
    public static final int styleable_Set85_index14 = 14;

    public static final int[] styleable_Set86 = new int[]{2130969532};
    public static final int styleable_Set86_index0 = 0;

    /**
     * Sixty-two entries. Constants name positions 0 to 51 and 54 to 61; positions 52 and 53 hold
     * 2130969402 and 2130969405 and have no constants. Because each constant equals its position,
     * index54 selects 2130969437, the entry right after that unnamed pair.
     */
    public static final int[] styleable_Set87 = new int[]{16842766, 16842906, 16843088, 2130968741, 2130968742,
            2130968743, 2130968744, 2130968745, 2130968746, 2130968747, 2130968748, 2130968749, 2130968750, 2130968751,
            2130968903, 2130968904, 2130968905, 2130968906, 2130968907, 2130968908, 2130968969, 2130968970, 2130968971,
            2130968972, 2130968973, 2130968974, 2130968978, 2130968979, 2130968980, 2130968981, 2130968982, 2130968983,
            2130968984, 2130969053, 2130969054, 2130969055, 2130969056, 2130969060, 2130969061, 2130969062, 2130969063,
            2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969329, 2130969330, 2130969331, 2130969339,
            2130969340, 2130969341, 2130969402, 2130969405, 2130969437, 2130969438, 2130969439, 2130969440, 2130969441,
            2130969460, 2130969461, 2130969462};
    public static final int styleable_Set87_index0 = 0;
    public static final int styleable_Set87_index1 = 1;
    public static final int styleable_Set87_index2 = 2;
    public static final int styleable_Set87_index3 = 3;
    public static final int styleable_Set87_index4 = 4;
    public static final int styleable_Set87_index5 = 5;
    public static final int styleable_Set87_index6 = 6;
    public static final int styleable_Set87_index7 = 7;
    public static final int styleable_Set87_index8 = 8;
    public static final int styleable_Set87_index9 = 9;
    public static final int styleable_Set87_index10 = 10;
    public static final int styleable_Set87_index11 = 11;
    public static final int styleable_Set87_index12 = 12;
    public static final int styleable_Set87_index13 = 13;
    public static final int styleable_Set87_index14 = 14;
    public static final int styleable_Set87_index15 = 15;
    public static final int styleable_Set87_index16 = 16;
    public static final int styleable_Set87_index17 = 17;
    public static final int styleable_Set87_index18 = 18;
    public static final int styleable_Set87_index19 = 19;
    public static final int styleable_Set87_index20 = 20;
    public static final int styleable_Set87_index21 = 21;
    public static final int styleable_Set87_index22 = 22;
    public static final int styleable_Set87_index23 = 23;
    public static final int styleable_Set87_index24 = 24;
    public static final int styleable_Set87_index25 = 25;
    public static final int styleable_Set87_index26 = 26;
    public static final int styleable_Set87_index27 = 27;
    public static final int styleable_Set87_index28 = 28;
    public static final int styleable_Set87_index29 = 29;
    public static final int styleable_Set87_index30 = 30;
    public static final int styleable_Set87_index31 = 31;
    public static final int styleable_Set87_index32 = 32;
    public static final int styleable_Set87_index33 = 33;
    public static final int styleable_Set87_index34 = 34;
    public static final int styleable_Set87_index35 = 35;
    public static final int styleable_Set87_index36 = 36;
    public static final int styleable_Set87_index37 = 37;
    public static final int styleable_Set87_index38 = 38;
    public static final int styleable_Set87_index39 = 39;
    public static final int styleable_Set87_index40 = 40;
    public static final int styleable_Set87_index41 = 41;
    public static final int styleable_Set87_index42 = 42;
    public static final int styleable_Set87_index43 = 43;
    public static final int styleable_Set87_index44 = 44;
    public static final int styleable_Set87_index45 = 45;
    public static final int styleable_Set87_index46 = 46;
    public static final int styleable_Set87_index47 = 47;
    public static final int styleable_Set87_index48 = 48;
    public static final int styleable_Set87_index49 = 49;
    public static final int styleable_Set87_index50 = 50;
    public static final int styleable_Set87_index51 = 51;
    public static final int styleable_Set87_index54 = 54;
    public static final int styleable_Set87_index55 = 55;
    public static final int styleable_Set87_index56 = 56;
    public static final int styleable_Set87_index57 = 57;
    public static final int styleable_Set87_index58 = 58;
    public static final int styleable_Set87_index59 = 59;
    public static final int styleable_Set87_index60 = 60;
    public static final int styleable_Set87_index61 = 61;

    /**
     * Three entries, all named by constants 0 to 2. It opens with 16842804, like Set16 and Set17.
     */
    public static final int[] styleable_Set88 = new int[]{16842804, 2130968975, 2130968976};
    public static final int styleable_Set88_index0 = 0;
    public static final int styleable_Set88_index1 = 1;
    public static final int styleable_Set88_index2 = 2;

    /**
     * Thirty entries with no constants. It shares the run 2130968876 to 2130968881 with Set01, at
     * positions 5 to 10 here and 3 to 8 there.
     */
    public static final int[] styleable_Set89 = new int[]{16842927, 16843072, 2130968759, 2130968835, 2130968836,
            2130968876, 2130968877, 2130968878, 2130968879, 2130968880, 2130968881, 2130969224, 2130969225, 2130969249,
            2130969258, 2130969288, 2130969289, 2130969336, 2130969456, 2130969457, 2130969458, 2130969567, 2130969569,
            2130969570, 2130969571, 2130969572, 2130969573, 2130969574, 2130969575, 2130969576};

    /**
     * Seven entries with no constants, ending in 2130968708, which also opens Set20 and Set21.
     */
    public static final int[] styleable_Set90 = new int[]{16842804, 16842965, 16842998, 16843071, 16843072, 16843087,
            2130968708};

    public static final int[] styleable_Set91 = new int[]{16842752, 16842970, 2130969307, 2130969310, 2130969547};

    /**
     * Three entries with no constants. They equal positions 0, 6 and 7 of Set51, moved down to
     * positions 0, 1 and 2.
     */
    public static final int[] styleable_Set92 = new int[]{16842964, 2130968708, 2130968709};

    public static final int[] styleable_Set93 = new int[]{16842948};

    /**
     * Three entries with no constants. 16842960 is position 0 here, position 1 of Set61 and
     * position 2 of Set62.
     */
    public static final int[] styleable_Set94 = new int[]{16842960, 16842994, 16842995};
}
