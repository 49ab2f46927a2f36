package wifis.util.crypto;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import wifis.e.base64.Base64Encoder;

/**
 * Encrypts the score fields that RankLoader uploads to update_user.jsp?des=1: DES
 * (DES/ECB/PKCS5Padding) over the UTF-8 bytes of the text with the 8-byte key, then Base64Encoder.
 * Base64Encoder puts a space after every 60 output characters, so the receiver strips spaces
 * before decoding.
 */
public class Encryptor {

	/**
	 * Throws when the key is shorter than 8 bytes or the cipher is unavailable; only the first 8
	 * bytes of the key are used.
	 */
	public static String encrypt(String data, String key) throws Exception {
		DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));
		SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, secretKey);
		return Base64Encoder.encode(cipher.doFinal(data.getBytes("UTF-8")));
	}
}
