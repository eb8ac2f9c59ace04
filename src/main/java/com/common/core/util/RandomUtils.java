package com.common.core.util;

import java.util.Random;

/**
 * One shared source of random numbers.
 */
public class RandomUtils {

    private static RandomUtils instance;

    public Random random = new Random();

    public static synchronized RandomUtils getInstance() {
        if (instance == null) {
            instance = new RandomUtils();
        }
        return instance;
    }

    /** A number from min to max, both included. */
    public int nextInRange(int min, int max) {
        // max must be at least min, and max - min + 1 must fit in an int. nextInRange(1, 100)
        // gives one of 100 values.
        return min + random.nextInt(max - min + 1);
    }
}
