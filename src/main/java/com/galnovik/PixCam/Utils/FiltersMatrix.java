/*
 * Stores twelve public static float arrays of colour-filter coefficients, written in groups of
 * four per line. Code elsewhere reads them directly; this class has no methods.
 */
package com.galnovik.PixCam.Utils;

public class FiltersMatrix {
	/**
	 * Sixteen values in four rows of four. Most neighbours use this size, which is the layout a
	 * reader must expect.
	 */
	public static float[] filter0 = new float[]{
		1, 0, 0, 0,
		0, 1, 0, 0,
		0, 1, 0, 0,
		0, 1, 1, 0.2f
	};
	public static float[] filter1 = new float[]{
		1.1f, 0, 1, 0,
		0, 1, 1, 0,
		0, 1, -1, 1,
		0, 1, 1, 1
	};
	public static float[] filter2 = new float[]{
		1, 0, 0, 0,
		0.5f, 0, 0.5f, 0,
		0, 0.7f, 0, 0,
		0.3f, 0.6f, 0.5f, -0.5f,
	};
	/**
	 * Holds only twelve values in three rows. Code that reads sixteen entries from every filter
	 * would go past its end.
	 */
	public static float[] filter3 = new float[]{
		1, 0, -0.24f, 0.12f,
		0.1f, 1, -0.2f, -0.1f,
		0, -0.1f, 1, 0
	};
	public static float[] filter4 = new float[]{
		1, 0, -0.24f, 0.12f,
		0.1f, 1, 0, -0.1f,
		0, 1, 0, 0,
		0, 0, 0, 1
	};
	public static float[] filter5 = new float[]{
		1, 0, -0.3f, 0.15f,
		0.1f, 1, 0, -0.1f,
		0, 1, 0.1f, 0,
		0, 0, 0, 1
	};
	/**
	 * Differs from filter5 only in its third value, -0.4 against -0.3.
	 */
	public static float[] filter6 = new float[]{
		1, 0, -0.4f, 0.15f,
		0.1f, 1, 0, -0.1f,
		0, 1, 0.1f, 0,
		0, 0, 0, 1
	};
	public static float[] filter7 = new float[]{
		0.3f, 0, 0.74f, 0.20f,
		0.1f, 0.86f, 0.38f, -0.19f,
		0, 0.9f, -0.16f, 0,
		0, 0, 0, 1
	};
	public static float[] filter8 = new float[]{
		1.3f, -0.49f, 0.019f, -0.009f,
		-0.3f, 1.3f, -0.00699f, 0.08f,
		-0.04f, -0.2f, 1.3f, 0.139f,
		0, 0, 0, 1
	};
	public static float[] filter9 = new float[]{
		1, 0, 0, 0,
		0.4f, 0.4f, -0.1f, -0.1f,
		-0.4f, 0, 1, 0,
		0, 0, 0, 1
	};
	public static float[] filter10 = new float[]{
		1, 0, 0, 0.2f,
		0.1f, 1, -0.4f, 0.1f,
		0, 0, 1, 0,
		0, 0, 0, 1
	};
	public static float[] filter11 = new float[]{
		1.7f, 0.7f, -1.2f, 0,
		0.1f, 1, 0, 0,
		-0.1f, 1, 0.1f, 0,
		0, 1, 0, 1
	};
}
