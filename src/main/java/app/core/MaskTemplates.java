package app.core;

import com.ralbenex.longpictures.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Mask rows for the crop screen. An image row holds one drawable id; a grid row holds 0/1 flags,
 * three to a grid row (non-zero fills the cell), so its length / 3 is its height.
 */
public final class MaskTemplates {

    /**
     * Rows 0 to 27 are image masks, the rows after them 3x3 grids.
     */
    public static final Integer[][] maskResIds = {
            {R.drawable.mask_1}, {R.drawable.mask_2}, {R.drawable.mask_3}, {R.drawable.mask_4},
            {R.drawable.mask_5}, {R.drawable.mask_6}, {R.drawable.mask_7}, {R.drawable.mask_8},
            {R.drawable.mask_9}, {R.drawable.mask_10}, {R.drawable.mask_11}, {R.drawable.mask_12},
            {R.drawable.mask_13}, {R.drawable.mask_14}, {R.drawable.mask_15}, {R.drawable.mask_16},
            {R.drawable.mask_17}, {R.drawable.mask_18}, {R.drawable.mask_19}, {R.drawable.mask_20},
            {R.drawable.mask_21}, {R.drawable.mask_22}, {R.drawable.mask_23}, {R.drawable.mask_24},
            {R.drawable.mask_25}, {R.drawable.mask_26}, {R.drawable.mask_27}, {R.drawable.mask_28},
            {1, 0, 1, 0, 1, 0, 1, 0, 1},
            {0, 1, 0, 1, 0, 1, 0, 1, 0},
            {1, 1, 1, 1, 0, 1, 1, 1, 1},
            {0, 1, 0, 1, 1, 1, 0, 1, 0},
            {1, 0, 0, 0, 1, 0, 0, 0, 1},
            {0, 0, 1, 0, 1, 0, 1, 0, 0},
            {1, 1, 1, 0, 0, 0, 1, 1, 1},
            {1, 0, 1, 1, 0, 1, 1, 0, 1},
            {0, 0, 0, 0, 1, 0, 0, 0, 0},
    };

    public static final Integer[][] pattern3 = {
            {1, 0, 1}, {0, 1, 0}, {1, 1, 0}, {0, 1, 1}, {1, 0, 0}, {0, 0, 1},
    };

    public static final Integer[][] pattern6 = {
            {1, 0, 1, 0, 1, 0}, {0, 1, 0, 1, 0, 1}, {1, 1, 1, 0, 0, 0}, {1, 0, 0, 0, 0, 1},
    };

    public static final Integer[][] pattern12 = grids(4);
    public static final Integer[][] pattern15 = grids(5);
    public static final Integer[][] pattern18 = grids(6);
    public static final Integer[][] pattern21 = grids(7);

    /**
     * Rows of six cells, for a 6x1 strip.
     */
    public static final Integer[][] rowLengthTemplates = {
            {1, 0, 1, 0, 1, 0}, {0, 1, 0, 1, 0, 1}, {1, 1, 0, 0, 1, 1},
    };

    /**
     * Chequered both ways and striped row by row, for a grid of the given height.
     */
    private static Integer[][] grids(int height) {
        Integer[][] rows = new Integer[3][height * 3];
        for (int i = 0; i < height * 3; i++) {
            rows[0][i] = i % 2;
            rows[1][i] = 1 - i % 2;
            rows[2][i] = i / 3 % 2;
        }
        return rows;
    }

    /**
     * The image rows, then every grid row of every height.
     */
    public static Integer[][] buildMaskList() {
        List<Integer[]> list = new ArrayList<>(Arrays.asList(maskResIds));
        for (Integer[][] rows : new Integer[][][]{pattern3, pattern6, pattern12, pattern15, pattern18, pattern21}) {
            list.addAll(Arrays.asList(rows));
        }
        return list.toArray(new Integer[0][]);
    }
}
