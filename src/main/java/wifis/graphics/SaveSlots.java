package wifis.graphics;

import wifis.birdname.Config;

public class SaveSlots
{
  public static byte[] purchased = new byte[17];
  /**
   * '\r' is the char value 13, so owned holds 13 bytes.
   */
  public static byte[] owned = new byte['\r'];

  public static String getFilePath()
  {
    return ConfigFiles.pathFor(Config.getSelectedUserId() + "em");
  }

  public static void save()
  {
    // '2' is the char value 50. owned and purchased fill bytes 0..29, and the rest stays zero,
    // matching the length check in load.
    byte[] data = new byte['2'];
    int i = 0;
    while (i < 13)
    {
      data[(0 + i)] = owned[i];
      i += 1;
    }
    i = 0;
    while (i < 17)
    {
      data[(i + 13)] = purchased[i];
      i += 1;
    }
    ConfigFiles.writeFile(data, getFilePath());
  }

  /**
   * The first byte of both owned and purchased is set to 1, and all other bytes are cleared.
   * The result is written out immediately.
   */
  public static void reset()
  {
    int i = 0;
    while (i < 13)
    {
      if (i == 0)
      {
        owned[i] = 1;
      }
      else
      {
        owned[i] = 0;
      }
      i += 1;
    }
    i = 0;
    while (i < 17)
    {
      if (i == 0)
      {
        purchased[i] = 1;
      }
      else
      {
        purchased[i] = 0;
      }
      i += 1;
    }
    save();
  }

  public static void load()
  {
    byte[] data = ConfigFiles.readFile(getFilePath());
    // A missing file or one of any other size leaves the arrays in memory unchanged.
    if ((data == null) || (data.length != 50)) {
      return;
    }
    int i = 0;
    while (i < 13)
    {
      owned[i] = data[(0 + i)];
      i += 1;
    }
    i = 0;
    while (i < 17)
    {
      purchased[i] = data[(i + 13)];
      i += 1;
    }
  }
}
