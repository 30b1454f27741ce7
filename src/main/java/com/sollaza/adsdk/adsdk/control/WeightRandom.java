/*
 * Picks one of three labels, "A", "B" or "C", at random, with odds in proportion to three integer
 * weights. getRandomForInters rebuilds the category list through initData on every call. It then
 * sums the weights and walks the list with a running lower bound until it finds the interval that
 * holds the random draw.
 */
package com.sollaza.adsdk.adsdk.control;

import com.sollaza.adsdk.control.WeightCategory;
import com.sollaza.sdk.log.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WeightRandom {
    /**
     * Cleared and refilled by each initData call, so it only ever holds the three categories from
     * the latest weights.
     */
    List<WeightCategory> categories = new ArrayList<WeightCategory>();

    private Random random = new Random();
    // 初始化各类别的权重
    public void initData(int weightA, int weightB, int weightC) {
        categories.clear();
        // Each weight is multiplied by ten, which leaves the ratios between categories, and so the
        // odds, unchanged.
        WeightCategory category1 = new WeightCategory("A", weightA * 10);
        WeightCategory category2 = new WeightCategory("B", weightB * 10);
        WeightCategory category3 = new WeightCategory("C", weightC * 10);
        categories.add(category1);
        categories.add(category2);
        categories.add(category3);
        Log.d("ASCSDK_AD", "This total weightSum A =  " + category1.getWeight());
        Log.d("ASCSDK_AD", "This total weightSum B =  " + category2.getWeight());
        Log.d("ASCSDK_AD", "This total weightSum C =  " + category3.getWeight());
    }
    // 生成随机值，返回的是权重对应的类型ID
    public String getRandomForInters(int weightA, int weightB, int weightC) {
        initData(weightA, weightB, weightC);

        int weightSum = 0;
        for (WeightCategory item : categories) {
            weightSum += item.getWeight();
        }
        // Random.nextInt rejects a bound of zero, so a non-positive total returns the empty string
        // instead of drawing.
        if (weightSum <= 0) {
            Log.d("ASCSDK_AD", "Error: weightSum=" + weightSum);
            return "";
        }

        // 生成随机数
        int n = random.nextInt(weightSum); // n的范围在 0 到 weightSum 之间
        // 计算每个item的权值，并判断n落在了哪个item的权值区间
        int m = 0;
        for (WeightCategory item : categories) {
            // With weights 1, 2 and 0 the scaled weights are 10, 20 and 0, and the sum is 30. A
            // draw of 0 to 9 gives "A" and 10 to 29 gives "B". "C" is never chosen because its
            // interval 30..29 is empty.
            if (m <= n && n < m + item.getWeight()) {
                Log.d("ASCSDK_AD", "This Random Category is " + item.getCategory());
                return item.getCategory();
            }
            m += item.getWeight();
        }
        return "";

    }
}
