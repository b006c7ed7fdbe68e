/*
 * Holds fixed int data reached only through static field access: a set of blank final index fields
 * that the static block near the end fills with literal values from 0 to 126, and a set of public
 * int arrays whose contents are written out in full. There are no methods. The first read of any
 * field initialises the class, which builds the arrays in the order they are declared and then
 * runs the static block. No field is computed from another, so the values do not depend on the
 * order in which callers read them.
 */
package app.resources;

/**
 * Declared abstract, so it cannot be created with new, and every member is static and read through
 * the class name. Its only behaviour is the one-time class initialisation.
 */
public abstract class StyleableIds {  
  /**
   * Every index field is a blank final, so Java requires the static block to assign each one
   * exactly once. A missing or repeated assignment fails to compile. Because none of them is set
   * where it is declared, none is a compile-time constant. Other classes therefore read the value
   * at run time, and these fields cannot be used as switch case labels.
   */
  public static final int indexA;
  public static final int indexA0;
  public static final int indexA1;
  public static final int indexA2;
  public static final int indexA3;
  public static final int indexB;
  public static final int indexB0;
  public static final int indexB1;
  public static final int indexB2;
  public static final int indexC;
  public static final int indexC0;
  public static final int indexC1;
  public static final int indexC2;
  public static final int indexC3;
  public static final int indexD;
  public static final int indexD0;
  public static final int indexD2;
  public static final int indexD3;
  public static final int indexE0;
  public static final int indexE1;
  public static final int indexE2;
  public static final int indexE3;
  public static final int indexF0;
  public static final int indexF1;
  public static final int indexF2;
  public static final int indexG;
  public static final int indexG0;
  public static final int indexG1;
  public static final int indexG2;
  public static final int indexG3;
  public static final int indexH;
  public static final int indexH0;
  public static final int indexH1;
  public static final int indexH2;
  public static final int indexH3;
  public static final int indexI;
  public static final int indexI0;
  public static final int indexI1;
  public static final int indexI2;
  public static final int indexI3;
  public static final int indexJ;
  public static final int indexJ0;
  public static final int indexJ1;
  public static final int indexK;
  public static final int indexK0;
  public static final int indexK1;
  public static final int indexK2;
  public static final int indexL;
  public static final int indexL0;
  public static final int indexL1;
  public static final int indexL2;
  public static final int indexM;
  public static final int indexM0;
  public static final int indexM1;
  public static final int indexM2;
  public static final int indexN;
  public static final int indexN1;
  public static final int indexN2;
  public static final int indexO0;
  public static final int indexO1;
  public static final int indexO2;
  public static final int indexP1;
  public static final int indexP2;
  public static final int indexQ;
  public static final int indexQ0;
  public static final int indexQ1;
  public static final int indexQ2;
  public static final int indexR;
  public static final int indexR0;
  public static final int indexR1;
  public static final int indexR2;
  public static final int indexS;
  public static final int indexS0;
  public static final int indexS1;
  public static final int indexS2;
  public static final int indexT0;
  public static final int indexT1;
  public static final int indexT2;
  public static final int indexU;
  public static final int indexU1;
  public static final int indexV;
  public static final int indexV0;
  public static final int indexV1;
  public static final int indexV2;
  public static final int indexW;
  public static final int indexW0;
  public static final int indexW1;
  public static final int indexW2;
  public static final int indexX;
  public static final int indexX0;
  public static final int indexX1;
  public static final int indexX2;
  public static final int indexY0;
  public static final int indexY1;
  public static final int indexY2;
  public static final int indexZ;
  public static final int indexZ1;
  public static final int indexZ2;
  /**
   * The L-prefixed fields follow the same blank-final rule as the ones above. Adding or removing
   * one here needs a matching change to its assignment in the static block.
   */
  public static final int indexLa0;
  public static final int indexLa1;
  public static final int indexLa2;
  public static final int indexLa3;
  public static final int indexLb;
  public static final int indexLb0;
  public static final int indexLb1;
  public static final int indexLb3;
  public static final int indexLc;
  public static final int indexLc0;
  public static final int indexLc1;
  public static final int indexLc2;
  public static final int indexLc3;
  public static final int indexLd;
  public static final int indexLd0;
  public static final int indexLd1;
  public static final int indexLd2;
  public static final int indexLd3;
  public static final int indexLe;
  public static final int indexLe0;
  public static final int indexLe1;
  public static final int indexLe2;
  public static final int indexLe3;
  public static final int indexLf;
  public static final int indexLf0;
  public static final int indexLf1;
  public static final int indexLf2;
  public static final int indexLf3;
  public static final int indexLg;
  public static final int indexLg1;
  public static final int indexLg3;
  public static final int indexLh;
  public static final int indexLh0;
  public static final int indexLh1;
  public static final int indexLh2;
  public static final int indexLh3;
  public static final int indexLi;
  public static final int indexLi0;
  public static final int indexLi2;
  public static final int indexLi3;
  public static final int indexLj;
  public static final int indexLj0;
  public static final int indexLj1;
  public static final int indexLj3;
  public static final int indexLk;
  public static final int indexLk0;
  public static final int indexLk1;
  public static final int indexLk3;
  public static final int indexLl;
  public static final int indexLl0;
  public static final int indexLl1;
  public static final int indexLl2;
  public static final int indexLl3;
  public static final int indexLm;
  public static final int indexLm0;
  public static final int indexLm1;
  public static final int indexLm2;
  public static final int indexLm3;
  public static final int indexLn;
  public static final int indexLn0;
  public static final int indexLn1;
  public static final int indexLn3;
  public static final int indexLo;
  public static final int indexLo0;
  public static final int indexLo1;
  public static final int indexLo3;
  public static final int indexLp;
  public static final int indexLp0;
  public static final int indexLp1;
  public static final int indexLp2;
  public static final int indexLp3;
  public static final int indexLq;
  public static final int indexLq0;
  public static final int indexLq1;
  public static final int indexLq2;
  public static final int indexLq3;
  public static final int indexLr;
  public static final int indexLr0;
  public static final int indexLr1;
  public static final int indexLr2;
  public static final int indexLr3;
  public static final int indexLs;
  public static final int indexLs0;
  public static final int indexLs2;
  public static final int indexLs3;
  public static final int indexLt0;
  public static final int indexLt2;
  public static final int indexLt3;
  public static final int indexLu;
  public static final int indexLu0;
  public static final int indexLu1;
  public static final int indexLu3;
  public static final int indexLv0;
  public static final int indexLv1;
  public static final int indexLv2;
  public static final int indexLv3;
  public static final int indexLw;
  public static final int indexLw0;
  public static final int indexLw2;
  public static final int indexLw3;
  public static final int indexLx0;
  public static final int indexLx1;
  public static final int indexLx2;
  public static final int indexLx3;
  public static final int indexLy1;
  public static final int indexLy2;
  public static final int indexLz;
  public static final int indexLz0;
  public static final int indexLz1;
  public static final int indexLz2;
  public static final int indexLz3;
  
  /**
   * Holds 29 entries in ascending order, as does every non-empty array in this class. Inserting a
   * value out of order would break any binary search over the array. Inserting any value at all
   * moves every later entry up one position, so a stored position would then reach a different
   * element.
   */
  public static final int[] attrIds  = new int[] {
            2130968659, 2130968666, 2130968667, 2130968911, 2130968912, 2130968913, 2130968914, 2130968915,
            2130968916, 2130968957, 2130968989, 2130968990, 2130969027, 2130969157, 2130969165, 2130969172,
            2130969173, 2130969177, 2130969197, 2130969224, 2130969364, 2130969518, 2130969618, 2130969637,
            2130969638, 2130969809, 2130969813, 2130969960, 2130969974,
        };
  /**
   * Has a single entry, so position 0 is the only valid one. The same value is also the first
   * entry of shapeAttrs.
   */
  public static final int[] defaultTextAttrs  = new int[] {
            16842931,
        };
  /**
   * Holds one entry, so only position 0 can be read.
   */
  public static final int[] visibilityAttrs  = new int[] {
            16843071,
        };
  /**
   * Has length 0: a loop over it runs zero times, and reading any element throws
   * ArrayIndexOutOfBoundsException.
   */
  public static final int[] emptyAttrs  = new int[] {
        };
  /**
   * Holds six entries. Its first two values equal the first two entries of attrIds.
   */
  public static final int[] tintAttrs  = new int[] {
            2130968659, 2130968666, 2130968826, 2130969157, 2130969813, 2130969974,
        };
  /**
   * Holds two entries in ascending order.
   */
  public static final int[] fontAttrs  = new int[] {
            2130969060, 2130969204,
        };
  /**
   * Holds eight entries. One smaller value comes first and larger ones follow, which keeps the
   * ascending order.
   */
  public static final int[] layoutAttrs  = new int[] {
            16842994, 2130968738, 2130968741, 2130969353, 2130969354, 2130969513, 2130969740, 2130969748,
        };
  /**
   * Has the same empty contents as emptyAttrs but is a separate array object, so comparing the two
   * with == gives false while Arrays.equals gives true.
   */
  public static final int[] noAttrs  = new int[] {
        };
  /**
   * Holds four entries, with the smaller value first.
   */
  public static final int[] pathAttrs  = new int[] {
            16843033, 2130969778, 2130969957, 2130969958,
        };
  /**
   * Holds four entries in ascending order. Its first value also appears in tabAttrs.
   */
  public static final int[] colorAttrs  = new int[] {
            16843074, 2130969948, 2130969949, 2130969950,
        };
  /**
   * Holds seven entries, all in the lower value range. Its first value is also the first entry of
   * textAppearanceAttrs and textInputAttrs.
   */
  public static final int[] gravityAttrs  = new int[] {
            16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667,
        };
  /**
   * Holds 22 entries. Its last four values, from 2130969133 to 2130969918, are also the last four
   * entries of compoundAttrs.
   */
  public static final int[] textAppearanceAttrs  = new int[] {
            16842804, 2130968652, 2130968653, 2130968654, 2130968655, 2130968656, 2130969005, 2130969006,
            2130969007, 2130969008, 2130969010, 2130969011, 2130969012, 2130969013, 2130969031, 2130969093,
            2130969133, 2130969142, 2130969254, 2130969346, 2130969863, 2130969918,
        };
  /**
   * At 127 entries this is the longest array here, so its valid positions run from 0 to 126. Its
   * first two values lie in the lower range, and the rest lie in the upper range.
   */
  public static final int[] scrollViewAttrs  = new int[] {
            16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584,
            2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593,
            2130968594, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602,
            2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610,
            2130968611, 2130968612, 2130968617, 2130968623, 2130968624, 2130968625, 2130968626, 2130968650,
            2130968711, 2130968730, 2130968731, 2130968732, 2130968733, 2130968734, 2130968743, 2130968744,
            2130968773, 2130968784, 2130968839, 2130968840, 2130968841, 2130968843, 2130968844, 2130968845,
            2130968846, 2130968871, 2130968873, 2130968895, 2130968926, 2130968980, 2130968985, 2130968986,
            2130968995, 2130969000, 2130969018, 2130969019, 2130969023, 2130969024, 2130969026, 2130969172,
            2130969191, 2130969349, 2130969350, 2130969351, 2130969352, 2130969355, 2130969356, 2130969357,
            2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969550, 2130969551,
            2130969552, 2130969617, 2130969619, 2130969645, 2130969647, 2130969648, 2130969649, 2130969677,
            2130969680, 2130969682, 2130969683, 2130969769, 2130969770, 2130969825, 2130969886, 2130969888,
            2130969889, 2130969890, 2130969892, 2130969893, 2130969894, 2130969895, 2130969906, 2130969907,
            2130969977, 2130969978, 2130969980, 2130969981, 2130970022, 2130970037, 2130970038, 2130970039,
            2130970040, 2130970041, 2130970042, 2130970043, 2130970044, 2130970045, 2130970046,
        };
  public static final int[] sizeAttrs  = new int[] {
            2130968632,
        };
  /**
   * Holds four entries, with one lower-range value first.
   */
  public static final int[] paddingAttrs  = new int[] {
            16843016, 2130968770, 2130968771, 2130968772,
        };
  /**
   * Holds four entries, laid out like paddingAttrs: one lower-range value followed by three
   * upper-range values.
   */
  public static final int[] marginAttrs  = new int[] {
            16843015, 2130968735, 2130968745, 2130968746,
        };
  /**
   * Holds eight entries, all in the upper range, in ascending order.
   */
  public static final int[] borderAttrs  = new int[] {
            2130968645, 2130968646, 2130968687, 2130968838, 2130969009, 2130969149, 2130969768, 2130969929,
        };
  /**
   * Holds nine entries: five lower-range values followed by four upper-range ones.
   */
  public static final int[] animAttrs  = new int[] {
            16842927, 16842948, 16843046, 16843047, 16843048, 2130968990, 2130968998, 2130969449, 2130969734,
        };
  /**
   * Holds four entries, all in the lower range. The first equals the single entry of
   * defaultTextAttrs.
   */
  public static final int[] shapeAttrs  = new int[] {
            16842931, 16842996, 16842997, 16843137,
        };
  public static final int[] rippleAttrs  = new int[] {
            16843436, 16843437,
        };
  /**
   * Holds six entries. The first five values, starting at 16842766, also appear in viewAttrs.
   */
  public static final int[] toolbarAttrs  = new int[] {
            16842766, 16842960, 16843156, 16843230, 16843231, 16843232,
        };
  /**
   * Holds 23 entries: thirteen lower-range values followed by ten upper-range ones, in ascending
   * order.
   */
  public static final int[] viewAttrs  = new int[] {
            16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968592, 2130968613, 2130968615, 2130968634, 2130968910,
            2130969184, 2130969185, 2130969527, 2130969729, 2130969983,
        };
  /**
   * Holds nine entries. Its first value also appears in scrollViewAttrs.
   */
  public static final int[] checkableAttrs  = new int[] {
            16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969635, 2130969803,
        };
  public static final int[] buttonAttrs  = new int[] {
            16843126, 16843465, 2130969538,
        };
  public static final int[] badgeAttrs  = new int[] {
            2130969789,
        };
  public static final int[] chipAttrs  = new int[] {
            2130969540, 2130969547,
        };
  /**
   * Holds 29 entries, the same length as attrIds. Its first seven are lower-range values.
   */
  public static final int[] textInputAttrs  = new int[] {
            16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968637, 2130968638,
            2130968651, 2130968658, 2130968668, 2130968819, 2130968900, 2130968971, 2130969151, 2130969156,
            2130969164, 2130969186, 2130969257, 2130969642, 2130969643, 2130969674, 2130969675, 2130969676,
            2130969808, 2130969817, 2130970016, 2130970028,
        };
  /**
   * Holds five entries. The last value, 2130969618, also appears in attrIds and cardAttrs.
   */
  public static final int[] sliderAttrs  = new int[] {
            16842930, 16843126, 16843131, 16843362, 2130969618,
        };
  /**
   * Holds 14 entries: three lower-range values followed by eleven upper-range ones.
   */
  public static final int[] tabAttrs  = new int[] {
            16843044, 16843045, 16843074, 2130969739, 2130969772, 2130969821, 2130969822, 2130969826,
            2130969940, 2130969941, 2130969942, 2130969988, 2130970000, 2130970001,
        };
  /**
   * Holds 16 entries: twelve lower-range values followed by four shared with textAppearanceAttrs.
   */
  public static final int[] compoundAttrs  = new int[] {
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130969133, 2130969142, 2130969863, 2130969918,
        };
  /**
   * Holds 30 entries. It includes the run 2130968911 to 2130968916, which also appears at
   * positions 3 to 8 of attrIds.
   */
  public static final int[] cardAttrs  = new int[] {
            16842927, 16843072, 2130968736, 2130968827, 2130968828, 2130968911, 2130968912, 2130968913,
            2130968914, 2130968915, 2130968916, 2130969364, 2130969366, 2130969421, 2130969450, 2130969515,
            2130969516, 2130969618, 2130969809, 2130969811, 2130969812, 2130969960, 2130969964, 2130969965,
            2130969966, 2130969967, 2130969968, 2130969969, 2130969971, 2130969972,
        };
  /**
   * Holds five entries in ascending order.
   */
  public static final int[] dividerAttrs  = new int[] {
            16842752, 16842970, 2130969542, 2130969545, 2130969928,
        };
  /**
   * Holds three entries, with one lower-range value first.
   */
  public static final int[] progressAttrs  = new int[] {
            16842964, 2130968668, 2130968669,
        };
  /**
   * Holds three entries, all in the lower range.
   */
  public static final int[] switchAttrs  = new int[] {
            16842960, 16842994, 16842995,
        };
  static {
  // The static block runs once, during class initialisation. Java's class initialisation rules
  // make these assignments visible to every thread that reads the fields afterwards, so readers
  // need no locking. No assignment reads another field, so the order of the lines has no effect on
  // the values.
  indexA = 2;  
  indexA0 = 1;  
  indexA1 = 3;  
  indexA2 = 5;  
  indexA3 = 4;  
  indexB = 3;  
  // Only the fields ending in 0 from indexB0 to indexM0 take large values, 86 and then 116 to 126.
  // The largest, 126, is the last valid position of the 127-entry scrollViewAttrs and lies beyond
  // the end of every other array here, so a value must be checked against the array it is used
  // with.
  indexB0 = 86;  
  indexB1 = 4;  
  indexB2 = 6;  
  indexC = 4;  
  indexC0 = 116;  
  indexC1 = 5;  
  indexC2 = 7;  
  indexC3 = 0;  
  indexD = 5;  
  indexD0 = 117;  
  indexD2 = 8;  
  indexD3 = 1;  
  indexE0 = 118;  
  indexE1 = 0;  
  indexE2 = 9;  
  indexE3 = 2;  
  indexF0 = 119;  
  indexF1 = 1;  
  indexF2 = 10;  
  indexG = 0;  
  indexG0 = 120;  
  indexG1 = 2;  
  indexG2 = 11;  
  indexG3 = 0;  
  indexH = 1;  
  indexH0 = 121;  
  indexH1 = 3;  
  indexH2 = 12;  
  indexH3 = 1;  
  indexI = 2;  
  indexI0 = 122;  
  indexI1 = 4;  
  indexI2 = 13;  
  indexI3 = 2;  
  indexJ = 3;  
  indexJ0 = 123;  
  indexJ1 = 5;  
  indexK = 4;  
  indexK0 = 124;  
  indexK1 = 6;  
  indexK2 = 0;  
  indexL = 5;  
  indexL0 = 125;  
  indexL1 = 7;  
  indexL2 = 1;  
  indexM = 6;  
  indexM0 = 126;  
  indexM1 = 8;  
  indexM2 = 2;  
  indexN = 7;  
  indexN1 = 9;  
  indexN2 = 3;  
  indexO0 = 0;  
  // Several fields share a value; for example, indexO1 and indexO2 both hold 10. They are still
  // separate fields, so changing one assignment leaves the other unchanged.
  indexO1 = 10;  
  indexO2 = 10;  
  indexP1 = 11;  
  indexP2 = 11;  
  indexQ = 1;  
  indexQ0 = 0;  
  indexQ1 = 12;  
  indexQ2 = 12;  
  indexR = 2;  
  indexR0 = 1;  
  indexR1 = 13;  
  indexR2 = 13;  
  indexS = 3;  
  indexS0 = 2;  
  indexS1 = 14;  
  indexS2 = 14;  
  indexT0 = 3;  
  indexT1 = 15;  
  indexT2 = 15;  
  indexU = 0;  
  indexU1 = 16;  
  indexV = 1;  
  indexV0 = 0;  
  indexV1 = 17;  
  indexV2 = 0;  
  indexW = 2;  
  indexW0 = 1;  
  indexW1 = 18;  
  indexW2 = 2;  
  indexX = 3;  
  indexX0 = 2;  
  indexX1 = 19;  
  indexX2 = 3;  
  indexY0 = 3;  
  indexY1 = 20;  
  indexY2 = 4;  
  indexZ = 0;  
  indexZ1 = 21;  
  indexZ2 = 5;  
  indexLa0 = 1;  
  indexLa1 = 0;  
  indexLa2 = 22;  
  indexLa3 = 6;  
  indexLb = 0;  
  indexLb0 = 2;  
  indexLb1 = 1;  
  indexLb3 = 7;  
  indexLc = 1;  
  indexLc0 = 3;  
  indexLc1 = 2;  
  indexLc2 = 1;  
  indexLc3 = 8;  
  indexLd = 2;  
  indexLd0 = 4;  
  indexLd1 = 3;  
  indexLd2 = 5;  
  indexLd3 = 9;  
  indexLe = 3;  
  indexLe0 = 5;  
  indexLe1 = 4;  
  indexLe2 = 7;  
  indexLe3 = 10;  
  indexLf = 7;  
  indexLf0 = 6;  
  indexLf1 = 5;  
  indexLf2 = 8;  
  indexLf3 = 11;  
  indexLg = 9;  
  indexLg1 = 6;  
  indexLg3 = 12;  
  indexLh = 10;  
  indexLh0 = 1;  
  indexLh1 = 7;  
  indexLh2 = 0;  
  indexLh3 = 13;  
  indexLi = 12;  
  indexLi0 = 2;  
  indexLi2 = 2;  
  // The fields ending in 3 from indexLa3 to indexLx3 step up one at a time from 6 to 29, then
  // indexLz3 returns to 0. Keeping that run in step matters wherever the values are used together.
  indexLi3 = 14;  
  indexLj = 13;  
  indexLj0 = 3;  
  indexLj1 = 0;  
  indexLj3 = 15;  
  indexLk = 14;  
  indexLk0 = 4;  
  indexLk1 = 1;  
  indexLk3 = 16;  
  indexLl = 15;  
  indexLl0 = 5;  
  indexLl1 = 2;  
  indexLl2 = 0;  
  indexLl3 = 17;  
  indexLm = 17;  
  indexLm0 = 6;  
  indexLm1 = 3;  
  indexLm2 = 1;  
  indexLm3 = 18;  
  indexLn = 20;  
  indexLn0 = 7;  
  indexLn1 = 4;  
  indexLn3 = 19;  
  indexLo = 22;  
  indexLo0 = 8;  
  indexLo1 = 5;  
  indexLo3 = 20;  
  indexLp = 25;  
  indexLp0 = 9;  
  indexLp1 = 6;  
  indexLp2 = 0;  
  indexLp3 = 21;  
  indexLq = 26;  
  indexLq0 = 10;  
  indexLq1 = 7;  
  indexLq2 = 1;  
  indexLq3 = 22;  
  indexLr = 27;  
  indexLr0 = 11;  
  indexLr1 = 8;  
  indexLr2 = 2;  
  indexLr3 = 23;  
  indexLs = 28;  
  indexLs0 = 12;  
  indexLs2 = 3;  
  indexLs3 = 24;  
  indexLt0 = 13;  
  indexLt2 = 4;  
  indexLt3 = 25;  
  indexLu = 0;  
  indexLu0 = 14;  
  indexLu1 = 0;  
  indexLu3 = 26;  
  indexLv0 = 15;  
  indexLv1 = 1;  
  indexLv2 = 0;  
  indexLv3 = 27;  
  indexLw = 0;  
  indexLw0 = 18;  
  indexLw2 = 1;  
  indexLw3 = 28;  
  indexLx0 = 19;  
  indexLx1 = 0;  
  indexLx2 = 2;  
  indexLx3 = 29;  
  indexLy1 = 1;  
  indexLy2 = 3;  
  indexLz = 0;  
  indexLz0 = 0;  
  indexLz1 = 2;  
  indexLz2 = 4;  
  // This is the last assignment in the block. After it, every blank final in the class holds its
  // value, and the fields keep those values for the life of the loaded class.
  indexLz3 = 0;
  }
}
