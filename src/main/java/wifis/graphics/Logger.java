package wifis.graphics;

/**
 * Logging is a no-op.
 */
public class Logger {
  /**
   * Unused; writeLog discards its argument.
   */
  private static String logDir = "sdcard/wifis/log";
  
  public static void writeLog(String s) {
  }
}
