package com.ex.sdk.java.utils.collection;

import com.ex.sdk.java.utils.text.TextUtil;

import java.util.Collection;
import java.util.List;

/**
 * List工具类
 */

public class ListUtil {
    /**
     * 判断列表是否为空
     *
     * @param list 集合
     * @return true：为空；false：非空
     */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 返回列表长度
     *
     * @param list 集合
     * @return 集合大小
     */
    public static int size(List<?> list) {
        return list == null ? 0 : list.size();
    }

    /**
     * 添加数据到集合
     *
     * @param list 集合
     * @param t    要添加的对象
     */
    public static <T> boolean add(Collection<T> list, T t) {
        return list != null && t != null && (list.add(t));
    }

    /**
     * 添加数据到集合
     *
     * @param target 要添加的集合
     * @param source 被添加的集合
     */
    public static <T> boolean addAll(List<T> target, List<T> source) {
        if (target == null || isEmpty(source)) {
            return false;
        }
        return target.addAll(source);
    }

    /**
     * 从集合中删除数据
     *
     * @param list 集合
     * @param t    要删除的对象
     */
    public static <T> boolean remove(List<T> list, T t) {
        return !isEmpty(list) && t != null && list.remove(t);
    }

    /**
     * 从集合中删除数据
     *
     * @param targetList 目标集合
     * @param sourceList 要删除的集合
     */
    public static <T> boolean removeAll(List<T> targetList, List<T> sourceList) {
        return !isEmpty(targetList) && !isEmpty(sourceList) && targetList.removeAll(sourceList);
    }

    /**
     * 清空列表
     *
     * @param list 列表
     */
    public void clear(List<?> list) {
        if (!isEmpty(list)) {
            list.clear();
        }
    }

    /**
     * 获取列表中的最后一个对象
     *
     * @param list 列表
     * @return 最后一个对象，如：列表为空，则为null
     */
    public static <T> T getLastItem(List<T> list) {
        return list == null ? null : getItem(list, size(list) - 1);
    }

    /**
     * 获取列表中指定位置的对象
     *
     * @param list  列表
     * @param index 第几个对象
     * @return 指定位置的对象，如：列表为空，则为null
     */
    public static <T> T getItem(List<T> list, int index) {
        if (checkIndex(list, index)) {
            return list.get(index);
        }
        return null;
    }

    /**
     * 指定index是否存在
     *
     * @param list  集合
     * @param index 下标
     */
    public static boolean checkIndex(List<?> list, int index) {
        return index >= 0 && index < size(list);
    }

    /**
     * 从List删掉指定索引的对象
     *
     * @param list      列表
     * @param position 下标
     * @return 指定位置的对象，如：列表为空，则为null
     */
    public static <T> T remove(List<T> list, int position) {
        if (checkIndex(list, position)) {
            return list.remove(position);
        }
        return null;
    }

    /**
     * 将列表转换成字符串 此方法的主要作用是将列表转换为指定分隔符的字符串 格式示例：[a b c] 这种没有逗号连接的字符串
     *
     * @param list      集合
     * @param separator 分隔符
     */
    public static String toString(List<String> list, char separator) {
        if (isEmpty(list)) {
            return "";
        }

        StringBuilder resultBuilder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            String item = list.get(i);
            if (i > 0) {
                resultBuilder.append(separator);
            }
            if (!TextUtil.isEmpty(item)) {
                resultBuilder.append(item);
            }
        }
        return resultBuilder.toString();
    }

    /**
     * subList safe
     *
     * @param targetList 目标列表
     * @param start      起始位置
     * @param end        终点位置
     * @return 子列表
     */
    public static <T> List<T> subList(List<T> targetList, int start, int end) {
        if (isEmpty(targetList)) {
            return targetList;
        }
        if (start < 0) {
            start = 0;
        }
        if (start > targetList.size()) {
            start = targetList.size();
        }
        if (end < 0) {
            end = 0;
        }
        if (end > targetList.size()) {
            end = targetList.size();
        }
        if (start > end) {
            start = end;
        }
        return targetList.subList(start, end);
    }
}
