package wifis.graphics;

import android.util.Log;

public class MathUtil {
	// 2 * PI
	private static float pi = 3.1415927F * 2.0F;
	
	/**
	 * Normalize angle to 0..2PI range
	 */
	public static float normalizeAngle(float angle) {
		// The loops cost time in proportion to the size of the angle, e.g. -13 needs three
		// additions of 2PI.
		while (angle < 0.0F) {
			angle += pi;
		}
		while (angle >= pi) {
			angle -= pi;
		}
		return angle;
	}
	
	/**
	 * Difference of two normalized angles; above PI it is shifted down by 2PI,
	 * below -PI it is shifted up by 2PI
	 */
	public static float angleDiff(float angle1, float angle2) {
		float a1 = normalizeAngle(angle1);
		float a2 = normalizeAngle(angle2);
		float diff = a1 - a2;
		
		if (diff > 3.141592653589793) {
			// A diff above PI becomes diff - 2PI, so the sign turns negative; e.g. 5 gives about
			// -1.28, not 1.28.
			diff -= pi;
		} else if (diff < -3.141592653589793) {
			diff += pi;
		}
		return diff;
	}
	
	/**
	 * Offset x by hypotenuse along angle (degrees)
	 */
	public static float offsetX(float x, float y, float hypotenuse, float angleDegrees) {
		double rad = Math.toRadians(angleDegrees);
		return (float) (hypotenuse * Math.cos(rad)) + x;
	}
	
	/**
	 * Read a little-endian 4-byte integer from a byte array
	 */
	public static int bytesToInt(byte[] bytes, int offset) {
		// -1 is also a valid decoded value, so callers cannot tell it apart from an out-of-range
		// offset.
		int result = -1;
		if (offset + 4 <= bytes.length) {
			// Little-endian; byte 2 is shifted to the top then down with >>> 8, which drops its
			// sign bits.
			result = (bytes[offset] & 0xFF
					| (bytes[(offset + 1)] << 8 & 0xFF00
					| (bytes[(offset + 2)] << 24) >>> 8)
					| (bytes[(offset + 3)] << 24));
		} else {
			Log.e("MyMath", "byte2int--startIndex is error");
		}
		return result;
	}
	
	/**
	 * Write an integer as 4 bytes into a byte array
	 */
	public static void intToBytes(int value, byte[] bytes, int offset) {
		bytes[offset] = (byte) (value & 0xFF);
		bytes[(offset + 1)] = (byte) (value >> 8 & 0xFF);
		bytes[(offset + 2)] = (byte) (value >> 16 & 0xFF);
		bytes[(offset + 3)] = (byte) (value >>> 24);
	}
	
	/**
	 * Write a long as 8 bytes into a byte array
	 */
	public static void longToBytes(long value, byte[] bytes, int offset) {
		bytes[offset] = (byte) (value & 0xFF);
		bytes[(offset + 1)] = (byte) (value >> 8 & 0xFF);
		bytes[(offset + 2)] = (byte) (value >> 16 & 0xFF);
		bytes[(offset + 3)] = (byte) (value >> 24 & 0xFF);
		bytes[(offset + 4)] = (byte) (value >> 32 & 0xFF);
		bytes[(offset + 5)] = (byte) (value >> 40 & 0xFF);
		bytes[(offset + 6)] = (byte) (value >> 48 & 0xFF);
		bytes[(offset + 7)] = (byte) (value >>> 56);
	}
	
	/**
	 * Offset y by hypotenuse along angle (degrees)
	 */
	public static float offsetY(float x, float y, float hypotenuse, float angleDegrees) {
		double rad = Math.toRadians(angleDegrees);
		return (float) (hypotenuse * Math.sin(rad)) + y;
	}
	
	/**
	 * Read a little-endian 8-byte long from a byte array
	 */
	public static long bytesToLong(byte[] bytes, int offset) {
		long result = -1L;
		if (offset + 8 <= bytes.length) {
			result = bytes[offset] & 0xFFL
					| (0xFFL & bytes[(offset + 1)]) << 8
					| (0xFFL & bytes[(offset + 2)]) << 16
					| (0xFFL & bytes[(offset + 3)]) << 24
					| (0xFFL & bytes[(offset + 4)]) << 32
					| (0xFFL & bytes[(offset + 5)]) << 40
					| (0xFFL & bytes[(offset + 6)]) << 48
					| (0xFFL & bytes[(offset + 7)]) << 56;
		} else {
			Log.e("MyMath", "byte2long--startIndex is error");
		}
		return result;
	}
	
	/**
	 * Angle from point (x1,y1) to point (x2,y2), result in radians (0..2PI)
	 */
	public static float angleBetween(float x1, float y1, float x2, float y2) {
		float xDiff = x2 - x1;
		float yDiff = y2 - y1;
		float angle;

		// A positive y difference gives 3PI/2 and a negative one PI/2, so the y-axis counts as
		// pointing up, as in screen coordinates.
		if (xDiff == 0.0F) {
			if (yDiff > 0.0F) {
				angle = 4.712389F;
			} else if (yDiff < 0.0F) {
				angle = 1.5707964F;
			} else {
				Log.e("MyMath", "angle>>>coincide");
				// Coincident points give 0 and log an error.
				angle = 0.0F;
			}
		} else {
			float absX = Math.abs(xDiff);
			angle = (float) Math.atan(Math.abs(yDiff) / absX);
			if (yDiff > 0.0F) {
				if (xDiff > 0.0F) {
					// Negating puts points below in the upper half after the 2PI wrap; e.g. +x
					// with +y at 45 degrees gives 7PI/4.
					angle = -angle;
				} else if (xDiff < 0.0F) {
					angle = (float) (angle + 3.141592653589793);
				}
			} else if (xDiff < 0.0F) {
				angle = (float) (3.141592653589793 - angle);
			}
		}

		if (angle < 0.0F) {
			angle += pi;
		} else if (angle > pi) {
			angle -= pi;
		}
		return angle;
	}
}
