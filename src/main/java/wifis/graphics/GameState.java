/*
 * Keeps the game's shared state in static fields and fixed tables, and stores most of that state
 * as one 1500-byte record. loadState reads the record through ConfigFiles.readConfigFile. If the
 * file is missing or the wrong size it falls back to resetState, which zeroes the saved fields,
 * writes a fresh record and resets SaveSlots. save writes the fields back at fixed offsets in
 * exactly the order loadState reads them, so the two must change together. itemCooldown, damageFor
 * and speedFactor read tables filled in the static initializer and override single entries for the
 * current variant. The counting helpers summarize levelStars and achievements, and randomInt and
 * randomRange draw from one shared Random.
 */
package wifis.graphics;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.Random;

public class GameState
{
  /**
   * Filled in the static initializer with 31 entries and read through damageFor; indexes 8, 20 and
   * 25 are never assigned and stay 0.
   */
  public static final int[] altValues;
  public static byte ammo;
  public static final int[] bonusCosts;
  public static final int[] baseValues = new int[31];
  /**
   * Eight entries, read through itemCooldown, which returns 0 for any index of 8 or more.
   */
  public static final int[] costs;
  /**
   * Two longs, saved as the 16 bytes right before flagD.
   */
  public static long[] bestTimes = new long[2];
  /**
   * Thirty slots, where a value of 0 or less counts as empty for useItem; saved at offsets
   * 110..139.
   */
  public static byte[] cardIds = new byte[30];
  public static byte gearLevel;
  public static byte difficulty;
  public static boolean scaled = true;
  public static byte extraFlag;
  public static byte flagA;
  public static byte flagB;
  public static byte flagC;
  public static byte flagD;
  public static int stepCount;
  public static int gems;
  public static byte clearedLevels;
  /**
   * Sixty entries saved at offsets 24..83; countStarred and countMaxStars look only at the first
   * 58.
   */
  public static byte[] levelStars = new byte[60];
  /**
   * Created with 60 entries in the static initializer; save writes each as four bytes at 160 +
   * index * 4.
   */
  public static int[] levelScores;
  public static int lifeA;
  public static int lifeB;
  public static int lifeC;
  public static int maxCount;
  public static byte mode = 0;
  public static byte modeFlag;
  public static byte mood;
  public static byte phase;
  public static int scoreBest;
  public static int scoreTotal;
  public static byte rankFlag;
  public static byte stars;
  /**
   * Created with 12 bytes; its length fixes where pickA lands in the record (638 + 12 = 650).
   */
  public static byte[] inventory;
  public static byte pickA;
  public static byte pickB;
  /**
   * Saved with whatever length it holds at the time; resetState swaps in a fresh array with these
   * same eleven ids.
   */
  public static byte[] pickedList = { 0, 1, 2, 3, 5, 6, 8, 9, 10, 13, 14 };
  /**
   * Twenty-six flags saved at offsets 84..109; countItems counts the positive ones.
   */
  public static byte[] achievements;
  /**
   * Twenty bytes holding a count at index 0 followed by up to 19 ids; see useSkill.
   */
  public static byte[] recent;
  public static byte reserve;
  public static int level;
  public static byte saveFormat;
  public static byte saveVersion;
  public static int stepIndex;
  public static int seedValue;
  public static long startTime;
  public static byte tailA;
  public static byte tailB;
  public static byte tailC;
  public static byte variant;
  public static boolean hasBonus;
  public static byte rankFlag2;
  public static int scaleFactor;
  public static byte spinState;
  public static float scaleX = 1f;
  public static float scaleY = 1f;
  public static boolean paused;
  public static boolean isRunning;
  public static boolean tutorialDone;
  public static byte saveMark;
  public static byte tempA;
  public static final int[] priceTable = { 500, 800, 1000, 8000, 6000, 3000, 14000, 12000, 15000, 15000, 2000, 9000, 6500, 4000, 4500, 5000, 18000, 5000, 15000 };
  public static final float[] itemScales = { 1f, 0.743f, 1f, 0.82f, 0.699f, 0.725f, 0.683f, 0.883f, 0.714f, 1f, 0.77f, 1f, 1f, 0.75f, 0.682f, 0.772f, 0.847f, 0.924f, 0.742f, 1f, 0.828f, 0.81f, 1f, 0.758f, 0.88f, 1f, 1f, 1f, 1f, 1f };
  /**
   * Differs from heroTypes only at indexes 3, 12 and 15 (450/250, 1200/500, 1200/700).
   */
  public static final int[] maxHps = { 200, 300, 450, 450, 400, 500, 300, 500, 500, 300, 1000, 750, 1200, 1500, 15000, 1200, 1, 1000, 1000, 500 };
  public static final int[] heroTypes = { 200, 300, 450, 250, 400, 500, 300, 500, 500, 300, 1000, 750, 500, 1500, 15000, 700, 1, 1000, 1000, 500 };
  public static byte lastAction = 0;
  public static final int[] comboBonus = { 100, 100, 100 };
  public static byte[][] levelItems;
  public static final RectF sideRectB = new RectF(409f, 385f, 462f, 647f);
  public static final RectF sideRectA = new RectF(18f, 390f, 68f, 647f);
  public static int[][] sceneClouds;
  /**
   * The single generator behind randomInt and randomRange; it is created with a time-based seed,
   * so sequences differ between runs.
   */
  private static Random rng = new Random();
  public static int bonusValue;
  public static byte spare;
  public static byte rank;
  public static long playTime;
  public static int energy;
  public static int extraCount;
  public static int timerA;
  public static int timerB;
  public static long timeStamp;
  public static int counterB;
  public static boolean hasSave;
  public static int counterA;
  public static byte cardLevel;
  public static byte cardIndex;
  public static int coins;
  public static byte unitLevel;
  public static int tempZ;
  public static int tempY;
  /**
   * laneScores (30 ints), laneTimes (20 ints) and tallyCounts (5 ints) are saved back to back
   * after playTime, taking 120, 80 and 20 bytes.
   */
  public static int[] laneScores;
  public static int[] laneTimes;
  public static int[] tallyCounts;
  public static Matrix matrix = new Matrix();
  public static Paint paint = new Paint();
  /**
   * Twenty-six longs saved at offsets 400..607, eight bytes each.
   */
  public static long[] itemTimes;
  // Screen and sound state: TotoActivity sets the screen size and scaleX/scaleY from the real
  // display, TotoSurfaceView derives soundEnabled/musicEnabled from the saved pickA (sound) and
  // pickB (music) bytes, and the settings panels flip them and save those bytes again.
  public static int screenWidth;
  public static int screenHeight;
  public static boolean soundEnabled = true;
  public static boolean musicEnabled = true;
  // Values of the round being played (not saved).
  public static int score;
  public static int reward;
  public static int roundKills;
  public static int roundCombos;
  public static int hitsTaken;
  public static int comboCount;
  public static int hitStreak;
  public static int extraCounter;
  public static int achieveCounter2;
  public static int achieveCounter5;
  public static boolean achieveCondition3;
  public static boolean achieveCondition11 = true;
  public static boolean achieveBlocked1;
  public static int achievementFlags;
  public static long lastLapTime;
  // The bullet type the launcher loads next: 0 from each story level's start, 3 in the tennis
  // levels, 25/26 for one shot in levelKind 12/11.
  public static int pendingSpecial;
  public static int spinCounter;
  public static int wedgeLevel;
  public static int primaryBuff;
  public static int secondaryBuff;
  public static int selectedItem;
  public static int idleCount;
  public static int lastSide;
  public static int escapedCount;
  public static int bounceLevel;
  public static int gameMode;
  public static int flashCounter;
  public static int stageFlag;
  public static boolean tutorialShown;
  public static boolean roundActive;
  public static boolean bossActive;
  public static int itemFlag;
  public static int hits;
  public static int bonusBase;
  // Progress saved in the tail of the record, from offset 936 on (see save and loadState).
  public static byte maxLevel;
  public static byte unlockedBonus;
  public static byte bestStage;
  public static byte unlockedA;
  public static byte unlockedB;
  public static byte unlockedC;
  public static byte unlockedD;
  public static byte tutorialStep;
  public static byte vipLevel;
  public static byte weaponLevel;
  public static byte weaponUnlocked;
  // The loadout's bullet slots: item 30, from the first clear (with the first card) and the shop, at most 6.
  public static byte bulletSlotCount;
  public static byte scoreBonusCount;
  public static byte hpBonusCount;
  public static byte slotBonusCount;
  public static byte slowBonusCount;
  public static byte comboItemCount;
  public static byte flashItemCount;
  public static byte item30Stock;
  public static byte item35Count;
  public static byte achieveMask1;
  public static byte achieveMask2;
  public static byte achieveMask3;
  public static byte achieveMask4;
  public static byte achieveMask5;
  public static int coinsSpent;
  public static int totalKills;
  public static int totalCombos;
  public static int bestKills;
  public static int bestCombos;
  public static int bestKillCount;

  /**
   * Total play time in ms, the clock that achievement times are kept in (GameScreen2 stores
   * getElapsedSeconds, which starts from playTime, for the same purpose).
   */
  public static long now()
  {
    return playTime;
  }

  /**
   * Adds every entry with plain int addition, so a sum beyond Integer.MAX_VALUE wraps; a null
   * array yields 0.
   */
  public static int getTotalScore()
  {
    int total = 0;
    if (levelScores != null)
    {
      int n = levelScores.length;
      for (int i = 0; i < n; i++) {
        total = levelScores[i] + total;
      }
    }
    return total;
  }

  /**
   * Only item ids 8, 20 and 25 have a value (their area hit power). Ids 8 and 20 get 100 more under variant 4 or 7
   * respectively. Every other id returns 0.
   */
  public static int getSpeed(int itemId)
  {
    // Example: getSpeed(8) is 600, or 700 while variant is 4; getSpeed(25) is 500 whatever the
    // variant.
    int price = 0;
    switch (itemId)
    {
      case 8: 
        price = 600;
        if (variant == 4) {
          price = 700;
        }
        break;
      case 20: 
        price = 700;
        if (variant == 7) {
          price = 800;
        }
        break;
      case 25: 
        price = 500;
        break;
      default:
        price = 0;
    }
    return price;
  }

  public static long getTimeStamp() //returns timestamp
  {
    return timeStamp;
  }

  public static int sceneIndex() //returns tier
  {
    // Example: level 17 gives 17 / 5 = 3, level 40 gives 3, level 50 gives 2 and level 58 gives
    // whatever bonusValue holds. Levels 0..29 give 0..5, and any level above 59 falls through to
    // 0.
    int tier = 0;
    if (level < 30) {
      tier = level / 5;
    } else if ((level >= 30) && (level < 48)) {
      tier = 3;
    } else if ((level >= 48) && (level < 58)) {
      tier = 2;
    } else if (level == 58) {
      tier = bonusValue;
    } else if (level == 59) {
      tier = 1;
    }
    return tier;
  }

  // writes the whole state as a fixed-layout 1500-byte record
  public static void save()
  {
    // The fixed size lets loadState reject a file of any other length. The fields fill offsets
    // 0..984, and the remaining bytes stay zero.
    byte[] data = new byte[1500];
    data[0] = saveVersion;
    data[1] = saveFormat;
    data[2] = saveMark;
    data[3] = flagA;
    data[4] = flagB;
    data[5] = flagC;
    data[6] = phase;
    // The int fields each take four bytes, so lifeA starts at 7 + 4 = 11 and clearedLevels lands at
    // 23.
    MathUtil.intToBytes(seedValue, data, 7);
    MathUtil.intToBytes(lifeA, data, 11);
    MathUtil.intToBytes(lifeB, data, 15);
    MathUtil.intToBytes(lifeC, data, 19);
    data[23] = clearedLevels;
    int i = 0;
    // The byte arrays sit back to back: levelStars at 24..83, achievements at 84..109, cardIds at
    // 110..139 and recent at 140..159.
    while (i < 60)
    {
      data[(24 + i)] = levelStars[i];
      i += 1;
    }
    i = 0;
    while (i < 26)
    {
      data[(84 + i)] = achievements[i];
      i += 1;
    }
    i = 0;
    while (i < 30)
    {
      data[(110 + i)] = cardIds[i];
      i += 1;
    }
    i = 0;
    while (i < 20)
    {
      data[(140 + i)] = recent[i];
      i += 1;
    }
    i = 0;
    // Sixty four-byte scores span 160..399, so itemTimes starts at 400 and its 26 longs end at
    // 607, right before timeStamp.
    while (i < 60)
    {
      MathUtil.intToBytes(levelScores[i], data, 160 + i * 4);
      i += 1;
    }
    i = 0;
    while (i < 26)
    {
      MathUtil.longToBytes(itemTimes[i], data, i * 8 + 400);
      i += 1;
    }
    MathUtil.longToBytes(timeStamp, data, 608);
    // Fixed offsets continue up to extraFlag at 637; from here on positions are counted in i,
    // because the length of inventory moves them.
    data[616] = ammo;
    data[617] = reserve;
    data[618] = cardIndex;
    data[619] = cardLevel;
    data[620] = difficulty;
    MathUtil.intToBytes(energy, data, 621);
    data[625] = modeFlag;
    data[626] = unitLevel;
    data[627] = gearLevel;
    data[628] = rank;
    MathUtil.intToBytes(coins, data, 629);
    MathUtil.intToBytes(gems, data, 633);
    data[637] = extraFlag;
    int n = inventory.length;
    i = 0;
    while (i < n)
    {
      data[(638 + i)] = inventory[i];
      i += 1;
    }
    // With the 12-byte inventory this is 650. pickB goes to 651, startTime to 652..659 and
    // scoreTotal to 660, and spinState ends at 671.
    i = 638 + n;
    data[i] = pickA;
    i += 1;
    data[i] = pickB;
    i += 1;
    MathUtil.longToBytes(startTime, data, i);
    i = i + 8;
    MathUtil.intToBytes(scoreTotal, data, i);
    i = i + 4;
    MathUtil.intToBytes(scoreBest, data, i);
    i += 4;
    data[i] = mood;
    i += 1;
    data[i] = rankFlag;
    i += 1;
    data[i] = rankFlag2;
    i += 1;
    data[i] = spinState;
    i += 1;
    // With its usual eleven entries, pickedList fills 672..682, so tailA lands at 683.
    int i1 = pickedList.length;
    n = 0;
    while (n < i1)
    {
      data[(i + n)] = pickedList[n];
      n += 1;
    }
    i += i1;
    data[i] = tailA;
    i += 1;
    data[i] = tailB;
    i += 1;
    data[i] = tailC;
    i += 1;
    // stars is a byte but takes four bytes here (686..689); loadState casts it back to byte.
    MathUtil.intToBytes(stars, data, i);
    i += 4;
    // playTime spans 690..697, and the three int arrays after it start at 698.
    MathUtil.longToBytes(playTime, data, i);
    i += 8;
    n = 0;
    while (n < 30)
    {
      MathUtil.intToBytes(laneScores[n], data, i + n * 4);
      n += 1;
    }
    i = i + 120;
    n = 0;
    while (n < 20)
    {
      MathUtil.intToBytes(laneTimes[n], data, i + n * 4);
      n += 1;
    }
    i = i + 80;
    n = 0;
    while (n < 5)
    {
      MathUtil.intToBytes(tallyCounts[n], data, i + n * 4);
      n += 1;
    }
    i = i + 20;
    n = 0;
    while (n < 2)
    {
      MathUtil.longToBytes(bestTimes[n], data, i + n * 8);
      n += 1;
    }
    // Here i is 934, so flagD goes to 934, variant to 935, and the tail starts at 936.
    i = i + 16;
    data[i] = flagD;
    i += 1;
    data[i] = variant;
    i += 1;
    // The tail from 936 on holds the progress that has no field above: 25 bytes, then 6 ints.
    byte[] tail = tailBytes();
    n = 0;
    while (n < tail.length)
    {
      data[(i + n)] = tail[n];
      n += 1;
    }
    i += tail.length;
    int[] tailInts = { coinsSpent, totalKills, totalCombos, bestKills, bestCombos, bestKillCount };
    n = 0;
    while (n < tailInts.length)
    {
      MathUtil.intToBytes(tailInts[n], data, i + n * 4);
      n += 1;
    }
    i += tailInts.length * 4;
    // The order of the writes above must match loadState exactly, because shifting any field moves
    // every field after it.
    ConfigFiles.saveConfig(data);
  }

  public static void resetState()
  {
    saveVersion = 0;
    saveFormat = 3;
    saveMark = 0;
    flagA = 0;
    flagB = 0;
    flagC = 0;
    phase = 0;
    seedValue = 0;
    lifeA = 0;
    lifeB = 0;
    lifeC = 0;
    clearedLevels = 0;
    int i = 0;
    while (i < 60)
    {
      levelStars[i] = 0;
      i += 1;
    }
    i = 0;
    while (i < 26)
    {
      achievements[i] = 0;
      i += 1;
    }
    i = 0;
    while (i < 30)
    {
      cardIds[i] = 0;
      i += 1;
    }
    i = 0;
    while (i < 20)
    {
      recent[i] = 0;
      i += 1;
    }
    i = 0;
    while (i < 60)
    {
      levelScores[i] = 0;
      i += 1;
    }
    i = 0;
    while (i < 26)
    {
      itemTimes[i] = 0L;
      i += 1;
    }
    timeStamp = 0L;
    ammo = 0;
    reserve = 0;
    cardIndex = 0;
    cardLevel = 0;
    difficulty = 0;
    energy = 0;
    modeFlag = 0;
    unitLevel = 0;
    gearLevel = 0;
    rank = 0;
    coins = 0;
    gems = 0;
    extraFlag = 0;
    int n = inventory.length;
    int i1 = 0;
    while (i1 < n)
    {
      inventory[i1] = 0;
      i1 += 1;
    }
    // pickA and pickB return to 1 rather than 0, so sound and music come back on.
    pickA = 1;
    pickB = 1;
    startTime = 0L;
    scoreTotal = 0;
    scoreBest = 0;
    mood = 0;
    rankFlag = 0;
    rankFlag2 = 0;
    spinState = 0;
    // i1 repeats the layout arithmetic of save, but nothing reads it.
    i1 = n + 638 + 1 + 1 + 8 + 4 + 4 + 1 + 1 + 1 + 1;
    int i2 = pickedList.length;
    // A new array with the initial eleven ids replaces any changes to the list; its length stays
    // 11, so the record layout does not move.
    pickedList = new byte[] { 0, 1, 2, 3, 5, 6, 8, 9, 10, 13, 14 };
    tailA = 0;
    tailB = 0;
    tailC = 0;
    stars = 0;
    playTime = 0L;
    i1 = i1 + i2 + 1 + 1 + 1 + 4 + 8;
    n = 0;
    while (n < 30)
    {
      laneScores[n] = 0;
      n += 1;
    }
    n = 0;
    i1 += 120;
    while (n < 20)
    {
      laneTimes[n] = 0;
      n += 1;
    }
    n = 0;
    i1 += 80;
    while (n < 5)
    {
      tallyCounts[n] = 0;
      n += 1;
    }
    n = 0;
    i1 += 20;
    while (n < 2)
    {
      bestTimes[n] = 0L;
      n += 1;
    }
    flagD = 0;
    variant = 0;
    i1 = i1 + 16 + 1 + 1;
    // A zero array of the tail's length clears all 25 tail fields in one call.
    setTailBytes(new byte[tailBytes().length]);
    coinsSpent = 0;
    totalKills = 0;
    totalCombos = 0;
    bestKills = 0;
    bestCombos = 0;
    bestKillCount = 0;
    // save runs only after every field is cleared, because it writes the current values.
    // SaveSlots.reset then rewrites its own file, so a reset replaces both files.
    save();
    SaveSlots.reset();
  }

  public static void loadState()
  {
    byte[] data = ConfigFiles.readConfigFile();
    // A missing file or one of any other size triggers resetState, which also saves, so the next
    // load finds a valid record.
    if ((data == null) || (data.length != 1500))
    {
      resetState();
      return;
    }
    saveVersion = data[0];
    saveFormat = data[1];
    saveMark = data[2];
    flagA = data[3];
    flagB = data[4];
    flagC = data[5];
    phase = data[6];
    seedValue = MathUtil.bytesToInt(data, 7);
    lifeA = MathUtil.bytesToInt(data, 11);
    lifeB = MathUtil.bytesToInt(data, 15);
    lifeC = MathUtil.bytesToInt(data, 19);
    clearedLevels = data[23];
    int i = 0;
    while (i < 60)
    {
      levelStars[i] = data[(24 + i)];
      i += 1;
    }
    i = 0;
    while (i < 26)
    {
      achievements[i] = data[(84 + i)];
      i += 1;
    }
    i = 0;
    while (i < 30)
    {
      cardIds[i] = data[(110 + i)];
      i += 1;
    }
    i = 0;
    while (i < 20)
    {
      recent[i] = data[(140 + i)];
      i += 1;
    }
    i = 0;
    while (i < 60)
    {
      levelScores[i] = MathUtil.bytesToInt(data, 160 + i * 4);
      i += 1;
    }
    i = 0;
    while (i < 26)
    {
      itemTimes[i] = MathUtil.bytesToLong(data, i * 8 + 400);
      i += 1;
    }
    timeStamp = MathUtil.bytesToLong(data, 608);
    ammo = data[616];
    reserve = data[617];
    cardIndex = data[618];
    cardLevel = data[619];
    difficulty = data[620];
    energy = MathUtil.bytesToInt(data, 621);
    modeFlag = data[625];
    unitLevel = data[626];
    gearLevel = data[627];
    rank = data[628];
    coins = MathUtil.bytesToInt(data, 629);
    gems = MathUtil.bytesToInt(data, 633);
    extraFlag = data[637];
    int n = inventory.length;
    i = 0;
    while (i < n)
    {
      inventory[i] = data[(638 + i)];
      i += 1;
    }
    // The offset depends on the current length of inventory, exactly as in save; changing that
    // length would shift every later field of a stored record.
    i = 638 + n;
    pickA = data[i];
    i += 1;
    pickB = data[i];
    i += 1;
    startTime = MathUtil.bytesToLong(data, i);
    i = i + 8;
    scoreTotal = MathUtil.bytesToInt(data, i);
    i = i + 4;
    scoreBest = MathUtil.bytesToInt(data, i);
    i += 4;
    mood = data[i];
    i += 1;
    rankFlag = data[i];
    i += 1;
    rankFlag2 = data[i];
    i += 1;
    spinState = data[i];
    i += 1;
    // Reads exactly as many bytes as pickedList currently holds, mirroring save.
    int i1 = pickedList.length;
    n = 0;
    while (n < i1)
    {
      pickedList[n] = data[(i + n)];
      n += 1;
    }
    i += i1;
    tailA = data[i];
    i += 1;
    tailB = data[i];
    i += 1;
    tailC = data[i];
    i += 1;
    // Only the low byte of the four stored bytes survives the cast, which matches how save wrote a
    // byte value.
    stars = (byte) MathUtil.bytesToInt(data, i);
    i += 4;
    playTime = MathUtil.bytesToLong(data, i);
    i += 8;
    n = 0;
    while (n < 30)
    {
      laneScores[n] = MathUtil.bytesToInt(data, i + n * 4);
      n += 1;
    }
    i = i + 120;
    n = 0;
    while (n < 20)
    {
      laneTimes[n] = MathUtil.bytesToInt(data, i + n * 4);
      n += 1;
    }
    i = i + 80;
    n = 0;
    while (n < 5)
    {
      tallyCounts[n] = MathUtil.bytesToInt(data, i + n * 4);
      n += 1;
    }
    i = i + 20;
    n = 0;
    while (n < 2)
    {
      bestTimes[n] = MathUtil.bytesToLong(data, i + n * 8);
      n += 1;
    }
    i = i + 16;
    flagD = data[i];
    i += 1;
    variant = data[i];
    i += 1;
    // The tail is sized from tailBytes (25 bytes), so a field added to both tailBytes and
    // setTailBytes moves the six ints that follow.
    byte[] tail = new byte[tailBytes().length];
    n = 0;
    while (n < tail.length)
    {
      tail[n] = data[(i + n)];
      n += 1;
    }
    setTailBytes(tail);
    i += tail.length;
    // The six ints sit at 961..984, in the same order as the array in save.
    coinsSpent = MathUtil.bytesToInt(data, i);
    totalKills = MathUtil.bytesToInt(data, i + 4);
    totalCombos = MathUtil.bytesToInt(data, i + 8);
    bestKills = MathUtil.bytesToInt(data, i + 12);
    bestCombos = MathUtil.bytesToInt(data, i + 16);
    bestKillCount = MathUtil.bytesToInt(data, i + 20);
    i += 24;
  }

  // The saved tail bytes, in record order.
  private static byte[] tailBytes()
  {
    // Builds a new 25-byte array on every call; loadState and resetState use only its length.
    return new byte[] { maxLevel, unlockedBonus, bestStage, unlockedA, unlockedB, unlockedC, unlockedD,
        tutorialStep, vipLevel, weaponLevel, weaponUnlocked, bulletSlotCount, scoreBonusCount, hpBonusCount,
        slotBonusCount, slowBonusCount, comboItemCount, flashItemCount, item30Stock, item35Count,
        achieveMask1, achieveMask2, achieveMask3, achieveMask4, achieveMask5 };
  }

  /**
   * Expects the same 25-byte order that tailBytes produces; an array shorter than 25 throws
   * ArrayIndexOutOfBoundsException.
   */
  private static void setTailBytes(byte[] t)
  {
    maxLevel = t[0];
    unlockedBonus = t[1];
    bestStage = t[2];
    unlockedA = t[3];
    unlockedB = t[4];
    unlockedC = t[5];
    unlockedD = t[6];
    tutorialStep = t[7];
    vipLevel = t[8];
    weaponLevel = t[9];
    weaponUnlocked = t[10];
    bulletSlotCount = t[11];
    scoreBonusCount = t[12];
    hpBonusCount = t[13];
    slotBonusCount = t[14];
    slowBonusCount = t[15];
    comboItemCount = t[16];
    flashItemCount = t[17];
    item30Stock = t[18];
    item35Count = t[19];
    achieveMask1 = t[20];
    achieveMask2 = t[21];
    achieveMask3 = t[22];
    achieveMask4 = t[23];
    achieveMask5 = t[24];
  }
    
  public static int itemCooldown(int index)
  {
    int cost = 0;
    if ((index >= 0) && (index < costs.length))
    {
      cost = costs[index];
      if (variant == 10) {
        cost = index == 6 ? 3000 : cost;
      } else if (variant == 11) {
        cost = index == 5 ? 3000 : cost;
      } else if ((variant == 5) && (index == 0)) {
        cost = 100;
      }
    }
    return cost;
  }

  public static int damageFor(int index)
  {
    int value = 0;
    if ((index >= 0) && (index < altValues.length))
    {
      value = altValues[index];
      if (variant == 3) {
        value = index == 4 ? 350 : value;
      } else if (variant == 6) {
        if (index == 3) {
          value = 300;
        } else if (index == 2) {
          value = 125;
        } else if (index == 6) {
          value = 100;
        } else if (index == 10) {
          value = 750;
        } else if (index == 11) {
          value = 225;
        }
      } else if (variant == 1) {
        value = index == 0 ? 125 : value;
      } else if (variant == 9) {
        if (index == 24)
        {
          value = 150;
        }
        else if (index == 17)
        {
          value = 100;
        }
      }
    }
    return value;
  }

  // non-negative random value in [0, max]
  public static int randomInt(int max)
  {
    // Java's % keeps the sign of the dividend, so the remainder lies in -max..max before the sign
    // flip. Example: max 4 and nextInt -13 give -13 % 5 = -3, which becomes 3. A max of 0 always
    // gives 0, and a max of -1 divides by zero and throws ArithmeticException.
    int j = rng.nextInt() % (max + 1);
    int i = j;
    if (j < 0) {
      i = j * -1;
    }
    return i;
  }

  /**
   * Both bounds are inclusive. randomRange(3, 7) is randomInt(4) + 3, giving a value in 3..7.
   */
  public static int randomRange(int min, int max)
  {
    return randomInt(max - min) + min;
  }

  /**
   * Same range rule as itemCooldown. Indexes 0, 25 and 26 are never set, so they read as 0 unless a
   * variant overrides them.
   */
  public static int speedFactor(int index)
  {
    int value = 0;
    if ((index >= 0) && (index < baseValues.length))
    {
      value = baseValues[index];
      // Example: with variant 4, index 8 gives 65 instead of 80; with variant 9, index 17 gives 18
      // instead of 25.
      if (variant == 3)
      {
        if (index == 4) {
          value = 45;
        }
      }
      else if (variant == 4)
      {
        if (index == 8) {
          value = 65;
        }
      }
      else if (variant == 7)
      {
        if (index == 20) {
          value = 60;
        }
      }
      else if (variant == 9)
      {
        if (index == 24)
        {
          value = 40;
        }
        else if (index == 17)
        {
          value = 18;
        }
      }
    }
    return value;
  }

  public static void useItem(byte id)
  {
    int j = -1;
    int i = 0;
    for (;;)
    {
      if (i >= cardIds.length) {
        break;
      }
      if ((cardIds[i] == id) && (id > 0)) {
        return;
      }
      int k;
      // Only the first empty slot is kept, because j changes only while it is still -1.
      if ((cardIds[i] <= 0) && (j == -1)) {
        k = i;
      } else {
        k = j;
      }
      i += 1;
      j = k;
    }
    // With every slot taken j stays -1; the id is then not added (it was an index -1 write).
    if (j != -1) cardIds[j] = id;
  }

  // recent[0] holds the number of entries that follow it
  public static void useSkill(byte id)
  {
    // Compares the id against entries 1..recent[0]. Example: with recent = {2, 4, 9, ...},
    // useSkill(9) returns at once, while useSkill(6) writes 6 at index 3 and sets the count to 3.
    int i = 0;
    for (;;)
    {
      if (i >= recent[0])
      {
        // A full list (19 ids) takes no more; the 20th id would have been written past the end.
        if (recent[0] + 1 >= recent.length) {
          return;
        }
        recent[0] = ((byte)(recent[0] + 1));
        recent[recent[0]] = id;
        return;
      }
      if (recent[(i + 1)] == id) {
        return;
      }
      i += 1;
    }
  }

  public static int countStarred()
  {
    int j = 0;
    if (levelStars != null)
    {
      // Counts levels holding at least one star among indexes 0..57, leaving out 58 and 59, the
      // same two levels sceneIndex handles on their own.
      for (int i = 0; i < 58; i++)
      {
        int k = j;
        if (levelStars[i] > 0) {
          k = j + 1;
        }
        j = k;
      }
    }
    return j;
  }

  public static int countItems()
  {
    int j = 0;
    if (achievements != null)
    {
      // Counts the achievements reached (a positive flag), not the sum of the flags.
      for (int i = 0; i < 26; i++)
      {
        int k = j;
        if (achievements[i] > 0) {
          k = j + 1;
        }
        j = k;
      }
    }
    return j;
  }

  public static int countMaxStars()
  {
    int j = 0;
    if (levelStars != null)
    {
      for (int i = 0; i < 58; i++)
      {
        int k = j;
        // Only an exact value of 3 counts, so a level scored with more than 3 would not be
        // included.
        if (levelStars[i] == 3) {
          k = j + 1;
        }
        j = k;
      }
    }
    return j;
  }

  static
  {
    baseValues[1] = 30;
    baseValues[2] = 1;
    baseValues[3] = 50;
    baseValues[4] = 60;
    baseValues[5] = 60;
    baseValues[6] = 40;
    baseValues[7] = 50;
    baseValues[8] = 80;
    baseValues[9] = 32;
    baseValues[10] = 60;
    baseValues[11] = 1;
    baseValues[12] = 1;
    baseValues[13] = 70;
    baseValues[14] = 32;
    baseValues[15] = 12;
    baseValues[16] = 16;
    baseValues[17] = 25;
    baseValues[18] = 16;
    baseValues[19] = 1;
    baseValues[20] = 70;
    baseValues[21] = 70;
    baseValues[22] = 1;
    baseValues[23] = 30;
    baseValues[24] = 50;
    baseValues[27] = 1;
    baseValues[28] = 1;
    baseValues[29] = 1;
    baseValues[30] = 1;
    altValues = new int[31];
    altValues[0] = 100;
    altValues[1] = 250;
    altValues[2] = 100;
    altValues[3] = 250;
    altValues[4] = 350;
    altValues[5] = 400;
    altValues[6] = 50;
    altValues[7] = 150;
    altValues[9] = 150;
    altValues[10] = 700;
    altValues[11] = 200;
    altValues[12] = 150;
    altValues[13] = 77;
    altValues[14] = 300;
    altValues[15] = 225;
    altValues[16] = 50;
    altValues[17] = 50;
    altValues[18] = 200;
    altValues[19] = 300;
    altValues[21] = 500;
    altValues[22] = 1;
    altValues[23] = 1;
    altValues[24] = 100;
    altValues[26] = 200;
    altValues[27] = 2;
    altValues[28] = 1;
    altValues[29] = 1;
    altValues[30] = 1;
    costs = new int[] { 125, 3750, 150, 5000, 3000, 4000, 4000, 4000 };
    saveVersion = 0;
    saveFormat = 3;
    flagA = 0;
    flagB = 0;
    flagC = 0;
    flagD = 0;
    seedValue = 0;
    clearedLevels = 0;
    achievements = new byte[26];
    levelScores = new int[60];
    recent = new byte[20];
    itemTimes = new long[26];
    ammo = 0;
    reserve = 0;
    inventory = new byte[12];
    pickA = 1;
    pickB = 1;
    laneScores = new int[30];
    laneTimes = new int[20];
    tallyCounts = new int[5];
    // Thirty entries, one per index from 0 to 29.
    bonusCosts = new int[] { 5, 5, 20, 10, 50, 5, 5, 20, 30, 30, 20, 20, 30, 40, 50, 40, 30, 40, 20, 30, 30, 50, 30, 50, 30, 40, 30, 30, 50, 5 };
    sceneClouds = new int[][] { { 0, 1 }, { 2 }, { 3, 4 }, { 4, 5 }, { 6, 7 }, { 8, 9 } };
    // Holds 50 rows. Most rows are empty or hold one id; the first holds two, and one row is a
    // one-element array holding 0.
    levelItems = new byte[][] { { 6, 8 }, new byte[0], { 25 }, new byte[0], { 15 }, { 11 }, new byte[0], { 6 }, new byte[0], { 2 }, { 33 }, new byte[0], { 17 }, new byte[0], new byte[1], { 5 }, new byte[0], { 6 }, new byte[0], { 32 }, { 16 }, new byte[0], { 26 }, new byte[0], { 34 }, { 22 }, new byte[0], { 29 }, new byte[0], { 20 }, new byte[0], new byte[0], new byte[0], new byte[0], new byte[0], new byte[0], new byte[0], new byte[0], new byte[0], { 36 }, new byte[0], new byte[0], new byte[0], new byte[0], new byte[0], new byte[0], new byte[0], new byte[0], new byte[0], { 35 } };
  }
}
