package org.andengine.utils;

import java.util.Random;

public class Utils
{
	static Random random = new Random();

	/**
	 * The length that keeps c's proportion to a when a becomes b: c * b / a.
	 */
	public static float proportionalF(float a, float b, float c)
	{
		return c * b / a;
	}

	/**
	 * A random float from "from" up to "to".
	 */
	public static float RandomFromToF(float from, float to)
	{
		return from + random.nextFloat() * (to - from);
	}
}
