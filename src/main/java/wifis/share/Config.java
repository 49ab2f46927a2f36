/*
 * Two public static size settings that any class can read or change at run time.
 */
package wifis.share;

public class Config {
    public static int MAX_SIZE = 2200;
    public static int PREVIEW_SIZE = 180;
}
