/*
 * Formats an int array as uppercase two-digit hex bytes joined by single spaces.
 */
package com.lormevex.lockscreen;

/** An MCU frame, shown as readable hex: "5A A5 09 8B ...". */
public class Binary {
	private int[] value;

	public Binary(int[] value) {
		this.value = value;
	}

	public String getString() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < value.length; i++) {
			if (i > 0) {
				sb.append(' ');
			}
			// The mask keeps only the low byte, so -0x36 prints as CA, not FFFFFFCA.
			sb.append(String.format("%02X", value[i] & 0xFF));
		}
		return sb.toString();
	}
}
