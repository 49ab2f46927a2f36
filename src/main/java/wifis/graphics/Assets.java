/*
 * Keeps the game's bitmaps in public static fields and groups their loading and release into
 * paired methods, one pair per screen or feature. Nearly every loader calls
 * AssetBitmaps.loadBitmapFromFile with an asset name, a .bin path and a third value, which is
 * either a literal or an OffsetTables entry whose index usually runs in the reverse of the file
 * numbering. The release methods pass each field to recycleBitmap or recycleBitmaps and then set
 * it to null, so a later load starts from an empty field. Bird bitmaps go through loadBirdBitmaps,
 * which uses the birdFlags array so each type loads only once until a bird loader allocates a new
 * array. Which bitmaps load depends on shared GameState values such as variant, level,
 * clearedLevels, sceneIndex() and cardIds, so these must be set before the matching loader runs.
 */
package wifis.graphics;

import static wifis.graphics.AssetBitmaps.loadBitmapFromFile;

import android.graphics.Bitmap;

public class Assets {
	public static Bitmap ufo22;
	public static Bitmap ufo23;
	/**
	 * Three slots filled by loadMainMenu. Slots 1 and 2 are also copied by reference into
	 * renameButtons[10] and [11], so the same Bitmap objects can be reachable from both arrays at
	 * once.
	 */
	public static Bitmap[] menuYesNo;
	public static Bitmap[] awardMenuExtras;
	public static Bitmap[] awardIcons;
	public static Bitmap[] awardIconsAlt;
	/**
	 * Seventeen slots filled by loadRenameMenu. Slots 10 and 11 reuse the menuYesNo bitmaps when
	 * both are present and are only loaded from yesno.bin when either is null.
	 */
	public static Bitmap[] renameButtons;
	public static Bitmap[] aboutPages;
	public static Bitmap[] yimaoButtons;
	public static Bitmap[] inventoryImages;
	public static Bitmap[] lockerClothes;
	public static Bitmap[] lockerExplain;
	public static Bitmap[] lockerModel;
	/**
	 * This array and the two below each have three slots, one per pack. loadLockerRoom leaves a
	 * slot null when that pack is not loaded, and the recycle helpers skip null slots.
	 */
	public static Bitmap[] lockerPacks;
	public static Bitmap[] lockerPacksModel;
	public static Bitmap[] lockerPacksExplain;
	public static Bitmap coinSmall, coinMedium, coinLarge;
	public static Bitmap levelMenu;
	/**
	 * Ten labels filled by loadLevelMenu. Entry i is menu_1_(11+i) and uses levelOffsets[9-i].
	 */
	public static Bitmap[] decorBitmaps;
	/**
	 * Twenty images filled by loadLevelNumbersExtra and released, then nulled, by releaseLevel.
	 */
	public static Bitmap[] hudBitmaps;
	public static Bitmap awardNumA;
	public static Bitmap awardNumB;
	public static Bitmap cupPoint;
	public static Bitmap[] cupLevels;
	public static Bitmap logo;

	public static Bitmap bu8;
	public static Bitmap bu8Alt;
	public static Bitmap bu9;
	public static Bitmap bu9Alt1;
	public static Bitmap bu9Alt2;
	public static Bitmap bu12;
	public static Bitmap bu12Alt;
	public static Bitmap bu2;
	public static Bitmap bu2Alt;
	public static Bitmap bu11;
	public static Bitmap bu11Alt;
	public static Bitmap bu15;
	public static Bitmap bu15Alt;
	public static Bitmap bu10;
	public static Bitmap bu14;
	public static Bitmap bu14Alt;
	public static Bitmap bu13;
	public static Bitmap bu13Alt;
	public static Bitmap bu16;
	public static Bitmap bu16Alt;
	public static Bitmap bu19;
	public static Bitmap bu17;
	public static Bitmap bu17Alt;
	public static Bitmap bu17Alt2;
	public static Bitmap bu18;
	public static Bitmap bu18Alt;

	/**
	 * Thirty entries, where entry i is level_name_(10+i). Filled by loadLevelNames, so entry L
	 * matches what loadLevelName loads for a level L below 30.
	 */
	public static Bitmap[] levelNames;
	public static Bitmap levelName;
	/**
	 * Set only for levels 30 to 57 by loadLevelName. For other levels it keeps whatever it held
	 * before, which is null after freeStageIntro.
	 */
	public static Bitmap levelNum;
	public static Bitmap dianSkillOne;
	public static Bitmap dianSkillTwo;
	public static Bitmap[] skillCards;
	public static Bitmap mushroomSkill;
	public static Bitmap caoSkill;
	public static Bitmap timeSkillOne;
	public static Bitmap timeSkillTwo;
	/**
	 * Loaded together by loadLoveFrames and released together by freeItemImages.
	 */
	public static Bitmap loveFrame0, loveFrame1, loveFrame2, loveFrame3, loveFrame4;
	public static Bitmap rocket0;
	public static Bitmap rocket1;
	public static Bitmap bu1;
	public static Bitmap jingubang;
	public static Bitmap bu6;
	public static Bitmap bu6Alt;
	public static Bitmap bu7;
	public static Bitmap bu7Alt;
	public static Bitmap bu4, bu5;
	public static Bitmap bu3;
	public static Bitmap loadScreen;

	/**
	 * Each enemy group holds a base frame, an Alt frame and a Mirror. The Mirror is not read from
	 * a file: AssetBitmaps.mirrorBitmap derives it from another field, so it must be assigned
	 * after that source.
	 */
	public static Bitmap ene4, ene4Alt, ene4Mirror;
	public static Bitmap[] ene4Parts;
	public static Bitmap ene5, ene5Alt, ene5Mirror;
	public static Bitmap ene6, ene6Alt;
	public static Bitmap ene7, ene7Alt, ene7Mirror;
	public static Bitmap ene8, ene8Alt, ene8Mirror;
	public static Bitmap[] ene8Parts;
	public static Bitmap ene11, ene11Alt, ene11Mirror;
	public static Bitmap[] ene11Parts;
	public static Bitmap fh11, fh12, fh12Mirror;
	public static Bitmap[] fhPartsA, fhPartsB, fhPartsC, fhPartsD;
	public static Bitmap bu20;
	public static Bitmap bu20Alt;
	public static Bitmap bu20Alt2;
	public static Bitmap dropping0, dropping1, dropping2;
	public static Bitmap enemyLeg, enemyLegMirror;
	public static Bitmap ene3Part;
	public static Bitmap tuj3, tuj4;
	/**
	 * Five frames filled only by loadLevelBirds and released by recycleBirds. The same holds for
	 * swoonStars just below.
	 */
	public static Bitmap[] healthBar;
	public static Bitmap[] swoonStars;
	public static Bitmap birdDian;
	public static Bitmap ene0, ene0Alt, ene0Mirror;
	public static Bitmap ene1, ene1Alt, ene1Mirror;
	public static Bitmap ene2, ene2Alt, ene2Mirror;
	public static Bitmap ene3, ene3Alt, ene3Mirror;
	public static Bitmap netIcon;
	public static Bitmap fui5;
	public static Bitmap fui5Alt;
	public static Bitmap[] sootParts;
	public static Bitmap[] starParts;
	public static Bitmap fart;
	public static Bitmap bu17Bao;
	public static Bitmap[] dingParts;
	public static Bitmap[] fireParts;
	public static Bitmap baoji;
	public static Bitmap[] caozuoParts;
	public static Bitmap num0, num1, num2;
	public static Bitmap menu2Num;
	public static Bitmap awardGet;
	public static Bitmap radish0;
	public static Bitmap radish1;
	public static Bitmap radish2;
	public static Bitmap fui1;
	public static Bitmap fui2;
	public static Bitmap fui3;
	public static Bitmap fui4;
	public static Bitmap baseImage;
	/**
	 * Six slots indexed by GameState.sceneIndex(). Slot i holds sc_i from ba{i}.bin. The array is
	 * created only in loadRunBacks, and the other run-back methods assume it already exists.
	 */
	public static Bitmap[] runBacks;
	public static Bitmap pause;
	public static Bitmap score;
	public static Bitmap tuj1, tuj2, tuj2Mirror;
	public static Bitmap xianhe1, xianhe2, xianhe2Mirror, xianhe3, xianhe3Mirror;
	public static Bitmap ene10, ene10Alt, ene10Mirror;
	/**
	 * Filled with three frames ene10_1 to ene10_3 by loadBirdBitmaps for type 10.
	 */
	public static Bitmap ene10PartsA[];
	/**
	 * Eight slots: loadBirdBitmaps loads the first four from dy.bin and derives slots 4 to 7 from
	 * slots 0 to 3 with mirrorBitmap.
	 */
	public static Bitmap ene10PartsB[];
	public static Bitmap ene12, ene12Alt, ene12Mirror;
	public static Bitmap ene9, ene9Alt, ene9Mirror, ene9Alt2;
	public static Bitmap boss0, boss1, boss2, bossDie;
	/**
	 * Holds 5 frames when GameState.variant is 1 and 23 otherwise. recycleBlasts recycles the
	 * entries but keeps this array reference.
	 */
	public static Bitmap[] blasts;
	public static Bitmap menuBackground;
	public static Bitmap[] shootCueParts;
	public static Bitmap sc3;
	public static Bitmap groundAlt;
	public static Bitmap backTop;
	public static Bitmap cheng;
	public static Bitmap arrow01;
	public static Bitmap angle00, angle01;
	public static Bitmap helpCue14;
	public static Bitmap[] eggParts;
	public static Bitmap[] zParts;
	/**
	 * Sixteen slots filled by loadBattleImages. Each even slot holds a loaded frame and the odd
	 * slot after it holds the mirrorBitmap copy of that frame.
	 */
	public static Bitmap[] gasParts;
	public static Bitmap[] tuParts;
	/**
	 * Slot 0 depends on the variant (rabbit_gun_0 normally, qiang.png for variant 12). Slot 1 is
	 * the same in every variant.
	 */
	public static Bitmap[] stunSprites;
	public static Bitmap[] lksParts;
	public static Bitmap[] dandongParts;
	public static Bitmap panelBg;
	public static Bitmap armSprite;
	public static Bitmap rabRa010;
	public static Bitmap rabRa011;
	public static Bitmap[] endParts;
	public static Bitmap[] winParts;
	public static Bitmap[] loseParts;
	public static Bitmap[] winExprParts;
	public static Bitmap[] boardPrefixes;
	public static Bitmap[] boardSuffixes;
	public static Bitmap combo;
	public static Bitmap highscore;
	public static Bitmap jingbao;
	public static Bitmap arrow;
	public static Bitmap[] panelImages;
	public static Bitmap[] readyParts;
	/**
	 * Sized from GameState.sceneClouds for the current scene by loadBackdrop, so its length
	 * changes from scene to scene.
	 */
	public static Bitmap[] clouds;
	public static Bitmap backOverlay;
	public static Bitmap[] newItems;
	public static Bitmap san;
	public static Bitmap[] mmcParts;
	public static Bitmap rabbit010;
	public static Bitmap rabbit011;
	public static Bitmap mmc0;
	public static Bitmap zuanjie;
	public static Bitmap wangqiupai;
	public static Bitmap liangjiaoqi;
	public static Bitmap[] scoreIcons;
	public static Bitmap[] gameTips;
	public static Bitmap sc1;
	public static Bitmap ground;
	public static Bitmap shootTop;
	public static Bitmap shootTu;
	public static Bitmap[] shootParts;
	public static Bitmap[] blackParts;
	public static Bitmap[] phoneParts;
	public static Bitmap[] menuBackgroundParts;
	public static Bitmap[] labelParts;
	public static Bitmap[] birdNameParts;
	public static Bitmap cupPointWin;
	public static Bitmap numZeroOne;
	public static Bitmap[] endOverParts;
	public static Bitmap[] buttonFrames;
	// one flag per bird type, set once its bitmaps are loaded
	private static byte[] birdFlags;
	public static Bitmap shopBackground;
	public static Bitmap ufoBackground;
	public static Bitmap shop11;
	public static Bitmap shop26;
	public static Bitmap shop27;
	public static Bitmap shop28;
	/**
	 * Thirty-seven slots, where slot i is item_(10+i) with itemOffsets[36-i]. loadItemIcon(n)
	 * reads the same file and position for a standalone copy of slot n.
	 */
	public static Bitmap[] itemIcons;
	public static Bitmap[] shopItems;
	public static Bitmap[] bitemIcons;
	public static Bitmap[] awardPanels;
	public static Bitmap[] awardMenuButtons;
	public static Bitmap ufo25;
	public static Bitmap ufo24;
	public static Bitmap shop17;
	public static Bitmap shop29;
	public static Bitmap shop10;
	public static Bitmap shop16;
	/**
	 * Nine images filled by loadAboutMenu from ufo.bin, as menu_4_11 to menu_4_19.
	 */
	public static Bitmap[] sceneBitmaps;
	public static Bitmap[] shopFrames;
	public static Bitmap ufo20;
	public static Bitmap ufo21;

	/**
	 * Releases the eight frames loaded by loadSkillCards and drops the array, so the next
	 * loadSkillCards builds a new one. recycleDepot calls this as part of leaving the depot.
	 */
	public static void recycleSkillCards() {
		recycleBitmaps(Assets.skillCards);
		Assets.skillCards = null;
	}

	/**
	 * Frame k (love_k) takes loveOffsets[4-k]: love_0 uses entry 4 and love_4 uses entry 0. All
	 * five come from lov.bin and are released by freeItemImages.
	 */
	public static void loadLoveFrames() {
		Assets.loveFrame0 = loadBitmapFromFile("love_0.png",
				"gy/run/lov.bin", OffsetTables.loveOffsets[4]);
		Assets.loveFrame1 = loadBitmapFromFile("love_1.png",
				"gy/run/lov.bin", OffsetTables.loveOffsets[3]);
		Assets.loveFrame2 = loadBitmapFromFile("love_2.png",
				"gy/run/lov.bin", OffsetTables.loveOffsets[2]);
		Assets.loveFrame3 = loadBitmapFromFile("love_3.png",
				"gy/run/lov.bin", OffsetTables.loveOffsets[1]);
		Assets.loveFrame4 = loadBitmapFromFile("love_4.png",
				"gy/run/lov.bin", OffsetTables.loveOffsets[0]);
	}

	/**
	 * A single image read from skillcao.bin with a literal 0 as the third value, released by
	 * freeItemImages.
	 */
	public static void loadCaoSkill() {
		Assets.caoSkill = loadBitmapFromFile("skill/ski_3_1.png","gy/skill/skillcao.bin",0);
	}

	/**
	 * Uses the same reversed indexing as the love frames: ski_4_1 takes skillTimeOffsets[1] and
	 * ski_4_2 takes skillTimeOffsets[0].
	 */
	public static void loadTimeSkill() {
		Assets.timeSkillOne = loadBitmapFromFile("skill/ski_4_1.png",
				"gy/skill/skilltime.bin", OffsetTables.skillTimeOffsets[1]);
		Assets.timeSkillTwo = loadBitmapFromFile("skill/ski_4_2.png",
				"gy/skill/skilltime.bin", OffsetTables.skillTimeOffsets[0]);
	}

	/**
	 * The two dian images share skilldian.bin. d-1 takes skillDianOffsets[1] and d-2 takes
	 * skillDianOffsets[0].
	 */
	public static void loadTouchSkillImages() {
		Assets.dianSkillOne = loadBitmapFromFile("skill/d-1.png",
				"gy/skill/skilldian.bin", OffsetTables.skillDianOffsets[1]);
		Assets.dianSkillTwo = loadBitmapFromFile("skill/d-2.png",
				"gy/skill/skilldian.bin", OffsetTables.skillDianOffsets[0]);
	}

	public static void loadMushroomSkill() {
		Assets.mushroomSkill = loadBitmapFromFile("skill/ski_0_1.png",
				"gy/skill/skillmush.bin", 0);
	}

	/**
	 * Writes bu5, which both freeItemImages and recycleBuBitmaps release. Whichever runs first
	 * recycles and nulls it, and the other then passes null to recycleBitmap, which ignores it.
	 */
	public static void loadTutuSkill() {
		Assets.bu5 = loadBitmapFromFile("bu/bu5_0.png", "gy/skill/skilltutu.bin",0);
	}

	/**
	 * Releases what the five skill loaders and loadLoveFrames set. Each field is set to null after
	 * recycling, so a second call passes nulls to recycleBitmap and does nothing.
	 */
	public static void freeItemImages() {
		Assets.recycleBitmap(Assets.dianSkillOne);
		Assets.dianSkillOne = null;
		Assets.recycleBitmap(Assets.dianSkillTwo);
		Assets.dianSkillTwo = null;
		Assets.recycleBitmap(Assets.mushroomSkill);
		Assets.mushroomSkill = null;
		Assets.recycleBitmap(Assets.caoSkill);
		Assets.caoSkill = null;
		Assets.recycleBitmap(Assets.timeSkillOne);
		Assets.timeSkillOne = null;
		Assets.recycleBitmap(Assets.timeSkillTwo);
		Assets.timeSkillTwo = null;
		Assets.recycleBitmap(Assets.bu5);
		Assets.bu5 = null;
		Assets.recycleBitmap(Assets.loveFrame0);
		Assets.loveFrame0 = null;
		Assets.recycleBitmap(Assets.loveFrame1);
		Assets.loveFrame1 = null;
		Assets.recycleBitmap(Assets.loveFrame2);
		Assets.loveFrame2 = null;
		Assets.recycleBitmap(Assets.loveFrame3);
		Assets.loveFrame3 = null;
		Assets.recycleBitmap(Assets.loveFrame4);
		Assets.loveFrame4 = null;
	}

	/**
	 * Loads only the _0 image of each card, plus bu9_2 into bu9Alt2 and bu20_3 into bu20Alt2. For
	 * most cards it uses the same file and third value as loadBuBitmaps (bu2 uses zhuan.bin with
	 * 6298 in both), so a change to one table needs the same change in the other.
	 */
	public static void loadBuIcons() {
		Assets.bu2 = loadBitmapFromFile("bu/bu2_0.png", "gy/bu/zhuan.bin",6298);
		Assets.bu1 = loadBitmapFromFile("bu/bu1_0.png", "gy/bu/shi.bin", 0);
		Assets.bu6 = loadBitmapFromFile("bu/bu6_0.png", "gy/bu/qi.bin", 23014);
		Assets.bu7 = loadBitmapFromFile("bu/bu7_0.png", "gy/bu/fei.bin", 19369);
		Assets.bu4 = loadBitmapFromFile("bu/bu4_0.png", "gy/bu/chui.bin", 0);
		Assets.bu3 = loadBitmapFromFile("bu/bu3_0.png", "gy/bu/wang.bin", 0);
		Assets.bu8 = loadBitmapFromFile("bu/bu8_0.png", "gy/bu/xi.bin", 41032);
		Assets.bu9Alt2 = loadBitmapFromFile("bu/bu9_2.png", "gy/bu/pu.bin", 0);
		Assets.bu12 = loadBitmapFromFile("bu/bu12_0.png", "gy/bu/cheng.bin",15280);
		Assets.bu11 = loadBitmapFromFile("bu/bu11_0.png", "gy/bu/zhu.bin", 10942);
		Assets.bu15 = loadBitmapFromFile("bu/bu15_0.png", "gy/bu/xiang.bin",4174);
		Assets.bu10 = loadBitmapFromFile("bu/bu10_0.png", "gy/bu/yi.bin", 0);
		Assets.bu14 = loadBitmapFromFile("bu/bu14_0.png", "gy/bu/dan.bin", 3906);
		Assets.bu13 = loadBitmapFromFile("bu/bu13_0.png", "gy/bu/pi.bin", 3976);
		Assets.bu16 = loadBitmapFromFile("bu/bu16_0.png", "gy/bu/ping.bin",12469);
		Assets.bu19 = loadBitmapFromFile("bu/bu19_0.png", "gy/bu/ding.bin", 0);
		Assets.bu17 = loadBitmapFromFile("bu/bu17_0.png", "gy/bu/you.bin",3998);

		Assets.bu18 = loadBitmapFromFile("bu/bu18_0.png", "gy/bu/shua.bin", 1829);

		Assets.bu20Alt2 = loadBitmapFromFile("bu/bu20_3.png", "gy/bu/huo.bin",0);
	}

	/**
	 * Releases the same nineteen fields loadBuIcons sets, in the same order. The other Alt images
	 * loaded by loadBuBitmaps are not touched here.
	 */
	public static void recycleBuIcons() {
		Assets.recycleBitmap(Assets.bu2);
		Assets.bu2 = null;
		Assets.recycleBitmap(Assets.bu1);
		Assets.bu1 = null;
		Assets.recycleBitmap(Assets.bu6);
		Assets.bu6 = null;
		Assets.recycleBitmap(Assets.bu7);
		Assets.bu7 = null;
		Assets.recycleBitmap(Assets.bu4);
		Assets.bu4 = null;
		Assets.recycleBitmap(Assets.bu3);
		Assets.bu3 = null;
		Assets.recycleBitmap(Assets.bu8);
		Assets.bu8 = null;
		Assets.recycleBitmap(Assets.bu9Alt2);
		Assets.bu9Alt2 = null;
		Assets.recycleBitmap(Assets.bu12);
		Assets.bu12 = null;
		Assets.recycleBitmap(Assets.bu11);
		Assets.bu11 = null;
		Assets.recycleBitmap(Assets.bu15);
		Assets.bu15 = null;
		Assets.recycleBitmap(Assets.bu10);
		Assets.bu10 = null;
		Assets.recycleBitmap(Assets.bu14);
		Assets.bu14 = null;
		Assets.recycleBitmap(Assets.bu13);
		Assets.bu13 = null;
		Assets.recycleBitmap(Assets.bu16);
		Assets.bu16 = null;
		Assets.recycleBitmap(Assets.bu19);
		Assets.bu19 = null;
		Assets.recycleBitmap(Assets.bu17);
		Assets.bu17 = null;

		Assets.recycleBitmap(Assets.bu18);
		Assets.bu18 = null;

		Assets.recycleBitmap(Assets.bu20Alt2);
		Assets.bu20Alt2 = null;
	}

	/**
	 * Set 0 (bu1 plus any variant extras) always loads first. After that, each cardIds entry above
	 * zero loads its own set, and entries of zero or below are skipped. Example: cardIds {1, 0, 7}
	 * loads set 0, then bu2 and bu2Alt, then the three bu9 images. A repeated id loads the same
	 * fields again, and the later load overwrites the earlier references.
	 */
	public static void loadEquippedBuBitmaps() {
		Assets.loadBuBitmaps((byte) 0);
		int n = GameState.cardIds.length;
		for (int i = 0; i < n; i++) {
			if (GameState.cardIds[i] > 0) {
				Assets.loadBuBitmaps(GameState.cardIds[i]);
			}
		}
	}

	/**
	 * Releases the bu fields that either loader can set, plus rocket0 and bu5. recycleBitmap
	 * ignores nulls, so it does not matter which card sets were loaded.
	 */
	public static void recycleBuBitmaps() {
		Assets.recycleBitmap(Assets.bu1);
		Assets.bu1 = null;
		Assets.recycleBitmap(Assets.rocket0);
		Assets.rocket0 = null;
		Assets.recycleBitmap(Assets.bu6);
		Assets.bu6 = null;
		Assets.recycleBitmap(Assets.bu6Alt);
		Assets.bu6Alt = null;

		Assets.recycleBitmap(Assets.bu7);
		Assets.bu7 = null;
		Assets.recycleBitmap(Assets.bu7Alt);
		Assets.bu7Alt = null;

		Assets.recycleBitmap(Assets.bu4);
		Assets.bu4 = null;
		Assets.recycleBitmap(Assets.bu3);
		Assets.bu3 = null;
		Assets.recycleBitmap(Assets.bu5);
		Assets.bu5 = null;

		Assets.recycleBitmap(Assets.bu8);
		Assets.bu8 = null;
		Assets.recycleBitmap(Assets.bu8Alt);
		Assets.bu8Alt = null;

		Assets.recycleBitmap(Assets.bu9);
		Assets.bu9 = null;
		Assets.recycleBitmap(Assets.bu9Alt1);
		Assets.bu9Alt1 = null;
		Assets.recycleBitmap(Assets.bu9Alt2);
		Assets.bu9Alt2 = null;

		Assets.recycleBitmap(Assets.bu12);
		Assets.bu12 = null;
		Assets.recycleBitmap(Assets.bu12Alt);
		Assets.bu12Alt = null;

		Assets.recycleBitmap(Assets.bu2);
		Assets.bu2 = null;
		Assets.recycleBitmap(Assets.bu2Alt);
		Assets.bu2Alt = null;

		Assets.recycleBitmap(Assets.bu11);
		Assets.bu11 = null;
		Assets.recycleBitmap(Assets.bu11Alt);
		Assets.bu11Alt = null;

		Assets.recycleBitmap(Assets.bu15);
		Assets.bu15 = null;
		Assets.recycleBitmap(Assets.bu15Alt);
		Assets.bu15Alt = null;

		Assets.recycleBitmap(Assets.bu10);
		Assets.bu10 = null;
		Assets.recycleBitmap(Assets.bu14);
		Assets.bu14 = null;
		Assets.recycleBitmap(Assets.bu14Alt);
		Assets.bu14Alt = null;

		Assets.recycleBitmap(Assets.bu13);
		Assets.bu13 = null;
		Assets.recycleBitmap(Assets.bu13Alt);
		Assets.bu13Alt = null;

		Assets.recycleBitmap(Assets.bu16);
		Assets.bu16 = null;
		Assets.recycleBitmap(Assets.bu16Alt);
		Assets.bu16Alt = null;

		Assets.recycleBitmap(Assets.bu19);
		Assets.bu19 = null;

		Assets.recycleBitmap(Assets.bu17);
		Assets.bu17 = null;
		Assets.recycleBitmap(Assets.bu17Alt);
		Assets.bu17Alt = null;
		Assets.recycleBitmap(Assets.bu17Alt2);
		Assets.bu17Alt2 = null;

		Assets.recycleBitmap(Assets.bu18);
		Assets.bu18 = null;
		Assets.recycleBitmap(Assets.bu18Alt);
		Assets.bu18Alt = null;

		Assets.recycleBitmap(Assets.bu20);
		Assets.bu20 = null;
		Assets.recycleBitmap(Assets.bu20Alt);
		Assets.bu20Alt = null;
		Assets.recycleBitmap(Assets.bu20Alt2);
		Assets.bu20Alt2 = null;
	}

	/**
	 * Reads seven images from birdpublic.bin, covering table entries 0 to 6 once each.
	 * enemyLegMirror is derived from enemyLeg, so that line must stay after the enemyLeg load.
	 */
	public static void loadBirdPublic() {
		Assets.enemyLeg = loadBitmapFromFile("bird/eneleg_0.png", "gy/bi/birdpublic.bin", OffsetTables.birdPublicOffsets[5]);
		Assets.enemyLegMirror = AssetBitmaps.mirrorBitmap(Assets.enemyLeg);
		Assets.birdDian = loadBitmapFromFile("bird/bird_dian.png", "gy/bi/birdpublic.bin", OffsetTables.birdPublicOffsets[6]);
		Assets.dropping0 = loadBitmapFromFile("bird/shit_0.png", "gy/bi/birdpublic.bin", OffsetTables.birdPublicOffsets[4]);
		Assets.dropping2 = loadBitmapFromFile("bird/shit_2.png", "gy/bi/birdpublic.bin", OffsetTables.birdPublicOffsets[2]);
		Assets.dropping1 = loadBitmapFromFile("bird/shit_1.png", "gy/bi/birdpublic.bin", OffsetTables.birdPublicOffsets[3]);
		Assets.tuj3 = loadBitmapFromFile("bird/tuj-3.png", "gy/bi/birdpublic.bin", OffsetTables.birdPublicOffsets[1]);
		Assets.tuj4 = loadBitmapFromFile("bird/tuj-4.png", "gy/bi/birdpublic.bin", OffsetTables.birdPublicOffsets[0]);
	}

	/**
	 * Releases the eight fields loadBirdPublic sets, including the derived enemyLegMirror, and
	 * sets each to null.
	 */
	public static void recycleBirdPublic() {
		Assets.recycleBitmap(Assets.enemyLegMirror);
		Assets.enemyLegMirror = null;
		Assets.recycleBitmap(Assets.enemyLeg);
		Assets.enemyLeg = null;
		Assets.recycleBitmap(Assets.birdDian);
		Assets.birdDian = null;
		Assets.recycleBitmap(Assets.dropping0);
		Assets.dropping0 = null;
		Assets.recycleBitmap(Assets.dropping2);
		Assets.dropping2 = null;
		Assets.recycleBitmap(Assets.dropping1);
		Assets.dropping1 = null;
		Assets.recycleBitmap(Assets.tuj3);
		Assets.tuj3 = null;
		Assets.recycleBitmap(Assets.tuj4);
		Assets.tuj4 = null;
	}

	/**
	 * Resets birdFlags to seventeen zero entries before the loop, so types 1 to 17 all pass the
	 * flag check even if they were loaded earlier. Type 17 reaches the default branch of
	 * loadBirdBitmaps and only marks its flag.
	 */
	public static void loadAllBirds() {
		loadBirdPublic();
		loadBlasts();
		Assets.birdFlags = new byte[17];
		for (int i = 1; i <= 17; i++) {
			loadBirdBitmaps(i);
		}
	}

	public static void loadLevelBirds() {
		loadBirdPublic();
		Assets.healthBar = new Bitmap[5];
		for (int i =0; i < 5; i++){
			// enehp_i takes hpSwoonOffsets[7-i], which is entries 7 down to 3. The star loop below
			// takes entries 2 down to 0. The two arrays therefore never read the same position of
			// hpswoon.bin.
			Assets.healthBar[i]   =loadBitmapFromFile("bird/enehp_"+i+".png", "gy/bi/hpswoon.bin", OffsetTables.hpSwoonOffsets[7-i]);
		}
		Assets.swoonStars = new Bitmap[3];
		for (int i=0 ; i<Assets.swoonStars.length; i++){
			Assets.swoonStars[i] = loadBitmapFromFile("effe/mxx_"+i+".png",
					"gy/bi/hpswoon.bin" , OffsetTables.hpSwoonOffsets[2-i]);
		}
		loadBlasts();
		// A new zeroed array makes types loaded for an earlier level count as unloaded, so this
		// level's types load again.
		Assets.birdFlags = new byte[17];
		// the level pattern holds pairs; the second value of each pair is the bird type
		int n = RhythmTable.patterns[GameState.level].length;
		// n >> 1 is the number of pairs, and any odd trailing element is ignored. Example: the
		// pattern {a, 3, b, 15} gives n = 4. Pair 0 loads type 3, and pair 1 loads type 15 plus
		// types 4, 5 and 7. A type that appears in several pairs loads only once because its flag
		// is already set.
		for (int i = 0; i < n >> 1; i++) {
			short t = RhythmTable.patterns[GameState.level][(i << 1) + 1];
			loadBirdBitmaps(t);
			if(t==15){
				loadBirdBitmaps(4);
				loadBirdBitmaps(5);
				loadBirdBitmaps(7);
			}
		}
	}

	/**
	 * Releases the public bird images, the hp and swoon frames, the blasts and every per-type
	 * enemy field, then drops birdFlags. A bird loader must allocate the array again before
	 * loadBirdBitmaps can be called.
	 */
	public static void recycleBirds() {
		Assets.recycleBirdPublic();
		Assets.recycleBitmaps(Assets.healthBar);
		Assets.healthBar = null;
		Assets.recycleBitmaps(Assets.swoonStars);
		Assets.swoonStars = null;
		Assets.recycleBlasts();
		Assets.birdFlags = null;
		Assets.recycleBitmap(Assets.ene0);
		Assets.ene0 = null;
		Assets.recycleBitmap(Assets.ene0Alt);
		Assets.ene0Alt = null;
		Assets.recycleBitmap(Assets.ene0Mirror);
		Assets.ene0Mirror = null;
		Assets.recycleBitmap(Assets.ene1);
		Assets.ene1 = null;
		Assets.recycleBitmap(Assets.ene1Alt);
		Assets.ene1Alt = null;
		Assets.recycleBitmap(Assets.ene1Mirror);
		Assets.ene1Mirror = null;
		Assets.recycleBitmap(Assets.ene2);
		Assets.ene2 = null;
		Assets.recycleBitmap(Assets.ene2Alt);
		Assets.ene2Alt = null;
		Assets.recycleBitmap(Assets.ene2Mirror);
		Assets.ene2Mirror = null;
		Assets.recycleBitmap(Assets.ene3);
		Assets.ene3 = null;
		Assets.recycleBitmap(Assets.ene3Alt);
		Assets.ene3Alt = null;
		Assets.recycleBitmap(Assets.ene3Mirror);
		Assets.ene3Mirror = null;
		Assets.recycleBitmap(Assets.ene3Part);
		Assets.ene3Part = null;
		Assets.recycleBitmap(Assets.ene12);
		Assets.ene12 = null;
		Assets.recycleBitmap(Assets.ene12Alt);
		Assets.ene12Alt = null;
		Assets.recycleBitmap(Assets.ene12Mirror);
		Assets.ene12Mirror = null;
		Assets.recycleBitmap(Assets.ene11);
		Assets.ene11 = null;
		Assets.recycleBitmap(Assets.ene11Alt);
		Assets.ene11Alt = null;
		Assets.recycleBitmap(Assets.ene11Mirror);
		Assets.ene11Mirror = null;
		Assets.recycleBitmaps(Assets.ene11Parts);
		Assets.ene11Parts = null;
		Assets.recycleBitmap(Assets.ene4);
		Assets.ene4 = null;
		Assets.recycleBitmap(Assets.ene4Alt);
		Assets.ene4Alt = null;
		Assets.recycleBitmap(Assets.ene4Mirror);
		Assets.ene4Mirror = null;
		Assets.recycleBitmaps(Assets.ene4Parts);
		Assets.ene4Parts = null;
		Assets.recycleBitmap(Assets.ene6);
		Assets.ene6 = null;
		Assets.recycleBitmap(Assets.ene6Alt);
		Assets.ene6Alt = null;
		Assets.recycleBitmap(Assets.ene5);
		Assets.ene5 = null;
		Assets.recycleBitmap(Assets.ene5Alt);
		Assets.ene5Alt = null;
		Assets.recycleBitmap(Assets.ene5Mirror);
		Assets.ene5Mirror = null;
		Assets.recycleBitmap(Assets.ene7);
		Assets.ene7 = null;
		Assets.recycleBitmap(Assets.ene7Alt);
		Assets.ene7Alt = null;
		Assets.recycleBitmap(Assets.ene7Mirror);
		Assets.ene7Mirror = null;
		Assets.recycleBitmap(Assets.ene8);
		Assets.ene8 = null;
		Assets.recycleBitmap(Assets.ene8Alt);
		Assets.ene8Alt = null;
		Assets.recycleBitmap(Assets.ene8Mirror);
		Assets.ene8Mirror = null;
		Assets.recycleBitmaps(Assets.ene8Parts);
		Assets.ene8Parts = null;
		Assets.recycleBitmap(Assets.tuj1);
		Assets.tuj1 = null;
		Assets.recycleBitmap(Assets.tuj2);
		Assets.tuj2 = null;
		Assets.recycleBitmap(Assets.tuj2Mirror);
		Assets.tuj2Mirror = null;
		Assets.recycleBitmap(Assets.fh11);
		Assets.fh11 = null;
		Assets.recycleBitmap(Assets.fh12);
		Assets.fh12 = null;
		Assets.recycleBitmap(Assets.fh12Mirror);
		Assets.fh12Mirror = null;
		Assets.recycleBitmaps(Assets.fhPartsC);
		Assets.fhPartsC = null;
		Assets.recycleBitmaps(Assets.fhPartsB);
		Assets.fhPartsB = null;
		Assets.recycleBitmaps(Assets.fhPartsA);
		Assets.fhPartsA = null;
		Assets.recycleBitmaps(Assets.fhPartsD);
		Assets.fhPartsD = null;
		Assets.recycleBitmap(Assets.xianhe1);
		Assets.xianhe1 = null;
		Assets.recycleBitmap(Assets.xianhe2);
		Assets.xianhe2 = null;
		Assets.recycleBitmap(Assets.xianhe2Mirror);
		Assets.xianhe2Mirror = null;
		Assets.recycleBitmap(Assets.xianhe3);
		Assets.xianhe3 = null;
		Assets.recycleBitmap(Assets.xianhe3Mirror);
		Assets.xianhe3Mirror = null;
		Assets.recycleBitmap(Assets.ene10);
		Assets.ene10 = null;
		Assets.recycleBitmap(Assets.ene10Alt);
		Assets.ene10Alt = null;
		Assets.recycleBitmap(Assets.ene10Mirror);
		Assets.ene10Mirror = null;
		Assets.recycleBitmaps(Assets.ene10PartsB);
		Assets.ene10PartsB = null;
		Assets.recycleBitmaps(Assets.ene10PartsA);
		Assets.ene10PartsA = null;
		Assets.recycleBitmap(Assets.ene9);
		Assets.ene9 = null;
		Assets.recycleBitmap(Assets.ene9Alt);
		Assets.ene9Alt = null;
		Assets.recycleBitmap(Assets.ene9Mirror);
		Assets.ene9Mirror = null;
		Assets.recycleBitmap(Assets.ene9Alt2);
		Assets.ene9Alt2 = null;
		Assets.recycleBitmap(Assets.boss0);
		Assets.boss0 = null;
		Assets.recycleBitmap(Assets.boss1);
		Assets.boss1 = null;
		Assets.recycleBitmap(Assets.boss2);
		Assets.boss2 = null;
		Assets.recycleBitmap(Assets.bossDie);
		Assets.bossDie = null;
	}

	/**
	 * Uses a nine-entry flag array, so only types 1 to 9 are covered until another loader
	 * allocates a larger one. fui5 and bu1 are loaded directly, outside the flag system, and
	 * recycleBasicBirds releases them.
	 */
	public static void loadBasicBirds() {
		loadBirdPublic();
		Assets.loadBlasts();
		Assets.birdFlags = new byte[9];
		for (int i = 0; i < 9; i++) {
			loadBirdBitmaps(i + 1);
		}
		Assets.fui5 = loadBitmapFromFile("fui_5.png", "gy/ef/dot.bin", 366);
		Assets.bu1 = loadBitmapFromFile("bu/bu1_0.png", "gy/bu/shi.bin", 0);
	}

	/**
	 * recycleBirds repeats the public and blast release. On that second pass the public fields are
	 * already null and the blast bitmaps are already recycled, so recycleBitmap does nothing for
	 * them.
	 */
	public static void recycleBasicBirds() {
		Assets.recycleBirdPublic();
		Assets.recycleBlasts();
		Assets.recycleBirds();
		Assets.recycleBitmap(Assets.fui5);
		Assets.fui5 = null;
		Assets.recycleBitmap(Assets.bu1);
		Assets.bu1 = null;
	}

	/**
	 * Loads body images for most bird types directly, without reading or setting birdFlags, and
	 * calls AssetBitmaps.closeStream at the end. Each Mirror is derived right after its source is
	 * loaded.
	 */
	public static void loadAllBirdBodies() {
			Assets.enemyLeg = loadBitmapFromFile("bird/eneleg_0.png",
					"gy/bi/birdpublic.bin", OffsetTables.birdPublicOffsets[5]);

			Assets.enemyLegMirror = AssetBitmaps.mirrorBitmap(Assets.enemyLeg);
			Assets.ene0 = loadBitmapFromFile("bird/ene0_0.png","gy/bi/mq.bin",3632);
			Assets.ene0Alt = loadBitmapFromFile("bird/ene0_1.png","gy/bi/mq.bin",0);
			Assets.ene0Mirror = AssetBitmaps.mirrorBitmap(Assets.ene0Alt);

			Assets.ene1 = loadBitmapFromFile("bird/ene1_0.png","gy/bi/xq.bin",3967);
			Assets.ene1Alt = loadBitmapFromFile("bird/ene1_1.png","gy/bi/xq.bin",0);
			Assets.ene1Mirror = AssetBitmaps.mirrorBitmap(Assets.ene1Alt);

			Assets.ene2 = loadBitmapFromFile("bird/ene2_0.png", "gy/bi/gz.bin", 3446);
			Assets.ene2Alt = loadBitmapFromFile("bird/ene2_1.png","gy/bi/gz.bin",0);
			Assets.ene2Mirror = AssetBitmaps.mirrorBitmap(Assets.ene2Alt);

			Assets.ene3 = loadBitmapFromFile("bird/ene3_0.png","gy/bi/yz.bin", OffsetTables.yzOffsets[2]);
			Assets.ene3Alt = loadBitmapFromFile("bird/ene3_1.png", "gy/bi/yz.bin" ,OffsetTables.yzOffsets[1]);
			Assets.ene3Mirror = AssetBitmaps.mirrorBitmap(Assets.ene3Alt);

			Assets.ene11 = loadBitmapFromFile("bird/ene11_0.png", "gy/bi/wy.bin",OffsetTables.wyOffsets[6]);
			Assets.ene11Alt = loadBitmapFromFile("bird/ene11_1.png", "gy/bi/wy.bin",OffsetTables.wyOffsets[5]);
			Assets.ene11Mirror = AssetBitmaps.mirrorBitmap(Assets.ene11Alt);


			Assets.ene4 = loadBitmapFromFile("bird/ene4_0.png", "gy/bi/fn.bin",OffsetTables.fnOffsets[6]);
			Assets.ene4Alt = loadBitmapFromFile("bird/ene4_1.png", "gy/bi/fn.bin",OffsetTables.fnOffsets[5]);
			Assets.ene4Mirror = AssetBitmaps.mirrorBitmap(Assets.ene4Alt);

			Assets.ene6 = loadBitmapFromFile("bird/ene6_0.png","gy/bi/yy.bin",4179);
			// ene3Alt was loaded just above, so this branch runs only when that earlier load left
			// the field null.
			if(Assets.ene3Alt==null){
				Assets.ene3Alt = loadBitmapFromFile("bird/ene3_1.png", "gy/bi/yz.bin" ,OffsetTables.yzOffsets[1]);
				Assets.ene3Mirror = AssetBitmaps.mirrorBitmap(Assets.ene3Alt);
			}

			Assets.ene5 = loadBitmapFromFile("bird/ene5_0.png", "gy/bi/yw.bin",3813);
			Assets.ene5Alt = loadBitmapFromFile("bird/ene5_1.png", "gy/bi/yw.bin",0);
			Assets.ene5Mirror = AssetBitmaps.mirrorBitmap(Assets.ene5Alt);
			Assets.ene7 = loadBitmapFromFile("bird/ene7_0.png", "gy/bi/mt.bin",4162);
			Assets.ene7Alt = loadBitmapFromFile("bird/ene7_1.png", "gy/bi/mt.bin",0);
			Assets.ene7Mirror = AssetBitmaps.mirrorBitmap(Assets.ene7Alt);
			Assets.ene8 = loadBitmapFromFile("bird/ene8_0.png", "gy/bi/kq.bin",OffsetTables.kqOffsets[6]);
			Assets.ene8Alt = loadBitmapFromFile("bird/ene8_1.png", "gy/bi/kq.bin",OffsetTables.kqOffsets[5]);
			Assets.ene8Mirror = AssetBitmaps.mirrorBitmap(Assets.ene8Alt);
			Assets.ene8Parts  = new Bitmap[5];
			for (int i=0; i <5; i++){
				// ene8_(i+3) takes kqOffsets[4-i]: ene8_3 uses entry 4 and ene8_7 uses entry 0.
				// This matches the type 11 branch of loadBirdBitmaps.
				Assets.ene8Parts[i] = loadBitmapFromFile("bird/ene8_"+(i+3)+".png", "gy/bi/kq.bin",OffsetTables.kqOffsets[4-i]);
			}
			Assets.tuj1 = loadBitmapFromFile("bird/tuj-1.png", "gy/bi/tj.bin", 6124);
			Assets.tuj2 = loadBitmapFromFile("bird/tuj-2.png", "gy/bi/tj.bin",0);
			Assets.tuj2Mirror = AssetBitmaps.mirrorBitmap(Assets.tuj2);
			Assets.fh11 = loadBitmapFromFile("bird/fh/fh-11.png", "gy/bi/fh.bin",OffsetTables.fhOffsets[27]);
			Assets.fh12 = loadBitmapFromFile("bird/fh/fh-12.png","gy/bi/fh.bin",OffsetTables.fhOffsets[26]);
			Assets.fh12Mirror = AssetBitmaps.mirrorBitmap(Assets.fh12);
			Assets.fhPartsA = new Bitmap[7];
			for (int i=0; i <7; i++){
				// fh-(i+13) takes fhOffsets[25-i]: fh-13 uses entry 25 and fh-19 uses entry 19.
				// This is the same mapping loadBirdBitmaps uses for type 13.
				Assets.fhPartsA[i] = loadBitmapFromFile("bird/fh/fh-"+(i+13)+".png", "gy/bi/fh.bin",OffsetTables.fhOffsets[25-i]);
			}
			Assets.xianhe1 = loadBitmapFromFile("bird/xianhe-1.png", "gy/bi/xh.bin", 6474);
			Assets.xianhe2 = loadBitmapFromFile("bird/xianhe-2.png", "gy/bi/xh.bin", 797);
			Assets.xianhe2Mirror = AssetBitmaps.mirrorBitmap(Assets.xianhe2);
			Assets.xianhe3 = loadBitmapFromFile("bird/xianhe-3.png", "gy/bi/xh.bin", 0);
			Assets.xianhe3Mirror = AssetBitmaps.mirrorBitmap(Assets.xianhe3);

			Assets.ene10 = loadBitmapFromFile("bird/ene10_0.png", "gy/bi/dy.bin",OffsetTables.dyOffsets[8]);
			Assets.ene10Alt = loadBitmapFromFile("bird/ene10_4.png", "gy/bi/dy.bin",OffsetTables.dyOffsets[4]);
			Assets.ene10Mirror = AssetBitmaps.mirrorBitmap(Assets.ene10Alt);

			Assets.ene10PartsA = new Bitmap[3];
			for (int i=0; i <1; i++){
				Assets.ene10PartsA[i] = loadBitmapFromFile("bird/ene10_"+(i+1)+".png", "gy/bi/dy.bin",OffsetTables.dyOffsets[7-i]);
			}

			Assets.ene9= loadBitmapFromFile("bird/ene9_0.png", "gy/bi/th.bin",9780);
			Assets.ene9Alt= loadBitmapFromFile("bird/ene9_1.png", "gy/bi/th.bin",3375);
			Assets.ene9Mirror = AssetBitmaps.mirrorBitmap(Assets.ene9Alt);

			AssetBitmaps.closeStream();
	}


	/**
	 * Releases the leg pair first, then calls recycleBirds. When that call reaches
	 * recycleBirdPublic, the two leg fields are already null and are skipped.
	 */
	public static void recycleAllBirdBodies() {

		AssetBitmaps.recycle(Assets.enemyLeg);
		Assets.enemyLeg = null;

		AssetBitmaps.recycle(Assets.enemyLegMirror);
		Assets.enemyLegMirror = null;
		recycleBirds();
	}

	/**
	 * Chooses the blast set by GameState.variant, which must be set before this runs. recycleBirds
	 * and recycleBasicBirds release the result through recycleBlasts.
	 */
	public static void loadBlasts() {

		if(GameState.variant == 1){
			Assets.blasts = new Bitmap[5];
			// Variant 1 reads five frames from blastSd.bin, with slot k taking blastSdOffsets[k]
			// in ascending order.
			Assets.blasts[0] = loadBitmapFromFile( " " ,"gy/bi/blastSd.bin", OffsetTables.blastSdOffsets[0]);
			Assets.blasts[1] = loadBitmapFromFile( " " ,"gy/bi/blastSd.bin", OffsetTables.blastSdOffsets[1]);
			Assets.blasts[2] = loadBitmapFromFile( " " ,"gy/bi/blastSd.bin", OffsetTables.blastSdOffsets[2]);
			Assets.blasts[3] = loadBitmapFromFile( " " ,"gy/bi/blastSd.bin", OffsetTables.blastSdOffsets[3]);
			Assets.blasts[4] = loadBitmapFromFile( " " ,"gy/bi/blastSd.bin", OffsetTables.blastSdOffsets[4]);
		}else{
		// Other variants read 23 frames from blast.bin, in _22 and _33 pairs per enemy number.
		// Slots 0 and 1 take entries 22 and 21, and slots 2 to 17 count down from 15 to 0. Slots
		// 18 to 22 then take 20 down to 16, so all 23 table entries are used once each.
		Assets.blasts = new Bitmap[23];
		Assets.blasts[0] = loadBitmapFromFile("bird/blast/ene0_22.png", "gy/bi/blast.bin", OffsetTables.blastOffsets[22]);
		Assets.blasts[1] = loadBitmapFromFile("bird/blast/ene0_33.png","gy/bi/blast.bin",OffsetTables.blastOffsets[21]);
		Assets.blasts[2] = loadBitmapFromFile("bird/blast/ene1_22.png","gy/bi/blast.bin",OffsetTables.blastOffsets[15]);
		Assets.blasts[3] = loadBitmapFromFile("bird/blast/ene1_33.png","gy/bi/blast.bin",OffsetTables.blastOffsets[14]);
		Assets.blasts[4] = loadBitmapFromFile("bird/blast/ene2_22.png","gy/bi/blast.bin",OffsetTables.blastOffsets[13]);
		Assets.blasts[5] = loadBitmapFromFile("bird/blast/ene2_33.png","gy/bi/blast.bin",OffsetTables.blastOffsets[12]);
		Assets.blasts[6] = loadBitmapFromFile("bird/blast/ene3_22.png","gy/bi/blast.bin",OffsetTables.blastOffsets[11]);
		Assets.blasts[7] = loadBitmapFromFile("bird/blast/ene3_33.png","gy/bi/blast.bin",OffsetTables.blastOffsets[10]);
		Assets.blasts[8] = loadBitmapFromFile("bird/blast/ene4_22.png","gy/bi/blast.bin",OffsetTables.blastOffsets[9]);
		Assets.blasts[9] = loadBitmapFromFile("bird/blast/ene4_33.png","gy/bi/blast.bin",OffsetTables.blastOffsets[8]);
		Assets.blasts[10] = loadBitmapFromFile("bird/blast/ene5_22.png","gy/bi/blast.bin",OffsetTables.blastOffsets[7]);
		Assets.blasts[11] = loadBitmapFromFile("bird/blast/ene5_33.png","gy/bi/blast.bin",OffsetTables.blastOffsets[6]);
		Assets.blasts[12] = loadBitmapFromFile("bird/blast/ene7_22.png","gy/bi/blast.bin",OffsetTables.blastOffsets[5]);
		Assets.blasts[13] = loadBitmapFromFile("bird/blast/ene7_33.png","gy/bi/blast.bin",OffsetTables.blastOffsets[4]);
		Assets.blasts[14] = loadBitmapFromFile("bird/blast/ene8_22.png","gy/bi/blast.bin",OffsetTables.blastOffsets[3]);

		Assets.blasts[15] = loadBitmapFromFile("bird/blast/ene8_33.png","gy/bi/blast.bin",OffsetTables.blastOffsets[2]);

		Assets.blasts[16] = loadBitmapFromFile("bird/blast/ene9_22.png","gy/bi/blast.bin",OffsetTables.blastOffsets[1]);
		Assets.blasts[17] = loadBitmapFromFile("bird/blast/ene9_33.png","gy/bi/blast.bin",OffsetTables.blastOffsets[0]);
		Assets.blasts[18] = loadBitmapFromFile("bird/blast/ene10_22.png","gy/bi/blast.bin",OffsetTables.blastOffsets[20]);
		Assets.blasts[19] = loadBitmapFromFile("bird/blast/ene10_33.png","gy/bi/blast.bin",OffsetTables.blastOffsets[19]);
		Assets.blasts[20] = loadBitmapFromFile("bird/blast/ene11_22.png","gy/bi/blast.bin",OffsetTables.blastOffsets[18]);
		Assets.blasts[21] = loadBitmapFromFile("bird/blast/ene11_33.png","gy/bi/blast.bin",OffsetTables.blastOffsets[17]);
		Assets.blasts[22] = loadBitmapFromFile("bird/blast/ene12_33.png","gy/bi/blast.bin",OffsetTables.blastOffsets[16]);
		}
	}

	/**
	 * Recycles the entries but keeps the blasts reference. Until loadBlasts replaces it, the field
	 * stays non-null and holds recycled bitmaps.
	 */
	public static void recycleBlasts() {
		Assets.recycleBitmaps(Assets.blasts);
	}
	/**
	 * Three soot images read from soot.bin at literal positions. loadEffects, loadShootExtras and
	 * loadScene3 load them, and recycleSoot releases them (also through recycleEffects,
	 * recycleShootExtras and recycleScene3).
	 */
	public static void loadSoot() {
		Assets.sootParts = new Bitmap[3];
		Assets.sootParts[0] = loadBitmapFromFile("eff_0.png","gy/ef/soot.bin",2278);
		Assets.sootParts[1] = loadBitmapFromFile("eff_0_1.png","gy/ef/soot.bin",1084);
		Assets.sootParts[2] = loadBitmapFromFile("eff_0_2.png","gy/ef/soot.bin",0);
	}

	public static void recycleSoot() {
		Assets.recycleBitmaps(Assets.sootParts);
		Assets.sootParts = null;
	}

	/**
	 * fart takes starOffsets[0], and eff_i takes starOffsets[3-i], which is entries 3 down to 1,
	 * so the four images share star.bin without overlap. baoji loads only for variant 3.
	 * recycleEffects passes it to recycleBitmap regardless, which does nothing when it is null.
	 */
	public static void loadEffects() {
		Assets.fui5 = loadBitmapFromFile("fui_5.png","gy/ef/dot.bin",366);
		Assets.fui5Alt = loadBitmapFromFile("fui_5_1.png","gy/ef/dot.bin",0);
		Assets.fart = loadBitmapFromFile("bird/fart.png", "gy/ef/star.bin",OffsetTables.starOffsets[0]);
		Assets.starParts = new Bitmap[3];
		for (int i=0 ; i <Assets.starParts.length; i++){
			Assets.starParts[i] = loadBitmapFromFile( "effe/eff_"+i+".png","gy/ef/star.bin",OffsetTables.starOffsets[3-i]);
		}
		if(GameState.variant==3){
			Assets.baoji = loadBitmapFromFile("baoji.png","gy/word/baoji.bin",0);
		}
			loadSoot();
	}


	/**
	 * Returns the image without storing it, so nothing in this class releases it and the caller
	 * holds the only reference. Each n has its own file: n = 2 gives item_49 read from unlo2.bin
	 * at 0.
	 */
	public static Bitmap loadUnlockIcon(int n) {
		return loadBitmapFromFile("item/item_" + (47 + n) + ".png",
				"gy/menu/unlo"+n+".bin",0);
	}

	/*
	 *  load logo, loading screen and network icon
	 */
	public static void loadLogo() {
		Assets.logo = loadBitmapFromFile("logo.png","gy/menu/lo.bin", 0);
		Assets.loadScreen = loadBitmapFromFile("load.png","gy/menu/lo.bin", 21473);
		// netIcon comes from AssetBitmaps.loadAssetBitmap with only an asset name and no .bin
		// path. The logo and load screen above share lo.bin at two different positions.
		Assets.netIcon = AssetBitmaps.loadAssetBitmap("net_00.png");
	}

	/*
	 * load buy card bitmaps from assets folder
	 */
	public static void loadBuBitmaps(byte i) {
		// Only the listed card ids load anything. Ids 2, 9, 11, 12, 19, 22 and any other value
		// fall to default and leave every field unchanged.
		switch (i) {
		case 0:
			// Variant 1 reads bu1 from xue.bin. Other variants read it from shi.bin and may add
			// extras: variant 12 adds the two rocket images and the ding frames through loadDing,
			// and variant 11 adds jingubang.
			if (GameState.variant == 1) {
				Assets.bu1 =loadBitmapFromFile("bu/bu1_0.png","gy/bu/xue.bin",0);
			} else {
				Assets.bu1 = loadBitmapFromFile("bu/bu1_0.png","gy/bu/shi.bin",0);
				if (GameState.variant == 12) {
					Assets.rocket0 = loadBitmapFromFile("jiqizhadan_0.png", "gy/bu/jiqizhadan.bin",15076);
					Assets.rocket1 = loadBitmapFromFile("jiqizhadan_1.png", "gy/bu/jiqizhadan.bin",0);
					loadDing();
				}else if (GameState.variant == 11) {
					Assets.jingubang = loadBitmapFromFile( "jingubang.png","gy/bu/jingubang.bin",0);
				}
			}
			break;
		case 1:
			Assets.bu2 =loadBitmapFromFile("bu/bu2_0.png","gy/bu/zhuan.bin",6298);
			Assets.bu2Alt = loadBitmapFromFile("bu/bu2_1.png","gy/bu/zhuan.bin",0);
			break;
		case 3:
			Assets.bu3 = loadBitmapFromFile("bu/bu3_0.png", "gy/bu/wang.bin",0);
			break;
		case 4:
			Assets.bu7 = loadBitmapFromFile("bu/bu7_0.png","gy/bu/fei.bin",19369);
			Assets.bu7Alt = loadBitmapFromFile("bu/bu7_2.png","gy/bu/fei.bin",0);
			break;
		case 5:
			Assets.bu4 = AssetBitmaps.loadBitmapFromFile("bu/bu4_0.png","gy/bu/chui.bin",0);
			break;
		case 6:
			Assets.bu6 = AssetBitmaps.loadBitmapFromFile("bu/bu6_0.png","gy/bu/qi.bin",23014);
			Assets.bu6Alt = AssetBitmaps.loadBitmapFromFile("bu/bu6_1.png","gy/bu/qi.bin",0);
			break;
		case 7:
			Assets.bu9 = AssetBitmaps.loadBitmapFromFile("bu/bu9_0.png","gy/bu/pu.bin",4996);
			Assets.bu9Alt1 = AssetBitmaps.loadBitmapFromFile("bu/bu9_1.png","gy/bu/pu.bin",4604);
			Assets.bu9Alt2 = AssetBitmaps.loadBitmapFromFile("bu/bu9_2.png","gy/bu/pu.bin",0);
			break;
		case 8:
			Assets.bu8 = AssetBitmaps.loadBitmapFromFile("bu/bu8_0.png","gy/bu/xi.bin",41032);
			Assets.bu8Alt = AssetBitmaps.loadBitmapFromFile("bu/bu8_4.png","gy/bu/xi.bin",0);
			break;

		case 10:
			Assets.bu12 =loadBitmapFromFile("bu/bu12_0.png","gy/bu/cheng.bin",15280);
			Assets.bu12Alt = loadBitmapFromFile("bu/bu12_1.png","gy/bu/cheng.bin",0);
			break;
		case 13:
			Assets.bu11 = loadBitmapFromFile("bu/bu11_0.png", "gy/bu/zhu.bin",10942);
			Assets.bu11Alt = loadBitmapFromFile("bu/bu11_1.png", "gy/bu/zhu.bin",0);
			break;
		case 14:
			Assets.bu15 = AssetBitmaps.loadBitmapFromFile("bu/bu15_0.png", "gy/bu/xiang.bin",4174);
			Assets.bu15Alt = AssetBitmaps.loadBitmapFromFile("bu/bu15_1.png","gy/bu/xiang.bin",0);
			break;
		case 15:
			Assets.bu10 = loadBitmapFromFile("bu/bu10_0.png", "gy/bu/yi.bin",0);

			break;
		case 16:
			Assets.bu14 = loadBitmapFromFile("bu/bu14_0.png", "gy/bu/dan.bin", 3906);
			Assets.bu14Alt = loadBitmapFromFile("bu/bu14_1.png", "gy/bu/dan.bin", 0);
			break;
		case 17:
			Assets.bu13 = loadBitmapFromFile("bu/bu13_0.png", "gy/bu/pi.bin",3976);
			Assets.bu13Alt =loadBitmapFromFile("bu/bu13_1.png", "gy/bu/pi.bin",0);
			break;
		case 18:
			Assets.bu16 = loadBitmapFromFile("bu/bu16_0.png", "gy/bu/ping.bin",12469);
			Assets.bu16Alt = AssetBitmaps.loadBitmapFromFile("bu/bu16_1.png",	"gy/bu/ping.bin",0);
			break;
		case 20:
			Assets.bu19 = loadBitmapFromFile("bu/bu19_0.png", "gy/bu/ding.bin", 0);
			break;
		case 21:
			Assets.bu17 = loadBitmapFromFile("bu/bu17_0.png", "gy/bu/you.bin",3998);
			Assets.bu17Alt = loadBitmapFromFile("newbitmap/bu17_2.png","gy/bu/you.bin", 2889);
			Assets.bu17Alt2 = loadBitmapFromFile("newbitmap/bu17_3.png","gy/bu/you.bin", 0);
			break;
		case 23:
			Assets.bu20 = AssetBitmaps.loadBitmapFromFile("bu/bu20_0.png",	"gy/bu/huo.bin",24097);
			Assets.bu20Alt = AssetBitmaps.loadBitmapFromFile("bu/bu20_1.png",	"gy/bu/huo.bin",4616);
			Assets.bu20Alt2 = AssetBitmaps.loadBitmapFromFile("bu/bu20_3.png","gy/bu/huo.bin",0);
			break;
		case 24:
			Assets.bu18 = AssetBitmaps.loadBitmapFromFile("bu/bu18_0.png","gy/bu/shua.bin",1829);
			Assets.bu18Alt =	AssetBitmaps.loadBitmapFromFile("bu/bu18_1.png","gy/bu/shua.bin",0);
			break;
		default:
		}
	}

	/**
	 * Skips null and already recycled bitmaps, so a bitmap shared between fields or released twice
	 * is recycled only once. It cannot clear the caller's field, which is why each release method
	 * assigns null right after calling it.
	 */
	public static void recycleBitmap(Bitmap bm) {
		if (bm != null && !bm.isRecycled()) {
			bm.recycle();
		}
	}

	/**
	 * A null array is ignored, and null slots are skipped by recycleBitmap. The array itself and
	 * its references stay as they are, so callers that want the field cleared set it to null
	 * themselves.
	 */
	public static void recycleBitmaps(Bitmap[] bms) {
		if (bms != null) {
			for (Bitmap bm : bms) {
				recycleBitmap(bm);
			}
		}
	}

	/**
	 * Uses each shot.bin entry 0 to 6 once. shoottop takes entry 4, shoot_10 to shoot_13 take 3
	 * down to 0, and black_0 and black_1 take 6 and 5.
	 */
	public static void loadShootScreen() {
		Assets.sc1 =loadBitmapFromFile("run/back/sc_1.png","gy/run/ba1.bin",0);
		Assets.shootTop = loadBitmapFromFile("shoot/shoottop.png","gy/run/shot.bin",OffsetTables.shotOffsets[4]);
		Assets.ground = loadBitmapFromFile("ground.png","gy/run/gro.bin",0);
		Assets.shootParts = new Bitmap[4];
		for (int i = 0; i < Assets.shootParts.length; i++) {
			Assets.shootParts[i] = loadBitmapFromFile("shoot/shoot_" + (10 + i) + ".png", "gy/run/shot.bin", OffsetTables.shotOffsets[3-i]);
		}
		Assets.pause = loadBitmapFromFile("word/pause.png", "gy/run/move.bin",OffsetTables.moveOffsets[0]);
		Assets.score = loadBitmapFromFile("word/score.png","gy/run/ro.bin",OffsetTables.roOffsets[0]);
		Assets.highscore = loadBitmapFromFile("word/highscore.png","gy/run/ro.bin",OffsetTables.roOffsets[2]);
		Assets.jingbao = loadBitmapFromFile("jingbao.png","gy/run/ro.bin",OffsetTables.roOffsets[1]);
		Assets.blackParts = new Bitmap[2];
		for (int i=0; i <Assets.blackParts.length; i++){
			Assets.blackParts[i] = loadBitmapFromFile("shoot/black_"+i+".png", "gy/run/shot.bin", OffsetTables.shotOffsets[6-i]);
		}
	}

	/**
	 * Uses each shot2.bin entry 0 to 6 once. tu takes entry 0, phone_0 and phone_1 take 6 and 5,
	 * and shoot_cue_0 to 3 take 4 down to 1. The soot images load here too.
	 */
	public static void loadShootExtras() {
		Assets.loadSoot();
		Assets.shootTu = loadBitmapFromFile("shoot/tu.png","gy/run/shot2.bin",OffsetTables.shot2Offsets[0]);
		Assets.phoneParts = new Bitmap[2];
		for (int i=0; i <Assets.phoneParts.length; i++){
			Assets.phoneParts[i] = loadBitmapFromFile("shoot/phone_"+i+".png", "gy/run/shot2.bin", OffsetTables.shot2Offsets[6-i]);
		}
		Assets.readyParts = new Bitmap[3];
		for (int i=0; i <Assets.readyParts.length; i++){
			Assets.readyParts[i] = loadBitmapFromFile("run/ready_"+i+".png", "gy/run/ready.bin", OffsetTables.readyOffsets[2-i]);
		}
		Assets.shootCueParts = new Bitmap[4];
		for (int i=0; i <Assets.shootCueParts.length; i++){
			Assets.shootCueParts[i] = loadBitmapFromFile("shoot/shoot_cue_"+i+".png", "gy/run/shot2.bin", OffsetTables.shot2Offsets[4-i]);
		}
	}


	/**
	 * Releases every field loadShootExtras sets, including the soot images, and nulls each one.
	 */
	public static void recycleShootExtras() {
		Assets.recycleSoot();
		Assets.recycleBitmaps(Assets.phoneParts);
		Assets.phoneParts = null;
		Assets.recycleBitmaps(Assets.readyParts);
		Assets.readyParts = null;
		Assets.recycleBitmaps(Assets.shootCueParts);
		Assets.shootCueParts = null;
		Assets.recycleBitmap(Assets.shootTu);
		Assets.shootTu = null;
	}


	/**
	 * groundAlt loads the same ground.png as the ground field but into a separate field, so the
	 * two are released independently. In hete.bin, egg_10 to 12 take entries 13 to 11, z_10 to 19
	 * take 9 to 0, and the six single images take 10 and 14 to 18, so entries 0 to 18 are each
	 * used once.
	 */
	public static void loadScene3() {
		Assets.fui5 = loadBitmapFromFile("fui_5.png", "gy/ef/dot.bin", 366);
		Assets.loadSoot();
		Assets.bu3 = loadBitmapFromFile("bu/bu3_0.png","gy/bu/wang.bin",0);
		Assets.sc3 = loadBitmapFromFile("run/back/sc_3.png", "gy/run/ba3.bin", 0);

		Assets.groundAlt = loadBitmapFromFile("ground.png","gy/run/gro.bin", 0);

		Assets.fui1 = loadBitmapFromFile("fui_1.png","gy/run/move.bin", OffsetTables.moveOffsets[3]);
		Assets.pause = loadBitmapFromFile("word/pause.png","gy/run/move.bin", OffsetTables.moveOffsets[0]);
		Assets.score = loadBitmapFromFile("word/score.png","gy/run/ro.bin",OffsetTables.roOffsets[0]);
		Assets.combo = loadBitmapFromFile("word/combo.png","gy/run/ro.bin",OffsetTables.roOffsets[4]);
		Assets.highscore = loadBitmapFromFile("word/highscore.png","gy/run/ro.bin",OffsetTables.roOffsets[2]);
		Assets.arrow = loadBitmapFromFile("arrow.png", "gy/run/ro.bin", OffsetTables.roOffsets[5]);
		Assets.readyParts = new Bitmap[3];
		for (int i=0; i <Assets.readyParts.length; i++){
			Assets.readyParts[i] = loadBitmapFromFile("run/ready_"+i+".png", "gy/run/ready.bin", OffsetTables.readyOffsets[2-i]);
		}
		Assets.newItems = new Bitmap[7];
		for (int i=0; i <Assets.newItems.length; i++){
			Assets.newItems[i] = loadBitmapFromFile("run/newitem_"+i+".png", "gy/run/neit.bin", OffsetTables.newItemOffsets[6-i]);
		}

		Assets.eggParts = new Bitmap[3];
		for (int i=0; i <3; i++){
			Assets.eggParts[i] = loadBitmapFromFile("egg_"+(i+10)+".png","gy/run/hete.bin", OffsetTables.heteOffsets[13-i]);
		}
		Assets.zParts = new Bitmap[10];
		for (int i=0; i <Assets.zParts.length; i++){
			Assets.zParts[i] = loadBitmapFromFile("z_"+(i+10)+".png","gy/run/hete.bin", OffsetTables.heteOffsets[9-i]);
		}
		Assets.arrow01 = loadBitmapFromFile("arrow_01.png","gy/run/hete.bin", OffsetTables.heteOffsets[16]);
		Assets.cheng = loadBitmapFromFile("cheng.png", "gy/run/hete.bin",OffsetTables.heteOffsets[14]);
		Assets.angle00 = loadBitmapFromFile("angle_00.png", "gy/run/hete.bin", OffsetTables.heteOffsets[18]);
		Assets.angle01 = loadBitmapFromFile("angle_01.png","gy/run/hete.bin", OffsetTables.heteOffsets[17]);
		Assets.helpCue14 = loadBitmapFromFile("hel/helpcue_14.png","gy/run/hete.bin", OffsetTables.heteOffsets[10]);
		Assets.backTop = loadBitmapFromFile("back_top.png", "gy/run/hete.bin",OffsetTables.heteOffsets[15]);

	}

	/**
	 * Releases the scene-3 fields and the soot images, setting each field to null after recycling.
	 */
	public static void recycleScene3() {
		Assets.recycleBitmap(Assets.fui5);
		Assets.fui5 = null;
		Assets.recycleBitmap(Assets.bu3);
		Assets.bu3 = null;
		Assets.recycleBitmap(Assets.backTop);
		Assets.backTop = null;
		Assets.recycleBitmap(Assets.sc3);
		Assets.sc3 = null;
		Assets.recycleBitmap(Assets.groundAlt);
		Assets.groundAlt = null;
		Assets.recycleBitmap(Assets.fui1);
		Assets.fui1 = null;
		// baseImage is freed here even though loadScene3 does not load it, so a pole left from
		// loadRunBacks goes too.
		Assets.recycleBitmap(Assets.baseImage);
		Assets.baseImage = null;
		Assets.recycleBitmap(Assets.pause);
		Assets.pause = null;
		Assets.recycleBitmap(Assets.score);
		Assets.score = null;
		Assets.recycleBitmap(Assets.combo);
		Assets.combo = null;
		Assets.recycleBitmap(Assets.highscore);
		Assets.highscore = null;
		Assets.recycleBitmap(Assets.arrow);
		Assets.arrow = null;
		Assets.recycleBitmaps(Assets.readyParts);
		Assets.readyParts = null;
		Assets.recycleBitmaps(Assets.eggParts);
		Assets.eggParts = null;
		Assets.recycleBitmaps(Assets.zParts);
		Assets.zParts = null;
		Assets.recycleBitmap(Assets.cheng);
		Assets.cheng = null;
		Assets.recycleBitmap(Assets.helpCue14);
		Assets.helpCue14 = null;
		Assets.recycleSoot();
	}

	public static void loadBattleImages() {
		Assets.rabRa010 = loadBitmapFromFile("rabbit/rabbit_0_10.png","gy/ra/rabbit_0_10.bin",0);
		Assets.rabRa011 = loadBitmapFromFile("rabbit/rabbit_0_11.png","gy/ra/rabbit_0_11.bin",0);
		// The panel always uses variant + 10, and the arm uses the same number except for variant
		// 1, which uses 10. Example: variant 3 loads rab_13 and rab_arm_13, while variant 1 loads
		// rab_11 and rab_arm_10.
		int rn = GameState.variant + 10;
		int armId = (GameState.variant == 1 ? 10 : rn);
		Assets.panelBg = loadBitmapFromFile("rabbit/rab_" + rn + ".png", "gy/ra/rab_" + rn + ".bin",0);
		Assets.armSprite = loadBitmapFromFile("rabbit/rab_arm_" + armId + ".png","gy/ra/rab_arm_" + armId + ".bin",0);
		// even slots hold the frames, odd slots their mirrored copies
		Assets.gasParts = new Bitmap[16];
		for (int i = 0; i < Assets.gasParts.length; i += 2) {
			// Frame i/2 takes raoOffsets[16 - i/2]: rabbit_gas_0 uses entry 16 and rabbit_gas_7
			// uses entry 9. Each mirror is made straight after its frame, so the mirror line must
			// stay after the load.
			Assets.gasParts[i] = loadBitmapFromFile("run/rabbit/rabbit_gas_" + (i / 2) + ".png", "gy/run/rao.bin", OffsetTables.raoOffsets[16-i/2]);
			Assets.gasParts[i + 1] = AssetBitmaps.mirrorBitmap(Assets.gasParts[i]);
		}
		Assets.tuParts = new Bitmap[7];
		// Variant 12 reads tujq_1 to tujq_7 from tujq.bin, and other variants read tu_1 to tu_7
		// from tu.bin. Both loops use index 6-i into their own offset table.
		if (GameState.variant != 12) {
			for (int i=0; i <Assets.tuParts.length; i++){
				tuParts[i] = loadBitmapFromFile("rabbit/tu_"+(i+1)+".png",  "gy/ra/tu.bin", OffsetTables.tuOffsets[6-i]);
			}
		} else {
			for (int i=0; i <Assets.tuParts.length; i++){
				Assets.tuParts[i] = loadBitmapFromFile("rabbit/tujq_"+(i+1)+".png","gy/ra/tujq.bin", OffsetTables.tujqOffsets[6-i]);
			}
		}
		Assets.stunSprites =new Bitmap[2];
		if (GameState.variant != 12) {
			Assets.stunSprites[0] = loadBitmapFromFile("run/rabbit/rabbit_gun_0.png", "gy/run/rao.bin", OffsetTables.raoOffsets[8]);
		}else{
			Assets.stunSprites[0] = loadBitmapFromFile("rabbit/qiang.png", "gy/ra/qiang.bin",0);
		}
		Assets.stunSprites[1] = loadBitmapFromFile("run/rabbit/rabbit_gun_1.png", "gy/run/rao.bin", OffsetTables.raoOffsets[7]);
		Assets.lksParts = new Bitmap[5];
		for (int i = 0; i < lksParts.length; i++) {
			Assets.lksParts[i] = loadBitmapFromFile("rabbit/lks_" + (i + 1)
					+ ".png", "gy/ra/lks.bin", OffsetTables.lksOffsets[4-i]);
		}
		Assets.dandongParts = new Bitmap[3];
		for (int i=0; i <Assets.dandongParts.length; i++){
			// dandong-i takes raoOffsets[29-i], which is entries 29 down to 27 of rao.bin.
			Assets.dandongParts[i] =loadBitmapFromFile("run/rabbit/dandong-"+i+".png", "gy/run/rao.bin", OffsetTables.raoOffsets[29-i]);
		}
	}

	/**
	 * Releases every field loadBattleImages sets, including the mirrored gas frames in the odd
	 * slots, and nulls each one.
	 */
	public static void freeBattleImages() {
		Assets.recycleBitmap(Assets.panelBg);
		Assets.panelBg = null;
		Assets.recycleBitmap(Assets.rabRa011);
		Assets.rabRa011 = null;
		Assets.recycleBitmap(Assets.rabRa010);
		Assets.rabRa010 = null;
		Assets.recycleBitmaps(Assets.gasParts);
		Assets.gasParts = null;
		Assets.recycleBitmaps(Assets.tuParts);
		Assets.tuParts = null;
		Assets.recycleBitmaps(Assets.stunSprites);
		Assets.stunSprites = null;
		Assets.recycleBitmap(armSprite);
		armSprite = null;
		Assets.recycleBitmaps(Assets.lksParts);
		Assets.lksParts = null;
		recycleBitmaps(Assets.dandongParts);
		Assets.dandongParts = null;
	}

	/**
	 * win_expr_(10+i) takes exprOffsets[14-i]. cupPointWin reads the same file and position as
	 * cupPoint in loadLevelMenu but holds a separate object, so releasing one does not affect the
	 * other.
	 */
	public static void loadWinScreen() {
		// resource of win word
		Assets.endParts =new Bitmap[4];
		for (int i=0; i <Assets.endParts.length; i++){
			Assets.endParts[i] = loadBitmapFromFile("newwin/end/end_"+i+".png",  "gy/en/end.bin", OffsetTables.endOffsets[3-i]);
		}
		Assets.winParts = new Bitmap[2];
		for (int i=0 ;i <Assets.winParts.length; i++){
			Assets.winParts[i] = loadBitmapFromFile("newwin/endwin/win_"+i+".png","gy/en/enwi.bin", OffsetTables.endWinOffsets[1-i]);
		}
		Assets.winExprParts = new Bitmap[15];
		for (int i=0 ; i <15; i++){
			Assets.winExprParts[i] = loadBitmapFromFile("end/win_expr_"+(i+10)+".png","gy/en/expr.bin", OffsetTables.exprOffsets[14-i]);
		}
		loadWinRanks();
		Assets.cupPointWin= loadBitmapFromFile("menu/menu_cup.png","gy/menu/cuppoint.bin",OffsetTables.cupPointOffsets[0]);
		Assets.numZeroOne = loadBitmapFromFile("word/num_0_1.png","gy/en/col.bin",0);
	}


	/**
	 * Loads the same endParts as the win screen, with over_0 and over_1 from enov.bin, plus the
	 * rank and bird-name images.
	 */
	public static void loadGameOverScreen() {
		Assets.endParts = new Bitmap[4];
		for (int i=0;i<Assets.endParts.length; i++){
			Assets.endParts[i] = loadBitmapFromFile("newwin/end/end_"+i+".png",  "gy/en/end.bin", OffsetTables.endOffsets[3-i]);
		}
		Assets.endOverParts = new Bitmap[2];
		for (int i=0 ; i<Assets.endOverParts.length; i++){
			Assets.endOverParts[i] = loadBitmapFromFile("newwin/endover/over_"+i+".png", "gy/en/enov.bin", OffsetTables.endOverOffsets[1-i]);
		}
		Assets.numZeroOne= loadBitmapFromFile("word/num_0_1.png","gy/en/col.bin",0);
		loadWinRanks();
		Assets.loadBirdNames();
	}

	public static void loadLoseScreen() {
		Assets.loseParts =new Bitmap[5];
		for (int i=0; i <5; i++){
			Assets.loseParts[i] = loadBitmapFromFile("end/lose_"+i+".png","gy/en/los.bin", OffsetTables.loseOffsets[4-i]);
		}
		Assets.loadBirdNames();
		Assets.loadWinRanks();
	}

	/**
	 * Covers everything the win, game-over and lose loaders set, so it can follow any of them. The
	 * second recycleWinRanks call finds both arrays already null and does nothing.
	 */
	public static void recycleEndScreens() {
		Assets.recycleBitmaps(Assets.endParts);
		Assets.endParts= null;
		Assets.recycleBitmaps(Assets.winParts);
		Assets.winParts = null;
		Assets.recycleBitmaps(Assets.winExprParts);
		Assets.winExprParts = null;
		Assets.recycleWinRanks();
		Assets.recycleBitmap(Assets.cupPointWin);
		Assets.cupPointWin = null;
		Assets.recycleBitmap(Assets.numZeroOne);
		Assets.numZeroOne=null;
		Assets.recycleBitmaps(Assets.endOverParts);
		Assets.endOverParts = null;
		Assets.recycleBitmaps(Assets.loseParts);
		Assets.loseParts = null;
		Assets.recycleBirdNames();
		Assets.recycleWinRanks();
	}

	/**
	 * bird_name_(10+i) takes nameOffsets[16-i], which is entries 16 down to 2. lose_beat_0 and
	 * lose_beat_1 take entries 1 and 0, so nam.bin's entries are split between the two arrays.
	 */
	public static void loadBirdNames() {
		Assets.labelParts = new Bitmap[2];
		for (int i=0; i <Assets.labelParts.length; i++){
			Assets.labelParts[i] = loadBitmapFromFile("end/lose_beat_"+i+".png", "gy/en/nam.bin", OffsetTables.nameOffsets[1-i]);
		}
		Assets.birdNameParts = new Bitmap[15];
		for (int i=0; i <15; i++){
			Assets.birdNameParts[i] = loadBitmapFromFile("end/bird_name_"+(i+10)+".png",  "gy/en/nam.bin", OffsetTables.nameOffsets[16-i]);
		}
	}

	public static void recycleBirdNames() {
		Assets.recycleBitmaps(Assets.labelParts);
		Assets.labelParts = null;
		Assets.recycleBitmaps(Assets.birdNameParts);
		Assets.birdNameParts = null;
	}
	/**
	 * In listrank.bin, win_list_0 to 4 take entries 7 down to 3, and win_rank_0 to 2 take entries
	 * 2 down to 0.
	 */
	public static void loadWinRanks() {
		Assets.boardPrefixes= new Bitmap[5];
		for (int i=0; i <5; i++){
			Assets.boardPrefixes[i] = loadBitmapFromFile("end/win_list_"+i+".png", "gy/en/listrank.bin", OffsetTables.listRankOffsets[7-i]);
		}
		Assets.boardSuffixes = new Bitmap[3];
		for (int i=0; i <3; i++){
			Assets.boardSuffixes[i] = loadBitmapFromFile("end/win_rank_"+i+".png",  "gy/en/listrank.bin", OffsetTables.listRankOffsets[2-i]);
		}
	}
	public static void recycleWinRanks() {
		Assets.recycleBitmaps(boardPrefixes);
		Assets.boardPrefixes= null;
		Assets.recycleBitmaps(boardSuffixes);
		Assets.boardSuffixes = null;
	}

	/**
	 * pause_(i+1) takes pauseOffsets[8-i]: pause_1 uses entry 8 and pause_9 uses entry 0.
	 */
	public static void loadPauseMenu() {
		Assets.buttonFrames = new Bitmap[9];
		for (int i=0; i<9; i++){
			Assets.buttonFrames[i] = loadBitmapFromFile("pause/pause_"+(i+1)+".png",  "gy/en/pause.bin", OffsetTables.pauseOffsets[8-i]);
		}
		AssetBitmaps.closeStream();
	}

	public static void recyclePauseMenu() {
		Assets.recycleBitmaps(buttonFrames);
		Assets.buttonFrames = null;
	}

	/**
	 * fire_i takes fireOffsets[5-i]. The frames are released by recycleEffects.
	 */
	public static void loadFire() {
		Assets.fireParts =new  Bitmap[6];
		for (int i=0 ; i <6; i++){
			Assets.fireParts[i] = loadBitmapFromFile("effe/fire_"+ i+".png","gy/ef/fire.bin",OffsetTables.fireOffsets[5-i]);
		}
	}

	/**
	 * bu19_(i+2) takes dingOffsets[4-i]. loadBuBitmaps calls this for variant 12, and
	 * recycleEffects releases the frames.
	 */
	public static void loadDing() {
		Assets.dingParts = new Bitmap[5];
		for (int i=0; i <5; i++){
			Assets.dingParts[i] = loadBitmapFromFile("effe/bu19_"+(i+2)+".png", "gy/ef/ding.bin", OffsetTables.dingOffsets[4-i]);
		}
	}

	public static void loadYouBao() {
		Assets.bu17Bao = loadBitmapFromFile("newbitmap/bu17_bao.png", "gy/ef/youb.bin",0);
	}

	/**
	 * Releases the images from loadEffects, loadFire, loadDing and loadYouBao, plus the soot
	 * images. Fields that were never loaded are null and skipped.
	 */
	public static void recycleEffects() {
		Assets.recycleBitmap(Assets.fart);
		Assets.fart = null;
		Assets.recycleBitmap(Assets.fui5);
		Assets.fui5 = null;
		Assets.recycleBitmap(Assets.fui5Alt);
		Assets.fui5Alt = null;
		Assets.recycleBitmap(Assets.bu17Bao);
		Assets.bu17Bao = null;
		Assets.recycleBitmaps(Assets.starParts);
		Assets.starParts = null;
		Assets.recycleBitmaps(Assets.dingParts);
		Assets.dingParts = null;
		Assets.recycleBitmaps(Assets.fireParts);
		Assets.fireParts = null;
		Assets.recycleBitmap(Assets.baoji);
		Assets.baoji =null;
		Assets.recycleSoot();
	}

	public static void loadCaozuoWords() {
		Assets.caozuoParts = new Bitmap[30];
		for (int i=0; i<Assets.caozuoParts.length; i++){
			// caozuo_(10+i) takes caozuoOffsets[29-i], so the thirty images use entries 29 down to
			// 0.
			Assets.caozuoParts[i] = loadBitmapFromFile("word/caozuo_"+(i+10)+".png", "gy/word/caozuo.bin", OffsetTables.caozuoOffsets[29-i]);
		}
		}

	/**
	 * Recycles the caozuo images but keeps the caozuoParts array and its references.
	 */
	public static void freeMeterImages() {
		Assets.recycleBitmaps(Assets.caozuoParts);
	}

	/**
	 * num_0 to num_2 take numOffsets 2 down to 0, and menu_2_num takes entry 3.
	 */
	public static void loadNumbers() {
		Assets.num0 = loadBitmapFromFile("word/num_0.png", "gy/word/num.bin",OffsetTables.numOffsets[2]);
		Assets.num1 = loadBitmapFromFile("word/num_1.png", "gy/word/num.bin",OffsetTables.numOffsets[1]);
		Assets.num2 = loadBitmapFromFile("word/num_2.png", "gy/word/num.bin",OffsetTables.numOffsets[0]);
		Assets.menu2Num = loadBitmapFromFile("word/menu_2_num.png", "gy/word/num.bin",OffsetTables.numOffsets[3]);

		AssetBitmaps.closeStream();
	}

	public static void loadAwardGet() {
		Assets.awardGet = loadBitmapFromFile("menu/award/awardget.png", "gy/awardmenu/awget.bin",0);
		AssetBitmaps.closeStream();
	}


	public static void loadRunBacks() {
		// Loads the current scene and every scene before it into slots 0 to sceneIndex(), so
		// sceneIndex() must stay below 6. Example: scene index 2 loads sc_0, sc_1 and sc_2 from
		// ba0, ba1 and ba2.bin.
		int n = GameState.sceneIndex() + 1;
		runBacks = new Bitmap[6];
		for (int i = 0; i < n; i++) {
			Assets.runBacks[i] = loadBitmapFromFile("run/back/sc_" + i + ".png","gy/run/ba"+i+".bin", 0);
		}
		Assets.fui1 = loadBitmapFromFile("fui_1.png", "gy/run/move.bin",OffsetTables.moveOffsets[3]);
		Assets.fui2 = loadBitmapFromFile("fui_2.png", "gy/run/move.bin",OffsetTables.moveOffsets[2]);
		// The pole image goes into baseImage, which recycleRunControls does not release;
		// recycleScene3 releases it instead.
		Assets.baseImage = loadBitmapFromFile("fui_pole.png", "gy/run/move.bin",OffsetTables.moveOffsets[1]);
		Assets.pause = loadBitmapFromFile("word/pause.png", "gy/run/move.bin",OffsetTables.moveOffsets[0]);
	}

	public static void loadCurrentRunBack() {
		int fui = GameState.sceneIndex();
		// Reloads only an empty slot, for example one cleared by recycleRunBacks. A slot that
		// already holds a bitmap is kept.
		if (Assets.runBacks[fui] == null) {
			Assets.runBacks[fui] = loadBitmapFromFile(
					"run/back/sc_" + fui + ".png", "gy/run/ba" + fui + ".bin",0);
		}
	}
	/**
	 * Reloads the slots below the current scene and replaces whatever references they held.
	 * Example: scene index 3 loads slots 0 to 2.
	 */
	public static void loadPreviousRunBacks() {
		int n = GameState.sceneIndex() + 1;
		for (int i = 0; i < n - 1; i++) {
			Assets.runBacks[i] = loadBitmapFromFile("run/back/sc_" + i + ".png","gy/run/ba"+i+".bin", 0);
		}
	}
	/**
	 * Releases and clears the slots below the current scene and keeps the current one. At scene
	 * index 0 the loop does not run.
	 */
	public static void freeMapScroll() {
		int n = GameState.sceneIndex() + 1;
		for (int i = 0; i < n - 1; i++) {
			Assets.recycleBitmap(Assets.runBacks[i]);
			Assets.runBacks[i] = null;
		}
	}

	/**
	 * Starts at slot 1, so slot 0 (sc_0) is kept while slots 1 to 5 are released and cleared.
	 */
	public static void recycleRunBacks() {
		int n = Assets.runBacks.length;
		for (int i = 1; i < n; i++) {
			Assets.recycleBitmap(Assets.runBacks[i]);
			Assets.runBacks[i] = null;
		}
	}

	/**
	 * Releases fui1, fui2 and pause. The baseImage loaded alongside them in loadRunBacks is left
	 * for recycleScene3.
	 */
	public static void recycleRunControls() {
		Assets.recycleBitmap(Assets.fui1);
		Assets.fui1 = null;
		Assets.recycleBitmap(Assets.fui2);
		Assets.fui2 = null;
		Assets.recycleBitmap(Assets.pause);
		Assets.pause = null;
	}


	/**
	 * Builds the depot from the bag, skill card and card icon loaders, then adds images from
	 * depot.bin, the two rabbit files and ndep.bin.
	 */
	public static void loadDepot() {
		Assets.loadBag();//bag
		loadSkillCards(); //skillCard
		loadBuIcons();//bu

		Assets.mmc0 = loadBitmapFromFile("run/mmc_0.png","gy/run/depot.bin",OffsetTables.depotOffsets[5]);
		Assets.san = loadBitmapFromFile("run/san.png","gy/run/depot.bin",OffsetTables.depotOffsets[0]);
		Assets.rabbit010 = loadBitmapFromFile("rabbit/rabbit_0_10.png","gy/ra/rabbit_0_10.bin",0);
		Assets.rabbit011 = loadBitmapFromFile("rabbit/rabbit_0_11.png","gy/ra/rabbit_0_11.bin",0);
		Assets.fui4 = loadBitmapFromFile("fui_4.png", "gy/run/depot.bin",OffsetTables.depotOffsets[6]);
		Assets.radish1 = loadBitmapFromFile("run/radish_1.png","gy/run/depot.bin",OffsetTables.depotOffsets[2]);
		Assets.radish2 = loadBitmapFromFile("run/radish_2.png","gy/run/depot.bin",OffsetTables.depotOffsets[1]);
		Assets.zuanjie = loadBitmapFromFile("zuanjie.png","gy/menu/ndep.bin",0);
		Assets.wangqiupai = loadBitmapFromFile("wangqiupai.png","gy/menu/ndep.bin",2525);
		Assets.liangjiaoqi = loadBitmapFromFile("liangjiaoqi.png","gy/menu/ndep.bin",5177);
	}

	/**
	 * Calls the release methods of the three loaders used by loadDepot, then releases the
	 * depot.bin and rabbit images.
	 */
	public static void recycleDepot() {
		Assets.recycleBag();
		Assets.recycleSkillCards();
		Assets.recycleBuIcons();
		Assets.recycleBitmap(Assets.mmc0);
		Assets.mmc0 = null;
		Assets.recycleBitmap(Assets.san);
		Assets.san = null;
		Assets.recycleBitmap(Assets.rabbit011);
		Assets.rabbit011 = null;
		Assets.recycleBitmap(Assets.rabbit010);
		Assets.rabbit010 = null;
		Assets.recycleBitmap(Assets.fui4);
		Assets.fui4 = null;
		Assets.recycleBitmap(Assets.radish1);
		Assets.radish1 = null;
		Assets.recycleBitmap(Assets.radish2);
		Assets.radish2 = null;
	}

	public static void loadBackdrop() {
		// Scene indices of 6 and above load nothing, so the previous backOverlay and clouds stay
		// in place.
		int f = GameState.sceneIndex();
		if(f<6){
			int i;
			if(f>=1) {
				i=f-1;
			}else{
				i=f;
			}
			// Scene 0 uses overlay 0, and any scene f from 1 to 5 uses overlay f-1. Example: f = 3
			// loads sc_2_1 from su2.bin.
			Assets.backOverlay = loadBitmapFromFile("run/back/sc_"+i+"_1.png", "gy/run/su"+i+".bin",0);

				Assets.clouds = new Bitmap [GameState.sceneClouds[f].length];
				for (int g =0; g <Assets.clouds.length; g++){
					// Each listed cloud id c loads sc_cloud_c with cloudOffsets[9-c], so ids run
					// from 0 to 9. Example: id 2 uses entry 7.
					Assets.clouds[g] = loadBitmapFromFile("run/back/sc_cloud_"+GameState.sceneClouds[f][g]+".png",
							"gy/run/cloud.bin", OffsetTables.cloudOffsets[9-GameState.sceneClouds[f][g]]);
				}
		}


	}

	/**
	 * Releases the overlay and every cloud, then nulls both fields so the next loadBackdrop builds
	 * a new cloud array.
	 */
	public static void freeBackdrop() {
		Assets.recycleBitmap(Assets.backOverlay);
		Assets.backOverlay = null;
		Assets.recycleBitmaps(Assets.clouds);
		Assets.clouds = null;
	}

	public static void loadHelpCues() {
		Assets.scoreIcons = new Bitmap[14];
		for (int i = 0; i < Assets.scoreIcons.length; i++) {
			// helpcue_i takes helpCueOffsets[13-i] from hecu.bin. helpcue_14 is not in this array;
			// loadScene3 reads it from hete.bin.
			Assets.scoreIcons[i] = loadBitmapFromFile("hel/helpcue_" + i + ".png", "gy/run/hecu.bin", OffsetTables.helpCueOffsets[13-i]);
		}
	}

	public static void recycleHelpCues() {
		Assets.recycleBitmaps(Assets.scoreIcons);
		Assets.scoreIcons = null;
	}

	public static void loadBag() {
		// image for bag button
		Assets.panelImages= new Bitmap[12];
		for (int i=0; i <Assets.panelImages.length; i++){
			// bag_(10+i) takes bagOffsets[11-i]. loadDepot and loadRunHud both call this, and
			// recycleBag releases the result.
			Assets.panelImages[i] = loadBitmapFromFile("bag/bag_"+(i+10)+".png",  "gy/run/bag.bin", OffsetTables.bagOffsets[11-i]);
		}

	}

	public static void recycleBag() {
		Assets.recycleBitmaps(Assets.panelImages);
		Assets.panelImages = null;

	}

	public static void loadNewItems() {
		Assets.newItems = new Bitmap[7];
		for (int i=0; i <Assets.newItems.length; i++){
			// newitem_i takes newItemOffsets[6-i]. loadScene3 fills newItems the same way inline.
			Assets.newItems[i] = loadBitmapFromFile("run/newitem_"+i+".png", "gy/run/neit.bin", OffsetTables.newItemOffsets[6-i]);
		}
	}

	public static void recycleNewItems() {
				Assets.recycleBitmaps(Assets.newItems);
				Assets.newItems = null;
	}
	/**
	 * From depot.bin this uses entries 0 to 6 (mmc_0 = 5, mmc_1 = 4, fui_4 = 6, radish_0 to 2 = 3
	 * to 1, san = 0). From ro.bin it uses entries 0 to 5. It then loads the bag, ready, new item
	 * and help cue images.
	 */
	public static void loadRunHud() {

		if (GameState.level == 0 && GameState.clearedLevels==0) { // tips only on the very first level
			Assets.gameTips = new Bitmap[3];
			for (int i=0; i <Assets.gameTips.length; i++){
				Assets.gameTips[i] = loadBitmapFromFile("run/gametips_"+i+".png", "gy/run/gametips.bin", OffsetTables.gameTipsOffsets[2-i]);
			}
		}
		Assets.mmcParts = new Bitmap[2];
		for (int i=0; i <2; i++){
			Assets.mmcParts[i] = loadBitmapFromFile("run/mmc_"+i+".png",  "gy/run/depot.bin", OffsetTables.depotOffsets[5-i]);
		}
		Assets.san = loadBitmapFromFile("run/san.png","gy/run/depot.bin", OffsetTables.depotOffsets[0]);
		Assets.fui3 = loadBitmapFromFile("fui_3.png", "gy/run/ro.bin",OffsetTables.roOffsets[3]);
		Assets.fui4 = loadBitmapFromFile("fui_4.png","gy/run/depot.bin", OffsetTables.depotOffsets[6]);
		Assets.radish0 = loadBitmapFromFile("run/radish_0.png","gy/run/depot.bin",OffsetTables.depotOffsets[3]);
		Assets.radish1 = loadBitmapFromFile("run/radish_1.png","gy/run/depot.bin",OffsetTables.depotOffsets[2]);
		Assets.radish2 = loadBitmapFromFile("run/radish_2.png","gy/run/depot.bin",OffsetTables.depotOffsets[1]);
		Assets.score = loadBitmapFromFile("word/score.png","gy/run/ro.bin",OffsetTables.roOffsets[0]);
		Assets.combo = loadBitmapFromFile("word/combo.png","gy/run/ro.bin",OffsetTables.roOffsets[4]);
		Assets.highscore = loadBitmapFromFile("word/highscore.png","gy/run/ro.bin",OffsetTables.roOffsets[2]);
		Assets.jingbao = loadBitmapFromFile("jingbao.png","gy/run/ro.bin",OffsetTables.roOffsets[1]);
		Assets.arrow = loadBitmapFromFile("arrow.png", "gy/run/ro.bin", OffsetTables.roOffsets[5]);
		loadBag();//use bag
		Assets.readyParts = new Bitmap[3];
		for (int i=0; i <Assets.readyParts.length; i++){
			Assets.readyParts[i] = loadBitmapFromFile("run/ready_"+i+".png", "gy/run/ready.bin", OffsetTables.readyOffsets[2-i]);
		}
		Assets.loadNewItems();
		Assets.loadHelpCues();
	}


	/**
	 * Releases the HUD fields loadRunHud sets and calls the bag, new item and help cue release
	 * methods.
	 */
	public static void freeHudImages() {
		Assets.recycleBitmaps(Assets.mmcParts);
		Assets.mmcParts = null;
		Assets.recycleBitmap(Assets.san);
		Assets.san = null;
		Assets.recycleBitmap(Assets.fui3);
		Assets.fui3 = null;
		Assets.recycleBitmap(Assets.fui4);
		Assets.fui4 = null;
		Assets.recycleBitmap(Assets.radish0);
		Assets.radish0 = null;
		Assets.recycleBitmap(Assets.radish1);
		Assets.radish1 = null;
		Assets.recycleBitmap(Assets.radish2);
		Assets.radish2 = null;
		Assets.recycleBitmap(Assets.score);
		Assets.score = null;
		Assets.recycleBitmap(Assets.combo);
		Assets.combo = null;
		Assets.recycleBitmap(Assets.highscore);
		Assets.highscore = null;
		Assets.recycleBitmap(Assets.jingbao);
		Assets.jingbao = null;
		Assets.recycleBitmap(Assets.arrow);
		Assets.arrow = null;
		Assets.recycleBag();
		Assets.recycleBitmaps(Assets.readyParts);
		Assets.readyParts = null;
		Assets.recycleNewItems();
		Assets.recycleHelpCues();
	}
	/**
	 * Returns icon n without storing it, read from the same file and position as itemIcons[n]. For
	 * the index 36-n to stay in range, n must be between 0 and 36.
	 */
	public static Bitmap loadItemIcon(int n) {
		Bitmap bm = null;
		bm = loadBitmapFromFile("item/item_"+(10+n)+".png",
				"gy/menu/item.bin",OffsetTables.itemOffsets[36-n]);
		return bm;
	}

	/*
	 * load bitmaps for the main menu
	 */
	public static void loadMainMenu() {
		// menu_0.bin holds the background, the nine parts with menuOffsets 9 down to 1, and menu_5
		// at 0. The yes/no pair comes from yesno.bin at 0 and 1285, the same two positions
		// loadRenameMenu falls back to.
		Assets.menuBackground = loadBitmapFromFile("menu/menu_0.png","gy/menu/menu_0.bin", 162437);
		Assets.menuBackgroundParts = new Bitmap[9];
		for (int i=0 ; i <Assets.menuBackgroundParts.length; i++ ){
			Assets.menuBackgroundParts[i] = loadBitmapFromFile("menu/menu_0_"+(i+1)+".png","gy/menu/menu_0.bin", OffsetTables.menuOffsets[9-i]);
		}
		Assets.menuYesNo = new Bitmap[3];
		Assets.menuYesNo[0] = loadBitmapFromFile("menu/menu_5.png","gy/menu/menu_0.bin",0);
		Assets.menuYesNo[1] = loadBitmapFromFile("pause/pause_8.png","gy/menu/yesno.bin", 0);
		Assets.menuYesNo[2] = loadBitmapFromFile("pause/pause_7.png","gy/menu/yesno.bin", 1285);
	}

	/**
	 * Releases the menu background, its parts and the yes/no pair. renameButtons[10] and [11] may
	 * point to the same yes/no bitmaps, and those are recycled here too.
	 */
	public static void recycleMainMenu() {
		Assets.recycleBitmap(Assets.menuBackground);
		Assets.menuBackground = null;
		Assets.recycleBitmaps(Assets.menuBackgroundParts);
		Assets.menuBackgroundParts = null;
		Assets.recycleBitmaps(Assets.menuYesNo);
		Assets.menuYesNo = null;
	}

	/**
	 * birdFlags must be allocated with at least i entries before this is called. Types 1 to 16
	 * load images, and any other value only sets its flag. Types 7 and 8 leave the switch by break
	 * and run the ene5 loads at the end, while every other case returns.
	 */
	public static void loadBirdBitmaps(int i) {
		// The first call for a type sets its flag and goes on. Any later call returns at once,
		// until a bird loader allocates a new array.
		if (Assets.birdFlags[i - 1] != 1) {
			Assets.birdFlags[i - 1] = 1;
		}else{
			return;
		}
		switch (i) {
		case 1:
			Assets.ene0 = loadBitmapFromFile("bird/ene0_0.png","gy/bi/mq.bin",3632);
			Assets.ene0Alt = loadBitmapFromFile("bird/ene0_1.png","gy/bi/mq.bin",0);
			Assets.ene0Mirror = AssetBitmaps.mirrorBitmap(Assets.ene0Alt);
			return;
		case 2:
			Assets.ene1 = loadBitmapFromFile("bird/ene1_0.png","gy/bi/xq.bin",3967);
			Assets.ene1Alt = loadBitmapFromFile("bird/ene1_1.png","gy/bi/xq.bin",0);
			Assets.ene1Mirror = AssetBitmaps.mirrorBitmap(Assets.ene1Alt);
			return;
		case 3:
			Assets.ene2 = loadBitmapFromFile("bird/ene2_0.png", "gy/bi/gz.bin", 3446);
			Assets.ene2Alt = loadBitmapFromFile("bird/ene2_1.png","gy/bi/gz.bin",0);
			Assets.ene2Mirror = AssetBitmaps.mirrorBitmap(Assets.ene2Alt);
			return;

		case 4:
			// Type 4 loads the ene3 and ene12 images together from yz.bin, using entries 0 to 4
			// between them.
			Assets.ene3 = loadBitmapFromFile("bird/ene3_0.png","gy/bi/yz.bin", OffsetTables.yzOffsets[2]);
			Assets.ene3Alt = loadBitmapFromFile("bird/ene3_1.png", "gy/bi/yz.bin" ,OffsetTables.yzOffsets[1]);
			Assets.ene3Mirror = AssetBitmaps.mirrorBitmap(Assets.ene3Alt);
			Assets.ene3Part = loadBitmapFromFile("bird/ene3_2.png", "gy/bi/yz.bin" ,OffsetTables.yzOffsets[0]);
			Assets.ene12 = loadBitmapFromFile("bird/ene12_0.png", "gy/bi/yz.bin", OffsetTables.yzOffsets[4]);
			Assets.ene12Alt = loadBitmapFromFile("bird/ene12_1.png", "gy/bi/yz.bin",OffsetTables.yzOffsets[3]);
			Assets.ene12Mirror= AssetBitmaps.mirrorBitmap(Assets.ene12Alt);
			return;

		case 5:
			Assets.ene11 = loadBitmapFromFile("bird/ene11_0.png", "gy/bi/wy.bin",OffsetTables.wyOffsets[6]);
			Assets.ene11Alt = loadBitmapFromFile("bird/ene11_1.png", "gy/bi/wy.bin",OffsetTables.wyOffsets[5]);
			Assets.ene11Mirror = AssetBitmaps.mirrorBitmap(Assets.ene11Alt);
			Assets.ene11Parts = new Bitmap[5];
			for (int j=0; j <5; j++){
				Assets.ene11Parts[j] = loadBitmapFromFile("bird/ene11_"+(j+2)+".png", "gy/bi/wy.bin",OffsetTables.wyOffsets[4-j]);
			}
			return;

		case 6:
			Assets.ene4 = loadBitmapFromFile("bird/ene4_0.png", "gy/bi/fn.bin",OffsetTables.fnOffsets[6]);
			Assets.ene4Alt = loadBitmapFromFile("bird/ene4_1.png", "gy/bi/fn.bin",OffsetTables.fnOffsets[5]);
			Assets.ene4Mirror = AssetBitmaps.mirrorBitmap(Assets.ene4Alt);
			Assets.ene4Parts= new Bitmap[5];
			for (int j=0; j <5; j++){
				Assets.ene4Parts[j] = loadBitmapFromFile("bird/ene4_"+(j+2)+".png", "gy/bi/fn.bin",OffsetTables.fnOffsets[4-j]);
			}
			return;

		case 7:
			Assets.ene6 = loadBitmapFromFile("bird/ene6_0.png","gy/bi/yy.bin",4179);
			Assets.ene6Alt =loadBitmapFromFile("bird/ene6_1.png","gy/bi/yy.bin",0);
			// Type 7 also needs ene3Alt and ene3Mirror. They are reloaded only when type 4 has not
			// left a live ene3Alt, that is, when the field is null or its bitmap was recycled.
			if(Assets.ene3Alt==null || (Assets.ene3Alt!=null && Assets.ene3Alt.isRecycled())){
				Assets.ene3Alt = loadBitmapFromFile("bird/ene3_1.png", "gy/bi/yz.bin" ,OffsetTables.yzOffsets[1]);
				Assets.ene3Mirror = AssetBitmaps.mirrorBitmap(Assets.ene3Alt);
			}
			break;

		case 8:
			break;

		case 9:
			Assets.ene7 = loadBitmapFromFile("bird/ene7_0.png", "gy/bi/mt.bin",4162);
			Assets.ene7Alt = loadBitmapFromFile("bird/ene7_1.png", "gy/bi/mt.bin",0);
			Assets.ene7Mirror = AssetBitmaps.mirrorBitmap(Assets.ene7Alt);
			return;

		case 10:
			Assets.ene10 = loadBitmapFromFile("bird/ene10_0.png", "gy/bi/dy.bin",OffsetTables.dyOffsets[8]);
			Assets.ene10Alt = loadBitmapFromFile("bird/ene10_4.png", "gy/bi/dy.bin",OffsetTables.dyOffsets[4]);
			Assets.ene10Mirror = AssetBitmaps.mirrorBitmap(Assets.ene10Alt);
			// dy.bin entries used by type 10: 8 for the base, 4 for the Alt, 3 to 0 for ene10_5 to
			// ene10_8, and 7 to 5 for ene10_1 to ene10_3.
			Assets.ene10PartsB = new Bitmap[8];
			for (int j=0; j <4; j++){
				Assets.ene10PartsB[j] = loadBitmapFromFile("bird/ene10_"+(j+5)+".png", "gy/bi/dy.bin",OffsetTables.dyOffsets[3-j]);
			}
			for (int j=0; j <4; j++){
				// Slot j+4 is the mirror of slot j, so this loop must run after the first four
				// slots are loaded.
				Assets.ene10PartsB[j+4] = AssetBitmaps.mirrorBitmap(Assets.ene10PartsB[j]);
			}

			Assets.ene10PartsA = new Bitmap[3];
			for (int j=0; j <3; j++){
				Assets.ene10PartsA[j] = loadBitmapFromFile("bird/ene10_"+(j+1)+".png", "gy/bi/dy.bin",OffsetTables.dyOffsets[7-j]);
			}
			return;

		case 11:
			Assets.ene8 = loadBitmapFromFile("bird/ene8_0.png", "gy/bi/kq.bin",OffsetTables.kqOffsets[6]);
			Assets.ene8Alt = loadBitmapFromFile("bird/ene8_1.png", "gy/bi/kq.bin",OffsetTables.kqOffsets[5]);
			Assets.ene8Mirror = AssetBitmaps.mirrorBitmap(Assets.ene8Alt);
			Assets.ene8Parts  = new Bitmap[5];
			for (int j=0; j <5; j++){
				Assets.ene8Parts[j] = loadBitmapFromFile("bird/ene8_"+(j+3)+".png", "gy/bi/kq.bin",OffsetTables.kqOffsets[4-j]);
			}
			return;

		case 12:
			Assets.tuj1= loadBitmapFromFile("bird/tuj-1.png", "gy/bi/tj.bin", 6124);
			Assets.tuj2 = loadBitmapFromFile("bird/tuj-2.png", "gy/bi/tj.bin",0);
			Assets.tuj2Mirror = AssetBitmaps.mirrorBitmap(Assets.tuj2);
			return;

		case 13:
			Assets.fh11 = loadBitmapFromFile("bird/fh/fh-11.png", "gy/bi/fh.bin",OffsetTables.fhOffsets[27]);
			Assets.fh12 = loadBitmapFromFile("bird/fh/fh-12.png","gy/bi/fh.bin",OffsetTables.fhOffsets[26]);
			Assets.fh12Mirror = AssetBitmaps.mirrorBitmap(Assets.fh12);
			// Type 13 reads every fh.bin entry once: fh-11 and fh-12 take 27 and 26, fh-28 to 38
			// take 10 to 0, fh-20 to 22 take 18 to 16, fh-13 to 19 take 25 to 19, and fh-23 to 27
			// take 15 to 11.
			Assets.fhPartsC = new Bitmap[11];
			for (int j=0; j <11; j++){
				Assets.fhPartsC[j] = loadBitmapFromFile("bird/fh/fh-"+(j+28)+".png", "gy/bi/fh.bin",OffsetTables.fhOffsets[10-j]);
			}
			Assets.fhPartsB = new Bitmap[3];
			for (int j=0; j <3; j++){
				Assets.fhPartsB[j] = loadBitmapFromFile("bird/fh/fh-"+(j+20)+".png", "gy/bi/fh.bin",OffsetTables.fhOffsets[18-j]);
			}
			Assets.fhPartsA = new Bitmap[7];
			for (int j=0; j <7; j++){
				Assets.fhPartsA[j] = loadBitmapFromFile("bird/fh/fh-"+(j+13)+".png", "gy/bi/fh.bin",OffsetTables.fhOffsets[25-j]);
			}
			Assets.fhPartsD = new Bitmap[5];
			for (int j=0 ; j <5; j++){
				Assets.fhPartsD[j] = loadBitmapFromFile("bird/fh/fh-"+(j+23)+".png", "gy/bi/fh.bin",OffsetTables.fhOffsets[15-j]);
			}
		return;

		case 14:
			Assets.xianhe1 = loadBitmapFromFile("bird/xianhe-1.png", "gy/bi/xh.bin", 6474);
			Assets.xianhe2 = loadBitmapFromFile("bird/xianhe-2.png", "gy/bi/xh.bin", 797);
			Assets.xianhe2Mirror = AssetBitmaps.mirrorBitmap(Assets.xianhe2);
			Assets.xianhe3 = loadBitmapFromFile("bird/xianhe-3.png", "gy/bi/xh.bin", 0);
			Assets.xianhe3Mirror = AssetBitmaps.mirrorBitmap(Assets.xianhe3);
			return;

		case 15:
			// The boss type reads three images from ly.bin at literal positions and a fourth from
			// lydie.bin. recycleBirds releases all four.
			Assets.boss0=loadBitmapFromFile("bird/boss_0.png","gy/bi/ly.bin",54593);
			Assets.boss1=loadBitmapFromFile("bird/boss_1.png","gy/bi/ly.bin",21556);
			Assets.boss2=loadBitmapFromFile("bird/boss_2.png","gy/bi/ly.bin",0);
			Assets.bossDie = AssetBitmaps.loadBitmapFromFile("", "gy/bi/lydie.bin", 0);
			 return;
		case 16:
			Assets.ene9= loadBitmapFromFile("bird/ene9_0.png", "gy/bi/th.bin",9780);
			Assets.ene9Alt= loadBitmapFromFile("bird/ene9_1.png", "gy/bi/th.bin",3375);
			Assets.ene9Mirror = AssetBitmaps.mirrorBitmap(Assets.ene9Alt);
			Assets.ene9Alt2= loadBitmapFromFile("bird/ene9_2.png", "gy/bi/th.bin",0);
			return;
		default:
			return;
		}
		// bird types 7 and 8 both need the ene5 bitmaps
		Assets.ene5 = loadBitmapFromFile("bird/ene5_0.png", "gy/bi/yw.bin",3813);
		Assets.ene5Alt = loadBitmapFromFile("bird/ene5_1.png", "gy/bi/yw.bin",0);
		Assets.ene5Mirror = AssetBitmaps.mirrorBitmap(Assets.ene5Alt);
	}


	/**
	 * Each award icon has its own file. n = 3 loads award_13 from awa_13.bin at 0. The icon is
	 * returned, and loadAwardMenu stores it in awardIcons.
	 */
	public static Bitmap loadAwardIcon(int n) {
		Bitmap bm = null;
		bm = loadBitmapFromFile("menu/award/award_"+(10+n)+".png", "gy/awardmenu/awa_"+(n+10)+".bin",0);
		return bm;
	}

	public static void loadRenameMenu() {
		// image-for-rename
		Assets.renameButtons = new Bitmap[17];
		Assets.renameButtons[0] =loadBitmapFromFile("menu/rename/menu0_6.png", "gy/menu/rename.bin",OffsetTables.renameOffsets[3]);
		Assets.renameButtons[1] = loadBitmapFromFile("menu/rename/menu0_7.png","gy/menu/rename.bin",OffsetTables.renameOffsets[2]);
		Assets.renameButtons[2] = loadBitmapFromFile("menu/rename/menu0_8.png","gy/menu/rename.bin", OffsetTables.renameOffsets[1]);
		Assets.renameButtons[3] = loadBitmapFromFile("menu/rename/menu0_13.png","gy/menu/rename.bin", OffsetTables.renameOffsets[6]);
		Assets.renameButtons[4] = loadBitmapFromFile("menu/rename/menu0_14.png","gy/menu/rename.bin", OffsetTables.renameOffsets[5]);
		Assets.renameButtons[5] = loadBitmapFromFile("menu/rename/menu0_9.png","gy/menu/rename.bin", OffsetTables.renameOffsets[0]);
		Assets.renameButtons[6] = loadBitmapFromFile("menu/rename/menu0_10.png","gy/menu/rename.bin", OffsetTables.renameOffsets[9]);
		Assets.renameButtons[7] = loadBitmapFromFile("menu/rename/menu0_11.png","gy/menu/rename.bin", OffsetTables.renameOffsets[8]);
		Assets.renameButtons[8] = loadBitmapFromFile("menu/rename/menu0_12.png","gy/menu/rename.bin", OffsetTables.renameOffsets[7]);
		Assets.renameButtons[9] = loadBitmapFromFile("menu/rename/menu0_15.png","gy/menu/rename.bin", OffsetTables.renameOffsets[4]);
		Assets.renameButtons[12] = loadBitmapFromFile("menu/rename/k-4.png","gy/menu/rename.bin", OffsetTables.renameOffsets[11]);
		Assets.renameButtons[13] = loadBitmapFromFile("menu/rename/k-3.png","gy/menu/rename.bin", OffsetTables.renameOffsets[12]);
		Assets.renameButtons[15] = loadBitmapFromFile("menu/rename/k-2.png", "gy/menu/rename.bin",OffsetTables.renameOffsets[13]);
		Assets.renameButtons[14] =loadBitmapFromFile("menu/rename/k.png", "gy/menu/rename.bin",OffsetTables.renameOffsets[10]);

		Assets.renameButtons[16] = loadBitmapFromFile("gy/fname.png", "gy/menu/fna.bin",0);
		// yes/no buttons are shared with the main menu when it is loaded
		Assets.renameButtons[10] = Assets.menuYesNo[1];
		Assets.renameButtons[11] = Assets.menuYesNo[2];
		// If either shared button is missing, both slots are reloaded from yesno.bin at the same
		// positions loadMainMenu uses. The array then holds its own copies instead of the menu's.
		if(renameButtons[10]==null||renameButtons[11]==null){
			renameButtons[10] = loadBitmapFromFile("pause/pause_8.png","gy/menu/yesno.bin", 0);
			renameButtons[11] = loadBitmapFromFile("pause/pause_7.png","gy/menu/yesno.bin", 1285);
		}
		AssetBitmaps.closeStream();

	}

	public static void loadAwardMenu() {
		//image-for-awardMenu
		int i;
		// Slots of awardmenu.bin: panels take 15, 14, 12, 7, 5, 6, 10 and 9, buttons take 2, 1, 0,
		// 11, 13 and 8, and extras take 4 and 3. All sixteen entries 0 to 15 are used once each.
		Assets.awardPanels = new Bitmap [10];
		Assets.awardPanels[0] = loadBitmapFromFile("menu/awardMenu/menu_3.png", "gy/menu/awardmenu.bin", OffsetTables.awardMenuOffsets[15]);
		Assets.awardPanels[1] = loadBitmapFromFile("menu/awardMenu/menu_3_1.png", "gy/menu/awardmenu.bin", OffsetTables.awardMenuOffsets[14]);
		Assets.awardPanels[4] = loadBitmapFromFile("menu/awardMenu/menu_3_12.png","gy/menu/awardmenu.bin",OffsetTables.awardMenuOffsets[12]);
		Assets.awardPanels[5] = loadBitmapFromFile("menu/awardMenu/menu_3_2.png", "gy/menu/awardmenu.bin", OffsetTables.awardMenuOffsets[7]);
		Assets.awardPanels[6] = loadBitmapFromFile("menu/awardMenu/menu_3_4.png","gy/menu/awardmenu.bin",OffsetTables.awardMenuOffsets[5]);
		Assets.awardPanels[7] = loadBitmapFromFile("menu/awardMenu/menu_3_3.png", "gy/menu/awardmenu.bin", OffsetTables.awardMenuOffsets[6]);
		Assets.awardPanels[8] = loadBitmapFromFile("menu/awardMenu/menu_3_15.png","gy/menu/awardmenu.bin",OffsetTables.awardMenuOffsets[10]);
		Assets.awardPanels[9] = loadBitmapFromFile("menu/awardMenu/menu_3_16.png","gy/menu/awardmenu.bin",OffsetTables.awardMenuOffsets[9]);
		Assets.awardMenuButtons = new Bitmap[6];
		Assets.awardMenuButtons[0] = loadBitmapFromFile("menu/awardMenu/menu_3_7.png", "gy/menu/awardmenu.bin",OffsetTables.awardMenuOffsets[2]);
		Assets.awardMenuButtons[1] =loadBitmapFromFile("menu/awardMenu/menu_3_8.png","gy/menu/awardmenu.bin", OffsetTables.awardMenuOffsets[1]);
		Assets.awardMenuButtons[2] =loadBitmapFromFile("menu/awardMenu/menu_3_9.png","gy/menu/awardmenu.bin", OffsetTables.awardMenuOffsets[0]);
		Assets.awardMenuButtons[3] = loadBitmapFromFile("menu/awardMenu/menu_3_14.png","gy/menu/awardmenu.bin",OffsetTables.awardMenuOffsets[11]);
		Assets.awardMenuButtons[4] = loadBitmapFromFile("menu/awardMenu/menu_3_10.png", "gy/menu/awardmenu.bin",OffsetTables.awardMenuOffsets[13]);
		Assets.awardMenuButtons[5] = loadBitmapFromFile("menu/awardMenu/menu_3_17.png","gy/menu/awardmenu.bin",OffsetTables.awardMenuOffsets[8]);
		Assets.awardMenuExtras = new Bitmap[2];
		Assets.awardMenuExtras[0] = AssetBitmaps.loadBitmapFromFile("menu/awardMenu/menu_3_5.png","gy/menu/awardmenu.bin",OffsetTables.awardMenuOffsets[4]);
		Assets.awardMenuExtras[1] = AssetBitmaps.loadBitmapFromFile("menu/awardMenu/menu_3_6.png","gy/menu/awardmenu.bin",OffsetTables.awardMenuOffsets[3]);
		// Panels 2 and 3 come from awardmenunum.bin, the same file and positions loadLevelMenu
		// uses for awardNumA and awardNumB. Each is a separate object.
		Assets.awardPanels[2] =  loadBitmapFromFile("menu/awardMenu/menu_3_11.png", "gy/awardmenu/awardmenunum.bin",OffsetTables.awardMenuNumOffsets[1]);
		Assets.awardPanels[3] =	loadBitmapFromFile("menu/awardMenu/menu_3_13.png", "gy/awardmenu/awardmenunum.bin",OffsetTables.awardMenuNumOffsets[0]);
		Assets.awardIcons = new Bitmap[26];
		for (i = 0; i < Assets.awardIcons.length; i++)
			Assets.awardIcons[i] = loadAwardIcon(i);
		Assets.awardIconsAlt = new Bitmap[26];
		// i is reused as the array length, 26, so award_(10+j)_1 takes awardExOffsets[25-j]: j = 0
		// uses entry 25 and j = 25 uses entry 0.
		i= Assets.awardIconsAlt.length;
		for (int j = 0; j < i; j++)
			Assets.awardIconsAlt[j] = AssetBitmaps.loadBitmapFromFile("menu/award/award_"+(10+j)+"_1.png", "gy/awardmenu/awex.bin",OffsetTables.awardExOffsets[i-1-j]);
		AssetBitmaps.closeStream();
	}



	/**
	 * Releases and nulls the five award menu arrays, including the 26 icons stored from
	 * loadAwardIcon.
	 */
	public static void recycleAwardMenu() {
		// clear image in Award Menu
		Assets.recycleBitmaps(awardPanels);
		Assets.awardPanels = null;
		Assets.recycleBitmaps(awardMenuButtons);
		Assets.awardMenuButtons = null;
		Assets.recycleBitmaps(awardMenuExtras);
		Assets.awardMenuExtras = null;
		Assets.recycleBitmaps(awardIcons);
		Assets.awardIcons = null;
		Assets.recycleBitmaps(awardIconsAlt);
		Assets.awardIconsAlt = null;
	}

	/**
	 * In ufo.bin, menu_4_11 to 19 take entries 14 to 6, menu_4_20 to 25 take 5 to 0, the
	 * background takes 15, and about_10 to 21 take 27 to 16. All entries 0 to 27 are used once
	 * each.
	 */
	public static void loadAboutMenu() {
		//image-for-aboutMenu
		Assets.sceneBitmaps = new Bitmap[9];
		for (int i=0; i <9; i++){
			Assets.sceneBitmaps[i] = loadBitmapFromFile("menu/ufo/menu_4_"+(11+i)+".png", "gy/menu/ufo.bin", OffsetTables.ufoOffsets[14-i]);
		}
		Assets.ufoBackground = loadBitmapFromFile("menu/menu_4.png","gy/menu/ufo.bin",OffsetTables.ufoOffsets[15]);
		Assets.ufo20 = loadBitmapFromFile("menu/ufo/menu_4_20.png", "gy/menu/ufo.bin",OffsetTables.ufoOffsets[5]);
		Assets.ufo21 = loadBitmapFromFile("menu/ufo/menu_4_21.png", "gy/menu/ufo.bin",OffsetTables.ufoOffsets[4]);
		Assets.ufo22 = loadBitmapFromFile("menu/ufo/menu_4_22.png", "gy/menu/ufo.bin",OffsetTables.ufoOffsets[3]);
		Assets.ufo23 = loadBitmapFromFile("menu/ufo/menu_4_23.png", "gy/menu/ufo.bin",OffsetTables.ufoOffsets[2]);
		Assets.ufo24 = loadBitmapFromFile("menu/ufo/menu_4_24.png", "gy/menu/ufo.bin",OffsetTables.ufoOffsets[1]);
		Assets.ufo25 = loadBitmapFromFile("menu/ufo/menu_4_25.png", "gy/menu/ufo.bin",OffsetTables.ufoOffsets[0]);
		Assets.aboutPages = new Bitmap[12];
		for (int i = 0; i < 12; i++) {
			Assets.aboutPages[i] = loadBitmapFromFile("menu/about/about_" + (10 + i)+ ".png", "gy/menu/ufo.bin",OffsetTables.ufoOffsets[27-i]);
		}


	}

	/**
	 * Releases every field loadAboutMenu sets and nulls each one.
	 */
	public static void recycleAboutMenu() {
		Assets.recycleBitmaps(sceneBitmaps);
		Assets.sceneBitmaps = null;
		Assets.recycleBitmap(ufoBackground);
		Assets.ufoBackground = null;
		Assets.recycleBitmap(ufo20);
		Assets.ufo20= null;
		Assets.recycleBitmap(ufo21);
		Assets.ufo21 = null;
		Assets.recycleBitmap(ufo22);
		Assets.ufo22 = null;
		Assets.recycleBitmap(ufo23);
		Assets.ufo23 = null;
		Assets.recycleBitmap(ufo24);
		Assets.ufo24 = null;
		Assets.recycleBitmap(ufo25);
		Assets.ufo25 = null;
		Assets.recycleBitmaps(aboutPages);
		Assets.aboutPages = null;
	}

	/**
	 * shop.bin entries 0 to 20 are each used once across the single images, the four frames (17 to
	 * 14) and the eight items (11 to 4). bitem_(10+i) takes bitemOffsets[16-i] from bite.bin.
	 */
	public static void loadShopImages() {
		Assets.shop16 = loadBitmapFromFile("menu/shop/menu_2_16.png","gy/menu/shop.bin", OffsetTables.shopOffsets[13]);
		Assets.shop17 = loadBitmapFromFile("menu/shop/menu_2_17.png","gy/menu/shop.bin", OffsetTables.shopOffsets[12]);
		Assets.shop29 = loadBitmapFromFile("menu_2_29.png", "gy/menu/shop.bin",OffsetTables.shopOffsets[0]);
		Assets.shop10= loadBitmapFromFile("menu_2_10.png", "gy/menu/shop.bin",OffsetTables.shopOffsets[19]);
		Assets.shop11 =loadBitmapFromFile("menu/shop/menu_2_11.png","gy/menu/shop.bin", OffsetTables.shopOffsets[18]);
		Assets.shop26 = loadBitmapFromFile("menu/shop/menu_2_26.png","gy/menu/shop.bin", OffsetTables.shopOffsets[3]);
		Assets.shop27 = loadBitmapFromFile("menu/shop/menu_2_27.png","gy/menu/shop.bin", OffsetTables.shopOffsets[2]);
		Assets.shop28 = loadBitmapFromFile("menu/shop/menu_2_28.png", "gy/menu/shop.bin",OffsetTables.shopOffsets[1]);
		Assets.shopBackground = loadBitmapFromFile("menu/menu_2.png","gy/menu/shop.bin", OffsetTables.shopOffsets[20]);
		Assets.shopFrames = new Bitmap[4];
		for (int i=0; i <4; i++){
			Assets.shopFrames[i] = loadBitmapFromFile("menu/shop/menu_2_"+(12+i)+".png", "gy/menu/shop.bin", OffsetTables.shopOffsets[17-i]);
		}
		Assets.shopItems = new Bitmap[8];
		for (int i=0; i <Assets.shopItems.length; i++){
			Assets.shopItems[i] = loadBitmapFromFile("menu/shop/menu_2_"+(18+i)+".png", "gy/menu/shop.bin", OffsetTables.shopOffsets[11-i]);
		}
		Assets.bitemIcons = new Bitmap[17];
		for(int i=0; i<Assets.bitemIcons.length; i++){
			Assets.bitemIcons[i] = loadBitmapFromFile("bitem/bitem_"+(10+i)+".png", "gy/menu/bite.bin", OffsetTables.bitemOffsets[16-i]);
		}

	}

	/**
	 * Also releases itemIcons through recycleItemIcons, so the item icons do not outlive the shop.
	 */
	public static void recycleShop() {
		Assets.recycleBitmap(Assets.shop16);
		Assets.shop16 = null;
		Assets.recycleBitmap(Assets.shop17);
		Assets.shop17 = null;
		Assets.recycleBitmap(Assets.shop11);
		Assets.shop11 = null;
		Assets.recycleBitmap(Assets.shop26);
		Assets.shop26 = null;
		Assets.recycleBitmap(Assets.shop27);
		Assets.shop27 = null;
		Assets.recycleBitmap(Assets.shop28);
		Assets.shop28 = null;
		Assets.recycleBitmap(Assets.shopBackground);
		Assets.shopBackground = null;
		Assets.recycleBitmaps(Assets.shopFrames);
		Assets.shopFrames= null;
		Assets.recycleBitmaps(Assets.shopItems);
		Assets.shopItems= null;
		recycleBitmaps(Assets.bitemIcons);
		Assets.bitemIcons= null;
		Assets.recycleItemIcons();

	}


	public static void loadYimaoButtons() {
		//image-for-yimao
		yimaoButtons = new Bitmap[2];
		for (int i=0; i<2; i++){
			// yimaobutton_i takes yimaoButtonOffsets[1-i].
			yimaoButtons[i] = loadBitmapFromFile("yimaobutton_"+i+".png", "gy/en/yimaobutton.bin", OffsetTables.yimaoButtonOffsets[1-i]);
		}
	}

	public static void recycleYimaoButtons() {
		Assets.recycleBitmaps(yimaoButtons);
		Assets.yimaoButtons = null;
	}

	public static void loadLockerRoom()
	{
		//image-for-lockerRoom
		coinSmall = loadBitmapFromFile("lockerroom/yuan_2.png", "gy/menu/locker.bin",OffsetTables.lockerOffsets[1]);
		coinMedium = loadBitmapFromFile("lockerroom/yuan_5.png", "gy/menu/locker.bin",OffsetTables.lockerOffsets[0]);
		coinLarge = loadBitmapFromFile("lockerroom/yuan_10.png","gy/menu/locker.bin",OffsetTables.lockerOffsets[2]);
		inventoryImages = new Bitmap[15];
		for(int i =0; i <inventoryImages.length; i++){
			inventoryImages[i] = loadBitmapFromFile("lockerroom/lockerroom_"+(10+i)+".png", "gy/menu/locker.bin", OffsetTables.lockerOffsets[65-i]);
		}
		// With thirteen images, clothes take entries 50 down to 38. The starts 50, 37 and 24 each
		// sit just below the previous block.
		int j=50;
		lockerClothes = new Bitmap[13];
		for(int i =0; i <lockerClothes.length; i++){
			lockerClothes[i] = loadBitmapFromFile("lockerroom/lockerroom_clothes_"+(10+i)+".png", "gy/menu/locker.bin", OffsetTables.lockerOffsets[j-i]);
		}
		lockerExplain = new Bitmap[13];
		j=37;
		for(int i =0; i <lockerExplain.length; i++){
			lockerExplain[i] = loadBitmapFromFile("lockerroom/lockerroom_explain_"+(10+i)+".png", "gy/menu/locker.bin", OffsetTables.lockerOffsets[j-i]);
		}
		lockerModel = new Bitmap[13];
		j=24;
		for(int i =0; i <lockerModel.length; i++){
			lockerModel[i] = loadBitmapFromFile("lockerroom/lockerroom_model_"+(10+i)+".png", "gy/menu/locker.bin", OffsetTables.lockerOffsets[j-i]);
		}
		// locker packs, loaded only while their state is 0
		lockerPacks = new Bitmap[3];
		lockerPacksModel = new Bitmap[3];
		lockerPacksExplain = new Bitmap[3];
		// Pack i is loaded only while SaveSlots.purchased[13+i] is 0. Otherwise its three slots stay null,
		// which the recycle methods skip.
		for(int i=0; i<3; i++){
			if(SaveSlots.purchased[i+13] ==0){
				lockerPacks[i] =  loadBitmapFromFile("lockerroom/lockerroom_packs_"+(i)+".png", "gy/menu/locker.bin", OffsetTables.lockerOffsets[11-i]);
				lockerPacksModel[i] =  loadBitmapFromFile("lockerroom/lockerroom_packs_model_"+(i)+".png", "gy/menu/locker.bin", OffsetTables.lockerOffsets[5-i]);
				lockerPacksExplain[i] =  loadBitmapFromFile("lockerroom/lockerroom_packs_explain_"+(i)+".png", "gy/menu/locker.bin", OffsetTables.lockerOffsets[8-i]);

			}
		}


	}

	/**
	 * Releases every locker field and nulls it. Pack slots that were never loaded are null and
	 * skipped.
	 */
	public static void recycleLockerRoom()
	{
		Assets.recycleBitmap(Assets.coinSmall);
		Assets.coinSmall = null;
		Assets.recycleBitmap(Assets.coinMedium);
		Assets.coinMedium = null;
		Assets.recycleBitmap(Assets.coinLarge);
		Assets.coinLarge = null;
		Assets.recycleBitmaps(Assets.inventoryImages);
		Assets.inventoryImages = null;
		Assets.recycleBitmaps(Assets.lockerClothes);
		Assets.lockerClothes = null;
		Assets.recycleBitmaps(Assets.lockerExplain);
		Assets.lockerExplain = null;
		Assets.recycleBitmaps(Assets.lockerModel);
		Assets.lockerModel = null;

		Assets.recycleBitmaps(Assets.lockerPacks);
		Assets.lockerPacks = null;
		Assets.recycleBitmaps(Assets.lockerPacksModel);
		Assets.lockerPacksModel = null;
		Assets.recycleBitmaps(Assets.lockerPacksExplain);
		Assets.lockerPacksExplain = null;

	}

	public static void loadItemIcons() {
		Assets.itemIcons = new Bitmap[37];
		for(int i=0; i<Assets.itemIcons.length; i++) {
			// item_(10+i) takes itemOffsets[36-i]: item_10 uses entry 36 and item_46 uses entry 0.
			Assets.itemIcons[i] = loadBitmapFromFile("item/item_"+(10+i)+".png", "gy/menu/item.bin", OffsetTables.itemOffsets[36-i]);
		}

	}

	public static void recycleItemIcons() {
		Assets.recycleBitmaps(Assets.itemIcons);
		Assets.itemIcons = null;
	}
	public static void recycleUnusedItemIcons() {
		// Does nothing unless the full 37-slot array is loaded.
		if (itemIcons == null || itemIcons.length != 37) {
			return;
		}
		int n = itemIcons.length;
		for (int i = 0; i < n; i++) {

			// Slot 27 is kept only while GameState.itemFlag is 0. Any other value sends it on to
			// the level check like every other slot.
			if(i==27){
				if(GameState.itemFlag==0){
					continue;
				}
			}

			// The current level's items are kept only when GameState.level equals clearedLevels.
			// Example: level 4 with levelItems[4] = {3, 12} keeps slots 3 and 12, plus slot 27
			// when itemFlag is 0. Every other slot is recycled and nulled. When the two values
			// differ, only slot 27 can be kept.
			if (GameState.level == GameState.clearedLevels) {
				if (GameState.levelItems[GameState.level] != null) {
					int m = GameState.levelItems[GameState.level].length;
					// The m > 1 test means a one-entry list reads only index 0, and an empty list
					// keeps nothing.
					if (m > 0
							&& (i == GameState.levelItems[GameState.level][0] || (m > 1 && i == GameState.levelItems[GameState.level][1]))) {
						continue;// keep the current level's items
					}
				}
			}
			recycleBitmap(itemIcons[i]);
			itemIcons[i] = null;
		}
	}

	/**
	 * lev.bin supplies menu_1 at entry 10 and menu_1_11 to 20 at entries 9 to 0. The cup images
	 * take cuppoint.bin entries 0 to 2. The last step loads all thirty level names.
	 */
	public static void loadLevelMenu() {
		Assets.levelMenu= loadBitmapFromFile("level/menu_1.png", "gy/le/lev.bin",OffsetTables.levelOffsets[10]);
		/*
		 * create index labels for levelMenu
		 */
		Assets.decorBitmaps = new Bitmap[10];
		int n = Assets.decorBitmaps.length;
		for (int i=0; i <n; i++){
			Assets.decorBitmaps[i] = loadBitmapFromFile("level/menu_1_"+(11+i)+".png", "gy/le/lev.bin", OffsetTables.levelOffsets[9-i]);
		}
		Assets.cupPoint = loadBitmapFromFile("menu/menu_cup.png","gy/menu/cuppoint.bin",OffsetTables.cupPointOffsets[0]);
		Assets.cupLevels = new Bitmap[2];
		Assets.cupLevels[0] = loadBitmapFromFile("menu/level/menu_123_0.png", "gy/menu/cuppoint.bin", OffsetTables.cupPointOffsets[2]);
		Assets.cupLevels[1] = loadBitmapFromFile(	"menu/level/menu_123_1.png","gy/menu/cuppoint.bin", OffsetTables.cupPointOffsets[1]);
		Assets.awardNumA = loadBitmapFromFile(	"menu/awardMenu/menu_3_11.png","gy/awardmenu/awardmenunum.bin",OffsetTables.awardMenuNumOffsets[1]);
		Assets.awardNumB = loadBitmapFromFile("menu/awardMenu/menu_3_13.png","gy/awardmenu/awardmenunum.bin", OffsetTables.awardMenuNumOffsets[0]);
		loadLevelNames();


	}

	public static void loadLevelNumbersExtra() {
		hudBitmaps = new Bitmap[20];
		int n = hudBitmaps.length;
		for(int i=0; i<n; i++){
			// menu_1_(21+i) takes levelExtraOffsets[19-i] from leve.bin, which is entries 19 down
			// to 0.
			hudBitmaps[i] = loadBitmapFromFile("level/menu_1_"+(21+i)+".png", "gy/le/leve.bin", OffsetTables.levelExtraOffsets[19-i]);
		}
}

	/**
	 * Passes hudBitmaps to AssetBitmaps.recycleAll instead of recycleBitmaps, nulls the field,
	 * then calls AssetBitmaps.closeStream.
	 */
	public static void releaseLevel() {
		AssetBitmaps.recycleAll(hudBitmaps);
		hudBitmaps = null;
		AssetBitmaps.closeStream();
	}
	public static void loadLevelNames() {
		Assets.levelNames = new Bitmap[30];
		for (int i=0; i <Assets.levelNames.length; i++){
			// level_name_(10+i) takes levelNameOffsets[29-i]. This is the same mapping
			// loadLevelName uses for levels below 30, so levelNames[L] and levelName for level L
			// come from the same position.
			Assets.levelNames[i] = loadBitmapFromFile("levelname/level_name_"+(10+i)+".png", "gy/menu/lena.bin", OffsetTables.levelNameOffsets[29-i]);
		}
	}

	public static void recycleLevelNames() {
		AssetBitmaps.recycleAll(levelNames);
		levelNames = null;
	}


	public static void loadLevelName() {
		int level  = GameState.level;
		// Example: level 12 loads level_name_22 with levelNameOffsets[17]. Levels 30 to 47 and 48
		// to 57 each load a shared name image plus levelNum. Level 58 and level 59 each load their
		// own single image. Level 60 and above loads nothing and leaves both fields unchanged.
		if(level<30){
			levelName =loadBitmapFromFile("levelname/level_name_"+(level+10)+".png", "gy/menu/lena.bin",OffsetTables.levelNameOffsets[29-level]);
		}else if(level<48){
			Assets.levelName =loadBitmapFromFile("levelname/level_name_tennis.png",  "gy/le/te.bin",0);
			Assets.levelNum =loadBitmapFromFile("levelname/level_name_num.png",  "gy/le/nu.bin",0);
		}else if(level<58){
			Assets.levelName =loadBitmapFromFile("levelname/level_name_love.png",  "gy/le/lo.bin",0);
			Assets.levelNum =loadBitmapFromFile("levelname/level_name_num.png", "gy/le/nu.bin",0);
		}else if(level==58){
			Assets.levelName =loadBitmapFromFile("levelname/level_name_endless.png",  "gy/le/en.bin",0);
		}else if(level==59){
			Assets.levelName =loadBitmapFromFile("levelname/level_name_shoot.png",  "gy/le/sh.bin",0);
		}
	}



	/**
	 * Releases through AssetBitmaps.recycle and clears both fields. For levels without a number
	 * image, levelNum is already null when it is passed.
	 */
	public static void freeStageIntro() {
		AssetBitmaps.recycle(Assets.levelName);Assets.levelName = null;
		AssetBitmaps.recycle(Assets.levelNum);Assets.levelNum= null;
	}

	/**
	 * Releases everything loadLevelMenu sets, including the level names loaded at its end.
	 */
	public static void recycleLevelMenu() {
		Assets.recycleBitmap(Assets.levelMenu);
		Assets.levelMenu = null;
		Assets.recycleBitmaps(Assets.decorBitmaps);
		Assets.decorBitmaps = null;
		Assets.recycleBitmap(Assets.cupPoint);
		Assets.cupPoint = null;
		Assets.recycleBitmaps(Assets.cupLevels);
		Assets.cupLevels = null;
		Assets.recycleBitmap(Assets.awardNumA);
		Assets.awardNumA = null;
		Assets.recycleBitmap(Assets.awardNumB);
		Assets.awardNumB = null;
		Assets.recycleLevelNames();
	}

	public static void loadSkillCards() {
		//load skill card frames
		Assets.skillCards = new Bitmap[8];
		int n = Assets.skillCards.length;
		for(int i =0; i <n; i++){
			// ski_i takes skillCardOffsets[7-i] from skillcard.bin, so ski_0 uses entry 7 and
			// ski_7 uses entry 0.
			Assets.skillCards[i] = loadBitmapFromFile("skill/ski_"+i+".png", "gy/skill/skillcard.bin", OffsetTables.skillCardOffsets[7-i]);
		}
		}

}
