package wifis.graphics;

/**
 * The spawn table of every level, indexed by GameState.level. A row holds (delay, bird type)
 * pairs: the delay is in ticks since the previous spawn (the first one since the level started),
 * and the type is the 1..17 that GameScreen2.createWeapon takes. Assets.loadLevelBirds loads the
 * bitmaps of the types a row names.
 *
 * Plain placeholder data, one rule per mode (levels 0..29 story, 30..47 tennis, 48..57 love,
 * 58 endless, 59 shoot): each row cycles through a few types with one fixed delay.
 */
public class RhythmTable
{
  public static final short[][] patterns = new short[60][];

  // story areas of five levels each: the types met in that area
  private static final short[][] storyTypes = {
      { 1, 2 }, { 1, 2, 3 }, { 2, 3, 4, 5 }, { 3, 4, 5, 6, 7 }, { 5, 6, 7, 8, 9, 10 },
      { 7, 8, 9, 10, 11, 12, 13, 14 } };

  // the types of GameScreen3's endless wave (its spawnTypes), used for its scripted opening too
  private static final short[] shootTypes = { 1, 2, 3, 5, 6, 7, 8, 9, 11, 12, 14, 16 };

  /**
   * A row of count pairs that all wait delay ticks and take the types in turn. For example
   * row(3, 60, {1, 2}) is {60, 1, 60, 2, 60, 1}.
   */
  private static short[] row(int count, int delay, short[] types)
  {
    short[] pairs = new short[count * 2];
    for (int i = 0; i < count; i++)
    {
      pairs[i * 2] = (short) delay;
      pairs[i * 2 + 1] = types[i % types.length];
    }
    return pairs;
  }

  static
  {
    // Story: 6 birds on level 0 up to 24 on level 29, arriving faster in later areas.
    for (int level = 0; level < 30; level++)
    {
      int area = level / 5;
      patterns[level] = row(6 + (level % 5) * 2 + area * 2, 60 - area * 4, storyTypes[area]);
    }
    // Tennis: a few slow birds.
    for (int level = 30; level < 48; level++)
    {
      patterns[level] = row(4 + (level - 30) / 3, 80, storyTypes[1]);
    }
    // Love: 10 birds on level 48 up to 18 on level 57, two of a type in turn, since a love level
    // clears only when TouchSkill has paired every bird; no type 4, whose GuardActor it cannot take.
    for (int level = 48; level < 58; level++)
    {
      patterns[level] = row(10 + (level - 48) / 2 * 2, 50, new short[] { 3, 3, 5, 5, 6, 6, 7, 7 });
    }
    // Endless: GameScreen2 replays the entries from index 118 on once the row has run out, so
    // the row holds more than 118 pairs.
    patterns[58] = row(130, 40, new short[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14 });
    // Shoot: GameScreen3 gives the scripted spawns 0, 9, 16, 22, 24 and 29 their own modes, so
    // the opening holds 30 pairs before the endless wave takes over.
    patterns[59] = row(30, 40, shootTypes);
  }
}
