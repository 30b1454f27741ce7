/*
 * Picks one of three labels, "A", "B" or "C", at random in proportion to three integer weights.
 * Each call rebuilds the category list and then walks the cumulative ranges to find the label.
 */
package com.sollaza.adsdk.control;

import com.sollaza.sdk.log.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WeightRandom {

    List<WeightCategory> categories = new ArrayList<>();

    private Random random = new Random();

    /**
     * Replaces the list with exactly three categories, in the order A, B, C. Each weight is scaled
     * by 10, which leaves the odds unchanged.
     */
    public void initData(int ws_a, int ws_b, int ws_c) {
        categories.clear();
        WeightCategory wc1 = new WeightCategory("A", ws_a*10);
        WeightCategory wc2 = new WeightCategory("B", ws_b*10);
        WeightCategory wc3 = new WeightCategory("C", ws_c*10);

        categories.add(wc1);
        categories.add(wc2);
        categories.add(wc3);

        Log.d("ASCSDK_AD","This total weightSum A =  " + wc1.getWeight());
        Log.d("ASCSDK_AD","This total weightSum B =  " + wc2.getWeight());
        Log.d("ASCSDK_AD","This total weightSum C =  " + wc3.getWeight());
    }

    public String getRandomForInters(int ws_a, int ws_b, int ws_c){
        initData(ws_a, ws_b, ws_c);
        int weightSum = 0;
        for (WeightCategory wc : categories) {
            weightSum += wc.getWeight();
        }

        // All-zero weights return an empty string instead of calling nextInt, which needs a
        // positive bound.
        if (weightSum <= 0) {
            Log.d("ASCSDK_AD","Error: weightSum=" + weightSum);
            return  "";
        }

        // Example: weights 1, 2, 0 become 10, 20, 0, with a sum of 30. A draw of 15 misses A's
        // range [0,10) and lands in B's range [10,30), so "B" is returned. A zero weight has an
        // empty range and is never picked.
        int randomValue = random.nextInt(weightSum);
        int categoryStart = 0;
        for (WeightCategory wc : categories) {
            if (categoryStart <= randomValue
                    && randomValue < categoryStart
                    + wc.getWeight()) {
                Log.d("ASCSDK_AD", "This Random Category is " + wc.getCategory());
                return  wc.getCategory();
            }

            categoryStart += wc.getWeight();
        }
        return "";
    }
}
