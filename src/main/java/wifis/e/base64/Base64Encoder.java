/*
 * Encodes a byte array as standard Base64 text, padding the tail with "=" and putting a space
 * after every 15 four-character groups.
 */
package wifis.e.base64;

public class Base64Encoder
{
  private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

  public static String encode(byte[] plain)
  {
    int len = plain.length;
    StringBuffer b = new StringBuffer(plain.length * 3 / 2);

    int a = 0;
    int i = 0;
    int t = 0;
    int d = 3;

    // Each pass packs three bytes into a 24-bit int and emits four 6-bit alphabet indices; it
    // stops once fewer than three bytes remain, so an empty array gives an empty string.
    for (t = 0; a <= len - d; a += 3) {
      i = (plain[a] & 0xFF) << 16 | (plain[(a + 1)] & 0xFF) << 8 | (plain[(a + 2)] & 0xFF);
      b.append(ALPHABET[(i >> 18 & 0x3F)]);
      b.append(ALPHABET[(i >> 12 & 0x3F)]);
      b.append(ALPHABET[(i >> 6 & 0x3F)]);
      b.append(ALPHABET[(i & 0x3F)]);
      // a space after every 15 encoded groups
      if (t++ >= 14) {
        b.append(" ");
        t = 0;
      }

    }

    // With two bytes left, e.g. 0x4D 0x61, i is 0x4D6100, giving indices 19, 22, 4 and so "TWE=";
    // with one byte left only two characters are emitted, then "==".
    if (a == 0 + len - 2) {
      i = (plain[a] & 0xFF) << 16 | (plain[(a + 1)] & 0xFF) << 8;
      b.append(ALPHABET[(i >> 18 & 0x3F)]);
      b.append(ALPHABET[(i >> 12 & 0x3F)]);
      b.append(ALPHABET[(i >> 6 & 0x3F)]);
      b.append("=");
    } else if (a == 0 + len - 1) {
      i = (plain[a] & 0xFF) << 16;
      b.append(ALPHABET[(i >> 18 & 0x3F)]);
      b.append(ALPHABET[(i >> 12 & 0x3F)]);
      b.append("==");
    }
    return b.toString();
  }
}
