/*
 * Makes random choices from one shared Random: an int in an inclusive range, or a background
 * drawable.
 */
package app.util;

import com.obnenix.mathtablesbook.R;

import java.util.Random;

public class ThemeUtil {
    private static final Random RANDOM = new Random();
    private static final int[] BACKGROUNDS = {R.drawable.bg_one, R.drawable.bg_two, R.drawable.bg_three};

    /**
     * A random int from min to max, both included.
     */
    public static int randomInt(int min, int max) {
        // randomInt(3, 5) calls nextInt(3), which gives 0 to 2, then adds 3; a max below min makes
        // nextInt throw IllegalArgumentException.
        return min + RANDOM.nextInt(max - min + 1);
    }

    public static int getBackgroundResource() {
        return BACKGROUNDS[RANDOM.nextInt(BACKGROUNDS.length)];
    }
}
