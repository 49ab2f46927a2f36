/*
 * Keeps sixty-nine int arrays of constants that are built and filled once, when the class is first
 * initialized, and then published again under descriptive field names. Each array gets a fixed
 * length from its field initializer. The static block right after it then writes every slot from 1
 * up to length minus 1. Java runs these initializers and blocks in textual order, so each block
 * sees its array already allocated, and slot 0, written by no block here, keeps the zero Java puts
 * in a new int array. The descriptive fields at the end hold the same array objects, not copies,
 * and every field is public and non-final, so all callers share one mutable set of tables.
 */
package wifis.graphics;

/**
 * Static tables of offsets; index 0 of each table is always 0.
 * 
 */
public class OffsetTables {
	
	/**
	 * Eleven slots, so valid indices are 0 to 10 and index 11 throws
	 * ArrayIndexOutOfBoundsException; values rise from 0 to 162437, and the gap between neighbours
	 * grows from 8113 at slot 1 to 162437 - 131729 = 30708 at slot 10.
	 */
	public static int[] offsetTable1 = new int[11];
	static{
		offsetTable1[1] = 8113;
		offsetTable1[2] = 17136;
		offsetTable1[3] = 26123;
		offsetTable1[4] = 34225;
		offsetTable1[5] = 43281;
		// The step widens here: 62817 - 43281 = 19536, against 43281 - 34225 = 9056 for the step
		// before.
		offsetTable1[6] = 62817;
		offsetTable1[7] = 80724;
		offsetTable1[8] = 106153;
		offsetTable1[9] = 131729;
		offsetTable1[10] = 162437;
	}
	
	
	/**
	 * Only two slots, so this table holds just 0 and 1285.
	 */
	public static int[] offsetTable2 = new int[2];
	static{
		offsetTable2[1] = 1285;
	}
	
	
	/**
	 * Twenty-eight slots, indices 0 to 27, rising to 275309; steps vary from 609 at both slot 7
	 * (31868 - 31259) and slot 8 (32477 - 31868) up to 81696 at slot 16 (216276 - 134580).
	 */
	public static int[] offsetTable3 = new int[28];
	static{
		offsetTable3[1] = 1800;
		offsetTable3[2] = 3806;
		offsetTable3[3] = 10815;
		offsetTable3[4] = 18136;
		offsetTable3[5] = 25052;
		offsetTable3[6] = 31259;
		offsetTable3[7] = 31868;
		offsetTable3[8] = 32477;
		offsetTable3[9] = 37246;
		offsetTable3[10] = 42071;
		offsetTable3[11] = 46643;
		offsetTable3[12] = 50682;
		offsetTable3[13] = 54766;
		offsetTable3[14] = 66744;
		offsetTable3[15] = 134580;
		offsetTable3[16] = 216276;
		offsetTable3[17] = 221846;
		offsetTable3[18] = 229980;
		offsetTable3[19] = 235214;
		offsetTable3[20] = 238767;
		offsetTable3[21] = 243382;
		offsetTable3[22] = 248792;
		offsetTable3[23] = 253591;
		offsetTable3[24] = 258242;
		offsetTable3[25] = 264303;
		offsetTable3[26] = 267246;
		offsetTable3[27] = 275309;
	}
	
	
	/**
	 * Twenty-one slots, indices 0 to 20, ending at 165604; steps range from 399 (5799 - 5400 at
	 * slot 2) to 16501 (22300 - 5799 at slot 3).
	 */
	public static int[] offsetTable4 = new int[21];
	static{
		offsetTable4[1] = 5400;
		offsetTable4[2] = 5799;
		offsetTable4[3] = 22300;
		offsetTable4[4] = 22962;
		offsetTable4[5] = 23464;
		offsetTable4[6] = 27686;
		offsetTable4[7] = 34045;
		offsetTable4[8] = 46292;
		offsetTable4[9] = 57775;
		offsetTable4[10] = 71697;
		offsetTable4[11] = 79989;
		offsetTable4[12] = 87868;
		offsetTable4[13] = 90022;
		offsetTable4[14] = 93944;
		offsetTable4[15] = 105561;
		offsetTable4[16] = 117579;
		offsetTable4[17] = 129610;
		offsetTable4[18] = 141318;
		offsetTable4[19] = 155163;
		offsetTable4[20] = 165604;
	}
	
	
	/**
	 * Thirty-seven slots, indices 0 to 36, the longest table after offsetTable69; values climb by
	 * several thousand per slot, for example 22258 - 11482 = 10776 at slot 2, to end at 388549.
	 */
	public static int[] offsetTable5 = new int[37];
	static{
		offsetTable5[1] = 11482;
		offsetTable5[2] = 22258;
		offsetTable5[3] = 33656;
		offsetTable5[4] = 43959;
		offsetTable5[5] = 57096;
		offsetTable5[6] = 70400;
		offsetTable5[7] = 82714;
		offsetTable5[8] = 91490;
		offsetTable5[9] = 102395;
		offsetTable5[10] = 115678;
		offsetTable5[11] = 125632;
		offsetTable5[12] = 137631;
		offsetTable5[13] = 147482;
		offsetTable5[14] = 157424;
		offsetTable5[15] = 168820;
		offsetTable5[16] = 179988;
		offsetTable5[17] = 189539;
		offsetTable5[18] = 201831;
		offsetTable5[19] = 215022;
		offsetTable5[20] = 223708;
		offsetTable5[21] = 233800;
		offsetTable5[22] = 245235;
		offsetTable5[23] = 256709;
		offsetTable5[24] = 265980;
		offsetTable5[25] = 278375;
		offsetTable5[26] = 287001;
		offsetTable5[27] = 298739;
		offsetTable5[28] = 307817;
		offsetTable5[29] = 315628;
		offsetTable5[30] = 328651;
		offsetTable5[31] = 336974;
		offsetTable5[32] = 349554;
		offsetTable5[33] = 362876;
		offsetTable5[34] = 369240;
		offsetTable5[35] = 378648;
		offsetTable5[36] = 388549;
	}
	
	
	/**
	 * Four slots holding 0, 10148, 21032 and 31147, so the steps are 10148, 10884 and 10115.
	 */
	public static int[] offsetTable6 = new int[4];
	static{
		offsetTable6[1] = 10148;
		offsetTable6[2] = 21032;
		offsetTable6[3] = 31147;
	}
	
	
	/**
	 * Eleven slots ending at 45369; the step at slot 8, 39382 - 36632 = 2750, is well under the
	 * 6950 at slot 7 (36632 - 29682).
	 */
	public static int[] offsetTable7 = new int[11];
	static{
		offsetTable7[1] = 2125;
		offsetTable7[2] = 6146;
		offsetTable7[3] = 11438;
		offsetTable7[4] = 16664;
		offsetTable7[5] = 23460;
		offsetTable7[6] = 29682;
		offsetTable7[7] = 36632;
		offsetTable7[8] = 39382;
		offsetTable7[9] = 42829;
		offsetTable7[10] = 45369;
	}
	
	
	/**
	 * Twenty slots, indices 0 to 19; two steps are far larger than the rest: 69329 - 3767 = 65562
	 * at slot 3 and 242585 - 147103 = 95482 at slot 13.
	 */
	public static int[] offsetTable8 = new int[20];
	static{
		offsetTable8[1] = 2200;
		offsetTable8[2] = 3767;
		offsetTable8[3] = 69329;
		offsetTable8[4] = 71044;
		offsetTable8[5] = 73128;
		offsetTable8[6] = 74686;
		offsetTable8[7] = 75676;
		offsetTable8[8] = 76718;
		offsetTable8[9] = 87638;
		offsetTable8[10] = 91082;
		offsetTable8[11] = 119778;
		offsetTable8[12] = 147103;
		offsetTable8[13] = 242585;
		offsetTable8[14] = 250682;
		offsetTable8[15] = 252426;
		offsetTable8[16] = 257620;
		offsetTable8[17] = 265629;
		offsetTable8[18] = 267783;
		offsetTable8[19] = 271339;
	}
	
	
	/**
	 * Three slots, 0, 6529 and 7327, so the second step is only 798.
	 */
	public static int[] offsetTable9 = new int[3];
	static{
		offsetTable9[1] = 6529;
		offsetTable9[2] = 7327;
	}
	
	
	/**
	 * Two slots holding 0 and 187, the smallest nonzero constant in the whole file.
	 */
	public static int[] offsetTable10 = new int[2];
	static{
		offsetTable10[1] = 187;
	}
	
	
	/**
	 * Eight slots, indices 0 to 7, ending at 55024; every step stays between 7136 (14856 - 7720)
	 * and 8261 (30949 - 22688).
	 */
	public static int[] offsetTable11 = new int[8];
	static{
		offsetTable11[1] = 7720;
		offsetTable11[2] = 14856;
		offsetTable11[3] = 22688;
		offsetTable11[4] = 30949;
		offsetTable11[5] = 38955;
		offsetTable11[6] = 47180;
		offsetTable11[7] = 55024;
	}
	
	
	/**
	 * Two slots, 0 and 2551.
	 */
	public static int[] offsetTable12 = new int[2];
	static{
		offsetTable12[1] = 2551;
	}
	
	
	/**
	 * Two slots, 0 and 11344.
	 */
	public static int[] offsetTable13 = new int[2];
	static{
		offsetTable13[1] = 11344;
	}
	
	
	/**
	 * Seven slots whose first nonzero value is only 270; the last step, 20470 - 20078 = 392, is
	 * far smaller than the 6604 before it (20078 - 13474).
	 */
	public static int[] offsetTable14 = new int[7];
	static{
		offsetTable14[1] = 270;
		offsetTable14[2] = 2047;
		offsetTable14[3] = 8818;
		offsetTable14[4] = 13474;
		offsetTable14[5] = 20078;
		offsetTable14[6] = 20470;
	}
	
	
	/**
	 * Eight slots; after slot 3 the values move in near-equal small steps of 103, 102, 102 and 99
	 * (10452 - 10349 through 10755 - 10656).
	 */
	public static int[] offsetTable15 = new int[8];
	static{
		offsetTable15[1] = 3169;
		offsetTable15[2] = 6707;
		offsetTable15[3] = 10349;
		offsetTable15[4] = 10452;
		offsetTable15[5] = 10554;
		offsetTable15[6] = 10656;
		offsetTable15[7] = 10755;
	}
	
	
	/**
	 * Five slots: 0, 4861, 7628, 20723 and 21590, so the step at slot 3 is 13095 and at slot 4
	 * only 867.
	 */
	public static int[] offsetTable16 = new int[5];
	static{
		offsetTable16[1] = 4861;
		offsetTable16[2] = 7628;
		offsetTable16[3] = 20723;
		offsetTable16[4] = 21590;
	}
	
	
	/**
	 * Seven slots ending at 54332; the steps shrink at every slot, from 10706 at slot 1 through
	 * 9787, 9695, 9301 and 8822 to 6021 at slot 6 (54332 - 48311).
	 */
	public static int[] offsetTable17 = new int[7];
	static{
		offsetTable17[1] = 10706;
		offsetTable17[2] = 20493;
		offsetTable17[3] = 30188;
		offsetTable17[4] = 39489;
		offsetTable17[5] = 48311;
		offsetTable17[6] = 54332;
	}
	
	
	/**
	 * Seven slots ending at 61068; the largest step is 25750 - 9974 = 15776 at slot 2.
	 */
	public static int[] offsetTable18 = new int[7];
	static{
		offsetTable18[1] = 9974;
		offsetTable18[2] = 25750;
		offsetTable18[3] = 38223;
		offsetTable18[4] = 50081;
		offsetTable18[5] = 58157;
		offsetTable18[6] = 61068;
	}
	
	
	/**
	 * Seven slots whose steps shrink at every slot, from 24949 through 20489, 16260, 11168 and
	 * 5731 down to 5040 (83637 - 78597).
	 */
	public static int[] offsetTable19 = new int[7];
	static{
		offsetTable19[1] = 24949;
		offsetTable19[2] = 45438;
		offsetTable19[3] = 61698;
		offsetTable19[4] = 72866;
		offsetTable19[5] = 78597;
		offsetTable19[6] = 83637;
	}
	
	
	/**
	 * Twenty-eight slots, indices 0 to 27, ending at 215564; the step at slot 17 is 147131 -
	 * 144557 = 2574, against 14669 at slot 8 (75314 - 60645).
	 */
	public static int[] offsetTable20 = new int[28];
	static{
		offsetTable20[1] = 4262;
		offsetTable20[2] = 10395;
		offsetTable20[3] = 17633;
		offsetTable20[4] = 25785;
		offsetTable20[5] = 34445;
		offsetTable20[6] = 46470;
		offsetTable20[7] = 60645;
		offsetTable20[8] = 75314;
		offsetTable20[9] = 89658;
		offsetTable20[10] = 103776;
		offsetTable20[11] = 116533;
		offsetTable20[12] = 122184;
		offsetTable20[13] = 129004;
		offsetTable20[14] = 135687;
		offsetTable20[15] = 141383;
		offsetTable20[16] = 144557;
		offsetTable20[17] = 147131;
		offsetTable20[18] = 149415;
		offsetTable20[19] = 151538;
		offsetTable20[20] = 159520;
		offsetTable20[21] = 166934;
		offsetTable20[22] = 174648;
		offsetTable20[23] = 182416;
		offsetTable20[24] = 190739;
		offsetTable20[25] = 198512;
		offsetTable20[26] = 206910;
		offsetTable20[27] = 215564;
	}
	
	
	/**
	 * Nine slots ending at 17046; the step at slot 5, 10978 - 5669 = 5309, is the largest.
	 */
	public static int[] offsetTable21 = new int[9];
	static{
		offsetTable21[1] = 996;
		offsetTable21[2] = 2411;
		offsetTable21[3] = 3904;
		offsetTable21[4] = 5669;
		offsetTable21[5] = 10978;
		offsetTable21[6] = 12918;
		offsetTable21[7] = 14735;
		offsetTable21[8] = 17046;
	}
	
	
	/**
	 * Twenty-three slots ending at 50610; the first steps alternate small and large: 1738, 2960,
	 * 1875, 3273.
	 */
	public static int[] offsetTable22 = new int[23];
	static{
		offsetTable22[1] = 1738;
		offsetTable22[2] = 4698;
		offsetTable22[3] = 6573;
		offsetTable22[4] = 9846;
		offsetTable22[5] = 11543;
		offsetTable22[6] = 14780;
		offsetTable22[7] = 16568;
		offsetTable22[8] = 19668;
		offsetTable22[9] = 21180;
		offsetTable22[10] = 24400;
		offsetTable22[11] = 25854;
		offsetTable22[12] = 28429;
		offsetTable22[13] = 30029;
		offsetTable22[14] = 33012;
		offsetTable22[15] = 34653;
		offsetTable22[16] = 37888;
		offsetTable22[17] = 39724;
		offsetTable22[18] = 41495;
		offsetTable22[19] = 43806;
		offsetTable22[20] = 45608;
		offsetTable22[21] = 48705;
		offsetTable22[22] = 50610;
	}
	
	
	/**
	 * Five slots; steps 3820, 3370, 3505 and 2612.
	 */
	public static int[] offsetTable23 = new int[5];
	static{
		offsetTable23[1] = 3820;
		offsetTable23[2] = 7190;
		offsetTable23[3] = 10695;
		offsetTable23[4] = 13307;
	}
	
	
	/**
	 * Four slots whose first nonzero value, 10241, is far above the next two steps of 693 and
	 * 1010.
	 */
	public static int[] offsetTable24 = new int[4];
	static{
		offsetTable24[1] = 10241;
		offsetTable24[2] = 10934;
		offsetTable24[3] = 11944;
	}
	
	
	/**
	 * Thirty slots, indices 0 to 29, ending at 112589; most steps are a few thousand, such as 6313
	 * - 2553 = 3760 at slot 2.
	 */
	public static int[] offsetTable25 = new int[30];
	static{
		offsetTable25[1] = 2553;
		offsetTable25[2] = 6313;
		offsetTable25[3] = 9750;
		offsetTable25[4] = 13670;
		offsetTable25[5] = 18138;
		offsetTable25[6] = 22458;
		offsetTable25[7] = 26939;
		offsetTable25[8] = 30076;
		offsetTable25[9] = 33619;
		offsetTable25[10] = 38328;
		offsetTable25[11] = 41628;
		offsetTable25[12] = 45550;
		offsetTable25[13] = 49627;
		offsetTable25[14] = 54088;
		offsetTable25[15] = 57577;
		offsetTable25[16] = 61758;
		offsetTable25[17] = 65980;
		offsetTable25[18] = 70475;
		offsetTable25[19] = 74784;
		offsetTable25[20] = 79522;
		offsetTable25[21] = 83890;
		offsetTable25[22] = 86718;
		offsetTable25[23] = 90754;
		offsetTable25[24] = 95032;
		offsetTable25[25] = 99370;
		offsetTable25[26] = 102099;
		offsetTable25[27] = 104474;
		offsetTable25[28] = 108671;
		offsetTable25[29] = 112589;
	}
	
	
	/**
	 * Four slots: 0, 2375, 6277 and 9104, giving steps of 2375, 3902 and 2827.
	 */
	public static int[] offsetTable26 = new int[4];
	static{
		offsetTable26[1] = 2375;
		offsetTable26[2] = 6277;
		offsetTable26[3] = 9104;
	}
	
	
	/**
	 * Twenty-four slots, indices 0 to 23; its last value, 543773, is the largest constant in the
	 * file and far below Integer.MAX_VALUE (2147483647), so even the sum of any two entries fits
	 * in an int.
	 */
	public static int[] offsetTable27 = new int[24];
	static{
		offsetTable27[1] = 23026;
		offsetTable27[2] = 42559;
		offsetTable27[3] = 67163;
		offsetTable27[4] = 85579;
		offsetTable27[5] = 109523;
		offsetTable27[6] = 127768;
		offsetTable27[7] = 152990;
		offsetTable27[8] = 178753;
		offsetTable27[9] = 203830;
		offsetTable27[10] = 231481;
		offsetTable27[11] = 255448;
		offsetTable27[12] = 278798;
		offsetTable27[13] = 299892;
		offsetTable27[14] = 324409;
		offsetTable27[15] = 346027;
		offsetTable27[16] = 366101;
		offsetTable27[17] = 385623;
		offsetTable27[18] = 410974;
		offsetTable27[19] = 433458;
		offsetTable27[20] = 459350;
		offsetTable27[21] = 482817;
		offsetTable27[22] = 516368;
		offsetTable27[23] = 543773;
	}
	
	
	/**
	 * Twenty-six slots ending at 159115; every step lies between 5624 (slot 1) and 6911 (159115 -
	 * 152204 at slot 25).
	 */
	public static int[] offsetTable28 = new int[26];
	static{
		offsetTable28[1] = 5624;
		offsetTable28[2] = 12232;
		offsetTable28[3] = 18339;
		offsetTable28[4] = 24440;
		offsetTable28[5] = 30355;
		offsetTable28[6] = 36622;
		offsetTable28[7] = 42623;
		offsetTable28[8] = 48713;
		offsetTable28[9] = 55471;
		offsetTable28[10] = 61608;
		offsetTable28[11] = 68413;
		offsetTable28[12] = 74551;
		offsetTable28[13] = 81271;
		offsetTable28[14] = 87076;
		offsetTable28[15] = 93551;
		offsetTable28[16] = 99783;
		offsetTable28[17] = 106092;
		offsetTable28[18] = 112649;
		offsetTable28[19] = 118786;
		offsetTable28[20] = 125523;
		offsetTable28[21] = 132291;
		offsetTable28[22] = 138954;
		offsetTable28[23] = 145607;
		offsetTable28[24] = 152204;
		offsetTable28[25] = 159115;
	}
	
	
	/**
	 * Four slots; a first step of 1193 is followed by 45883 (47076 - 1193) and 35975 (83051 -
	 * 47076).
	 */
	public static int[] offsetTable29 = new int[4];
	static{
		offsetTable29[1] = 1193;
		offsetTable29[2] = 47076;
		offsetTable29[3] = 83051;
	}
	
	
	/**
	 * Seven slots ending at 44067; the largest step is 19099 - 8560 = 10539 at slot 2.
	 */
	public static int[] offsetTable30 = new int[7];
	static{
		offsetTable30[1] = 8560;
		offsetTable30[2] = 19099;
		offsetTable30[3] = 28742;
		offsetTable30[4] = 36316;
		offsetTable30[5] = 40236;
		offsetTable30[6] = 44067;
	}
	
	
	/**
	 * Twelve slots; some steps are tiny next to their neighbours, such as 21119 - 20497 = 622 at
	 * slot 4 and 33381 - 33225 = 156 at slot 8.
	 */
	public static int[] offsetTable31 = new int[12];
	static{
		offsetTable31[1] = 7160;
		offsetTable31[2] = 13715;
		offsetTable31[3] = 20497;
		offsetTable31[4] = 21119;
		offsetTable31[5] = 26327;
		offsetTable31[6] = 27470;
		offsetTable31[7] = 33225;
		offsetTable31[8] = 33381;
		offsetTable31[9] = 37671;
		offsetTable31[10] = 42163;
		offsetTable31[11] = 46856;
	}
	
	
	/**
	 * Ten slots whose steps grow at every slot, from 1208 to 4062 (27555 - 23493).
	 */
	public static int[] offsetTable32 = new int[10];
	static{
		offsetTable32[1] = 1208;
		offsetTable32[2] = 3814;
		offsetTable32[3] = 6454;
		offsetTable32[4] = 9470;
		offsetTable32[5] = 12598;
		offsetTable32[6] = 16220;
		offsetTable32[7] = 19850;
		offsetTable32[8] = 23493;
		offsetTable32[9] = 27555;
	}
	
	
	/**
	 * Three slots: 0, 3649 and 8620, a second step of 4971.
	 */
	public static int[] offsetTable33 = new int[3];
	static{
		offsetTable33[1] = 3649;
		offsetTable33[2] = 8620;
	}
	
	
	/**
	 * Six slots; the step at slot 2, 18767 - 2532 = 16235, is the largest of 2532, 16235, 2582,
	 * 6353 and 2198.
	 */
	public static int[] offsetTable34 = new int[6];
	static{
		offsetTable34[1] = 2532;
		offsetTable34[2] = 18767;
		offsetTable34[3] = 21349;
		offsetTable34[4] = 27702;
		offsetTable34[5] = 29900;
	}
	
	
	/**
	 * Six slots ending at 58895; steps 1739, 17291, 19291, 842 and 19732.
	 */
	public static int[] offsetTable35 = new int[6];
	static{
		offsetTable35[1] = 1739;
		offsetTable35[2] = 19030;
		offsetTable35[3] = 38321;
		offsetTable35[4] = 39163;
		offsetTable35[5] = 58895;
	}
	
	
	/**
	 * Thirty slots, indices 0 to 29, ending at 48207; from slot 10 on every step lies between 402
	 * (31434 - 31032) and 1441 (34635 - 33194).
	 */
	public static int[] offsetTable36 = new int[30];
	static{
		offsetTable36[1] = 901;
		offsetTable36[2] = 4047;
		offsetTable36[3] = 7669;
		offsetTable36[4] = 12988;
		offsetTable36[5] = 18495;
		offsetTable36[6] = 22855;
		offsetTable36[7] = 25926;
		offsetTable36[8] = 27071;
		offsetTable36[9] = 31032;
		offsetTable36[10] = 31434;
		offsetTable36[11] = 31894;
		offsetTable36[12] = 33194;
		offsetTable36[13] = 34635;
		offsetTable36[14] = 35519;
		offsetTable36[15] = 36371;
		offsetTable36[16] = 37017;
		offsetTable36[17] = 37491;
		offsetTable36[18] = 38293;
		offsetTable36[19] = 38977;
		offsetTable36[20] = 39494;
		offsetTable36[21] = 40170;
		offsetTable36[22] = 40769;
		offsetTable36[23] = 42054;
		offsetTable36[24] = 43244;
		offsetTable36[25] = 44577;
		offsetTable36[26] = 45789;
		offsetTable36[27] = 47009;
		offsetTable36[28] = 47747;
		offsetTable36[29] = 48207;
	}
	
	
	/**
	 * Five slots with steps 658, 553, 461 and 593, ending at 2265.
	 */
	public static int[] offsetTable37 = new int[5];
	static{
		offsetTable37[1] = 658;
		offsetTable37[2] = 1211;
		offsetTable37[3] = 1672;
		offsetTable37[4] = 2265;
	}
	
	
	/**
	 * Seven slots ending at 17431; the largest step is 10971 - 6559 = 4412 at slot 4.
	 */
	public static int[] offsetTable38 = new int[7];
	static{
		offsetTable38[1] = 1196;
		offsetTable38[2] = 3494;
		offsetTable38[3] = 6559;
		offsetTable38[4] = 10971;
		offsetTable38[5] = 15229;
		offsetTable38[6] = 17431;
	}
	
	
	/**
	 * Seven slots ending at 10164; steps rise from 886 to 2214 at slot 5 (8444 - 6230), then fall
	 * to 1720.
	 */
	public static int[] offsetTable39 = new int[7];
	static{
		offsetTable39[1] = 886;
		offsetTable39[2] = 2374;
		offsetTable39[3] = 4093;
		offsetTable39[4] = 6230;
		offsetTable39[5] = 8444;
		offsetTable39[6] = 10164;
	}
	
	
	/**
	 * Two slots, 0 and 5884.
	 */
	public static int[] offsetTable40 = new int[2];
	static{
		offsetTable40[1] = 5884;
	}
	
	
	/**
	 * Twelve slots; after small steps such as 12780 - 12368 = 412 at slot 6 comes 19569 - 13249 =
	 * 6320 at slot 8.
	 */
	public static int[] offsetTable41 = new int[12];
	static{
		offsetTable41[1] = 7076;
		offsetTable41[2] = 10072;
		offsetTable41[3] = 11194;
		offsetTable41[4] = 11671;
		offsetTable41[5] = 12368;
		offsetTable41[6] = 12780;
		offsetTable41[7] = 13249;
		offsetTable41[8] = 19569;
		offsetTable41[9] = 21388;
		offsetTable41[10] = 22928;
		offsetTable41[11] = 26341;
	}
	
	
	/**
	 * Two slots, 0 and 1819.
	 */
	public static int[] offsetTable42 = new int[2];
	static{
		offsetTable42[1] = 1819;
	}
	
	
	/**
	 * Seventeen slots, indices 0 to 16, ending at 24316; every step lies between 1251 (17504 -
	 * 16253) and 2428 (slot 1).
	 */
	public static int[] offsetTable43 = new int[17];
	static{
		offsetTable43[1] = 2428;
		offsetTable43[2] = 4593;
		offsetTable43[3] = 5948;
		offsetTable43[4] = 7256;
		offsetTable43[5] = 8866;
		offsetTable43[6] = 10150;
		offsetTable43[7] = 12222;
		offsetTable43[8] = 13618;
		offsetTable43[9] = 14884;
		offsetTable43[10] = 16253;
		offsetTable43[11] = 17504;
		offsetTable43[12] = 18821;
		offsetTable43[13] = 20082;
		offsetTable43[14] = 21516;
		offsetTable43[15] = 22938;
		offsetTable43[16] = 24316;
	}
	
	
	/**
	 * Eight slots ending at 15274; the largest step is 12737 - 9031 = 3706 at slot 6.
	 */
	public static int[] offsetTable44 = new int[8];
	static{
		offsetTable44[1] = 1371;
		offsetTable44[2] = 2689;
		offsetTable44[3] = 4041;
		offsetTable44[4] = 7147;
		offsetTable44[5] = 9031;
		offsetTable44[6] = 12737;
		offsetTable44[7] = 15274;
	}
	
	
	/**
	 * Nine slots; the first nonzero value, 8681, is bigger than any later step, the largest of
	 * which is 18826 - 11093 = 7733.
	 */
	public static int[] offsetTable45 = new int[9];
	static{
		offsetTable45[1] = 8681;
		offsetTable45[2] = 9966;
		offsetTable45[3] = 11093;
		offsetTable45[4] = 18826;
		offsetTable45[5] = 21977;
		offsetTable45[6] = 24177;
		offsetTable45[7] = 26506;
		offsetTable45[8] = 29105;
	}
	
	
	/**
	 * Five slots with steps 3530, 3232, 63573 (70335 - 6762) and 55025 (125360 - 70335).
	 */
	public static int[] offsetTable46 = new int[5];
	static{
		offsetTable46[1] = 3530;
		offsetTable46[2] = 6762;
		offsetTable46[3] = 70335;
		offsetTable46[4] = 125360;
	}
	
	
	/**
	 * Two slots, 0 and 161192, the largest value among the two-slot tables.
	 */
	public static int[] offsetTable47 = new int[2];
	static{
		offsetTable47[1] = 161192;
	}
	
	
	/**
	 * Fifteen slots ending at 75467; every step lies between 4089 (64237 - 60148) and 6658 (34963
	 * - 28305).
	 */
	public static int[] offsetTable48 = new int[15];
	static{
		offsetTable48[1] = 5728;
		offsetTable48[2] = 10768;
		offsetTable48[3] = 16289;
		offsetTable48[4] = 22612;
		offsetTable48[5] = 28305;
		offsetTable48[6] = 34963;
		offsetTable48[7] = 40674;
		offsetTable48[8] = 46304;
		offsetTable48[9] = 50791;
		offsetTable48[10] = 54985;
		offsetTable48[11] = 60148;
		offsetTable48[12] = 64237;
		offsetTable48[13] = 69511;
		offsetTable48[14] = 75467;
	}
	
	
	/**
	 * Six slots; four steps of 3049, 2869, 2841 and 1958 are followed by 83259 - 10717 = 72542 at
	 * slot 5.
	 */
	public static int[] offsetTable49 = new int[6];
	static{
		offsetTable49[1] = 3049;
		offsetTable49[2] = 5918;
		offsetTable49[3] = 8759;
		offsetTable49[4] = 10717;
		offsetTable49[5] = 83259;
	}
	
	
	/**
	 * Ten slots ending at 115926; the largest step is 45368 - 27363 = 18005 at slot 4.
	 */
	public static int[] offsetTable50 = new int[10];
	static{
		offsetTable50[1] = 7596;
		offsetTable50[2] = 15184;
		offsetTable50[3] = 27363;
		offsetTable50[4] = 45368;
		offsetTable50[5] = 57513;
		offsetTable50[6] = 67489;
		offsetTable50[7] = 83795;
		offsetTable50[8] = 99235;
		offsetTable50[9] = 115926;
	}
	
	
	/**
	 * Five slots whose steps shrink at each slot: 6919, 2379, 1852, 1489.
	 */
	public static int[] offsetTable51 = new int[5];
	static{
		offsetTable51[1] = 6919;
		offsetTable51[2] = 9298;
		offsetTable51[3] = 11150;
		offsetTable51[4] = 12639;
	}
	
	
	/**
	 * Six slots; the last two steps are equal, 6106 - 4331 = 1775 and 7881 - 6106 = 1775.
	 */
	public static int[] offsetTable52 = new int[6];
	static{
		offsetTable52[1] = 1186;
		offsetTable52[2] = 2613;
		offsetTable52[3] = 4331;
		offsetTable52[4] = 6106;
		offsetTable52[5] = 7881;
	}
	
	
	/**
	 * Sixteen slots ending at 366217, with very uneven steps: 122132 at slot 2 (159384 - 37252)
	 * but only 245 at slot 10 (289649 - 289404).
	 */
	public static int[] offsetTable53 = new int[16];
	static{
		offsetTable53[1] = 37252;
		offsetTable53[2] = 159384;
		offsetTable53[3] = 253116;
		offsetTable53[4] = 255306;
		offsetTable53[5] = 257384;
		offsetTable53[6] = 259249;
		offsetTable53[7] = 260328;
		offsetTable53[8] = 285959;
		offsetTable53[9] = 289404;
		offsetTable53[10] = 289649;
		offsetTable53[11] = 292607;
		offsetTable53[12] = 336953;
		offsetTable53[13] = 337270;
		offsetTable53[14] = 341583;
		offsetTable53[15] = 366217;
	}
	
	
	/**
	 * Seven slots ending at 22355; the largest step is 14482 - 9204 = 5278 at slot 4.
	 */
	public static int[] offsetTable54 = new int[7];
	static{
		offsetTable54[1] = 1311;
		offsetTable54[2] = 5954;
		offsetTable54[3] = 9204;
		offsetTable54[4] = 14482;
		offsetTable54[5] = 18526;
		offsetTable54[6] = 22355;
	}
	
	
	/**
	 * Fourteen slots ending at 56356; steps range from 333 (3303 - 2970 at slot 3) to 15128 (18431
	 * - 3303 at slot 4).
	 */
	public static int[] offsetTable55 = new int[14];
	static{
		offsetTable55[1] = 810;
		offsetTable55[2] = 2970;
		offsetTable55[3] = 3303;
		offsetTable55[4] = 18431;
		offsetTable55[5] = 20948;
		offsetTable55[6] = 31405;
		offsetTable55[7] = 42741;
		offsetTable55[8] = 43413;
		offsetTable55[9] = 44126;
		offsetTable55[10] = 44836;
		offsetTable55[11] = 46303;
		offsetTable55[12] = 51812;
		offsetTable55[13] = 56356;
	}
	
	
	/**
	 * Three slots: 0, 15245 and 31855, steps of 15245 and 16610.
	 */
	public static int[] offsetTable56 = new int[3];
	static{
		offsetTable56[1] = 15245;
		offsetTable56[2] = 31855;
	}
	
	
	/**
	 * Thirty slots, indices 0 to 29, ending at 114414; every step lies between 3024 (57856 -
	 * 54832) and 4614 (101147 - 96533).
	 */
	public static int[] offsetTable57 = new int[30];
	static{
		offsetTable57[1] = 4430;
		offsetTable57[2] = 8676;
		offsetTable57[3] = 13050;
		offsetTable57[4] = 17248;
		offsetTable57[5] = 21349;
		offsetTable57[6] = 25625;
		offsetTable57[7] = 29585;
		offsetTable57[8] = 33759;
		offsetTable57[9] = 37783;
		offsetTable57[10] = 41663;
		offsetTable57[11] = 45091;
		offsetTable57[12] = 48279;
		offsetTable57[13] = 51582;
		offsetTable57[14] = 54832;
		offsetTable57[15] = 57856;
		offsetTable57[16] = 61473;
		offsetTable57[17] = 64815;
		offsetTable57[18] = 68293;
		offsetTable57[19] = 71715;
		offsetTable57[20] = 74905;
		offsetTable57[21] = 79411;
		offsetTable57[22] = 83698;
		offsetTable57[23] = 88115;
		offsetTable57[24] = 92369;
		offsetTable57[25] = 96533;
		offsetTable57[26] = 101147;
		offsetTable57[27] = 105537;
		offsetTable57[28] = 110049;
		offsetTable57[29] = 114414;
	}
	
	
	/**
	 * Eleven slots ending at 10492; steps lie between 611 (slot 1) and 1778 (8321 - 6543 at slot
	 * 8).
	 */
	public static int[] offsetTable58 = new int[11];
	static{
		offsetTable58[1] = 611;
		offsetTable58[2] = 1954;
		offsetTable58[3] = 2652;
		offsetTable58[4] = 3315;
		offsetTable58[5] = 4029;
		offsetTable58[6] = 5516;
		offsetTable58[7] = 6543;
		offsetTable58[8] = 8321;
		offsetTable58[9] = 9480;
		offsetTable58[10] = 10492;
	}
	
	
	/**
	 * Fourteen slots ending at 45074; its steps from slot 6 to slot 13, 2606 up to 4062, equal
	 * offsetTable32's steps from slot 2 to slot 9, though the values themselves differ.
	 */
	public static int[] offsetTable59 = new int[14];
	static{
		offsetTable59[1] = 5447;
		offsetTable59[2] = 9909;
		offsetTable59[3] = 14661;
		offsetTable59[4] = 17519;
		offsetTable59[5] = 18727;
		offsetTable59[6] = 21333;
		offsetTable59[7] = 23973;
		offsetTable59[8] = 26989;
		offsetTable59[9] = 30117;
		offsetTable59[10] = 33739;
		offsetTable59[11] = 37369;
		offsetTable59[12] = 41012;
		offsetTable59[13] = 45074;
	}
	
	
	/**
	 * Seven slots; a step of 11210 at slot 5 (15253 - 4043) is followed by one of just 104 (15357
	 * - 15253).
	 */
	public static int[] offsetTable60 = new int[7];
	static{
		offsetTable60[1] = 1159;
		offsetTable60[2] = 1652;
		offsetTable60[3] = 2163;
		offsetTable60[4] = 4043;
		offsetTable60[5] = 15253;
		offsetTable60[6] = 15357;
	}
	
	
	/**
	 * Seven slots ending at 58416; the largest step is 41999 - 27608 = 14391 at slot 4.
	 */
	public static int[] offsetTable61 = new int[7];
	static{
		offsetTable61[1] = 8351;
		offsetTable61[2] = 14238;
		offsetTable61[3] = 27608;
		offsetTable61[4] = 41999;
		offsetTable61[5] = 50031;
		offsetTable61[6] = 58416;
	}
	
	
	/**
	 * Seventeen slots ending at 102165; steps run from 3177 (29271 - 26094 at slot 5) to 8682
	 * (64664 - 55982 at slot 10).
	 */
	public static int[] offsetTable62 = new int[17];
	static{
		offsetTable62[1] = 8594;
		offsetTable62[2] = 15884;
		offsetTable62[3] = 19237;
		offsetTable62[4] = 26094;
		offsetTable62[5] = 29271;
		offsetTable62[6] = 36992;
		offsetTable62[7] = 41966;
		offsetTable62[8] = 47990;
		offsetTable62[9] = 55982;
		offsetTable62[10] = 64664;
		offsetTable62[11] = 72205;
		offsetTable62[12] = 80382;
		offsetTable62[13] = 85113;
		offsetTable62[14] = 89085;
		offsetTable62[15] = 95587;
		offsetTable62[16] = 102165;
	}
	
	
	/**
	 * Seven slots; after a first step of 1312 the others stay between 3672 and 4024.
	 */
	public static int[] offsetTable63 = new int[7];
	static{
		offsetTable63[1] = 1312;
		offsetTable63[2] = 5292;
		offsetTable63[3] = 8964;
		offsetTable63[4] = 12867;
		offsetTable63[5] = 16891;
		offsetTable63[6] = 20836;
	}
	
	
	/**
	 * Nineteen slots; slots 1 to 10 climb by only 358 to 568 each, e.g. 788 - 430 = 358, then slot
	 * 11 jumps by 13978 - 4418 = 9560.
	 */
	public static int[] offsetTable64 = new int[19];
	static{
		offsetTable64[1] = 430;
		offsetTable64[2] = 788;
		offsetTable64[3] = 1181;
		offsetTable64[4] = 1561;
		offsetTable64[5] = 1965;
		offsetTable64[6] = 2462;
		offsetTable64[7] = 2945;
		offsetTable64[8] = 3413;
		offsetTable64[9] = 3850;
		offsetTable64[10] = 4418;
		offsetTable64[11] = 13978;
		offsetTable64[12] = 21617;
		offsetTable64[13] = 28049;
		offsetTable64[14] = 32187;
		offsetTable64[15] = 32603;
		offsetTable64[16] = 33586;
		offsetTable64[17] = 36306;
		offsetTable64[18] = 36671;
	}
	
	
	/**
	 * Five slots with steps 2228, 1272, 2940 and 8203.
	 */
	public static int[] offsetTable65 = new int[5];
	static{
		offsetTable65[1] = 2228;
		offsetTable65[2] = 3500;
		offsetTable65[3] = 6440;
		offsetTable65[4] = 14643;
	}
	
	
	/**
	 * Four slots: 0, 3049, 5890 and 7848, giving steps of 3049, 2841 and 1958.
	 */
	public static int[] offsetTable66 = new int[4];
	static{
		offsetTable66[1] = 3049;
		offsetTable66[2] = 5890;
		offsetTable66[3] = 7848;
	}
	
	
	/**
	 * Two slots, 0 and 21931.
	 */
	public static int[] offsetTable67 = new int[2];
	static{
		offsetTable67[1] = 21931;
	}
	
	
	/**
	 * Two slots, 0 and 2869.
	 */
	public static int[] offsetTable68 = new int[2];
	static{
		offsetTable68[1] = 2869;
	}
	
	
	/**
	 * 102 slots, indices 0 to 101, the longest table here and the only one whose values do not
	 * rise from end to end: slots 0 to 65 rise strictly to 527504, then slots 66 to 101 repeat
	 * slots 14 to 49 in order. Slot k there equals slot k - 52, e.g. slot 80 and slot 28 both hold
	 * 340203.
	 */
	public static int[] offsetTable69 = new int[102];
	static{
		offsetTable69[1] = 425;
		offsetTable69[2] = 831;
		offsetTable69[3] = 1241;
		// Steps of 425, 406 and 410 for slots 1 to 3 give way to 27506 - 1241 = 26265 here.
		offsetTable69[4] = 27506;
		offsetTable69[5] = 47731;
		offsetTable69[6] = 67012;
		offsetTable69[7] = 73792;
		offsetTable69[8] = 79073;
		offsetTable69[9] = 84981;
		offsetTable69[10] = 91676;
		offsetTable69[11] = 97307;
		offsetTable69[12] = 103253;
		offsetTable69[13] = 124862;
		offsetTable69[14] = 142082;
		offsetTable69[15] = 157928;
		offsetTable69[16] = 174036;
		offsetTable69[17] = 190975;
		offsetTable69[18] = 209317;
		offsetTable69[19] = 226011;
		offsetTable69[20] = 242566;
		offsetTable69[21] = 258672;
		offsetTable69[22] = 273840;
		offsetTable69[23] = 290385;
		offsetTable69[24] = 307701;
		offsetTable69[25] = 325708;
		offsetTable69[26] = 330090;
		offsetTable69[27] = 335954;
		offsetTable69[28] = 340203;
		offsetTable69[29] = 344287;
		offsetTable69[30] = 348362;
		offsetTable69[31] = 353062;
		offsetTable69[32] = 356835;
		offsetTable69[33] = 361993;
		offsetTable69[34] = 366450;
		offsetTable69[35] = 371997;
		offsetTable69[36] = 376416;
		offsetTable69[37] = 382569;
		offsetTable69[38] = 386849;
		offsetTable69[39] = 393060;
		offsetTable69[40] = 398665;
		offsetTable69[41] = 404372;
		offsetTable69[42] = 409967;
		offsetTable69[43] = 415570;
		offsetTable69[44] = 421441;
		offsetTable69[45] = 427369;
		offsetTable69[46] = 433074;
		offsetTable69[47] = 438695;
		offsetTable69[48] = 443964;
		offsetTable69[49] = 449760;
		offsetTable69[50] = 455530;
		offsetTable69[51] = 461434;
		offsetTable69[52] = 477460;
		offsetTable69[53] = 493170;
		// This slot and the next two, 493783, 493893 and 494003, differ by two equal steps of 110.
		offsetTable69[54] = 493783;
		offsetTable69[55] = 493893;
		offsetTable69[56] = 494003;
		offsetTable69[57] = 494596;
		offsetTable69[58] = 495763;
		offsetTable69[59] = 496790;
		offsetTable69[60] = 505665;
		offsetTable69[61] = 514603;
		offsetTable69[62] = 522812;
		offsetTable69[63] = 523737;
		offsetTable69[64] = 524925;
		offsetTable69[65] = 527504;
		// The sequence restarts here at slot 14's value; Arrays.binarySearch needs sorted input,
		// so it fits only slots 0 to 65 of this table.
		offsetTable69[66] = 142082;
		offsetTable69[67] = 157928;
		offsetTable69[68] = 174036;
		offsetTable69[69] = 190975;
		offsetTable69[70] = 209317;
		offsetTable69[71] = 226011;
		offsetTable69[72] = 242566;
		offsetTable69[73] = 258672;
		offsetTable69[74] = 273840;
		offsetTable69[75] = 290385;
		offsetTable69[76] = 307701;
		offsetTable69[77] = 325708;
		offsetTable69[78] = 330090;
		offsetTable69[79] = 335954;
		offsetTable69[80] = 340203;
		offsetTable69[81] = 344287;
		offsetTable69[82] = 348362;
		offsetTable69[83] = 353062;
		offsetTable69[84] = 356835;
		offsetTable69[85] = 361993;
		offsetTable69[86] = 366450;
		offsetTable69[87] = 371997;
		offsetTable69[88] = 376416;
		offsetTable69[89] = 382569;
		offsetTable69[90] = 386849;
		offsetTable69[91] = 393060;
		offsetTable69[92] = 398665;
		offsetTable69[93] = 404372;
		offsetTable69[94] = 409967;
		offsetTable69[95] = 415570;
		offsetTable69[96] = 421441;
		offsetTable69[97] = 427369;
		offsetTable69[98] = 433074;
		offsetTable69[99] = 438695;
		offsetTable69[100] = 443964;
		// The last slot, 101, holds the same 449760 as slot 49.
		offsetTable69[101] = 449760;
	}

	/**
	 * The tables under the names that Assets reads them by, one per bin file (the file is named on
	 * each line). Each name is the same array as its numbered table above, so the numbered names that
	 * the static blocks fill, RankingBoard (offsetTable54, gy/menu/board.bin) and RankPanel
	 * (offsetTable58, gy/menu/biname.bin) read stay as they are. These must follow every table above,
	 * or they would be read before the arrays exist.
	 */
	public static int[] menuOffsets = offsetTable1; // gy/menu/menu_0.bin
	/**
	 * Each alias copies the array reference once, when class initialization reaches it; if either
	 * name is later pointed at a new array, the two stop sharing.
	 */
	public static int[] ufoOffsets = offsetTable3; // gy/menu/ufo.bin
	public static int[] shopOffsets = offsetTable4; // gy/menu/shop.bin
	public static int[] itemOffsets = offsetTable5; // gy/menu/item.bin
	/**
	 * endOffsets has four slots, so endOffsets[3] = 31147 is its last entry.
	 */
	public static int[] endOffsets = offsetTable6; // gy/en/end.bin
	public static int[] levelOffsets = offsetTable7; // gy/le/lev.bin
	/**
	 * levelExtraOffsets[13] reads the same slot as offsetTable8[13], 242585.
	 */
	public static int[] levelExtraOffsets = offsetTable8; // gy/le/leve.bin
	public static int[] cupPointOffsets = offsetTable9; // gy/menu/cuppoint.bin
	/**
	 * Two-slot alias; awardMenuNumOffsets[1] is 187.
	 */
	public static int[] awardMenuNumOffsets = offsetTable10; // gy/awardmenu/awardmenunum.bin
	public static int[] skillCardOffsets = offsetTable11; // gy/skill/skillcard.bin
	public static int[] skillDianOffsets = offsetTable12; // gy/skill/skilldian.bin
	public static int[] endWinOffsets = offsetTable13; // gy/en/enwi.bin
	public static int[] shot2Offsets = offsetTable14; // gy/run/shot2.bin
	public static int[] hpSwoonOffsets = offsetTable15; // gy/bi/hpswoon.bin
	public static int[] yzOffsets = offsetTable16; // gy/bi/yz.bin
	public static int[] tuOffsets = offsetTable17; // gy/ra/tu.bin
	public static int[] newItemOffsets = offsetTable18; // gy/run/neit.bin
	public static int[] birdPublicOffsets = offsetTable19; // gy/bi/birdpublic.bin
	public static int[] fhOffsets = offsetTable20; // gy/bi/fh.bin
	public static int[] dyOffsets = offsetTable21; // gy/bi/dy.bin
	public static int[] blastOffsets = offsetTable22; // gy/bi/blast.bin
	public static int[] loveOffsets = offsetTable23; // gy/run/lov.bin
	public static int[] starOffsets = offsetTable24; // gy/ef/star.bin
	public static int[] caozuoOffsets = offsetTable25; // gy/word/caozuo.bin
	public static int[] numOffsets = offsetTable26; // gy/word/num.bin
	/**
	 * offsetTable27 has no descriptive alias, so this file reaches it by its numbered name only.
	 */
	public static int[] awardExOffsets = offsetTable28; // gy/awardmenu/awex.bin
	public static int[] moveOffsets = offsetTable29; // gy/run/move.bin
	public static int[] kqOffsets = offsetTable30; // gy/bi/kq.bin
	public static int[] bagOffsets = offsetTable31; // gy/run/bag.bin
	public static int[] cloudOffsets = offsetTable32; // gy/run/cloud.bin
	public static int[] readyOffsets = offsetTable33; // gy/run/ready.bin
	public static int[] roOffsets = offsetTable34; // gy/run/ro.bin
	/**
	 * Skips offsetTable35, which is likewise reached only by its numbered name here.
	 */
	public static int[] raoOffsets = offsetTable36; // gy/run/rao.bin
	public static int[] dingOffsets = offsetTable37; // gy/ef/ding.bin
	public static int[] fnOffsets = offsetTable38; // gy/bi/fn.bin
	public static int[] depotOffsets = offsetTable39; // gy/run/depot.bin
	public static int[] endOverOffsets = offsetTable40; // gy/en/enov.bin
	/**
	 * offsetTable41 gets no alias either; the next alias after pauseOffsets picks up at
	 * offsetTable46.
	 */
	public static int[] yimaoButtonOffsets = offsetTable42; // gy/en/yimaobutton.bin
	public static int[] nameOffsets = offsetTable43; // gy/en/nam.bin
	public static int[] listRankOffsets = offsetTable44; // gy/en/listrank.bin
	public static int[] pauseOffsets = offsetTable45; // gy/en/pause.bin
	public static int[] loseOffsets = offsetTable46; // gy/en/los.bin
	/**
	 * offsetTable47, offsetTable49 and offsetTable50 get no alias; exprOffsets is offsetTable48
	 * and blastSdOffsets below is offsetTable51.
	 */
	public static int[] exprOffsets = offsetTable48; // gy/en/expr.bin
	public static int[] blastSdOffsets = offsetTable51; // gy/bi/blastSd.bin
	public static int[] fireOffsets = offsetTable52; // gy/ef/fire.bin
	public static int[] awardMenuOffsets = offsetTable53; // gy/menu/awardmenu.bin
	public static int[] renameOffsets = offsetTable55; // gy/menu/rename.bin
	public static int[] gameTipsOffsets = offsetTable56; // gy/run/gametips.bin
	public static int[] levelNameOffsets = offsetTable57; // gy/menu/lena.bin
	public static int[] helpCueOffsets = offsetTable59; // gy/run/hecu.bin
	public static int[] shotOffsets = offsetTable60; // gy/run/shot.bin
	public static int[] tujqOffsets = offsetTable61; // gy/ra/tujq.bin
	public static int[] bitemOffsets = offsetTable62; // gy/menu/bite.bin
	public static int[] wyOffsets = offsetTable63; // gy/bi/wy.bin
	public static int[] heteOffsets = offsetTable64; // gy/run/hete.bin
	/**
	 * offsetTable66 and offsetTable68 get no alias; the next two lines take offsetTable67 and
	 * offsetTable69.
	 */
	public static int[] lksOffsets = offsetTable65; // gy/ra/lks.bin
	public static int[] skillTimeOffsets = offsetTable67; // gy/skill/skilltime.bin
	/**
	 * lockerOffsets shares the 102-slot table, so lockerOffsets.length is 102 and
	 * lockerOffsets[66] equals lockerOffsets[14].
	 */
	public static int[] lockerOffsets = offsetTable69; // gy/menu/locker.bin
}
