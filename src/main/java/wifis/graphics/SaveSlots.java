package wifis.graphics;

import wifis.core.app.Config;

public class SaveSlots
{
  public static byte[] body = new byte[17];
  /**
   * '\r' is the char value 13, so the header holds 13 bytes.
   */
  public static byte[] header = new byte['\r'];

  public static String getFilePath()
  {
    return ConfigFiles.pathFor(Config.getSaveName() + "em");
  }

  public static void save()
  {
    // '2' is the char value 50. The header and body fill bytes 0..29, and the rest stays zero,
    // matching the length check in load.
    byte[] data = new byte['2'];
    int i = 0;
    while (i < 13)
    {
      data[(0 + i)] = header[i];
      i += 1;
    }
    i = 0;
    while (i < 17)
    {
      data[(i + 13)] = body[i];
      i += 1;
    }
    ConfigFiles.writeFile(data, getFilePath());
  }

  /**
   * The first byte of both the header and the body is set to 1, and all other bytes are cleared.
   * The result is written out immediately.
   */
  public static void reset()
  {
    int i = 0;
    while (i < 13)
    {
      if (i == 0)
      {
        header[i] = 1;
      }
      else
      {
        header[i] = 0;
      }
      i += 1;
    }
    i = 0;
    while (i < 17)
    {
      if (i == 0)
      {
        body[i] = 1;
      }
      else
      {
        body[i] = 0;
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
      header[i] = data[(0 + i)];
      i += 1;
    }
    i = 0;
    while (i < 17)
    {
      body[i] = data[(i + 13)];
      i += 1;
    }
  }
}
