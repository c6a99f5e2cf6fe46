/*
 * Pairs eleven int arrays of attribute ids with int constants that give positions inside those
 * arrays. A constant named after an array plus a suffix N equals N and is an index into that array
 * only, so commonAttrIds[commonAttrIds_2] yields 16842972. The class holds only static final
 * fields and has no methods, so nothing is computed or changed here. Constants and arrays depend
 * on each other purely by position: if an array's contents move, every constant for that array at
 * or after the change must move with it.
 */
package app.resource2;

/**
 * Attribute id arrays and, for each array, the positions of its attributes.
 */
public final class AttrIds {
	/**
	 * Every constant's value equals the number at the end of its name, and constants for different
	 * arrays are interleaved, so where a line sits in this list means nothing; only the value
	 * matters. These are compile-time constants, which Java copies into each class that reads
	 * them, so a changed value takes effect only in classes that are compiled again.
	 */
	public static final int commonAttrIds_30 = 30;
	public static final int commonAttrIds_101 = 101;
	public static final int attrIdsSet2_73 = 73;
	public static final int attrIdsSet3_13 = 13;
	public static final int attrIdsSet3_90 = 90;
	public static final int attrIdsSet6_10 = 10;
	/**
	 * attrIdsSet7 has ten entries, and the constants attrIdsSet7_0 through attrIdsSet7_9 cover
	 * each of them; this one selects 2130968623.
	 */
	public static final int attrIdsSet7_0 = 0;
	public static final int commonAttrIds_31 = 31;
	public static final int commonAttrIds_102 = 102;
	public static final int attrIdsSet2_74 = 74;
	public static final int attrIdsSet3_14 = 14;
	public static final int attrIdsSet3_91 = 91;
	public static final int attrIdsSet6_11 = 11;
	public static final int attrIdsSet7_1 = 1;
	public static final int commonAttrIds_32 = 32;
	public static final int commonAttrIds_104 = 104;
	public static final int attrIdsSet2_75 = 75;
	public static final int attrIdsSet3_15 = 15;
	public static final int attrIdsSet3_92 = 92;
	public static final int attrIdsSet6_12 = 12;
	public static final int attrIdsSet7_2 = 2;
	public static final int commonAttrIds_33 = 33;
	public static final int commonAttrIds_105 = 105;
	public static final int attrIdsSet2_76 = 76;
	public static final int attrIdsSet3_16 = 16;
	public static final int attrIdsSet3_94 = 94;
	public static final int attrIdsSet6_13 = 13;
	public static final int attrIdsSet7_3 = 3;
	public static final int commonAttrIds_35 = 35;
	public static final int commonAttrIds_106 = 106;
	public static final int attrIdsSet2_77 = 77;
	public static final int attrIdsSet3_17 = 17;
	public static final int attrIdsSet3_95 = 95;
	public static final int attrIdsSet6_15 = 15;
	public static final int attrIdsSet7_4 = 4;
	public static final int commonAttrIds_54 = 54;
	public static final int commonAttrIds_107 = 107;
	public static final int attrIdsSet2_78 = 78;
	public static final int attrIdsSet3_18 = 18;
	public static final int attrIdsSet3_96 = 96;
	public static final int attrIdsSet6_16 = 16;
	public static final int attrIdsSet7_5 = 5;
	public static final int commonAttrIds_55 = 55;
	public static final int commonAttrIds_108 = 108;
	public static final int attrIdsSet2_79 = 79;
	public static final int attrIdsSet3_19 = 19;
	public static final int attrIdsSet3_97 = 97;
	public static final int attrIdsSet6_17 = 17;
	public static final int attrIdsSet7_6 = 6;
	public static final int commonAttrIds_56 = 56;
	public static final int commonAttrIds_109 = 109;
	public static final int attrIdsSet2_80 = 80;
	public static final int attrIdsSet3_20 = 20;
	public static final int attrIdsSet3_98 = 98;
	public static final int attrIdsSet6_18 = 18;
	public static final int attrIdsSet7_7 = 7;
	public static final int commonAttrIds_57 = 57;
	public static final int commonAttrIds_111 = 111;
	public static final int attrIdsSet2_81 = 81;
	public static final int attrIdsSet3_21 = 21;
	public static final int attrIdsSet3_100 = 100;
	public static final int attrIdsSet6_19 = 19;
	public static final int attrIdsSet7_8 = 8;
	public static final int commonAttrIds_58 = 58;
	public static final int commonAttrIds_112 = 112;
	public static final int attrIdsSet2_82 = 82;
	public static final int attrIdsSet3_22 = 22;
	public static final int attrIdsSet3_101 = 101;
	public static final int attrIdsSet6_22 = 22;
	public static final int attrIdsSet7_9 = 9;
	public static final int commonAttrIds_59 = 59;
	public static final int commonAttrIds_113 = 113;
	public static final int attrIdsSet2_83 = 83;
	public static final int attrIdsSet3_23 = 23;
	public static final int attrIdsSet3_102 = 102;
	public static final int attrIdsSet6_23 = 23;
	public static final int commonAttrIds_60 = 60;
	public static final int commonAttrIds_114 = 114;
	public static final int attrIdsSet2_84 = 84;
	public static final int attrIdsSet3_24 = 24;
	public static final int attrIdsSet3_103 = 103;
	public static final int attrIdsSet6_24 = 24;
	/**
	 * Position 0 of attrIdsSet8 holds 16842972, the same id found at commonAttrIds_2 and
	 * attrIdsSet2_6, which shows that one id can have a different index in each array. attrIdsSet8
	 * has no constant for its position 2 (2130969185), so that entry has no name here.
	 */
	public static final int attrIdsSet8_0 = 0;
	public static final int commonAttrIds_61 = 61;
	public static final int commonAttrIds_116 = 116;
	public static final int attrIdsSet2_85 = 85;
	public static final int attrIdsSet3_25 = 25;
	public static final int attrIdsSet3_104 = 104;
	public static final int attrIdsSet6_25 = 25;
	public static final int attrIdsSet8_1 = 1;
	public static final int commonAttrIds_62 = 62;
	public static final int commonAttrIds_117 = 117;
	public static final int attrIdsSet2_86 = 86;
	public static final int attrIdsSet3_26 = 26;
	public static final int attrIdsSet3_105 = 105;
	public static final int attrIdsSet6_26 = 26;
	public static final int attrIdsSet8_3 = 3;
	public static final int commonAttrIds_63 = 63;
	public static final int commonAttrIds_118 = 118;
	public static final int attrIdsSet2_87 = 87;
	public static final int attrIdsSet3_28 = 28;
	public static final int attrIdsSet3_106 = 106;
	public static final int attrIdsSet6_27 = 27;
	public static final int attrIdsSet8_4 = 4;
	public static final int commonAttrIds_64 = 64;
	public static final int commonAttrIds_119 = 119;
	public static final int attrIdsSet2_88 = 88;
	public static final int attrIdsSet3_29 = 29;
	/**
	 * Last position of attrIdsSet3, whose 108 entries run from 0 to 107; it selects 2130969679.
	 */
	public static final int attrIdsSet3_107 = 107;
	public static final int attrIdsSet6_28 = 28;
	public static final int commonAttrIds_65 = 65;
	public static final int commonAttrIds_120 = 120;
	public static final int attrIdsSet2_89 = 89;
	public static final int attrIdsSet3_30 = 30;
	public static final int attrIdsSet6_29 = 29;
	/**
	 * attrIdsSet9 has only two entries; position 0 holds 16842960, which commonAttrIds keeps at
	 * commonAttrIds_1.
	 */
	public static final int attrIdsSet9_0 = 0;
	public static final int commonAttrIds_66 = 66;
	public static final int commonAttrIds_121 = 121;
	public static final int attrIdsSet2_90 = 90;
	public static final int attrIdsSet3_31 = 31;
	/**
	 * attrIdsSet4 has constants only for positions 15 to 24, 27 and 28. Position 15 holds
	 * 16843551, which commonAttrIds keeps at commonAttrIds_13. The index grows by two because
	 * attrIdsSet4 has 16843189 and 16843190 at positions 13 and 14, ahead of that id.
	 */
	public static final int attrIdsSet4_15 = 15;
	public static final int attrIdsSet6_30 = 30;
	public static final int attrIdsSet9_1 = 1;
	public static final int commonAttrIds_67 = 67;
	public static final int commonAttrIds_122 = 122;
	public static final int attrIdsSet2_91 = 91;
	public static final int attrIdsSet3_32 = 32;
	public static final int attrIdsSet4_16 = 16;
	public static final int attrIdsSet6_31 = 31;
	public static final int commonAttrIds_68 = 68;
	/**
	 * Last position of commonAttrIds, whose 124 entries run from 0 to 123; it selects 2130969679.
	 * Adding an id at the end leaves every existing commonAttrIds constant valid, but an id placed
	 * earlier shifts all later positions by one.
	 */
	public static final int commonAttrIds_123 = 123;
	public static final int attrIdsSet2_92 = 92;
	public static final int attrIdsSet3_33 = 33;
	public static final int attrIdsSet4_17 = 17;
	public static final int attrIdsSet6_32 = 32;
	/**
	 * attrIdsSet10 has twelve entries, and attrIdsSet10_0 through attrIdsSet10_11 cover every one.
	 * Position 0 holds 16843552, which is commonAttrIds_14 and attrIdsSet4_16 in those arrays.
	 */
	public static final int attrIdsSet10_0 = 0;
	public static final int commonAttrIds_69 = 69;
	public static final int attrIdsSet2_93 = 93;
	public static final int attrIdsSet3_34 = 34;
	public static final int attrIdsSet4_18 = 18;
	public static final int attrIdsSet6_33 = 33;
	public static final int attrIdsSet10_1 = 1;
	public static final int commonAttrIds_70 = 70;
	/**
	 * attrIdsSet2 begins with 16842948, as commonAttrIds does, but then has 16842965 to 16842969
	 * at positions 1 to 5. That pushes 16842972 to position 6 (attrIdsSet2_6), whereas
	 * commonAttrIds keeps it at position 2.
	 */
	public static final int attrIdsSet2_0 = 0;
	public static final int attrIdsSet2_94 = 94;
	public static final int attrIdsSet3_54 = 54;
	public static final int attrIdsSet4_19 = 19;
	public static final int attrIdsSet6_34 = 34;
	public static final int attrIdsSet10_2 = 2;
	public static final int commonAttrIds_71 = 71;
	public static final int attrIdsSet2_6 = 6;
	public static final int attrIdsSet2_95 = 95;
	public static final int attrIdsSet3_55 = 55;
	public static final int attrIdsSet4_20 = 20;
	public static final int attrIdsSet6_38 = 38;
	public static final int attrIdsSet10_3 = 3;
	public static final int commonAttrIds_72 = 72;
	public static final int attrIdsSet2_14 = 14;
	public static final int attrIdsSet2_96 = 96;
	public static final int attrIdsSet3_56 = 56;
	public static final int attrIdsSet4_21 = 21;
	public static final int attrIdsSet6_39 = 39;
	public static final int attrIdsSet10_4 = 4;
	public static final int commonAttrIds_73 = 73;
	public static final int attrIdsSet2_15 = 15;
	public static final int attrIdsSet2_97 = 97;
	public static final int attrIdsSet3_57 = 57;
	public static final int attrIdsSet4_22 = 22;
	public static final int attrIdsSet6_40 = 40;
	public static final int attrIdsSet10_5 = 5;
	public static final int commonAttrIds_74 = 74;
	public static final int attrIdsSet2_16 = 16;
	public static final int attrIdsSet2_98 = 98;
	public static final int attrIdsSet3_58 = 58;
	public static final int attrIdsSet4_23 = 23;
	public static final int attrIdsSet6_41 = 41;
	public static final int attrIdsSet10_6 = 6;
	public static final int commonAttrIds_75 = 75;
	public static final int attrIdsSet2_17 = 17;
	public static final int attrIdsSet2_99 = 99;
	public static final int attrIdsSet3_59 = 59;
	public static final int attrIdsSet4_24 = 24;
	public static final int attrIdsSet6_42 = 42;
	public static final int attrIdsSet10_7 = 7;
	/**
	 * Position 0 of commonAttrIds holds 16842948; attrIdsSet2, attrIdsSet3, attrIdsSet4 and
	 * attrIdsSet6 also start with this id.
	 */
	public static final int commonAttrIds_0 = 0;
	public static final int commonAttrIds_76 = 76;
	public static final int attrIdsSet2_22 = 22;
	public static final int attrIdsSet2_100 = 100;
	public static final int attrIdsSet3_60 = 60;
	public static final int attrIdsSet4_27 = 27;
	public static final int attrIdsSet6_43 = 43;
	public static final int attrIdsSet10_8 = 8;
	public static final int commonAttrIds_1 = 1;
	public static final int commonAttrIds_77 = 77;
	public static final int attrIdsSet2_25 = 25;
	public static final int attrIdsSet2_101 = 101;
	public static final int attrIdsSet3_64 = 64;
	public static final int attrIdsSet4_28 = 28;
	public static final int attrIdsSet6_44 = 44;
	public static final int attrIdsSet10_9 = 9;
	public static final int commonAttrIds_2 = 2;
	public static final int commonAttrIds_78 = 78;
	public static final int attrIdsSet2_26 = 26;
	public static final int attrIdsSet2_102 = 102;
	public static final int attrIdsSet3_65 = 65;
	public static final int attrIdsSet6_45 = 45;
	public static final int attrIdsSet10_10 = 10;
	public static final int commonAttrIds_3 = 3;
	public static final int commonAttrIds_79 = 79;
	public static final int attrIdsSet2_27 = 27;
	public static final int attrIdsSet2_103 = 103;
	public static final int attrIdsSet3_66 = 66;
	/**
	 * attrIdsSet5 has eleven entries, and attrIdsSet5_0 through attrIdsSet5_10 name every
	 * position; position 0 holds 2130968631.
	 */
	public static final int attrIdsSet5_0 = 0;
	public static final int attrIdsSet6_46 = 46;
	public static final int attrIdsSet10_11 = 11;
	public static final int commonAttrIds_4 = 4;
	public static final int commonAttrIds_80 = 80;
	public static final int attrIdsSet2_34 = 34;
	public static final int attrIdsSet2_104 = 104;
	public static final int attrIdsSet3_67 = 67;
	public static final int attrIdsSet5_1 = 1;
	public static final int attrIdsSet6_47 = 47;
	public static final int commonAttrIds_5 = 5;
	public static final int commonAttrIds_81 = 81;
	public static final int attrIdsSet2_35 = 35;
	public static final int attrIdsSet2_105 = 105;
	public static final int attrIdsSet3_68 = 68;
	public static final int attrIdsSet5_2 = 2;
	public static final int attrIdsSet6_48 = 48;
	/**
	 * Position 0 of attrIdsSet11 holds 2130968860, the same id that attrIdsSet9 keeps at
	 * attrIdsSet9_1. Each constant is tied to its own array, so the two names are not
	 * interchangeable.
	 */
	public static final int attrIdsSet11_0 = 0;
	public static final int commonAttrIds_6 = 6;
	public static final int commonAttrIds_82 = 82;
	public static final int attrIdsSet2_36 = 36;
	public static final int attrIdsSet2_106 = 106;
	public static final int attrIdsSet3_69 = 69;
	public static final int attrIdsSet5_3 = 3;
	public static final int attrIdsSet6_49 = 49;
	public static final int attrIdsSet11_1 = 1;
	public static final int commonAttrIds_7 = 7;
	public static final int commonAttrIds_83 = 83;
	public static final int attrIdsSet2_55 = 55;
	public static final int attrIdsSet2_107 = 107;
	public static final int attrIdsSet3_70 = 70;
	public static final int attrIdsSet5_4 = 4;
	public static final int attrIdsSet6_50 = 50;
	public static final int attrIdsSet11_2 = 2;
	public static final int commonAttrIds_8 = 8;
	public static final int commonAttrIds_84 = 84;
	public static final int attrIdsSet2_56 = 56;
	public static final int attrIdsSet2_108 = 108;
	public static final int attrIdsSet3_71 = 71;
	public static final int attrIdsSet5_5 = 5;
	public static final int attrIdsSet6_51 = 51;
	public static final int attrIdsSet11_3 = 3;
	public static final int commonAttrIds_13 = 13;
	public static final int commonAttrIds_85 = 85;
	public static final int attrIdsSet2_57 = 57;
	public static final int attrIdsSet2_109 = 109;
	public static final int attrIdsSet3_72 = 72;
	public static final int attrIdsSet5_6 = 6;
	public static final int attrIdsSet6_52 = 52;
	public static final int attrIdsSet11_4 = 4;
	public static final int commonAttrIds_14 = 14;
	public static final int commonAttrIds_86 = 86;
	public static final int attrIdsSet2_58 = 58;
	public static final int attrIdsSet2_110 = 110;
	public static final int attrIdsSet3_73 = 73;
	public static final int attrIdsSet5_7 = 7;
	public static final int attrIdsSet6_53 = 53;
	public static final int commonAttrIds_15 = 15;
	public static final int commonAttrIds_87 = 87;
	public static final int attrIdsSet2_59 = 59;
	public static final int attrIdsSet2_111 = 111;
	public static final int attrIdsSet3_74 = 74;
	public static final int attrIdsSet5_8 = 8;
	public static final int attrIdsSet6_54 = 54;
	public static final int commonAttrIds_16 = 16;
	public static final int commonAttrIds_88 = 88;
	public static final int attrIdsSet2_60 = 60;
	public static final int attrIdsSet2_112 = 112;
	public static final int attrIdsSet3_75 = 75;
	public static final int attrIdsSet5_9 = 9;
	public static final int attrIdsSet6_55 = 55;
	public static final int commonAttrIds_17 = 17;
	public static final int commonAttrIds_89 = 89;
	public static final int attrIdsSet2_61 = 61;
	public static final int attrIdsSet2_113 = 113;
	public static final int attrIdsSet3_76 = 76;
	public static final int attrIdsSet5_10 = 10;
	public static final int attrIdsSet6_56 = 56;
	public static final int commonAttrIds_18 = 18;
	public static final int commonAttrIds_90 = 90;
	public static final int attrIdsSet2_62 = 62;
	/**
	 * Last position of attrIdsSet2, whose 115 entries run from 0 to 114; it selects 2130969214.
	 */
	public static final int attrIdsSet2_114 = 114;
	public static final int attrIdsSet3_77 = 77;
	public static final int attrIdsSet6_60 = 60;
	public static final int commonAttrIds_19 = 19;
	public static final int commonAttrIds_91 = 91;
	public static final int attrIdsSet2_63 = 63;
	public static final int attrIdsSet3_78 = 78;
	/**
	 * attrIdsSet6 has 76 entries, but its constants go no higher than attrIdsSet6_71, which
	 * selects 2130969214. The trailing entries at positions 72 to 75 (2130969280, 2130969284,
	 * 2130969289, 2130969293) have no constant, and some lower positions are unnamed as well.
	 */
	public static final int attrIdsSet6_0 = 0;
	public static final int attrIdsSet6_61 = 61;
	public static final int commonAttrIds_20 = 20;
	public static final int commonAttrIds_92 = 92;
	public static final int attrIdsSet2_64 = 64;
	/**
	 * attrIdsSet3 matches commonAttrIds through position 33, so attrIdsSet3_30 and
	 * commonAttrIds_30 both select 2130968681. After that the arrays split because commonAttrIds
	 * has 2130968859 at position 34: attrIdsSet3_34 selects 2130968935, which commonAttrIds holds
	 * at commonAttrIds_35.
	 */
	public static final int attrIdsSet3_0 = 0;
	public static final int attrIdsSet3_79 = 79;
	public static final int attrIdsSet6_1 = 1;
	public static final int attrIdsSet6_62 = 62;
	public static final int commonAttrIds_21 = 21;
	public static final int commonAttrIds_93 = 93;
	public static final int attrIdsSet2_65 = 65;
	public static final int attrIdsSet3_1 = 1;
	public static final int attrIdsSet3_80 = 80;
	public static final int attrIdsSet6_2 = 2;
	public static final int attrIdsSet6_64 = 64;
	public static final int commonAttrIds_22 = 22;
	public static final int commonAttrIds_94 = 94;
	public static final int attrIdsSet2_66 = 66;
	public static final int attrIdsSet3_2 = 2;
	public static final int attrIdsSet3_81 = 81;
	public static final int attrIdsSet6_3 = 3;
	public static final int attrIdsSet6_65 = 65;
	public static final int commonAttrIds_23 = 23;
	public static final int commonAttrIds_95 = 95;
	public static final int attrIdsSet2_67 = 67;
	public static final int attrIdsSet3_3 = 3;
	public static final int attrIdsSet3_82 = 82;
	public static final int attrIdsSet6_4 = 4;
	public static final int attrIdsSet6_66 = 66;
	public static final int commonAttrIds_24 = 24;
	public static final int commonAttrIds_96 = 96;
	public static final int attrIdsSet2_68 = 68;
	public static final int attrIdsSet3_4 = 4;
	public static final int attrIdsSet3_83 = 83;
	public static final int attrIdsSet6_5 = 5;
	public static final int attrIdsSet6_67 = 67;
	public static final int commonAttrIds_25 = 25;
	public static final int commonAttrIds_97 = 97;
	public static final int attrIdsSet2_69 = 69;
	public static final int attrIdsSet3_5 = 5;
	public static final int attrIdsSet3_85 = 85;
	public static final int attrIdsSet6_6 = 6;
	public static final int attrIdsSet6_68 = 68;
	public static final int commonAttrIds_26 = 26;
	public static final int commonAttrIds_98 = 98;
	public static final int attrIdsSet2_70 = 70;
	public static final int attrIdsSet3_6 = 6;
	public static final int attrIdsSet3_87 = 87;
	public static final int attrIdsSet6_7 = 7;
	public static final int attrIdsSet6_69 = 69;
	public static final int commonAttrIds_28 = 28;
	public static final int commonAttrIds_99 = 99;
	public static final int attrIdsSet2_71 = 71;
	public static final int attrIdsSet3_7 = 7;
	public static final int attrIdsSet3_88 = 88;
	public static final int attrIdsSet6_8 = 8;
	public static final int attrIdsSet6_71 = 71;
	public static final int commonAttrIds_29 = 29;
	public static final int commonAttrIds_100 = 100;
	public static final int attrIdsSet2_72 = 72;
	public static final int attrIdsSet3_8 = 8;
	public static final int attrIdsSet3_89 = 89;
	public static final int attrIdsSet6_9 = 9;

	/**
	 * 124 ids in strictly ascending order with no repeats; the order sets every commonAttrIds_N
	 * constant, so sorting or reordering would change which id each constant selects.
	 */
	public static final int[] commonAttrIds = { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
			16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554,
			16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
			2130968623, 2130968624, 2130968680, 2130968681, 2130968682, 2130968747, 2130968858, 2130968859,
			2130968935, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024,
			2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969032, 2130969033,
			2130969034, 2130969035, 2130969036, 2130969055, 2130969151, 2130969152, 2130969153, 2130969154,
			2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162,
			2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170,
			2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178,
			2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186,
			2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194,
			2130969195, 2130969196, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203,
			2130969204, 2130969205, 2130969206, 2130969209, 2130969214, 2130969323, 2130969324, 2130969367,
			2130969374, 2130969379, 2130969395, 2130969396, 2130969397, 2130969658, 2130969660, 2130969662,
			2130969679 };

	/**
	 * 115 ids in ascending order; it contains 16844091 and 16844092, which do not appear in
	 * commonAttrIds, and it does not contain that array's ids 16843551 to 16843560.
	 */
	public static final int[] attrIdsSet2 = { 16842948, 16842965, 16842966, 16842967, 16842968, 16842969,
			16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040,
			16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968680,
			2130968681, 2130968682, 2130968747, 2130968783, 2130968784, 2130968785, 2130968786, 2130968787,
			2130968855, 2130968858, 2130968859, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022,
			2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030,
			2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969055, 2130969143, 2130969151,
			2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159,
			2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167,
			2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175,
			2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183,
			2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191,
			2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969198, 2130969199, 2130969200,
			2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969209, 2130969210,
			2130969214 };

	/**
	 * 108 ids in ascending order; close to commonAttrIds but leaves out some of its ids and adds
	 * 2130969325, so positions drift apart after index 33.
	 */
	public static final int[] attrIdsSet3 = { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999,
			16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553,
			16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770,
			16843840, 2130968623, 2130968624, 2130968680, 2130968681, 2130968682, 2130968747, 2130968858,
			2130968935, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024,
			2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969032, 2130969033,
			2130969034, 2130969035, 2130969036, 2130969055, 2130969151, 2130969152, 2130969153, 2130969157,
			2130969161, 2130969162, 2130969163, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170,
			2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969180,
			2130969185, 2130969186, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194,
			2130969195, 2130969196, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203,
			2130969204, 2130969205, 2130969206, 2130969209, 2130969214, 2130969323, 2130969324, 2130969325,
			2130969367, 2130969374, 2130969379, 2130969395, 2130969396, 2130969397, 2130969658, 2130969660,
			2130969662, 2130969679 };

	/**
	 * 122 ids in ascending order, of which only twelve positions have constants (attrIdsSet4_15 to
	 * attrIdsSet4_24, attrIdsSet4_27, attrIdsSet4_28).
	 */
	public static final int[] attrIdsSet4 = { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999,
			16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551,
			16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701,
			16843702, 16843770, 16843840, 2130968623, 2130968624, 2130968680, 2130968681, 2130968682, 2130968747,
			2130968854, 2130968858, 2130968859, 2130968919, 2130968935, 2130969018, 2130969019, 2130969020,
			2130969021, 2130969022, 2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028,
			2130969029, 2130969030, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969055,
			2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158,
			2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166,
			2130969167, 2130969168, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175,
			2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183,
			2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191,
			2130969193, 2130969194, 2130969195, 2130969196, 2130969198, 2130969199, 2130969200, 2130969201,
			2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969209, 2130969214, 2130969323,
			2130969324, 2130969367, 2130969374, 2130969379, 2130969397, 2130969660, 2130969662 };

	/**
	 * Eleven ascending ids, each with its own constant; none of them also occurs in commonAttrIds.
	 */
	public static final int[] attrIdsSet5 = { 2130968631, 2130968900, 2130968901, 2130968902, 2130968903,
			2130968904, 2130968905, 2130968907, 2130968908, 2130968909, 2130969288 };

	/**
	 * 76 ascending ids; the last four appear in no other array here.
	 */
	public static final int[] attrIdsSet6 = { 16842948, 16842996, 16842997, 16842999, 16843000, 16843001,
			16843002, 16843701, 16843702, 2130968680, 2130968681, 2130968682, 2130968747, 2130968858, 2130968859,
			2130969055, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157,
			2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165,
			2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173,
			2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181,
			2130969182, 2130969183, 2130969184, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190,
			2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969198, 2130969199,
			2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969209,
			2130969214, 2130969280, 2130969284, 2130969289, 2130969293 };

	/**
	 * Ten ascending ids, each named by a constant from attrIdsSet7_0 to attrIdsSet7_9.
	 */
	public static final int[] attrIdsSet7 = { 2130968623, 2130968624, 2130968935, 2130969322, 2130969324,
			2130969367, 2130969395, 2130969396, 2130969397, 2130969660 };

	/**
	 * Five ascending ids; four are named by constants and position 2 is not.
	 */
	public static final int[] attrIdsSet8 = { 16842972, 16843551, 2130969185, 2130969323, 2130969679 };

	/**
	 * Two ids, both named, by attrIdsSet9_0 and attrIdsSet9_1.
	 */
	public static final int[] attrIdsSet9 = { 16842960, 2130968860 };

	/**
	 * Twelve ascending ids, each named by a constant from attrIdsSet10_0 to attrIdsSet10_11.
	 */
	public static final int[] attrIdsSet10 = { 16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
			16843558, 16843559, 16843560, 16843770, 16843840, 2130969658 };

	/**
	 * Five ascending ids, each named by a constant from attrIdsSet11_0 to attrIdsSet11_4.
	 */
	public static final int[] attrIdsSet11 = { 2130968860, 2130969411, 2130969412, 2130969413, 2130969414 };

}
