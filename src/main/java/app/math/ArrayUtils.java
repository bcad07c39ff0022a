/*
 * Two static helpers walk an int array once from left to right, comparing each element only with
 * the one before it, so only runs of equal neighbours matter and a value that reappears later
 * starts a new run. groupIndices numbers each run counting up from 0, and
 * dropConsecutiveDuplicates keeps the first value of each run. Both build a new array and leave
 * the input untouched.
 */
package app.math;

import java.util.ArrayList;
import java.util.List;

public class ArrayUtils {



        /**
         * 根据输入数组生成一个返回连续数字的数组，每个数字代表一个相同值的组。
         * e.g input: [4, 3, 3, 4, 2, 3, 4], output => [0, 1, 1, 2, 3, 4, 5]
         *
         * @param input 输入的整数数组
         * @return 包含分组索引的数组
         */
        public static int[] groupIndices(int[] input) {
            int[] result = new int[input.length];

            // An empty input must return here, since writing result[0] below would throw.
            if (input.length == 0) {
                return result;
            }

            // 第一个元素的索引设置为0
            result[0] = 0;

            // 组索引，用于标识每个不同的值的组
            int groupIndex = 0;

            // 遍历输入数组
            for (int i = 1; i < input.length; i++) {
                // 如果当前值与前一个值不同，则增加组索引
                if (input[i] != input[i - 1]) {
                    groupIndex++;
                }
                // 将当前元素的组索引添加到结果数组中
                result[i] = groupIndex;
            }

            return result;
        }

        /**
         * 从输入数组中删除连续重复的元素。
         * e.g input: [1, 1, 2, 1, 5, 5, 3, 3, 3, 1], output => [1, 2, 1, 5, 3, 1]
         *
         * @param input 输入的整数数组
         * @return 删除了连续重复元素的新数组
         */
        public static int[] dropConsecutiveDuplicates(int[] input) {
            List<Integer> resultList = new ArrayList<>();

            Integer previousValue = null;

            // 遍历输入数组
            for (int currentValue : input) {
                // 如果当前值与前一个值不同，则添加到结果列表中
                if (previousValue == null || previousValue != currentValue) {
                    resultList.add(currentValue);
                }
                previousValue = currentValue;
            }

            // 将结果列表转换为整数数组
            int[] resultArray = new int[resultList.size()];
            for (int i = 0; i < resultList.size(); i++) {
                resultArray[i] = resultList.get(i);
            }

            return resultArray;
        }

    }
