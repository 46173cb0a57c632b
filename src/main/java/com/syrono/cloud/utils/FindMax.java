/*
 * Scans an int array once for its largest value.
 */
package com.syrono.cloud.utils;

public class FindMax {

    //查找数组的最大值
    public static int findMax(int[] array) {
        // An empty array makes this index throw. The first element is then compared with itself,
        // which changes nothing.
        int max = array[0];//初始化最大值为数组首元素

        //循环查找数组的最大值
        for (int i : array) {
            if (i > max) {
                max = i;
            }
        }
        return max;//返回数组的，最大元素值
    }

}
